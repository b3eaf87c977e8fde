package hzy.app.networklibrary.bean;

/**
 * One line of a wish list that an anchor posts: the gift id and how many are wished. The list is
 * sent to the server as JSON, so only these two values are in it.
 */
public class XinyuandanInfo {
    private int giftId;
    private int num;

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
