// Stand-in for the Aliyun number-authentication SDK (com.mobile.auth.gatewayauth), which no
// registry serves: the result object that the listener's JSON strings hold.
package com.mobile.auth.gatewayauth.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One result of the SDK: a code (for example "600000" token issued, "600024" environment
 * supported, "700000" user closed the page), a message, and the token when one was issued.
 */
public class TokenRet {

    private String code;
    private String msg;
    private String token;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }

    /** Parses a result string; returns null when it is not a JSON object. */
    public static TokenRet fromJson(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(json);
            TokenRet ret = new TokenRet();
            ret.code = obj.optString("code", null);
            ret.msg = obj.optString("msg", null);
            ret.token = obj.optString("token", null);
            return ret;
        } catch (JSONException e) {
            return null;
        }
    }
}
