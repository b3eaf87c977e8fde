package hzy.app.networklibrary.basbean;

/**
 * Answer of like, collect, follow and block actions. isCollect is the new state (non-zero = on),
 * collectNum the new count and type the state code that some endpoints report instead of isCollect.
 */
public class ResultBean extends BaseDataBean {
    private int type;
    private int isCollect;
    private int collectNum;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }
}
