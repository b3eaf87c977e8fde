package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The "me" area of the server stand-in (seed file mine.json beside seed.json): profile edit, blacklist, level,
 * teen mode, feedback, coin recharge packages and orders, and guilds (家族).
 */
final class MineApi {
    private final Api api;
    private final State state;
    /** Level steps: level and the coins one must have spent to reach it (num), lowest first. */
    private final List<JsonObject> levels = new ArrayList<>();
    /** Coins each user has spent so far (the level is computed from it). */
    private final Map<Integer, Double> spent = new HashMap<>();
    /** Teen-mode password of each user who switched it on. */
    private final Map<Integer, String> teenPasswords = new HashMap<>();
    /** Feedback sent: userId, result, picture. */
    private final List<JsonObject> feedback = new ArrayList<>();
    /** Coin packages (KindInfoBean): id, name (coins), content (price). */
    private final List<JsonObject> packages = new ArrayList<>();
    /** Recharge orders: orderId, userId, goodsId, payChannelType, price, paid (0 until a payment notice). */
    private final List<JsonObject> orders = new ArrayList<>();
    /** Guilds by id: guildId, guildName, guildNumber, noticeText, guildType, userId (the leader). */
    private final Map<Integer, JsonObject> guilds = new LinkedHashMap<>();
    /** Members of each guild (the leader included). */
    private final Map<Integer, Set<Integer>> members = new HashMap<>();
    /** Users waiting for a guild to take them in, per guild. */
    private final Map<Integer, Set<Integer>> applications = new HashMap<>();
    /** Real-name submissions (PersonInfoBean fields): id, userId, cardName, cardNo, cardFront, cardBack, cardHand, status
     * (0 waiting for review, 1 passed, 2 refused). The review itself is the platform's and is not done here. */
    private final List<JsonObject> authentications = new ArrayList<>();
    /** Kinds of dress-up items (KindInfoBean): id, name. */
    private final List<JsonObject> dressKinds = new ArrayList<>();
    /** Dress-up items users own: id, userId, categoryId, name, url, isUse (1 while worn). */
    private final List<JsonObject> dressItems = new ArrayList<>();
    /** Live rooms in each guild (ids, in the order they joined) and rooms waiting for the leader to take them in. */
    private final Map<Integer, List<String>> rooms = new HashMap<>();
    private final Map<Integer, Set<String>> roomApplications = new HashMap<>();
    /** Join applications the leader decided: guildId, userId, status (1 taken in, 2 refused). */
    private final List<JsonObject> decided = new ArrayList<>();
    /** Members who quit: guildId, userId, seen (1 once the leader has looked at the quit records). */
    private final List<JsonObject> quits = new ArrayList<>();
    /** Statistics of guild rooms by room id: per period (toDayInfo, currentWeekInfo, ...) the room's figures. */
    private final Map<String, JsonObject> roomStats = new HashMap<>();
    private int nextGuildId = 1;
    private int nextOrderId = 1;

    MineApi(Api api, State state) {
        this.api = api;
        this.state = state;
        try {
            JsonObject seed = state.seedFile("mine");
            for (JsonElement e : State.array(seed, "levels")) {
                levels.add(e.getAsJsonObject());
            }
            for (JsonElement e : State.array(seed, "spent")) {
                JsonObject o = e.getAsJsonObject();
                spent.put(o.get("userId").getAsInt(), o.get("num").getAsDouble());
            }
            for (JsonElement e : State.array(seed, "blacklists")) {
                JsonObject o = e.getAsJsonObject();
                for (JsonElement b : State.array(o, "blocked")) {
                    blacklist(o.get("userId").getAsInt()).add(b.getAsInt());
                }
            }
            for (JsonElement e : State.array(seed, "authentications")) {
                authentications.add(e.getAsJsonObject());
            }
            for (JsonElement e : State.array(seed, "dressKinds")) {
                dressKinds.add(e.getAsJsonObject());
            }
            for (JsonElement e : State.array(seed, "dressItems")) {
                dressItems.add(e.getAsJsonObject());
            }
            for (JsonElement e : State.array(seed, "packages")) {
                packages.add(e.getAsJsonObject());
            }
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("roomStats").entrySet()) {
                roomStats.put(e.getKey(), e.getValue().getAsJsonObject());
            }
            for (JsonElement e : State.array(seed, "guilds")) {
                JsonObject g = e.getAsJsonObject().deepCopy();
                int id = g.get("guildId").getAsInt();
                Set<Integer> m = new LinkedHashSet<>();
                for (JsonElement u : State.array(g, "members")) {
                    m.add(u.getAsInt());
                }
                Set<Integer> waiting = new LinkedHashSet<>();
                for (JsonElement u : State.array(g, "applicants")) {
                    waiting.add(u.getAsInt());
                }
                List<String> roomIds = new ArrayList<>();
                for (JsonElement u : State.array(g, "rooms")) {
                    roomIds.add(u.getAsString());
                }
                Set<String> roomsWaiting = new LinkedHashSet<>();
                for (JsonElement u : State.array(g, "roomApplications")) {
                    roomsWaiting.add(u.getAsString());
                }
                rooms.put(id, roomIds);
                roomApplications.put(id, roomsWaiting);
                g.remove("members");
                g.remove("applicants");
                g.remove("rooms");
                g.remove("roomApplications");
                guilds.put(id, g);
                members.put(id, m);
                applications.put(id, waiting);
                nextGuildId = Math.max(nextGuildId, id + 1);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        api.route("app/api/user/updUserInfo/v1_0_0", "POST", true, this::updateInfo);
        api.route("myInfo/addBlack", "POST", true, this::toggleBlack);
        api.route("app/api/user/getUserBlackList/v1_0_0", "GET", true, this::blackList);
        api.route("liveroom/getLevelConfigInfo", "POST", true, this::levels);
        api.route("app/api/user/updateTeenagerStatus/v1_0_0", "POST", true, this::teenMode);
        api.route("feedback/create", "POST", true, this::feedback);
        api.route("app/api/buy/getGoldTopupConfigList/v1_0_0", "GET", true, this::packages);
        api.route("app/api/buy/submitOrder/v1_0_0", "POST", true, this::submitOrder);
        api.route("payment/getOrderStatus/{orderId}", "GET", true, this::orderStatus);
        api.route("payment/alipayNotify", "POST", false, this::payNotice);
        api.route("authentication/info", "POST", true, this::authenticationInfo);
        api.route("authentication/create", "POST", true, this::authenticationCreate);
        api.route("authentication/update", "POST", true, this::authenticationUpdate);
        api.route("app/api/personalDressing/getPersonalDressingCategoryList/v1_0_0", "GET", true, this::dressKinds);
        api.route("app/api/personalDressing/getUserPersonalDressingList/v1_0_0", "GET", true, this::dressItems);
        api.route("app/api/personalDressing/usePersonalDressing/v1_0_0", "POST", true, this::useDress);
        api.route("app/api/personalDressing/notUsePersonalDressing/v1_0_0", "POST", true, this::takeOffDress);
        api.route("app/api/guild/getMyGuildInfo/v1_0_0", "GET", true, this::myGuild);
        api.route("app/api/guild/getGuildInfo/v1_0_0", "GET", true, this::guildInfo);
        api.route("app/api/guild/getGuildList/v1_0_0", "GET", true, this::guildList);
        api.route("app/api/guild/createGuild/v1_0_0", "POST", true, this::createGuild);
        api.route("app/api/guild/updateGuildInfo/v1_0_0", "POST", true, this::updateGuild);
        api.route("app/api/guild/applyJoin/v1_0_0", "POST", true, this::applyJoin);
        api.route("app/api/guild/quitGuild/v1_0_0", "POST", true, this::quitGuild);
        api.route("app/api/guild/jiesan/v1_0_0", "POST", true, this::dissolveGuild);
        api.route("app/api/guild/getGuildApplyUntreatedCount/v1_0_0", "GET", true, this::applyCount);
        api.route("app/api/guild/getGuildReturnUntreatedCount/v1_0_0", "GET", true, this::returnCount);
        api.route("app/api/guild/getGuildChatRoomList/v1_0_0", "GET", true, this::guildRooms);
        api.route("app/api/guild/getGuildChatRoomStatisticsInfo/v1_0_0", "GET", true, this::guildRoomStats);
        api.route("app/api/guild/getGuildApplyList/v1_0_0", "GET", true, this::applyList);
        api.route("app/api/guild/handleJoinApply/v1_0_0", "POST", true, this::handleApply);
        api.route("app/api/guild/getGuildReturnRecordsList/v1_0_0", "GET", true, this::returnList);
        api.route("app/api/guild/getGuildMemberList/v1_0_0", "GET", true, this::memberList);
        api.route("app/api/guild/getGuildMemberStatisticsInfo/v1_0_0", "GET", true, this::memberStats);
        api.route("app/api/guild/getGuildRevenueStatisticsInfo/v1_0_0", "GET", true, this::revenueStats);
        api.route("app/api/guild/getGuildAuditChatRoomList/v1_0_0", "GET", true, this::roomApplicationList);
        api.route("app/api/guild/auditChatRoom/v1_0_0", "POST", true, this::auditRoom);
    }

    private Set<Integer> blacklist(int userId) {
        return state.blacklist(userId);
    }

    /** A page of items as a plain list, for the calls whose data is the list itself. */
    private static JsonArray pageList(JsonArray items, Request r) {
        return Api.page(items, r).getAsJsonArray("list");
    }

    // ---- profile

    /** Nickname (required when sent) and signature of the token's user. */
    private Api.Result updateInfo(Request r) {
        String nickname = r.params.get("nickName");
        if (nickname != null) {
            if (nickname.trim().isEmpty()) {
                throw new Api.Fail(500, "昵称不能为空");
            }
            r.user.nickname = nickname.trim();
        }
        String sign = r.params.get("personalSignature");
        if (sign != null) {
            r.user.profile.put("sign", sign);
        }
        return new Api.Result("保存成功", null);
    }

    // ---- blacklist

    /** Puts unfriendedId on the blacklist of the token's user, or takes it off; isCollect tells the new state. */
    private Api.Result toggleBlack(Request r) {
        Integer other = r.getInt("unfriendedId");
        if (other == null || state.userById(other) == null) {
            throw new Api.Fail(500, "用户不存在");
        }
        if (other == r.user.id) {
            throw new Api.Fail(500, "不能拉黑自己");
        }
        Set<Integer> list = blacklist(r.user.id);
        boolean blocked = list.remove(other) ? false : list.add(other);
        if (blocked) {
            // Blocking ends the follows between both.
            r.user.follows.remove(other);
            state.userById(other).follows.remove(r.user.id);
        }
        JsonObject o = new JsonObject();
        o.addProperty("isCollect", blocked ? 1 : 0);
        return new Api.Result(blocked ? "拉黑成功" : "已移出黑名单", o);
    }

    private Api.Result blackList(Request r) {
        JsonArray items = new JsonArray();
        for (int id : blacklist(r.user.id)) {
            User u = state.userById(id);
            if (u != null) {
                JsonObject p = api.person(u, r.user);
                p.addProperty("userId", u.id);
                items.add(p);
            }
        }
        return new Api.Result("", pageList(items, r));
    }

    // ---- level

    /** The level steps and where the token's user stands: the highest step reached and the coins to the next. */
    private Api.Result levels(Request r) {
        double total = spent.getOrDefault(r.user.id, 0.0);
        int present = 0;
        double next = -1;
        JsonArray list = new JsonArray();
        for (JsonObject l : levels) {
            list.add(l.deepCopy());
            if (l.get("num").getAsDouble() <= total) {
                present = l.get("level").getAsInt();
            } else if (next < 0) {
                next = l.get("num").getAsDouble();
            }
        }
        JsonObject current = new JsonObject();
        current.addProperty("presentLevel", present);
        current.addProperty("totalMmb", total);
        JsonObject o = new JsonObject();
        o.add("currentLevel", current);
        o.addProperty("differValue", next < 0 ? 0 : next - total);
        o.add("levelList", list);
        return new Api.Result("", o);
    }

    // ---- teen mode

    /** status 1 switches teen mode on with a 4-digit passWord; 0 switches it off and needs the same password. */
    private Api.Result teenMode(Request r) {
        String password = r.get("passWord");
        if (password == null || !password.matches("\\d{4}")) {
            throw new Api.Fail(500, "请输入4位数字密码");
        }
        if ("1".equals(r.get("status"))) {
            if (teenPasswords.containsKey(r.user.id)) {
                throw new Api.Fail(500, "青少年模式已开启");
            }
            teenPasswords.put(r.user.id, password);
            r.user.profile.put("isKids", "1");
            return new Api.Result("青少年模式已开启", null);
        }
        String set = teenPasswords.get(r.user.id);
        if (set == null) {
            throw new Api.Fail(500, "青少年模式未开启");
        }
        if (!set.equals(password)) {
            throw new Api.Fail(500, "密码错误");
        }
        teenPasswords.remove(r.user.id);
        r.user.profile.put("isKids", "0");
        return new Api.Result("青少年模式已关闭", null);
    }

    // ---- feedback

    private Api.Result feedback(Request r) {
        String text = r.get("result");
        if (text == null || text.trim().isEmpty()) {
            throw new Api.Fail(500, "请输入反馈内容");
        }
        JsonObject o = new JsonObject();
        o.addProperty("userId", r.user.id);
        o.addProperty("result", text);
        o.addProperty("picture", r.params.getOrDefault("picture", ""));
        feedback.add(o);
        return new Api.Result("提交成功", null);
    }

    // ---- recharge

    private Api.Result packages(Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject p : packages) {
            list.add(p.deepCopy());
        }
        return new Api.Result("", list);
    }

    /**
     * A coin order for goodsId (a package) and the channel chosen; it stays unpaid until the payment service
     * tells the server, which this stand-in never does by itself. Answers what the pay SDK is started with.
     */
    private Api.Result submitOrder(Request r) {
        Integer goodsId = r.getInt("goodsId");
        JsonObject pack = null;
        for (JsonObject p : packages) {
            if (goodsId != null && p.get("id").getAsInt() == goodsId) {
                pack = p;
            }
        }
        if (pack == null) {
            throw new Api.Fail(500, "充值套餐不存在");
        }
        String channel = r.get("payChannelType");
        if (channel == null) {
            throw new Api.Fail(500, "请选择支付方式");
        }
        JsonObject order = new JsonObject();
        String orderId = "CZ" + (nextOrderId++);
        order.addProperty("orderId", orderId);
        order.addProperty("userId", r.user.id);
        order.addProperty("goodsId", goodsId);
        order.addProperty("payChannelType", channel);
        order.addProperty("price", pack.get("content").getAsString());
        order.addProperty("paid", 0);
        orders.add(order);
        JsonObject pay = new JsonObject();
        pay.addProperty("orderId", orderId);
        pay.addProperty("queryPayStatusNo", orderId);
        pay.addProperty("payInfo", "orderId=" + orderId + "&price=" + pack.get("content").getAsString());
        pay.addProperty("key", pay.get("payInfo").getAsString());
        return new Api.Result("", pay);
    }

    private JsonObject order(String orderId) {
        for (JsonObject o : orders) {
            if (o.get("orderId").getAsString().equals(orderId)) {
                return o;
            }
        }
        return null;
    }

    /** Whether the token's user's order is paid: 1 once the payment service said so, else 0. */
    private Api.Result orderStatus(Request r) {
        JsonObject o = order(r.get("orderId"));
        if (o == null || o.get("userId").getAsInt() != r.user.id) {
            throw new Api.Fail(500, "订单不存在");
        }
        return new Api.Result("", o.get("paid"));
    }

    /**
     * The payment service's notice that an order was paid (Alipay posts it to the server, never the app): a
     * successful trade of the order's full price marks it paid once and adds the package's coins to the balance.
     */
    private Api.Result payNotice(Request r) {
        JsonObject o = order(r.get("out_trade_no"));
        if (o == null) {
            throw new Api.Fail(500, "订单不存在");
        }
        if (!"TRADE_SUCCESS".equals(r.get("trade_status"))
                || !o.get("price").getAsString().equals(r.get("total_amount"))) {
            throw new Api.Fail(500, "支付未成功");
        }
        if (o.get("paid").getAsInt() == 0) {
            o.addProperty("paid", 1);
            for (JsonObject p : packages) {
                if (p.get("id").getAsInt() == o.get("goodsId").getAsInt()) {
                    state.userById(o.get("userId").getAsInt()).availableMmb += p.get("name").getAsDouble();
                }
            }
        }
        return new Api.Result("success", null);
    }

    // ---- dress-up

    private Api.Result dressKinds(Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject k : dressKinds) {
            list.add(k.deepCopy());
        }
        return new Api.Result("", list);
    }

    /** The token's user's items of categoryId. */
    private Api.Result dressItems(Request r) {
        Integer category = r.getInt("categoryId");
        JsonArray items = new JsonArray();
        for (JsonObject d : dressItems) {
            if (d.get("userId").getAsInt() == r.user.id && (category == null || d.get("categoryId").getAsInt() == category)) {
                items.add(d.deepCopy());
            }
        }
        return new Api.Result("", pageList(items, r));
    }

    /** The token's user's own item userPersonalDressingId. */
    private JsonObject ownDress(Request r) {
        Integer id = r.getInt("userPersonalDressingId");
        for (JsonObject d : dressItems) {
            if (id != null && d.get("id").getAsInt() == id && d.get("userId").getAsInt() == r.user.id) {
                return d;
            }
        }
        throw new Api.Fail(500, "装扮不存在");
    }

    /** Wears one of the user's own items; the item of the same kind worn before comes off. */
    private Api.Result useDress(Request r) {
        JsonObject item = ownDress(r);
        for (JsonObject d : dressItems) {
            if (d.get("userId").getAsInt() == r.user.id && d.get("categoryId").getAsInt() == item.get("categoryId").getAsInt()) {
                d.addProperty("isUse", d == item ? 1 : 0);
            }
        }
        return new Api.Result("使用成功", item.deepCopy());
    }

    private Api.Result takeOffDress(Request r) {
        JsonObject item = ownDress(r);
        item.addProperty("isUse", 0);
        return new Api.Result("已取消使用", item.deepCopy());
    }

    // ---- real-name verification

    private JsonObject authenticationOf(int userId) {
        for (JsonObject a : authentications) {
            if (a.get("userId").getAsInt() == userId) {
                return a;
            }
        }
        return null;
    }

    /** The token's user's submission; without one, the user's real-name status when verified, else no data. */
    private Api.Result authenticationInfo(Request r) {
        JsonObject a = authenticationOf(r.user.id);
        if (a == null && r.user.realNameStatus != 0) {
            a = new JsonObject();
            a.addProperty("id", r.user.id);
            a.addProperty("userId", r.user.id);
            a.addProperty("status", r.user.realNameStatus);
        }
        return new Api.Result("", a == null ? null : a.deepCopy());
    }

    /** Name, an 18-character ID number and the hand-held ID photo (the card's two sides when sent); the
     * submission then waits for review. */
    private void fillAuthentication(JsonObject a, Request r) {
        String name = r.get("realName");
        String cardNo = r.get("cardNo");
        if (name == null || name.trim().isEmpty()) {
            throw new Api.Fail(500, "请输入真实姓名");
        }
        if (cardNo == null || !cardNo.matches("\\d{17}[\\dXx]")) {
            throw new Api.Fail(500, "身份证号格式不正确");
        }
        if (r.get("cardHand") == null) {
            throw new Api.Fail(500, "请上传手持身份证照片");
        }
        a.addProperty("cardName", name.trim());
        a.addProperty("cardNo", cardNo);
        a.addProperty("cardFront", r.params.getOrDefault("cardJust", ""));
        a.addProperty("cardBack", r.params.getOrDefault("cardBack", ""));
        a.addProperty("cardHand", r.get("cardHand"));
        a.addProperty("status", 0);
    }

    private Api.Result authenticationCreate(Request r) {
        if (authenticationOf(r.user.id) != null) {
            throw new Api.Fail(500, "已提交过实名认证");
        }
        JsonObject a = new JsonObject();
        int id = 1;
        for (JsonObject o : authentications) {
            id = Math.max(id, o.get("id").getAsInt() + 1);
        }
        a.addProperty("id", id);
        a.addProperty("userId", r.user.id);
        fillAuthentication(a, r);
        authentications.add(a);
        return new Api.Result("提交成功，请等待审核", null);
    }

    /** A refused submission sent again; a passed one can't be changed. */
    private Api.Result authenticationUpdate(Request r) {
        JsonObject a = authenticationOf(r.user.id);
        Integer id = r.getInt("id");
        if (a == null || id == null || a.get("id").getAsInt() != id) {
            throw new Api.Fail(500, "认证记录不存在");
        }
        if (a.get("status").getAsInt() == 1) {
            throw new Api.Fail(500, "实名认证已通过");
        }
        fillAuthentication(a, r);
        return new Api.Result("提交成功，请等待审核", null);
    }

    // ---- guilds

    private Integer guildOf(int userId) {
        for (Map.Entry<Integer, Set<Integer>> e : members.entrySet()) {
            if (e.getValue().contains(userId)) {
                return e.getKey();
            }
        }
        return null;
    }

    /** A guild as DataInfoBean reads it, seen by viewer: leader, member count, whether the viewer is in it. */
    private JsonObject guild(int id, User viewer) {
        JsonObject g = guilds.get(id).deepCopy();
        int leaderId = g.get("userId").getAsInt();
        boolean leader = viewer != null && viewer.id == leaderId;
        boolean member = viewer != null && members.get(id).contains(viewer.id);
        g.addProperty("id", id);
        g.addProperty("memberNumber", members.get(id).size());
        g.addProperty("isJoin", member ? 1 : applications.get(id).contains(viewer == null ? 0 : viewer.id) ? 2 : 0);
        g.addProperty("status", member ? 1 : 0);
        g.addProperty("memberStatus", member ? 1 : 0);
        g.addProperty("isAdmin", leader ? 1 : 0);
        JsonObject buttons = new JsonObject();
        for (int i = 1; i <= 7; i++) {
            buttons.addProperty("btn" + i, leader ? 1 : 0);
        }
        g.add("adminGuildBtnInfo", buttons);
        User u = state.userById(leaderId);
        if (u != null) {
            JsonObject p = api.person(u, viewer);
            p.addProperty("userId", u.id);
            g.add("guildLeaderUserInfo", p);
        }
        return g;
    }

    private int guildId(Request r) {
        Integer id = r.getInt("guildId");
        if (id == null || !guilds.containsKey(id)) {
            throw new Api.Fail(500, "家族不存在");
        }
        return id;
    }

    /** The token's user's guild (status 1), or status 0 when they are in none. */
    private Api.Result myGuild(Request r) {
        Integer id = guildOf(r.user.id);
        if (id == null) {
            JsonObject none = new JsonObject();
            none.addProperty("status", 0);
            none.addProperty("memberStatus", 0);
            return new Api.Result("", none);
        }
        return new Api.Result("", guild(id, r.user));
    }

    private Api.Result guildInfo(Request r) {
        return new Api.Result("", guild(guildId(r), r.user));
    }

    /** All guilds (of guildType when sent) whose name or number contains keyword. */
    private Api.Result guildList(Request r) {
        Integer type = r.getInt("guildType");
        String keyword = r.get("keyword");
        JsonArray items = new JsonArray();
        for (int id : guilds.keySet()) {
            JsonObject g = guilds.get(id);
            if (type != null && g.get("guildType").getAsInt() != type
                    || keyword != null && !g.get("guildName").getAsString().contains(keyword)
                    && !g.get("guildNumber").getAsString().contains(keyword)) {
                continue;
            }
            items.add(guild(id, r.user));
        }
        return new Api.Result("", pageList(items, r));
    }

    /** A new guild led by the token's user, who may be in no other guild. */
    private Api.Result createGuild(Request r) {
        String name = guildName(r, null);
        if (guildOf(r.user.id) != null) {
            throw new Api.Fail(500, "你已加入家族");
        }
        int id = nextGuildId++;
        JsonObject g = new JsonObject();
        g.addProperty("guildId", id);
        g.addProperty("guildName", name);
        g.addProperty("guildNumber", String.valueOf(800000 + id));
        g.addProperty("noticeText", r.params.getOrDefault("noticeText", ""));
        g.addProperty("guildType", 0);
        g.addProperty("userId", r.user.id);
        guilds.put(id, g);
        members.put(id, new LinkedHashSet<>(List.of(r.user.id)));
        applications.put(id, new LinkedHashSet<>());
        rooms.put(id, new ArrayList<>());
        roomApplications.put(id, new LinkedHashSet<>());
        return new Api.Result("创建成功", null);
    }

    /** The guildName sent, required and no other guild's than mine. */
    private String guildName(Request r, JsonObject mine) {
        String name = r.get("guildName");
        if (name == null || name.trim().isEmpty()) {
            throw new Api.Fail(500, "请输入家族名称");
        }
        for (JsonObject g : guilds.values()) {
            if (g != mine && g.get("guildName").getAsString().equals(name.trim())) {
                throw new Api.Fail(500, "家族名称已存在");
            }
        }
        return name.trim();
    }

    /** The leader renames guildId and changes its notice. */
    private Api.Result updateGuild(Request r) {
        JsonObject g = guilds.get(guildId(r));
        if (g.get("userId").getAsInt() != r.user.id) {
            throw new Api.Fail(500, "只有族长可以编辑家族");
        }
        g.addProperty("guildName", guildName(r, g));
        g.addProperty("noticeText", r.params.getOrDefault("noticeText", ""));
        return new Api.Result("保存成功", null);
    }

    /** Asks to join guildId; the guild's leader decides (the application waits until then). */
    private Api.Result applyJoin(Request r) {
        int id = guildId(r);
        if (guildOf(r.user.id) != null) {
            throw new Api.Fail(500, "你已加入家族");
        }
        if (!applications.get(id).add(r.user.id)) {
            throw new Api.Fail(500, "已申请，请等待审核");
        }
        return new Api.Result("申请已提交", null);
    }

    private Api.Result quitGuild(Request r) {
        int id = guildId(r);
        if (!members.get(id).contains(r.user.id)) {
            throw new Api.Fail(500, "你不是该家族成员");
        }
        if (guilds.get(id).get("userId").getAsInt() == r.user.id) {
            throw new Api.Fail(500, "族长不能退出家族");
        }
        members.get(id).remove(r.user.id);
        JsonObject quit = new JsonObject();
        quit.addProperty("guildId", id);
        quit.addProperty("userId", r.user.id);
        quit.addProperty("seen", 0);
        quits.add(quit);
        return new Api.Result("已退出家族", null);
    }

    /** Only the leader may dissolve a guild; its members are then in none. */
    private Api.Result dissolveGuild(Request r) {
        int id = guildId(r);
        if (guilds.get(id).get("userId").getAsInt() != r.user.id) {
            throw new Api.Fail(500, "只有族长可以解散家族");
        }
        guilds.remove(id);
        members.remove(id);
        applications.remove(id);
        rooms.remove(id);
        roomApplications.remove(id);
        return new Api.Result("家族已解散", null);
    }

    /** Join applications waiting for the leader (isSignAnchor 1 asks for anchor applications, which none are). */
    private Api.Result applyCount(Request r) {
        int id = guildId(r);
        Integer anchor = r.getInt("isSignAnchor");
        return new Api.Result("", new com.google.gson.JsonPrimitive(anchor != null && anchor == 1 ? 0 : applications.get(id).size()));
    }

    /** Quits the leader has not looked at yet (quitting itself takes effect at once). */
    private Api.Result returnCount(Request r) {
        int id = guildId(r);
        int unseen = 0;
        for (JsonObject q : quits) {
            if (q.get("guildId").getAsInt() == id && q.get("seen").getAsInt() == 0) {
                unseen++;
            }
        }
        return new Api.Result("", new com.google.gson.JsonPrimitive(unseen));
    }

    /** The live rooms of a guild, whose title contains keyWord when sent. */
    private Api.Result guildRooms(Request r) {
        int id = guildId(r);
        String keyword = r.get("keyWord");
        JsonArray items = new JsonArray();
        for (JsonObject room : api.live.roomsOf(rooms.get(id), r.user)) {
            if (keyword == null || room.get("roomTitle").getAsString().contains(keyword)) {
                room.addProperty("guildId", id);
                items.add(room);
            }
        }
        return new Api.Result("", pageList(items, r), items.size());
    }

    /** A guild room's statistics for today, this week, this month and last month (its leader only). */
    private Api.Result guildRoomStats(Request r) {
        int id = leadersGuild(r);
        String room = r.get("chatRoomId");
        if (!rooms.get(id).contains(room)) {
            throw new Api.Fail(500, "房间不属于该家族");
        }
        JsonObject stats = roomStats.get(room);
        JsonObject o = new JsonObject();
        for (String period : new String[]{"toDayInfo", "currentWeekInfo", "currentMonthInfo", "lastMonthInfo"}) {
            o.add(period, stats != null && stats.has(period) ? stats.get(period).deepCopy() : new JsonObject());
        }
        return new Api.Result("", o);
    }
    /** The guildId sent, which the token's user must lead. */
    private int leadersGuild(Request r) {
        int id = guildId(r);
        if (guilds.get(id).get("userId").getAsInt() != r.user.id) {
            throw new Api.Fail(500, "只有族长可以管理家族");
        }
        return id;
    }

    private JsonObject member(int userId, User viewer) {
        JsonObject p = api.person(state.userById(userId), viewer);
        p.addProperty("userId", userId);
        return p;
    }

    /** Join applications (anchor ones, isSignAnchor 1, none here): waiting ones, or with queryHistory 1 the decided. */
    private Api.Result applyList(Request r) {
        int id = leadersGuild(r);
        Integer history = r.getInt("queryHistory");
        Integer anchor = r.getInt("isSignAnchor");
        JsonArray items = new JsonArray();
        if (anchor == null || anchor != 1) {
            if (history != null && history == 1) {
                for (JsonObject d : decided) {
                    if (d.get("guildId").getAsInt() == id) {
                        JsonObject p = member(d.get("userId").getAsInt(), r.user);
                        p.addProperty("status", d.get("status").getAsInt());
                        items.add(p);
                    }
                }
            } else {
                for (int userId : applications.get(id)) {
                    JsonObject p = member(userId, r.user);
                    p.addProperty("status", 0);
                    items.add(p);
                }
            }
        }
        return new Api.Result("", pageList(items, r), items.size());
    }

    /** The leader takes toUserId in (status 1) or refuses them (status 2). */
    private Api.Result handleApply(Request r) {
        int id = leadersGuild(r);
        Integer userId = r.getInt("toUserId");
        String status = r.get("status");
        if (userId == null || !applications.get(id).contains(userId)) {
            throw new Api.Fail(500, "申请不存在");
        }
        if (!"1".equals(status) && !"2".equals(status)) {
            throw new Api.Fail(500, "请选择同意或拒绝");
        }
        boolean agree = "1".equals(status);
        if (agree && guildOf(userId) != null) {
            throw new Api.Fail(500, "该用户已加入其他家族");
        }
        applications.get(id).remove(userId);
        if (agree) {
            members.get(id).add(userId);
        }
        JsonObject d = new JsonObject();
        d.addProperty("guildId", id);
        d.addProperty("userId", userId);
        d.addProperty("status", agree ? 1 : 2);
        decided.add(d);
        return new Api.Result(agree ? "已同意" : "已拒绝", null);
    }

    /** Who quit the guild, latest first; the leader has then seen them all. */
    private Api.Result returnList(Request r) {
        int id = leadersGuild(r);
        JsonArray items = new JsonArray();
        for (int i = quits.size() - 1; i >= 0; i--) {
            JsonObject q = quits.get(i);
            if (q.get("guildId").getAsInt() == id) {
                q.addProperty("seen", 1);
                items.add(member(q.get("userId").getAsInt(), r.user));
            }
        }
        return new Api.Result("", pageList(items, r), items.size());
    }

    /** The members of a guild (a member or the leader asks), whose nickname contains keyword when sent. */
    private Api.Result memberList(Request r) {
        int id = guildId(r);
        if (!members.get(id).contains(r.user.id)) {
            throw new Api.Fail(500, "你不是该家族成员");
        }
        String keyword = r.get("keyword");
        JsonArray items = new JsonArray();
        for (int userId : members.get(id)) {
            JsonObject p = member(userId, r.user);
            if (keyword == null || p.get("nickname").getAsString().contains(keyword)) {
                p.addProperty("isAdmin", guilds.get(id).get("userId").getAsInt() == userId ? 1 : 0);
                items.add(p);
            }
        }
        return new Api.Result("", pageList(items, r), items.size());
    }

    /** The members' figures in the guild's rooms per period (time on air, days on air, givers, payers, receivers). */
    private Api.Result memberStats(Request r) {
        int id = leadersGuild(r);
        JsonObject o = periodSums(id, "kbSc", "kbTs", "giveNumber", "consumptionNumber", "receiveGiftsNumber");
        o.addProperty("memberNumber", members.get(id).size());
        return new Api.Result("", o);
    }

    /** The revenue of the guild's rooms per period (room flow, anchors' income, flow from outside the guild). */
    private Api.Result revenueStats(Request r) {
        return new Api.Result("", periodSums(leadersGuild(r), "chatRoomSum", "zbsr", "noGuildSum"));
    }

    /** For each period (toDayInfo, currentWeekInfo, currentMonthInfo, lastMonthInfo) the fields summed over the guild's rooms. */
    private JsonObject periodSums(int id, String... fields) {
        JsonObject o = new JsonObject();
        for (String period : new String[]{"toDayInfo", "currentWeekInfo", "currentMonthInfo", "lastMonthInfo"}) {
            JsonObject sum = new JsonObject();
            for (String field : fields) {
                double total = 0;
                for (String room : rooms.get(id)) {
                    JsonObject stats = roomStats.get(room);
                    if (stats != null && stats.has(period) && stats.getAsJsonObject(period).has(field)) {
                        total += stats.getAsJsonObject(period).get(field).getAsDouble();
                    }
                }
                sum.addProperty(field, total);
            }
            o.add(period, sum);
        }
        return o;
    }

    /** Rooms asking to join the guild, as the viewer sees them. */
    private Api.Result roomApplicationList(Request r) {
        int id = leadersGuild(r);
        JsonArray items = new JsonArray();
        for (JsonObject room : api.live.roomsOf(roomApplications.get(id), r.user)) {
            room.addProperty("guildId", id);
            items.add(room);
        }
        return new Api.Result("", pageList(items, r), items.size());
    }

    /** The leader takes the room id (chatRoomId) in (status 1) or refuses it (status 2). */
    private Api.Result auditRoom(Request r) {
        int id = leadersGuild(r);
        String room = r.get("chatRoomId");
        String status = r.get("status");
        if (room == null || !roomApplications.get(id).contains(room)) {
            throw new Api.Fail(500, "申请不存在");
        }
        if (!"1".equals(status) && !"2".equals(status)) {
            throw new Api.Fail(500, "请选择同意或拒绝");
        }
        roomApplications.get(id).remove(room);
        if ("1".equals(status)) {
            rooms.get(id).add(room);
            return new Api.Result("已同意", null);
        }
        return new Api.Result("已拒绝", null);
    }
}
