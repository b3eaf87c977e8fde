/*
 * Fields are plain storage set through setters, and Java's defaults apply (0, false, null). Only
 * getGiftList substitutes a value: an empty list that it keeps. The url pair overrides
 * BaseDataBean's accessors, so a caller holding the bean as a BaseDataBean reads and writes this
 * class's url field. Server fields and client-only fields sit side by side, so one list of
 * KindInfoBean rows can both show server data and record the user's choice in itemSelect.
 */
package hzy.app.networklibrary.basbean;

import java.util.ArrayList;

/**
 * A kind, category, tag or menu entry, as the server sends it or as a screen builds it for a local
 * menu. It also carries the order counts of the "mine" page and the star gift and blind box
 * summary.
 */
public class KindInfoBean extends BaseDataBean {
    /**
     * An absent value leaves isShowOpen at 0, which the rule on this line reads as opened; only a
     * non-zero value from the reply means not opened.
     */
    private int isShowOpen;//0: the anchor opened the room VIP (fan club); else not opened yet

    public int getIsShowOpen() {
        return isShowOpen;
    }

    public void setIsShowOpen(int isShowOpen) {
        this.isShowOpen = isShowOpen;
    }

    /**
     * Declared here because getUrl and setUrl override BaseDataBean's versions; any url the
     * superclass keeps for itself is bypassed by these two methods.
     */
    private String url;//the banner picture

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * id, type and categoryId are independent ints, 0 when absent; type is not decoded in this
     * class.
     */
    private int id;
    private int type;
    private String name;
    private String title;
    private String content;
    private String icoUrl;
    private int categoryId;
    private String categoryName;
    private boolean itemSelect;//client only: chosen in a single-choice list
    private int imgResources;//client only: drawable of a local menu entry
    private int imgResourcesLeft;//client only: drawable shown when the entry is selected
    private String nameTitle;
    private int unreadNum;
    private String relationName;
    private int khId;

    // Order counts of the "mine" page
    private int pendingPaymentCount;
    /**
     * Each count is its own int, 0 when absent, and no total is kept: summing counts of 2, 1, 0, 3
     * and 0 to 6 is left to the caller.
     */
    private int pendingDispatchedCount;
    private int pendingReceiptCount;
    private int pendingEvaluationCount;
    private int afterSaleCount;

    // Star gifts and blind boxes
    private ArrayList<GiftListInfoBean.GiftListBean> giftList;
    /**
     * hcSumNum and canHcSumNum are separate counts, both 0 when absent; this class does not relate
     * one to the other.
     */
    private int hcSumNum;
    private int canHcSumNum;
    private int mhsyCount;
    /**
     * zysx and swContent are Strings, null when absent, returned exactly as stored.
     */
    private String zysx;
    private String swContent;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getIcoUrl() {
        return icoUrl;
    }

    public void setIcoUrl(String icoUrl) {
        this.icoUrl = icoUrl;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * Defaults to false. Each row keeps its own flag and no row knows the others, so keeping a
     * single choice means clearing the previous row's flag as well as setting the new one.
     */
    public boolean getItemSelect() {
        return itemSelect;
    }

    public void setItemSelect(boolean itemSelect) {
        this.itemSelect = itemSelect;
    }

    /**
     * 0 when unset; Android never assigns 0 as a resource id, so 0 can mark an entry with no
     * drawable.
     */
    public int getImgResources() {
        return imgResources;
    }

    public void setImgResources(int imgResources) {
        this.imgResources = imgResources;
    }

    public int getImgResourcesLeft() {
        return imgResourcesLeft;
    }

    public void setImgResourcesLeft(int imgResourcesLeft) {
        this.imgResourcesLeft = imgResourcesLeft;
    }

    public String getNameTitle() {
        return nameTitle;
    }

    public void setNameTitle(String nameTitle) {
        this.nameTitle = nameTitle;
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }

    public String getRelationName() {
        return relationName;
    }

    public void setRelationName(String relationName) {
        this.relationName = relationName;
    }

    public int getKhId() {
        return khId;
    }

    public void setKhId(int khId) {
        this.khId = khId;
    }

    public int getPendingPaymentCount() {
        return pendingPaymentCount;
    }

    public void setPendingPaymentCount(int pendingPaymentCount) {
        this.pendingPaymentCount = pendingPaymentCount;
    }

    public int getPendingDispatchedCount() {
        return pendingDispatchedCount;
    }

    public void setPendingDispatchedCount(int pendingDispatchedCount) {
        this.pendingDispatchedCount = pendingDispatchedCount;
    }

    public int getPendingReceiptCount() {
        return pendingReceiptCount;
    }

    public void setPendingReceiptCount(int pendingReceiptCount) {
        this.pendingReceiptCount = pendingReceiptCount;
    }

    public int getPendingEvaluationCount() {
        return pendingEvaluationCount;
    }

    public void setPendingEvaluationCount(int pendingEvaluationCount) {
        this.pendingEvaluationCount = pendingEvaluationCount;
    }

    public int getAfterSaleCount() {
        return afterSaleCount;
    }

    public void setAfterSaleCount(int afterSaleCount) {
        this.afterSaleCount = afterSaleCount;
    }

    public ArrayList<GiftListInfoBean.GiftListBean> getGiftList() {
        // Never null: a missing list is created empty and kept here.
        if (giftList == null) {
            giftList = new ArrayList<>();
        }
        return giftList;
    }

    /**
     * Storing null is allowed. The next getGiftList call then replaces it with a new empty list,
     * so a list obtained earlier is no longer the one this bean holds.
     */
    public void setGiftList(ArrayList<GiftListInfoBean.GiftListBean> giftList) {
        this.giftList = giftList;
    }

    public int getHcSumNum() {
        return hcSumNum;
    }

    public void setHcSumNum(int hcSumNum) {
        this.hcSumNum = hcSumNum;
    }

    public int getCanHcSumNum() {
        return canHcSumNum;
    }

    public void setCanHcSumNum(int canHcSumNum) {
        this.canHcSumNum = canHcSumNum;
    }

    public int getMhsyCount() {
        return mhsyCount;
    }

    public void setMhsyCount(int mhsyCount) {
        this.mhsyCount = mhsyCount;
    }

    public String getZysx() {
        return zysx;
    }

    public void setZysx(String zysx) {
        this.zysx = zysx;
    }

    public String getSwContent() {
        return swContent;
    }

    public void setSwContent(String swContent) {
        this.swContent = swContent;
    }
}
