package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.LinkedHashSet;

/**
 * Everything the server stand-in holds, in memory, filled from the seed file at start.
 * All reads and changes go through methods synchronized on this object.
 */
public final class State {
    /** The websockets, once started (the voice rooms push through them). */
    Sockets sockets;

    /** A code "sent" by SMS; it can be used once. */
    static final class SmsCode {
        final String code;
        boolean used;

        SmsCode(String code) {
            this.code = code;
        }
    }

    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, SmsCode> smsCodes = new HashMap<>();
    /** Agreement texts by type; each entry has type, title and content. */
    private final Map<Integer, JsonObject> protocols = new LinkedHashMap<>();
    /** App version records: type, softType (version code), version, description, downloadUrl, isMandatory. */
    private final List<JsonObject> versions = new ArrayList<>();
    private final List<String> maskingWords = new ArrayList<>();
    /** Whom each user has blacklisted, in the order they were added (myInfo/addBlack toggles it). */
    private final Map<Integer, Set<Integer>> blacklists = new HashMap<>();
    private int nextUserId = 1;
    /** The seed file; the areas' records are in the files beside it (seedFile). */
    private Path seed;

    static State load(Path seed) throws IOException {
        JsonObject root = JsonParser.parseString(Files.readString(seed, StandardCharsets.UTF_8)).getAsJsonObject();
        State state = new State();
        state.seed = seed;
        for (JsonElement e : array(root, "users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User(o.get("id").getAsInt(), o.get("phone").getAsString());
            u.password = string(o, "password");
            u.nickname = string(o, "nickname");
            u.headIcon = string(o, "headIcon");
            u.username = string(o, "username");
            u.sex = o.has("sex") ? o.get("sex").getAsInt() : 0;
            u.availableMmb = o.has("availableMmb") ? o.get("availableMmb").getAsDouble() : 0;
            u.realNameStatus = o.has("realNameStatus") ? o.get("realNameStatus").getAsInt() : 0;
            if (o.has("bannedEndTime")) {
                u.bannedEndTime = o.get("bannedEndTime").getAsString();
                u.bannedCause = o.get("bannedCause").getAsString();
            }
            for (JsonElement f : array(o, "follows")) {
                u.follows.add(f.getAsInt());
            }
            state.users.put(u.id, u);
            state.nextUserId = Math.max(state.nextUserId, u.id + 1);
        }
        for (JsonElement e : array(root, "protocols")) {
            JsonObject o = e.getAsJsonObject();
            JsonObject p = new JsonObject();
            p.addProperty("type", o.get("type").getAsInt());
            p.addProperty("title", string(o, "title"));
            p.addProperty("content", string(o, "content"));
            state.protocols.put(o.get("type").getAsInt(), p);
        }
        for (JsonElement e : array(root, "maskingWords")) {
            state.maskingWords.add(e.getAsString());
        }
        for (JsonElement e : array(root, "versions")) {
            state.versions.add(e.getAsJsonObject());
        }
        return state;
    }

    /** The seed records of an area: the file name.json beside the seed file, or an empty object. */
    JsonObject seedFile(String name) throws IOException {
        Path file = seed.resolveSibling(name + ".json");
        return Files.exists(file) ? JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject() : new JsonObject();
    }

    /**
     * The bytes of a file the stand-in stores (the folder "files" beside the seed, e.g. the videos' files),
     * by its path below it; null when there is none.
     */
    byte[] storedFile(String path) throws IOException {
        Path dir = seed.resolveSibling("files").normalize();
        Path file = dir.resolve(path).normalize();
        return file.startsWith(dir) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
    }

    static JsonArray array(JsonObject o, String name) {
        return o.has(name) ? o.getAsJsonArray(name) : new JsonArray();
    }

    private static String string(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    public synchronized User userByPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User userById(int id) {
        return users.get(id);
    }

    public synchronized User userByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (User u : users.values()) {
            if (token.equals(u.token)) {
                return u;
            }
        }
        return null;
    }

    /** How many users follow userId. */
    synchronized int fansOf(int userId) {
        int fans = 0;
        for (User u : users.values()) {
            if (u.follows.contains(userId)) {
                fans++;
            }
        }
        return fans;
    }

    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    synchronized User addUser(String phone) {
        User u = new User(nextUserId++, phone);
        u.username = String.valueOf(100000 + u.id);
        // An account made by a third-party login has no phone yet.
        u.nickname = "用户" + (phone.isEmpty() ? u.username : phone.substring(phone.length() - 4));
        u.headIcon = "";
        users.put(u.id, u);
        return u;
    }

    synchronized void putSmsCode(String phone, String code) {
        smsCodes.put(phone, new SmsCode(code));
    }

    /** Marks the phone's code used if it matches and was not used yet; tells whether it did. */
    synchronized boolean useSmsCode(String phone, String code) {
        SmsCode sent = smsCodes.get(phone);
        if (sent == null || sent.used || !sent.code.equals(code)) {
            return false;
        }
        sent.used = true;
        return true;
    }

    synchronized void removeUser(int id) {
        users.remove(id);
    }

    synchronized String lastSmsCode(String phone) {
        SmsCode sent = smsCodes.get(phone);
        return sent == null ? null : sent.code;
    }

    synchronized JsonObject protocol(int type) {
        JsonObject p = protocols.get(type);
        return p == null ? null : p.deepCopy();
    }

    synchronized Set<Integer> blacklist(int userId) {
        return blacklists.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }

    synchronized List<String> maskingWords() {
        return new ArrayList<>(maskingWords);
    }

    synchronized List<JsonObject> versions() {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject v : versions) {
            copy.add(v.deepCopy());
        }
        return copy;
    }
}
