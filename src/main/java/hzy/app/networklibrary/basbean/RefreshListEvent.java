package hzy.app.networklibrary.basbean;

/**
 * EventBus notice that orders, cart or goods changed, so every open list of them reloads.
 */
public class RefreshListEvent {
}
