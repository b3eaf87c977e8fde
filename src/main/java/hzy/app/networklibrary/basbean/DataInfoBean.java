/*
 * Gathers the fields of many kinds of server record into one class of plain getters and setters,
 * grouped by kind; a record fills the group it belongs to and the others keep Java defaults, 0,
 * false or null. Nested records of the same shape are typed as this class, so an order's goods, a
 * room's details or a guild's period figures are walked with the same getters. Many getters create
 * and store an empty list or bean the first time they meet null, so that first read fixes the
 * instance later reads and edits share, while the rest return null as stored. The two nested
 * classes are Serializable flag sets that those lazy getters fill with all-zero defaults.
 */
package hzy.app.networklibrary.basbean;

import java.util.ArrayList;
import java.io.Serializable;

/**
 * The server's general record: posts and short videos with their comments, chat rooms, guilds and
 * their statistics, goods, shops and orders all arrive as this bean, each filling the members of
 * its own group. Nested records of the same kind (the goods of an order, the shop, the room
 * details) are DataInfoBeans too; users are PersonInfoBeans.
 *
 * Members marked "client only" hold state that the screens set themselves. Getters of lists and of
 * the nested records that callers read without a null check never return null; the other nested
 * records stay null when the server leaves them out.
 */
public class DataInfoBean extends BaseDataBean {
    // Playing state of a music row in a voice room (kept in the app)
    private int musicPlayType;
    /**
     * progressMusic and maxProgressMusic form a position out of a length for the music row, both
     * starting at 0; a row not yet played reads 0 of 0, so any percentage made from them must
     * handle a zero maximum.
     */
    private int progressMusic;
    private int maxProgressMusic;

    /**
     * Plain accessor for the app-side play state; nothing in this class changes it when
     * progressMusic reaches maxProgressMusic.
     */
    public int getMusicPlayType() {
        return musicPlayType;
    }

    public void setMusicPlayType(int musicPlayType) {
        this.musicPlayType = musicPlayType;
    }

    public int getProgressMusic() {
        return progressMusic;
    }

    public void setProgressMusic(int progressMusic) {
        this.progressMusic = progressMusic;
    }

    public int getMaxProgressMusic() {
        return maxProgressMusic;
    }

    public void setMaxProgressMusic(int maxProgressMusic) {
        this.maxProgressMusic = maxProgressMusic;
    }

    // Sent by the server, so declared here (BaseDataBean's are transient)
    private int isCollect;
    /**
     * The overrides below read and write only these fields and never call super, so whatever
     * BaseDataBean keeps under the same names is bypassed for every DataInfoBean.
     */
    private int collectNum;
    private int isCare;
    private PersonInfoBean userInfo;
    private String url;

    /**
     * Returns this class's isCollect, an int that reads 0 when the record leaves it out.
     */
    @Override
    public int getIsCollect() {
        return isCollect;
    }

    @Override
    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    /**
     * collectNum is stored as given; a screen toggling isCollect has to change this count itself,
     * since neither setter touches the other.
     */
    @Override
    public int getCollectNum() {
        return collectNum;
    }

    @Override
    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    /**
     * getIsCare and setIsCare only touch this class's field, so a value set on a DataInfoBean held
     * as a BaseDataBean still lands here.
     */
    @Override
    public int getIsCare() {
        return isCare;
    }

    @Override
    public void setIsCare(int isCare) {
        this.isCare = isCare;
    }

    /**
     * Unlike the other overrides, this one fills in an empty PersonInfoBean on the first null read
     * and keeps it, so setUserInfo(null) clears it only until the next read.
     */
    @Override
    public PersonInfoBean getUserInfo() {
        if (userInfo == null) {
            userInfo = new PersonInfoBean();
        }
        return userInfo;
    }

    @Override
    public void setUserInfo(PersonInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * No default is filled in here, unlike getId, so a record without url returns null.
     */
    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    // Common
    private String id;
    /**
     * Numeric ids and codes default to 0, so a missing userId, type or status reads as 0 and
     * cannot be told apart from a real 0.
     */
    private int userId;
    private int type;
    private int status;
    private String name;
    private String content;
    private String createTime;
    /**
     * headIcon and nickname sit on the record itself, apart from the PersonInfoBean in userInfo;
     * the two copies are independent fields and nothing here keeps them in step.
     */
    private String headIcon;
    private String nickname;
    private int sex;//1 male
    private int userAge;
    private String province;
    private String city;
    private String area;
    private GiftListInfoBean.GiftListBean useInColorNickName;//colour nickname in use, null when none
    private int pos;//client only: statistics period, 0 today, 1 week, 2 month, 3 last month

    // Posts and short videos
    private int postId;
    /**
     * Under the rule beside it, a record whose isVideo is missing reads 0 and so counts as a photo
     * post.
     */
    private int isVideo;//1 when url holds a video, else photo holds pictures
    /**
     * One String; this class does not split it into several pictures.
     */
    private String photo;
    /**
     * imgWidth and imgHeight default to 0, so a ratio such as 720 by 1280, which is 0.5625, can
     * only be taken when both were sent; a missing height would divide by 0.
     */
    private int imgWidth;
    private int imgHeight;
    private int topicId;//the short video's topic, 0 when none
    private String topicName;
    private int isCenterCrop;//client only: 1 when the player fills the screen
    private int isSetWidthHeight;//client only: 1 once the video size was measured
    private int rotation;//client only: video rotation in degrees
    /**
     * Shares its unit with maxProgress, so a progress of 15000 against 60000 is a quarter of the
     * way through.
     */
    private int progress;//client only: play position in ms
    private int maxProgress;//client only: duration in ms
    /**
     * Counters are stored as given, negatives included; a screen that changes commentNum or
     * forwardNum after an action keeps them in range itself.
     */
    private int commentNum;
    private int forwardNum;
    /**
     * pageView and viewNum are separate counters with separate setters; nothing here copies one
     * into the other.
     */
    private int pageView;
    private int viewNum;
    private int videoNum;
    private int isPresentUser;//1 when the post is the current user's
    private boolean isExpand;//client only: the text is expanded
    private ArrayList<PersonInfoBean> atInfo;//users mentioned with @
    private int isTop;//1 pinned comment

    // Comments and replies
    private int commentId;
    private int fatherObjectId;//commentId of the parent comment
    private int childCount;//replies on the server
    /**
     * Comparing it with childCount gives the replies still on the server: childCount 12 with 5
     * loaded leaves 7 to fetch.
     */
    private ArrayList<DataInfoBean> commentList;//replies loaded so far
    /**
     * Kept per comment, so each reply thread pages on its own; it is a different value from
     * BasePageInfoBean's pageNum, which reports the page a response holds.
     */
    private int pageNum;//next reply page to load
    /**
     * The -1 initializer is the only non-default starting value in this class, so a bean made with
     * new, including the empty ones the lazy getters create, starts undecided rather than at 0.
     */
    private int isHasMore = -1;//client only: -1 not decided yet, 1 more replies, 0 none
    private int commentLoadingType;//client only: 0 expand, 1 more, 2 collapse
    /**
     * Written only through setLoading and read through both isLoading() and getLoading(), which
     * return the same field.
     */
    private boolean isLoading;//client only: replies are being loaded
    /**
     * replyUserInfo gets an empty PersonInfoBean from its getter when missing while sendUserInfo
     * below does not, so only the latter needs a null check.
     */
    private PersonInfoBean replyUserInfo;
    private PersonInfoBean sendUserInfo;//null when the sender is unknown
    private int sendUserId;
    private int grade;

    // Chat rooms
    private int chatRoomId;
    private int chatRoomType;//7 radio room
    private int publicScreenStatus;//0 public screen off
    private String password;
    private String greetingText;
    private String noticeText;
    private String avatarUrl;
    private String backgroundUrl;
    private int khId;//game chosen for a team-up room
    private String frontImg;
    private String roomTitle;
    private String categoryName;
    /**
     * Its getter fills in an empty DataInfoBean that has its own lazy getters, so a chain like
     * getChatRoomDetails().getChatRoomDetails() keeps going, each level creating and keeping a new
     * empty bean.
     */
    private DataInfoBean chatRoomDetails;
    private DataInfoBean chatRoomUserCurrentRecordsInfo;//my state in the room
    private int isAdmin;
    private int isJoin;
    private int isHost;
    private int isWheatServing;//1 on a mic seat
    private int isBlanking;//1 mic muted
    private int isBannedToPost;//1 may not post
    private int wheatBit;//mic seat number
    private int isFollowMy;//1 the user follows me
    private int isFriend;

    // Chat room PK, auctions, red packets and wish lists
    private DataInfoBean pkInfo;
    /**
     * Has a getter but no setter in this class; its value comes only from writes made straight to
     * the field.
     */
    private DataInfoBean toChatRoomInfo;
    private double grVal;//personal PK value
    private double valDq;//team PK value
    private ArrayList<PersonInfoBean> pkGxList;//PK contributors
    private ArrayList<PersonInfoBean> wheatServingList;//a room's mic seats in order: who sits there (userInfo), the seat (subjoinParameter)
    private int sendAudioStatus;
    private int toAudioStatus;
    private int pm;//rank in the queue
    /**
     * Unlike pkInfo and gift, these three getters have no lazy default, so an absent item is found
     * by a null check.
     */
    private DataInfoBean contentInfo;//auctioned item, null when none
    private DataInfoBean xwGiftInfo;//keepsake gift, null when none
    private DataInfoBean hzmhGiftInfo;//return blind box, null when none
    /**
     * Each wish is a full DataInfoBean, so it carries its own gift and counts through the same
     * getters.
     */
    private ArrayList<DataInfoBean> wishList;
    private DataInfoBean gift;
    private int receiveNum;
    private int num;
    /**
     * Held as a String, so a check against it compares text: "0" matches, while an int 0 would
     * need String.valueOf first.
     */
    private String allow;//"0" editing not allowed
    private int cytjType;//lucky bag condition: 0 join the fan club, other values send a comment
    private int isWcTj;//1 condition met
    /**
     * A plain count in seconds, e.g. 90 for one and a half minutes; nothing in this class counts
     * it down.
     */
    private int djs;//countdown in seconds

    // Room music
    private int musicId;
    /**
     * musicName, singer and musicUrl are stored as sent and may be null; no getter in this group
     * fills a default.
     */
    private String musicName;
    private String singer;
    private String musicUrl;
    /**
     * These server flags sit beside musicPlayType and the music progress pair at the top, and no
     * method here keeps them consistent with each other.
     */
    private int isComplete;//1 played to the end
    private int isClickPause;//1 paused by the user

    // Guilds
    private int guildId;
    private String guildName;
    private String guildNumber;
    private int guildType;
    private int memberNumber;
    private int memberStatus;//0 not signed to a guild
    /**
     * The guild leader gets the same lazy PersonInfoBean default as userInfo, so a guild without a
     * leader block still gives an empty user.
     */
    private PersonInfoBean guildLeaderUserInfo;
    /**
     * An AdminGuildBtnInfoBean made by the getter has all seven btn fields at 0, so a record
     * without this block hides every management entry.
     */
    private AdminGuildBtnInfoBean adminGuildBtnInfo;
    private DataInfoBean tongjiInfo;//room statistics, null until loaded
    /**
     * The four period records have no lazy default, unlike chatRoomDetails, so getToDayInfo and
     * its three siblings return null when the period was left out.
     */
    private DataInfoBean toDayInfo;
    private DataInfoBean currentWeekInfo;
    private DataInfoBean currentMonthInfo;
    private DataInfoBean lastMonthInfo;
    /**
     * Sums and durations are doubles: a kbSc of 1.5 is an hour and a half on air, and a kbTs of
     * 2.0 is two days.
     */
    private double chatRoomSum;
    private double zbsr;//streamer income
    private double kbSc;//hours on air
    private double kbTs;//days on air
    private double noGuildSum;
    /**
     * Counts are ints that read 0 when absent, so an empty statistics row reads as zeros rather
     * than blanks.
     */
    private int giveNumber;
    private int consumptionNumber;
    private int receiveGiftsNumber;
    private int gearNumber;
    private int directNumber;

    // Goods
    private int goodsId;
    private String goodsName;
    private int goodsStatus;//1 on sale, 2 off sale
    private int goodsCount;
    /**
     * masterImg, detailsImg and guarantee are lists of strings; because a lazy getter stores the
     * empty list it creates, adding to the returned list changes this bean.
     */
    private ArrayList<String> masterImg;
    private ArrayList<String> detailsImg;
    private String detailsContent;
    private ArrayList<String> guarantee;
    private int categoryId;
    /**
     * Kept beside freightCharges; this class never zeroes freightCharges when isFreeShipping is
     * set, so both are read together.
     */
    private int isFreeShipping;
    private double freightCharges;
    /**
     * Prices are doubles, so 0.1 plus 0.2 gives 0.30000000000000004; round or format before
     * showing a total.
     */
    private double price;
    private int selectGoodNum;//client only: quantity chosen in the cart dialog
    /**
     * specificationId, specificationName and specificationImg are three separate fields; nothing
     * here checks that they match an entry of specificationList.
     */
    private int specificationId;
    private String specificationName;
    private String specificationImg;
    private ArrayList<GuigeInfo> specificationList;
    /**
     * goodsInfo and the goods lists nest DataInfoBeans, so a goods record inside an order or cart
     * uses the same goods getters as a top-level one.
     */
    private DataInfoBean goodsInfo;
    private ArrayList<DataInfoBean> goodsList;
    private ArrayList<DataInfoBean> shopRecommendGoodsList;
    private ArrayList<DataInfoBean> guessLikeGoodsList;
    private int shoppingCartId;
    /**
     * shoppingCartList is created empty by its getter, so a cart record with no lines reads as
     * size 0.
     */
    private ArrayList<DataInfoBean> shoppingCartList;

    // Shops
    private int shopId;
    /**
     * shopUserId is separate from userId on the same record; the two may differ and nothing here
     * relates them.
     */
    private int shopUserId;
    private String shopName;
    private String shopLogo;
    private int sumSalesVolume;
    private ArrayList<KindInfoBean> shopGoodsCategoryList;
    private DataInfoBean shopInfo;
    private DataInfoBean userShopInfo;//shop entry application, null when none
    private int shopStatus;//0 under review
    private String auditMsg;
    /**
     * The shop application fields are plain Strings stored as sent, with no format checks in this
     * class.
     */
    private String businessLicense;
    private String companyName;
    private String creditCode;
    private String businessTerm;
    private String businessAddress;
    private String idCardFrontal;
    private String idCardReverse;
    private String legalRepresentative;
    private String idNumber;

    // Orders
    private String orderOn;
    private int orderStatus;//7 to 11 after-sale states
    /**
     * Display text kept next to the numeric orderStatus; nothing here maps one to the other, so
     * both come as sent.
     */
    private String orderStatusName;
    /**
     * All order money fields are stored as sent and this class computes none of them; for example,
     * sumPrice is not derived here from sumGoodsPrice and sumFreightCharges.
     */
    private double orderPrice;
    private double actualPrice;
    private double goodsPrice;
    private double freightPrice;
    private double sumPrice;
    private double sumGoodsPrice;
    private double sumFreightCharges;
    private String message;
    private String consignee;
    private String mobile;
    private String address;
    private int applyAfterSaleType;//1 refund only, else return and refund
    private String afterSaleDescribe;
    private String afterSaleRefusedReason;
    /**
     * An empty ButtonInfoBean has every flag at 0, so an order without this block shows no action
     * buttons.
     */
    private ButtonInfoBean buttonInfo;
    private ArrayList<DataInfoBean> orderGoods;
    /**
     * orderAddressInfo gets a lazy empty default but recodeAddressInfo and receiverInfo do not, so
     * only the latter two need null checks.
     */
    private DataInfoBean orderAddressInfo;
    private DataInfoBean recodeAddressInfo;
    private DataInfoBean receiverInfo;
    /**
     * orderSend, afterSale, statusInfo and orderRefundInfo all get lazy empty defaults from their
     * getters.
     */
    private DataInfoBean orderSend;
    private int shopSendType;
    private DataInfoBean afterSale;
    private int afterSaleId;
    private String evaluation;
    /**
     * getScore and getFavorableRate have no setters in this class, so these two are filled only by
     * direct writes to the fields.
     */
    private double score;//a review's stars, 1 to 5
    private String favorableRate;//share of the shop's reviews with 4 or 5 stars, e.g. "98%"
    private DataInfoBean statusInfo;
    private DataInfoBean orderRefundInfo;

    public String getId() {
        // Never null: a missing value is stored back as "".
        if (id == null) {
            id = "";
        }
        return id;
    }

    /**
     * Accepts null; the next getId call turns it back into an empty string.
     */
    public void setId(String id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getUserAge() {
        return userAge;
    }

    public void setUserAge(int userAge) {
        this.userAge = userAge;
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

    public GiftListInfoBean.GiftListBean getUseInColorNickName() {
        return useInColorNickName;
    }

    public void setUseInColorNickName(GiftListInfoBean.GiftListBean useInColorNickName) {
        this.useInColorNickName = useInColorNickName;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public int getPostId() {
        return postId;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public int getIsVideo() {
        return isVideo;
    }

    public void setIsVideo(int isVideo) {
        this.isVideo = isVideo;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public int getIsCenterCrop() {
        return isCenterCrop;
    }

    public void setIsCenterCrop(int isCenterCrop) {
        this.isCenterCrop = isCenterCrop;
    }

    public int getIsSetWidthHeight() {
        return isSetWidthHeight;
    }

    public void setIsSetWidthHeight(int isSetWidthHeight) {
        this.isSetWidthHeight = isSetWidthHeight;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getForwardNum() {
        return forwardNum;
    }

    public void setForwardNum(int forwardNum) {
        this.forwardNum = forwardNum;
    }

    public int getPageView() {
        return pageView;
    }

    public void setPageView(int pageView) {
        this.pageView = pageView;
    }

    public int getViewNum() {
        return viewNum;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }

    public int getVideoNum() {
        return videoNum;
    }

    public void setVideoNum(int videoNum) {
        this.videoNum = videoNum;
    }

    public int getIsPresentUser() {
        return isPresentUser;
    }

    public void setIsPresentUser(int isPresentUser) {
        this.isPresentUser = isPresentUser;
    }

    /**
     * Under the JavaBeans naming rule these accessors form a boolean property named expand,
     * although the field is called isExpand.
     */
    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        this.isExpand = expand;
    }

    public ArrayList<PersonInfoBean> getAtInfo() {
        // Never null: a missing list is created empty and kept here.
        if (atInfo == null) {
            // The first read on a record without mentions creates this list, and a list read and
            // then edited is the one the bean keeps.
            atInfo = new ArrayList<>();
        }
        return atInfo;
    }

    /**
     * Passing null is allowed; the next getAtInfo call creates and keeps a new empty list in its
     * place.
     */
    public void setAtInfo(ArrayList<PersonInfoBean> atInfo) {
        this.atInfo = atInfo;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public int getFatherObjectId() {
        return fatherObjectId;
    }

    public void setFatherObjectId(int fatherObjectId) {
        this.fatherObjectId = fatherObjectId;
    }

    public int getChildCount() {
        return childCount;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public ArrayList<DataInfoBean> getCommentList() {
        // Never null: a missing list is created empty and kept here.
        if (commentList == null) {
            // Because the created list is stored, items added to the returned list stay on this
            // bean; setCommentList(null) lets the next read create a fresh empty list.
            commentList = new ArrayList<>();
        }
        return commentList;
    }

    /**
     * Replaces the loaded replies wholesale; to add a page, add to getCommentList() instead so the
     * earlier replies are kept.
     */
    public void setCommentList(ArrayList<DataInfoBean> commentList) {
        this.commentList = commentList;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getIsHasMore() {
        // Returns -1 until something sets it, from the field initializer; read -1 as not known yet
        // rather than as no more replies.
        return isHasMore;
    }

    /**
     * The field note lists -1, 0 and 1; any other int is stored unchecked.
     */
    public void setIsHasMore(int isHasMore) {
        this.isHasMore = isHasMore;
    }

    public int getCommentLoadingType() {
        return commentLoadingType;
    }

    /**
     * Stores any int; the three meanings are listed on the field.
     */
    public void setCommentLoadingType(int commentLoadingType) {
        this.commentLoadingType = commentLoadingType;
    }

    /**
     * Named like a JavaBeans boolean getter for a property called loading; getLoading at the end
     * of the class returns the same field.
     */
    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        this.isLoading = loading;
    }

    public PersonInfoBean getReplyUserInfo() {
        // Never null: a missing object is created empty and kept here.
        if (replyUserInfo == null) {
            replyUserInfo = new PersonInfoBean();
        }
        return replyUserInfo;
    }

    public void setReplyUserInfo(PersonInfoBean replyUserInfo) {
        this.replyUserInfo = replyUserInfo;
    }

    /**
     * No lazy default, so this may return null; compare getReplyUserInfo, which never does.
     */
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

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    /**
     * Returns 0 when the record has no room, since it is a plain int; ChatInfoBean holds its room
     * id as a String instead.
     */
    public int getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(int chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    /**
     * Compare with 7 to spot a radio room; 0 when absent.
     */
    public int getChatRoomType() {
        return chatRoomType;
    }

    public void setChatRoomType(int chatRoomType) {
        this.chatRoomType = chatRoomType;
    }

    /**
     * A missing value reads 0, which by the field note is public screen off.
     */
    public int getPublicScreenStatus() {
        return publicScreenStatus;
    }

    public void setPublicScreenStatus(int publicScreenStatus) {
        this.publicScreenStatus = publicScreenStatus;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getGreetingText() {
        return greetingText;
    }

    public void setGreetingText(String greetingText) {
        this.greetingText = greetingText;
    }

    public String getNoticeText() {
        return noticeText;
    }

    public void setNoticeText(String noticeText) {
        this.noticeText = noticeText;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public int getKhId() {
        return khId;
    }

    public void setKhId(int khId) {
        this.khId = khId;
    }

    public String getFrontImg() {
        return frontImg;
    }

    public void setFrontImg(String frontImg) {
        this.frontImg = frontImg;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * A fresh DataInfoBean made here starts with isHasMore at -1 and every other field at its
     * default, like any new instance.
     */
    public DataInfoBean getChatRoomDetails() {
        // Never null: a missing object is created empty and kept here.
        if (chatRoomDetails == null) {
            chatRoomDetails = new DataInfoBean();
        }
        return chatRoomDetails;
    }

    /**
     * A null passed here is replaced by a fresh empty bean on the next getChatRoomDetails call,
     * not kept.
     */
    public void setChatRoomDetails(DataInfoBean chatRoomDetails) {
        this.chatRoomDetails = chatRoomDetails;
    }

    /**
     * With the empty default, flags such as isWheatServing, isBlanking and isBannedToPost read 0
     * for the current user.
     */
    public DataInfoBean getChatRoomUserCurrentRecordsInfo() {
        // Never null: a missing object is created empty and kept here.
        if (chatRoomUserCurrentRecordsInfo == null) {
            chatRoomUserCurrentRecordsInfo = new DataInfoBean();
        }
        return chatRoomUserCurrentRecordsInfo;
    }

    public void setChatRoomUserCurrentRecordsInfo(DataInfoBean chatRoomUserCurrentRecordsInfo) {
        this.chatRoomUserCurrentRecordsInfo = chatRoomUserCurrentRecordsInfo;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public int getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(int isJoin) {
        this.isJoin = isJoin;
    }

    public int getIsHost() {
        return isHost;
    }

    public void setIsHost(int isHost) {
        this.isHost = isHost;
    }

    /**
     * 0 when absent, which by the field note means not on a mic seat.
     */
    public int getIsWheatServing() {
        return isWheatServing;
    }

    public void setIsWheatServing(int isWheatServing) {
        this.isWheatServing = isWheatServing;
    }

    public int getIsBlanking() {
        return isBlanking;
    }

    public void setIsBlanking(int isBlanking) {
        this.isBlanking = isBlanking;
    }

    public int getIsBannedToPost() {
        return isBannedToPost;
    }

    public void setIsBannedToPost(int isBannedToPost) {
        this.isBannedToPost = isBannedToPost;
    }

    public int getWheatBit() {
        return wheatBit;
    }

    public void setWheatBit(int wheatBit) {
        this.wheatBit = wheatBit;
    }

    public int getIsFollowMy() {
        return isFollowMy;
    }

    public void setIsFollowMy(int isFollowMy) {
        this.isFollowMy = isFollowMy;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    /**
     * With no PK in the record, the empty bean gives grVal and valDq of 0.0 and an empty pkGxList,
     * so the two sides read 0 to 0.
     */
    public DataInfoBean getPkInfo() {
        // Never null: a missing object is created empty and kept here.
        if (pkInfo == null) {
            pkInfo = new DataInfoBean();
        }
        return pkInfo;
    }

    /**
     * Setting null brings back the lazy empty PK bean on the next getPkInfo call.
     */
    public void setPkInfo(DataInfoBean pkInfo) {
        this.pkInfo = pkInfo;
    }

    /** The PK opponent's room; null when the PK has no target room. */
    public DataInfoBean getToChatRoomInfo() {
        return toChatRoomInfo;
    }

    public double getGrVal() {
        return grVal;
    }

    public void setGrVal(double grVal) {
        this.grVal = grVal;
    }

    public double getValDq() {
        return valDq;
    }

    public void setValDq(double valDq) {
        this.valDq = valDq;
    }

    public ArrayList<PersonInfoBean> getPkGxList() {
        // Never null: a missing list is created empty and kept here.
        if (pkGxList == null) {
            // A record with no PK contributors gets an empty list here, so a loop over
            // contributors runs zero times.
            pkGxList = new ArrayList<>();
        }
        return pkGxList;
    }

    public void setPkGxList(ArrayList<PersonInfoBean> pkGxList) {
        this.pkGxList = pkGxList;
    }

    /**
     * Created empty on the first null read and kept; with no setter in this class, the list is
     * filled by adding to what this returns or by writes straight to the field.
     */
    public ArrayList<PersonInfoBean> getWheatServingList() {
        if (wheatServingList == null) {
            wheatServingList = new ArrayList<>();
        }
        return wheatServingList;
    }

    public int getSendAudioStatus() {
        return sendAudioStatus;
    }

    public void setSendAudioStatus(int sendAudioStatus) {
        this.sendAudioStatus = sendAudioStatus;
    }

    public int getToAudioStatus() {
        return toAudioStatus;
    }

    public void setToAudioStatus(int toAudioStatus) {
        this.toAudioStatus = toAudioStatus;
    }

    public int getPm() {
        return pm;
    }

    public void setPm(int pm) {
        this.pm = pm;
    }

    /**
     * Returns null when the server sent no item; no empty default is made.
     */
    public DataInfoBean getContentInfo() {
        return contentInfo;
    }

    public void setContentInfo(DataInfoBean contentInfo) {
        this.contentInfo = contentInfo;
    }

    public DataInfoBean getXwGiftInfo() {
        return xwGiftInfo;
    }

    public void setXwGiftInfo(DataInfoBean xwGiftInfo) {
        this.xwGiftInfo = xwGiftInfo;
    }

    public DataInfoBean getHzmhGiftInfo() {
        return hzmhGiftInfo;
    }

    public void setHzmhGiftInfo(DataInfoBean hzmhGiftInfo) {
        this.hzmhGiftInfo = hzmhGiftInfo;
    }

    public ArrayList<DataInfoBean> getWishList() {
        // Never null: a missing list is created empty and kept here.
        if (wishList == null) {
            // An empty wish list is stored on the first null read, and later additions go into
            // that stored list.
            wishList = new ArrayList<>();
        }
        return wishList;
    }

    public void setWishList(ArrayList<DataInfoBean> wishList) {
        this.wishList = wishList;
    }

    /**
     * gift gets a lazy empty DataInfoBean, so a wish without a gift still answers
     * getGift().getNum() with 0.
     */
    public DataInfoBean getGift() {
        // Never null: a missing object is created empty and kept here.
        if (gift == null) {
            gift = new DataInfoBean();
        }
        return gift;
    }

    public void setGift(DataInfoBean gift) {
        this.gift = gift;
    }

    public int getReceiveNum() {
        return receiveNum;
    }

    public void setReceiveNum(int receiveNum) {
        this.receiveNum = receiveNum;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * Returns the String as stored, null when absent; null is neither "0" nor any other text.
     */
    public String getAllow() {
        return allow;
    }

    public void setAllow(String allow) {
        this.allow = allow;
    }

    /**
     * Any value other than 0 selects the comment condition, so a missing value reads 0 and counts
     * as the fan-club condition.
     */
    public int getCytjType() {
        return cytjType;
    }

    public void setCytjType(int cytjType) {
        this.cytjType = cytjType;
    }

    /**
     * 1 only when the condition is met; 0 when absent reads as not met.
     */
    public int getIsWcTj() {
        return isWcTj;
    }

    public void setIsWcTj(int isWcTj) {
        this.isWcTj = isWcTj;
    }

    public int getDjs() {
        return djs;
    }

    public void setDjs(int djs) {
        this.djs = djs;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public int getMusicId() {
        return musicId;
    }

    public void setMusicId(int musicId) {
        this.musicId = musicId;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public int getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(int isComplete) {
        this.isComplete = isComplete;
    }

    public int getIsClickPause() {
        return isClickPause;
    }

    public void setIsClickPause(int isClickPause) {
        this.isClickPause = isClickPause;
    }

    public int getGuildId() {
        return guildId;
    }

    public void setGuildId(int guildId) {
        this.guildId = guildId;
    }

    public String getGuildName() {
        return guildName;
    }

    public void setGuildName(String guildName) {
        this.guildName = guildName;
    }

    public String getGuildNumber() {
        return guildNumber;
    }

    public void setGuildNumber(String guildNumber) {
        this.guildNumber = guildNumber;
    }

    public int getGuildType() {
        return guildType;
    }

    public void setGuildType(int guildType) {
        this.guildType = guildType;
    }

    public int getMemberNumber() {
        return memberNumber;
    }

    public void setMemberNumber(int memberNumber) {
        this.memberNumber = memberNumber;
    }

    /**
     * A missing value reads 0, which the field note takes as not signed to a guild.
     */
    public int getMemberStatus() {
        return memberStatus;
    }

    public void setMemberStatus(int memberStatus) {
        this.memberStatus = memberStatus;
    }

    public PersonInfoBean getGuildLeaderUserInfo() {
        // Never null: a missing object is created empty and kept here.
        if (guildLeaderUserInfo == null) {
            guildLeaderUserInfo = new PersonInfoBean();
        }
        return guildLeaderUserInfo;
    }

    public void setGuildLeaderUserInfo(PersonInfoBean guildLeaderUserInfo) {
        this.guildLeaderUserInfo = guildLeaderUserInfo;
    }

    /**
     * The default AdminGuildBtnInfoBean is kept, so a later setBtn call on it changes what this
     * record reports.
     */
    public AdminGuildBtnInfoBean getAdminGuildBtnInfo() {
        // Never null: a missing object is created empty and kept here.
        if (adminGuildBtnInfo == null) {
            adminGuildBtnInfo = new AdminGuildBtnInfoBean();
        }
        return adminGuildBtnInfo;
    }

    public void setAdminGuildBtnInfo(AdminGuildBtnInfoBean adminGuildBtnInfo) {
        this.adminGuildBtnInfo = adminGuildBtnInfo;
    }

    public DataInfoBean getTongjiInfo() {
        return tongjiInfo;
    }

    public void setTongjiInfo(DataInfoBean tongjiInfo) {
        this.tongjiInfo = tongjiInfo;
    }

    public DataInfoBean getToDayInfo() {
        return toDayInfo;
    }

    public void setToDayInfo(DataInfoBean toDayInfo) {
        this.toDayInfo = toDayInfo;
    }

    public DataInfoBean getCurrentWeekInfo() {
        return currentWeekInfo;
    }

    public void setCurrentWeekInfo(DataInfoBean currentWeekInfo) {
        this.currentWeekInfo = currentWeekInfo;
    }

    public DataInfoBean getCurrentMonthInfo() {
        return currentMonthInfo;
    }

    public void setCurrentMonthInfo(DataInfoBean currentMonthInfo) {
        this.currentMonthInfo = currentMonthInfo;
    }

    public DataInfoBean getLastMonthInfo() {
        return lastMonthInfo;
    }

    public void setLastMonthInfo(DataInfoBean lastMonthInfo) {
        this.lastMonthInfo = lastMonthInfo;
    }

    public double getChatRoomSum() {
        return chatRoomSum;
    }

    public void setChatRoomSum(double chatRoomSum) {
        this.chatRoomSum = chatRoomSum;
    }

    public double getZbsr() {
        return zbsr;
    }

    public void setZbsr(double zbsr) {
        this.zbsr = zbsr;
    }

    public double getKbSc() {
        return kbSc;
    }

    public void setKbSc(double kbSc) {
        this.kbSc = kbSc;
    }

    public double getKbTs() {
        return kbTs;
    }

    public void setKbTs(double kbTs) {
        this.kbTs = kbTs;
    }

    public double getNoGuildSum() {
        return noGuildSum;
    }

    public void setNoGuildSum(double noGuildSum) {
        this.noGuildSum = noGuildSum;
    }

    public int getGiveNumber() {
        return giveNumber;
    }

    public void setGiveNumber(int giveNumber) {
        this.giveNumber = giveNumber;
    }

    public int getConsumptionNumber() {
        return consumptionNumber;
    }

    public void setConsumptionNumber(int consumptionNumber) {
        this.consumptionNumber = consumptionNumber;
    }

    public int getReceiveGiftsNumber() {
        return receiveGiftsNumber;
    }

    public void setReceiveGiftsNumber(int receiveGiftsNumber) {
        this.receiveGiftsNumber = receiveGiftsNumber;
    }

    public int getGearNumber() {
        return gearNumber;
    }

    public void setGearNumber(int gearNumber) {
        this.gearNumber = gearNumber;
    }

    public int getDirectNumber() {
        return directNumber;
    }

    public void setDirectNumber(int directNumber) {
        this.directNumber = directNumber;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     * Reads 0 when absent, a value that is neither on sale (1) nor off sale (2).
     */
    public int getGoodsStatus() {
        return goodsStatus;
    }

    public void setGoodsStatus(int goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    /**
     * The stored empty list means a later call returns the same instance, so two reads see each
     * other's additions.
     */
    public ArrayList<String> getMasterImg() {
        // Never null: a missing list is created empty and kept here.
        if (masterImg == null) {
            masterImg = new ArrayList<>();
        }
        return masterImg;
    }

    public void setMasterImg(ArrayList<String> masterImg) {
        this.masterImg = masterImg;
    }

    public ArrayList<String> getDetailsImg() {
        // Never null: a missing list is created empty and kept here.
        if (detailsImg == null) {
            // Same stored empty default as masterImg; a goods record without detail pictures reads
            // size 0.
            detailsImg = new ArrayList<>();
        }
        return detailsImg;
    }

    public void setDetailsImg(ArrayList<String> detailsImg) {
        this.detailsImg = detailsImg;
    }

    public String getDetailsContent() {
        return detailsContent;
    }

    public void setDetailsContent(String detailsContent) {
        this.detailsContent = detailsContent;
    }

    public ArrayList<String> getGuarantee() {
        // Never null: a missing list is created empty and kept here.
        if (guarantee == null) {
            // Same stored empty default; a goods record without guarantee lines reads size 0.
            guarantee = new ArrayList<>();
        }
        return guarantee;
    }

    public void setGuarantee(ArrayList<String> guarantee) {
        this.guarantee = guarantee;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getIsFreeShipping() {
        return isFreeShipping;
    }

    public void setIsFreeShipping(int isFreeShipping) {
        this.isFreeShipping = isFreeShipping;
    }

    public double getFreightCharges() {
        return freightCharges;
    }

    public void setFreightCharges(double freightCharges) {
        this.freightCharges = freightCharges;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getSelectGoodNum() {
        return selectGoodNum;
    }

    public void setSelectGoodNum(int selectGoodNum) {
        this.selectGoodNum = selectGoodNum;
    }

    public int getSpecificationId() {
        return specificationId;
    }

    public void setSpecificationId(int specificationId) {
        this.specificationId = specificationId;
    }

    public String getSpecificationName() {
        return specificationName;
    }

    public void setSpecificationName(String specificationName) {
        this.specificationName = specificationName;
    }

    public String getSpecificationImg() {
        return specificationImg;
    }

    public void setSpecificationImg(String specificationImg) {
        this.specificationImg = specificationImg;
    }

    /**
     * specificationList holds GuigeInfo entries; an empty list after the lazy default means the
     * goods offers no specification choices.
     */
    public ArrayList<GuigeInfo> getSpecificationList() {
        // Never null: a missing list is created empty and kept here.
        if (specificationList == null) {
            specificationList = new ArrayList<>();
        }
        return specificationList;
    }

    public void setSpecificationList(ArrayList<GuigeInfo> specificationList) {
        this.specificationList = specificationList;
    }

    /**
     * A lazily made goodsInfo reads goodsId 0 with a null goodsName, the state any fresh instance
     * has.
     */
    public DataInfoBean getGoodsInfo() {
        // Never null: a missing object is created empty and kept here.
        if (goodsInfo == null) {
            goodsInfo = new DataInfoBean();
        }
        return goodsInfo;
    }

    public void setGoodsInfo(DataInfoBean goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public ArrayList<DataInfoBean> getGoodsList() {
        // Never null: a missing list is created empty and kept here.
        if (goodsList == null) {
            // Each goods entry is a DataInfoBean; the empty default lets callers take size()
            // without a null check.
            goodsList = new ArrayList<>();
        }
        return goodsList;
    }

    public void setGoodsList(ArrayList<DataInfoBean> goodsList) {
        this.goodsList = goodsList;
    }

    public ArrayList<DataInfoBean> getShopRecommendGoodsList() {
        // Never null: a missing list is created empty and kept here.
        if (shopRecommendGoodsList == null) {
            // Recommended goods get the same stored empty default as goodsList.
            shopRecommendGoodsList = new ArrayList<>();
        }
        return shopRecommendGoodsList;
    }

    public void setShopRecommendGoodsList(ArrayList<DataInfoBean> shopRecommendGoodsList) {
        this.shopRecommendGoodsList = shopRecommendGoodsList;
    }

    public ArrayList<DataInfoBean> getGuessLikeGoodsList() {
        // Never null: a missing list is created empty and kept here.
        if (guessLikeGoodsList == null) {
            // Guessed goods get the same stored empty default as goodsList.
            guessLikeGoodsList = new ArrayList<>();
        }
        return guessLikeGoodsList;
    }

    public void setGuessLikeGoodsList(ArrayList<DataInfoBean> guessLikeGoodsList) {
        this.guessLikeGoodsList = guessLikeGoodsList;
    }

    public int getShoppingCartId() {
        return shoppingCartId;
    }

    public void setShoppingCartId(int shoppingCartId) {
        this.shoppingCartId = shoppingCartId;
    }

    public ArrayList<DataInfoBean> getShoppingCartList() {
        // Never null: a missing list is created empty and kept here.
        if (shoppingCartList == null) {
            shoppingCartList = new ArrayList<>();
        }
        return shoppingCartList;
    }

    public void setShoppingCartList(ArrayList<DataInfoBean> shoppingCartList) {
        this.shoppingCartList = shoppingCartList;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public int getShopUserId() {
        return shopUserId;
    }

    public void setShopUserId(int shopUserId) {
        this.shopUserId = shopUserId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public int getSumSalesVolume() {
        return sumSalesVolume;
    }

    public void setSumSalesVolume(int sumSalesVolume) {
        this.sumSalesVolume = sumSalesVolume;
    }

    public ArrayList<KindInfoBean> getShopGoodsCategoryList() {
        // Never null: a missing list is created empty and kept here.
        if (shopGoodsCategoryList == null) {
            // Categories are KindInfoBeans, not DataInfoBeans; the empty default has size 0.
            shopGoodsCategoryList = new ArrayList<>();
        }
        return shopGoodsCategoryList;
    }

    public void setShopGoodsCategoryList(ArrayList<KindInfoBean> shopGoodsCategoryList) {
        this.shopGoodsCategoryList = shopGoodsCategoryList;
    }

    /**
     * The lazy shopInfo default reads shopId 0 with a null shopName, the same as any fresh
     * instance.
     */
    public DataInfoBean getShopInfo() {
        // Never null: a missing object is created empty and kept here.
        if (shopInfo == null) {
            shopInfo = new DataInfoBean();
        }
        return shopInfo;
    }

    public void setShopInfo(DataInfoBean shopInfo) {
        this.shopInfo = shopInfo;
    }

    public DataInfoBean getUserShopInfo() {
        return userShopInfo;
    }

    public void setUserShopInfo(DataInfoBean userShopInfo) {
        this.userShopInfo = userShopInfo;
    }

    /**
     * Reads 0 when absent, which by the field note is the same as under review.
     */
    public int getShopStatus() {
        return shopStatus;
    }

    public void setShopStatus(int shopStatus) {
        this.shopStatus = shopStatus;
    }

    public String getAuditMsg() {
        return auditMsg;
    }

    public void setAuditMsg(String auditMsg) {
        this.auditMsg = auditMsg;
    }

    public String getBusinessLicense() {
        return businessLicense;
    }

    public void setBusinessLicense(String businessLicense) {
        this.businessLicense = businessLicense;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }

    public String getBusinessTerm() {
        return businessTerm;
    }

    public void setBusinessTerm(String businessTerm) {
        this.businessTerm = businessTerm;
    }

    public String getBusinessAddress() {
        return businessAddress;
    }

    public void setBusinessAddress(String businessAddress) {
        this.businessAddress = businessAddress;
    }

    public String getIdCardFrontal() {
        return idCardFrontal;
    }

    public void setIdCardFrontal(String idCardFrontal) {
        this.idCardFrontal = idCardFrontal;
    }

    public String getIdCardReverse() {
        return idCardReverse;
    }

    public void setIdCardReverse(String idCardReverse) {
        this.idCardReverse = idCardReverse;
    }

    public String getLegalRepresentative() {
        return legalRepresentative;
    }

    public void setLegalRepresentative(String legalRepresentative) {
        this.legalRepresentative = legalRepresentative;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getOrderOn() {
        return orderOn;
    }

    public void setOrderOn(String orderOn) {
        this.orderOn = orderOn;
    }

    /**
     * After-sale states are 7 to 11 inclusive, so a test such as status >= 7 && status <= 11 picks
     * them out; 0 when absent falls outside.
     */
    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }

    public double getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(double actualPrice) {
        this.actualPrice = actualPrice;
    }

    public double getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(double goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public double getFreightPrice() {
        return freightPrice;
    }

    public void setFreightPrice(double freightPrice) {
        this.freightPrice = freightPrice;
    }

    public double getSumPrice() {
        return sumPrice;
    }

    public void setSumPrice(double sumPrice) {
        this.sumPrice = sumPrice;
    }

    public double getSumGoodsPrice() {
        return sumGoodsPrice;
    }

    public void setSumGoodsPrice(double sumGoodsPrice) {
        this.sumGoodsPrice = sumGoodsPrice;
    }

    public double getSumFreightCharges() {
        return sumFreightCharges;
    }

    public void setSumFreightCharges(double sumFreightCharges) {
        this.sumFreightCharges = sumFreightCharges;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Any value but 1 means return and refund, so a missing value (0) reads that way.
     */
    public int getApplyAfterSaleType() {
        return applyAfterSaleType;
    }

    public void setApplyAfterSaleType(int applyAfterSaleType) {
        this.applyAfterSaleType = applyAfterSaleType;
    }

    public String getAfterSaleDescribe() {
        return afterSaleDescribe;
    }

    public void setAfterSaleDescribe(String afterSaleDescribe) {
        this.afterSaleDescribe = afterSaleDescribe;
    }

    public String getAfterSaleRefusedReason() {
        return afterSaleRefusedReason;
    }

    public void setAfterSaleRefusedReason(String afterSaleRefusedReason) {
        this.afterSaleRefusedReason = afterSaleRefusedReason;
    }

    /**
     * The stored default is shared by later reads, so a flag set on it shows on every read of this
     * order's buttons.
     */
    public ButtonInfoBean getButtonInfo() {
        // Never null: a missing object is created empty and kept here.
        if (buttonInfo == null) {
            buttonInfo = new ButtonInfoBean();
        }
        return buttonInfo;
    }

    /**
     * Setting null brings back an all-zero ButtonInfoBean on the next getButtonInfo call.
     */
    public void setButtonInfo(ButtonInfoBean buttonInfo) {
        this.buttonInfo = buttonInfo;
    }

    /**
     * Each order line is a DataInfoBean, so its goods, price and specification come from the same
     * getters as a goods record.
     */
    public ArrayList<DataInfoBean> getOrderGoods() {
        // Never null: a missing list is created empty and kept here.
        if (orderGoods == null) {
            orderGoods = new ArrayList<>();
        }
        return orderGoods;
    }

    public void setOrderGoods(ArrayList<DataInfoBean> orderGoods) {
        this.orderGoods = orderGoods;
    }

    public DataInfoBean getOrderAddressInfo() {
        // Never null: a missing object is created empty and kept here.
        if (orderAddressInfo == null) {
            orderAddressInfo = new DataInfoBean();
        }
        return orderAddressInfo;
    }

    public void setOrderAddressInfo(DataInfoBean orderAddressInfo) {
        this.orderAddressInfo = orderAddressInfo;
    }

    /**
     * No lazy default, unlike getOrderAddressInfo just above, so this returns null when absent.
     */
    public DataInfoBean getRecodeAddressInfo() {
        return recodeAddressInfo;
    }

    public void setRecodeAddressInfo(DataInfoBean recodeAddressInfo) {
        this.recodeAddressInfo = recodeAddressInfo;
    }

    public DataInfoBean getReceiverInfo() {
        return receiverInfo;
    }

    public void setReceiverInfo(DataInfoBean receiverInfo) {
        this.receiverInfo = receiverInfo;
    }

    public DataInfoBean getOrderSend() {
        // Never null: a missing object is created empty and kept here.
        if (orderSend == null) {
            orderSend = new DataInfoBean();
        }
        return orderSend;
    }

    public void setOrderSend(DataInfoBean orderSend) {
        this.orderSend = orderSend;
    }

    public int getShopSendType() {
        return shopSendType;
    }

    public void setShopSendType(int shopSendType) {
        this.shopSendType = shopSendType;
    }

    /**
     * The empty default reads afterSaleId 0 with null describe and refusal texts.
     */
    public DataInfoBean getAfterSale() {
        // Never null: a missing object is created empty and kept here.
        if (afterSale == null) {
            afterSale = new DataInfoBean();
        }
        return afterSale;
    }

    public void setAfterSale(DataInfoBean afterSale) {
        this.afterSale = afterSale;
    }

    public int getAfterSaleId() {
        return afterSaleId;
    }

    public void setAfterSaleId(int afterSaleId) {
        this.afterSaleId = afterSaleId;
    }

    public String getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(String evaluation) {
        this.evaluation = evaluation;
    }

    /**
     * Held as a double, so a value like 4.5 is kept exactly as sent.
     */
    public double getScore() {
        return score;
    }

    /**
     * Returned as the server's text, e.g. "98%", not as a number; turning it into 0.98 needs the
     * percent sign removed and a division by 100.
     */
    public String getFavorableRate() {
        return favorableRate;
    }

    public DataInfoBean getStatusInfo() {
        // Never null: a missing object is created empty and kept here.
        if (statusInfo == null) {
            statusInfo = new DataInfoBean();
        }
        return statusInfo;
    }

    public void setStatusInfo(DataInfoBean statusInfo) {
        this.statusInfo = statusInfo;
    }

    public DataInfoBean getOrderRefundInfo() {
        // Never null: a missing object is created empty and kept here.
        if (orderRefundInfo == null) {
            orderRefundInfo = new DataInfoBean();
        }
        return orderRefundInfo;
    }

    public void setOrderRefundInfo(DataInfoBean orderRefundInfo) {
        this.orderRefundInfo = orderRefundInfo;
    }

    /**
     * Same flag as isLoading, for callers that write {@code loading}.
     */
    public boolean getLoading() {
        // Reads the same field as isLoading(), so the two always agree.
        return isLoading;
    }

    /**
     * Which order buttons to show: 1 shown, 0 hidden.
     */
    public static class ButtonInfoBean implements Serializable {
        /**
         * Each flag is an int, so a missing key reads 0 and its button stays hidden; values other
         * than 0 and 1 are kept as given.
         */
        private int pay;
        private int cancel;
        private int delete;
        private int updateAddress;
        private int queryDetails;
        private int queryLogistics;
        private int receiveGoods;
        /**
         * An int flag here, unrelated to the outer class's String field evaluation of the same
         * name.
         */
        private int evaluation;
        private int queryEvaluation;
        private int buyOneOrder;
        private int applyAfterSale;
        private int cancelApplyAfterSale;
        private int uploadReturnLogistics;
        private int queryReturnLogistics;
        private int handleAfterSaleApply;//shows both refuse and agree
        private int shipment;
        private int afterSaleReceiveGoods;

        public int getPay() {
            return pay;
        }

        public void setPay(int pay) {
            this.pay = pay;
        }

        public int getCancel() {
            return cancel;
        }

        public void setCancel(int cancel) {
            this.cancel = cancel;
        }

        public int getDelete() {
            return delete;
        }

        public void setDelete(int delete) {
            this.delete = delete;
        }

        public int getUpdateAddress() {
            return updateAddress;
        }

        public void setUpdateAddress(int updateAddress) {
            this.updateAddress = updateAddress;
        }

        public int getQueryDetails() {
            return queryDetails;
        }

        public void setQueryDetails(int queryDetails) {
            this.queryDetails = queryDetails;
        }

        public int getQueryLogistics() {
            return queryLogistics;
        }

        public void setQueryLogistics(int queryLogistics) {
            this.queryLogistics = queryLogistics;
        }

        public int getReceiveGoods() {
            return receiveGoods;
        }

        public void setReceiveGoods(int receiveGoods) {
            this.receiveGoods = receiveGoods;
        }

        public int getEvaluation() {
            return evaluation;
        }

        public void setEvaluation(int evaluation) {
            this.evaluation = evaluation;
        }

        public int getQueryEvaluation() {
            return queryEvaluation;
        }

        public void setQueryEvaluation(int queryEvaluation) {
            this.queryEvaluation = queryEvaluation;
        }

        public int getBuyOneOrder() {
            return buyOneOrder;
        }

        public void setBuyOneOrder(int buyOneOrder) {
            this.buyOneOrder = buyOneOrder;
        }

        public int getApplyAfterSale() {
            return applyAfterSale;
        }

        public void setApplyAfterSale(int applyAfterSale) {
            this.applyAfterSale = applyAfterSale;
        }

        public int getCancelApplyAfterSale() {
            return cancelApplyAfterSale;
        }

        public void setCancelApplyAfterSale(int cancelApplyAfterSale) {
            this.cancelApplyAfterSale = cancelApplyAfterSale;
        }

        public int getUploadReturnLogistics() {
            return uploadReturnLogistics;
        }

        public void setUploadReturnLogistics(int uploadReturnLogistics) {
            this.uploadReturnLogistics = uploadReturnLogistics;
        }

        public int getQueryReturnLogistics() {
            return queryReturnLogistics;
        }

        public void setQueryReturnLogistics(int queryReturnLogistics) {
            this.queryReturnLogistics = queryReturnLogistics;
        }

        public int getHandleAfterSaleApply() {
            return handleAfterSaleApply;
        }

        public void setHandleAfterSaleApply(int handleAfterSaleApply) {
            this.handleAfterSaleApply = handleAfterSaleApply;
        }

        public int getShipment() {
            return shipment;
        }

        public void setShipment(int shipment) {
            this.shipment = shipment;
        }

        public int getAfterSaleReceiveGoods() {
            return afterSaleReceiveGoods;
        }

        public void setAfterSaleReceiveGoods(int afterSaleReceiveGoods) {
            this.afterSaleReceiveGoods = afterSaleReceiveGoods;
        }
    }

    /**
     * Which guild management entries the current user may open: 1 shown, 0 hidden.
     */
    public static class AdminGuildBtnInfoBean implements Serializable {
        /**
         * All seven start at 0, so a freshly made bean hides every entry until one is set to 1.
         */
        private int btn1;//room management
        private int btn2;//join requests
        private int btn3;//leave records
        private int btn4;//members
        private int btn5;//member statistics
        private int btn6;//room statistics
        private int btn7;//income statistics

        public int getBtn1() {
            return btn1;
        }

        public void setBtn1(int btn1) {
            this.btn1 = btn1;
        }

        public int getBtn2() {
            return btn2;
        }

        public void setBtn2(int btn2) {
            this.btn2 = btn2;
        }

        public int getBtn3() {
            return btn3;
        }

        public void setBtn3(int btn3) {
            this.btn3 = btn3;
        }

        public int getBtn4() {
            return btn4;
        }

        public void setBtn4(int btn4) {
            this.btn4 = btn4;
        }

        public int getBtn5() {
            return btn5;
        }

        public void setBtn5(int btn5) {
            this.btn5 = btn5;
        }

        public int getBtn6() {
            return btn6;
        }

        public void setBtn6(int btn6) {
            this.btn6 = btn6;
        }

        /**
         * The last of the seven flags; like the rest it is returned exactly as stored, with no
         * range check.
         */
        public int getBtn7() {
            return btn7;
        }

        public void setBtn7(int btn7) {
            this.btn7 = btn7;
        }
    }
}
