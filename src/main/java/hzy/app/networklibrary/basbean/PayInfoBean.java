package hzy.app.networklibrary.basbean;

import java.util.ArrayList;

/**
 * Answer of placing or paying an order: key is the Alipay order string, info the WeChat payment
 * parameters as JSON text, queryPayStatusNo the number to ask the payment state with, and orderId /
 * orderIds the order(s) created. A null payInfo means the order needs no payment.
 */
public class PayInfoBean extends BaseDataBean {
    private String key;
    private String info;
    private String queryPayStatusNo;
    /**
     * Only tested for null; kept as whatever JSON value the server sends.
     */
    private Object payInfo;
    private ArrayList<Integer> orderIds;
    private String orderId;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getQueryPayStatusNo() {
        return queryPayStatusNo;
    }

    public void setQueryPayStatusNo(String queryPayStatusNo) {
        this.queryPayStatusNo = queryPayStatusNo;
    }

    public Object getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(Object payInfo) {
        this.payInfo = payInfo;
    }

    public ArrayList<Integer> getOrderIds() {
        return orderIds;
    }

    public void setOrderIds(ArrayList<Integer> orderIds) {
        this.orderIds = orderIds;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
