package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The voice chat rooms of the server stand-in (seed file voice.json beside seed.json): room lists by
 * category, create and update a room, its password, details and my state in it, enter and leave, online
 * users, mic seats (take, leave, mic on/off), public-screen messages, gifts paid from the balance, and in a PK
 * each host's choice to hear the other room or not.
 */
final class VoiceApi {
    private final Api api;
    /** The PK under way of a room as its details carry it (VoicePkApi's), or null. */
    java.util.function.IntFunction<JsonObject> pkOf = room -> null;
    /** "pkId/chatRoomId" → 1 when that room's host turned the other room's sound off in the PK, 0 when on again. */
    private final Map<String, Integer> pkAudio = new LinkedHashMap<>();
    private final State state;
    private final Map<Integer, Room> rooms = new LinkedHashMap<>();
    private final Map<String, String> categories = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> gifts = new LinkedHashMap<>();
    private final List<String> backgrounds = new ArrayList<>();
    /** The platform's music (type 0), and each user's own music (type 1) by user id. */
    private final List<JsonObject> music = new ArrayList<>();
    private final Map<Integer, List<JsonObject>> ownMusic = new LinkedHashMap<>();
    private int nextMusicId = 1;
    private final int seatCount;
    /** pushType of a public-screen line on the voice-room socket (WebSocketEvent.WEB_SOCKET_TYPE_PUTONGXIAOXI_ROOM). */
    private static final int PUSH_PUBLIC_SCREEN = 3;
    private int nextRoomId = 1;
    private int nextMessageId = 1;

    /** One voice room: what its owner set, who is in it, who sits on which seat, its public screen. */
    static final class Room {
        final int id;
        final int ownerId;
        String title;
        String notice;
        String greeting;
        int type;
        /** The category tab (queryType) that lists the room; its type unless the seed names another (a paipai room, type 8). */
        int category;
        String password;
        String background;
        final Set<Integer> online = new LinkedHashSet<>();
        /** Seat number (1..seats) → user id; a missing number is a free seat. */
        final Map<Integer, Integer> seats = new LinkedHashMap<>();
        /** Users on a seat whose mic is off. */
        final Set<Integer> blanking = new LinkedHashSet<>();
        final List<JsonObject> messages = new ArrayList<>();
        final Set<Integer> followers = new LinkedHashSet<>();

        Room(int id, int ownerId) {
            this.id = id;
            this.ownerId = ownerId;
        }

        Integer seatOf(int userId) {
            for (Map.Entry<Integer, Integer> e : seats.entrySet()) {
                if (e.getValue() == userId) {
                    return e.getKey();
                }
            }
            return null;
        }
    }

    VoiceApi(Api api, State state) {
        this.api = api;
        this.state = state;
        try {
            JsonObject seed = state.seedFile("voice");
            for (JsonElement e : State.array(seed, "rooms")) {
                JsonObject o = e.getAsJsonObject();
                Room room = new Room(o.get("id").getAsInt(), o.get("userId").getAsInt());
                room.title = o.get("roomTitle").getAsString();
                room.notice = o.get("noticeText").getAsString();
                room.greeting = "";
                room.type = o.get("chatRoomType").getAsInt();
                room.category = o.has("category") ? o.get("category").getAsInt() : room.type;
                room.password = o.get("password").getAsString();
                room.background = o.get("backgroundUrl").getAsString();
                rooms.put(room.id, room);
                nextRoomId = Math.max(nextRoomId, room.id + 1);
            }
            if (seed.has("categories")) {
                for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("categories").entrySet()) {
                    categories.put(e.getKey(), e.getValue().getAsString());
                }
            }
            // One gift catalogue for live and voice rooms: the gifts of live.json, at their sell price.
            for (JsonElement e : State.array(state.seedFile("live"), "gifts")) {
                JsonObject gift = e.getAsJsonObject().deepCopy();
                gift.addProperty("price", gift.get("sellPrice").getAsDouble());
                gifts.put(gift.get("id").getAsInt(), gift);
            }
            for (JsonElement e : State.array(seed, "backgrounds")) {
                backgrounds.add(e.getAsString());
            }
            for (JsonElement e : State.array(seed, "music")) {
                music.add(e.getAsJsonObject());
                nextMusicId = Math.max(nextMusicId, e.getAsJsonObject().get("musicId").getAsInt() + 1);
            }
            seatCount = seed.has("seats") ? seed.get("seats").getAsInt() : 8;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        String p = "app/api/chatRoom/";
        api.route(p + "getChatRoomList/v1_0_0", "GET", false, this::roomList);
        api.route(p + "getChatRoomPassword/v1_0_0", "GET", false, this::password);
        api.route(p + "getChatRoomDetails/v1_0_0", "GET", true, this::details);
        api.route(p + "quitChatRoom/v1_0_0", "POST", true, this::quit);
        api.route(p + "creatRoom/v1_0_0", "POST", true, this::create);
        api.route(p + "updateChatRoomInfo/v1_0_0", "POST", true, this::update);
        api.route(p + "getChatRoomOnlineUserList/v1_0_0", "GET", true, this::onlineUsers);
        api.route(p + "oneselfWheatServing/v1_0_0", "POST", true, this::takeSeat);
        api.route(p + "oneselfThreshing/v1_0_0", "POST", true, this::leaveSeat);
        api.route(p + "oneselfOpenMicOrBlanking/v1_0_0", "POST", true, this::micOnOff);
        api.route(p + "chatRoomSendMsg/v1_0_0", "POST", true, this::sendMessage);
        api.route(p + "getChatRoomBackgroundList/v1_0_0", "GET", false, this::backgroundList);
        api.route(p + "getChatRoomMusicList/v1_0_0", "GET", true, this::musicList);
        api.route(p + "uploadMusic/v1_0_0", "POST", true, this::uploadMusic);
        api.route(p + "followOrCancelFollow/v1_0_0", "POST", true, this::follow);
        api.route(p + "getChatRoomUserDetails/v1_0_0", "GET", true, this::userCard);
        api.route(p + "giveGifts/v1_0_0", "POST", true, this::giveGift);
        api.route(p + "updPkAudioStatus/v1_0_0", "POST", true, this::pkAudio);
    }

    /** The voice room id, or null (another room's PK invitation names it). */
    Room room(int id) {
        return rooms.get(id);
    }

    private Room roomOf(Request r) {
        Integer id = r.getInt("chatRoomId");
        Room room = id == null ? null : rooms.get(id);
        if (room == null) {
            throw new Api.Fail(500, "房间不存在");
        }
        return room;
    }

    private JsonObject userInfo(User u, User viewer) {
        JsonObject o = api.person(u, viewer);
        o.addProperty("userId", u.id);
        return o;
    }

    private JsonObject roomInfo(Room room) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(room.id));
        o.addProperty("chatRoomId", room.id);
        o.addProperty("userId", room.ownerId);
        o.addProperty("roomTitle", room.title);
        o.addProperty("name", room.title);
        o.addProperty("noticeText", room.notice);
        o.addProperty("greetingText", room.greeting);
        o.addProperty("chatRoomType", room.type);
        o.addProperty("categoryName", categories.getOrDefault(String.valueOf(room.type), ""));
        o.addProperty("backgroundUrl", room.background);
        User owner = state.userById(room.ownerId);
        o.addProperty("avatarUrl", owner == null ? "" : owner.headIcon);
        o.addProperty("onlineNum", room.online.size());
        return o;
    }

    /**
     * A page of rooms of the category queryType (all when absent) whose title or id holds keyWord. The lock
     * on a list item is shown from its password field, which the app then asks for by getChatRoomPassword.
     */
    private Api.Result roomList(Request r) {
        Integer type = r.getInt("queryType");
        String key = r.get("keyWord");
        JsonArray items = new JsonArray();
        for (Room room : rooms.values()) {
            if (type != null && room.category != type
                    || key != null && !room.title.contains(key) && !String.valueOf(room.id).equals(key)) {
                continue;
            }
            JsonObject o = roomInfo(room);
            o.addProperty("password", room.password);
            items.add(o);
        }
        return new Api.Result("", Api.page(items, r).getAsJsonArray("list"));
    }

    /** The room's password ("" when it has none); the app compares what the user types with it. */
    private Api.Result password(Request r) {
        return new Api.Result("", new JsonPrimitive(roomOf(r).password));
    }

    /** The room (chatRoomDetails) and the caller's state in it; asking for it puts the caller in the room. */
    private Api.Result details(Request r) {
        Room room = roomOf(r);
        room.online.add(r.user.id);
        JsonObject data = new JsonObject();
        JsonObject details = roomInfo(room);
        details.addProperty("password", room.ownerId == r.user.id ? room.password : "");
        data.add("chatRoomDetails", details);
        data.add("chatRoomUserCurrentRecordsInfo", recordsOf(room, r.user.id));
        data.addProperty("isFollowChatRoom", room.followers.contains(r.user.id) ? 1 : 0);
        JsonObject pk = pkOf.apply(room.id);
        if (pk != null) {
            String id = pk.get("id").getAsString();
            pk.addProperty("sendAudioStatus", pkAudio.getOrDefault(id + "/" + room.id, 0));
            int other = pk.getAsJsonObject("toChatRoomInfo").get("chatRoomId").getAsInt();
            pk.addProperty("toAudioStatus", pkAudio.getOrDefault(id + "/" + other, 0));
            data.add("pkInfo", pk);
        }
        return new Api.Result("", data);
    }

    /** The host of a room in a PK (pkId) turns the other room's sound off (status 1) or on (0) in theirs. */
    private Api.Result pkAudio(Request r) {
        Room room = roomOf(r);
        JsonObject pk = pkOf.apply(room.id);
        if (pk == null || !pk.get("id").getAsString().equals(r.get("pkId"))) {
            throw new Api.Fail(500, "当前没有进行中的PK");
        }
        if (room.ownerId != r.user.id) {
            throw new Api.Fail(500, "只有房主可以设置");
        }
        Integer status = r.getInt("status");
        if (status == null || status != 0 && status != 1) {
            throw new Api.Fail(500, "参数错误");
        }
        pkAudio.put(pk.get("id").getAsString() + "/" + room.id, status);
        return new Api.Result("", null);
    }

    /** A user's state in the room: in it (isJoin), owner (isHost), admin, on a seat (which), mic off. */
    private JsonObject recordsOf(Room room, int userId) {
        JsonObject records = new JsonObject();
        Integer seat = room.seatOf(userId);
        records.addProperty("isJoin", room.online.contains(userId) ? 1 : 0);
        records.addProperty("isHost", room.ownerId == userId ? 1 : 0);
        records.addProperty("isAdmin", 0);
        records.addProperty("isWheatServing", seat == null ? 0 : 1);
        records.addProperty("wheatBit", seat == null ? 0 : seat);
        records.addProperty("isBlanking", room.blanking.contains(userId) ? 1 : 0);
        return records;
    }

    /** Leaving the room also frees the caller's seat. */
    private Api.Result quit(Request r) {
        Room room = roomOf(r);
        room.online.remove(r.user.id);
        Integer seat = room.seatOf(r.user.id);
        if (seat != null) {
            room.seats.remove(seat);
        }
        room.blanking.remove(r.user.id);
        return new Api.Result("已退出房间", null);
    }

    /** The name, password (none or 4 characters) and texts a create or update sends, checked alike; what is not sent stays. */
    private void readForm(Request r, Room room) {
        String name = r.get("name") == null ? room.title : r.get("name");
        String password = r.get("password");
        if (name == null || name.trim().isEmpty()) {
            throw new Api.Fail(500, "请输入房间名称");
        }
        for (String word : state.maskingWords()) {
            if (name.contains(word)) {
                throw new Api.Fail(500, "房间名称含违禁内容请重新输入");
            }
        }
        if (password != null && !password.isEmpty() && password.length() != 4) {
            throw new Api.Fail(500, "请输入4位数字密码");
        }
        room.title = name.trim();
        room.password = password == null ? or(room.password) : password;
        room.notice = r.get("noticeText") == null ? or(room.notice) : r.get("noticeText");
        room.greeting = r.get("greetingText") == null ? or(room.greeting) : r.get("greetingText");
        Integer type = r.getInt("chatRoomType");
        room.type = type == null ? (room.type == 0 ? 1 : room.type) : type;
        room.category = room.type;
        room.background = r.get("backgroundUrl") == null ? or(room.background) : r.get("backgroundUrl");
    }

    private static String or(String kept) {
        return kept == null ? "" : kept;
    }

    /** A new room owned by the caller; the answer is its id, which the app then enters. */
    private Api.Result create(Request r) {
        Room room = new Room(nextRoomId, r.user.id);
        readForm(r, room);
        nextRoomId++;
        rooms.put(room.id, room);
        return new Api.Result("创建成功", new JsonPrimitive(String.valueOf(room.id)));
    }

    /** Only the owner changes the room. */
    private Api.Result update(Request r) {
        Room room = roomOf(r);
        if (room.ownerId != r.user.id) {
            throw new Api.Fail(500, "只有房主可以修改房间");
        }
        readForm(r, room);
        // Everyone in the room, the owner too, hears of it (push 24, WEB_SOCKET_TYPE_UPDATE_ROOM) and loads it again.
        if (state.sockets != null) {
            state.sockets.pushToRoom(Sockets.VOICE_ROOM + room.id,
                    "{\"status\":200,\"msg\":\"\",\"data\":{\"pushType\":24,\"chatRoomId\":\"" + room.id + "\"}}", -1);
        }
        return new Api.Result("保存成功", null);
    }

    /** A page of the users in the room, those on a seat first. */
    private Api.Result onlineUsers(Request r) {
        Room room = roomOf(r);
        JsonArray items = new JsonArray();
        List<Integer> ids = new ArrayList<>(room.seats.values());
        for (int id : room.online) {
            if (!ids.contains(id)) {
                ids.add(id);
            }
        }
        for (int id : ids) {
            User u = state.userById(id);
            if (u == null) {
                continue;
            }
            JsonObject o = userInfo(u, r.user);
            Integer seat = room.seatOf(id);
            o.addProperty("isWheatServing", seat == null ? 0 : 1);
            o.addProperty("wheatBit", seat == null ? 0 : seat);
            items.add(o);
        }
        return new Api.Result("", Api.page(items, r).getAsJsonArray("list"));
    }

    /** The caller takes the first free seat (or wheatBit when sent and free). */
    private Api.Result takeSeat(Request r) {
        Room room = roomOf(r);
        if (!room.online.contains(r.user.id)) {
            throw new Api.Fail(500, "请先进入房间");
        }
        if (room.seatOf(r.user.id) != null) {
            throw new Api.Fail(500, "您已在麦上");
        }
        Integer wanted = r.getInt("wheatBit");
        Integer seat = null;
        if (wanted != null) {
            if (wanted < 1 || wanted > seatCount || room.seats.containsKey(wanted)) {
                throw new Api.Fail(500, "该麦位已有人");
            }
            seat = wanted;
        } else {
            for (int i = 1; i <= seatCount && seat == null; i++) {
                if (!room.seats.containsKey(i)) {
                    seat = i;
                }
            }
        }
        if (seat == null) {
            throw new Api.Fail(500, "麦位已满");
        }
        room.seats.put(seat, r.user.id);
        room.blanking.remove(r.user.id);
        return new Api.Result("上麦成功", pushData(room, r.user, 0, null));
    }

    private Api.Result leaveSeat(Request r) {
        Room room = roomOf(r);
        Integer seat = room.seatOf(r.user.id);
        if (seat == null) {
            throw new Api.Fail(500, "您不在麦上");
        }
        room.seats.remove(seat);
        room.blanking.remove(r.user.id);
        return new Api.Result("下麦成功", pushData(room, r.user, 0, null));
    }

    /** wheatServingType 3 turns the caller's mic off, 0 on; only on a seat. */
    private Api.Result micOnOff(Request r) {
        Room room = roomOf(r);
        if (room.seatOf(r.user.id) == null) {
            throw new Api.Fail(500, "您不在麦上");
        }
        Integer type = r.getInt("wheatServingType");
        if (type != null && type == 3) {
            room.blanking.add(r.user.id);
            return new Api.Result("已闭麦", null);
        }
        room.blanking.remove(r.user.id);
        return new Api.Result("已开麦", null);
    }

    /** The message as the public screen shows it (JPushBean: type, details with sender and content). */
    private JsonObject pushData(Room room, User sender, int type, String content) {
        JsonObject details = new JsonObject();
        details.addProperty("chatRoomId", room.id);
        details.addProperty("sendUserId", sender.id);
        details.add("sendUserInfo", userInfo(sender, null));
        if (content != null) {
            JsonObject contentInfo = new JsonObject();
            contentInfo.addProperty("content", content);
            details.add("contentInfo", contentInfo);
        }
        JsonObject push = new JsonObject();
        push.addProperty("type", type);
        push.addProperty("pushType", PUSH_PUBLIC_SCREEN);
        push.addProperty("chatRoomId", String.valueOf(room.id));
        push.add("details", details);
        return push;
    }

    /** A public-screen line goes to the others in the room over the voice-room socket; the sender has it in the answer. */
    private void pushToOthers(Room room, User sender, JsonObject push) {
        if (state.sockets == null) {
            return;
        }
        JsonObject envelope = new JsonObject();
        envelope.addProperty("status", 200);
        envelope.addProperty("msg", "");
        envelope.add("data", push);
        state.sockets.pushToRoom(Sockets.VOICE_ROOM + room.id, envelope.toString(), sender.id);
    }

    /** A text on the room's public screen, from someone in the room. */
    private Api.Result sendMessage(Request r) {
        Room room = roomOf(r);
        String text = r.get("text");
        if (text == null || text.trim().isEmpty()) {
            throw new Api.Fail(500, "请输入内容");
        }
        if (!room.online.contains(r.user.id)) {
            throw new Api.Fail(500, "请先进入房间");
        }
        JsonObject push = pushData(room, r.user, 1, text.trim());
        push.getAsJsonObject("details").addProperty("id", nextMessageId++);
        room.messages.add(push);
        pushToOthers(room, r.user, push);
        return new Api.Result("", push);
    }

    /** The pictures a room may take as its background. */
    private Api.Result backgroundList(Request r) {
        JsonArray list = new JsonArray();
        backgrounds.forEach(b -> list.add(api.fileUrl(b)));
        return new Api.Result("", list);
    }

    /** The platform's music (type 0 or absent) or the caller's own (type 1), whose name or singer holds keywod. */
    private Api.Result musicList(Request r) {
        Integer type = r.getInt("type");
        String key = r.get("keywod");
        List<JsonObject> from = type != null && type == 1 ? ownMusic.getOrDefault(r.user.id, List.of()) : music;
        JsonArray list = new JsonArray();
        for (JsonObject m : from) {
            if (key == null || m.get("musicName").getAsString().contains(key) || m.get("singer").getAsString().contains(key)) {
                list.add(m.deepCopy());
            }
        }
        return new Api.Result("", list);
    }

    /** Adds a song (name, singer, musicUrl) to the caller's own music; the same address twice is refused. */
    private Api.Result uploadMusic(Request r) {
        String name = r.get("musicName");
        String url = r.get("musicUrl");
        if (name == null || url == null) {
            throw new Api.Fail(500, "音乐信息不完整");
        }
        List<JsonObject> mine = ownMusic.computeIfAbsent(r.user.id, k -> new ArrayList<>());
        for (JsonObject m : mine) {
            if (m.get("musicUrl").getAsString().equals(url)) {
                throw new Api.Fail(500, "已添加过这首音乐");
            }
        }
        JsonObject m = new JsonObject();
        m.addProperty("musicId", nextMusicId++);
        m.addProperty("musicName", name);
        m.addProperty("singer", r.get("singer") == null ? "" : r.get("singer"));
        m.addProperty("musicUrl", url);
        mine.add(m);
        return new Api.Result("添加成功", null);
    }

    /** Follows the room, or stops following it when already followed; type 1 = now followed. */
    private Api.Result follow(Request r) {
        Room room = roomOf(r);
        JsonObject result = new JsonObject();
        if (room.followers.remove(r.user.id)) {
            result.addProperty("type", 0);
            return new Api.Result("已取消关注", result);
        }
        room.followers.add(r.user.id);
        result.addProperty("type", 1);
        return new Api.Result("关注成功", result);
    }

    /** A user's card in the room: the profile, whether I follow them (subjoinParameter), their seat. */
    private Api.Result userCard(Request r) {
        Room room = roomOf(r);
        Integer id = r.getInt("toUserId");
        User u = id == null ? null : state.userById(id);
        if (u == null) {
            throw new Api.Fail(500, "用户不存在");
        }
        JsonObject o = userInfo(u, r.user);
        JsonObject relation = new JsonObject();
        relation.addProperty("isCare", o.get("isCare").getAsInt());
        relation.addProperty("isFriend", o.get("isFriend").getAsInt());
        relation.add("chatRoomUserCurrentRecordsInfo", recordsOf(room, u.id));
        o.add("subjoinParameter", relation);
        return new Api.Result("", o);
    }

    /**
     * amount of gift giftId to shr (the receiving user) in the room, paid from the sender's balance; a
     * balance below the price is refused. The receiver's public-screen line is "送给X：gift".
     */
    private Api.Result giveGift(Request r) {
        Room room = roomOf(r);
        Integer giftId = r.getInt("giftId");
        JsonObject gift = giftId == null ? null : gifts.get(giftId);
        if (gift == null) {
            throw new Api.Fail(500, "礼物不存在");
        }
        Integer amount = r.getInt("amount");
        int num = amount == null ? 1 : amount;
        if (num < 1) {
            throw new Api.Fail(500, "礼物数量有误");
        }
        Integer to = r.getInt("shr");
        User receiver = to == null ? null : state.userById(to);
        if (receiver == null || !room.online.contains(receiver.id)) {
            throw new Api.Fail(500, "对方不在房间");
        }
        double cost = gift.get("price").getAsDouble() * num;
        if (r.user.availableMmb < cost) {
            throw new Api.Fail(500, "余额不足，请先充值");
        }
        r.user.availableMmb -= cost;
        JsonObject push = pushData(room, r.user, 2, "送给" + receiver.nickname + "：" + gift.get("name").getAsString()
                + (num > 1 ? "x" + num : ""));
        push.getAsJsonObject("details").add("toUserInfo", userInfo(receiver, null));
        push.getAsJsonObject("details").add("gift", gift.deepCopy());
        push.getAsJsonObject("details").addProperty("amount", cost);
        room.messages.add(push);
        pushToOthers(room, r.user, push);
        return new Api.Result("赠送成功", push);
    }
}
