package stubserver;

import java.util.HashMap;
import java.util.Map;

/**
 * The account endpoints beside login and register: one-key (SIM) login, WeChat login, binding a phone to the
 * signed-in account (or changing it), resetting the password with an SMS code, and deleting the account.
 */
final class LoginApi {
    private final Api api;
    private final State state;
    /** WeChat account id → the user it signs in. */
    private final Map<String, Integer> thirdAccounts = new HashMap<>();

    LoginApi(Api api, State state) {
        this.api = api;
        this.state = state;
        api.route("user/aliLogin", "POST", false, this::aliLogin);
        api.route("user/login_by_third", "POST", false, this::loginByThird);
        api.route("user/update_band_phone", "POST", true, this::bindPhone);
        api.route("user/update_password", "POST", false, this::updatePassword);
        api.route("user/logout", "POST", true, this::deleteAccount);
    }

    /**
     * One-key login: the number-authentication token names the SIM's phone ("sim:" and the number, as the SDK
     * stand-in hands it; the operator's gateway would tell the server the number). That phone's account signs in;
     * a new phone gets an account, as a code login makes one.
     */
    private Api.Result aliLogin(Request r) {
        String token = r.get("token");
        String phone = token != null && token.startsWith("sim:") ? token.substring(4) : "";
        if (!phone.matches("1\\d{10}")) {
            throw new Api.Fail(500, "一键登录失败，请使用其他方式登录");
        }
        User u = state.userByPhone(phone);
        if (u == null) {
            u = state.addUser(phone);
        }
        return signIn(u);
    }

    /** Signs in the user of a WeChat account; the first login makes an account that has no phone yet. */
    private Api.Result loginByThird(Request r) {
        String account = r.get("account");
        if (account == null || account.isEmpty()) {
            throw new Api.Fail(500, "缺少参数account");
        }
        Integer id = thirdAccounts.get(account);
        User u = id == null ? null : state.userById(id);
        if (u == null) {
            u = state.addUser("");
            if (r.get("nickname") != null && !r.get("nickname").isEmpty()) {
                u.nickname = r.get("nickname");
            }
            u.headIcon = r.get("headIcon") == null ? "" : r.get("headIcon");
            thirdAccounts.put(account, u.id);
        }
        return signIn(u);
    }

    private Api.Result signIn(User u) {
        if (u.bannedEndTime != null) {
            throw new Api.Fail(500, "账号已被封禁至" + u.bannedEndTime + "，原因：" + u.bannedCause);
        }
        api.issueToken(u);
        return new Api.Result("登录成功", api.loginInfo(u));
    }

    /** Binds account (a phone, confirmed by its SMS code) to the signed-in user and sets the password sent. */
    private Api.Result bindPhone(Request r) {
        String phone = r.get("account");
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Api.Fail(500, "手机号格式不正确");
        }
        User other = state.userByPhone(phone);
        if (other != null && other != r.user) {
            throw new Api.Fail(500, "该手机号已被其他账号绑定");
        }
        String code = r.get("code");
        if (code == null || !state.useSmsCode(phone, code)) {
            throw new Api.Fail(500, "验证码错误或已失效");
        }
        String password = r.get("password");
        if (password != null && !password.isEmpty()) {
            if (password.length() < 6) {
                throw new Api.Fail(500, "密码至少6位");
            }
            r.user.password = password;
        }
        r.user.phone = phone;
        return new Api.Result("绑定成功", api.loginInfo(r.user));
    }

    /** Sets newPassword for the account of phone, confirmed by the phone's SMS code. */
    private Api.Result updatePassword(Request r) {
        String phone = api.phone(r);
        String newPassword = r.get("newPassword");
        if (newPassword == null || newPassword.length() < 6) {
            throw new Api.Fail(500, "密码至少6位");
        }
        User u = state.userByPhone(phone);
        if (u == null) {
            throw new Api.Fail(500, "该手机号未注册");
        }
        String code = r.get("code");
        if (code == null || !state.useSmsCode(phone, code)) {
            throw new Api.Fail(500, "验证码错误或已失效");
        }
        u.password = newPassword;
        return new Api.Result("密码修改成功", null);
    }

    /** Deletes the signed-in account once its password is confirmed. */
    private Api.Result deleteAccount(Request r) {
        Integer userId = r.getInt("userId");
        if (userId != null && userId != r.user.id) {
            throw new Api.Fail(500, "只能注销自己的账号");
        }
        String password = r.get("password");
        if (password == null || !password.equals(r.user.password)) {
            throw new Api.Fail(500, "密码错误");
        }
        state.removeUser(r.user.id);
        thirdAccounts.values().remove(r.user.id);
        return new Api.Result("账号已注销", null);
    }
}
