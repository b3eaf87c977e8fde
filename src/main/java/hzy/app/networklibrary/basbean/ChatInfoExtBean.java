/*
 * Holds the extra payload carried by a chat message: a message type and text, plus slots for many
 * kinds of attachment such as a chat room, a mentioned user, a video, a live room, a red packet, a
 * transfer, gifts, an address and a nested chat record. Each setter stores the given reference as
 * is and each getter returns it unchanged, with no defaults, checks or copies, so object fields
 * stay null and int fields stay 0 until set. Nothing in the class links msgType to which
 * attachment field is filled, so readers must decide that themselves.
 */
package hzy.app.networklibrary.basbean;

/**
 * 消息的扩展类型
 */
public class ChatInfoExtBean {

    /**
     * chatRoomInfo and vodInfo share the type DataInfoBean but are separate slots, so a reader
     * must pick the getter that matches the kind of message.
     */
    private DataInfoBean chatRoomInfo;
    private PersonInfoBean ateUserInfo;
    private DataInfoBean vodInfo;
    private ZhiboRoomInfo zhiboInfo;

    /**
     * redPacketInfo and transferInfo share the type RedPacketInfo; within this class, only which
     * of the two is non-null tells a red packet from a transfer.
     */
    private RedPacketInfo redPacketInfo;
    private RedPacketInfo transferInfo;

    /**
     * Plain int with no range check; 0 until set.
     */
    private int communicateTelephoneId;
    /**
     * 音视频的时长
     */
    private int seconds;

    /**
     * hisWxNo and wxNo are independent strings, both null until set.
     */
    private String hisWxNo;
    private String wxNo;

    /**
     * 消息类型
     */
    private int msgType;
    /**
     * 消息内容
     */
    private String content;

    /**
     * 礼物的实体
     */
    private GiftListInfoBean.GiftListBean giftInfo;
    /**
     * giftInfo and giftInfoBean have the same type but separate accessors. Setting one leaves the
     * other untouched, so reading the one that was not written yields null.
     */
    private GiftListInfoBean.GiftListBean giftInfoBean;

    /**
     * baoxiangInfo reuses the gift entity type in a slot of its own, so it never shares a value
     * with either gift field.
     */
    private GiftListInfoBean.GiftListBean baoxiangInfo;

    private SearchAddressEvent addressInfo;
    private ChatInfoBean chatInfo;

    public DataInfoBean getChatRoomInfo() {
        return chatRoomInfo;
    }

    public void setChatRoomInfo(DataInfoBean chatRoomInfo) {
        this.chatRoomInfo = chatRoomInfo;
    }

    public PersonInfoBean getAteUserInfo() {
        return ateUserInfo;
    }

    public void setAteUserInfo(PersonInfoBean ateUserInfo) {
        this.ateUserInfo = ateUserInfo;
    }

    public DataInfoBean getVodInfo() {
        return vodInfo;
    }

    public void setVodInfo(DataInfoBean vodInfo) {
        this.vodInfo = vodInfo;
    }

    public ZhiboRoomInfo getZhiboInfo() {
        return zhiboInfo;
    }

    public void setZhiboInfo(ZhiboRoomInfo zhiboInfo) {
        this.zhiboInfo = zhiboInfo;
    }

    public ChatInfoBean getChatInfo() {
        return chatInfo;
    }

    public void setChatInfo(ChatInfoBean chatInfo) {
        this.chatInfo = chatInfo;
    }

    public RedPacketInfo getRedPacketInfo() {
        return redPacketInfo;
    }

    public void setRedPacketInfo(RedPacketInfo redPacketInfo) {
        this.redPacketInfo = redPacketInfo;
    }

    public RedPacketInfo getTransferInfo() {
        return transferInfo;
    }

    public void setTransferInfo(RedPacketInfo transferInfo) {
        this.transferInfo = transferInfo;
    }

    public int getCommunicateTelephoneId() {
        return communicateTelephoneId;
    }

    public void setCommunicateTelephoneId(int communicateTelephoneId) {
        this.communicateTelephoneId = communicateTelephoneId;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public String getHisWxNo() {
        return hisWxNo;
    }

    public void setHisWxNo(String hisWxNo) {
        this.hisWxNo = hisWxNo;
    }

    public String getWxNo() {
        return wxNo;
    }

    public void setWxNo(String wxNo) {
        this.wxNo = wxNo;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public GiftListInfoBean.GiftListBean getGiftInfo() {
        return giftInfo;
    }

    public void setGiftInfo(GiftListInfoBean.GiftListBean giftInfo) {
        this.giftInfo = giftInfo;
    }

    public GiftListInfoBean.GiftListBean getBaoxiangInfo() {
        return baoxiangInfo;
    }

    public void setBaoxiangInfo(GiftListInfoBean.GiftListBean baoxiangInfo) {
        this.baoxiangInfo = baoxiangInfo;
    }

    public SearchAddressEvent getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(SearchAddressEvent addressInfo) {
        this.addressInfo = addressInfo;
    }

    public GiftListInfoBean.GiftListBean getGiftInfoBean() {
        return giftInfoBean;
    }

    public void setGiftInfoBean(GiftListInfoBean.GiftListBean giftInfoBean) {
        this.giftInfoBean = giftInfoBean;
    }
}
