package hzy.app.networklibrary.basbean;

/**
 * EventBus result of a WeChat payment. extData is the tag the payer put on the request (its
 * hashCode as text), errCode is the WeChat SDK code (0 paid, -2 cancelled, other failed) and type 1
 * marks a payment result.
 */
public class WxPayEvent {
    private String extData;
    private int errCode;
    private int type;

    public String getExtData() {
        return extData;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
