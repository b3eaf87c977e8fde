package hzy.app.networklibrary.bean;

import hzy.app.networklibrary.basbean.BaseDataBean;

/**
 * A user's level, and an entry of the level table.
 */
public class PersonDengjiInfoBean extends BaseDataBean {
}
