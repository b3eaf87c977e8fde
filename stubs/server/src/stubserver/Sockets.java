package stubserver;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The websockets of the server stand-in: private letters at /privateLetterWebSocket/{userId},
 * live rooms at /liveWebSocket/{roomId}/{userId} and voice rooms at
 * /syrator/chatRoomWebSocket/{roomId}/{userId}. It keeps the open connections by user and by
 * room, answers the app's heartbeat and pushes what the live and voice rooms send (pushToRoom) and each
 * user's letters, unread count and calls (pushToUser).
 */
final class Sockets extends WebSocketServer {
    private static final Pattern LETTER = Pattern.compile("/privateLetterWebSocket/(\\d+)/?");
    private static final Pattern LIVE = Pattern.compile("/liveWebSocket/([^/]+)/(\\d+)/?");
    private static final Pattern VOICE = Pattern.compile("/syrator/chatRoomWebSocket/([^/]+)/(\\d+)/?");
    /** The room key of a voice room's connections (live rooms use their id alone). */
    static final String VOICE_ROOM = "voice/";

    private final State state;
    private final Map<Integer, Set<WebSocket>> letterConnections = new HashMap<>();
    private final Map<String, Set<WebSocket>> liveConnections = new HashMap<>();
    /** Told of each user whose private-letter socket opens (MsgApi pushes the unread count). */
    volatile java.util.function.IntConsumer letterOpened;
    final CountDownLatch started = new CountDownLatch(1);
    volatile Exception startError;

    /** Where a connection belongs: the user, and the live room or null for private letters. */
    private record Place(int userId, String roomId) {
    }

    Sockets(InetSocketAddress address, State state) {
        super(address);
        this.state = state;
        state.sockets = this;
        setReuseAddr(true);
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String path = handshake.getResourceDescriptor();
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        Matcher letter = LETTER.matcher(path);
        Matcher live = LIVE.matcher(path);
        Matcher voice = VOICE.matcher(path);
        Place place;
        if (letter.matches()) {
            place = new Place(Integer.parseInt(letter.group(1)), null);
        } else if (live.matches()) {
            place = new Place(Integer.parseInt(live.group(2)), live.group(1));
        } else if (voice.matches()) {
            place = new Place(Integer.parseInt(voice.group(2)), VOICE_ROOM + voice.group(1));
        } else {
            conn.close(1008, "404 no socket at " + path);
            return;
        }
        if (state.userById(place.userId()) == null) {
            conn.close(1008, "unknown user " + place.userId());
            return;
        }
        conn.setAttachment(place);
        synchronized (this) {
            if (place.roomId() == null) {
                letterConnections.computeIfAbsent(place.userId(), k -> new LinkedHashSet<>()).add(conn);
            } else {
                liveConnections.computeIfAbsent(place.roomId(), k -> new LinkedHashSet<>()).add(conn);
            }
        }
        if (place.roomId() == null && letterOpened != null) {
            letterOpened.accept(place.userId());
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        Place place = conn.getAttachment();
        if (place == null) {
            return;
        }
        synchronized (this) {
            Set<WebSocket> set = place.roomId() == null ? letterConnections.get(place.userId())
                    : liveConnections.get(place.roomId());
            if (set != null) {
                set.remove(conn);
            }
        }
    }

    /** Sends text to everyone connected to the room (key as the connections are kept) but the user exceptUserId. */
    synchronized void pushToRoom(String roomKey, String text, int exceptUserId) {
        Set<WebSocket> set = liveConnections.get(roomKey);
        if (set == null) {
            return;
        }
        for (WebSocket conn : set) {
            Place place = conn.getAttachment();
            if (conn.isOpen() && place.userId() != exceptUserId) {
                conn.send(text);
            }
        }
    }

    synchronized boolean letterOpen(int userId) {
        return letterConnections.getOrDefault(userId, Set.of()).stream().anyMatch(WebSocket::isOpen);
    }

    /** Sends text to each private-letter connection of the user. */
    synchronized void pushToUser(int userId, String text) {
        for (WebSocket conn : letterConnections.getOrDefault(userId, Set.of())) {
            if (conn.isOpen()) {
                conn.send(text);
            }
        }
    }

    /** Sends text to everyone connected to a room whose key starts with prefix (every voice room: VOICE_ROOM). */
    synchronized void pushToRooms(String prefix, String text) {
        liveConnections.forEach((key, set) -> {
            if (key.startsWith(prefix)) {
                set.stream().filter(WebSocket::isOpen).forEach(conn -> conn.send(text));
            }
        });
    }

    /** The app's heartbeat is a text containing 心跳; it gets an envelope with no data back. */
    @Override
    public void onMessage(WebSocket conn, String message) {
        if (message.contains("心跳")) {
            JsonObject answer = new JsonObject();
            answer.addProperty("status", 200);
            answer.addProperty("msg", "心跳");
            answer.add("data", JsonNull.INSTANCE);
            conn.send(answer.toString());
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            // The server itself failed (e.g. the port was taken before it could bind).
            startError = ex;
            started.countDown();
        }
    }
}
