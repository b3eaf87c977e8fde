package hzy.app.networklibrary.bean;

import hzy.app.networklibrary.basbean.BaseDataBean;

/**
 * What was read from an uploaded business licence.
 */
public class YyzzDataInfo extends BaseDataBean {
}
