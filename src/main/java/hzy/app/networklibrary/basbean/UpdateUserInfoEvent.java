package hzy.app.networklibrary.basbean;

/**
 * EventBus notice that the user's profile, shop or certification data was changed; eventType may
 * name the screen that made the change (null when any listener may react).
 */
public class UpdateUserInfoEvent {
    private String eventType;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }
}
