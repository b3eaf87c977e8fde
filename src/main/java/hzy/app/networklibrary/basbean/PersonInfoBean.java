/*
 * Stores one user record as plain fields, many of them PersonInfoBean again, so a reply nests
 * users inside users through userInfo, toUserInfo, hostUserInfo, the level records and jrList.
 * Data enters through setters and leaves through getters. Only getUserInfo, getSubjoinParameter,
 * getAvatarFrameInfo, getWalletInfo and getJrList add logic: each creates an empty object on first
 * read and stores it, so later reads return that same object. The isCollect, collectNum, isCare,
 * userInfo and url accessors override BaseDataBean's and route to fields declared here. The three
 * static nested classes are small Serializable records held by walletInfo, userNoblemanInfo and
 * vermicelliLightBoardInfo.
 */
package hzy.app.networklibrary.basbean;

import java.io.Serializable;
import java.util.ArrayList;

import hzy.app.networklibrary.util.ExecutorObjInstance;

/**
 * A user as the server sends it: profile, badges, fan club level, items in use and the relation to
 * the current user and room. The same bean also serves user-centred list rows (PK invitations,
 * auction board, room income).
 *
 * Members marked "client only" hold state that the screens set themselves. The two
 * ExecutorObjInstance fields hold pending view callbacks; they are transient, so neither Gson nor
 * Java serialization touches them. Optional records (second user, fan club level, items in use)
 * stay null when absent; getSubjoinParameter, getAvatarFrameInfo, getWalletInfo and the list
 * getters never return null.
 */
public class PersonInfoBean extends BaseDataBean {
    private String censorStatus;//state of a PK invitation being reviewed
    /**
     * Both status fields are Strings kept as the reply sends them, null when absent; nothing here
     * maps them to fixed values.
     */
    private String followWatchStatus;

    public String getCensorStatus() {
        return censorStatus;
    }

    public void setCensorStatus(String censorStatus) {
        this.censorStatus = censorStatus;
    }

    public String getFollowWatchStatus() {
        return followWatchStatus;
    }

    public void setFollowWatchStatus(String followWatchStatus) {
        this.followWatchStatus = followWatchStatus;
    }

    // Sent by the server, so declared here (BaseDataBean's are transient)
    private int isCollect;
    private int collectNum;
    private int isCare;
    private PersonInfoBean userInfo;
    private String url;

    /**
     * Each override routes BaseDataBean's accessor to the field declared above, so code holding
     * this object as a BaseDataBean still reads the value the reply set.
     */
    @Override
    public int getIsCollect() {
        return isCollect;
    }

    @Override
    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    @Override
    public int getCollectNum() {
        return collectNum;
    }

    @Override
    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    @Override
    public int getIsCare() {
        return isCare;
    }

    @Override
    public void setIsCare(int isCare) {
        this.isCare = isCare;
    }

    @Override
    public PersonInfoBean getUserInfo() {
        // Unlike the other nested user fields, this getter builds an empty PersonInfoBean on first
        // read and keeps it, so getUserInfo().getNickname() gives null instead of throwing. The
        // nested bean's own userInfo is created only when that bean is asked in turn, so the chain
        // grows one level per call.
        if (userInfo == null) {
            userInfo = new PersonInfoBean();
        }
        return userInfo;
    }

    @Override
    public void setUserInfo(PersonInfoBean userInfo) {
        // Setting null is allowed. The next getUserInfo call then creates and keeps a fresh empty
        // bean, and the bean no longer refers to any earlier one a caller may still hold.
        this.userInfo = userInfo;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    // Identity
    private int id;
    /**
     * id and userId are independent ints, both 0 when absent; neither getter falls back to the
     * other, so a caller must know which one a reply fills.
     */
    private int userId;
    private String username;//shown as the user's ID
    private String recodeCode;
    /**
     * nickname and realNickname are separate Strings: setting one leaves the other unchanged, and
     * either may be null.
     */
    private String nickname;
    private String realNickname;
    private String headIcon;
    private String backgroundUrl;
    private int sex;//1 male
    private int age;
    /**
     * The location parts are three Strings set separately. Nothing here joins them, so a caller
     * showing province and city together must skip any that are null.
     */
    private String sign;
    private String province;
    private String city;
    private String area;
    /**
     * type and status are ints stored as given, 0 when absent; neither is decoded here.
     */
    private int type;
    private int status;
    /**
     * Kept as the reply's text; nothing here parses it into a date.
     */
    private String createTime;

    // Badges and rights
    private int level;
    /**
     * level and grade are two separate ints, and neither is derived from the other or from the fan
     * club level records.
     */
    private int grade;
    /**
     * An absent vipType stays 0, so by the rule on this line it reads as monthly, not yearly.
     */
    private int vipType;//3 yearly, other values monthly
    /**
     * Each flag is an int, not a boolean, so values other than 0 and 1 are stored as given; all
     * read 0 when the reply leaves them out.
     */
    private int isAdmin;
    private int isForbidden;//1 muted
    private int isShield;
    private int isOnline;
    private int isFollow;
    private int isFriend;
    private int isAnchor;
    private int isQyZb;//1 signed streamer
    private int isGf;//1 official account
    private int isGoodNumber;
    private int isFz;
    private int isGly;
    private int isLx;//1 linked by video
    private int isPassword;
    private int isCharge;
    private int roomShield;//1 blocked from the room
    private int roomStanding;//1 room admin
    private String roomId;//room the user streams in, empty when none
    /**
     * chatRoomId is an int while roomId is a String; the two are separate fields, and neither is
     * set from the other.
     */
    private int chatRoomId;
    private String chatRoomTypeName;
    /**
     * These tallies are ints, 0 when absent, and are not summed or compared here; only giftVal is
     * a double and keeps fractions.
     */
    private int heatValue;
    private int intimacy;
    private int sendTotalNum;
    private int fansNum;
    private int caresNum;
    private int vermicelliCount;
    private double giftVal;

    // Related users and the user's room data
    private int toUserId;
    private PersonInfoBean toUserInfo;//null when there is no second user
    private PersonInfoBean hostUserInfo;//null when the seat has no host
    private DataInfoBean subjoinParameter;//the user's relation to me and to the current room

    // Fan club and levels
    private String vermicelliName;
    private PersonInfoBean vermicelliLevelInfo;//null when not in the fan club
    /**
     * The current and next level records are PersonInfoBean objects with plain getters, and each
     * stays null when absent. Nothing here checks that the next level is above the current one.
     */
    private PersonInfoBean currentVermicelliLevelInfo;
    private PersonInfoBean nextVermicelliLevelInfo;
    private PersonInfoBean currentPtLevelInfo;
    private PersonInfoBean nextPtLevelInfo;
    /**
     * upgradesPoorValue and upgradesPoorValueByPt are separate ints, 0 when absent; neither is
     * computed from the level records above.
     */
    private int upgradesPoorValue;
    private int upgradesPoorValueByPt;
    private int num;

    // Items in use
    private GiftListInfoBean.GiftListBean avatarFrameInfo;
    /**
     * useInCardInfo, useInColorNickName, bubbleInfo and useInXzInfo return null when absent, as do
     * userNoblemanInfo, vermicelliLightBoardInfo and guildInfo. In this group, only
     * avatarFrameInfo and walletInfo get an empty default from their getters.
     */
    private GiftListInfoBean.GiftListBean useInCardInfo;
    private GiftListInfoBean.GiftListBean useInColorNickName;
    private GiftListInfoBean.GiftListBean bubbleInfo;
    private GiftListInfoBean.GiftListBean useInXzInfo;
    private NoblemanInfoBean userNoblemanInfo;
    private LightBoardInfoBean vermicelliLightBoardInfo;
    private DataInfoBean guildInfo;
    private WalletInfoBean walletInfo;
    private String currentIcoUrl;
    private String charmIcoUrl;

    // Client only: what the views last played for this user
    private String lastSvgaUrl;
    /**
     * Each is null until a screen stores a URL. The three are independent, so updating one leaves
     * the other two as they were.
     */
    private String lastSvgaUrlMingpai;
    private String lastSvgaUrlGuajian;
    private int isShowDaojuGif;//0 hidden, 2 the prop result is on screen
    private int daojuShowType;//1 rock-paper-scissors, 2 dice
    /**
     * daojuResult is an int stored as given, 0 until set; this class does not check it against
     * daojuShowType.
     */
    private int daojuResult;
    private transient ExecutorObjInstance executorObjInstanceDaoju;
    private transient ExecutorObjInstance executorObjInstanceDaojuFangzhu;

    // PK invitations
    private int inviteType;
    private int djs;//countdown in seconds
    /**
     * pkId and pkType are ints, 0 when absent; pkType is not decoded in this class.
     */
    private int pkId;
    private int pkType;
    private int pos;//client only: rank shown in a list

    // Relations, auction board and room income
    private String relationName;
    private double zsj;//total worth
    private double ppAmount;
    private double kbsc;//hours on air
    /**
     * zls, zrls, jrls and ls are doubles stored as given, 0.0 when absent; none is derived from
     * another or from jrList.
     */
    private double zls;
    private double zrls;
    private double jrls;
    private double ls;
    /**
     * dateStr is kept as text; nothing here parses it.
     */
    private String dateStr;
    private ArrayList<PersonInfoBean> jrList;

    // Identity check
    private String cardName;
    /**
     * Identity card data is held as plain Strings. cardNo stays text, so any leading zeros
     * survive, and nothing here checks its length or format.
     */
    private String cardNo;
    private String cardFront;
    private String cardBack;
    private String cardHand;

    // Calls and sharing
    private int hisId;
    private int entryType;//call type, 0 and 1 are voice calls
    /**
     * communicateTelephoneId and hisId are ints, 0 when absent; nothing here ties them to
     * entryType.
     */
    private int communicateTelephoneId;
    private int timeTotal;//call length so far

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRecodeCode() {
        return recodeCode;
    }

    public void setRecodeCode(String recodeCode) {
        this.recodeCode = recodeCode;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRealNickname() {
        return realNickname;
    }

    public void setRealNickname(String realNickname) {
        this.realNickname = realNickname;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public int getIsForbidden() {
        return isForbidden;
    }

    public void setIsForbidden(int isForbidden) {
        this.isForbidden = isForbidden;
    }

    public int getIsShield() {
        return isShield;
    }

    public void setIsShield(int isShield) {
        this.isShield = isShield;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    public int getIsAnchor() {
        return isAnchor;
    }

    public void setIsAnchor(int isAnchor) {
        this.isAnchor = isAnchor;
    }

    public int getIsQyZb() {
        return isQyZb;
    }

    public void setIsQyZb(int isQyZb) {
        this.isQyZb = isQyZb;
    }

    public int getIsGf() {
        return isGf;
    }

    public void setIsGf(int isGf) {
        this.isGf = isGf;
    }

    public int getIsGoodNumber() {
        return isGoodNumber;
    }

    public void setIsGoodNumber(int isGoodNumber) {
        this.isGoodNumber = isGoodNumber;
    }

    public int getIsFz() {
        return isFz;
    }

    public void setIsFz(int isFz) {
        this.isFz = isFz;
    }

    public int getIsGly() {
        return isGly;
    }

    public void setIsGly(int isGly) {
        this.isGly = isGly;
    }

    public int getIsLx() {
        return isLx;
    }

    public void setIsLx(int isLx) {
        this.isLx = isLx;
    }

    public int getIsPassword() {
        return isPassword;
    }

    public void setIsPassword(int isPassword) {
        this.isPassword = isPassword;
    }

    public int getIsCharge() {
        return isCharge;
    }

    public void setIsCharge(int isCharge) {
        this.isCharge = isCharge;
    }

    public int getRoomShield() {
        return roomShield;
    }

    public void setRoomShield(int roomShield) {
        this.roomShield = roomShield;
    }

    public int getRoomStanding() {
        return roomStanding;
    }

    public void setRoomStanding(int roomStanding) {
        this.roomStanding = roomStanding;
    }

    /**
     * An absent roomId reads null, not empty, so a caller checking for no room has to test for
     * both.
     */
    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(int chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public String getChatRoomTypeName() {
        return chatRoomTypeName;
    }

    public void setChatRoomTypeName(String chatRoomTypeName) {
        this.chatRoomTypeName = chatRoomTypeName;
    }

    public int getHeatValue() {
        return heatValue;
    }

    public void setHeatValue(int heatValue) {
        this.heatValue = heatValue;
    }

    public int getIntimacy() {
        return intimacy;
    }

    public void setIntimacy(int intimacy) {
        this.intimacy = intimacy;
    }

    public int getSendTotalNum() {
        return sendTotalNum;
    }

    public void setSendTotalNum(int sendTotalNum) {
        this.sendTotalNum = sendTotalNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public int getCaresNum() {
        return caresNum;
    }

    public void setCaresNum(int caresNum) {
        this.caresNum = caresNum;
    }

    public int getVermicelliCount() {
        return vermicelliCount;
    }

    public void setVermicelliCount(int vermicelliCount) {
        this.vermicelliCount = vermicelliCount;
    }

    public double getGiftVal() {
        return giftVal;
    }

    public void setGiftVal(double giftVal) {
        this.giftVal = giftVal;
    }

    public int getToUserId() {
        return toUserId;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }

    /**
     * Plain getter that returns null when the second user is absent, unlike getUserInfo, so
     * callers test it before reading that user's fields.
     */
    public PersonInfoBean getToUserInfo() {
        return toUserInfo;
    }

    public void setToUserInfo(PersonInfoBean toUserInfo) {
        this.toUserInfo = toUserInfo;
    }

    public PersonInfoBean getHostUserInfo() {
        return hostUserInfo;
    }

    public void setHostUserInfo(PersonInfoBean hostUserInfo) {
        this.hostUserInfo = hostUserInfo;
    }

    public DataInfoBean getSubjoinParameter() {
        // Never null: a missing object is created empty and kept here.
        if (subjoinParameter == null) {
            subjoinParameter = new DataInfoBean();
        }
        return subjoinParameter;
    }

    /**
     * Passing null is allowed: the next getSubjoinParameter call creates and keeps a fresh empty
     * DataInfoBean in its place.
     */
    public void setSubjoinParameter(DataInfoBean subjoinParameter) {
        this.subjoinParameter = subjoinParameter;
    }

    public String getVermicelliName() {
        return vermicelliName;
    }

    public void setVermicelliName(String vermicelliName) {
        this.vermicelliName = vermicelliName;
    }

    public PersonInfoBean getVermicelliLevelInfo() {
        return vermicelliLevelInfo;
    }

    public void setVermicelliLevelInfo(PersonInfoBean vermicelliLevelInfo) {
        this.vermicelliLevelInfo = vermicelliLevelInfo;
    }

    public PersonInfoBean getCurrentVermicelliLevelInfo() {
        return currentVermicelliLevelInfo;
    }

    public void setCurrentVermicelliLevelInfo(PersonInfoBean currentVermicelliLevelInfo) {
        this.currentVermicelliLevelInfo = currentVermicelliLevelInfo;
    }

    public PersonInfoBean getNextVermicelliLevelInfo() {
        return nextVermicelliLevelInfo;
    }

    public void setNextVermicelliLevelInfo(PersonInfoBean nextVermicelliLevelInfo) {
        this.nextVermicelliLevelInfo = nextVermicelliLevelInfo;
    }

    public PersonInfoBean getCurrentPtLevelInfo() {
        return currentPtLevelInfo;
    }

    public void setCurrentPtLevelInfo(PersonInfoBean currentPtLevelInfo) {
        this.currentPtLevelInfo = currentPtLevelInfo;
    }

    public PersonInfoBean getNextPtLevelInfo() {
        return nextPtLevelInfo;
    }

    public void setNextPtLevelInfo(PersonInfoBean nextPtLevelInfo) {
        this.nextPtLevelInfo = nextPtLevelInfo;
    }

    public int getUpgradesPoorValue() {
        return upgradesPoorValue;
    }

    public void setUpgradesPoorValue(int upgradesPoorValue) {
        this.upgradesPoorValue = upgradesPoorValue;
    }

    public int getUpgradesPoorValueByPt() {
        return upgradesPoorValueByPt;
    }

    public void setUpgradesPoorValueByPt(int upgradesPoorValueByPt) {
        this.upgradesPoorValueByPt = upgradesPoorValueByPt;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public GiftListInfoBean.GiftListBean getAvatarFrameInfo() {
        // Never null: a missing object is created empty and kept here.
        if (avatarFrameInfo == null) {
            avatarFrameInfo = new GiftListInfoBean.GiftListBean();
        }
        return avatarFrameInfo;
    }

    /**
     * Null is allowed here too. The next getAvatarFrameInfo call returns a new empty GiftListBean,
     * whose getUrl then yields null.
     */
    public void setAvatarFrameInfo(GiftListInfoBean.GiftListBean avatarFrameInfo) {
        this.avatarFrameInfo = avatarFrameInfo;
    }

    public GiftListInfoBean.GiftListBean getUseInCardInfo() {
        return useInCardInfo;
    }

    public void setUseInCardInfo(GiftListInfoBean.GiftListBean useInCardInfo) {
        this.useInCardInfo = useInCardInfo;
    }

    public GiftListInfoBean.GiftListBean getUseInColorNickName() {
        return useInColorNickName;
    }

    public void setUseInColorNickName(GiftListInfoBean.GiftListBean useInColorNickName) {
        this.useInColorNickName = useInColorNickName;
    }

    public GiftListInfoBean.GiftListBean getBubbleInfo() {
        return bubbleInfo;
    }

    public void setBubbleInfo(GiftListInfoBean.GiftListBean bubbleInfo) {
        this.bubbleInfo = bubbleInfo;
    }

    public GiftListInfoBean.GiftListBean getUseInXzInfo() {
        return useInXzInfo;
    }

    public void setUseInXzInfo(GiftListInfoBean.GiftListBean useInXzInfo) {
        this.useInXzInfo = useInXzInfo;
    }

    public NoblemanInfoBean getUserNoblemanInfo() {
        return userNoblemanInfo;
    }

    public void setUserNoblemanInfo(NoblemanInfoBean userNoblemanInfo) {
        this.userNoblemanInfo = userNoblemanInfo;
    }

    public LightBoardInfoBean getVermicelliLightBoardInfo() {
        return vermicelliLightBoardInfo;
    }

    public void setVermicelliLightBoardInfo(LightBoardInfoBean vermicelliLightBoardInfo) {
        this.vermicelliLightBoardInfo = vermicelliLightBoardInfo;
    }

    public DataInfoBean getGuildInfo() {
        return guildInfo;
    }

    public void setGuildInfo(DataInfoBean guildInfo) {
        this.guildInfo = guildInfo;
    }

    public WalletInfoBean getWalletInfo() {
        // Never null: a missing object is created empty and kept here.
        if (walletInfo == null) {
            walletInfo = new WalletInfoBean();
        }
        return walletInfo;
    }

    /**
     * As with the other lazy fields, null may be stored; the next getWalletInfo call then yields
     * an empty wallet whose balance reads 0.0.
     */
    public void setWalletInfo(WalletInfoBean walletInfo) {
        this.walletInfo = walletInfo;
    }

    public String getCurrentIcoUrl() {
        return currentIcoUrl;
    }

    public void setCurrentIcoUrl(String currentIcoUrl) {
        this.currentIcoUrl = currentIcoUrl;
    }

    public String getCharmIcoUrl() {
        return charmIcoUrl;
    }

    public void setCharmIcoUrl(String charmIcoUrl) {
        this.charmIcoUrl = charmIcoUrl;
    }

    public String getLastSvgaUrl() {
        return lastSvgaUrl;
    }

    public void setLastSvgaUrl(String lastSvgaUrl) {
        this.lastSvgaUrl = lastSvgaUrl;
    }

    public String getLastSvgaUrlMingpai() {
        return lastSvgaUrlMingpai;
    }

    public void setLastSvgaUrlMingpai(String lastSvgaUrlMingpai) {
        this.lastSvgaUrlMingpai = lastSvgaUrlMingpai;
    }

    public String getLastSvgaUrlGuajian() {
        return lastSvgaUrlGuajian;
    }

    public void setLastSvgaUrlGuajian(String lastSvgaUrlGuajian) {
        this.lastSvgaUrlGuajian = lastSvgaUrlGuajian;
    }

    public int getIsShowDaojuGif() {
        return isShowDaojuGif;
    }

    public void setIsShowDaojuGif(int isShowDaojuGif) {
        this.isShowDaojuGif = isShowDaojuGif;
    }

    public int getDaojuShowType() {
        return daojuShowType;
    }

    public void setDaojuShowType(int daojuShowType) {
        this.daojuShowType = daojuShowType;
    }

    public int getDaojuResult() {
        return daojuResult;
    }

    public void setDaojuResult(int daojuResult) {
        this.daojuResult = daojuResult;
    }

    /**
     * Returns the callback a screen stored, or null. Because the field is transient, a copy
     * rebuilt by Java deserialization always starts with null here.
     */
    public ExecutorObjInstance getExecutorObjInstanceDaoju() {
        return executorObjInstanceDaoju;
    }

    public void setExecutorObjInstanceDaoju(ExecutorObjInstance executorObjInstanceDaoju) {
        this.executorObjInstanceDaoju = executorObjInstanceDaoju;
    }

    public ExecutorObjInstance getExecutorObjInstanceDaojuFangzhu() {
        return executorObjInstanceDaojuFangzhu;
    }

    /**
     * Each setter replaces the stored callback outright; the old one is not run or cleared first.
     */
    public void setExecutorObjInstanceDaojuFangzhu(ExecutorObjInstance executorObjInstanceDaojuFangzhu) {
        this.executorObjInstanceDaojuFangzhu = executorObjInstanceDaojuFangzhu;
    }

    public int getInviteType() {
        return inviteType;
    }

    public void setInviteType(int inviteType) {
        this.inviteType = inviteType;
    }

    public int getDjs() {
        return djs;
    }

    public void setDjs(int djs) {
        this.djs = djs;
    }

    public int getPkId() {
        return pkId;
    }

    public void setPkId(int pkId) {
        this.pkId = pkId;
    }

    public int getPkType() {
        return pkType;
    }

    public void setPkType(int pkType) {
        this.pkType = pkType;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public String getRelationName() {
        return relationName;
    }

    public void setRelationName(String relationName) {
        this.relationName = relationName;
    }

    public double getZsj() {
        return zsj;
    }

    public void setZsj(double zsj) {
        this.zsj = zsj;
    }

    public double getPpAmount() {
        return ppAmount;
    }

    public void setPpAmount(double ppAmount) {
        this.ppAmount = ppAmount;
    }

    public double getKbsc() {
        return kbsc;
    }

    public void setKbsc(double kbsc) {
        this.kbsc = kbsc;
    }

    public double getZls() {
        return zls;
    }

    public void setZls(double zls) {
        this.zls = zls;
    }

    public double getZrls() {
        return zrls;
    }

    public void setZrls(double zrls) {
        this.zrls = zrls;
    }

    public double getJrls() {
        return jrls;
    }

    public void setJrls(double jrls) {
        this.jrls = jrls;
    }

    public double getLs() {
        return ls;
    }

    public void setLs(double ls) {
        this.ls = ls;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public ArrayList<PersonInfoBean> getJrList() {
        // Never null: a missing list is created empty and kept here.
        if (jrList == null) {
            jrList = new ArrayList<>();
        }
        return jrList;
    }

    /**
     * Null may be stored. The next getJrList call then creates and keeps a new empty list, so a
     * list handed out before is no longer the one held here.
     */
    public void setJrList(ArrayList<PersonInfoBean> jrList) {
        this.jrList = jrList;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardFront() {
        return cardFront;
    }

    public void setCardFront(String cardFront) {
        this.cardFront = cardFront;
    }

    public String getCardBack() {
        return cardBack;
    }

    public void setCardBack(String cardBack) {
        this.cardBack = cardBack;
    }

    public String getCardHand() {
        return cardHand;
    }

    public void setCardHand(String cardHand) {
        this.cardHand = cardHand;
    }

    public int getHisId() {
        return hisId;
    }

    public void setHisId(int hisId) {
        this.hisId = hisId;
    }

    public int getEntryType() {
        return entryType;
    }

    public void setEntryType(int entryType) {
        this.entryType = entryType;
    }

    public int getCommunicateTelephoneId() {
        return communicateTelephoneId;
    }

    public void setCommunicateTelephoneId(int communicateTelephoneId) {
        this.communicateTelephoneId = communicateTelephoneId;
    }

    public int getTimeTotal() {
        return timeTotal;
    }

    public void setTimeTotal(int timeTotal) {
        this.timeTotal = timeTotal;
    }

    /**
     * The user's wallet.
     */
    public static class WalletInfoBean implements Serializable {
        private double availableMmb;//balance that can be spent

        /**
         * Returns 0.0 both when the reply leaves the balance out and for the empty wallet that
         * getWalletInfo creates, so 0.0 alone cannot tell the two apart.
         */
        public double getAvailableMmb() {
            return availableMmb;
        }

        public void setAvailableMmb(double availableMmb) {
            this.availableMmb = availableMmb;
        }
    }

    /**
     * The user's nobility rank.
     */
    public static class NoblemanInfoBean implements Serializable {
        /**
         * The class is Serializable because Java serialization of a bean holding it requires every
         * non-transient field's object to be serializable; dogtagSvgaUrl itself is null when
         * absent.
         */
        private String dogtagSvgaUrl;

        public String getDogtagSvgaUrl() {
            return dogtagSvgaUrl;
        }

        public void setDogtagSvgaUrl(String dogtagSvgaUrl) {
            this.dogtagSvgaUrl = dogtagSvgaUrl;
        }
    }

    /**
     * The fan club light board the user shows.
     */
    public static class LightBoardInfoBean implements Serializable {
        private int isUse;//1 the light board is shown
        /**
         * lightBoardGrade is an int, 0 when absent, and lightBoardName is null when absent.
         * Neither is checked against isUse, so a board with isUse 0 can still carry a name and a
         * grade.
         */
        private int lightBoardGrade;
        private String lightBoardName;

        public int getIsUse() {
            return isUse;
        }

        public void setIsUse(int isUse) {
            this.isUse = isUse;
        }

        public int getLightBoardGrade() {
            return lightBoardGrade;
        }

        public void setLightBoardGrade(int lightBoardGrade) {
            this.lightBoardGrade = lightBoardGrade;
        }

        public String getLightBoardName() {
            return lightBoardName;
        }

        public void setLightBoardName(String lightBoardName) {
            this.lightBoardName = lightBoardName;
        }
    }
}
