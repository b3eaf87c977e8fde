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
 * beside seed.json): a member's paipai application and its cancelling, the host's queue, the auction and its deal
 * (gifts to the one on stage are the bids), the paipai rankings and a room's turnover, the star-gift collection, its
 * synthesis and gift redemption, lucky bags, headlines, and cross-room PK (invite, answer, add time, leave); the
 * room's changes reach the rooms over the voice-room socket.
 */
final class VoicePkApi {
    private static final String ROOM = "app/api/chatRoom/";
    private static final String GIFT = "app/api/gitf/";
    private static final String V = "/v1_0_0";

    private final Api api;
    private final State state;
    private final VoiceApi voice;
    /** chatRoomId → hours the room has been live. */
    private final Map<Integer, Double> liveHours = new HashMap<>();
    /** chatRoomId → the user who hosts its paipai (reviews the queue). */
    private final Map<Integer, Integer> hosts = new HashMap<>();
    /** Applications to go on stage: id, chatRoomId, userId, relation, tokenGift, blindBox, status (0 waiting, 1 approved, 2 refused, 3 cancelled). */
    private final List<JsonObject> applications = new ArrayList<>();
    /** Closed auctions: chatRoomId, userId (bidder), toUserId (the one on stage), amount, daysAgo, hour. */
    private final List<JsonObject> deals = new ArrayList<>();
    /** The relations one may put up for auction (id, name) and the token gifts that open the bidding (id, name, url, price). */
    private final List<JsonObject> relations = new ArrayList<>();
    private final List<JsonObject> tokenGifts = new ArrayList<>();
    /** Rooms whose auction is under way → where their public screen stood when it started (bids are gifts after it). */
    private final Map<Integer, Integer> auctions = new HashMap<>();
    private final List<JsonObject> tianxingGifts = new ArrayList<>();
    /** userId → giftId → star gifts collected: the seed's, and those sent in voice rooms. */
    private final Map<Integer, Map<Integer, Integer>> collected = new HashMap<>();
    private final JsonObject tianxingRules;
    /** userId → syntheses done; userId → gift redemptions left (one a synthesis); what a redemption may give. */
    private final Map<Integer, Integer> synthesised = new HashMap<>();
    private final Map<Integer, Integer> redemptions = new HashMap<>();
    private final List<JsonObject> tianxingBox = new ArrayList<>();
    /** Lucky bags sent: id, chatRoomId, userId (sender), cytjType, content, sent (ms), from (the public screen's size then), takenBy. */
    private final List<JsonObject> luckyBags = new ArrayList<>();
    /** What a lucky bag holds (coins, from the sender's balance) and its countdown. */
    private final JsonObject luckyBagRules;
    /** What a headline costs (coins, from the balance) and how long it stays up. */
    private final JsonObject headlineRules;
    /** Rooms open to cross-room PK: chatRoomId, userId (the host). */
    private final List<JsonObject> pkRooms = new ArrayList<>();
    /** PK invitations: id (the pkId), chatRoomId (from), toChatRoomId, pkType, status (0 waiting, 1 accepted, 2 refused), sent (ms). */
    private final List<JsonObject> invitations = new ArrayList<>();
    /** PKs under way: id, chatRoomId, toChatRoomId, endsAt (ms). */
    private final List<JsonObject> pks = new ArrayList<>();
    /** Headlines sent, the latest last: chatRoomId, userId, text. */
    private final List<JsonObject> headlines = new ArrayList<>();

    VoicePkApi(Api api, State state, VoiceApi voice) {
        this.api = api;
        this.state = state;
        this.voice = voice;
        JsonObject seed;
        try {
            seed = state.seedFile("voice_pk");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonElement e : State.array(seed, "paipaiRooms")) {
            JsonObject o = e.getAsJsonObject();
            liveHours.put(o.get("chatRoomId").getAsInt(), o.get("liveHours").getAsDouble());
            hosts.put(o.get("chatRoomId").getAsInt(), o.get("hostUserId").getAsInt());
        }
        for (JsonElement e : State.array(seed, "applications")) {
            applications.add(e.getAsJsonObject());
        }
        for (JsonElement e : State.array(seed, "deals")) {
            deals.add(e.getAsJsonObject());
        }
        for (JsonElement e : State.array(seed, "relations")) {
            relations.add(e.getAsJsonObject());
        }
        for (JsonElement e : State.array(seed, "tokenGifts")) {
            tokenGifts.add(e.getAsJsonObject());
        }
        // The star gifts are gifts of the rooms' catalogue (live.json), named here by their ids.
        for (JsonElement e : State.array(seed, "tianxingGifts")) {
            tianxingGifts.add(api.live.gift(e.getAsInt()));
        }
        for (JsonElement e : State.array(seed, "tianxingCollected")) {
            JsonObject o = e.getAsJsonObject();
            collected.computeIfAbsent(o.get("userId").getAsInt(), k -> new HashMap<>())
                    .put(o.get("giftId").getAsInt(), o.get("num").getAsInt());
        }
        tianxingRules = seed.getAsJsonObject("tianxingRules");
        for (JsonElement e : State.array(seed, "tianxingBox")) {
            tianxingBox.add(e.getAsJsonObject());
        }
        luckyBagRules = seed.getAsJsonObject("luckyBag");
        headlineRules = seed.getAsJsonObject("headline");
        for (JsonElement e : State.array(seed, "pkRooms")) {
            pkRooms.add(e.getAsJsonObject());
        }
        for (JsonElement e : State.array(seed, "pks")) {
            JsonObject pk = e.getAsJsonObject();
            pk.addProperty("endsAt", System.currentTimeMillis() + pk.remove("endsInSeconds").getAsLong() * 1000);
            pks.add(pk);
        }
        for (JsonElement e : State.array(seed, "pkInvitations")) {
            JsonObject inv = e.getAsJsonObject();
            inv.addProperty("sent", System.currentTimeMillis());
            invitations.add(inv);
        }
        api.route(ROOM + "getUserSqSpJl" + V, "GET", true, this::myApplication);
        api.route(ROOM + "qxsmsq" + V, "POST", true, this::cancelApplication);
        api.route(ROOM + "getPpContentList" + V, "GET", true, r -> new Api.Result("", array(relations)));
        api.route(ROOM + "getPpXwList" + V, "GET", true, r -> new Api.Result("", array(tokenGifts)));
        api.route(ROOM + "sqsp" + V, "POST", true, this::apply);
        api.route(ROOM + "ksPp" + V, "POST", true, r -> auction(r, true));
        api.route(ROOM + "endPp" + V, "POST", true, r -> auction(r, false));
        api.route(ROOM + "getSpSqList" + V, "GET", true, this::queue);
        api.route(ROOM + "clspsq" + V, "POST", true, this::review);
        api.route(ROOM + "getppkbd" + V, "GET", false, this::rankings);
        api.route(ROOM + "getPpFjLsInfo" + V, "GET", false, this::turnover);
        api.route("app/api/user/getUserRelationList" + V, "GET", false, this::userRelations);
        api.route(GIFT + "getTxGiftConfigInfo" + V, "GET", true, this::tianxing);
        api.route(GIFT + "hcXzGift" + V, "POST", true, this::synthesise);
        api.route("app/api/interstellar/exchangeGift" + V, "POST", true, this::redeem);
        api.route(ROOM + "sendRedPacket" + V, "POST", true, this::sendLuckyBag);
        api.route(ROOM + "getFdInfo" + V, "GET", true, this::luckyBag);
        api.route(GIFT + "drawDownFd" + V, "POST", true, this::grabLuckyBag);
        api.route(ROOM + "getRandomPkInfo" + V, "GET", true, this::randomPk);
        api.route(ROOM + "getRecommendedPkFriendList" + V, "GET", true, r -> pkList(r, true));
        api.route(ROOM + "getRecommendedPkUserList" + V, "GET", true, r -> pkList(r, false));
        api.route(ROOM + "initiateKfPk" + V, "POST", true, this::invitePk);
        api.route(ROOM + "handleKfPkInitiate" + V, "POST", true, this::answerPk);
        api.route(ROOM + "addPkTime" + V, "POST", true, this::addPkTime);
        api.route(ROOM + "tuichuPk" + V, "POST", true, this::exitPk);
        api.route(ROOM + "getFrontPageConfig" + V, "GET", true, this::headlineConfig);
        api.route(ROOM + "sendFrontPage" + V, "POST", true, this::sendHeadline);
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

    /** An application as the paipai dialogs read it: who, the relation on offer, the token gift, the return blind box. */
    private JsonObject application(JsonObject a, User viewer) {
        User applicant = state.userById(a.get("userId").getAsInt());
        JsonObject o = new JsonObject();
        o.addProperty("id", a.get("id").getAsInt());
        o.addProperty("sendUserId", applicant.id);
        o.add("sendUserInfo", api.person(applicant, viewer));
        JsonObject content = new JsonObject();
        content.addProperty("name", a.get("relation").getAsString());
        o.add("contentInfo", content);
        o.add("xwGiftInfo", a.get("tokenGift"));
        if (a.get("blindBox").getAsBoolean()) {
            JsonObject box = new JsonObject();
            box.addProperty("name", "回赠盲盒");
            o.add("hzmhGiftInfo", box);
        }
        return o;
    }

    /** The signed-in member's waiting application in the room (none: no data). */
    private Api.Result myApplication(Request r) {
        Integer room = r.getInt("chatRoomId");
        JsonObject a = room == null ? null : waitingApplication(room, r.user.id);
        return new Api.Result("", a == null ? null : application(a, r.user));
    }

    private void checkHost(Request r, Integer room) {
        if (room == null || !hosts.containsKey(room)) {
            throw new Api.Fail(500, "房间不存在");
        }
        if (hosts.get(room) != r.user.id) {
            throw new Api.Fail(500, "只有主持人可以审核上拍申请");
        }
    }

    /** The room's waiting applications in the order they came (pm: place in the queue). */
    private Api.Result queue(Request r) {
        Integer room = r.getInt("chatRoomId");
        if (room == null || !hosts.containsKey(room)) {
            throw new Api.Fail(500, "房间不存在");
        }
        JsonArray items = new JsonArray();
        for (JsonObject a : applications) {
            if (a.get("chatRoomId").getAsInt() == room && a.get("status").getAsInt() == 0) {
                JsonObject o = application(a, r.user);
                o.addProperty("pm", items.size() + 1);
                items.add(o);
            }
        }
        return new Api.Result("", items);
    }

    /** The host approves (status 1) or refuses (0) toUserId's waiting application. */
    private Api.Result review(Request r) {
        Integer room = r.getInt("chatRoomId");
        checkHost(r, room);
        Integer applicant = r.getInt("toUserId");
        JsonObject a = applicant == null ? null : waitingApplication(room, applicant);
        if (a == null) {
            throw new Api.Fail(500, "申请不存在");
        }
        boolean approve = Integer.valueOf(1).equals(r.getInt("status"));
        a.addProperty("status", approve ? 1 : 2);
        // The room hears the applicant went on stage (push 405) or was refused (404).
        paipaiPush(room, approve ? 405 : 404);
        return new Api.Result(approve ? "已同意上拍" : "已拒绝上拍", null);
    }

    private static JsonObject byId(List<JsonObject> list, Integer id) {
        for (JsonObject o : list) {
            if (id != null && o.get("id").getAsInt() == id) {
                return o;
            }
        }
        return null;
    }

    /** A member applies to go on stage with a relation and a token gift; one waiting application a member, none for the host. */
    private Api.Result apply(Request r) {
        Integer room = r.getInt("chatRoomId");
        if (room == null || !hosts.containsKey(room)) {
            throw new Api.Fail(500, "房间不存在");
        }
        if (hosts.get(room) == r.user.id) {
            throw new Api.Fail(500, "主持人不能申请上拍");
        }
        if (waitingApplication(room, r.user.id) != null) {
            throw new Api.Fail(500, "您已申请上拍，请等待主持人审核");
        }
        JsonObject relation = byId(relations, r.getInt("ppContentId"));
        JsonObject gift = byId(tokenGifts, r.getInt("pmxwGiftId"));
        if (relation == null || gift == null) {
            throw new Api.Fail(500, relation == null ? "请选择拍卖关系" : "请选择起拍信物");
        }
        JsonObject a = new JsonObject();
        a.addProperty("id", applications.stream().mapToInt(o -> o.get("id").getAsInt()).max().orElse(0) + 1);
        a.addProperty("chatRoomId", room);
        a.addProperty("userId", r.user.id);
        a.addProperty("relation", relation.get("name").getAsString());
        a.add("tokenGift", gift.deepCopy());
        a.addProperty("blindBox", false);
        a.addProperty("status", 0);
        applications.add(a);
        paipaiPush(room, 402);
        return new Api.Result("已申请上拍，等待主持人审核", null);
    }

    /** The host starts (start) or ends the room's auction. */
    private Api.Result auction(Request r, boolean start) {
        Integer room = r.getInt("chatRoomId");
        if (room == null || !hosts.containsKey(room)) {
            throw new Api.Fail(500, "房间不存在");
        }
        if (hosts.get(room) != r.user.id) {
            throw new Api.Fail(500, start ? "只有主持人可以开拍" : "只有主持人可以结束拍卖");
        }
        if (start == auctions.containsKey(room)) {
            throw new Api.Fail(500, start ? "拍卖已开始" : "拍卖未开始");
        }
        List<JsonObject> screen = voice.room(room).messages;
        if (start) {
            auctions.put(room, screen.size());
            return new Api.Result("已开拍", null);
        }
        int from = auctions.remove(room);
        // The one on stage is the latest approved applicant; the bids are the gifts sent to them since the start.
        JsonObject onStage = null;
        for (JsonObject a : applications) {
            if (a.get("chatRoomId").getAsInt() == room && a.get("status").getAsInt() == 1) {
                onStage = a;
            }
        }
        Map<Integer, Double> bids = new HashMap<>();
        for (int i = from; onStage != null && i < screen.size(); i++) {
            JsonObject d = screen.get(i).getAsJsonObject("details");
            if (d.has("toUserInfo") && d.getAsJsonObject("toUserInfo").get("userId").getAsInt() == onStage.get("userId").getAsInt()) {
                bids.merge(d.get("sendUserId").getAsInt(), d.get("amount").getAsDouble(), Double::sum);
            }
        }
        // The highest bidder wins: the deal counts in the rankings, and the room sees the result (push 407, type 1; 0: no deal).
        JsonObject result = null;
        if (!bids.isEmpty()) {
            onStage.addProperty("status", 4);
            Map.Entry<Integer, Double> best = bids.entrySet().stream().max(Map.Entry.comparingByValue()).get();
            JsonObject deal = new JsonObject();
            deal.addProperty("chatRoomId", room);
            deal.addProperty("userId", best.getKey());
            deal.addProperty("toUserId", onStage.get("userId").getAsInt());
            deal.addProperty("amount", best.getValue());
            deal.addProperty("relation", onStage.get("relation").getAsString());
            deal.addProperty("daysAgo", 0);
            deal.addProperty("hour", java.time.LocalTime.now().getHour());
            deals.add(deal);
            result = new JsonObject();
            result.add("userinfo1", api.person(state.userById(onStage.get("userId").getAsInt()), null));
            result.add("userinfo2", api.person(state.userById(best.getKey()), null));
            JsonObject relation = new JsonObject();
            relation.addProperty("name", onStage.get("relation").getAsString());
            result.add("contentInfo", relation);
            for (JsonObject o : relations) {
                if (o.get("name").getAsString().equals(onStage.get("relation").getAsString())) {
                    result.addProperty("ppkDays", o.get("days").getAsInt());
                }
            }
            result.addProperty("ppAmount", best.getValue());
            result.addProperty("time", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        }
        JsonObject push = new JsonObject();
        push.addProperty("pushType", 407);
        push.addProperty("type", result == null ? 0 : 1);
        if (result != null) {
            push.add("details", result);
        }
        pushTo(room, push);
        return new Api.Result("拍卖已结束", null);
    }

    /** Tells the paipai room its queue or stage changed (402 applied, 403 cancelled, 404 refused, 405 on stage). */
    private void paipaiPush(int room, int type) {
        JsonObject push = new JsonObject();
        push.addProperty("pushType", type);
        pushTo(room, push);
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    /** Withdraws the member's waiting application in the room. */
    private Api.Result cancelApplication(Request r) {
        Integer room = r.getInt("chatRoomId");
        JsonObject a = room == null ? null : waitingApplication(room, r.user.id);
        if (a == null) {
            throw new Api.Fail(500, "没有待处理的上拍申请");
        }
        a.addProperty("status", 3);
        paipaiPush(room, 403);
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
        JsonObject page = Api.page(items, r);
        return new Api.Result("", page.getAsJsonArray("list"), page.get("total").getAsInt());
    }

    /** The relations that closed auctions gave viewUserId, the latest first: both users, the relation, since when. */
    private Api.Result userRelations(Request r) {
        Integer user = r.getInt("viewUserId");
        JsonArray items = new JsonArray();
        deals.stream().filter(d -> user != null && (d.get("userId").getAsInt() == user || d.get("toUserId").getAsInt() == user))
                .sorted((a, b) -> a.get("daysAgo").getAsInt() - b.get("daysAgo").getAsInt()).forEach(d -> {
                    JsonObject o = new JsonObject();
                    for (String side : new String[]{"userId", "toUserId"}) {
                        User u = state.userById(d.get(side).getAsInt());
                        o.addProperty(side, u.id);
                        o.add(side.equals("userId") ? "userInfo" : "toUserInfo", api.person(u, null));
                    }
                    o.addProperty("relationName", d.has("relation") ? d.get("relation").getAsString() : "");
                    o.addProperty("createTime", LocalDate.now().minusDays(d.get("daysAgo").getAsInt()) + " 00:00:00");
                    items.add(o);
                });
        return new Api.Result("", items);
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
        o.addProperty("hcSumNum", synthesised.getOrDefault(r.user.id, 0));
        o.addProperty("canHcSumNum", gifts.size() == 0 ? 0 : canSynthesise);
        o.addProperty("mhsyCount", redemptions.getOrDefault(r.user.id, 0));
        o.addProperty("content", tianxingRules.get("content").getAsString());
        o.addProperty("zysx", tianxingRules.get("zysx").getAsString());
        o.addProperty("swContent", tianxingRules.get("swContent").getAsString());
        return new Api.Result("", o);
    }

    /** A star gift sent in a voice room counts into its sender's collection. */
    void collect(int userId, int giftId, int num) {
        for (JsonObject g : tianxingGifts) {
            if (g.get("id").getAsInt() == giftId) {
                collected.computeIfAbsent(userId, k -> new HashMap<>()).merge(giftId, num, Integer::sum);
            }
        }
    }

    /** Synthesis takes perSynthesis of every star gift and gives one gift redemption. */
    private Api.Result synthesise(Request r) {
        int per = tianxingRules.get("perSynthesis").getAsInt();
        Map<Integer, Integer> mine = collected.computeIfAbsent(r.user.id, k -> new HashMap<>());
        for (JsonObject g : tianxingGifts) {
            if (mine.getOrDefault(g.get("id").getAsInt(), 0) < per) {
                throw new Api.Fail(500, "天星礼物未集齐，不能合成");
            }
        }
        for (JsonObject g : tianxingGifts) {
            mine.merge(g.get("id").getAsInt(), -per, Integer::sum);
        }
        JsonObject o = new JsonObject();
        o.addProperty("hcSumNum", synthesised.merge(r.user.id, 1, Integer::sum));
        o.addProperty("mhsyCount", redemptions.merge(r.user.id, 1, Integer::sum));
        return new Api.Result("合成成功", o);
    }

    /** A redemption opens the blind box: one of its gifts, at random. */
    private Api.Result redeem(Request r) {
        int left = redemptions.getOrDefault(r.user.id, 0);
        if (left <= 0 || tianxingBox.isEmpty()) {
            throw new Api.Fail(500, "没有兑换礼品次数");
        }
        redemptions.put(r.user.id, left - 1);
        JsonObject gift = tianxingBox.get(java.util.concurrent.ThreadLocalRandom.current().nextInt(tianxingBox.size()));
        return new Api.Result("恭喜获得" + gift.get("name").getAsString(), gift);
    }

    private JsonObject luckyBagOf(Integer id) {
        for (JsonObject bag : luckyBags) {
            if (id != null && bag.get("id").getAsInt() == id) {
                return bag;
            }
        }
        throw new Api.Fail(500, "福袋不存在");
    }

    /** Whether the user met the bag's condition: in the room owner's fan club (cytjType 0), or said its password in the room since (1). */
    private boolean luckyBagDone(JsonObject bag, User u) {
        VoiceApi.Room room = voice.room(bag.get("chatRoomId").getAsInt());
        if (bag.get("cytjType").getAsInt() == 0) {
            return api.live.fanClubs.getOrDefault(room.ownerId, Map.of()).containsKey(u.id);
        }
        for (int i = bag.get("from").getAsInt(); i < room.messages.size(); i++) {
            JsonObject d = room.messages.get(i).getAsJsonObject("details");
            if (d.get("sendUserId").getAsInt() == u.id && d.has("contentInfo")
                    && d.getAsJsonObject("contentInfo").get("content").getAsString().equals(bag.get("content").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** A lucky bag from the sender's balance in their room; every voice room hears of it (push 306, WEB_SOCKET_TYPE_FAFUDAI_ALL). */
    private Api.Result sendLuckyBag(Request r) {
        Integer roomId = r.getInt("chatRoomId");
        VoiceApi.Room room = roomId == null ? null : voice.room(roomId);
        Integer type = r.getInt("cytjType");
        String content = r.get("content");
        if (room == null || !room.online.contains(r.user.id)) {
            throw new Api.Fail(500, "请先进入房间");
        }
        if (type == null || type != 0 && type != 1 || type == 1 && (content == null || content.isBlank())) {
            throw new Api.Fail(500, "请设置参与条件");
        }
        int coins = luckyBagRules.get("coins").getAsInt();
        if (r.user.availableMmb < coins) {
            throw new Api.Fail(500, "余额不足，请先充值");
        }
        r.user.availableMmb -= coins;
        JsonObject bag = new JsonObject();
        bag.addProperty("id", luckyBags.size() + 1);
        bag.addProperty("chatRoomId", roomId);
        bag.addProperty("userId", r.user.id);
        bag.addProperty("cytjType", type);
        bag.addProperty("content", type == 1 ? content.trim() : "");
        bag.addProperty("sent", System.currentTimeMillis());
        bag.addProperty("from", room.messages.size());
        bag.addProperty("takenBy", 0);
        luckyBags.add(bag);
        JsonObject details = new JsonObject();
        details.addProperty("sendUserId", r.user.id);
        details.add("sendUserInfo", api.person(r.user, null));
        JsonObject push = new JsonObject();
        push.addProperty("pushType", 306);
        push.addProperty("pushTypeAll", 306);
        push.addProperty("objectId", bag.get("id").getAsInt());
        push.addProperty("chatRoomId", String.valueOf(roomId));
        push.addProperty("chatRoomType", room.type);
        push.addProperty("chatRoomName", room.title);
        push.add("details", details);
        if (state.sockets != null) {
            state.sockets.pushToRooms(Sockets.VOICE_ROOM, envelope(push));
        }
        return new Api.Result("福袋已发出", push);
    }

    /** The bag as the grab dialog shows it: its condition, the seconds left of its countdown, whether the caller met it. */
    private Api.Result luckyBag(Request r) {
        JsonObject bag = luckyBagOf(r.getInt("fdId"));
        long left = luckyBagRules.get("seconds").getAsLong() - (System.currentTimeMillis() - bag.get("sent").getAsLong()) / 1000;
        JsonObject o = new JsonObject();
        o.addProperty("id", bag.get("id").getAsString());
        o.addProperty("type", 0);
        o.addProperty("cytjType", bag.get("cytjType").getAsInt());
        o.addProperty("content", bag.get("content").getAsString());
        o.addProperty("djs", Math.max(0, left));
        o.addProperty("isWcTj", luckyBagDone(bag, r.user) ? 1 : 0);
        return new Api.Result("", o);
    }

    /** The first member who met the condition takes the bag's coins. */
    private Api.Result grabLuckyBag(Request r) {
        JsonObject bag = luckyBagOf(r.getInt("fdId"));
        if (bag.get("userId").getAsInt() == r.user.id) {
            throw new Api.Fail(500, "不能抢自己的福袋");
        }
        if (bag.get("takenBy").getAsInt() != 0) {
            throw new Api.Fail(500, "福袋已被抢走了");
        }
        if (!luckyBagDone(bag, r.user)) {
            throw new Api.Fail(500, bag.get("cytjType").getAsInt() == 0 ? "请先加入粉丝团" : "请先发送评论口令");
        }
        bag.addProperty("takenBy", r.user.id);
        int coins = luckyBagRules.get("coins").getAsInt();
        r.user.availableMmb += coins;
        return new Api.Result("恭喜抢到福袋，获得" + coins + "金币", null);
    }

    /** The headline's terms as the input sheet shows them. */
    private Api.Result headlineConfig(Request r) {
        JsonObject o = new JsonObject();
        o.addProperty("content", String.format("发送头条需%s金币，展示%s秒", headlineRules.get("price").getAsString(),
                headlineRules.get("seconds").getAsString()));
        return new Api.Result("", o);
    }

    /** Puts up a headline from the room: its price comes out of the sender's balance. */
    private Api.Result sendHeadline(Request r) {
        Integer room = r.getInt("chatRoomId");
        String text = r.get("text");
        if (room == null) {
            throw new Api.Fail(500, "房间不存在");
        }
        if (text == null || text.isBlank()) {
            throw new Api.Fail(500, "请输入头条内容");
        }
        double price = headlineRules.get("price").getAsDouble();
        if (r.user.availableMmb < price) {
            throw new Api.Fail(500, "余额不足");
        }
        r.user.availableMmb -= price;
        JsonObject h = new JsonObject();
        h.addProperty("chatRoomId", room);
        h.addProperty("userId", r.user.id);
        h.addProperty("text", text);
        headlines.add(h);
        JsonObject o = new JsonObject();
        o.addProperty("chatRoomId", room);
        o.addProperty("content", text);
        o.add("sendUserInfo", api.person(r.user, r.user));
        // Every voice room hears of the headline (push type 19), with the room it points to.
        JsonObject headline = new JsonObject();
        headline.addProperty("frontPageChatRoomId", room);
        headline.addProperty("frontPageContent", text);
        JsonObject details = new JsonObject();
        details.add("sendUserInfo", api.person(r.user, null));
        details.add("msgInfoVo", headline);
        JsonObject push = new JsonObject();
        push.addProperty("pushType", 19);
        push.add("details", details);
        if (state.sockets != null) {
            state.sockets.pushToRooms(Sockets.VOICE_ROOM, envelope(push));
        }
        return new Api.Result("头条已发送", o);
    }

    /** A push as the voice-room socket sends it ({status, msg, data}). */
    private static String envelope(JsonObject push) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("status", 200);
        envelope.addProperty("msg", "");
        envelope.add("data", push);
        return envelope.toString();
    }

    /** Sends push to everyone in voice room room. */
    private void pushTo(int room, JsonObject push) {
        push.addProperty("chatRoomId", String.valueOf(room));
        if (state.sockets != null) {
            state.sockets.pushToRoom(Sockets.VOICE_ROOM + room, envelope(push), -1);
        }
    }

    /** Seconds an invitation waits for the other room's answer. */
    private static final int PK_ANSWER_SECONDS = 60;
    /** How long an accepted PK runs. */
    private static final int PK_MINUTES = 10;

    /** A PK room as the PK lists read it: the room, its host, and the state of an invitation sent to it (type 1, djs left; -1 none). */
    private JsonObject pkRoom(JsonObject room, User viewer) {
        JsonObject o = new JsonObject();
        int roomId = room.get("chatRoomId").getAsInt();
        o.addProperty("chatRoomId", roomId);
        o.add("userInfo", api.person(state.userById(room.get("userId").getAsInt()), viewer));
        o.addProperty("type", -1);
        for (JsonObject inv : invitations) {
            long left = PK_ANSWER_SECONDS - (System.currentTimeMillis() - inv.get("sent").getAsLong()) / 1000;
            if (inv.get("toChatRoomId").getAsInt() == roomId && inv.get("status").getAsInt() == 0 && left > 0) {
                o.addProperty("type", 1);
                o.addProperty("djs", left);
            }
        }
        return o;
    }

    /** The PK rooms of other hosts (friends: hosts the member follows). */
    private Api.Result pkList(Request r, boolean friends) {
        JsonArray items = new JsonArray();
        for (JsonObject room : pkRooms) {
            int host = room.get("userId").getAsInt();
            if (host != r.user.id && (!friends || r.user.follows.contains(host))) {
                items.add(pkRoom(room, r.user));
            }
        }
        return new Api.Result("", Api.page(items, r));
    }

    /** A room of another host open to PK, picked at random; none when there is none. */
    private Api.Result randomPk(Request r) {
        List<JsonObject> others = new ArrayList<>();
        for (JsonObject room : pkRooms) {
            if (room.get("userId").getAsInt() != r.user.id) {
                others.add(room);
            }
        }
        if (others.isEmpty()) {
            return new Api.Result("", null);
        }
        return new Api.Result("", pkRoom(others.get((int) (Math.random() * others.size())), r.user));
    }

    /** The member's room invites toChatRoomId to a PK; the other room has PK_ANSWER_SECONDS to answer. */
    private Api.Result invitePk(Request r) {
        Integer from = r.getInt("chatRoomId");
        Integer to = r.getInt("toChatRoomId");
        boolean known = false;
        for (JsonObject room : pkRooms) {
            known |= to != null && room.get("chatRoomId").getAsInt() == to;
        }
        if (from == null || !known || from.equals(to)) {
            throw new Api.Fail(500, "房间不存在");
        }
        JsonObject inv = new JsonObject();
        inv.addProperty("id", invitations.size() + 1);
        inv.addProperty("chatRoomId", from);
        inv.addProperty("toChatRoomId", to);
        inv.addProperty("pkType", r.getInt("pkType") == null ? 1 : r.getInt("pkType"));
        inv.addProperty("status", 0);
        inv.addProperty("sent", System.currentTimeMillis());
        invitations.add(inv);
        // The invited room hears of it (push 104, WEB_SOCKET_TYPE_PK_YAOQING_ALL): the pkId, and the inviting host and room.
        VoiceApi.Room room = voice.room(from);
        JsonObject details = new JsonObject();
        details.add("sendUserInfo", api.person(r.user, null));
        details.addProperty("chatRoomId", String.valueOf(from));
        details.addProperty("chatRoomThirdId", String.valueOf(from));
        details.addProperty("chatRoomName", room == null ? "" : room.title);
        details.addProperty("pkType", inv.get("pkType").getAsInt());
        JsonObject push = new JsonObject();
        push.addProperty("pushType", 104);
        push.addProperty("objectId", inv.get("id").getAsInt());
        push.add("details", details);
        pushTo(to, push);
        return new Api.Result("已发送PK邀请，等待对方应答", null);
    }

    /** The host of the invited room accepts (status 4: the PK starts) or refuses (2) invitation pkId while it still waits. */
    private Api.Result answerPk(Request r) {
        Integer room = r.getInt("chatRoomId");
        Integer pkId = r.getInt("pkId");
        JsonObject inv = null;
        for (JsonObject i : invitations) {
            if (pkId != null && i.get("id").getAsInt() == pkId && room != null && i.get("toChatRoomId").getAsInt() == room) {
                inv = i;
            }
        }
        if (inv == null) {
            throw new Api.Fail(500, "PK邀请不存在");
        }
        boolean host = false;
        for (JsonObject p : pkRooms) {
            host |= p.get("chatRoomId").getAsInt() == room && p.get("userId").getAsInt() == r.user.id;
        }
        if (!host) {
            throw new Api.Fail(500, "只有房主可以处理PK邀请");
        }
        long age = (System.currentTimeMillis() - inv.get("sent").getAsLong()) / 1000;
        if (inv.get("status").getAsInt() != 0 || age >= PK_ANSWER_SECONDS) {
            throw new Api.Fail(500, "PK邀请已失效");
        }
        boolean accept = Integer.valueOf(4).equals(r.getInt("status"));
        inv.addProperty("status", accept ? 1 : 2);
        if (accept) {
            JsonObject pk = new JsonObject();
            pk.addProperty("id", pks.stream().mapToInt(o -> o.get("id").getAsInt()).max().orElse(0) + 1);
            pk.addProperty("chatRoomId", inv.get("chatRoomId").getAsInt());
            pk.addProperty("toChatRoomId", room);
            pk.addProperty("endsAt", System.currentTimeMillis() + PK_MINUTES * 60_000L);
            pks.add(pk);
            // Both rooms load the PK (push 106, WEB_SOCKET_TYPE_PK_REFRESH_ROOM).
            for (int id : new int[]{inv.get("chatRoomId").getAsInt(), room}) {
                JsonObject push = new JsonObject();
                push.addProperty("pushType", 106);
                push.addProperty("objectId", pk.get("id").getAsInt());
                pushTo(id, push);
            }
        }
        return new Api.Result(accept ? "已接受PK" : "已拒绝PK", null);
    }

    /** Lengthens the room's PK under way (pkId, or the one of chatRoomId when none is sent) by time minutes. */
    private Api.Result addPkTime(Request r) {
        Integer room = r.getInt("chatRoomId");
        Integer pkId = r.getInt("pkId");
        Integer minutes = r.getInt("time");
        for (JsonObject pk : pks) {
            boolean ofRoom = room != null && (pk.get("chatRoomId").getAsInt() == room || pk.get("toChatRoomId").getAsInt() == room);
            if (ofRoom && (pkId == null || pk.get("id").getAsInt() == pkId)
                    && pk.get("endsAt").getAsLong() > System.currentTimeMillis()) {
                if (minutes == null || minutes <= 0) {
                    throw new Api.Fail(500, "加时时长有误");
                }
                pk.addProperty("endsAt", pk.get("endsAt").getAsLong() + minutes * 60_000L);
                return new Api.Result("PK已加时" + minutes + "分钟", null);
            }
        }
        throw new Api.Fail(500, "当前没有进行中的PK");
    }

    /** The room's PK under way, or null. */
    private JsonObject pkUnderWay(Integer room) {
        for (JsonObject pk : pks) {
            if (room != null && (pk.get("chatRoomId").getAsInt() == room || pk.get("toChatRoomId").getAsInt() == room)
                    && pk.get("endsAt").getAsLong() > System.currentTimeMillis()) {
                return pk;
            }
        }
        return null;
    }

    /** The room's PK under way as the room's details carry it: its id and the other room, or null. */
    JsonObject pkOf(int room) {
        JsonObject pk = pkUnderWay(room);
        if (pk == null) {
            return null;
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", pk.get("id").getAsString());
        JsonObject other = new JsonObject();
        int from = pk.get("chatRoomId").getAsInt();
        other.addProperty("chatRoomId", from == room ? pk.get("toChatRoomId").getAsInt() : from);
        o.add("toChatRoomInfo", other);
        return o;
    }

    /** The host of either room ends the PK under way. */
    private Api.Result exitPk(Request r) {
        Integer room = r.getInt("chatRoomId");
        JsonObject pk = pkUnderWay(room);
        if (pk == null) {
            throw new Api.Fail(500, "当前没有进行中的PK");
        }
        boolean host = pkRooms.stream().anyMatch(o -> o.get("chatRoomId").getAsInt() == room && o.get("userId").getAsInt() == r.user.id);
        if (!host) {
            throw new Api.Fail(500, "只有房主可以退出PK");
        }
        pk.addProperty("endsAt", System.currentTimeMillis());
        // Both rooms hear the PK is over (push 107, WEB_SOCKET_TYPE_JIESHU_PK_OUTER); the room that left loses (type 0), the other wins (1).
        for (String side : new String[]{"chatRoomId", "toChatRoomId"}) {
            int id = pk.get(side).getAsInt();
            JsonObject push = new JsonObject();
            push.addProperty("pushType", 107);
            push.addProperty("objectId", pk.get("id").getAsInt());
            push.addProperty("type", id == room ? 0 : 1);
            pushTo(id, push);
        }
        return new Api.Result("已退出PK", null);
    }
}
