/*
 * Holds one gift category name and, nested inside, the per-item record that gift, backpack,
 * auction and chat data all share. GiftListInfoBean and GiftListBean both extend BaseDataBean and
 * keep plain fields behind getters and setters, with nothing checked, derived or defaulted beyond
 * Java's 0 and null. GiftListBean is a static nested class, so it can be created on its own.
 * PersonInfoBean and KindInfoBean build and hold it as GiftListInfoBean.GiftListBean without any
 * GiftListInfoBean instance.
 */
package hzy.app.networklibrary.basbean;

/**
 * A gift category (categoryName) of the gift panel; the gifts themselves are GiftListBean.
 */
public class GiftListInfoBean extends BaseDataBean {
    /**
     * Null when the reply leaves it out; the getter returns it as stored, with no empty-string
     * default.
     */
    private String categoryName;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * A gift, prop or collectible as the gift lists, the backpack, the auction cards and the chat
     * messages carry it: its look (name, url, gifUrl, gifUrlOne, mp4Url, colorValue for a nickname
     * colour), its prices (price, sellPrice), counts (num sent, giftNum sent at once, sumCount held,
     * haveXzNum collected) and badges (isLock, isZx, isFd non-zero = shown; tagText, endTime). Auction
     * records add the two users (userId/userInfo, toUserId/toUserInfo, spUserId the seller), ppContent,
     * ppkDays, ppAmount, ppkImgUrlMin and createTime.
     */
    public static class GiftListBean extends BaseDataBean {
        /**
         * id and giftId are two separate ints: neither is copied into the other, and each stays 0
         * when absent, so 0 cannot tell a missing value from a real one.
         */
        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        private String name;
        /**
         * Each media field is an independent String that may be null. No getter falls back from
         * mp4Url to gifUrl to url, so a caller choosing among them must test each for null itself.
         */
        private String url;
        private String gifUrl;
        private String gifUrlOne;
        private String mp4Url;
        private String colorValue;
        /**
         * Amounts are doubles, so a fractional price such as 9.9 is kept as given; price and
         * sellPrice are independent and both read 0.0 when absent.
         */
        private double price;
        private double sellPrice;
        private int giftId;
        /**
         * These counts are plain ints that read 0 when absent, and none is derived from another:
         * setNum(5) on an item whose sumCount is 3 leaves sumCount at 3.
         */
        private int num;
        private int giftNum;
        private int sumCount;
        private int haveXzNum;
        /**
         * level is an int, 0 when absent, and is not checked against any other field here.
         */
        private int level;
        private int isLock;
        private int isZx;
        private int isFd;
        private int isUse;//1 while the dress-up item is worn
        /**
         * tagText and endTime are Strings kept as sent and null when absent; endTime is never
         * parsed or compared with the clock in this class.
         */
        private String tagText;
        private String endTime;
        /**
         * The user ids and the user records are set separately: setUserId does not touch userInfo.
         * getUserInfo returns null when the record is absent, unlike PersonInfoBean.getUserInfo,
         * which creates an empty one.
         */
        private int userId;
        private PersonInfoBean userInfo;
        private int toUserId;
        private PersonInfoBean toUserInfo;
        /**
         * spUserId is separate from userId and toUserId, so the seller id may match either or
         * neither; all three read 0 when absent.
         */
        private int spUserId;
        private String ppContent;
        /**
         * ppkDays is an int and ppAmount a double, both 0 when absent; ppAmount is stored apart
         * from price and sellPrice and never mixed with them.
         */
        private int ppkDays;
        private double ppAmount;
        private String ppkImgUrlMin;
        /**
         * createTime likewise stays the reply's text, null when absent.
         */
        private String createTime;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getGifUrl() {
            return gifUrl;
        }

        public void setGifUrl(String gifUrl) {
            this.gifUrl = gifUrl;
        }

        public String getGifUrlOne() {
            return gifUrlOne;
        }

        public void setGifUrlOne(String gifUrlOne) {
            this.gifUrlOne = gifUrlOne;
        }

        public String getMp4Url() {
            return mp4Url;
        }

        public void setMp4Url(String mp4Url) {
            this.mp4Url = mp4Url;
        }

        public String getColorValue() {
            return colorValue;
        }

        public void setColorValue(String colorValue) {
            this.colorValue = colorValue;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getSellPrice() {
            return sellPrice;
        }

        public void setSellPrice(double sellPrice) {
            this.sellPrice = sellPrice;
        }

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

        public int getGiftNum() {
            return giftNum;
        }

        public void setGiftNum(int giftNum) {
            this.giftNum = giftNum;
        }

        public int getSumCount() {
            return sumCount;
        }

        public void setSumCount(int sumCount) {
            this.sumCount = sumCount;
        }

        public int getHaveXzNum() {
            return haveXzNum;
        }

        public void setHaveXzNum(int haveXzNum) {
            this.haveXzNum = haveXzNum;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getIsLock() {
            return isLock;
        }

        public void setIsLock(int isLock) {
            this.isLock = isLock;
        }

        /**
         * An absent isUse stays 0, the not-worn side of the rule given on the field.
         */
        public int getIsUse() {
            return isUse;
        }

        public void setIsUse(int isUse) {
            this.isUse = isUse;
        }

        public int getIsZx() {
            return isZx;
        }

        public void setIsZx(int isZx) {
            this.isZx = isZx;
        }

        public int getIsFd() {
            return isFd;
        }

        public void setIsFd(int isFd) {
            this.isFd = isFd;
        }

        public String getTagText() {
            return tagText;
        }

        public void setTagText(String tagText) {
            this.tagText = tagText;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public PersonInfoBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(PersonInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        public int getToUserId() {
            return toUserId;
        }

        public void setToUserId(int toUserId) {
            this.toUserId = toUserId;
        }

        public PersonInfoBean getToUserInfo() {
            return toUserInfo;
        }

        public void setToUserInfo(PersonInfoBean toUserInfo) {
            this.toUserInfo = toUserInfo;
        }

        public int getSpUserId() {
            return spUserId;
        }

        public void setSpUserId(int spUserId) {
            this.spUserId = spUserId;
        }

        public String getPpContent() {
            return ppContent;
        }

        public void setPpContent(String ppContent) {
            this.ppContent = ppContent;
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

        public String getPpkImgUrlMin() {
            return ppkImgUrlMin;
        }

        public void setPpkImgUrlMin(String ppkImgUrlMin) {
            this.ppkImgUrlMin = ppkImgUrlMin;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
