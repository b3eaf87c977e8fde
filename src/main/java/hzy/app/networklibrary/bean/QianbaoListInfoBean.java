package hzy.app.networklibrary.bean;

import hzy.app.networklibrary.basbean.BaseDataBean;

/**
 * An entry of the wallet or membership-recharge history.
 */
public class QianbaoListInfoBean extends BaseDataBean {
}
