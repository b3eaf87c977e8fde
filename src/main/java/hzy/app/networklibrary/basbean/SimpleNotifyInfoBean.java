package hzy.app.networklibrary.basbean;

/**
 * An entry of the short notice list.
 */
public class SimpleNotifyInfoBean extends BaseDataBean {
}
