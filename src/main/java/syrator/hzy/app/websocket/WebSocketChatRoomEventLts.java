package syrator.hzy.app.websocket;

/**
 * A message that a voice room's websocket (WebSocketChatRoomUtilLts) received, posted on EventBus as it came (JSON text).
 */
public class WebSocketChatRoomEventLts {
    private final String message;

    public WebSocketChatRoomEventLts(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
