/*
 * Holds one push or chat message as a plain set of fields with getters and setters, and does no
 * parsing or checking of its own. The four PersonInfoBean getters for sender, receiver, userinfo1
 * and userinfo2 create and store an empty bean when their field is null, so callers can chain into
 * a user without a null check. Every other object or list getter returns null when its field was
 * never filled, including the gift lists, contentInfo and msgInfoVo. The int and double fields
 * read 0 when left out.
 */
package hzy.app.networklibrary.basbean;

import java.util.ArrayList;

/**
 * The payload (details) of a room or chat push and the answer of sending a message. pushType says
 * what happened; the sender and receiver (sendUserId/sendUserInfo, toUserId/toUserInfo), the room
 * (chatRoomId, chatRoomName), the gifts sent or opened (giftInfo, giftInfoList, giftList, openGift,
 * openGiftList, num), the rewards of a synthesis (txkInfo frame, zjInfo mount, openInfo gift,
 * goodsNumber, count), relations and auctions (userinfo1, userinfo2, relationTypeId/Name, days,
 * contentInfo, ppkDays, ppAmount, time), props (gameType, daojuUrl, resultNum), PK invitations
 * (pkType, inviteType and the inviting room) and the headline message it points to (msgInfoVo).
 */
public class ChatInfoBean extends BaseDataBean {
    private String content;//the message text
    /**
     * Kept as the text the server sent; nothing here parses or compares times, so ordering
     * messages by it is left to callers.
     */
    private String createTime;
    private int communicateTelephoneId;//the call a call message belongs to
    /**
     * An int, so a message whose pushType was never set reads 0, and nothing here can tell a
     * missing type from a real type 0; no other field is cleared or checked against the chosen
     * type.
     */
    private int pushType;
    /**
     * sendUserId and sendUserInfo are separate fields with separate setters, and nothing keeps the
     * id in step with the user object, so one can be set while the other stays at 0 or empty.
     */
    private int sendUserId;
    private PersonInfoBean sendUserInfo;
    private int toUserId;
    private PersonInfoBean toUserInfo;
    private PersonInfoBean userinfo1;
    private PersonInfoBean userinfo2;
    /**
     * A String here, while DataInfoBean keeps its chatRoomId as an int, so matching a push to a
     * loaded room needs a conversion such as String.valueOf(12), which gives "12".
     */
    private String chatRoomId;
    private String chatRoomName;
    private String chatRoomTypeName;
    private String chatRoomThirdId;
    private int heatValue;
    private int vermicelliCount;
    /**
     * pkType and inviteType are ints that read 0 when the push carries no PK invitation.
     */
    private int pkType;
    private int inviteType;
    /**
     * Unlike the user fields, the gift fields have no lazy default: getGiftInfo, getOpenGift,
     * getTxkInfo, getZjInfo and getOpenInfo return null when absent, and the three gift lists stay
     * null rather than empty.
     */
    private GiftListInfoBean.GiftListBean giftInfo;
    private ArrayList<GiftListInfoBean.GiftListBean> giftInfoList;
    private ArrayList<GiftListInfoBean.GiftListBean> giftList;
    private GiftListInfoBean.GiftListBean openGift;
    private ArrayList<GiftListInfoBean.GiftListBean> openGiftList;
    /**
     * num and count are separate ints with no link kept between them here; both read 0 when the
     * push leaves them out.
     */
    private int num;
    private GiftListInfoBean.GiftListBean txkInfo;
    private GiftListInfoBean.GiftListBean zjInfo;
    private GiftListInfoBean.GiftListBean openInfo;
    /**
     * A KindInfoBean here, not the DataInfoBean that DataInfoBean.contentInfo uses, so the two
     * getters of that name return different types.
     */
    private KindInfoBean contentInfo;
    private String goodsNumber;
    private int count;
    private int relationTypeId;
    private String relationTypeName;
    private int days;
    private int isPush;
    private int publicScreenStatus;
    private int gameType;
    private String daojuUrl;
    private int resultNum;
    private String gifUrlOne;
    private String ppkImgUrl;
    private int ppkDays;
    /**
     * Held as a double, so adding 0.1 and 0.2 gives 0.30000000000000004; round before showing an
     * amount.
     */
    private double ppAmount;
    private String time;
    /**
     * Another push record nested inside this one; null when the message points to no headline,
     * since its getter makes no default.
     */
    private JPushBean msgInfoVo;

    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public int getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(int sendUserId) {
        this.sendUserId = sendUserId;
    }

    /**
     * Never null: an empty PersonInfoBean is created and kept when the message has none.
     */
    public PersonInfoBean getSendUserInfo() {
        // Assigning inside the return stores the new bean, so every later call returns that same
        // object and edits made on it stick; after setSendUserInfo(null) the next read creates a
        // fresh empty one.
        if (sendUserInfo == null) {
            return sendUserInfo = new PersonInfoBean();
        }
        return sendUserInfo;
    }

    public void setSendUserInfo(PersonInfoBean sendUserInfo) {
        this.sendUserInfo = sendUserInfo;
    }

    public int getToUserId() {
        return toUserId;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }

    /**
     * Never null: an empty PersonInfoBean is created and kept when the message has none.
     */
    public PersonInfoBean getToUserInfo() {
        // Same lazy pattern as getSendUserInfo: the first null read makes and keeps one empty
        // PersonInfoBean whose fields all sit at their defaults.
        if (toUserInfo == null) {
            return toUserInfo = new PersonInfoBean();
        }
        return toUserInfo;
    }

    public void setToUserInfo(PersonInfoBean toUserInfo) {
        this.toUserInfo = toUserInfo;
    }

    /**
     * Never null: an empty PersonInfoBean is created and kept when the message has none.
     */
    public PersonInfoBean getUserinfo1() {
        // userinfo1 and userinfo2 get the same lazy default, so a relation push that names only
        // one user still yields an empty second user instead of null.
        if (userinfo1 == null) {
            return userinfo1 = new PersonInfoBean();
        }
        return userinfo1;
    }

    public void setUserinfo1(PersonInfoBean userinfo1) {
        this.userinfo1 = userinfo1;
    }

    /**
     * Never null: an empty PersonInfoBean is created and kept when the message has none.
     */
    public PersonInfoBean getUserinfo2() {
        // The created bean is kept, so a caller writing into getUserinfo2() changes this message's
        // second user from then on.
        if (userinfo2 == null) {
            return userinfo2 = new PersonInfoBean();
        }
        return userinfo2;
    }

    public void setUserinfo2(PersonInfoBean userinfo2) {
        this.userinfo2 = userinfo2;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public String getChatRoomName() {
        return chatRoomName;
    }

    public void setChatRoomName(String chatRoomName) {
        this.chatRoomName = chatRoomName;
    }

    public String getChatRoomTypeName() {
        return chatRoomTypeName;
    }

    public void setChatRoomTypeName(String chatRoomTypeName) {
        this.chatRoomTypeName = chatRoomTypeName;
    }

    public String getChatRoomThirdId() {
        return chatRoomThirdId;
    }

    public void setChatRoomThirdId(String chatRoomThirdId) {
        this.chatRoomThirdId = chatRoomThirdId;
    }

    public int getHeatValue() {
        return heatValue;
    }

    public void setHeatValue(int heatValue) {
        this.heatValue = heatValue;
    }

    public int getVermicelliCount() {
        return vermicelliCount;
    }

    public void setVermicelliCount(int vermicelliCount) {
        this.vermicelliCount = vermicelliCount;
    }

    public int getPkType() {
        return pkType;
    }

    public void setPkType(int pkType) {
        this.pkType = pkType;
    }

    public int getInviteType() {
        return inviteType;
    }

    public void setInviteType(int inviteType) {
        this.inviteType = inviteType;
    }

    public GiftListInfoBean.GiftListBean getGiftInfo() {
        return giftInfo;
    }

    public void setGiftInfo(GiftListInfoBean.GiftListBean giftInfo) {
        this.giftInfo = giftInfo;
    }

    public ArrayList<GiftListInfoBean.GiftListBean> getGiftInfoList() {
        return giftInfoList;
    }

    public void setGiftInfoList(ArrayList<GiftListInfoBean.GiftListBean> giftInfoList) {
        this.giftInfoList = giftInfoList;
    }

    public ArrayList<GiftListInfoBean.GiftListBean> getGiftList() {
        return giftList;
    }

    public void setGiftList(ArrayList<GiftListInfoBean.GiftListBean> giftList) {
        this.giftList = giftList;
    }

    public GiftListInfoBean.GiftListBean getOpenGift() {
        return openGift;
    }

    public void setOpenGift(GiftListInfoBean.GiftListBean openGift) {
        this.openGift = openGift;
    }

    public ArrayList<GiftListInfoBean.GiftListBean> getOpenGiftList() {
        return openGiftList;
    }

    public void setOpenGiftList(ArrayList<GiftListInfoBean.GiftListBean> openGiftList) {
        this.openGiftList = openGiftList;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public GiftListInfoBean.GiftListBean getTxkInfo() {
        return txkInfo;
    }

    public void setTxkInfo(GiftListInfoBean.GiftListBean txkInfo) {
        this.txkInfo = txkInfo;
    }

    public GiftListInfoBean.GiftListBean getZjInfo() {
        return zjInfo;
    }

    public void setZjInfo(GiftListInfoBean.GiftListBean zjInfo) {
        this.zjInfo = zjInfo;
    }

    public GiftListInfoBean.GiftListBean getOpenInfo() {
        return openInfo;
    }

    public void setOpenInfo(GiftListInfoBean.GiftListBean openInfo) {
        this.openInfo = openInfo;
    }

    public KindInfoBean getContentInfo() {
        return contentInfo;
    }

    public void setContentInfo(KindInfoBean contentInfo) {
        this.contentInfo = contentInfo;
    }

    public String getGoodsNumber() {
        return goodsNumber;
    }

    public void setGoodsNumber(String goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getRelationTypeId() {
        return relationTypeId;
    }

    public void setRelationTypeId(int relationTypeId) {
        this.relationTypeId = relationTypeId;
    }

    public String getRelationTypeName() {
        return relationTypeName;
    }

    public void setRelationTypeName(String relationTypeName) {
        this.relationTypeName = relationTypeName;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getIsPush() {
        return isPush;
    }

    public void setIsPush(int isPush) {
        this.isPush = isPush;
    }

    public int getPublicScreenStatus() {
        return publicScreenStatus;
    }

    public void setPublicScreenStatus(int publicScreenStatus) {
        this.publicScreenStatus = publicScreenStatus;
    }

    public int getGameType() {
        return gameType;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public String getDaojuUrl() {
        return daojuUrl;
    }

    public void setDaojuUrl(String daojuUrl) {
        this.daojuUrl = daojuUrl;
    }

    public int getResultNum() {
        return resultNum;
    }

    public void setResultNum(int resultNum) {
        this.resultNum = resultNum;
    }

    public String getGifUrlOne() {
        return gifUrlOne;
    }

    public void setGifUrlOne(String gifUrlOne) {
        this.gifUrlOne = gifUrlOne;
    }

    public String getPpkImgUrl() {
        return ppkImgUrl;
    }

    public void setPpkImgUrl(String ppkImgUrl) {
        this.ppkImgUrl = ppkImgUrl;
    }

    public int getPpkDays() {
        return ppkDays;
    }

    public void setPpkDays(int ppkDays) {
        this.ppkDays = ppkDays;
    }

    public double getPpAmount() {
        return ppAmount;
    }

    public void setPpAmount(double ppAmount) {
        this.ppAmount = ppAmount;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public JPushBean getMsgInfoVo() {
        return msgInfoVo;
    }

    public void setMsgInfoVo(JPushBean msgInfoVo) {
        this.msgInfoVo = msgInfoVo;
    }

    /**
     * Plain pass-through; null when the message has no text, since content has no default.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Reads 0 when the message was given no call id.
     */
    public int getCommunicateTelephoneId() {
        return communicateTelephoneId;
    }

    public void setCommunicateTelephoneId(int communicateTelephoneId) {
        this.communicateTelephoneId = communicateTelephoneId;
    }
}
