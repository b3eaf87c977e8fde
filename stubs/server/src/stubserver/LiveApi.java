package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The live rooms of the server stand-in (seed file live.json beside seed.json): the room list that the home
 * screen's 精选 tab and the live lists page through.
 */
final class LiveApi {
    private final Api api;
    private final State state;
    /** Rooms as ZhiboRoomInfo reads them: id, userId, roomTitle, frontImg, lookNum, type (1 live, 2 stopped)... */
    private final List<JsonObject> rooms = new ArrayList<>();

    LiveApi(Api api, State state) {
        this.api = api;
        this.state = state;
        try {
            for (JsonElement e : State.array(state.seedFile("live"), "rooms")) {
                rooms.add(e.getAsJsonObject());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        api.route("liveroom/queryAll", "POST", false, this::queryAll);
    }

    /**
     * A page of rooms: status (1 live now, 2 stopped) matches the room's type; categoryType and content (in the
     * title or the anchor's nickname) narrow it when sent.
     */
    private Api.Result queryAll(Request r) {
        Integer status = r.getInt("status");
        Integer category = r.getInt("categoryType");
        String content = r.get("content");
        // querType 4: the live rooms of the anchors the viewer follows (the strip over the following feed).
        boolean followed = Integer.valueOf(4).equals(r.getInt("querType"));
        User viewer = state.userByToken(r.token);
        JsonArray items = new JsonArray();
        for (JsonObject room : rooms) {
            User anchor = state.userById(room.get("userId").getAsInt());
            if (followed && (viewer == null || !viewer.follows.contains(room.get("userId").getAsInt())
                    || room.get("type").getAsInt() != 1)
                    || status != null && room.get("type").getAsInt() != status
                    || category != null && (!room.has("categoryType") || room.get("categoryType").getAsInt() != category)
                    || content != null && !content.isEmpty() && !room.get("roomTitle").getAsString().contains(content)
                    && (anchor == null || !anchor.nickname.contains(content))) {
                continue;
            }
            JsonObject o = room.deepCopy();
            o.remove("password");
            o.addProperty("roomId", o.get("id").getAsString());
            if (anchor != null) {
                o.add("userInfo", api.person(anchor, viewer));
            }
            items.add(o);
        }
        return new Api.Result("", Api.page(items, r));
    }
}
