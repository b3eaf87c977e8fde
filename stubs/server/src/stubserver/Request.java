package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One call of the app: its method, its path below /syrator/, its parameters (query string,
 * form body or the top-level fields of a JSON body) and the token header.
 */
final class Request {
    static final String TOKEN_HEADER = "token_syrator";

    final String method;
    final String path;
    final Map<String, String> params = new LinkedHashMap<>();
    final String token;
    /** The token's user, set for endpoints that need a login. */
    User user;

    private Request(String method, String path, String token) {
        this.method = method;
        this.path = path;
        this.token = token;
    }

    static Request read(HttpExchange ex, String path) throws IOException {
        Request r = new Request(ex.getRequestMethod(), path, ex.getRequestHeaders().getFirst(TOKEN_HEADER));
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            r.putForm(query);
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.contains("json")) {
                JsonElement json = JsonParser.parseString(text);
                if (json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                        JsonElement v = e.getValue();
                        if (!v.isJsonNull()) {
                            r.params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                        }
                    }
                }
            } else {
                r.putForm(text);
            }
        }
        return r;
    }

    private void putForm(String form) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.put(name, value);
        }
    }

    /** The parameter, or null when absent or empty. */
    String get(String name) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? null : v;
    }

    /** The parameter as a number, or null when absent; a value that is no number is refused. */
    Integer getInt(String name) {
        String v = get(name);
        if (v == null) {
            return null;
        }
        try {
            return Integer.valueOf(v.trim());
        } catch (NumberFormatException e) {
            throw new Api.Fail(500, "参数" + name + "不是数字: " + v);
        }
    }
}
