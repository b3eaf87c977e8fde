package hzy.app.networklibrary.basbean;

/**
 * EventBus notice that a link in a text view was tapped; eventType names the list (adapter hashCode
 * as text) whose text raised it.
 */
public class ClickLinkTextViewEvent {
    private String eventType;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }
}
