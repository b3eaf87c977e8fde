package hzy.app.networklibrary.bean;

import hzy.app.networklibrary.basbean.BaseDataBean;

/**
 * The estimate of a withdrawal.
 */
public class TixianDetailBean extends BaseDataBean {
}
