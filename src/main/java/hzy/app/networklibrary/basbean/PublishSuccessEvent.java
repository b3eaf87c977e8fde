package hzy.app.networklibrary.basbean;

/**
 * EventBus notice that the user published a video, so the profile and work lists reload.
 */
public class PublishSuccessEvent {
}
