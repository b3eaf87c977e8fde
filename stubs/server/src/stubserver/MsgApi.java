package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Messages and the social side of the server stand-in (seed file msg.json beside seed.json): private letters
 * and the conversations made of them (each letter, the unread count and calls are pushed to the user's
 * private-letter socket), follow, block and report, the posts feed with its likes and comments.
 */
final class MsgApi {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** One private letter; read tells whether its receiver has seen it. */
    private static final class Letter {
        int id;
        int from;
        int to;
        int msgType;
        String content;
        String createTime;
        boolean read;
        /** The call a call message belongs to; 0 for others. */
        int callId;
    }

    private static final class Post {
        int id;
        int userId;
        String content;
        String photo;
        String url;
        int isVideo;
        String createTime;
        int pageView;
        final Set<Integer> likes = new LinkedHashSet<>();
    }

    private static final class Comment {
        int id;
        int postId;
        int userId;
        /** The top-level comment this one replies to; 0 for a top-level comment. */
        int fatherId;
        String content;
        String createTime;
    }

    /** A voice (type 1) or video (2) call; status 0 ringing, 1 connected, 2 refused, 3 cancelled, 4 ended. */
    private static final class Call {
        int id;
        int from;
        int to;
        int type;
        int status;
    }

    /** Push types of the private-letter socket (the app's WebSocketEvent): a letter, the unread count, a call rings, a call ended. */
    private static final int PUSH_LETTER = 1;
    private static final int PUSH_UNREAD = 2;
    private static final int PUSH_CALL = 13;
    private static final int PUSH_CALL_ENDED = 12;

    /** Coins a minute of call costs the caller: voice, video. */
    private static final int VOICE_PRICE = 10;
    private static final int VIDEO_PRICE = 20;

    private final Api api;
    private final State state;
    private final List<Letter> letters = new ArrayList<>();
    private final Map<Integer, Post> posts = new LinkedHashMap<>();
    private final Map<Integer, Comment> comments = new LinkedHashMap<>();
    /** Reports made: reporter, reported, reason ids and text. */
    private final Map<Integer, Call> calls = new HashMap<>();
    private int nextCallId = 1;
    private int nextLetterId = 1;
    private int nextPostId = 1;
    private int nextCommentId = 1;

    MsgApi(Api api, State state) {
        this.api = api;
        this.state = state;
        try {
            JsonObject seed = state.seedFile("msg");
            for (JsonElement e : State.array(seed, "letters")) {
                JsonObject o = e.getAsJsonObject();
                Letter l = addLetter(o.get("from").getAsInt(), o.get("to").getAsInt(), 1, o.get("content").getAsString());
                l.createTime = o.get("createTime").getAsString();
                l.read = o.get("read").getAsInt() != 0;
            }
            for (JsonElement e : State.array(seed, "posts")) {
                JsonObject o = e.getAsJsonObject();
                Post p = addPost(o.get("userId").getAsInt(), o.get("content").getAsString(), o.get("photo").getAsString(), 0);
                p.createTime = o.get("createTime").getAsString();
                p.pageView = o.get("pageView").getAsInt();
            }
            for (JsonElement e : State.array(seed, "comments")) {
                JsonObject o = e.getAsJsonObject();
                Comment c = addComment(o.get("postId").getAsInt(), o.get("userId").getAsInt(), 0, o.get("content").getAsString());
                c.createTime = o.get("createTime").getAsString();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (state.sockets != null) {
            state.sockets.letterOpened = id -> {
                synchronized (state) {
                    push(id, unread(id, PUSH_UNREAD));
                }
            };
        }
        api.route("privateLetter/getUserPrivateLetterList", "POST", true, this::conversations);
        api.route("privateLetter/getChattingRecordsList", "POST", true, this::records);
        api.route("privateLetter/sendPrivateLetter", "POST", true, this::send);
        api.route("app/api/message/sendMsg/v1_0_0", "POST", true, this::send);
        api.route("myInfo/delNotRead", "POST", true, this::readAll);
        api.route("app/api/message/getUserCommunicateTelephoneConfig/v1_0_0", "GET", true,
                r -> new Api.Result("", api.person(user(r.getInt("viewUserId")), r.user)));
        api.route("app/api/message/initiateCommunicateTelephone/v1_0_0", "POST", true, this::startCall);
        api.route("app/api/message/handleCommunicateTelephoneInvite/v1_0_0", "POST", true, this::answerCall);
        api.route("app/api/message/cancelInitiateCommunicateTelephone/v1_0_0", "POST", true, this::cancelCall);
        api.route("app/api/message/finishCommunicateTelephone/v1_0_0", "POST", true, this::endCall);
        api.route("myInfo/care", "POST", true, this::care);
        api.route("app/api/user/getUserFriendList/v1_0_0", "GET", true, this::friends);
        api.route("app/api/community/getCommunityPostList/v1_0_0", "GET", false, r -> feed(r, null, false));
        api.route("app/api/community/getFollowUserPostList/v1_0_0", "GET", true, r -> feed(r, null, true));
        api.route("app/api/community/getUserReleasePostList/v1_0_0", "GET", false, r -> feed(r, r.getInt("viewUserId"), false));
        api.route("app/api/community/getCommunityPostDetails/v1_0_0", "GET", false, this::postInfo);
        api.route("app/api/community/releasePost/v1_0_0", "POST", true, this::publish);
        api.route("app/api/community/giveLikePost/v1_0_0", "POST", true, this::like);
        api.route("app/api/community/delCircle/v1_0_0", "POST", true, this::deletePost);
        api.route("app/api/community/getPostCommentList/v1_0_0", "GET", false, this::commentList);
        api.route("app/api/community/submitPostComment/v1_0_0", "POST", true, this::comment);
        api.route("app/api/community/delPostComment/v1_0_0", "POST", true, this::deleteComment);
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private Letter addLetter(int from, int to, int msgType, String content) {
        Letter l = new Letter();
        l.id = nextLetterId++;
        l.from = from;
        l.to = to;
        l.msgType = msgType;
        l.content = content;
        l.createTime = now();
        letters.add(l);
        return l;
    }

    private Post addPost(int userId, String content, String photo, int isVideo) {
        Post p = new Post();
        p.id = nextPostId++;
        p.userId = userId;
        p.content = content;
        p.photo = photo;
        p.isVideo = isVideo;
        p.createTime = now();
        posts.put(p.id, p);
        return p;
    }

    private Comment addComment(int postId, int userId, int fatherId, String content) {
        Comment c = new Comment();
        c.id = nextCommentId++;
        c.postId = postId;
        c.userId = userId;
        c.fatherId = fatherId;
        c.content = content;
        c.createTime = now();
        comments.put(c.id, c);
        return c;
    }

    /** Sends data ({status, msg, data}) to the user's private-letter socket. */
    private void push(int userId, JsonObject data) {
        if (state.sockets != null) {
            JsonObject envelope = new JsonObject();
            envelope.addProperty("status", 200);
            envelope.addProperty("msg", "");
            envelope.add("data", data);
            state.sockets.pushToUser(userId, envelope.toString());
        }
    }

    /** A push of pushType carrying the user's count of unread letters (notRead). */
    private JsonObject unread(int userId, int pushType) {
        int n = 0;
        for (Letter l : letters) {
            if (l.to == userId && !l.read) {
                n++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("pushType", pushType);
        o.addProperty("notRead", n);
        return o;
    }

    private boolean blocked(int by, int whom) {
        return state.blacklist(by).contains(whom);
    }

    private User user(Integer id) {
        User u = id == null ? null : state.userById(id);
        if (u == null) {
            throw new Api.Fail(500, "用户不存在");
        }
        return u;
    }

    // ---- private letters

    /** A letter as ChatInfoBean reads it. */
    private JsonObject letter(Letter l, User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", l.id);
        o.addProperty("privateLetterId", l.id);
        o.addProperty("sendUserId", l.from);
        o.addProperty("toUserId", l.to);
        o.addProperty("msgType", l.msgType);
        o.addProperty("content", l.content);
        o.addProperty("createTime", l.createTime);
        o.addProperty("communicateTelephoneId", l.callId);
        User from = state.userById(l.from);
        User to = state.userById(l.to);
        if (from != null) {
            o.add("sendUserInfo", api.person(from, viewer));
        }
        if (to != null) {
            o.add("toUserInfo", api.person(to, viewer));
        }
        return o;
    }

    /** The user's conversations, newest first: each the last letter with the other person and num unread. */
    private Api.Result conversations(Request r) {
        int me = r.user.id;
        Map<Integer, Letter> last = new LinkedHashMap<>();
        Map<Integer, Integer> unread = new HashMap<>();
        for (int i = letters.size() - 1; i >= 0; i--) {
            Letter l = letters.get(i);
            if (l.from != me && l.to != me) {
                continue;
            }
            int other = l.from == me ? l.to : l.from;
            last.putIfAbsent(other, l);
            if (l.to == me && !l.read) {
                unread.merge(other, 1, Integer::sum);
            }
        }
        JsonArray items = new JsonArray();
        for (Map.Entry<Integer, Letter> e : last.entrySet()) {
            JsonObject o = letter(e.getValue(), r.user);
            o.addProperty("num", unread.getOrDefault(e.getKey(), 0));
            items.add(o);
        }
        return new Api.Result("", Api.page(items, r));
    }

    /** The letters between the user and receiveUserId, newest first; those received become read (the new count is pushed). */
    private Api.Result records(Request r) {
        User other = user(r.getInt("receiveUserId"));
        int me = r.user.id;
        JsonArray items = new JsonArray();
        boolean read = false;
        for (int i = letters.size() - 1; i >= 0; i--) {
            Letter l = letters.get(i);
            if (l.from == me && l.to == other.id || l.from == other.id && l.to == me) {
                if (l.to == me && !l.read) {
                    l.read = read = true;
                }
                items.add(letter(l, r.user));
            }
        }
        if (read) {
            push(me, unread(me, PUSH_UNREAD));
        }
        return new Api.Result("", Api.page(items, r));
    }

    /** Sends a letter, which is pushed to its receiver; not to oneself, not empty, not to someone who blocked the sender. */
    private Api.Result send(Request r) {
        User to = user(r.getInt("receiveUserId"));
        String content = r.get("content");
        if (content == null || content.trim().isEmpty()) {
            throw new Api.Fail(500, "请输入内容");
        }
        if (to.id == r.user.id) {
            throw new Api.Fail(500, "不能给自己发私信");
        }
        if (blocked(to.id, r.user.id)) {
            throw new Api.Fail(500, "对方已将你拉黑，无法发送消息");
        }
        Integer msgType = r.getInt("msgType");
        Letter l = addLetter(r.user.id, to.id, msgType == null ? 1 : msgType, content);
        Integer callId = r.getInt("communicateTelephoneId");
        l.callId = callId == null ? 0 : callId;
        JsonObject push = unread(to.id, PUSH_LETTER);
        push.add("details", letter(l, to));
        push(to.id, push);
        return new Api.Result("发送成功", letter(l, r.user));
    }

    private Api.Result readAll(Request r) {
        for (Letter l : letters) {
            if (l.to == r.user.id) {
                l.read = true;
            }
        }
        push(r.user.id, unread(r.user.id, PUSH_UNREAD));
        return new Api.Result("已清除未读", null);
    }

    // ---- calls

    private static int price(Call c) {
        return c.type == 2 ? VIDEO_PRICE : VOICE_PRICE;
    }

    /** The call and the seconds of it the caller's balance pays for (time). */
    private JsonObject call(Call c) {
        User caller = state.userById(c.from);
        JsonObject o = new JsonObject();
        o.addProperty("communicateTelephoneId", c.id);
        o.addProperty("sendUserId", c.from);
        o.addProperty("toUserId", c.to);
        o.addProperty("time", String.valueOf(caller == null ? 0 : (int) (caller.availableMmb / price(c)) * 60));
        return o;
    }

    private Call call(Request r) {
        Integer id = r.getInt("communicateTelephoneId");
        Call c = id == null ? null : calls.get(id);
        if (c == null || c.from != r.user.id && c.to != r.user.id) {
            throw new Api.Fail(500, "通话不存在");
        }
        return c;
    }

    /** Tells the user on the other end of c that the call ended (or was refused or cancelled). */
    private void pushEnded(Call c, int userId) {
        JsonObject push = new JsonObject();
        push.addProperty("pushType", PUSH_CALL_ENDED);
        push.add("details", call(c));
        push(userId, push);
    }

    /** Rings receiveUserId, whose socket gets the call (type) and the caller; the caller's balance must pay for a first minute. */
    private Api.Result startCall(Request r) {
        User to = user(r.getInt("receiveUserId"));
        if (to.id == r.user.id) {
            throw new Api.Fail(500, "不能和自己通话");
        }
        if (blocked(to.id, r.user.id)) {
            throw new Api.Fail(500, "对方已将你拉黑");
        }
        Call c = new Call();
        c.id = nextCallId++;
        c.from = r.user.id;
        c.to = to.id;
        Integer type = r.getInt("type");
        c.type = type == null ? 1 : type;
        if (r.user.availableMmb < price(c)) {
            throw new Api.Fail(500, "余额不足，请先充值");
        }
        calls.put(c.id, c);
        JsonObject ring = call(c);
        ring.add("sendUserInfo", api.person(r.user, to));
        JsonObject push = new JsonObject();
        push.addProperty("pushType", PUSH_CALL);
        push.addProperty("type", c.type);
        push.add("details", ring);
        push(to.id, push);
        return new Api.Result("", call(c));
    }

    /** The one called answers (type 1) or refuses (2) a ringing call. */
    private Api.Result answerCall(Request r) {
        Call c = call(r);
        if (c.to != r.user.id) {
            throw new Api.Fail(500, "只有被呼叫方可以接听");
        }
        if (c.status != 0) {
            throw new Api.Fail(500, "通话已结束");
        }
        Integer type = r.getInt("type");
        c.status = type != null && type == 1 ? 1 : 2;
        if (c.status == 2) {
            pushEnded(c, c.from);
        }
        return new Api.Result("", call(c));
    }

    private Api.Result cancelCall(Request r) {
        Call c = call(r);
        if (c.from != r.user.id || c.status != 0) {
            throw new Api.Fail(500, "通话已结束");
        }
        c.status = 3;
        pushEnded(c, c.to);
        return new Api.Result("", call(c));
    }

    /** Ends a connected call after content seconds; the caller pays each begun minute, at most the balance. */
    private Api.Result endCall(Request r) {
        Call c = call(r);
        if (c.status != 1) {
            throw new Api.Fail(500, "通话已结束");
        }
        Integer seconds = r.getInt("content");
        int minutes = seconds == null || seconds <= 0 ? 0 : (seconds + 59) / 60;
        User caller = state.userById(c.from);
        if (caller != null) {
            caller.availableMmb = Math.max(0, caller.availableMmb - minutes * price(c));
        }
        c.status = 4;
        pushEnded(c, r.user.id == c.from ? c.to : c.from);
        return new Api.Result("", call(c));
    }

    // ---- follow, block, report

    /** Follows hisId, or stops following when already followed; isCollect tells the new state. */
    private Api.Result care(Request r) {
        User him = user(r.getInt("hisId"));
        if (him.id == r.user.id) {
            throw new Api.Fail(500, "不能关注自己");
        }
        JsonObject o = new JsonObject();
        String msg;
        if (r.user.follows.remove(him.id)) {
            msg = "已取消关注";
        } else {
            if (blocked(him.id, r.user.id)) {
                throw new Api.Fail(500, "对方已将你拉黑");
            }
            r.user.follows.add(him.id);
            msg = "关注成功";
        }
        o.addProperty("isCollect", r.user.follows.contains(him.id) ? 1 : 0);
        o.addProperty("collectNum", state.fansOf(him.id));
        return new Api.Result(msg, o);
    }

    /** The user's friends (each follows the other), with roomId set for those in a live room now. */
    private Api.Result friends(Request r) {
        JsonArray list = new JsonArray();
        for (int id : r.user.follows) {
            User u = state.userById(id);
            if (u != null && u.follows.contains(r.user.id)) {
                JsonObject o = api.person(u, r.user);
                String roomId = api.live.roomOf(u.id);
                if (roomId != null) {
                    o.addProperty("roomId", roomId);
                }
                list.add(o);
            }
        }
        return new Api.Result("", list);
    }

    // ---- posts

    /** A record's answer begun with its author as the viewer sees them (none when the author is unknown). */
    private JsonObject byAuthor(int userId, User viewer) {
        JsonObject o = new JsonObject();
        User author = state.userById(userId);
        if (author != null) {
            for (Map.Entry<String, JsonElement> e : api.person(author, viewer).entrySet()) {
                o.add(e.getKey(), e.getValue());
            }
        }
        return o;
    }

    private JsonObject post(Post p, User viewer) {
        JsonObject o = byAuthor(p.userId, viewer);
        o.addProperty("id", String.valueOf(p.id));
        o.addProperty("postId", p.id);
        o.addProperty("userId", p.userId);
        o.addProperty("content", p.content);
        o.addProperty("photo", p.photo);
        o.addProperty("url", p.url);
        o.addProperty("isVideo", p.isVideo);
        o.addProperty("createTime", p.createTime);
        o.addProperty("pageView", p.pageView);
        o.addProperty("praiseNum", p.likes.size());
        o.addProperty("isPraise", viewer != null && p.likes.contains(viewer.id) ? 1 : 0);
        int count = 0;
        for (Comment c : comments.values()) {
            if (c.postId == p.id) {
                count++;
            }
        }
        o.addProperty("commentNum", count);
        o.addProperty("isPresentUser", viewer != null && viewer.id == p.userId ? 1 : 0);
        return o;
    }

    /** Posts newest first: all, those of the users the caller follows, or those of one user. */
    private Api.Result feed(Request r, Integer ofUser, boolean followed) {
        User viewer = r.user != null ? r.user : state.userByToken(r.token);
        List<Post> list = new ArrayList<>(posts.values());
        JsonArray items = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            Post p = list.get(i);
            if (ofUser != null && p.userId != ofUser || followed && !viewer.follows.contains(p.userId)
                    || viewer != null && blocked(viewer.id, p.userId)) {
                continue;
            }
            items.add(post(p, viewer));
        }
        return new Api.Result("", Api.page(items, r).get("list"));
    }

    private Post post(Integer id) {
        Post p = id == null ? null : posts.get(id);
        if (p == null) {
            throw new Api.Fail(500, "动态不存在或已删除");
        }
        return p;
    }

    /** A post; each view counts. */
    private Api.Result postInfo(Request r) {
        Post p = post(r.getInt("postId"));
        p.pageView++;
        return new Api.Result("", post(p, state.userByToken(r.token)));
    }

    /** Publishes a post with text and/or pictures or a video (JSON arrays of URLs). */
    private Api.Result publish(Request r) {
        String content = r.get("content");
        List<String> pictures = urls(r.get("pictureUrl"));
        List<String> videos = urls(r.get("videoUrl"));
        if ((content == null || content.trim().isEmpty()) && pictures.isEmpty() && videos.isEmpty()) {
            throw new Api.Fail(500, "请输入内容");
        }
        for (String word : state.maskingWords()) {
            if (content != null && content.contains(word)) {
                throw new Api.Fail(500, "内容包含敏感词");
            }
        }
        boolean video = "1".equals(r.get("isVideo")) && !videos.isEmpty();
        Post p = addPost(r.user.id, content == null ? "" : content, String.join(",", pictures), video ? 1 : 0);
        if (video) {
            p.url = String.join(",", videos);
        }
        return new Api.Result("发布成功", post(p, r.user));
    }

    private static List<String> urls(String jsonArray) {
        List<String> out = new ArrayList<>();
        if (jsonArray != null && jsonArray.startsWith("[")) {
            for (JsonElement e : com.google.gson.JsonParser.parseString(jsonArray).getAsJsonArray()) {
                if (!e.getAsString().isEmpty()) {
                    out.add(e.getAsString());
                }
            }
        }
        return out;
    }

    /** Likes the post, or takes the like back; type 0 = now liked, 1 = not; collectNum the likes. */
    private Api.Result like(Request r) {
        Post p = post(r.getInt("postId"));
        boolean liked = p.likes.remove(r.user.id) ? false : p.likes.add(r.user.id);
        JsonObject o = new JsonObject();
        o.addProperty("type", liked ? 0 : 1);
        o.addProperty("collectNum", p.likes.size());
        return new Api.Result(liked ? "点赞成功" : "已取消点赞", o);
    }

    private Api.Result deletePost(Request r) {
        Post p = post(r.getInt("postId"));
        if (p.userId != r.user.id) {
            throw new Api.Fail(500, "只能删除自己的动态");
        }
        posts.remove(p.id);
        comments.values().removeIf(c -> c.postId == p.id);
        return new Api.Result("删除成功", null);
    }

    // ---- comments

    private JsonObject comment(Comment c, User viewer) {
        JsonObject o = byAuthor(c.userId, viewer);
        o.addProperty("id", String.valueOf(c.id));
        o.addProperty("commentId", c.id);
        o.addProperty("postId", c.postId);
        o.addProperty("userId", c.userId);
        o.addProperty("fatherCommentId", c.fatherId);
        o.addProperty("content", c.content);
        o.addProperty("createTime", c.createTime);
        int replies = 0;
        for (Comment other : comments.values()) {
            if (other.fatherId == c.id) {
                replies++;
            }
        }
        o.addProperty("childCount", replies);
        o.addProperty("isPresentUser", viewer != null && viewer.id == c.userId ? 1 : 0);
        return o;
    }

    /** A post's top-level comments, or the replies to fatherCommentId, oldest first. */
    private Api.Result commentList(Request r) {
        Post p = post(r.getInt("postId"));
        Integer father = r.getInt("fatherCommentId");
        User viewer = state.userByToken(r.token);
        JsonArray items = new JsonArray();
        for (Comment c : comments.values()) {
            if (c.postId == p.id && c.fatherId == (father == null ? 0 : father)) {
                items.add(comment(c, viewer));
            }
        }
        return new Api.Result("", Api.page(items, r).get("list"));
    }

    private Api.Result comment(Request r) {
        Post p = post(r.getInt("postId"));
        String content = r.get("content");
        if (content == null || content.trim().isEmpty()) {
            throw new Api.Fail(500, "请输入评论内容");
        }
        Integer father = r.getInt("fatherCommentId");
        if (father != null && father != 0) {
            Comment f = comments.get(father);
            if (f == null || f.postId != p.id) {
                throw new Api.Fail(500, "评论不存在或已删除");
            }
        }
        Comment c = addComment(p.id, r.user.id, father == null ? 0 : father, content);
        return new Api.Result("评论成功", comment(c, r.user));
    }

    /** Deletes a comment (with its replies); its writer or the post's author may. */
    private Api.Result deleteComment(Request r) {
        Integer id = r.getInt("commentId");
        Comment c = id == null ? null : comments.get(id);
        if (c == null) {
            throw new Api.Fail(500, "评论不存在或已删除");
        }
        Post p = posts.get(c.postId);
        if (c.userId != r.user.id && (p == null || p.userId != r.user.id)) {
            throw new Api.Fail(500, "只能删除自己的评论");
        }
        comments.remove(c.id);
        comments.values().removeIf(other -> other.fatherId == c.id);
        return new Api.Result("删除成功", null);
    }
}
