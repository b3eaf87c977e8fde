package hzy.app.networklibrary.bean;

import hzy.app.networklibrary.basbean.BaseDataBean;

/**
 * Whether the user may edit the profile or live-room info now: allow is "0" when editing is
 * refused.
 */
public class AllowUpdateInfoBean extends BaseDataBean {
    private String allow;

    public String getAllow() {
        return allow;
    }

    public void setAllow(String allow) {
        this.allow = allow;
    }
}
