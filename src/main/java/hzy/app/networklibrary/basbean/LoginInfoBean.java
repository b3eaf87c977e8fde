package hzy.app.networklibrary.basbean;

/**
 * The account returned by the login and register endpoints; an empty phone means the account still
 * has to bind a phone number.
 */
public class LoginInfoBean extends BaseDataBean {
    private String phone;
    private String token;//the session token, sent back in header token_syrator
    private int userId;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
