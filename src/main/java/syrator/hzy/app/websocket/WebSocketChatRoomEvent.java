package syrator.hzy.app.websocket;

/**
 * A message that a live room's websocket (WebSocketChatRoomUtil) received, posted on EventBus as it came (JSON text).
 */
public class WebSocketChatRoomEvent {
    private final String message;

    public WebSocketChatRoomEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
