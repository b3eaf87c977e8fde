package hzy.app.networklibrary.basbean;

import java.io.Serializable;

/**
 * Base of the server's data beans (read by Gson, kept as Serializable). It holds what callers read
 * on any bean: the list-selection flag, the like, favourite and follow state with their counts,
 * the author, the ban details of code 998, and the few members read on ZhiboRoomInfo and JPushBean
 * values that those classes do not declare.
 *
 * There is no id here: ZhiboRoomInfo and DataInfoBean keep it as a String, JPushBean,
 * PersonInfoBean and KindInfoBean as an int, so each bean declares its own.
 *
 * Plain fields start at 0, false or null. getUserInfo and getExt never return null.
 */
public class BaseDataBean implements Serializable {
    // Set by lists on the client, never sent by the server
    private boolean isSelectBase;

    // Likes, favourites and follows, shared by posts, videos, users and rooms
    private int isPraise;//1 liked by me, 0 not
    private int praiseNum;
    private int isFollowChatRoom;//1 I follow this chat room, 0 not
    // Kept for the beans that have them only in the app. A bean that the server sends them in declares its own
    // field (Gson refuses a JSON name declared twice in one class line, so these are transient).
    private transient int isCollect;//1 in my favourites, 0 not
    private transient int collectNum;
    private transient int isCare;//1 followed by me, 0 not
    private transient PersonInfoBean userInfo;
    private transient String url;

    // Sent with the "account banned" answer (code 998)
    private String bannedEndTime;
    private String bannedCause;

    // Read on ZhiboRoomInfo and JPushBean values, which do not declare them
    private PersonInfoBean ownerInfo;
    private int state;//PK state handed to the PK selection view
    private boolean isMuteAudio;//the viewer muted this stream
    private int ifGroupInstalled;//1 when the group feature is installed for this room
    private ExtInfoBean ext;

    public boolean isSelectBase() {
        return isSelectBase;
    }

    public void setSelectBase(boolean selectBase) {
        this.isSelectBase = selectBase;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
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

    public int getIsCare() {
        return isCare;
    }

    public void setIsCare(int isCare) {
        this.isCare = isCare;
    }

    public int getIsFollowChatRoom() {
        return isFollowChatRoom;
    }

    public void setIsFollowChatRoom(int isFollowChatRoom) {
        this.isFollowChatRoom = isFollowChatRoom;
    }

    public PersonInfoBean getUserInfo() {
        // Never null: a missing object is created empty and kept here.
        if (userInfo == null) {
            userInfo = new PersonInfoBean();
        }
        return userInfo;
    }

    public void setUserInfo(PersonInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBannedEndTime() {
        return bannedEndTime;
    }

    public void setBannedEndTime(String bannedEndTime) {
        this.bannedEndTime = bannedEndTime;
    }

    public String getBannedCause() {
        return bannedCause;
    }

    public void setBannedCause(String bannedCause) {
        this.bannedCause = bannedCause;
    }

    public PersonInfoBean getOwnerInfo() {
        return ownerInfo;
    }

    public void setOwnerInfo(PersonInfoBean ownerInfo) {
        this.ownerInfo = ownerInfo;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isMuteAudio() {
        return isMuteAudio;
    }

    public void setMuteAudio(boolean muteAudio) {
        this.isMuteAudio = muteAudio;
    }

    public int getIfGroupInstalled() {
        return ifGroupInstalled;
    }

    public void setIfGroupInstalled(int ifGroupInstalled) {
        this.ifGroupInstalled = ifGroupInstalled;
    }

    public ExtInfoBean getExt() {
        // Never null: a missing object is created empty and kept here.
        if (ext == null) {
            ext = new ExtInfoBean();
        }
        return ext;
    }

    public void setExt(ExtInfoBean ext) {
        this.ext = ext;
    }

    /**
     * Extra state sent with a chat message.
     */
    public static class ExtInfoBean implements Serializable {
        private int canForBid;//1 while the comment may still be muted from its menu

        public int getCanForBid() {
            return canForBid;
        }

        public void setCanForBid(int canForBid) {
            this.canForBid = canForBid;
        }
    }
}
