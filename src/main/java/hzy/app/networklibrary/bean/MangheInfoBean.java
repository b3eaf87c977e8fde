package hzy.app.networklibrary.bean;

import hzy.app.networklibrary.basbean.BaseDataBean;

/**
 * A blind box and what drawing it gave.
 */
public class MangheInfoBean extends BaseDataBean {
    private String name;//what the draw gave

    public String getName() {
        return name;
    }
}
