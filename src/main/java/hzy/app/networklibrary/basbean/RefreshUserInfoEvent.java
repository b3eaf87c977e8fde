package hzy.app.networklibrary.basbean;

/**
 * EventBus notice that the signed-in user's profile should be fetched again.
 */
public class RefreshUserInfoEvent {
}
