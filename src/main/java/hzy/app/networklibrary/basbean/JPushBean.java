/*
 * Carries one pushed event, whose kind is given by the int codes pushType, pushTypeAll and type.
 * It has groups of fields for chat rooms, red packets and opened gifts, front-page items, platform
 * broadcasts and prop effects, and no constructor or check requires any of them. Fields marked
 * transient hold display state attached after arrival, such as badge drawables, animators and
 * ExecutorObjInstance handles; Java serialization skips them, so they are null on a copy rebuilt
 * that way. Four getters (for sendUserDetails, list, details and targetId) replace a missing value
 * with a default and store it, so reading them changes the object; the other getters return their
 * field as it is.
 */
package hzy.app.networklibrary.basbean;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.github.florent37.viewanimator.ViewAnimator;

import hzy.app.networklibrary.util.ExecutorObjInstance;

import java.util.ArrayList;

public class JPushBean extends BaseDataBean {

    /**
     * Badge images attached to the message for drawing. They are transient, so serialization
     * leaves them out and they are null on a rebuilt object until set again.
     */
    private transient Drawable vipDrawable;
    private transient Drawable guanliyuanDrawable;
    private transient Drawable fensituanDrawable;
    private transient Drawable fensiDrawable;
    private transient Drawable dengjiDrawable;
    private transient Drawable zhuboDrawable;
    private transient Drawable liwuDrawable;
    /**
     * liwuDrawable and liwuDrawableOpen are two separate images with their own accessors; setting
     * one does not touch the other.
     */
    private transient Drawable liwuDrawableOpen;
    private transient Drawable drawableNine;

    /**
     * roomId and pkRoomId are independent strings, and this class keeps no link between them.
     */
    private String roomId;//聊天室id
    private String pkRoomId;//pk聊天室id

    /**
     * Stored as a plain int, 0 until set, which is the same value a real index 0 would have.
     */
    private int wheatBit;//麦位
    private int id;
    private int notRead;
    private int userId;
    /**
     * chatRoomId is a String while frontPageChatRoomId further down is an int; they are separate
     * fields and are never converted into each other here.
     */
    private String chatRoomId;
    /**
     * Null until it is set, or until getList fills it in.
     */
    private ArrayList<Integer> list;
    private int pushType;
    private int pushTypeAll;
    /**
     * longId is a long kept beside the int id, and the two are unrelated here; a value above
     * Integer.MAX_VALUE fits only in longId.
     */
    private long longId;
    /**
     * Read through getTargetId, which turns null or empty into "0".
     */
    private String targetId;
    private int objectId;
    private String title;
    private String content;
    private ArrayList<GiftListInfoBean.GiftListBean> giftList;//礼物的集合

    /**
     * Starts at -1 rather than the int default 0, so a message whose flag was never set can be
     * told apart from one set to 0.
     */
    private int isShowDaojuGif = -1;

    private ChatInfoBean details;
    private PersonInfoBean userInfoVo;

    private KindInfoBean photoInfo;

    //红包的字段

    private int redPacketId;
    /**
     * openGift holds a single gift while openGiftList below holds several. Both are null until
     * set, and neither getter supplies a default.
     */
    private GiftListInfoBean.GiftListBean openGift;
    /**
     * Kept as a double, so arithmetic on it carries binary rounding.
     */
    private double drawDownAmount;
    private ArrayList<GiftListInfoBean.GiftListBean> openGiftList;//可以开启的

    /**
     * The frontPage fields describe one front-page item and are read and written independently;
     * nothing keeps them consistent with each other.
     */
    private int frontPageChatRoomType;
    private double frontPagePrice;

    private int frontPageUserId;
    private int frontPageChatRoomId;
    private String frontPageCreateTime;//创建时间
    private int frontPageId;
    private String frontPageContent;//内容
    private int gxConfigId;

    public PersonInfoBean getUserInfoVo() {
        return userInfoVo;
    }

    public void setUserInfoVo(PersonInfoBean userInfoVo) {
        this.userInfoVo = userInfoVo;
    }

    public Drawable getFensiDrawable() {
        return fensiDrawable;
    }

    public void setFensiDrawable(Drawable fensiDrawable) {
        this.fensiDrawable = fensiDrawable;
    }

    public Drawable getDengjiDrawable() {
        return dengjiDrawable;
    }

    public void setDengjiDrawable(Drawable dengjiDrawable) {
        this.dengjiDrawable = dengjiDrawable;
    }

    public Drawable getZhuboDrawable() {
        return zhuboDrawable;
    }

    public void setZhuboDrawable(Drawable zhuboDrawable) {
        this.zhuboDrawable = zhuboDrawable;
    }

    public Drawable getGuanliyuanDrawable() {
        return guanliyuanDrawable;
    }

    public void setGuanliyuanDrawable(Drawable guanliyuanDrawable) {
        this.guanliyuanDrawable = guanliyuanDrawable;
    }

    public Drawable getFensituanDrawable() {
        return fensituanDrawable;
    }

    public void setFensituanDrawable(Drawable fensituanDrawable) {
        this.fensituanDrawable = fensituanDrawable;
    }

    public Drawable getVipDrawable() {
        return vipDrawable;
    }

    public void setVipDrawable(Drawable vipDrawable) {
        this.vipDrawable = vipDrawable;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getPkRoomId() {
        return pkRoomId;
    }

    public void setPkRoomId(String pkRoomId) {
        this.pkRoomId = pkRoomId;
    }

    /**
     * An int flag declared among the accessors; 0 until set.
     */
    private int isZhiboWarnTip;// 是否为提示的

    public int getIsZhiboWarnTip() {
        return isZhiboWarnTip;
    }

    public void setIsZhiboWarnTip(int isZhiboWarnTip) {
        this.isZhiboWarnTip = isZhiboWarnTip;
    }

    public GiftListInfoBean.GiftListBean getOpenGift() {
        return openGift;
    }

    public void setOpenGift(GiftListInfoBean.GiftListBean openGift) {
        this.openGift = openGift;
    }

    /**
     * Returns the field declared further down; Java lets a method body use a field declared later
     * in the class.
     */
    public PersonInfoBean getAteUserInfo() {
        return ateUserInfo;
    }

    public void setAteUserInfo(PersonInfoBean ateUserInfo) {
        this.ateUserInfo = ateUserInfo;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    private PersonInfoBean ateUserInfo;
    /**
     * daojuInfo is a ChatInfoBean separate from details; unlike getDetails, its getter may return
     * null.
     */
    private ChatInfoBean daojuInfo;

    /**
     * Nested extension payload; getChatInfoExtBean returns null until it is set.
     */
    private ChatInfoExtBean chatInfoExtBean;
    /**
     * type is a third int code beside pushType and pushTypeAll, and the three are stored
     * independently.
     */
    private int type;

    /**
     * The broadcast fields describe one platform announcement; the create time is kept as a raw
     * string with no parsing here.
     */
    private int broadcastId;//平台公告
    private String broadcastContent;
    private int broadcastUserId;//发布人
    private String broadcastCreateTime;//发布时间

    private int chatRoomType;//聊天类型

    private String chatRoomName;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ChatInfoExtBean getChatInfoExtBean() {
        return chatInfoExtBean;
    }

    public void setChatInfoExtBean(ChatInfoExtBean chatInfoExtBean) {
        this.chatInfoExtBean = chatInfoExtBean;
    }

    /**
     * Never returns null. When no value is present, it creates an empty PersonInfoBean, stores it
     * and returns it, so later calls return that same instance and edits to it stick. For example,
     * on a fresh object the first call returns a new empty bean and the second call returns that
     * identical bean. A null check therefore cannot tell absent sender details from empty ones.
     */
    public PersonInfoBean getSendUserDetails() {
        if (sendUserDetails == null) {
            // The assignment inside return both stores the new bean and yields it.
            return sendUserDetails = new PersonInfoBean();
        }
        return sendUserDetails;
    }

    /**
     * Passing null here clears the field, and the next getSendUserDetails call creates a fresh
     * empty bean.
     */
    public void setSendUserDetails(PersonInfoBean sendUserDetails) {
        this.sendUserDetails = sendUserDetails;
    }

    private PersonInfoBean sendUserDetails;

    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    /**
     * Same lazy pattern as getSendUserDetails: a null list becomes a new empty ArrayList that is
     * stored, so items a caller adds to the returned list stay on this object.
     */
    public ArrayList<Integer> getList() {
        if (list == null) {
            return list = new ArrayList<>();
        }
        return list;
    }

    public void setList(ArrayList<Integer> list) {
        this.list = list;
    }

    /**
     * Never returns null; a missing value becomes a stored empty ChatInfoBean that later calls
     * return again.
     */
    public ChatInfoBean getDetails() {
        if (details == null) {
            return details = new ChatInfoBean();
        }
        return details;
    }

    public void setDetails(ChatInfoBean details) {
        this.details = details;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * 实体主键
     */
    private int entityId;

    /**
     * 实体类型
     */
    private int entityType;

    public int getEntityType() {
        return entityType;
    }

    public void setEntityType(int entityType) {
        this.entityType = entityType;
    }

    public int getEntityId() {
        return entityId;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNotRead() {
        return notRead;
    }

    public void setNotRead(int notRead) {
        this.notRead = notRead;
    }


    /**
     * TextUtils.isEmpty is true for null and for a zero-length string, so both become "0", and
     * that "0" is written back into the field; any other value, even " ", is returned as is. For
     * example, null gives "0", "" gives "0" and "12" gives "12".
     */
    public String getTargetId() {
        if (TextUtils.isEmpty(targetId)) {
            targetId = "0";
        }
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public int getObjectId() {
        return objectId;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(int redPacketId) {
        this.redPacketId = redPacketId;
    }

    public double getDrawDownAmount() {
        return drawDownAmount;
    }

    public void setDrawDownAmount(double drawDownAmount) {
        this.drawDownAmount = drawDownAmount;
    }

    private String contextHashCode;

    public String getContextHashCode() {
        return contextHashCode;
    }

    public void setContextHashCode(String contextHashCode) {
        this.contextHashCode = contextHashCode;
    }

    public long getLongId() {
        return longId;
    }

    public void setLongId(long longId) {
        this.longId = longId;
    }


    /**
     * Transient handles used when hiding a gift display; null until set and dropped by
     * serialization.
     */
    private transient ExecutorObjInstance giftHideInstance;
    private transient ViewAnimator giftHideViewAnimator;

    /**
     * Plain count; 0 until set.
     */
    private int num;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public ExecutorObjInstance getGiftHideInstance() {
        return giftHideInstance;
    }

    public void setGiftHideInstance(ExecutorObjInstance giftHideInstance) {
        this.giftHideInstance = giftHideInstance;
    }

    public ViewAnimator getGiftHideViewAnimator() {
        return giftHideViewAnimator;
    }

    public void setGiftHideViewAnimator(ViewAnimator giftHideViewAnimator) {
        this.giftHideViewAnimator = giftHideViewAnimator;
    }

    public int getWheatBit() {
        return wheatBit;
    }

    public void setWheatBit(int wheatBit) {
        this.wheatBit = wheatBit;
    }

    public int getFrontPageChatRoomType() {
        return frontPageChatRoomType;
    }

    public void setFrontPageChatRoomType(int frontPageChatRoomType) {
        this.frontPageChatRoomType = frontPageChatRoomType;
    }

    public int getBroadcastId() {
        return broadcastId;
    }

    public void setBroadcastId(int broadcastId) {
        this.broadcastId = broadcastId;
    }

    public String getBroadcastContent() {
        return broadcastContent;
    }

    public void setBroadcastContent(String broadcastContent) {
        this.broadcastContent = broadcastContent;
    }

    public String getBroadcastCreateTime() {
        return broadcastCreateTime;
    }

    public void setBroadcastCreateTime(String broadcastCreateTime) {
        this.broadcastCreateTime = broadcastCreateTime;
    }

    public int getBroadcastUserId() {
        return broadcastUserId;
    }

    public void setBroadcastUserId(int broadcastUserId) {
        this.broadcastUserId = broadcastUserId;
    }

    public int getFrontPageId() {
        return frontPageId;
    }

    public void setFrontPageId(int frontPageId) {
        this.frontPageId = frontPageId;
    }

    public String getFrontPageContent() {
        return frontPageContent;
    }

    public void setFrontPageContent(String frontPageContent) {
        this.frontPageContent = frontPageContent;
    }

    public ChatInfoBean getDaojuInfo() {
        return daojuInfo;
    }

    public void setDaojuInfo(ChatInfoBean daojuInfo) {
        this.daojuInfo = daojuInfo;
    }

    /**
     * Returns -1 until a value is set, because of the field initializer.
     */
    public int getIsShowDaojuGif() {
        return isShowDaojuGif;
    }

    public void setIsShowDaojuGif(int isShowDaojuGif) {
        this.isShowDaojuGif = isShowDaojuGif;
    }

    /**
     * Returns the transient field declared at the end of the class; null until set.
     */
    public ExecutorObjInstance getExecutorObjInstanceDaoju() {
        return executorObjInstanceDaoju;
    }

    public void setExecutorObjInstanceDaoju(ExecutorObjInstance executorObjInstanceDaoju) {
        this.executorObjInstanceDaoju = executorObjInstanceDaoju;
    }

    public String getFrontPageCreateTime() {
        return frontPageCreateTime;
    }

    public void setFrontPageCreateTime(String frontPageCreateTime) {
        this.frontPageCreateTime = frontPageCreateTime;
    }

    public int getFrontPageUserId() {
        return frontPageUserId;
    }

    public void setFrontPageUserId(int frontPageUserId) {
        this.frontPageUserId = frontPageUserId;
    }

    public int getFrontPageChatRoomId() {
        return frontPageChatRoomId;
    }

    public void setFrontPageChatRoomId(int frontPageChatRoomId) {
        this.frontPageChatRoomId = frontPageChatRoomId;
    }

    public int getGxConfigId() {
        return gxConfigId;
    }

    public void setGxConfigId(int gxConfigId) {
        this.gxConfigId = gxConfigId;
    }

    public double getFrontPagePrice() {
        return frontPagePrice;
    }

    public void setFrontPagePrice(double frontPagePrice) {
        this.frontPagePrice = frontPagePrice;
    }

    public int getPushTypeAll() {
        return pushTypeAll;
    }

    public void setPushTypeAll(int pushTypeAll) {
        this.pushTypeAll = pushTypeAll;
    }

    public KindInfoBean getPhotoInfo() {
        return photoInfo;
    }

    public void setPhotoInfo(KindInfoBean photoInfo) {
        this.photoInfo = photoInfo;
    }

    public Drawable getDrawableNine() {
        return drawableNine;
    }

    public void setDrawableNine(Drawable drawableNine) {
        this.drawableNine = drawableNine;
    }



    public Drawable getLiwuDrawable() {
        return liwuDrawable;
    }

    public void setLiwuDrawable(Drawable liwuDrawable) {
        this.liwuDrawable = liwuDrawable;
    }

    public Drawable getLiwuDrawableOpen() {
        return liwuDrawableOpen;
    }

    public void setLiwuDrawableOpen(Drawable liwuDrawableOpen) {
        this.liwuDrawableOpen = liwuDrawableOpen;
    }

    /**
     * Unlike getList, this returns the raw field, so it may be null.
     */
    public ArrayList<GiftListInfoBean.GiftListBean> getGiftList() {
        return giftList;
    }

    public void setGiftList(ArrayList<GiftListInfoBean.GiftListBean> giftList) {
        this.giftList = giftList;
    }

    /**
     * May return null; there is no empty-list default here.
     */
    public ArrayList<GiftListInfoBean.GiftListBean> getOpenGiftList() {
        return openGiftList;
    }

    public void setOpenGiftList(ArrayList<GiftListInfoBean.GiftListBean> openGiftList) {
        this.openGiftList = openGiftList;
    }

    public String getChatRoomName() {
        return chatRoomName;
    }

    public void setChatRoomName(String chatRoomName) {
        this.chatRoomName = chatRoomName;
    }

    public int getChatRoomType() {
        return chatRoomType;
    }

    public void setChatRoomType(int chatRoomType) {
        this.chatRoomType = chatRoomType;
    }

    /**
     * Declared last but used by the accessors above; where a field sits in the class does not
     * limit its use from methods.
     */
    private transient ExecutorObjInstance executorObjInstanceDaoju;

}
