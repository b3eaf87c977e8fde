package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The voice rooms' paipai (auction pairing) and star gifts (天星) of the server stand-in (seed file voice_pk.json
 * beside seed.json): a member's paipai application and its cancelling, the host's queue, the paipai rankings and a
 * room's turnover, and the star-gift collection.
 */
final class VoicePkApi {
    private static final String ROOM = "app/api/chatRoom/";
    private static final String GIFT = "app/api/gitf/";
    private static final String V = "/v1_0_0";

    private final Api api;
    private final State state;
    /** chatRoomId → hours the room has been live. */
    private final Map<Integer, Double> liveHours = new HashMap<>();
    /** Applications to go on stage: id, chatRoomId, userId, relation, tokenGift, blindBox, status (0 waiting, 1 approved, 2 refused, 3 cancelled). */
    private final List<JsonObject> applications = new ArrayList<>();
    /** Closed auctions: chatRoomId, userId (bidder), toUserId (the one on stage), amount, daysAgo, hour. */
    private final List<JsonObject> deals = new ArrayList<>();
    private final List<JsonObject> tianxingGifts = new ArrayList<>();
    /** userId → giftId → star gifts collected. */
    private final Map<Integer, Map<Integer, Integer>> collected = new HashMap<>();
    private final JsonObject tianxingRules;

    VoicePkApi(Api api, State state) {
        this.api = api;
        this.state = state;
        JsonObject seed;
        try {
            seed = state.seedFile("voice_pk");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonElement e : State.array(seed, "paipaiRooms")) {
            JsonObject o = e.getAsJsonObject();
            liveHours.put(o.get("chatRoomId").getAsInt(), o.get("liveHours").getAsDouble());
        }
        for (JsonElement e : State.array(seed, "applications")) {
            applications.add(e.getAsJsonObject());
        }
        for (JsonElement e : State.array(seed, "deals")) {
            deals.add(e.getAsJsonObject());
        }
        for (JsonElement e : State.array(seed, "tianxingGifts")) {
            tianxingGifts.add(e.getAsJsonObject());
        }
        for (JsonElement e : State.array(seed, "tianxingCollected")) {
            JsonObject o = e.getAsJsonObject();
            collected.computeIfAbsent(o.get("userId").getAsInt(), k -> new HashMap<>())
                    .put(o.get("giftId").getAsInt(), o.get("num").getAsInt());
        }
        tianxingRules = seed.getAsJsonObject("tianxingRules");
        api.route(ROOM + "getUserSqSpJl" + V, "GET", true, this::myApplication);
        api.route(ROOM + "qxsmsq" + V, "POST", true, this::cancelApplication);
        api.route(ROOM + "getppkbd" + V, "GET", false, this::rankings);
        api.route(ROOM + "getPpFjLsInfo" + V, "GET", false, this::turnover);
        api.route(GIFT + "getTxGiftConfigInfo" + V, "GET", true, this::tianxing);
    }

    private JsonObject waitingApplication(int roomId, int userId) {
        for (JsonObject a : applications) {
            if (a.get("chatRoomId").getAsInt() == roomId && a.get("userId").getAsInt() == userId
                    && a.get("status").getAsInt() == 0) {
                return a;
            }
        }
        return null;
    }

    /** The signed-in member's waiting application in the room: who, the relation on offer, the token gift, the return blind box. */
    private Api.Result myApplication(Request r) {
        Integer room = r.getInt("chatRoomId");
        JsonObject a = room == null ? null : waitingApplication(room, r.user.id);
        if (a == null) {
            return new Api.Result("", null);
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", a.get("id").getAsInt());
        o.add("sendUserInfo", api.person(r.user, r.user));
        JsonObject content = new JsonObject();
        content.addProperty("name", a.get("relation").getAsString());
        o.add("contentInfo", content);
        o.add("xwGiftInfo", a.get("tokenGift"));
        if (a.get("blindBox").getAsBoolean()) {
            JsonObject box = new JsonObject();
            box.addProperty("name", "回赠盲盒");
            o.add("hzmhGiftInfo", box);
        }
        return new Api.Result("", o);
    }

    /** Withdraws the member's waiting application in the room. */
    private Api.Result cancelApplication(Request r) {
        Integer room = r.getInt("chatRoomId");
        JsonObject a = room == null ? null : waitingApplication(room, r.user.id);
        if (a == null) {
            throw new Api.Fail(500, "没有待处理的上拍申请");
        }
        a.addProperty("status", 3);
        return new Api.Result("已取消上拍申请", null);
    }

    /**
     * The pairs of closed auctions, the dearest first, in the room when chatRoomId is sent (else all rooms), within
     * the day (queryType 1), the last 7 days (2), 30 days (3) or ever (none). zsj: the bidder's total in that window.
     */
    private Api.Result rankings(Request r) {
        Integer room = r.getInt("chatRoomId");
        Integer type = r.getInt("queryType");
        int days = type == null ? Integer.MAX_VALUE : type == 1 ? 1 : type == 2 ? 7 : 30;
        List<JsonObject> chosen = new ArrayList<>();
        Map<Integer, Double> totals = new HashMap<>();
        for (JsonObject d : deals) {
            if (room != null && d.get("chatRoomId").getAsInt() != room || d.get("daysAgo").getAsInt() >= days) {
                continue;
            }
            chosen.add(d);
            totals.merge(d.get("userId").getAsInt(), d.get("amount").getAsDouble(), Double::sum);
        }
        chosen.sort((a, b) -> Double.compare(b.get("amount").getAsDouble(), a.get("amount").getAsDouble()));
        JsonArray items = new JsonArray();
        for (JsonObject d : chosen) {
            User bidder = state.userById(d.get("userId").getAsInt());
            User onStage = state.userById(d.get("toUserId").getAsInt());
            JsonObject o = new JsonObject();
            o.addProperty("userId", bidder.id);
            o.add("userInfo", api.person(bidder, null));
            o.addProperty("toUserId", onStage.id);
            o.add("toUserInfo", api.person(onStage, null));
            o.addProperty("zsj", totals.get(bidder.id));
            o.addProperty("ppAmount", d.get("amount").getAsDouble());
            items.add(o);
        }
        return new Api.Result("", Api.page(items, r));
    }

    /** The room's turnover: hours live, total, yesterday's and today's, and today's flow hour by hour (latest first). */
    private Api.Result turnover(Request r) {
        Integer room = r.getInt("chatRoomId");
        if (room == null || !liveHours.containsKey(room)) {
            throw new Api.Fail(500, "房间不存在");
        }
        double total = 0, yesterday = 0, today = 0;
        Map<Integer, Double> hours = new HashMap<>();
        for (JsonObject d : deals) {
            if (d.get("chatRoomId").getAsInt() != room) {
                continue;
            }
            double amount = d.get("amount").getAsDouble();
            int daysAgo = d.get("daysAgo").getAsInt();
            total += amount;
            if (daysAgo == 1) {
                yesterday += amount;
            } else if (daysAgo == 0) {
                today += amount;
                hours.merge(d.get("hour").getAsInt(), amount, Double::sum);
            }
        }
        JsonArray list = new JsonArray();
        String date = LocalDate.now().toString();
        hours.keySet().stream().sorted((a, b) -> b - a).forEach(h -> {
            JsonObject o = new JsonObject();
            o.addProperty("dateStr", String.format("%s %02d:00-%02d:00", date, h, h + 1));
            o.addProperty("ls", hours.get(h));
            list.add(o);
        });
        JsonObject o = new JsonObject();
        o.addProperty("kbsc", liveHours.get(room));
        o.addProperty("zls", total);
        o.addProperty("zrls", yesterday);
        o.addProperty("jrls", today);
        o.add("jrList", list);
        return new Api.Result("", o);
    }

    /**
     * The star gifts with the number the member holds of each; a synthesis takes one of every gift, so the member
     * can synthesise as many times as the scarcest gift is held.
     */
    private Api.Result tianxing(Request r) {
        Map<Integer, Integer> mine = collected.getOrDefault(r.user.id, Map.of());
        JsonArray gifts = new JsonArray();
        int canSynthesise = Integer.MAX_VALUE;
        for (JsonObject g : tianxingGifts) {
            JsonObject o = g.deepCopy();
            int held = mine.getOrDefault(g.get("id").getAsInt(), 0);
            o.addProperty("haveXzNum", held);
            gifts.add(o);
            canSynthesise = Math.min(canSynthesise, held / tianxingRules.get("perSynthesis").getAsInt());
        }
        JsonObject o = new JsonObject();
        o.add("giftList", gifts);
        o.addProperty("hcSumNum", 0);
        o.addProperty("canHcSumNum", gifts.size() == 0 ? 0 : canSynthesise);
        o.addProperty("mhsyCount", 0);
        o.addProperty("content", tianxingRules.get("content").getAsString());
        o.addProperty("zysx", tianxingRules.get("zysx").getAsString());
        o.addProperty("swContent", tianxingRules.get("swContent").getAsString());
        return new Api.Result("", o);
    }
}
