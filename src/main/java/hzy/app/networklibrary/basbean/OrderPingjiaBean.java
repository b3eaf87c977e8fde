package hzy.app.networklibrary.basbean;

/**
 * Text and photos of an order review or after-sale request, sent to the server as one JSON string
 * (content plus photo, the picture paths joined with commas). An after-sale return also carries the
 * courier key (wlKey) and tracking number (wlNum) of the goods sent back.
 */
public class OrderPingjiaBean {
    private String content;
    private String photo;
    private String wlKey;
    private String wlNum;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getWlKey() {
        return wlKey;
    }

    public void setWlKey(String wlKey) {
        this.wlKey = wlKey;
    }

    public String getWlNum() {
        return wlNum;
    }

    public void setWlNum(String wlNum) {
        this.wlNum = wlNum;
    }
}
