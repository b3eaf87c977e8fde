/*
 * Stores one notice as a flat set of fields filled through setters, with a nested user bean and a
 * nested post-media bean.
 */
package hzy.app.networklibrary.basbean;

/**
 * A comment or like notice: who sent it (sendUserId, sendUserInfo), when (createTime), its text,
 * the post it is about (postId) and that post's media (details).
 */
public class NotifyListInfoBean extends BaseDataBean {
    /**
     * sendUserInfo and details have plain getters and stay null when absent, unlike
     * PersonInfoBean.getSubjoinParameter; sendUserId and postId read 0 in that case.
     */
    private PersonInfoBean sendUserInfo;
    private int sendUserId;
    /**
     * createTime is kept as the reply's text; nothing here parses it.
     */
    private String createTime;
    private String content;
    private int postId;
    private DataInfoBean details;

    public PersonInfoBean getSendUserInfo() {
        return sendUserInfo;
    }

    public void setSendUserInfo(PersonInfoBean sendUserInfo) {
        this.sendUserInfo = sendUserInfo;
    }

    public int getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(int sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getPostId() {
        return postId;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public DataInfoBean getDetails() {
        return details;
    }

    public void setDetails(DataInfoBean details) {
        this.details = details;
    }
}
