package hzy.app.networklibrary.bean;

import hzy.app.networklibrary.basbean.BaseDataBean;

/**
 * How many works a user published and collected.
 */
public class FabuCollectNumInfo extends BaseDataBean {
}
