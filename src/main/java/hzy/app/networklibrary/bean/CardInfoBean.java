package hzy.app.networklibrary.bean;

import hzy.app.networklibrary.basbean.BaseDataBean;

/**
 * Result of the face and identity checks.
 */
public class CardInfoBean extends BaseDataBean {
}
