package hzy.app.networklibrary.basbean;

/**
 * The account returned by the login and register endpoints; an empty phone means the account still
 * has to bind a phone number.
 */
public class LoginInfoBean extends BaseDataBean {
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
