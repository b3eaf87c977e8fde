package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The anchor side of the live rooms in the server stand-in (seed file zhibo_zhubo.json beside seed.json): the
 * real-name status that going live needs (realNamePassed: the seed users verified besides those of seed.json),
 * the anchor's own room (create, settings, room VIP, go live, heartbeat, close with its statistics), live categories and
 * co-hosting in the room (on/off, settings, requests, invitations and the guests' seats), PK between two live
 * anchors and today's wish list. The rooms are LiveApi's (the seed rooms are added to them), so the viewers of
 * LiveApi and the anchor share each room.
 */
final class ZhiboZhuboApi {
    private final Api api;
    private final State state;
    private final LiveApi live;
    /** Rooms as ZhiboRoomInfo reads them: id, userId, roomTitle, frontImg, categoryType, verifyStatus, type (1 live, 2 stopped)... */
    private final List<JsonObject> rooms;
    private final JsonArray categories;
    private int nextRoomId = 1000;

    ZhiboZhuboApi(Api api, State state, LiveApi live) {
        this.api = api;
        this.state = state;
        this.live = live;
        this.rooms = live.rooms;
        try {
            JsonObject seed = state.seedFile("zhibo_zhubo");
            for (JsonElement e : State.array(seed, "rooms")) {
                rooms.add(e.getAsJsonObject());
            }
            categories = State.array(seed, "categories");
            for (JsonElement e : State.array(seed, "realNamePassed")) {
                state.userById(e.getAsInt()).realNameStatus = 1;
            }
            // PKs under way at start, if the seed has any: roomId, targetRoomId, pkStatus, endTime endsInSeconds from now.
            for (JsonElement e : State.array(seed, "pks")) {
                JsonObject pk = e.getAsJsonObject();
                pk.addProperty("id", nextPkId++);
                pk.addProperty("endTime", System.currentTimeMillis() + pk.remove("endsInSeconds").getAsLong() * 1000);
                pks.add(pk);
                liveRoomOrNull(pk.get("roomId").getAsString()).addProperty("pkId", pk.get("id").getAsInt());
                liveRoomOrNull(pk.get("targetRoomId").getAsString()).addProperty("pkId", pk.get("id").getAsInt());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        api.route("liveRoomCateGory/queryAll", "POST", false, r -> new Api.Result("", categories.deepCopy()));
        api.route("liveroom/getLiveRoom", "POST", true, this::getLiveRoom);
        api.route("liveroom/info", "POST", true, this::info);
        api.route("liveroom/uploadHeartbeat", "POST", true, this::heartbeat);
        api.route("liveroom/closeLiveRoom", "POST", true, this::close);
        api.route("liveroom/getIsUpdInfo", "POST", true, this::allowUpdate);
        // The anchor's room VIP, which is the anchor's fan club.
        api.route("liveroom/anchorGetCreateRoomVipConfigInfo", "POST", true, r -> new Api.Result("", live.vipConfig(r.user.id)));
        api.route("liveroom/anchorOpenRoomVipConfig", "POST", true, this::openVip);
        api.route("liveroom/getOnLineApplyList", "POST", true, this::coHostRequests);
        api.route("liveroom/updOnLineStatus", "POST", true, this::coHostStatus);
        api.route("liveroom/UpdLiveRoomOnLine", "POST", true, this::coHostConfig);
        // Co-host requests, invitations and the guests' seats, as the anchor handles them.
        api.route("liveroom/handleOnLineApply", "POST", true, this::answerRequest);
        api.route("liveroom/closeUserMwf", "POST", true, r -> guestSwitch(r, "mwfStatus", 0, "已关闭对方麦克风"));
        api.route("liveroom/closeUserSxt", "POST", true, r -> guestSwitch(r, "sxtStatus", 0, "已关闭对方摄像头"));
        api.route("liveroom/inviteUserOpenMwf", "POST", true, r -> askGuest(r, 207, "已邀请对方打开麦克风"));
        api.route("liveroom/inviteUserOpenSxt", "POST", true, r -> askGuest(r, 208, "已邀请对方打开摄像头"));
        api.route("liveroom/closeUserOnLine", "POST", true, this::closeGuest);
        pkRoutes();
        live.pkOfRoom = (room, viewer) -> room.has("pkId") ? pkView(pkById(room.get("pkId").getAsInt()), viewer, room.get("id").getAsString()) : null;
        live.giftSent = this::pkGift;
    }

    /** The user's own room: the newest one they have. */
    private JsonObject roomOf(User user) {
        for (int i = rooms.size() - 1; i >= 0; i--) {
            if (rooms.get(i).get("userId").getAsInt() == user.id) {
                return rooms.get(i);
            }
        }
        return null;
    }

    private JsonObject roomById(String id) {
        for (JsonObject room : rooms) {
            if (room.get("id").getAsString().equals(id)) {
                return room;
            }
        }
        throw new Api.Fail(500, "直播间不存在");
    }

    /** The caller's own room, with its anchor, as ZhiboRoomInfo reads it. */
    private JsonObject view(JsonObject room, User viewer) {
        JsonObject o = room.deepCopy();
        o.addProperty("roomId", o.get("id").getAsString());
        o.remove("seats");
        o.remove("applies");
        o.remove("invites");
        o.add("onLineMicrophoneList", live.seatList(room, viewer));
        for (JsonElement c : categories) {
            if (room.has("categoryType") && c.getAsJsonObject().get("id").getAsInt() == room.get("categoryType").getAsInt()) {
                o.addProperty("categoryName", c.getAsJsonObject().get("name").getAsString());
            }
        }
        o.add("userInfo", api.person(state.userById(room.get("userId").getAsInt()), viewer));
        JsonObject pk = room.has("pkId") ? pkById(room.get("pkId").getAsInt()) : null;
        if (pk != null) {
            o.add("liveRoomPkInfo", pkView(pk, viewer, room.get("id").getAsString()));
        }
        return o;
    }

    /**
     * The anchor's room, created on the first call. Title, cover and category are stored when sent; status 1
     * starts the live when the room passed review (verifyStatus 1), with the paid, password and VIP settings.
     */
    private Api.Result getLiveRoom(Request r) {
        JsonObject room = roomOf(r.user);
        if (room == null) {
            room = new JsonObject();
            room.addProperty("id", String.valueOf(nextRoomId++));
            room.addProperty("userId", r.user.id);
            room.addProperty("verifyStatus", 0);
            room.addProperty("type", 2);
            room.addProperty("lookNum", 0);
            room.addProperty("likeNum", 0);
            rooms.add(room);
        }
        String title = r.get("roomTitle");
        String cover = r.get("frontImg");
        Integer category = r.getInt("categoryType");
        boolean start = Integer.valueOf(1).equals(r.getInt("status"));
        if (start) {
            if (title == null || title.isEmpty() || cover == null || cover.isEmpty()) {
                throw new Api.Fail(500, "请填写直播间标题和封面");
            }
            String price = r.get("chargePrice");
            boolean charge = "1".equals(r.get("isCharge"));
            double chargePrice = 0;
            if (charge) {
                try {
                    chargePrice = Double.parseDouble(price);
                } catch (NumberFormatException | NullPointerException e) {
                    throw new Api.Fail(500, "请输入正确的门票价格");
                }
                if (chargePrice <= 0) {
                    throw new Api.Fail(500, "请输入正确的门票价格");
                }
            }
            String password = r.get("password");
            if (password != null && !password.isEmpty() && password.length() != 4) {
                throw new Api.Fail(500, "请输入四位数密码");
            }
            room.addProperty("isCharge", charge ? 1 : 0);
            room.addProperty("chargePrice", chargePrice);
            room.addProperty("password", password == null ? "" : password);
            room.addProperty("isPassword", password == null || password.isEmpty() ? 0 : 1);
            room.addProperty("isVipView", "1".equals(r.get("isVipView")) ? 1 : 0);
        }
        if (title != null) {
            room.addProperty("roomTitle", title);
        }
        if (cover != null) {
            // A rejected room sent again with another cover goes back to review.
            if (room.get("verifyStatus").getAsInt() == 2 && room.has("frontImg")
                    && !room.get("frontImg").getAsString().equals(cover)) {
                room.addProperty("verifyStatus", 0);
            }
            room.addProperty("frontImg", cover);
        }
        if (category != null) {
            room.addProperty("categoryType", category);
        }
        if (start && room.get("verifyStatus").getAsInt() == 1) {
            room.addProperty("type", 1);
            room.addProperty("startTime", System.currentTimeMillis());
            room.addProperty("pushUrl", "rtmp://push.example/live/" + room.get("id").getAsString());
        }
        return new Api.Result("", view(room, r.user));
    }

    /** A room by id, or the caller's own room when no id is sent. */
    private Api.Result info(Request r) {
        String id = r.get("roomId");
        JsonObject room = id == null || id.isEmpty() ? roomOf(r.user) : roomById(id);
        return new Api.Result("", room == null ? null : view(room, r.user));
    }

    /** Whether the anchor may change the room's title and cover: not while a submitted room waits for review. */
    private Api.Result allowUpdate(Request r) {
        JsonObject room = roomOf(r.user);
        boolean waiting = room != null && room.get("verifyStatus").getAsInt() == 0 && room.has("frontImg");
        JsonObject o = new JsonObject();
        o.addProperty("allow", waiting ? "0" : "1");
        return new Api.Result("", o);
    }

    /** The viewers asking to co-host in the anchor's room (applies), each as {userInfo}; keyVal narrows by nickname. */
    private Api.Result coHostRequests(Request r) {
        JsonObject room = ownLiveRoom(r);
        String key = r.get("keyVal");
        JsonArray list = new JsonArray();
        for (JsonElement e : State.array(room, "applies")) {
            User u = state.userById(e.getAsInt());
            if (u != null && (key == null || u.nickname.contains(key))) {
                JsonObject o = new JsonObject();
                o.add("userInfo", api.person(u, r.user));
                list.add(o);
            }
        }
        return new Api.Result("", list);
    }

    /** Opens (1) or closes (0) co-hosting in the anchor's room (isOnLine); the room reloads. */
    private Api.Result coHostStatus(Request r) {
        JsonObject room = ownLiveRoom(r);
        Integer status = r.getInt("status");
        if (status == null || status != 0 && status != 1) {
            throw new Api.Fail(500, "状态错误");
        }
        room.addProperty("isOnLine", status);
        live.refreshRoom(room);
        return new Api.Result("", null);
    }

    /** The co-host settings of the room (room id sent as id): layout, empty seats, fans only, invite only, guest gifts. */
    private Api.Result coHostConfig(Request r) {
        JsonObject room = roomById(r.get("id"));
        if (room.get("userId").getAsInt() != r.user.id) {
            throw new Api.Fail(500, "不是你的直播间");
        }
        for (String field : new String[]{"lienLayout", "isShowEmptyWheatbit", "isOnlyVermicelliLien", "isOnlyInviteLien", "isGuestGiveGift"}) {
            Integer value = r.getInt(field);
            if (value != null) {
                room.addProperty(field, value);
            }
        }
        return new Api.Result("", null);
    }

    private JsonObject ownLiveRoom(Request r) {
        JsonObject room = roomById(r.get("roomId"));
        if (room.get("userId").getAsInt() != r.user.id) {
            throw new Api.Fail(500, "不是你的直播间");
        }
        return room;
    }

    /** Answers a viewer's co-host request: status 1 seats them (the room reloads), else refuses (pushType 210). */
    private Api.Result answerRequest(Request r) {
        JsonObject room = ownLiveRoom(r);
        Integer userId = r.getInt("userId");
        if (userId == null || !LiveApi.contains(State.array(room, "applies"), userId)) {
            throw new Api.Fail(500, "申请已失效");
        }
        LiveApi.mark(room, "applies", userId, false);
        if (!Integer.valueOf(1).equals(r.getInt("status"))) {
            live.push(room.get("id").getAsString(), guestMessage(room, 210, userId));
            return new Api.Result("已拒绝", null);
        }
        live.takeSeat(room, userId);
        return new Api.Result("已同意", null);
    }

    private JsonObject guestMessage(JsonObject room, int pushType, int userId) {
        JsonObject message = new JsonObject();
        message.addProperty("roomId", room.get("id").getAsString());
        message.addProperty("pushType", pushType);
        message.addProperty("userId", userId);
        return message;
    }

    /** The seat of userId in the anchor's own room. */
    private JsonObject guestSeat(Request r, JsonObject room) {
        Integer userId = r.getInt("userId");
        JsonObject seat = userId == null ? null : live.seat(room, userId);
        if (seat == null) {
            throw new Api.Fail(500, "对方不在连麦中");
        }
        return seat;
    }

    /** The anchor turns a guest's microphone or camera off. */
    private Api.Result guestSwitch(Request r, String field, int value, String msg) {
        JsonObject room = ownLiveRoom(r);
        guestSeat(r, room).addProperty(field, value);
        live.refreshRoom(room);
        return new Api.Result(msg, null);
    }

    /** The anchor asks a guest to turn their microphone (pushType 207) or camera (208) on; the guest does it. */
    private Api.Result askGuest(Request r, int pushType, String msg) {
        JsonObject room = ownLiveRoom(r);
        JsonObject seat = guestSeat(r, room);
        live.push(room.get("id").getAsString(), guestMessage(room, pushType, seat.get("userId").getAsInt()));
        return new Api.Result(msg, null);
    }

    /** The anchor ends a guest's co-hosting: the seat is freed and the room reloads. */
    private Api.Result closeGuest(Request r) {
        JsonObject room = ownLiveRoom(r);
        JsonObject seat = guestSeat(r, room);
        JsonArray next = new JsonArray();
        for (JsonElement e : State.array(room, "seats")) {
            if (e.getAsJsonObject() != seat) {
                next.add(e);
            }
        }
        room.add("seats", next);
        live.refreshRoom(room);
        return new Api.Result("已断开连线", null);
    }

    private Api.Result heartbeat(Request r) {
        ownLiveRoom(r).addProperty("heartbeatTime", System.currentTimeMillis());
        return new Api.Result("", null);
    }

    /** Opens the anchor's fan club, which viewers then may join (an open one stays as it is). */
    private Api.Result openVip(Request r) {
        live.fanClubs.putIfAbsent(r.user.id, new LinkedHashMap<>());
        return new Api.Result("已开通", null);
    }

    /**
     * Ends the live (status 2), tells the room (pushType 11: its viewers leave) and answers its statistics: length
     * (0 for a seeded room, whose start is not known), viewers, likes, new fans, gift value.
     */
    private Api.Result close(Request r) {
        JsonObject room = ownLiveRoom(r);
        if (room.get("type").getAsInt() != 1) {
            throw new Api.Fail(500, "直播已结束");
        }
        long end = System.currentTimeMillis();
        room.addProperty("type", 2);
        room.addProperty("endTime", end);
        JsonObject o = view(room, r.user);
        o.addProperty("time", room.has("startTime") ? end - room.get("startTime").getAsLong() : 0);
        JsonObject message = new JsonObject();
        message.addProperty("roomId", room.get("id").getAsString());
        message.addProperty("pushType", 11);
        live.push(room.get("id").getAsString(), message);
        return new Api.Result("", o);
    }

    // ---- PK between two live anchors: liveRoomPK/agreePK, startPK, exitPK, info; liveroom/updSoundStatus

    /**
     * PKs: id, roomId (the inviter's room), targetRoomId, pkStatus (-1 agreed, 0 running, 1 ended), startTime, endTime
     * (once ended, of its punishment time), sounds (room id → that room's anchor hears the other side: 1, or muted it: 0).
     */
    private final List<JsonObject> pks = new ArrayList<>();
    /** The coins given into each room while its PK ran: pkId → room id → giver's user id → coins. */
    private final Map<Integer, Map<String, Map<Integer, Double>>> pkGifts = new HashMap<>();
    private int nextPkId = 1;
    /** How long a started PK runs, and the punishment time after it ends (the app counts it down). */
    private static final long PK_MILLIS = 5 * 60 * 1000L;
    private static final long PUNISHMENT_MILLIS = 2 * 60 * 1000L;

    private void pkRoutes() {
        api.route("liveRoomPK/agreePK", "POST", true, this::agreePk);
        api.route("liveRoomPK/startPK", "POST", true, r -> pkStep(r, 0));
        api.route("liveRoomPK/exitPK", "POST", true, r -> pkStep(r, 1));
        // Any signed-in user may read a PK: the viewers' screens show it too.
        api.route("liveRoomPK/info", "POST", true, r -> new Api.Result("", pkView(pkFound(r), r.user, null)));
        api.route("liveroom/getPkGiftUserInfoList", "POST", false, this::pkGivers);
        api.route("liveroom/updSoundStatus", "POST", true, this::soundStatus);
        api.route("liveroom/createWishList", "POST", true, this::createWishList);
    }

    // ---- Today's wish list: liveroom/createWishList; getToDayWishList (LiveApi) answers it

    /** Replaces the anchor's wish list with wishListJsonStr, [{giftId, num}], each a known gift wished at least once. */
    private Api.Result createWishList(Request r) {
        JsonArray sent;
        try {
            sent = com.google.gson.JsonParser.parseString(r.get("wishListJsonStr")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Api.Fail(500, "心愿单格式错误");
        }
        JsonArray items = new JsonArray();
        for (JsonElement e : sent) {
            JsonObject w = e.getAsJsonObject();
            int num = w.get("num").getAsInt();
            if (num < 1) {
                throw new Api.Fail(500, "心愿礼物数量至少为1");
            }
            JsonObject item = new JsonObject();
            item.addProperty("giftId", live.gift(w.get("giftId").getAsInt()).get("id").getAsInt());
            item.addProperty("num", num);
            items.add(item);
        }
        if (items.isEmpty()) {
            throw new Api.Fail(500, "请选择心愿礼物");
        }
        live.wishLists.put(r.user.id, items);
        return new Api.Result("", null);
    }

    /** A live room by id. */
    private JsonObject liveRoom(String id) {
        for (JsonObject room : live.rooms) {
            if (room.get("id").getAsString().equals(id) && room.get("type").getAsInt() == 1) {
                return room;
            }
        }
        throw new Api.Fail(500, "对方未在直播");
    }

    /** The PK of the id; a running one whose time is up has ended (1), its punishment time running on. */
    private JsonObject pkById(int id) {
        for (JsonObject pk : pks) {
            if (pk.get("id").getAsInt() == id) {
                if (pk.get("pkStatus").getAsInt() == 0 && pk.get("endTime").getAsLong() <= System.currentTimeMillis()) {
                    pk.addProperty("pkStatus", 1);
                    pk.addProperty("endTime", pk.get("endTime").getAsLong() + PUNISHMENT_MILLIS);
                }
                return pk;
            }
        }
        return null;
    }

    /** The PK of the pkId sent. */
    private JsonObject pkFound(Request r) {
        Integer id = r.getInt("pkId");
        JsonObject pk = id == null ? null : pkById(id);
        if (pk == null) {
            throw new Api.Fail(500, "PK不存在");
        }
        return pk;
    }

    /** The PK of the pkId sent, in which the caller is one of the two anchors. */
    private JsonObject pkOf(Request r) {
        JsonObject pk = pkFound(r);
        if (ownRoom(pk, r.user) == null) {
            throw new Api.Fail(500, "不是你的PK");
        }
        return pk;
    }

    /** The id of the user's own room in the PK, or null. */
    private String ownRoom(JsonObject pk, User user) {
        for (String side : new String[]{"roomId", "targetRoomId"}) {
            JsonElement anchor = liveRoomOrNull(pk.get(side).getAsString()).get("userId");
            if (anchor != null && anchor.getAsInt() == user.id) {
                return pk.get(side).getAsString();
            }
        }
        return null;
    }

    /** The anchor turns the other side's sound on (status 1) or off (0) in their room; soundStatus reads it back. */
    private Api.Result soundStatus(Request r) {
        JsonObject pk = pkOf(r);
        Integer status = r.getInt("status");
        if (status == null || status != 0 && status != 1) {
            throw new Api.Fail(500, "参数错误");
        }
        if (pk.get("pkStatus").getAsInt() == 1) {
            throw new Api.Fail(500, "PK已结束");
        }
        if (!pk.has("sounds")) {
            pk.add("sounds", new JsonObject());
        }
        pk.getAsJsonObject("sounds").addProperty(ownRoom(pk, r.user), status);
        return new Api.Result("", null);
    }

    private JsonObject liveRoomOrNull(String id) {
        for (JsonObject room : live.rooms) {
            if (room.get("id").getAsString().equals(id)) {
                return room;
            }
        }
        return new JsonObject();
    }

    /** The invited anchor (roomId, their own live room) accepts the invitation of targetRoomId's anchor: answers the new pkId. */
    private Api.Result agreePk(Request r) {
        JsonObject own = liveRoom(r.get("roomId"));
        if (own.get("userId").getAsInt() != r.user.id) {
            throw new Api.Fail(500, "不是你的直播间");
        }
        JsonObject inviter = liveRoom(r.get("targetRoomId"));
        if (inviter == own) {
            throw new Api.Fail(500, "不能和自己PK");
        }
        for (JsonObject room : new JsonObject[]{own, inviter}) {
            if (room.has("pkId")) {
                throw new Api.Fail(500, "对方正在PK中");
            }
        }
        JsonObject pk = new JsonObject();
        int id = nextPkId++;
        pk.addProperty("id", id);
        pk.addProperty("roomId", inviter.get("id").getAsString());
        pk.addProperty("targetRoomId", own.get("id").getAsString());
        pk.addProperty("pkStatus", -1);
        pks.add(pk);
        own.addProperty("pkId", id);
        inviter.addProperty("pkId", id);
        return new Api.Result("", new com.google.gson.JsonPrimitive(String.valueOf(id)));
    }

    /** Starts an agreed PK (status 0, for PK_MILLIS) or ends it (status 1): both rooms leave it. */
    private Api.Result pkStep(Request r, int status) {
        JsonObject pk = pkOf(r);
        int now = pk.get("pkStatus").getAsInt();
        if (status == 0 && now != -1 || status == 1 && !liveRoomOrNull(pk.get("roomId").getAsString()).has("pkId")) {
            throw new Api.Fail(500, now == 0 ? "PK已开始" : "PK已结束");
        }
        long time = System.currentTimeMillis();
        pk.addProperty("pkStatus", status);
        if (status == 0) {
            pk.addProperty("startTime", time);
            pk.addProperty("endTime", time + PK_MILLIS);
        } else {
            pk.addProperty("endTime", time);
            liveRoomOrNull(pk.get("roomId").getAsString()).remove("pkId");
            liveRoomOrNull(pk.get("targetRoomId").getAsString()).remove("pkId");
        }
        return new Api.Result("", pkView(pk, r.user, null));
    }

    /** A gift into a room in a running PK counts for its giver on that room's side. */
    private void pkGift(JsonObject room, int userId, double total) {
        JsonObject pk = room.has("pkId") ? pkById(room.get("pkId").getAsInt()) : null;
        if (pk != null && pk.get("pkStatus").getAsInt() == 0) {
            pkGifts.computeIfAbsent(pk.get("id").getAsInt(), k -> new HashMap<>())
                    .computeIfAbsent(room.get("id").getAsString(), k -> new HashMap<>()).merge(userId, total, Double::sum);
        }
    }

    /** The givers into roomId during PK pkId, the most coins first (sendTotalNum), a page of them. */
    private Api.Result pkGivers(Request r) {
        JsonObject pk = pkFound(r);
        String room = r.get("roomId");
        if (!pk.get("roomId").getAsString().equals(room) && !pk.get("targetRoomId").getAsString().equals(room)) {
            throw new Api.Fail(500, "直播间不在此PK中");
        }
        Map<Integer, Double> givers = pkGifts.getOrDefault(pk.get("id").getAsInt(), Map.of()).getOrDefault(room, Map.of());
        List<Integer> ids = new ArrayList<>(givers.keySet());
        ids.sort((a, b) -> Double.compare(givers.get(b), givers.get(a)));
        User viewer = state.userByToken(r.token);
        JsonArray items = new JsonArray();
        for (int id : ids) {
            JsonObject o = api.person(state.userById(id), viewer);
            o.addProperty("sendTotalNum", Math.round(givers.get(id)));
            items.add(o);
        }
        return new Api.Result("", Api.page(items, r, 0));
    }

    /**
     * The PK as ZhiboRoomInfo reads it: id (the pkId), pkId, pkStatus, times, both rooms with their anchors, and
     * soundStatus as set in room seenFrom (the caller's own room when null), if set there.
     */
    private JsonObject pkView(JsonObject pk, User viewer, String seenFrom) {
        JsonObject o = pk.deepCopy();
        JsonObject sounds = o.has("sounds") ? o.remove("sounds").getAsJsonObject() : new JsonObject();
        String own = seenFrom != null ? seenFrom : ownRoom(pk, viewer);
        if (own != null && sounds.has(own)) {
            o.add("soundStatus", sounds.get(own));
        }
        o.addProperty("id", pk.get("id").getAsString());
        o.addProperty("pkId", pk.get("id").getAsInt());
        for (String side : new String[]{"roomId", "targetRoomId"}) {
            JsonObject from = liveRoomOrNull(pk.get(side).getAsString());
            JsonObject room = new JsonObject();
            for (String field : new String[]{"id", "userId", "roomTitle", "frontImg", "pullUrl"}) {
                if (from.has(field)) {
                    room.add(field, from.get(field));
                }
            }
            if (room.has("userId")) {
                room.add("userInfo", api.person(state.userById(room.get("userId").getAsInt()), viewer));
            }
            o.add(side.equals("roomId") ? "roomInfo" : "targetRoomInfo", room);
        }
        return o;
    }
}
