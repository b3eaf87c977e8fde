package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The live rooms of the server stand-in (seed file live.json beside seed.json): the room list that the home
 * screen's 精选 tab and the live lists page through, and what a viewer does in a room: enter (password, paid
 * ticket), the audience, chat (pushed to the room's websocket), likes, gifts from the balance, follow, the
 * anchor's fan club, levels, wish lists, the room's goods (the mall's goods that the anchor adds from their shop) and
 * its blind box.
 */
final class LiveApi {
    private final Api api;
    private final State state;
    /**
     * Rooms as ZhiboRoomInfo reads them: id, userId, roomTitle, frontImg, lookNum, type (1 live, 2 stopped)...
     * The anchors' rooms of ZhiboZhuboApi are kept here too, so viewers and anchors share one room.
     */
    final List<JsonObject> rooms = new ArrayList<>();
    /** Gift categories {id, name} and gifts {id, name, sellPrice, categoryId, type}. */
    private final List<JsonObject> giftCategories = new ArrayList<>();
    private final List<JsonObject> gifts = new ArrayList<>();
    /** Coins spent on gifts up to each level: level n is reached at levels[n-1]. */
    private final List<Double> levels = new ArrayList<>();
    /** The wish lists of anchors: userId, then {giftId, num} items. */
    final Map<Integer, JsonArray> wishLists = new HashMap<>();
    /** Who is in each room now, by room id, in the order they came in. */
    public final Map<String, Set<Integer>> audience = new HashMap<>();
    /** Who bought the ticket of each paid room. */
    public final Map<String, Set<Integer>> paid = new HashMap<>();
    /** Fan club members of each anchor (by anchor id) with their points. */
    public final Map<Integer, Map<Integer, Double>> fanClubs = new HashMap<>();
    /** Whether the id is a voice room's (VoiceApi's): its owner's fan club is joined from it too. */
    java.util.function.IntPredicate isVoiceRoom = id -> false;
    /** The PK the room is in, as ZhiboRoomInfo.liveRoomPkInfo reads it for the viewer (ZhiboZhuboApi's); null for none. */
    java.util.function.BiFunction<JsonObject, User, JsonObject> pkOfRoom = (room, viewer) -> null;
    /** A gift of total coins sent by userId into room (ZhiboZhuboApi counts those of a PK). */
    GiftSent giftSent = (room, userId, total) -> { };

    interface GiftSent {
        void sent(JsonObject room, int userId, double total);
    }
    /** The chat of each room: the messages as pushed. */
    public final Map<String, List<JsonObject>> chats = new HashMap<>();
    /** Coins each user spent on gifts; gifts each anchor received, by gift id. */
    private final Map<Integer, Double> spent = new HashMap<>();
    private final Map<Integer, Map<Integer, Integer>> received = new HashMap<>();
    /** Coins each user spent on gifts in each room, by room id (the room's ranking). */
    private final Map<String, Map<Integer, Double>> sentInRoom = new HashMap<>();
    private int nextMessageId = 1;
    /** The mall, whose goods the anchors show in their rooms. */
    MallApi mall;

    LiveApi(Api api, State state) {
        this.api = api;
        this.state = state;
        try {
            JsonObject seed = state.seedFile("live");
            for (JsonElement e : State.array(seed, "rooms")) {
                rooms.add(e.getAsJsonObject());
            }
            for (JsonElement e : State.array(seed, "giftCategories")) {
                giftCategories.add(e.getAsJsonObject());
            }
            for (JsonElement e : State.array(seed, "gifts")) {
                gifts.add(e.getAsJsonObject());
            }
            for (JsonElement e : State.array(seed, "levels")) {
                levels.add(e.getAsDouble());
            }
            for (JsonElement e : State.array(seed, "wishLists")) {
                JsonObject o = e.getAsJsonObject();
                wishLists.put(o.get("userId").getAsInt(), o.getAsJsonArray("items"));
            }
            for (JsonElement e : State.array(seed, "fanClubs")) {
                JsonObject o = e.getAsJsonObject();
                Map<Integer, Double> members = new LinkedHashMap<>();
                for (JsonElement m : State.array(o, "members")) {
                    members.put(m.getAsInt(), 0.0);
                }
                fanClubs.put(o.get("anchorId").getAsInt(), members);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        api.route("liveroom/queryAll", "POST", false, this::queryAll);
        api.route("liveroom/getPassword", "POST", false, this::password);
        api.route("liveroom/getLive", "POST", false, this::enter);
        api.route("liveroom/getUserByRoomId", "POST", false, this::audienceList);
        api.route("liveroom/payPrice", "POST", true, this::pay);
        api.route("liveroom/sendMsg", "POST", true, this::sendMessage);
        api.route("liveroom/editAudience", "POST", true, this::likeOrLeave);
        api.route("liveroom/getToDayWishList", "POST", false, this::wishList);
        api.route("liveroom/getUserRoomVipInfo", "POST", false, this::vipConfig);
        api.route("liveroom/getLiveRoomGoods", "POST", false, this::goods);
        api.route("liveroom/addGoods", "POST", true, r -> roomGoods(r, true));
        api.route("liveroom/removeGoodsById", "POST", true, r -> roomGoods(r, false));
        api.route("liveroom/getRoomUserInfo", "POST", true, this::userInRoom);
        api.route("gift/getGiftCategoryList", "POST", false, this::giftCategories);
        api.route("gift/list", "POST", false, this::giftList);
        api.route("roomGift/sendGift", "POST", true, this::sendGift);
        api.route("roomGift/addFansGroup", "POST", true, this::joinFanClub);
        api.route("roomGift/getFansGroup", "POST", false, this::fanClubList);
        api.route("liveroom/getBlindmmb", "POST", false, this::blindBox);
        api.route("liveroom/getBox", "POST", true, this::drawBlindBox);
        api.route("liveroom/addOrDelAdmin", "POST", true, this::admin);
        api.route("liveroom/forbiddenUser", "POST", true, this::mute);
        api.route("liveroom/kickOutUser", "POST", true, this::kick);
        api.route("liveroom/applyOnLine", "POST", true, this::applyOnLine);
        api.route("liveroom/inviteUserOnLineApply", "POST", true, this::invite);
        api.route("liveroom/handleInviteUserOnLine", "POST", true, this::answerInvite);
        api.route("liveroom/exitOnLine", "POST", true, this::exitOnLine);
        api.route("liveroom/openMwf", "POST", true, r -> seatSwitch(r, "mwfStatus", 1, "麦克风已打开"));
        api.route("liveroom/closeMwf", "POST", true, r -> seatSwitch(r, "mwfStatus", 0, "麦克风已关闭"));
        api.route("liveroom/openSxt", "POST", true, r -> seatSwitch(r, "sxtStatus", 1, "摄像头已打开"));
        api.route("liveroom/closeSxt", "POST", true, r -> seatSwitch(r, "sxtStatus", 0, "摄像头已关闭"));
    }

    /**
     * A page of rooms: status (1 live now, 2 stopped) matches the room's type; categoryType and content (in the
     * title or the anchor's nickname) narrow it when sent; querType 4 keeps the rooms of anchors the viewer follows.
     */
    private Api.Result queryAll(Request r) {
        Integer status = r.getInt("status");
        Integer category = r.getInt("categoryType");
        Integer queryType = r.getInt("querType");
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
                    && (anchor == null || !anchor.nickname.contains(content))
                    || queryType != null && queryType == 4 && (viewer == null || !viewer.follows.contains(room.get("userId").getAsInt()))) {
                continue;
            }
            items.add(roomView(room, viewer));
        }
        return new Api.Result("", Api.page(items, r));
    }

    private JsonObject room(Request r) {
        String id = r.get("roomId");
        for (JsonObject room : rooms) {
            if (room.get("id").getAsString().equals(id)) {
                return room;
            }
        }
        throw new Api.Fail(500, "直播间不存在");
    }

    /** The live room the user is in now, streaming it or in its audience; null when none. */
    String roomOf(int userId) {
        for (JsonObject room : rooms) {
            String id = room.get("id").getAsString();
            if (room.get("type").getAsInt() == 1
                    && (room.get("userId").getAsInt() == userId || audience.getOrDefault(id, Set.of()).contains(userId))) {
                return id;
            }
        }
        return null;
    }

    /** The rooms of the given ids as the viewer sees them, in the order of ids (a guild lists its rooms). */
    List<JsonObject> roomsOf(Collection<String> ids, User viewer) {
        List<JsonObject> list = new ArrayList<>();
        for (String id : ids) {
            for (JsonObject room : rooms) {
                if (room.get("id").getAsString().equals(id)) {
                    list.add(roomView(room, viewer));
                }
            }
        }
        return list;
    }

    /** The room as the viewer sees it: no password, the anchor, counts, whether the viewer paid and follows. */
    private JsonObject roomView(JsonObject room, User viewer) {
        String id = room.get("id").getAsString();
        int anchorId = room.get("userId").getAsInt();
        JsonObject o = room.deepCopy();
        o.remove("password");
        o.addProperty("roomId", id);
        User anchor = state.userById(anchorId);
        if (anchor != null) {
            o.add("userInfo", person(anchor, viewer));
        }
        o.addProperty("audienceNum", audience.getOrDefault(id, Set.of()).size());
        o.addProperty("isPay", viewer != null && (viewer.id == anchorId || paid.getOrDefault(id, Set.of()).contains(viewer.id)) ? 1 : 0);
        o.addProperty("isCare", viewer != null && viewer.follows.contains(anchorId) ? 1 : 0);
        // The viewer's VIP level (a room open to VIPs lets a VIP in without the ticket); no account has one here.
        o.addProperty("vipType", 0);
        o.remove("seats");
        o.remove("applies");
        o.remove("invites");
        o.remove("blindBox");
        o.add("onLineMicrophoneList", seatList(room, viewer));
        return o;
    }

    /** The room's co-host seats as ZhiboRoomInfo.onLineMicrophoneList reads them. */
    JsonArray seatList(JsonObject room, User viewer) {
        String id = room.get("id").getAsString();
        JsonArray seats = new JsonArray();
        for (JsonElement e : State.array(room, "seats")) {
            JsonObject seat = e.getAsJsonObject();
            User u = state.userById(seat.get("userId").getAsInt());
            JsonObject onLine = seat.deepCopy();
            onLine.addProperty("roomId", id);
            JsonObject item = new JsonObject();
            item.addProperty("wheatBit", seat.get("wheatBit").getAsInt());
            item.addProperty("isHaveUser", 1);
            if (u != null) {
                item.add("userInfo", person(u, viewer));
            }
            item.add("onLineInfo", onLine);
            seats.add(item);
        }
        return seats;
    }

    /** A user as api.person gives them, with userId (the room screens read userId) and their fan club level. */
    private JsonObject person(User u, User viewer) {
        JsonObject o = api.person(u, viewer);
        o.addProperty("userId", u.id);
        o.addProperty("level", level(u.id));
        return o;
    }

    // ---- liveroom/getPassword, liveroom/getLive, liveroom/getUserByRoomId, liveroom/payPrice

    /** The room's password, "" when it has none (the app compares what the viewer types with it). */
    private Api.Result password(Request r) {
        JsonObject room = room(r);
        boolean locked = room.has("isPassword") && room.get("isPassword").getAsInt() != 0 && room.has("password");
        return new Api.Result("", new com.google.gson.JsonPrimitive(locked ? room.get("password").getAsString() : ""));
    }

    /**
     * Entering (or refreshing) a room: {infoLiveRoom, roomUser, roomCare, roomFans, isFansGroup, fansGroupUNum,
     * isAdmin, liveRoomPkInfo while the room is in a PK}. A stopped room answers an infoLiveRoom without id (the app
     * then shows the end screen). A viewer kicked out of the room is refused. A logged-in viewer who may watch joins
     * the audience.
     */
    private Api.Result enter(Request r) {
        JsonObject room = room(r);
        User viewer = state.userByToken(r.token);
        String id = room.get("id").getAsString();
        int anchorId = room.get("userId").getAsInt();
        User anchor = state.userById(anchorId);
        if (viewer != null && room.has("kicked") && contains(room.getAsJsonArray("kicked"), viewer.id)) {
            throw new Api.Fail(500, "你已被踢出直播间");
        }
        JsonObject o = new JsonObject();
        boolean live = room.get("type").getAsInt() == 1;
        JsonObject info = live ? roomView(room, viewer) : new JsonObject();
        if (!live) {
            info.addProperty("id", "");
        } else if (viewer != null && (room.get("isCharge").getAsInt() == 0 || info.get("isPay").getAsInt() != 0)) {
            if (audience.computeIfAbsent(id, k -> new LinkedHashSet<>()).add(viewer.id)) {
                room.addProperty("lookNum", room.get("lookNum").getAsInt() + 1);
            }
            info.addProperty("audienceNum", audience.get(id).size());
        }
        o.add("infoLiveRoom", info);
        o.add("liveRoomPkInfo", pkOfRoom.apply(room, viewer));
        if (anchor != null) {
            o.add("roomUser", person(anchor, viewer));
            o.add("userInfo", person(anchor, viewer));
        }
        Map<Integer, Double> club = fanClubs.getOrDefault(anchorId, Map.of());
        o.addProperty("roomFans", state.fansOf(anchorId));
        o.addProperty("roomCare", anchor == null ? 0 : anchor.follows.size());
        o.addProperty("isCare", viewer != null && viewer.follows.contains(anchorId) ? 1 : 0);
        o.addProperty("isFansGroup", viewer != null && club.containsKey(viewer.id) ? 1 : 0);
        o.addProperty("fansGroupUNum", club.size());
        o.addProperty("isAdmin", viewer != null && room.has("admins") && contains(room.getAsJsonArray("admins"), viewer.id) ? 1 : 0);
        return new Api.Result("", o);
    }

    static boolean contains(JsonArray ids, int id) {
        for (JsonElement e : ids) {
            if (e.getAsInt() == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Who is in the room now (queryAdmin 1: its admins), nickname narrowing it when sent, each with the coins
     * they sent in the room (sendTotalNum).
     */
    private Api.Result audienceList(Request r) {
        JsonObject room = room(r);
        User viewer = state.userByToken(r.token);
        String nickname = r.get("nickname");
        Integer queryAdmin = r.getInt("queryAdmin");
        JsonArray items = new JsonArray();
        Iterable<Integer> ids = queryAdmin != null && queryAdmin == 1 ? ids(State.array(room, "admins"))
                : audience.getOrDefault(room.get("id").getAsString(), Set.of());
        for (int userId : ids) {
            User u = state.userById(userId);
            if (u != null && (nickname == null || u.nickname.contains(nickname))) {
                JsonObject o = person(u, viewer);
                o.addProperty("isLx", seat(room, u.id) != null ? 1 : 0);
                o.addProperty("sendTotalNum", Math.round(sentInRoom.getOrDefault(room.get("id").getAsString(), Map.of()).getOrDefault(u.id, 0.0)));
                items.add(o);
            }
        }
        // The first commit's callers (the room's audience strip, the co-host invitations) count pages from 0; the
        // invitations read the count beside the data (total).
        return new Api.Result("", Api.page(items, r, 0), items.size());
    }

    private static List<Integer> ids(JsonArray array) {
        List<Integer> list = new ArrayList<>();
        for (JsonElement e : array) {
            list.add(e.getAsInt());
        }
        return list;
    }

    /** Buys the ticket of a paid room from the balance; a balance below the price is refused. */
    private Api.Result pay(Request r) {
        JsonObject room = room(r);
        String id = room.get("id").getAsString();
        if (room.get("isCharge").getAsInt() == 0) {
            throw new Api.Fail(500, "该直播间无需付费");
        }
        Set<Integer> buyers = paid.computeIfAbsent(id, k -> new LinkedHashSet<>());
        if (buyers.contains(r.user.id)) {
            return new Api.Result("已付费", null);
        }
        double price = room.get("chargePrice").getAsDouble();
        if (r.user.availableMmb < price) {
            throw new Api.Fail(500, "余额不足，请先充值");
        }
        r.user.availableMmb -= price;
        buyers.add(r.user.id);
        return new Api.Result("支付成功", null);
    }

    // ---- liveroom/sendMsg, liveroom/editAudience

    /**
     * A chat message: stored and pushed to everyone in the room as {status, msg, data: JPushBean} with pushType 3.
     * type 0 is text, 1 a JSON extension (entry, gift, @-reply...). A muted user is refused.
     */
    private Api.Result sendMessage(Request r) {
        JsonObject room = room(r);
        String content = r.get("content");
        if (content == null) {
            throw new Api.Fail(500, "请输入内容");
        }
        if (room.has("muted") && contains(room.getAsJsonArray("muted"), r.user.id)) {
            throw new Api.Fail(500, "你已被禁言");
        }
        String text = r.get("text");
        for (String word : state.maskingWords()) {
            if (text != null && text.contains(word)) {
                throw new Api.Fail(500, "内容包含违禁词");
            }
        }
        String id = room.get("id").getAsString();
        Integer type = r.getInt("type");
        JsonObject message = new JsonObject();
        message.addProperty("id", nextMessageId++);
        message.addProperty("roomId", id);
        message.addProperty("pushType", 3);
        message.addProperty("type", type == null ? 0 : type);
        message.addProperty("content", content);
        message.addProperty("userId", r.user.id);
        JsonObject sender = person(r.user, null);
        int anchorId = room.get("userId").getAsInt();
        sender.addProperty("isAnchor", r.user.id == anchorId ? 1 : 0);
        sender.addProperty("isFollow", r.user.follows.contains(anchorId) ? 1 : 0);
        message.add("sendUserDetails", sender);
        chats.computeIfAbsent(id, k -> new ArrayList<>()).add(message);
        push(id, message);
        // A PK message (invite, answer, end) goes to the other anchor's room too, marked with that room as pkRoomId.
        String opposite = r.get("oppositeRoomId");
        if (opposite != null && !opposite.isEmpty()) {
            JsonObject pk = message.deepCopy();
            pk.addProperty("pkRoomId", opposite);
            chats.computeIfAbsent(opposite, k -> new ArrayList<>()).add(pk);
            push(opposite, pk);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("id", message.get("id").getAsInt());
        answer.addProperty("content", content);
        return new Api.Result("", answer);
    }

    void push(String roomId, JsonObject data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("status", 200);
        envelope.addProperty("msg", "");
        envelope.add("data", data);
        if (state.sockets != null) {
            state.sockets.pushToRoom(roomId, envelope.toString(), 0);
        }
    }

    /** type 1: count likes (default 1), answers the room's like count; type 0: the user leaves the room. */
    private Api.Result likeOrLeave(Request r) {
        JsonObject room = room(r);
        Integer type = r.getInt("type");
        if (type != null && type == 1) {
            Integer count = r.getInt("count");
            int likes = (room.has("likeNum") ? room.get("likeNum").getAsInt() : 0) + (count == null ? 1 : Math.max(count, 0));
            room.addProperty("likeNum", likes);
            return new Api.Result("", new com.google.gson.JsonPrimitive(String.valueOf(likes)));
        }
        Set<Integer> in = audience.get(room.get("id").getAsString());
        if (in != null) {
            in.remove(r.user.id);
        }
        return new Api.Result("已退出直播间", null);
    }

    // ---- gifts

    private Api.Result giftCategories(Request r) {
        JsonArray list = new JsonArray();
        giftCategories.forEach(c -> list.add(c.deepCopy()));
        return new Api.Result("", list);
    }

    /**
     * Gifts of a type (0 and 1: the ordinary gifts, outside and inside a room; 2: the fan club ticket; 7: fan club
     * gifts; 8: level gifts), narrowed to categoryId when sent.
     */
    private Api.Result giftList(Request r) {
        Integer type = r.getInt("type");
        Integer category = r.getInt("categoryId");
        int wanted = type == null || type == 0 ? 1 : type;
        JsonArray items = new JsonArray();
        for (JsonObject g : gifts) {
            if (g.get("type").getAsInt() == wanted && (category == null || g.get("categoryId").getAsInt() == category)) {
                JsonObject o = g.deepCopy();
                o.addProperty("giftId", g.get("id").getAsInt());
                o.addProperty("price", g.get("sellPrice").getAsDouble());
                items.add(o);
            }
        }
        return new Api.Result("", Api.page(items, r));
    }

    JsonObject gift(Integer id) {
        for (JsonObject g : gifts) {
            if (id != null && g.get("id").getAsInt() == id) {
                return g;
            }
        }
        throw new Api.Fail(500, "礼物不存在");
    }

    /**
     * Sends giftNum of a gift to targetId in the room: the price is taken from the balance (a balance too low is
     * refused), the room's gift value, the sender's level and fan points and the anchor's wish list count it.
     */
    private Api.Result sendGift(Request r) {
        JsonObject room = room(r);
        JsonObject gift = gift(r.getInt("giftId"));
        Integer num = r.getInt("giftNum");
        int count = num == null ? 1 : num;
        if (count < 1) {
            throw new Api.Fail(500, "礼物数量有误");
        }
        Integer target = r.getInt("targetId");
        if (target == null || state.userById(target) == null) {
            throw new Api.Fail(500, "收礼人不存在");
        }
        if (target == r.user.id) {
            throw new Api.Fail(500, "不能给自己送礼物");
        }
        double total = gift.get("sellPrice").getAsDouble() * count;
        charge(r.user, total);
        room.addProperty("giftVal", (room.has("giftVal") ? room.get("giftVal").getAsDouble() : 0) + total);
        sentInRoom.computeIfAbsent(room.get("id").getAsString(), k -> new HashMap<>()).merge(r.user.id, total, Double::sum);
        giftSent.sent(room, r.user.id, total);
        received.computeIfAbsent(target, k -> new HashMap<>()).merge(gift.get("id").getAsInt(), count, Integer::sum);
        // A guest on a seat keeps what was sent to them (giftVal), as the room's list of recipients shows it.
        for (JsonElement e : State.array(room, "seats")) {
            JsonObject seat = e.getAsJsonObject();
            if (seat.get("userId").getAsInt() == target) {
                seat.addProperty("giftVal", (seat.has("giftVal") ? seat.get("giftVal").getAsDouble() : 0) + total);
            }
        }
        Map<Integer, Double> club = fanClubs.get(room.get("userId").getAsInt());
        if (club != null && club.containsKey(r.user.id)) {
            club.merge(r.user.id, total, Double::sum);
        }
        return new Api.Result("赠送成功", null);
    }

    private void charge(User u, double total) {
        if (u.availableMmb < total) {
            throw new Api.Fail(500, "余额不足，请先充值");
        }
        u.availableMmb -= total;
        spent.merge(u.id, total, Double::sum);
    }

    /** Joins the fan club of targetId by buying its ticket gift (type 2) from the balance. */
    private Api.Result joinFanClub(Request r) {
        if (r.getInt("roomId") == null || !isVoiceRoom.test(r.getInt("roomId"))) {
            room(r);
        }
        Integer target = r.getInt("targetId");
        if (target == null || state.userById(target) == null) {
            throw new Api.Fail(500, "主播不存在");
        }
        if (target == r.user.id) {
            throw new Api.Fail(500, "不能加入自己的粉丝团");
        }
        JsonObject gift = gift(r.getInt("giftId"));
        if (gift.get("type").getAsInt() != 2) {
            throw new Api.Fail(500, "请使用粉丝团礼物加入");
        }
        Map<Integer, Double> club = fanClubs.computeIfAbsent(target, k -> new LinkedHashMap<>());
        if (club.containsKey(r.user.id)) {
            throw new Api.Fail(500, "你已加入粉丝团");
        }
        double total = gift.get("sellPrice").getAsDouble();
        charge(r.user, total);
        club.put(r.user.id, total);
        return new Api.Result("加入成功", null);
    }

    // ---- the room's blind box: liveroom/getBlindmmb, liveroom/getBox

    /** The blind box of the room (resourceId): {id, name, price}; none when the room has none or it is empty. */
    private Api.Result blindBox(Request r) {
        for (JsonObject room : rooms) {
            if (room.get("id").getAsString().equals(r.get("resourceId")) && room.has("blindBox") && left(room.getAsJsonObject("blindBox")) > 0) {
                JsonObject box = room.getAsJsonObject("blindBox").deepCopy();
                box.remove("gifts");
                return new Api.Result("", box);
            }
        }
        return new Api.Result("", null);
    }

    private static int left(JsonObject box) {
        int n = 0;
        for (JsonElement e : State.array(box, "gifts")) {
            n += e.getAsJsonObject().get("num").getAsInt();
        }
        return n;
    }

    /**
     * Draws from the blind box boxId of the room infoId: its price leaves the balance (a balance too low is refused)
     * and one of the gifts left in it comes out, each gift as likely as its count; answers the gift's name.
     */
    private Api.Result drawBlindBox(Request r) {
        JsonObject room = null;
        for (JsonObject o : rooms) {
            if (o.get("id").getAsString().equals(r.get("infoId"))) {
                room = o;
            }
        }
        JsonObject box = room == null || !room.has("blindBox") ? null : room.getAsJsonObject("blindBox");
        if (box == null || !String.valueOf(r.getInt("boxId")).equals(box.get("id").getAsString())) {
            throw new Api.Fail(500, "盲盒不存在");
        }
        int count = left(box);
        if (count == 0) {
            throw new Api.Fail(500, "盲盒已抽完");
        }
        charge(r.user, box.get("price").getAsDouble());
        int pick = new java.util.Random().nextInt(count);
        for (JsonElement e : State.array(box, "gifts")) {
            JsonObject g = e.getAsJsonObject();
            pick -= g.get("num").getAsInt();
            if (pick < 0) {
                g.addProperty("num", g.get("num").getAsInt() - 1);
                JsonObject o = new JsonObject();
                o.addProperty("id", box.get("id").getAsInt());
                o.addProperty("name", gift(g.get("giftId").getAsInt()).get("name").getAsString());
                return new Api.Result("", o);
            }
        }
        throw new IllegalStateException();
    }

    /** The user's level from the coins they spent. */
    private int level(int userId) {
        double sum = spent.getOrDefault(userId, 0.0);
        int level = 0;
        while (level < levels.size() && sum >= levels.get(level)) {
            level++;
        }
        return level;
    }


    /**
     * toUserId as seen in the room: the profile, and the fan club level with the anchor of the room (none when
     * not a member).
     */
    private Api.Result userInRoom(Request r) {
        JsonObject room = room(r);
        Integer id = r.getInt("toUserId");
        User u = id == null ? null : state.userById(id);
        if (u == null) {
            throw new Api.Fail(500, "用户不存在");
        }
        JsonObject o = person(u, r.user);
        o.add("userInfo", person(u, r.user));
        o.addProperty("roomStanding", contains(State.array(room, "admins"), u.id) ? 1 : 0);
        o.addProperty("isForbidden", contains(State.array(room, "muted"), u.id) ? 1 : 0);
        Map<Integer, Double> club = fanClubs.getOrDefault(room.get("userId").getAsInt(), Map.of());
        if (club.containsKey(u.id)) {
            JsonObject fan = new JsonObject();
            fan.addProperty("level", 1);
            fan.addProperty("num", club.get(u.id));
            fan.addProperty("vermicelliName", room.has("vermicelliName") ? room.get("vermicelliName").getAsString() : "");
            o.add("currentVermicelliLevelInfo", fan);
            o.addProperty("upgradesPoorValue", Math.max(0, 1000 - club.get(u.id)));
        } else {
            o.add("currentVermicelliLevelInfo", JsonNull.INSTANCE);
        }
        return new Api.Result("", o);
    }

    /** The VIP (fan club) settings of the room's anchor. */
    private Api.Result vipConfig(Request r) {
        JsonObject room = room(r);
        JsonObject o = vipConfig(room.get("userId").getAsInt());
        o.addProperty("name", room.has("vermicelliName") ? room.get("vermicelliName").getAsString() : "");
        return new Api.Result("", o);
    }

    /** An anchor's VIP settings: isShowOpen 0 once the anchor opened a fan club, 1 while it is not opened. */
    JsonObject vipConfig(int anchorId) {
        JsonObject o = new JsonObject();
        o.addProperty("isShowOpen", fanClubs.containsKey(anchorId) ? 0 : 1);
        return o;
    }

    /** The anchor's wish list for today: each wished gift with how many of it the anchor received. */
    private Api.Result wishList(Request r) {
        Integer userId = r.getInt("userId");
        JsonObject o = new JsonObject();
        JsonArray list = new JsonArray();
        JsonArray wishes = userId == null ? null : wishLists.get(userId);
        if (wishes != null) {
            for (JsonElement e : wishes) {
                JsonObject w = e.getAsJsonObject();
                int giftId = w.get("giftId").getAsInt();
                JsonObject item = new JsonObject();
                item.add("gift", gift(giftId).deepCopy());
                item.addProperty("num", w.get("num").getAsInt());
                item.addProperty("receiveNum", received.getOrDefault(userId, Map.of()).getOrDefault(giftId, 0));
                list.add(item);
            }
        }
        o.add("wishList", list);
        return new Api.Result("", o);
    }

    /** The mall's good of goodsId while it is on sale (not taken off the shelf or deleted), or null. */
    private JsonObject goodOnSale(int goodsId) {
        for (JsonObject g : mall.goods) {
            if (MallApi.num(g, "goodsId") == goodsId && MallApi.num(g, "goodsStatus") != 2 && !g.has("deleted")) {
                return g;
            }
        }
        return null;
    }

    /** The goods the anchor shows in the room (goods: their goodsIds) that are on sale, each as {goodsInfo}, with its id. */
    private Api.Result goods(Request r) {
        JsonObject room = room(r);
        JsonArray items = new JsonArray();
        for (JsonElement e : State.array(room, "goods")) {
            JsonObject g = goodOnSale(e.getAsInt());
            if (g != null) {
                JsonObject info = g.deepCopy();
                info.addProperty("id", String.valueOf(e.getAsInt()));
                JsonObject item = new JsonObject();
                item.add("goodsInfo", info);
                items.add(item);
            }
        }
        return new Api.Result("", Api.page(items, r));
    }

    /** liveroom/addGoods, liveroom/removeGoodsById: the room's anchor shows goods of their own shop (ids, comma separated) or takes them off. */
    private Api.Result roomGoods(Request r, boolean add) {
        JsonObject room = room(r);
        if (room.get("userId").getAsInt() != r.user.id) {
            throw new Api.Fail(500, "只有主播可以管理直播间商品");
        }
        if (!room.has("goods")) {
            room.add("goods", new JsonArray());
        }
        JsonArray goods = room.getAsJsonArray("goods");
        for (String id : String.valueOf(r.get("ids")).split(",")) {
            int goodsId;
            try {
                goodsId = Integer.parseInt(id.trim());
            } catch (NumberFormatException e) {
                throw new Api.Fail(500, "商品不存在");
            }
            com.google.gson.JsonPrimitive item = new com.google.gson.JsonPrimitive(goodsId);
            if (!add) {
                goods.remove(item);
                continue;
            }
            JsonObject g = goodOnSale(goodsId);
            JsonObject shop = g == null ? null : mall.shop(MallApi.num(g, "shopId"));
            if (shop == null || MallApi.num(shop, "shopUserId") != r.user.id) {
                throw new Api.Fail(500, "只能添加自己店铺在售的商品");
            }
            if (!goods.contains(item)) {
                goods.add(item);
            }
        }
        return new Api.Result(add ? "已上架到直播间" : "已从直播间下架", null);
    }

    // ---- roomGift/getFansGroup, the room's admin actions

    /** The fan club of the room's anchor, nickname containing content when sent. */
    private Api.Result fanClubList(Request r) {
        JsonObject room = room(r);
        User viewer = state.userByToken(r.token);
        String content = r.get("content");
        JsonArray items = new JsonArray();
        for (int id : fanClubs.getOrDefault(room.get("userId").getAsInt(), Map.of()).keySet()) {
            User u = state.userById(id);
            if (u != null && (content == null || u.nickname.contains(content))) {
                items.add(person(u, viewer));
            }
        }
        return new Api.Result("", Api.page(items, r));
    }

    /** The room, when the token's user is its anchor or (unless anchorOnly) one of its admins. */
    private JsonObject managedRoom(Request r, boolean anchorOnly) {
        JsonObject room = room(r);
        boolean anchor = room.get("userId").getAsInt() == r.user.id;
        if (!anchor && (anchorOnly || !contains(State.array(room, "admins"), r.user.id))) {
            throw new Api.Fail(500, "没有权限");
        }
        return room;
    }

    private User target(Request r, String field) {
        Integer id = r.getInt(field);
        User u = id == null ? null : state.userById(id);
        if (u == null) {
            throw new Api.Fail(500, "用户不存在");
        }
        return u;
    }

    /** Sets the list field of the room to hold id (on) or not. */
    static void mark(JsonObject room, String field, int id, boolean on) {
        JsonArray list = State.array(room, field);
        JsonArray next = new JsonArray();
        for (JsonElement e : list) {
            if (e.getAsInt() != id) {
                next.add(e);
            }
        }
        if (on) {
            next.add(id);
        }
        room.add(field, next);
    }

    /** type 0 makes userId an admin of the room, 1 takes it back; only the anchor may. */
    private Api.Result admin(Request r) {
        JsonObject room = managedRoom(r, true);
        User u = target(r, "userId");
        Integer type = r.getInt("type");
        boolean on = type == null || type == 0;
        mark(room, "admins", u.id, on);
        return new Api.Result(on ? "已设为管理员" : "已取消管理员", null);
    }

    /** type 1 mutes userId in the room, 0 lifts it; the anchor and admins may, not on the anchor. */
    private Api.Result mute(Request r) {
        JsonObject room = managedRoom(r, false);
        User u = target(r, "userId");
        if (u.id == room.get("userId").getAsInt()) {
            throw new Api.Fail(500, "不能禁言主播");
        }
        Integer type = r.getInt("type");
        boolean on = type != null && type == 1;
        mark(room, "muted", u.id, on);
        return new Api.Result(on ? "已禁言" : "已解除禁言", null);
    }

    /** Kicks toUserId out: they leave the audience, can't come back, and the room is told (pushType 102). */
    private Api.Result kick(Request r) {
        JsonObject room = managedRoom(r, false);
        User u = target(r, "toUserId");
        if (u.id == room.get("userId").getAsInt()) {
            throw new Api.Fail(500, "不能踢出主播");
        }
        String id = room.get("id").getAsString();
        mark(room, "kicked", u.id, true);
        Set<Integer> in = audience.get(id);
        if (in != null) {
            in.remove(u.id);
        }
        JsonObject message = new JsonObject();
        message.addProperty("roomId", id);
        message.addProperty("pushType", 102);
        message.add("sendUserDetails", person(u, null));
        push(id, message);
        return new Api.Result("已踢出直播间", null);
    }

    // ---- co-hosting: the viewer's seat beside the anchor

    JsonObject seat(JsonObject room, int userId) {
        for (JsonElement e : State.array(room, "seats")) {
            if (e.getAsJsonObject().get("userId").getAsInt() == userId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Asks the anchor for a seat: the room must take co-hosts; a room for fans only wants a follower. */
    private Api.Result applyOnLine(Request r) {
        JsonObject room = room(r);
        if (!room.has("isOnLine") || room.get("isOnLine").getAsInt() == 0) {
            throw new Api.Fail(500, "主播未开启连麦");
        }
        if (seat(room, r.user.id) != null) {
            throw new Api.Fail(500, "你已在连麦中");
        }
        if (room.has("isOnlyVermicelliLien") && room.get("isOnlyVermicelliLien").getAsInt() != 0
                && !r.user.follows.contains(room.get("userId").getAsInt())) {
            throw new Api.Fail(500, "申请连线需要先成为主播的粉丝");
        }
        if (contains(State.array(room, "applies"), r.user.id)) {
            throw new Api.Fail(500, "已申请，请等待主播同意");
        }
        mark(room, "applies", r.user.id, true);
        // The anchor's screen reloads the room and counts the requests.
        refreshRoom(room);
        return new Api.Result("申请已发送，请等待主播同意", null);
    }

    /** The anchor invites userId to a seat; the room's viewers get pushType 212 (the invitee answers it). */
    private Api.Result invite(Request r) {
        JsonObject room = managedRoom(r, true);
        User u = target(r, "userId");
        if (seat(room, u.id) != null) {
            throw new Api.Fail(500, "对方已在连麦中");
        }
        mark(room, "invites", u.id, true);
        JsonObject message = new JsonObject();
        message.addProperty("roomId", room.get("id").getAsString());
        message.addProperty("pushType", 212);
        message.addProperty("userId", u.id);
        push(room.get("id").getAsString(), message);
        return new Api.Result("邀请已发送", null);
    }

    /** Answers the anchor's invitation (status 1 accept, else refuse); accepting takes the next free seat. */
    private Api.Result answerInvite(Request r) {
        JsonObject room = room(r);
        if (!contains(State.array(room, "invites"), r.user.id)) {
            throw new Api.Fail(500, "邀请已失效");
        }
        mark(room, "invites", r.user.id, false);
        Integer status = r.getInt("status");
        if (status == null || status != 1) {
            return new Api.Result("已拒绝", null);
        }
        takeSeat(room, r.user.id);
        return new Api.Result("已上麦", null);
    }

    /** Puts userId in the room's next free seat (microphone on, camera on) and tells the room. */
    void takeSeat(JsonObject room, int userId) {
        JsonArray seats = State.array(room, "seats");
        int bit = 1;
        for (JsonElement e : seats) {
            bit = Math.max(bit, e.getAsJsonObject().get("wheatBit").getAsInt() + 1);
        }
        JsonObject seat = new JsonObject();
        seat.addProperty("userId", userId);
        seat.addProperty("wheatBit", bit);
        seat.addProperty("onlyType", 1);
        seat.addProperty("mwfStatus", 1);
        seat.addProperty("sxtStatus", 1);
        seats.add(seat);
        room.add("seats", seats);
        refreshRoom(room);
    }

    /** Tells everyone in the room to reload it (pushType 4). */
    void refreshRoom(JsonObject room) {
        JsonObject message = new JsonObject();
        message.addProperty("roomId", room.get("id").getAsString());
        message.addProperty("pushType", 4);
        push(room.get("id").getAsString(), message);
    }

    private JsonObject mySeat(Request r, JsonObject room) {
        JsonObject seat = seat(room, r.user.id);
        if (seat == null) {
            throw new Api.Fail(500, "你不在连麦中");
        }
        return seat;
    }

    private Api.Result exitOnLine(Request r) {
        JsonObject room = room(r);
        mySeat(r, room);
        JsonArray next = new JsonArray();
        for (JsonElement e : State.array(room, "seats")) {
            if (e.getAsJsonObject().get("userId").getAsInt() != r.user.id) {
                next.add(e);
            }
        }
        room.add("seats", next);
        refreshRoom(room);
        return new Api.Result("已下麦", null);
    }

    /** Sets the microphone or camera status of the user's own seat. */
    private Api.Result seatSwitch(Request r, String field, int value, String msg) {
        JsonObject room = room(r);
        mySeat(r, room).addProperty(field, value);
        refreshRoom(room);
        return new Api.Result(msg, null);
    }
}
