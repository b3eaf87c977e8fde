/*
 * Holds the state of one live-streaming room as mutable fields with paired getters and setters,
 * with no other logic. Several fields hold nested ZhiboRoomInfo objects, which are reused as
 * records for mic seats, PK rooms and recorded-video data. Most object and list getters build an
 * empty default on first call, store it and return it from then on, so reading them can change the
 * object. The exceptions are getVermicelliLevelInfo and every String getter apart from getId,
 * which return the field as it is. The one ordering rule is that getUserInfo copies userId only
 * when it first builds its default.
 */
package hzy.app.networklibrary.basbean;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 直播房间
 */
public class ZhiboRoomInfo extends BaseDataBean {
    /**
     * A fresh instance holds the int default 0, which is neither of the two codes listed beside
     * it, so 0 means the value was never assigned.
     */
    private int type;//{1 直播 2停播状态}
    
    /**
     * Read through getId, which turns null or empty into "" and stores it. roomId below is a
     * separate field, and nothing in this class keeps the two in step.
     */
    private String id;
    private String roomTitle;//直播间标题
    private String roomDesc;//直播间描述
    private String chatroomId;//聊天室ID
    private String pushUrl;//推流地址
    private String pullUrl;//拉流地址
    private String pullRtmpUrl;
    private String videoUrl;//点播地址
    /**
     * These 10/11/12 codes use a different numbering from the STATUS_LOAD_* constants declared
     * further down, so values of one set must not be compared against the other.
     */
    private int status;//直播间状态{10 已创建 11直播中 12直播结束(一般就变录播啦)}
    private long createTime;//创建时间
    /**
     * Copied into userInfo only at the moment getUserInfo builds its default object. Changing this
     * field later does not update a userInfo that already exists.
     */
    private int userId;//主播ID
    private int categoryType;//分类类型
    private String categoryName;//分类名称
    private String frontImg;//直播封面
    /**
     * Unlike the other object fields, this one has no lazy default in its getter, so it stays null
     * until something sets it.
     */
    private PersonInfoBean vermicelliLevelInfo;//粉丝团等级信息
    private int audienceNum;//听众人数
    private int likeNum;//点赞数量
    private int lookNum;//观看数量
    private int pkNum;//连麦pk数量
    private int pkId;//连麦pk最后一条记录的id
    private int reduNum;//用户在直播间总共消耗巴布豆的数量
    private String roomId;//房间id,和id一样的
    private PersonInfoBean userInfo;//直播间用户信息

    /**
     * Both lists are created empty on first get and then kept, so items a caller adds through the
     * getter stay attached to this object.
     */
    private ArrayList<DataInfoBean> commentList;//直播间所有的评论集合
    private ArrayList<PersonInfoBean> praiseList;//直播间点赞人列表
    
    private int isCare;//是否关注
    private int wheatBit;//直播间麦位{麦位0 9}
    private int isHaveUser;//麦上是否有人{1 麦上有人 0麦上没人}
    private int isGuestGiveGift;//非嘉宾是否能给嘉宾送礼{0-可以 1-不可以}
    private int lienLayout;//{麦位！！！！！  2(五麦布局) 3(九麦布局)}
    private int isOnlyInviteLien;//房间是否为只可邀请连麦{0 否 1是}
    private int isShowEmptyWheatbit;//观众端是否显示空麦{ 1显示,0不显示}
    private int isOnlyVermicelliLien;//是否粉丝团可以连麦{0 否 1是}

    private double giftVal;//用户礼物的总价值
    /**
     * A fresh instance holds 0, not -1. By the codes listed beside the field, 0 means single mic,
     * so the "not set" value -1 appears only when it is assigned explicitly.
     */
    private int onlyType;//{-1 未设置，0 单个连麦，1 房间关闭连麦，2 所有人可申请连麦}
    
    private int mwfStatus;//"魔法粉-烟花开关 0-关闭 1-开启"
    private int sxtStatus;//总的摄像头状态{0 摄像头开启 1摄像头关闭}
    private String password;//房间设置的密码
    private int isPassword;//房间是否设置了密码
    private int zhiboStatus;//-1：未结束、1:已结束、2:已结束
    
    /**
     * Each entry is a whole ZhiboRoomInfo used as a per-seat record, for example with wheatBit,
     * isHaveUser, nickName and headIcon filled in, rather than a separate seat type.
     */
    private ArrayList<ZhiboRoomInfo> onLineMicrophoneList;//当前麦上用户的信息
    /**
     * This field and onLineInfo are nested instances of this same class. Their getters create
     * empty ones on demand, and because a constructor call runs no getter, the nesting never grows
     * unless a caller walks down it.
     */
    private ZhiboRoomInfo roomInfo;//通过连麦接口返回的房间状态
    private ZhiboRoomInfo onLineInfo;//当前连麦用户的信息
    private int isCharge;//是否付费观看
    
    private int isLx;//是否为录像
    /**
     * Created empty by getInfoLiveRoom when absent, so isLx, not a null check on this getter, is
     * the way to tell recorded data from live data.
     */
    private  ZhiboRoomInfo infoLiveRoom;//录像数据
    
    private double chargePrice;//收费价格
    private int isForbidden;//主播是否被禁播，0，.正常。1.禁播，2，下播
    private PersonInfoBean.WalletInfoBean wallet;
    
    /**
     * Held as text, so the no-winner value and a winning room id are both matched with string
     * equality. Its getter has no default, so it can also be null.
     */
    private String victoryRoomId;//"房间pk分胜负 ，如果为0就是没有胜负，如果是roomId， 就是哪个房间胜利"
    private double roomTotalMmb;//"房间主播的收益（法力豆） pk的时候这个字段才有值"
    private double targetRoomTotalMmb;//"目标房间主播的收益（法力豆） pk的时候这个字段才有值"
    /**
     * This field and liveRoomPkInfo both fall back to an empty ZhiboRoomInfo in their getters, so
     * outside a PK they read as blank rooms rather than null.
     */
    private ZhiboRoomInfo targetRoomInfo;//"房间主播信息 pk的时候这个字段才有值"
    private ZhiboRoomInfo liveRoomPkInfo;//"目标房间主播信息 pk的时候这个字段才有值"
    private int targetUserId;//"目标房间主播Id，pk的时候才有"
    private String targetRoomId;//"目标房间id pk的时候这个字段才有值"
    /**
     * The int default 0 is the in-progress code in the list beside it, so an instance never given
     * a pkStatus reads as a running PK. The STATUS_PK_* constants below use 1/2/3 and do not line
     * up with these values.
     */
    private int pkStatus;//"pk状态，-1为未开始pk，0为正在pk，1为已经结束pk"
    private String vermicelliName;//"粉丝团名字"
    private int isVipView;//是否VIP观看，0，关闭vip，1，开启vip
    private int isVipConfig;//是否VIP可观看，0，不可观看，1，可观看
    private int vipType;//vip价位，0，100，1，200，2，300
    
    private int isShowRedu;//是否显示 0 显示，1，隐藏
    private int isOnLine;//主播下播状态{0 下播 1上播}
    private int isShield;//禁言状态{0 不禁言 1禁言}
    private long time;
    private int isAdmin;//是否是管理员{0 不是管理员，1是管理员}
    private int verifyStatus;//审核状态{0未审核1已通过，2被拒绝}
    private String reason;//拒绝原因
    private int stopNum;//主播下播次数即房间标记id
    
    private ArrayList<String> photoList;//封面图组
    private int imgHeight;
    private int imgWidth;
    private int newFansNum;//新增粉丝
    private PersonInfoBean roomUser;
    private double mmb;//送的礼物金额
    private int isPay;//是否付款{0 未付款，1已付款}
    private int fansNum;//房间总的粉丝数
    private int popularity;//房间总的人气
    private int roomFans;//房间总的facebook粉丝数
    private int roomCare;//房间主播的关注
    private int isFansGroup;//是否是粉丝团 {0否，1是}
    private int fansGroupUNum;//粉丝团成员数量
    private String giftName;//"礼物名称"
    private int giftNum;//"礼物数量"
    private long sendTime;//"操作时间"
    private String nickName;//用户名称
    private String headIcon;//用户头像
    /**
     * Starts at -1 instead of the int default 0, so a new instance reports -1 until setSoundStatus
     * runs.
     */
    private int soundStatus=-1;
    
    private long startTime;
    private long endTime;

    public int getLienLayout() {
        return lienLayout;
    }

    public void setLienLayout(int lienLayout) {
        this.lienLayout = lienLayout;
    }


    public int getIsShowEmptyWheatbit() {
        return isShowEmptyWheatbit;
    }

    public void setIsShowEmptyWheatbit(int isShowEmptyWheatbit) {
        this.isShowEmptyWheatbit = isShowEmptyWheatbit;
    }

    public int getIsOnlyVermicelliLien() {
        return isOnlyVermicelliLien;
    }

    public void setIsOnlyVermicelliLien(int isOnlyVermicelliLien) {
        this.isOnlyVermicelliLien = isOnlyVermicelliLien;
    }

    public int getIsOnlyInviteLien() {
        return isOnlyInviteLien;
    }

    public void setIsOnlyInviteLien(int isOnlyInviteLien) {
        this.isOnlyInviteLien = isOnlyInviteLien;
    }

    public int getIsGuestGiveGift() {
        return isGuestGiveGift;
    }

    public void setIsGuestGiveGift(int isGuestGiveGift) {
        this.isGuestGiveGift = isGuestGiveGift;
    }

    public int getIsOnLine() {
        return isOnLine;
    }

    public void setIsOnLine(int isOnLine) {
        this.isOnLine = isOnLine;
    }

    public int getIsShowRedu() {
        return isShowRedu;
    }

    public void setIsShowRedu(int isShowRedu) {
        this.isShowRedu = isShowRedu;
    }

    public int getIsVipConfig() {
        return isVipConfig;
    }

    public void setIsVipConfig(int isVipConfig) {
        this.isVipConfig = isVipConfig;
    }

    public int getIsVipView() {
        return isVipView;
    }

    public void setIsVipView(int isVipView) {
        this.isVipView = isVipView;
    }

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getVermicelliName() {
        return vermicelliName;
    }

    public void setVermicelliName(String vermicelliName) {
        this.vermicelliName = vermicelliName;
    }

    public int getSoundStatus() {
        return soundStatus;
    }

    public void setSoundStatus(int soundStatus) {
        this.soundStatus = soundStatus;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getPkStatus() {
        return pkStatus;
    }

    public void setPkStatus(int pkStatus) {
        this.pkStatus = pkStatus;
    }

    public String getTargetRoomId() {
        return targetRoomId;
    }

    public void setTargetRoomId(String targetRoomId) {
        this.targetRoomId = targetRoomId;
    }

    public int getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(int targetUserId) {
        this.targetUserId = targetUserId;
    }

    public String getVictoryRoomId() {
        return victoryRoomId;
    }

    public void setVictoryRoomId(String victoryRoomId) {
        this.victoryRoomId = victoryRoomId;
    }

    public double getRoomTotalMmb() {
        return roomTotalMmb;
    }

    public void setRoomTotalMmb(double roomTotalMmb) {
        this.roomTotalMmb = roomTotalMmb;
    }

    public double getTargetRoomTotalMmb() {
        return targetRoomTotalMmb;
    }

    public void setTargetRoomTotalMmb(double targetRoomTotalMmb) {
        this.targetRoomTotalMmb = targetRoomTotalMmb;
    }

    /**
     * Builds and stores an empty room on first call when none was set. The result is therefore
     * never null, and repeated calls return the same object. Calling this getter cannot show
     * whether the data was actually supplied.
     */
    public ZhiboRoomInfo getRoomInfo() {
        if (roomInfo==null){
            roomInfo=new ZhiboRoomInfo();
        }
        return roomInfo;
    }

    public void setRoomInfo(ZhiboRoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    /**
     * Same lazy default as getRoomInfo. Fields written on the returned object persist, because it
     * is the stored instance.
     */
    public ZhiboRoomInfo getTargetRoomInfo() {
        if (targetRoomInfo==null){
            targetRoomInfo=new ZhiboRoomInfo();
        }
        return targetRoomInfo;
    }

    public void setTargetRoomInfo(ZhiboRoomInfo targetRoomInfo) {
        this.targetRoomInfo = targetRoomInfo;
    }

    /**
     * Same lazy default. After setLiveRoomPkInfo(null), the next call builds a new, empty
     * instance.
     */
    public ZhiboRoomInfo getLiveRoomPkInfo() {
        if (liveRoomPkInfo==null){
            liveRoomPkInfo=new ZhiboRoomInfo();
        }
        return liveRoomPkInfo;
    }

    public void setLiveRoomPkInfo(ZhiboRoomInfo liveRoomPkInfo) {
        this.liveRoomPkInfo = liveRoomPkInfo;
    }

    public int getPkNum() {
        return pkNum;
    }

    public void setPkNum(int pkNum) {
        this.pkNum = pkNum;
    }

    public int getPkId() {
        return pkId;
    }

    public void setPkId(int pkId) {
        this.pkId = pkId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(int verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public int getStopNum() {
        return stopNum;
    }

    public void setStopNum(int stopNum) {
        this.stopNum = stopNum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getIsForbidden() {
        return isForbidden;
    }

    public void setIsForbidden(int isForbidden) {
        this.isForbidden = isForbidden;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getIsShield() {
        return isShield;
    }

    public void setIsShield(int isShield) {
        this.isShield = isShield;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public int getFansGroupUNum() {
        return fansGroupUNum;
    }

    public void setFansGroupUNum(int fansGroupUNum) {
        this.fansGroupUNum = fansGroupUNum;
    }

    public int getIsFansGroup() {
        return isFansGroup;
    }

    public void setIsFansGroup(int isFansGroup) {
        this.isFansGroup = isFansGroup;
    }

    public int getPopularity() {
        return popularity;
    }

    public void setPopularity(int popularity) {
        this.popularity = popularity;
    }

    public int getRoomFans() {
        return roomFans;
    }

    public void setRoomFans(int roomFans) {
        this.roomFans = roomFans;
    }

    public int getRoomCare() {
        return roomCare;
    }

    public void setRoomCare(int roomCare) {
        this.roomCare = roomCare;
    }

    /**
     * Lazily creates a blank PersonInfoBean. Unlike getUserInfo, it copies no userId into it.
     */
    public PersonInfoBean getRoomUser() {
        if (roomUser==null){
            roomUser=new PersonInfoBean();
        }
        return roomUser;
    }

    public void setRoomUser(PersonInfoBean roomUser) {
        this.roomUser = roomUser;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * careNum is declared near the bottom of the class. Java fields are visible everywhere in the
     * class body, so the position does not matter.
     */
    public int getCareNum() {
        return careNum;
    }

    public void setCareNum(int careNum) {
        this.careNum = careNum;
    }

    public int getLookNum() {
        return lookNum;
    }

    public void setLookNum(int lookNum) {
        this.lookNum = lookNum;
    }

    public int getNewFansNum() {
        return newFansNum;
    }

    public void setNewFansNum(int newFansNum) {
        this.newFansNum = newFansNum;
    }

    public double getMmb() {
        return mmb;
    }

    public void setMmb(double mmb) {
        this.mmb = mmb;
    }

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public int getIsCharge() {
        return isCharge;
    }

    public int getIsPassword() {
        return isPassword;
    }

    public void setIsPassword(int isPassword) {
        this.isPassword = isPassword;
    }

    public void setIsCharge(int isCharge) {
        this.isCharge = isCharge;
    }

    public double getChargePrice() {
        return chargePrice;
    }

    public void setChargePrice(double chargePrice) {
        this.chargePrice = chargePrice;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    /**
     * Never returns null. After setPhotoList(null), the next call installs a new, empty list.
     */
    public ArrayList<String> getPhotoList() {
        if (photoList==null){
            photoList=new ArrayList<>();
        }
        return photoList;
    }

    public void setPhotoList(ArrayList<String> photoList) {
        this.photoList = photoList;
    }

    public int getIsCare() {
        return isCare;
    }

    public void setIsCare(int isCare) {
        this.isCare = isCare;
    }

    public int getWheatBit() {
        return wheatBit;
    }

    public void setWheatBit(int wheatBit) {
        this.wheatBit = wheatBit;
    }

    public int getIsHaveUser() {
        return isHaveUser;
    }

    public void setIsHaveUser(int isHaveUser) {
        this.isHaveUser = isHaveUser;
    }

    public double getGiftVal() {
        return giftVal;
    }

    public void setGiftVal(double giftVal) {
        this.giftVal = giftVal;
    }

    public int getOnlyType() {
        return onlyType;
    }

    public void setOnlyType(int onlyType) {
        this.onlyType = onlyType;
    }

    public int getMwfStatus() {
        return mwfStatus;
    }

    public void setMwfStatus(int mwfStatus) {
        this.mwfStatus = mwfStatus;
    }

    public int getSxtStatus() {
        return sxtStatus;
    }

    public void setSxtStatus(int sxtStatus) {
        this.sxtStatus = sxtStatus;
    }

    /**
     * Returns the stored list itself, so adding or removing seat entries through it changes this
     * room object directly. Code holding an older reference will not see a list that replaces it
     * through the setter.
     */
    public ArrayList<ZhiboRoomInfo> getOnLineMicrophoneList() {
        if (onLineMicrophoneList==null){
            onLineMicrophoneList=new ArrayList<>();
        }
        return onLineMicrophoneList;
    }

    public void setOnLineMicrophoneList(ArrayList<ZhiboRoomInfo> onLineMicrophoneList) {
        this.onLineMicrophoneList = onLineMicrophoneList;
    }

    /**
     * Lazy default like the other nested rooms. An empty instance here has userId 0 and null
     * strings, not null itself.
     */
    public ZhiboRoomInfo getOnLineInfo() {
        if (onLineInfo==null){
            onLineInfo=new ZhiboRoomInfo();
        }
        return onLineInfo;
    }

    public void setOnLineInfo(ZhiboRoomInfo onLineInfo) {
        this.onLineInfo = onLineInfo;
    }

    public int getIsLx() {
        return isLx;
    }

    public void setIsLx(int isLx) {
        this.isLx = isLx;
    }

    /**
     * Builds an empty recorded-video instance when none was set. Its own nested getters create
     * more objects only if they are called.
     */
    public ZhiboRoomInfo getInfoLiveRoom() {
        if (infoLiveRoom==null){
            infoLiveRoom=new ZhiboRoomInfo();
        }
        return infoLiveRoom;
    }

    public void setInfoLiveRoom(ZhiboRoomInfo infoLiveRoom) {
        this.infoLiveRoom = infoLiveRoom;
    }

    /**
     * WalletInfoBean is created with new on the outer class name, so it is a static nested type of
     * PersonInfoBean. The default is stored, so balances written into it stay attached to this
     * room.
     */
    public PersonInfoBean.WalletInfoBean getWallet() {
        if (wallet==null){
            wallet=new PersonInfoBean.WalletInfoBean();
        }
        return wallet;
    }

    public void setWallet(PersonInfoBean.WalletInfoBean wallet) {
        this.wallet = wallet;
    }

    public int getZhiboStatus() {
        return zhiboStatus;
    }

    public void setZhiboStatus(int zhiboStatus) {
        this.zhiboStatus = zhiboStatus;
    }

    /**
     * The default copies userId at creation time. For example, with userId 42 the first call
     * returns a bean whose userId is 42; a later setUserId(7) leaves that stored bean at 42 unless
     * setUserInfo replaces it.
     */
    public PersonInfoBean getUserInfo() {
        if (userInfo==null){
            userInfo=new PersonInfoBean();
            userInfo.setUserId(userId);
        }
        return userInfo;
    }

    public void setUserInfo(PersonInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Returns the field as it is, which can be null, so callers must check it before use.
     */
    public PersonInfoBean getVermicelliLevelInfo() {
        return vermicelliLevelInfo;
    }

    public void setVermicelliLevelInfo(PersonInfoBean vermicelliLevelInfo) {
        this.vermicelliLevelInfo = vermicelliLevelInfo;
    }

    /**
     * Never returns null; the created list is kept for later calls.
     */
    public ArrayList<DataInfoBean> getCommentList() {
        if (commentList==null){
            commentList=new ArrayList<>();
        }
        return commentList;
    }

    public void setCommentList(ArrayList<DataInfoBean> commentList) {
        this.commentList = commentList;
    }

    /**
     * Same lazy, stored default as getCommentList.
     */
    public ArrayList<PersonInfoBean> getPraiseList() {
        if (praiseList==null){
            praiseList=new ArrayList<>();
        }
        return praiseList;
    }

    public void setPraiseList(ArrayList<PersonInfoBean> praiseList) {
        this.praiseList = praiseList;
    }

    /**
     * Client-side loading and end-of-stream states, numbered 1 to 5. This numbering is separate
     * from the 10/11/12 codes held in status.
     */
    public static final int STATUS_LOADING = 1;//加载中
    public static final int STATUS_LOAD_FAIL = 2;//加载失败
    public static final int STATUS_LOAD_SUCCESS = 3;//加载成功
    public static final int STATUS_LOAD_END_LIVE = 4;//正常结束直播
    public static final int STATUS_LOAD_STOP_LIVE = 5;//异常结束直播


    /**
     * Numbered 1 to 3, while pkStatus uses -1/0/1, so converting between the two sets needs an
     * explicit mapping.
     */
    public static final int STATUS_PK_ZHONG = 1;//pk进行中
    public static final int STATUS_PK_JIESHU = 2;//pk正常结束
    public static final int STATUS_PK_JIESHU2 = 3;//end

    public int getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * Declared after its getter and setter; Java does not require fields to come before their use
     * inside a class.
     */
    private int careNum;//关注人数
    
    /**
     * Replaces null or empty with "" and writes it back into the field. For example, id == null
     * makes TextUtils.isEmpty true, id becomes "", and "" is returned; "105" is returned
     * unchanged.
     */
    public String getId() {
        if (TextUtils.isEmpty(id)){
            id="";
        }
        return id;
    }

    /**
     * Stores whatever is passed, including null. A null here is turned into "" only on the next
     * getId call.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }

    public String getRoomDesc() {
        return roomDesc;
    }

    public void setRoomDesc(String roomDesc) {
        this.roomDesc = roomDesc;
    }

    public String getChatroomId() {
        return chatroomId;
    }

    public void setChatroomId(String chatroomId) {
        this.chatroomId = chatroomId;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public String getPullUrl() {
        return pullUrl;
    }

    public void setPullUrl(String pullUrl) {
        this.pullUrl = pullUrl;
    }

    public String getPullRtmpUrl() {
        return pullRtmpUrl;
    }

    public void setPullRtmpUrl(String pullRtmpUrl) {
        this.pullRtmpUrl = pullRtmpUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Changes only this field. A userInfo built earlier by getUserInfo keeps its old userId.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getFrontImg() {
        return frontImg;
    }

    public void setFrontImg(String frontImg) {
        this.frontImg = frontImg;
    }

    public int getAudienceNum() {
        return audienceNum;
    }

    public void setAudienceNum(int audienceNum) {
        this.audienceNum = audienceNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    /**
     * Held as int, unlike giftVal, mmb and the PK totals, which are doubles, so fractional amounts
     * cannot be stored here.
     */
    public int getReduNum() {
        return reduNum;
    }

    public void setReduNum(int reduNum) {
        this.reduNum = reduNum;
    }
}
