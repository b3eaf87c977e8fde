/*
 * Loads the video seed once in the constructor into in-memory lists and registers each handler
 * with Api by path, method and whether a login is needed; afterwards the handlers only read and
 * change those lists, so nothing outlives the process. Seeded like and collect ids move out of
 * each record into sets, and the next video and comment ids start one past the largest seeded id.
 * Replies never hand out stored records: video() and comment() build fresh copies that add counts,
 * the viewer's flags and the author from State. Lookups scan the lists by id and fail with status
 * 500 when nothing matches.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The short videos of the server stand-in (seed file video.json beside seed.json): the feeds (recommended,
 * following, same city, a user's works, collections and likes), likes, collects, forwards, deletion, comments and
 * their likes, topics and music, the upload key and publishing (a new video waits for review, status 0),
 * reports (report/create) and the users a search finds. A video's relative url points at the file the stand-in
 * stores (files/vod/).
 */
final class VideoApi {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Video status: 0 under review, 1 published, 2 refused. */
    private static final int STATUS_PUBLISHED = 1;

    private final Api api;
    private final State state;
    private final SecureRandom random = new SecureRandom();
    private final List<Video> videos = new ArrayList<>();
    private final List<Comment> comments = new ArrayList<>();
    private final List<JsonObject> topics = new ArrayList<>();
    private final List<JsonObject> music = new ArrayList<>();
    /** Reports received: userId, categoryIds, reportedId, reason, pics, type (3 a video), createTime. */
    private final List<JsonObject> reports = new ArrayList<>();
    private int nextVideoId = 1;
    private int nextCommentId = 1;

    /** A video: its record as seeded or published, plus who liked and collected it. */
    private static final class Video {
        JsonObject record;
        final Set<Integer> likes = new LinkedHashSet<>();
        final Set<Integer> collects = new LinkedHashSet<>();

        int id() {
            return record.get("id").getAsInt();
        }

        int userId() {
            return record.get("userId").getAsInt();
        }

        int status() {
            return record.get("status").getAsInt();
        }
    }

    private static final class Comment {
        int id;
        int videoId;
        int userId;
        String content;
        String createTime;
        final Set<Integer> likes = new LinkedHashSet<>();
    }

    VideoApi(Api api, State state) {
        this.api = api;
        this.state = state;
        try {
            JsonObject seed = state.seedFile("video");
            for (JsonElement e : State.array(seed, "videos")) {
                Video v = new Video();
                v.record = e.getAsJsonObject();
                for (JsonElement id : State.array(v.record, "likes")) {
                    v.likes.add(id.getAsInt());
                }
                for (JsonElement id : State.array(v.record, "collects")) {
                    v.collects.add(id.getAsInt());
                }
                v.record.remove("likes");
                v.record.remove("collects");
                videos.add(v);
                nextVideoId = Math.max(nextVideoId, v.id() + 1);
            }
            for (JsonElement e : State.array(seed, "comments")) {
                JsonObject o = e.getAsJsonObject();
                Comment c = new Comment();
                c.id = o.get("id").getAsInt();
                c.videoId = o.get("videoId").getAsInt();
                c.userId = o.get("userId").getAsInt();
                c.content = o.get("content").getAsString();
                c.createTime = o.get("createTime").getAsString();
                for (JsonElement id : State.array(o, "likes")) {
                    c.likes.add(id.getAsInt());
                }
                comments.add(c);
                nextCommentId = Math.max(nextCommentId, c.id + 1);
            }
            for (JsonElement e : State.array(seed, "topics")) {
                topics.add(e.getAsJsonObject());
            }
            for (JsonElement e : State.array(seed, "music")) {
                music.add(e.getAsJsonObject());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        api.route("information/list", "POST", false, this::list);
        api.route("information/info", "POST", false, this::info);
        api.route("praise/praise", "POST", true, this::like);
        api.route("information/collect", "POST", true, this::collect);
        api.route("user/forwardUser", "POST", true, this::forward);
        api.route("information/deleteAll", "POST", true, this::delete);
        api.route("comment/commentInfo", "POST", false, this::commentList);
        api.route("comment/addComment", "POST", true, this::addComment);
        api.route("praise/praiseComment", "POST", true, this::likeComment);
        api.route("topic/info", "POST", false, this::topicInfo);
        api.route("topic/list", "POST", false, this::topicList);
        api.route("music/info", "POST", false, this::musicInfo);
        api.route("music/list", "POST", false, this::musicList);
        api.route("information/getKey", "POST", true, this::uploadKey);
        api.route("information/adds", "POST", true, this::publish);
        api.route("report/create", "POST", true, this::report);
        api.route("app/api/user/searchUser/v1_0_0", "GET", false, this::searchUser);
    }

    // ---- information/list, information/info

    /**
     * A page of videos, newest first. entryType: null the recommended feed (every published video), 0 the works
     * of userId (the owner also sees those under review or refused), 1 those userId collected, 2 those userId
     * liked, 4 those of the authors the viewer follows (login), 6 those of the city sent. musicId, topicId and
     * content (in the text) narrow it when sent.
     */
    private Api.Result list(Request r) {
        User viewer = state.userByToken(r.token);
        Integer entryType = r.getInt("entryType");
        Integer userId = r.getInt("userId");
        Integer musicId = r.getInt("musicId");
        Integer topicId = r.getInt("topicId");
        String content = r.get("content");
        String city = r.get("city");
        if (entryType != null && entryType == 4 && viewer == null) {
            throw new Api.Fail(401, "请先登录");
        }
        JsonArray items = new JsonArray();
        for (int i = videos.size() - 1; i >= 0; i--) {
            Video v = videos.get(i);
            boolean own = viewer != null && viewer.id == v.userId();
            if (v.status() != STATUS_PUBLISHED && !(own && entryType != null && entryType == 0)) {
                continue;
            }
            if (entryType != null) {
                int who = userId == null || userId == 0 ? (viewer == null ? 0 : viewer.id) : userId;
                switch (entryType) {
                    case 0:
                        if (v.userId() != who) {
                            continue;
                        }
                        break;
                    case 1:
                        if (!v.collects.contains(who)) {
                            continue;
                        }
                        break;
                    case 2:
                        if (!v.likes.contains(who)) {
                            continue;
                        }
                        break;
                    case 4:
                        if (!viewer.follows.contains(v.userId())) {
                            continue;
                        }
                        break;
                    case 6:
                        if (city == null || !city.equals(string(v.record, "city"))) {
                            continue;
                        }
                        break;
                    default:
                        break;
                }
            }
            if (musicId != null && musicId != 0 && intOf(v.record, "musicId") != musicId
                    || topicId != null && topicId != 0 && intOf(v.record, "topicId") != topicId
                    || content != null && !content.isEmpty() && !string(v.record, "content").contains(content)) {
                continue;
            }
            items.add(video(v, viewer));
        }
        // The first commit's feeds and grids count pages from 0.
        return new Api.Result("", Api.page(items, r, 0));
    }

    private Api.Result info(Request r) {
        User viewer = state.userByToken(r.token);
        Video v = video(r.getInt("resourceId"));
        if (v.status() != STATUS_PUBLISHED && (viewer == null || viewer.id != v.userId())) {
            throw new Api.Fail(500, "视频不存在或已删除");
        }
        return new Api.Result("", video(v, viewer));
    }

    // ---- praise/praise, information/collect, user/forwardUser, information/deleteAll

    /** Likes the video objectId, or takes the like back; answers the new state and count. */
    private Api.Result like(Request r) {
        Video v = video(r.getInt("objectId"));
        boolean on = v.likes.add(r.user.id) || !v.likes.remove(r.user.id);
        return new Api.Result(on ? "点赞成功" : "取消点赞", result(on, v.likes.size()));
    }

    private Api.Result collect(Request r) {
        Video v = video(r.getInt("objectId"));
        boolean on = v.collects.add(r.user.id) || !v.collects.remove(r.user.id);
        return new Api.Result(on ? "收藏成功" : "取消收藏", result(on, v.collects.size()));
    }

    /** The video userId (the app sends the video's id in this field) was shared once more. */
    private Api.Result forward(Request r) {
        Video v = video(r.getInt("userId"));
        v.record.addProperty("forwardNum", intOf(v.record, "forwardNum") + 1);
        return new Api.Result("分享成功", null);
    }

    /** Deletes the videos ids (comma separated); only their author may. */
    private Api.Result delete(Request r) {
        String ids = r.get("ids");
        if (ids == null || ids.isEmpty()) {
            throw new Api.Fail(500, "请选择要删除的视频");
        }
        List<Video> gone = new ArrayList<>();
        for (String id : ids.split(",")) {
            Video v = video(parse(id));
            if (v.userId() != r.user.id) {
                throw new Api.Fail(500, "只能删除自己的视频");
            }
            gone.add(v);
        }
        videos.removeAll(gone);
        for (Video v : gone) {
            comments.removeIf(c -> c.videoId == v.id());
        }
        return new Api.Result("删除成功", null);
    }

    // ---- comments

    /** The comments of the video resourceId, newest first. */
    private Api.Result commentList(Request r) {
        User viewer = state.userByToken(r.token);
        Video v = video(r.getInt("resourceId"));
        JsonArray items = new JsonArray();
        for (int i = comments.size() - 1; i >= 0; i--) {
            Comment c = comments.get(i);
            if (c.videoId == v.id()) {
                items.add(comment(c, viewer));
            }
        }
        return new Api.Result("", Api.page(items, r));
    }

    private Api.Result addComment(Request r) {
        Video v = video(r.getInt("objectId"));
        String content = r.get("content");
        if (content == null || content.trim().isEmpty()) {
            throw new Api.Fail(500, "评论内容不能为空");
        }
        for (String word : state.maskingWords()) {
            if (content.contains(word)) {
                throw new Api.Fail(500, "评论含有敏感词");
            }
        }
        Comment c = new Comment();
        c.id = nextCommentId++;
        c.videoId = v.id();
        c.userId = r.user.id;
        c.content = content;
        c.createTime = LocalDateTime.now().format(TIME);
        comments.add(c);
        return new Api.Result("评论成功", comment(c, r.user));
    }

    private Api.Result likeComment(Request r) {
        Integer id = r.getInt("commentId");
        for (Comment c : comments) {
            if (id != null && c.id == id) {
                boolean on = c.likes.add(r.user.id) || !c.likes.remove(r.user.id);
                return new Api.Result("", result(on, c.likes.size()));
            }
        }
        throw new Api.Fail(500, "评论不存在");
    }

    // ---- topics and music

    /** A topic with videoNum, the number of its published videos. */
    private Api.Result topicInfo(Request r) {
        JsonObject topic = find(topics, r.getInt("resourceId"), "话题不存在");
        JsonObject o = topic.deepCopy();
        o.addProperty("id", topic.get("id").getAsString());
        o.addProperty("videoNum", count("topicId", topic.get("id").getAsInt()));
        return new Api.Result("", o);
    }

    private Api.Result topicList(Request r) {
        String content = r.get("content");
        JsonArray items = new JsonArray();
        for (JsonObject topic : topics) {
            if (content == null || content.isEmpty() || topic.get("name").getAsString().contains(content)) {
                JsonObject o = topic.deepCopy();
                o.addProperty("id", topic.get("id").getAsString());
                o.addProperty("videoNum", count("topicId", topic.get("id").getAsInt()));
                items.add(o);
            }
        }
        return new Api.Result("", Api.page(items, r));
    }

    /** A piece of music with videoNum, the number of published videos that use it. */
    private Api.Result musicInfo(Request r) {
        JsonObject m = find(music, r.getInt("resourceId"), "音乐不存在");
        JsonObject o = m.deepCopy();
        o.addProperty("videoNum", count("musicId", m.get("id").getAsInt()));
        return new Api.Result("", o);
    }

    private Api.Result musicList(Request r) {
        String content = r.get("content");
        JsonArray items = new JsonArray();
        for (JsonObject m : music) {
            if (content == null || content.isEmpty() || m.get("name").getAsString().contains(content)
                    || m.get("author").getAsString().contains(content)) {
                JsonObject o = m.deepCopy();
                o.addProperty("videoNum", count("musicId", m.get("id").getAsInt()));
                items.add(o);
            }
        }
        return new Api.Result("", Api.page(items, r));
    }

    // ---- information/getKey, information/adds

    /** A one-time upload key for the user (the video cloud's signature in the real service). */
    private Api.Result uploadKey(Request r) {
        byte[] bytes = new byte[12];
        random.nextBytes(bytes);
        StringBuilder key = new StringBuilder("u" + r.user.id + "-");
        for (byte b : bytes) {
            key.append(String.format("%02x", b));
        }
        return new Api.Result("", new com.google.gson.JsonPrimitive(key.toString()));
    }

    /** Publishes a video (url) or photos (photo) of the token's user; it waits for review (status 0). */
    private Api.Result publish(Request r) {
        String url = r.get("url");
        String photo = r.get("photo");
        if ((url == null || url.isEmpty()) && (photo == null || photo.isEmpty())) {
            throw new Api.Fail(500, "请先上传视频或图片");
        }
        Integer userId = r.getInt("userId");
        if (userId != null && userId != 0 && userId != r.user.id) {
            throw new Api.Fail(500, "只能发布自己的作品");
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", nextVideoId++);
        o.addProperty("userId", r.user.id);
        o.addProperty("content", r.get("content") == null ? "" : r.get("content"));
        o.addProperty("url", url == null ? "" : url);
        o.addProperty("photo", photo == null ? "" : photo);
        o.addProperty("videoId", r.get("videoId"));
        o.addProperty("type", r.getInt("type") == null ? 1 : r.getInt("type"));
        o.addProperty("status", 0);
        o.addProperty("topicId", parse(r.get("topicId")));
        o.addProperty("musicId", r.getInt("musicId") == null ? 0 : r.getInt("musicId"));
        o.addProperty("city", r.get("localCity"));
        o.addProperty("createTime", LocalDateTime.now().format(TIME));
        o.addProperty("forwardNum", 0);
        Video v = new Video();
        v.record = o;
        videos.add(v);
        return new Api.Result("发布成功，等待审核", null);
    }

    // ---- app/api/user/searchUser (search's users)

    /** The users whose nickname contains keyword or whose ID it is, as the viewer sees them; a page as a plain list. */
    private Api.Result searchUser(Request r) {
        User viewer = state.userByToken(r.token);
        String keyword = r.get("keyword");
        JsonArray items = new JsonArray();
        for (User u : state.users()) {
            if (keyword != null && !keyword.isEmpty()
                    && (u.nickname != null && u.nickname.contains(keyword) || String.valueOf(u.id).equals(keyword))) {
                items.add(person(u, viewer));
            }
        }
        return new Api.Result("", Api.page(items, r).getAsJsonArray("list"));
    }

    // ---- report/create

    /** Stores a report of reportedId (type 3: a video, which must exist); a reason category is needed. */
    private Api.Result report(Request r) {
        String categories = r.get("categoryIds");
        String reported = r.get("reportedId");
        if (categories == null || categories.isEmpty()) {
            throw new Api.Fail(500, "请选择举报原因");
        }
        if (reported == null || reported.isEmpty()) {
            throw new Api.Fail(500, "举报对象不存在");
        }
        Integer type = r.getInt("type");
        if (type != null && type == 3) {
            video(parse(reported));
        }
        JsonObject o = new JsonObject();
        o.addProperty("userId", r.user.id);
        o.addProperty("categoryIds", categories);
        o.addProperty("reportedId", reported);
        o.addProperty("reason", r.get("reason"));
        o.addProperty("pics", r.get("pics"));
        o.addProperty("type", type);
        o.addProperty("createTime", LocalDateTime.now().format(TIME));
        reports.add(o);
        return new Api.Result("举报成功", null);
    }

    // ---- records as the app reads them

    /** A video as DataInfoBean reads it, with its author, counts and the viewer's like/collect/follow state. */
    private JsonObject video(Video v, User viewer) {
        JsonObject o = v.record.deepCopy();
        o.addProperty("id", String.valueOf(v.id()));
        o.addProperty("isVideo", string(o, "url").isEmpty() ? 0 : 1);
        o.addProperty("url", api.fileUrl(string(o, "url")));
        o.addProperty("praiseNum", v.likes.size());
        o.addProperty("isPraise", viewer != null && v.likes.contains(viewer.id) ? 1 : 0);
        o.addProperty("collectNum", v.collects.size());
        o.addProperty("isCollect", viewer != null && v.collects.contains(viewer.id) ? 1 : 0);
        int commentNum = 0;
        for (Comment c : comments) {
            if (c.videoId == v.id()) {
                commentNum++;
            }
        }
        o.addProperty("commentNum", commentNum);
        User author = state.userById(v.userId());
        if (author != null) {
            JsonObject person = person(author, viewer);
            o.add("userInfo", person);
            o.addProperty("isCare", person.get("isCare").getAsInt());
        }
        JsonObject topic = intOf(o, "topicId") == 0 ? null : find(topics, intOf(o, "topicId"), null);
        if (topic != null) {
            o.addProperty("topicName", topic.get("name").getAsString());
        }
        JsonObject m = intOf(o, "musicId") == 0 ? null : find(music, intOf(o, "musicId"), null);
        if (m != null) {
            o.addProperty("musicName", m.get("name").getAsString());
            o.addProperty("musicUrl", m.get("url").getAsString());
            o.addProperty("singer", m.get("author").getAsString());
        }
        return o;
    }

    private JsonObject comment(Comment c, User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(c.id));
        o.addProperty("commentId", c.id);
        o.addProperty("objectId", c.videoId);
        o.addProperty("content", c.content);
        o.addProperty("createTime", c.createTime);
        o.addProperty("praiseNum", c.likes.size());
        o.addProperty("isPraise", viewer != null && c.likes.contains(viewer.id) ? 1 : 0);
        User u = state.userById(c.userId);
        if (u != null) {
            o.add("userInfo", person(u, viewer));
        }
        return o;
    }

    /** A person with userId beside id, as the video screens read the author. */
    private JsonObject person(User u, User viewer) {
        JsonObject o = api.person(u, viewer);
        o.addProperty("userId", u.id);
        return o;
    }

    private static JsonObject result(boolean on, int num) {
        JsonObject o = new JsonObject();
        o.addProperty("isCollect", on ? 1 : 0);
        o.addProperty("collectNum", num);
        return o;
    }

    private Video video(Integer id) {
        if (id != null) {
            for (Video v : videos) {
                if (v.id() == id) {
                    return v;
                }
            }
        }
        throw new Api.Fail(500, "视频不存在或已删除");
    }

    private int count(String field, int id) {
        int n = 0;
        for (Video v : videos) {
            if (v.status() == STATUS_PUBLISHED && intOf(v.record, field) == id) {
                n++;
            }
        }
        return n;
    }

    private static JsonObject find(List<JsonObject> records, Integer id, String missing) {
        if (id != null) {
            for (JsonObject o : records) {
                if (o.get("id").getAsInt() == id) {
                    return o;
                }
            }
        }
        if (missing == null) {
            return null;
        }
        throw new Api.Fail(500, missing);
    }

    private static int intOf(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsInt() : 0;
    }

    private static String string(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private static int parse(String number) {
        try {
            return number == null || number.isEmpty() ? 0 : Integer.parseInt(number.trim());
        } catch (NumberFormatException e) {
            throw new Api.Fail(500, "参数格式错误: " + number);
        }
    }
}
