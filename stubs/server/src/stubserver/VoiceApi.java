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
 * users, mic seats (take, leave, mic on/off, lock; the owner's seat 1 and the others), what the owner and
 * admins do to a user (hold up or down a seat, mute their posts, kick them out; the owner sets admins),
 * public-screen messages, gifts paid from the balance, the games of a team-up room, and in a PK each host's
 * choice to hear the other room or not.
 */
final class VoiceApi {
    private final Api api;
    /** The PK under way of a room as its details carry it (VoicePkApi's), or null. */
    java.util.function.IntFunction<JsonObject> pkOf = room -> null;
    /** Counts num of a gift sent in a room into the sender's star-gift collection (VoicePkApi's). */
    GiftSent giftSent = (userId, giftId, num) -> { };

    interface GiftSent {
        void sent(int userId, int giftId, int num);
    }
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
    /** The ordinary seats (2..seatCount+1; seat 1 is the owner's). */
    private final int seatCount;
    /** The games a team-up room (type 10) may play: khId, name. */
    private final List<JsonObject> games = new ArrayList<>();
    /** pushType of a public-screen line on the voice-room socket (WebSocketEvent.WEB_SOCKET_TYPE_PUTONGXIAOXI_ROOM). */
    private static final int PUSH_PUBLIC_SCREEN = 3;
    /** pushTypes of someone entering the room and of a gift (WEB_SOCKET_TYPE_JIARU_ROOM, WEB_SOCKET_TYPE_LIWUXIAOXI_ROOM). */
    private static final int PUSH_ENTER = 1;
    private static final int PUSH_GIFT = 16;
    /** pushTypes of a change of the seats (taken, left, mic off, mic on, locked) and of a user kicked out (toUserId). */
    private static final int PUSH_SEAT_TAKEN = 4, PUSH_SEAT_LEFT = 5, PUSH_MIC_OFF = 6, PUSH_MIC_ON = 7, PUSH_SEAT_LOCK = 42,
            PUSH_KICKED = 12;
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
        int khId;
        final Set<Integer> online = new LinkedHashSet<>();
        /** Admins the owner set, users who may not post, users kicked out (who may not come back in), locked seats. */
        final Set<Integer> admins = new LinkedHashSet<>();
        final Set<Integer> banned = new LinkedHashSet<>();
        final Set<Integer> kicked = new LinkedHashSet<>();
        final Set<Integer> locked = new LinkedHashSet<>();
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
            for (JsonElement e : State.array(seed, "games")) {
                games.add(e.getAsJsonObject());
            }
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
        api.route(p + "inviteWheatServing/v1_0_0", "POST", true, this::holdUp);
        api.route(p + "updMwIsForbiddenStatus/v1_0_0", "POST", true, this::lockSeat);
        api.route(p + "bannedToPostUser/v1_0_0", "POST", true, r -> ban(r, true));
        api.route(p + "relieveBannedToPostUser/v1_0_0", "POST", true, r -> ban(r, false));
        api.route(p + "addAdmin/v1_0_0", "POST", true, r -> admin(r, true));
        api.route(p + "delAdmin/v1_0_0", "POST", true, r -> admin(r, false));
        api.route(p + "kickOutChatRoom/v1_0_0", "POST", true, this::kick);
        api.route(p + "getKhFlList/v1_0_0", "GET", false, r -> new Api.Result("", array(games)));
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
        o.addProperty("khId", room.khId);
        // The public screen is on (no call switches it off).
        o.addProperty("publicScreenStatus", 1);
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
        if (room.kicked.contains(r.user.id)) {
            throw new Api.Fail(500, "你已被踢出该房间");
        }
        if (room.online.add(r.user.id)) {
            pushToOthers(room, r.user, pushData(room, r.user, 0, null, PUSH_ENTER));
        }
        JsonObject data = new JsonObject();
        JsonObject details = roomInfo(room);
        details.addProperty("password", room.ownerId == r.user.id ? room.password : "");
        data.add("chatRoomDetails", details);
        data.add("chatRoomUserCurrentRecordsInfo", recordsOf(room, r.user.id));
        data.addProperty("isFollowChatRoom", room.followers.contains(r.user.id) ? 1 : 0);
        data.add("wheatServingList", seats(room, r.user));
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

    /**
     * The room's seats in order, the owner's (1) first: each its state (subjoinParameter: wheatBit, isBlanking,
     * status 1 locked) and who sits on it (userInfo, absent on a free seat).
     */
    private JsonArray seats(Room room, User viewer) {
        JsonArray list = new JsonArray();
        for (int bit = 1; bit <= seatCount + 1; bit++) {
            JsonObject seat = new JsonObject();
            Integer id = room.seats.get(bit);
            JsonObject state = new JsonObject();
            state.addProperty("wheatBit", bit);
            state.addProperty("isBlanking", id != null && room.blanking.contains(id) ? 1 : 0);
            state.addProperty("status", room.locked.contains(bit) ? 1 : 0);
            seat.add("subjoinParameter", state);
            User u = id == null ? null : this.state.userById(id);
            if (u != null) {
                seat.add("userInfo", userInfo(u, viewer));
            }
            list.add(seat);
        }
        return list;
    }

    /** A user's state in the room: in it (isJoin), owner (isHost), admin, on a seat (which), mic off, not to post. */
    private JsonObject recordsOf(Room room, int userId) {
        JsonObject records = new JsonObject();
        Integer seat = room.seatOf(userId);
        records.addProperty("isJoin", room.online.contains(userId) ? 1 : 0);
        records.addProperty("isHost", room.ownerId == userId ? 1 : 0);
        records.addProperty("isAdmin", room.admins.contains(userId) ? 1 : 0);
        records.addProperty("isBannedToPost", room.banned.contains(userId) ? 1 : 0);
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
        Integer khId = r.getInt("khId");
        room.khId = room.type != 10 ? 0 : khId == null ? room.khId : khId;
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

    /** A page of the users in the room, those on a seat first, and the count of them all. */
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
        return new Api.Result("", Api.page(items, r).getAsJsonArray("list"), items.size());
    }

    /** The caller takes a seat: wheatBit when sent, else the owner their own (1) and the others the first free one. */
    private Api.Result takeSeat(Request r) {
        Room room = roomOf(r);
        if (!room.online.contains(r.user.id)) {
            throw new Api.Fail(500, "请先进入房间");
        }
        if (room.seatOf(r.user.id) != null) {
            throw new Api.Fail(500, "您已在麦上");
        }
        Integer wanted = r.getInt("wheatBit");
        if (wanted == null && room.ownerId == r.user.id && !room.seats.containsKey(1)) {
            wanted = 1;
        }
        if (wanted != null && wanted == 1 && room.ownerId != r.user.id) {
            throw new Api.Fail(500, "这是房主的麦位");
        }
        seat(room, r.user, wanted);
        return new Api.Result("上麦成功", pushSeats(room, r.user, r.user, PUSH_SEAT_TAKEN));
    }

    /** Puts u on seat wanted (when free and not locked) or the first free ordinary seat. */
    private void seat(Room room, User u, Integer wanted) {
        Integer seat = null;
        if (wanted != null) {
            if (wanted < 1 || wanted > seatCount + 1 || room.seats.containsKey(wanted)) {
                throw new Api.Fail(500, "该麦位已有人");
            }
            seat = wanted;
        } else {
            for (int i = 2; i <= seatCount + 1 && seat == null; i++) {
                if (!room.seats.containsKey(i) && !room.locked.contains(i)) {
                    seat = i;
                }
            }
        }
        if (seat == null) {
            throw new Api.Fail(500, "麦位已满");
        }
        if (room.locked.contains(seat)) {
            throw new Api.Fail(500, "该麦位已锁定");
        }
        room.seats.put(seat, u.id);
        room.blanking.remove(u.id);
    }

    /** by changed the seats or did something to user to (pushType): everyone in the room is told; the answer for by. */
    private JsonObject pushSeats(Room room, User by, User to, int pushType) {
        JsonObject push = pushData(room, by, 0, null, pushType);
        push.getAsJsonObject("details").addProperty("toUserId", to.id);
        if (state.sockets != null) {
            JsonObject envelope = new JsonObject();
            envelope.addProperty("status", 200);
            envelope.addProperty("msg", "");
            envelope.add("data", push);
            state.sockets.pushToRoom(Sockets.VOICE_ROOM + room.id, envelope.toString(), 0);
        }
        return push;
    }

    /** The owner, or an admin on anyone but the owner and the admins, may act on toUserId; the user acted on. */
    private User manage(Room room, Request r, boolean ownerOnly) {
        Integer id = r.getInt("toUserId");
        User u = id == null ? null : state.userById(id);
        if (u == null) {
            throw new Api.Fail(500, "用户不存在");
        }
        boolean owner = room.ownerId == r.user.id;
        if (!owner && (ownerOnly || !room.admins.contains(r.user.id) || u.id == room.ownerId || room.admins.contains(u.id))) {
            throw new Api.Fail(500, "您没有权限");
        }
        return u;
    }

    /** The caller leaves their seat, or the owner or an admin holds toUserId down from theirs. */
    private Api.Result leaveSeat(Request r) {
        Room room = roomOf(r);
        Integer to = r.getInt("toUserId");
        User u = to == null || to == r.user.id ? r.user : manage(room, r, false);
        Integer seat = room.seatOf(u.id);
        if (seat == null) {
            throw new Api.Fail(500, u == r.user ? "您不在麦上" : "对方不在麦上");
        }
        room.seats.remove(seat);
        room.blanking.remove(u.id);
        return new Api.Result("下麦成功", pushSeats(room, r.user, u, PUSH_SEAT_LEFT));
    }

    /** The owner or an admin holds toUserId, who is in the room, up onto seat wheatBit or the first free one. */
    private Api.Result holdUp(Request r) {
        Room room = roomOf(r);
        User u = manage(room, r, false);
        if (!room.online.contains(u.id)) {
            throw new Api.Fail(500, "对方不在房间");
        }
        if (room.seatOf(u.id) != null) {
            throw new Api.Fail(500, "对方已在麦上");
        }
        Integer wanted = r.getInt("wheatBit");
        seat(room, u, wanted != null && wanted == 0 ? null : wanted);
        return new Api.Result("已抱上麦", pushSeats(room, u, u, PUSH_SEAT_TAKEN));
    }

    /** The owner or an admin locks seat wheatBit (whoever sits there stands down) or unlocks a locked one. */
    private Api.Result lockSeat(Request r) {
        Room room = roomOf(r);
        if (room.ownerId != r.user.id && !room.admins.contains(r.user.id)) {
            throw new Api.Fail(500, "您没有权限");
        }
        Integer bit = r.getInt("wheatBit");
        if (bit == null || bit < 2 || bit > seatCount + 1) {
            throw new Api.Fail(500, "麦位不存在");
        }
        if (room.locked.remove(bit)) {
            return new Api.Result("已解锁", pushSeats(room, r.user, r.user, PUSH_SEAT_LOCK));
        }
        Integer id = room.seats.remove(bit);
        if (id != null) {
            room.blanking.remove(id);
        }
        room.locked.add(bit);
        return new Api.Result("已锁麦", pushSeats(room, r.user, r.user, PUSH_SEAT_LOCK));
    }

    /** The owner or an admin stops toUserId posting on the public screen (ban) or lets them again. */
    private Api.Result ban(Request r, boolean ban) {
        Room room = roomOf(r);
        User u = manage(room, r, false);
        if (ban ? !room.banned.add(u.id) : !room.banned.remove(u.id)) {
            throw new Api.Fail(500, ban ? "对方已被禁言" : "对方未被禁言");
        }
        return new Api.Result(ban ? "已禁言" : "已解除禁言", null);
    }

    /** The owner makes toUserId an admin of the room or no longer one. */
    private Api.Result admin(Request r, boolean add) {
        Room room = roomOf(r);
        User u = manage(room, r, true);
        if (u.id == room.ownerId || (add ? !room.admins.add(u.id) : !room.admins.remove(u.id))) {
            throw new Api.Fail(500, add ? "对方已是管理员" : "对方不是管理员");
        }
        return new Api.Result(add ? "已设为管理员" : "已移除管理员", null);
    }

    /** The owner or an admin puts toUserId out of the room (off their seat) and keeps them out. */
    private Api.Result kick(Request r) {
        Room room = roomOf(r);
        User u = manage(room, r, false);
        if (!room.online.remove(u.id)) {
            throw new Api.Fail(500, "对方不在房间");
        }
        Integer seat = room.seatOf(u.id);
        if (seat != null) {
            room.seats.remove(seat);
        }
        room.blanking.remove(u.id);
        room.kicked.add(u.id);
        return new Api.Result("已踢出房间", pushSeats(room, r.user, u, PUSH_KICKED));
    }

    /**
     * Turns a seated mic off (wheatServingType 3) or on (0): the caller's, or toUserId's when the owner or an
     * admin sends one, which without a type switches it over.
     */
    private Api.Result micOnOff(Request r) {
        Room room = roomOf(r);
        Integer to = r.getInt("toUserId");
        User u = to == null || to == r.user.id ? r.user : manage(room, r, false);
        if (room.seatOf(u.id) == null) {
            throw new Api.Fail(500, u == r.user ? "您不在麦上" : "对方不在麦上");
        }
        Integer type = r.getInt("wheatServingType");
        boolean off = type == null ? !room.blanking.contains(u.id) : type == 3;
        if (off) {
            room.blanking.add(u.id);
        } else {
            room.blanking.remove(u.id);
        }
        pushSeats(room, r.user, u, off ? PUSH_MIC_OFF : PUSH_MIC_ON);
        return new Api.Result(off ? "已闭麦" : "已开麦", null);
    }

    private JsonObject pushData(Room room, User sender, int type, String content) {
        return pushData(room, sender, type, content, PUSH_PUBLIC_SCREEN);
    }

    /** The message as the public screen shows it (JPushBean: pushType, type, content, details with sender and content). */
    private JsonObject pushData(Room room, User sender, int type, String content, int pushType) {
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
        push.addProperty("content", content);
        push.addProperty("pushType", pushType);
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
        if (room.banned.contains(r.user.id)) {
            throw new Api.Fail(500, "您已被禁言");
        }
        JsonObject push = pushData(room, r.user, 1, text.trim());
        push.getAsJsonObject("details").addProperty("id", nextMessageId++);
        room.messages.add(push);
        pushToOthers(room, r.user, push);
        return new Api.Result("", push);
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(o -> a.add(o.deepCopy()));
        return a;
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

    /** A user's card in the room: the profile with its ID (recodeCode), whether I follow (subjoinParameter) or block them, their state in the room. */
    private Api.Result userCard(Request r) {
        Room room = roomOf(r);
        Integer id = r.getInt("toUserId");
        User u = id == null ? null : state.userById(id);
        if (u == null) {
            throw new Api.Fail(500, "用户不存在");
        }
        JsonObject o = userInfo(u, r.user);
        o.addProperty("recodeCode", u.username);
        o.addProperty("isShield", state.blacklist(r.user.id).contains(u.id) ? 1 : 0);
        JsonObject relation = new JsonObject();
        relation.addProperty("isCare", o.get("isCare").getAsInt());
        relation.addProperty("isFriend", o.get("isFriend").getAsInt());
        relation.add("chatRoomUserCurrentRecordsInfo", recordsOf(room, u.id));
        o.add("subjoinParameter", relation);
        return new Api.Result("", o);
    }

    /**
     * amount of gift giftId to shr (the receiving user) in the room, paid from the sender's balance; a
     * balance below the price is refused. It goes on the public screen as a gift line (giftInfo, num, toUserInfo).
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
        giftSent.sent(r.user.id, giftId, num);
        JsonObject push = pushData(room, r.user, 2, "送给" + receiver.nickname + "：" + gift.get("name").getAsString()
                + (num > 1 ? "x" + num : ""), PUSH_GIFT);
        push.getAsJsonObject("details").add("toUserInfo", userInfo(receiver, null));
        push.getAsJsonObject("details").add("giftInfo", gift.deepCopy());
        push.getAsJsonObject("details").addProperty("num", num);
        push.getAsJsonObject("details").add("gift", gift.deepCopy());
        push.getAsJsonObject("details").addProperty("amount", cost);
        room.messages.add(push);
        pushToOthers(room, r.user, push);
        return new Api.Result("赠送成功", push);
    }
}
