package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The endpoints of the server stand-in. Each reads or changes the State and answers
 * {"status", "msg", "data"}: 200 when it worked, 401 when the token is missing or unknown,
 * 500 with the reason for any other failure.
 */
final class Api {

    /** A refused call: its status and the reason shown to the user. */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    /** total: the full count of a list answered page by page (sent beside data), or null. */
    record Result(String msg, JsonElement data, Integer total) {
        Result(String msg, JsonElement data) {
            this(msg, data, null);
        }
    }

    interface Handler {
        Result handle(Request r);
    }

    private record Route(String method, boolean login, Handler handler) {
    }

    /** Fields that user/update stores in User.profile (the app's user/update calls send these). */
    private static final Set<String> PROFILE_FIELDS = Set.of("lat", "lon", "province", "city", "county", "area",
            "address", "backgroundUrl", "birthday", "sign", "isHasBaseInfo", "isKids", "registrationId",
            "isPrivate", "isVisible");

    /** protocol/infoByType type whose content is the upgrade JSON. */
    private static final int UPGRADE_PROTOCOL_TYPE = -10;
    /** Version records of the Android app (the deviceType the app sends is 1). */
    private static final int ANDROID_VERSION_TYPE = 1;

    private final State state;
    private final String baseUrl;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Route> routes = new HashMap<>();
    /** The live rooms, which other areas ask about (who is in a room now, a guild's rooms). */
    final LiveApi live;

    Api(State state, String baseUrl) {
        this.state = state;
        this.baseUrl = baseUrl;
        routes.put("user/send_code", new Route("POST", false, this::sendCode));
        routes.put("user/login", new Route("POST", false, this::login));
        routes.put("user/register", new Route("POST", false, this::register));
        routes.put("user/info", new Route("POST", true, this::userInfo));
        routes.put("user/update", new Route("POST", true, this::updateUser));
        routes.put("protocol/infoByType", new Route("POST", false, this::protocol));
        routes.put("app/api/common/getAPPNewVersions", new Route("GET", false, this::newestVersion));
        routes.put("myInfo/getCareList", new Route("POST", true, this::careList));
        routes.put("withdraw/withdrawal", new Route("POST", true, this::withdraw));
        routes.put("protocol/getMaskingWordList", new Route("POST", false, this::maskingWords));
        live = new LiveApi(this, state);
        new LoginApi(this, state);
        live.mall = new MallApi(this, state);
        new VideoApi(this, state);
        new MineApi(this, state);
        new MsgApi(this, state);
        VoiceApi voice = new VoiceApi(this, state);
        new ZhiboZhuboApi(this, state, live);
        VoicePkApi voicePk = new VoicePkApi(this, state, voice);
        voice.pkOf = voicePk::pkOf;
        voice.giftSent = voicePk::collect;
        live.isVoiceRoom = id -> voice.room(id) != null;
    }

    /** The words users may not post, each as {name}. */
    private Result maskingWords(Request r) {
        JsonArray list = new JsonArray();
        for (String word : state.maskingWords()) {
            JsonObject o = new JsonObject();
            o.addProperty("name", word);
            list.add(o);
        }
        return new Result("", list);
    }

    /** Adds an endpoint of an area (the area classes beside this one call it from their constructors). */
    void route(String path, String method, boolean login, Handler handler) {
        routes.put(path, new Route(method, login, handler));
    }

    /** The route of the path: the one added for it, else one whose {name} segments take the path's values as parameters. */
    private Route routeOf(Request r) {
        Route route = routes.get(r.path);
        String[] parts = r.path.split("/");
        for (Map.Entry<String, Route> e : routes.entrySet()) {
            String[] pattern = e.getKey().split("/");
            if (route != null || !e.getKey().contains("{") || pattern.length != parts.length) {
                continue;
            }
            Map<String, String> values = new HashMap<>();
            boolean match = true;
            for (int i = 0; i < parts.length && match; i++) {
                if (pattern[i].startsWith("{") && pattern[i].endsWith("}")) {
                    values.put(pattern[i].substring(1, pattern[i].length() - 1), parts[i]);
                } else {
                    match = pattern[i].equals(parts[i]);
                }
            }
            if (match) {
                r.params.putAll(values);
                route = e.getValue();
            }
        }
        return route;
    }

    JsonObject answer(Request r) {
        JsonObject answer = new JsonObject();
        try {
            Route route = routeOf(r);
            if (route == null) {
                System.err.println("StubServer: no endpoint for " + r.method + " " + r.path);
                throw new Fail(500, "接口不存在: " + r.path);
            }
            if (!route.method.equals(r.method)) {
                throw new Fail(500, "请求方式错误: " + r.method + " " + r.path);
            }
            Result result;
            synchronized (state) {
                if (route.login) {
                    if (r.token == null || r.token.isEmpty()) {
                        throw new Fail(401, "请先登录");
                    }
                    r.user = state.userByToken(r.token);
                    if (r.user == null) {
                        throw new Fail(401, "登录已失效，请重新登录");
                    }
                    if (r.user.bannedEndTime != null) {
                        JsonObject ban = new JsonObject();
                        ban.addProperty("bannedEndTime", r.user.bannedEndTime);
                        ban.addProperty("bannedCause", r.user.bannedCause);
                        answer.addProperty("status", 998);
                        answer.addProperty("msg", "账号已被封禁");
                        answer.add("data", ban);
                        return answer;
                    }
                }
                result = route.handler.handle(r);
            }
            answer.addProperty("status", 200);
            answer.addProperty("msg", result.msg());
            answer.add("data", result.data() == null ? JsonNull.INSTANCE : result.data());
            if (result.total() != null) {
                answer.addProperty("total", result.total());
            }
        } catch (Fail f) {
            answer.addProperty("status", f.status);
            answer.addProperty("msg", f.getMessage());
            answer.add("data", JsonNull.INSTANCE);
        }
        return answer;
    }

    // ---- user/send_code, user/login, user/register

    private Result sendCode(Request r) {
        String phone = phone(r);
        if (r.getInt("action") == null) {
            throw new Fail(500, "缺少参数action");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        state.putSmsCode(phone, code);
        // The stand-in's "SMS": a person running it beside the app reads the code here.
        System.out.println("StubServer: SMS code for " + phone + ": " + code);
        return new Result("验证码已发送", null);
    }

    /** Code login (creates the account of an unknown phone) or password login, told apart by the fields sent. */
    private Result login(Request r) {
        String phone = phone(r);
        String code = r.get("code");
        String password = r.get("password");
        User u;
        if (code != null) {
            if (!state.useSmsCode(phone, code)) {
                throw new Fail(500, "验证码错误或已失效");
            }
            u = state.userByPhone(phone);
            if (u == null) {
                u = state.addUser(phone);
            }
        } else if (password != null) {
            u = state.userByPhone(phone);
            if (u == null) {
                throw new Fail(500, "该手机号未注册");
            }
            if (u.password == null || !u.password.equals(password)) {
                throw new Fail(500, "密码错误");
            }
        } else {
            throw new Fail(500, "请输入验证码或密码");
        }
        if (u.bannedEndTime != null) {
            throw new Fail(500, "账号已被封禁至" + u.bannedEndTime + "，原因：" + u.bannedCause);
        }
        issueToken(u);
        return new Result("登录成功", loginInfo(u));
    }

    private Result register(Request r) {
        String phone = phone(r);
        String password = r.get("password");
        String code = r.get("code");
        if (password == null || password.length() < 6) {
            throw new Fail(500, "密码至少6位");
        }
        if (code == null) {
            throw new Fail(500, "请输入验证码");
        }
        if (state.userByPhone(phone) != null) {
            throw new Fail(500, "该手机号已注册");
        }
        if (!state.useSmsCode(phone, code)) {
            throw new Fail(500, "验证码错误或已失效");
        }
        User u = state.addUser(phone);
        u.password = password;
        issueToken(u);
        return new Result("注册成功", loginInfo(u));
    }

    String phone(Request r) {
        String phone = r.get("phone");
        if (phone == null) {
            throw new Fail(500, "请输入手机号");
        }
        if (!phone.matches("1\\d{10}")) {
            throw new Fail(500, "手机号格式不正确");
        }
        return phone;
    }

    void issueToken(User u) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        u.token = token.toString();
    }

    /** What login and register answer: the user's own profile plus token and userId. */
    JsonObject loginInfo(User u) {
        JsonObject o = person(u, u);
        o.addProperty("userId", u.id);
        o.addProperty("token", u.token);
        return o;
    }

    // ---- withdraw/withdrawal

    /** Takes price out of the balance; only a real-name verified account may (504 otherwise). */
    private Result withdraw(Request r) {
        if (r.user.realNameStatus != 1) {
            throw new Fail(504, "请先完成实名认证");
        }
        double price;
        try {
            price = Double.parseDouble(r.get("price"));
        } catch (NumberFormatException | NullPointerException e) {
            throw new Fail(500, "提现金额有误");
        }
        if (price <= 0) {
            throw new Fail(500, "提现金额有误");
        }
        if (price > r.user.availableMmb) {
            throw new Fail(500, "余额不足");
        }
        r.user.availableMmb -= price;
        return new Result("提交成功", null);
    }

    // ---- user/info, user/update

    /** The profile of resourceId (or userId), else of the token's user, with the room they are live in (roomId). */
    private Result userInfo(Request r) {
        Integer id = r.getInt("resourceId");
        if (id == null || id == 0) {
            id = r.getInt("userId");
        }
        if (id == null || id == 0) {
            id = r.user.id;
        }
        User target = state.userById(id);
        if (target == null) {
            throw new Fail(500, "用户不存在");
        }
        JsonObject o = person(target, r.user);
        // The user's own room (the newest, as the anchor's side keeps it) while they are live in it: the
        // profile's ring enters it, the anchor's screen goes on with it.
        JsonObject own = null;
        for (JsonObject room : live.rooms) {
            if (room.get("userId").getAsInt() == target.id) {
                own = room;
            }
        }
        if (own != null && own.get("type").getAsInt() == 1) {
            o.addProperty("roomId", own.get("id").getAsString());
            o.add("isPassword", own.get("isPassword"));
            o.add("isCharge", own.get("isCharge"));
        }
        return new Result("", o);
    }

    /** Stores the fields sent; id, when sent, must be the token's user. */
    private Result updateUser(Request r) {
        Integer id = r.getInt("id");
        if (id != null && id != r.user.id) {
            throw new Fail(500, "只能修改自己的资料");
        }
        String nickname = r.params.get("nickname");
        if (nickname != null && nickname.trim().isEmpty()) {
            throw new Fail(500, "昵称不能为空");
        }
        Integer sex = r.getInt("sex");
        User u = r.user;
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            String name = e.getKey();
            switch (name) {
                case "id":
                    break;
                case "nickname":
                    u.nickname = e.getValue();
                    break;
                case "headIcon":
                    u.headIcon = e.getValue();
                    break;
                case "username":
                    u.username = e.getValue();
                    break;
                case "sex":
                    if (sex != null) {
                        u.sex = sex;
                    }
                    break;
                default:
                    if (PROFILE_FIELDS.contains(name)) {
                        u.profile.put(name, e.getValue());
                    } else {
                        System.err.println("StubServer: user/update ignores field " + name);
                    }
            }
        }
        return new Result("修改成功", null);
    }

    // ---- protocol/infoByType, app/api/common/getAPPNewVersions

    private Result protocol(Request r) {
        Integer type = r.getInt("type");
        if (type == null) {
            throw new Fail(500, "缺少参数type");
        }
        JsonObject p = state.protocol(type);
        if (p == null && type == UPGRADE_PROTOCOL_TYPE) {
            // The upgrade entry that MainActivity reads: the newest Android version record as JSON text.
            JsonObject newest = newest(ANDROID_VERSION_TYPE);
            if (newest != null) {
                p = new JsonObject();
                p.addProperty("type", type);
                p.addProperty("title", "版本更新");
                p.addProperty("content", newest.toString());
            }
        }
        if (p == null) {
            throw new Fail(500, "协议不存在: " + type);
        }
        return new Result("", p);
    }

    private Result newestVersion(Request r) {
        JsonObject newest = newest(r.getInt("type"));
        return newest == null ? new Result("当前已是最新版本", null) : new Result("", newest);
    }

    /** The version record with the highest softType (of the given type, when not null). */
    private JsonObject newest(Integer type) {
        JsonObject newest = null;
        for (JsonObject v : state.versions()) {
            if (type != null && v.has("type") && v.get("type").getAsInt() != type) {
                continue;
            }
            if (newest == null || v.get("softType").getAsInt() > newest.get("softType").getAsInt()) {
                newest = v;
            }
        }
        if (newest != null && newest.has("downloadUrl")) {
            newest.addProperty("downloadUrl", fileUrl(newest.get("downloadUrl").getAsString()));
        }
        return newest;
    }

    /** A relative file path points at this server, which serves the files it stores there (State.storedFile). */
    String fileUrl(String path) {
        return path.isEmpty() || path.contains("://") ? path : baseUrl + "syrator/" + path;
    }

    // ---- myInfo/getCareList

    /**
     * Follow/fan lists of userId (default: the token's user). type 1: whom they follow;
     * 2: who follows them; 3: friends (both follow each other), as the share dialog uses it;
     * 4: friends; each list only those whose nickname or ID contains content, when sent.
     */
    private Result careList(Request r) {
        Integer userId = r.getInt("userId");
        User target = state.userById(userId == null || userId == 0 ? r.user.id : userId);
        if (target == null) {
            throw new Fail(500, "用户不存在");
        }
        Integer type = r.getInt("type");
        List<User> list = new ArrayList<>();
        switch (type == null ? 1 : type) {
            case 1:
                for (int id : target.follows) {
                    User u = state.userById(id);
                    if (u != null) {
                        list.add(u);
                    }
                }
                break;
            case 2:
                for (User u : state.users()) {
                    if (u.follows.contains(target.id)) {
                        list.add(u);
                    }
                }
                break;
            case 3:
            case 4:
                for (int id : target.follows) {
                    User u = state.userById(id);
                    if (u != null && u.follows.contains(target.id)) {
                        list.add(u);
                    }
                }
                break;
            default:
                throw new Fail(500, "不支持的列表类型: " + type);
        }
        String content = r.get("content");
        if (content != null) {
            list.removeIf(u -> !contains(u.nickname, content) && !contains(u.username, content));
        }
        JsonArray items = new JsonArray();
        for (User u : list) {
            JsonObject p = person(u, r.user);
            // The lists' rows (PersonInfoBean.hisId) name the listed user by hisId.
            p.addProperty("hisId", u.id);
            items.add(p);
        }
        // The first commit's callers of this list (the share sheet's friends, the co-host invitations) count pages from 0.
        return new Result("", page(items, r, 0));
    }

    private static boolean contains(String text, String part) {
        return text != null && text.contains(part);
    }

    /** One page of items, by the page (from 1; 0 counts as 1) and size the app sends. */
    static JsonObject page(JsonArray items, Request r) {
        return page(items, r, 1);
    }

    /**
     * One page of items, by the page and size the app sends, pages counted from first (0 or 1) as the list's
     * callers count them; pageNum answers the page's place from 1.
     */
    static JsonObject page(JsonArray items, Request r, int first) {
        Integer page = r.getInt("page");
        Integer size = r.getInt("size");
        int pageNum = page == null || page < first ? 1 : page - first + 1;
        int pageSize = size == null ? 10 : size;
        if (pageSize < 1) {
            throw new Fail(500, "size必须大于0");
        }
        long from = (long) (pageNum - 1) * pageSize;
        JsonArray list = new JsonArray();
        for (long i = from; i < Math.min(items.size(), from + pageSize); i++) {
            list.add(items.get((int) i));
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("total", items.size());
        o.addProperty("pageNum", pageNum);
        o.addProperty("isLastPage", from + pageSize >= items.size());
        return o;
    }

    // ---- PersonInfoBean

    /** A user as the viewer (null for a guest) sees them; phone and wallet only for oneself. */
    JsonObject person(User u, User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("userId", u.id);
        o.addProperty("username", u.username);
        o.addProperty("nickname", u.nickname);
        o.addProperty("headIcon", u.headIcon);
        o.addProperty("sex", u.sex);
        for (Map.Entry<String, String> e : u.profile.entrySet()) {
            o.addProperty(e.getKey(), e.getValue());
        }
        o.addProperty("fansNum", state.fansOf(u.id));
        o.addProperty("caresNum", u.follows.size());
        boolean care = viewer != null && viewer.follows.contains(u.id);
        o.addProperty("isCare", care ? 1 : 0);
        o.addProperty("isFriend", care && u.follows.contains(viewer.id) ? 1 : 0);
        if (u == viewer) {
            o.addProperty("phone", u.phone);
            JsonObject wallet = new JsonObject();
            wallet.addProperty("availableMmb", u.availableMmb);
            o.add("walletInfo", wallet);
        }
        return o;
    }
}
