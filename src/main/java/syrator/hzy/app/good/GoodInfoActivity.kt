/*
 * Shows a product detail page for the id passed in the launch Intent. initView sizes a square
 * image banner and creates the review, shop-recommendation and guess-you-like adapters, then
 * requestData starts two requests: the first three reviews and the product detail. When the detail
 * arrives, initViewData fills the banner, prices, guarantee tags, shop card, HTML description and
 * both recommendation lists, and resets the spec list mListGuige so its first entry is selected.
 * The add-to-cart and buy-now buttons pass mListGuige to a spec dialog. The request methods then
 * read whichever entry has isSelectBase set. Banner autoplay stops in onPause and onDestroy and
 * restarts on every resume after the first.
 */
package syrator.hzy.app.good

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity
import syrator.hzy.app.common.ViewPagerActivity
import syrator.hzy.app.custom.ChatActivityCustom
import syrator.hzy.app.html.HtmlUtil

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.GuigeInfo
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.RefreshListEvent
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.StringUtil
import hzy.app.networklibrary.util.getImageInfo
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.startPreviewImageActivity
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginFrame
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.view.LayoutBanner
import hzy.app.networklibrary.view.headerrecycler.LinearItemDecoration

import kotlinx.android.synthetic.main.good_activity_good_info.*
import kotlin.jvm.internal.Ref

/**
 * 商品详情
 */
class GoodInfoActivity : AppBaseActivity() {

    companion object {
        const val ENTRY_TYPE_FROM_SHANGJIA = 1

        const val ENTRY_TYPE_NORMAL = 0

        /**
         * @param entryType 默认 正常
         * */
        fun newInstance(mContext: Context, objectId: Int, entryType: Int = ENTRY_TYPE_NORMAL) {
            // Puts the product id and entry type under the keys "objectId" and "entryType", which
            // onCreate reads back; the keys must match on both sides.
            mContext.startActivity(
                Intent(mContext, GoodInfoActivity::class.java).putExtra("objectId", objectId)
                    .putExtra("entryType", entryType)
            )
        }
    }

    /**
     * Product id used by the detail request, the review request and the all-reviews page. It stays
     * 0 when the extra is missing.
     */
    private var objectId: Int = 0

    private var entryType: Int = ENTRY_TYPE_NORMAL

    /**
     * Set once in initView. heightBanner equals widthBanner, so the banner is square and as wide
     * as the display.
     */
    private var widthBanner = 0
    private var heightBanner = 0

    /**
     * Backing list handed to the banner view. The click handler indexes into it using the position
     * the banner reports.
     */
    private val mListBanner = ArrayList<KindInfoBean>()

    override fun getLayoutId(): Int {
        return R.layout.good_activity_good_info
    }

    override fun getEmptyLayout(): View? {
        return findViewById(R.id.root_layout)
    }

    private fun isFromShangjia(): Boolean {
        return entryType == ENTRY_TYPE_FROM_SHANGJIA
    }

    /**
     * Reads the extras before super.onCreate, so both fields already hold their values during
     * anything super.onCreate triggers. Missing extras keep the defaults 0 and ENTRY_TYPE_NORMAL.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        entryType = intent.getIntExtra("entryType", entryType)
        objectId = intent.getIntExtra("objectId", objectId)
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        AppUtil.setFullScreenAndMarginImmersion(immersionBar(), getMContext(), layout_header, true, true)
        layout_header.setTitle("")
        layout_header.backImg.setImageResource(R.drawable.x_30)
        widthBanner = AppUtil.getDisplayW()
        // Dividing by 1f gives the width back unchanged, e.g. a 1080 px display gives a 1080 x
        // 1080 banner.
        heightBanner = (widthBanner / 1f).toInt()
        layout_banner.viewSetLayoutParamsWh(widthBanner, heightBanner)

        // Pulls the content card up 24dp over the banner's bottom edge. At density 3 with a 1080
        // px banner, the top margin is 1080 - 72 = 1008 px.
        content_info_layout.viewSetLayoutParamsMarginFrame(0, heightBanner - AppUtil.dp2px(24f), 0, 0)

        // The adapters are created before initData, so the response callbacks can call
        // notifyDataSetChanged on them. Those calls use ?. because the fields are nullable.
        mAdapterComment = initCommentRecyclerAdapter(recycler_view_comment, mListComment)
        mAdapterShopTuijian = initShopTuijianRecyclerAdapter(recycler_view_dianpu_tj, mListShopTuijian)
        mAdapterGoodTuijian = initGoodTuijianRecyclerAdapter(recycler_view_good_tj, mListGoodTuijian)

        initData()
    }

    /**
     * The first resume is skipped because the banner is not filled until the detail response
     * arrives. Later resumes restart the autoplay that onPause cancelled.
     */
    private var isFirstResume = true
    override fun onResume() {
        super.onResume()
        if (!isFirstResume) {
            layout_banner.postRunnable()
        }
        isFirstResume = false
    }

    override fun onPause() {
        super.onPause()
        layout_banner.cancelRunnable()
    }

    override fun onDestroy() {
        super.onDestroy()
        layout_banner.cancelRunnable()
    }

    /**
     * Hides the banner for an empty image list and copies the list into mListBanner, replacing any
     * earlier contents.
     */
    private fun initViewBannerData(list1: List<KindInfoBean>) {
        if (list1.isNotEmpty()) {
            layout_banner.visibility = View.VISIBLE
        } else {
            layout_banner.visibility = View.GONE
        }
        mListBanner.clear()
        mListBanner.addAll(list1)

        (layout_banner.pointText.layoutParams as FrameLayout.LayoutParams).apply {
            gravity = Gravity.RIGHT or Gravity.BOTTOM
            layout_banner.pointText.layoutParams = this
        }
        // The 36dp bottom margin leaves the page indicator 12dp above the 24dp strip that the
        // content card covers.
        layout_banner.pointText.viewSetLayoutParamsMarginFrame(
            AppUtil.dp2px(12f),
            0,
            AppUtil.dp2px(12f),
            AppUtil.dp2px(36f)
        )
        // The positional flags are passed through to LayoutBanner unchanged; their meaning lives
        // in that class.
        layout_banner.initViewTop(
            getMContext(),
            mListBanner,
            widthBanner,
            heightBanner,
            object : LayoutBanner.BannerClickListener {

                // Builds the preview list from mListBanner. When the list has more than one entry,
                // the first and last entries are left out, and position is mapped onto the
                // shortened list. Example with 5 entries: images come from indices 1..3, so
                // position 0 maps to 2, position 4 maps to 0 and position 2 maps to 1. With one
                // entry, position 0 maps to 0.
                override fun bannerClick(bannerInfo: KindInfoBean, position: Int, otherView: View) {
                    //点击了
                    var realPosition = 0
                    var listImage = ArrayList<Any>()
                    mListBanner.forEachIndexed { index, bean ->
                        if ((mListBanner.size > 1 && (index == 0 || index == mListBanner.size - 1))) {

                        } else {
                            listImage.add(getImageInfo(getMContext(), bean.url, otherView))
                        }
                    }
                    //position 点了这个大图在轮播图数组的第几个
                    if (position == 0) {
                        realPosition = listImage.size - 1
                    } else if (position == mListBanner.size - 1) {
                        realPosition = 0
                    } else {
                        realPosition = position - 1
                    }

                    LogUtil.show("=====点击position:$position=====实际position:$realPosition", "position")
                    startPreviewImageActivity(getMContext(), listImage, realPosition)
                }
            },
            true,
            0,
            false,
            true,
            true,
            true,
            false
        )
    }

    /**
     * initData and retry do the same thing: show the loading state, then request both the reviews
     * and the detail again.
     */
    private fun initData() {
        showEmptyLoading()
        requestData()
    }

    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    /**
     * Starts the review request first, then the detail request. Only the review callbacks pass the
     * extra argument 1 to the shared nextInfoCommon and errorInfoCommon helpers.
     */
    private fun requestData() {
        requestGoodPingjiaList()
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApiGood().goodInfo(objectId),
            getMContext(),
            this,
            object : HttpObserver<DataInfoBean>(getMContext()) {
                override fun next(t: BaseResponse<DataInfoBean>) {
                    BaseRequestUtil.nextInfoCommon(getMContext(), this@GoodInfoActivity, null)
                    // A response with null data leaves the page in its current state.
                    t.data?.let {
                        initViewData(it)
                    }
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(getMContext(), this@GoodInfoActivity, errorInfo, null)
                }
            }
        )
    }

    private fun requestGoodPingjiaList() {
        // Requests page 1 with size 3, so at most three reviews are listed here. The full count
        // comes from t.total.
        BaseRequestUtil.requestApiList(
            BaseRequestUtil.getHttpApiGood().goodPingjiaList(objectId, 1, 3),
            getMContext(),
            this,
            object : HttpObserver<ArrayList<DataInfoBean>>(getMContext()) {
                override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
                    BaseRequestUtil.nextInfoCommon(getMContext(), this@GoodInfoActivity, null, 1)
                    t.data?.let {
                        // Appends the server total in parentheses, e.g. a total of 25 shows the
                        // review title followed by "(25)".
                        comment_num_text.text = (getString(R.string.shangpin_pingjia_str) + "(" + t.total + ")")

                        mListComment.clear()
                        mListComment.addAll(it)
                        mAdapterComment?.notifyDataSetChanged()
                    }
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(getMContext(), this@GoodInfoActivity, errorInfo, null, 1)
                }
            }
        )
    }

    //=====商品评价相关=========================================

    private var mAdapterComment: BaseRecyclerAdapter<DataInfoBean>? = null
    /**
     * This same list instance is given to the adapter, so clearing and refilling it and then
     * notifying updates the view.
     */
    private val mListComment = ArrayList<DataInfoBean>()

    private fun initCommentRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean> {

        // The adapter receives the list in two separate parameters.
        val recyclerAdapter = CommentRecyclerAdapter(
            this@GoodInfoActivity, list, AppUtil.dp2px(12f), R.layout.good_item_comment_list, list
        )

        recyclerAdapter.setOnItemClickListener(CommentItemClickListener())

        // Nested scrolling is off, so the list does not scroll on its own.
        recyclerView.isNestedScrollingEnabled = false
        val layoutManager = LinearLayoutManager(getMContext())
        layoutManager.orientation = RecyclerView.VERTICAL
        // Draws 0.5dp dividers inset 12dp on each side, with no line after the last review.
        val gridDivider = LinearItemDecoration.Builder(getMContext())
            .setSpan(R.dimen.dp_05)
            .setLeftPadding(R.dimen.dp_12)
            .setRightPadding(R.dimen.dp_12)
            .setShowLastLine(false)
            .setColorResource(R.color.gray_e1_black)
            .build()
        recyclerView.addItemDecoration(gridDivider)
        // A zero change duration stops item-change animations when notifyDataSetChanged runs.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = recyclerAdapter

        return recyclerAdapter
    }

    //评价详情里的图片列表
    internal fun initCommentPhotoRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<String>,
        outInfo: DataInfoBean
    ):
            BaseRecyclerAdapter<String> {
        val padding = AppUtil.dp2px(8f)
        //每行5张图，图片尺寸按列表可用宽度计算
        val contentWidth = AppUtil.getDisplayW() - AppUtil.dp2px(12f) * 2 - padding * 2
        val itemWidth: Int
        val itemHeight: Int
        when (list.size) {
            1 -> {
                itemWidth = contentWidth / 5
                itemHeight = Math.min((contentWidth * 0.6f).toInt(), itemWidth)
            }
            2, 4 -> {
                itemWidth = contentWidth / 5
                itemHeight = Math.min((contentWidth * 0.6f).toInt(), itemWidth)
            }
            else -> {
                itemWidth = contentWidth / 5
                itemHeight = Math.min((contentWidth * 0.6f).toInt(), itemWidth)
            }
        }
        // The width and height go to the adapter inside Ref.IntRef holders rather than as plain
        // ints.
        val recyclerAdapter: BaseRecyclerAdapter<String> = CommentPhotoRecyclerAdapter(
            this@GoodInfoActivity,
            list,
            Ref.IntRef().apply { element = itemWidth },
            Ref.IntRef().apply { element = itemHeight },
            outInfo,
            StringUtil.dp2px(6f),
            R.layout.good_item_comment_photo,
            list
        )

        recyclerAdapter.setOnItemClickListener(CommentPhotoItemClickListener())

        recyclerView.isNestedScrollingEnabled = false
        recyclerView.clipToPadding = false
        recyclerView.setPadding(padding, 0, padding, 0)
        // Five columns, matching the contentWidth / 5 item width computed above.
        val layoutManager = GridLayoutManager(getMContext(), 5)
        layoutManager.orientation = RecyclerView.VERTICAL
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = recyclerAdapter
        return recyclerAdapter
    }
    //=====商品评价相关=========================================


    //=====商品信息相关=========================================

    /**
     * 规格列表
     * */
    internal val mListGuige = ArrayList<GuigeInfo>()

    /**
     * Replaces the spec list with the server's list and marks the first entry as selected, giving
     * the dialogs and request methods a default. An empty list leaves nothing selected.
     */
    private fun initGuigeList(info: DataInfoBean) {
        mListGuige.clear()
        mListGuige.addAll(info.specificationList)
        if (mListGuige.isNotEmpty()) {
            mListGuige[0].isSelectBase = true
        }
    }

    /**
     * Returns the id of the last entry marked selected, or 0 if none is marked.
     */
    private fun getSelectGuigeId(): Int {
        var id = 0
        for (info in mListGuige) {
            if (info.isSelectBase) {
                id = info.specificationId
            }
        }
        return id
    }

    /**
     * Same scan as getSelectGuigeId but returns the entry itself, or null if none is marked.
     */
    private fun getSelectGuigeInfo(): GuigeInfo? {
        var info: GuigeInfo? = null
        for (info2 in mListGuige) {
            if (info2.isSelectBase) {
                info = info2
            }
        }
        return info
    }

    private fun initViewData(info: DataInfoBean) {
        // These sections become visible only once detail data has arrived.
        pingjia_tip_layout.visibility = View.VISIBLE
        dianpu_info_layout.visibility = View.VISIBLE
        bot_tip_layout.visibility = View.VISIBLE

        val list = ArrayList<KindInfoBean>()
        // Wraps each main image URL in a KindInfoBean, because that is the type the banner takes.
        for (s in info.masterImg) {
            KindInfoBean().run {
                url = s
                list.add(this)
            }
        }
        initViewBannerData(list)

        price_text_danwei.text = AppUtil.getRMBTip()
        // Price and sales count always come from the first spec. With no specs, the page shows a
        // price of 0 and a sales count of "0".
        if (info.specificationList.isNotEmpty()) {
            price_text.text = AppUtil.formatPrice(info.specificationList[0].price)
            buy_num_text.text = getString(
                R.string.yishou_num_f_str,
                AppUtil.getFormatNumber(info.specificationList[0].salesVolume)
            )
            price_text_bot_goumai.text = AppUtil.formatPriceWithRmb(info.specificationList[0].price)
        } else {
            price_text.text = AppUtil.formatPrice(0.0)
            buy_num_text.text = getString(R.string.yishou_num_f_str, "0")
            price_text_bot_goumai.text = AppUtil.formatPriceWithRmb(0.0)
        }

        val biaozhuList = info.guarantee
        val builder = StringBuilder()
        // Joins the guarantee tags with "·", e.g. ["A","B","C"] becomes "A·B·C". An empty first
        // tag leaves the builder empty, so ["","B"] becomes "B". The text view is hidden when the
        // result is empty.
        if (biaozhuList.isNotEmpty()) {
            biaozhuList.forEach {
                if (builder.isEmpty()) {
                    builder.append(it)
                } else {
                    builder.append("·").append(it)
                }
            }
        }
        biaozhu_tip_text_good.visibility = if (builder.toString().isEmpty()) View.GONE else View.VISIBLE
        biaozhu_tip_text_good.text = builder.toString()

        title_text_chanpin.text = info.goodsName

        // isFastClick drops rapid repeat taps. The tap opens ViewPagerActivity with code 37 and
        // the product id.
        quanbu_pinglun_text.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            ViewPagerActivity.newInstance(getMContext(), 37, objectId)
        }

        //商品推荐
        mListShopTuijian.clear()
        // Replaces the shop-recommendation contents, then refreshes the adapter that wraps the
        // same list.
        mListShopTuijian.addAll(info.shopRecommendGoodsList)
        mAdapterShopTuijian?.notifyDataSetChanged()

        mListGoodTuijian.clear()
        mListGoodTuijian.addAll(info.guessLikeGoodsList)
        mAdapterGoodTuijian?.notifyDataSetChanged()

        // Opens ViewPagerActivity with code 36 and the shop's id.
        dianpu_info_layout.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            ViewPagerActivity.newInstance(getMContext(), 36, info.shopInfo.shopId)
        }
        header_icon_img_shop.setImageURLRound(info.shopInfo.shopLogo, AppUtil.dp2px(8f))
        name_text_shop.text = info.shopInfo.shopName
        zaishou_good_num_text.text = getString(R.string.zaishou_shangpin_num_f_str, info.shopInfo.goodsCount.toString())

        // Puts the text description first, followed by one img tag per detail image. Example:
        // "abc" and two URLs give "abc<br/><img src="u1"><br/><img src="u2"><br/>". With neither,
        // the string stays empty.
        var htmlStr = ""
        if (!info.detailsContent.isNullOrEmpty()) {
            htmlStr = info.detailsContent + "<br/>"
        }
        info.detailsImg.forEach {
            htmlStr += "<img src=\"$it\"><br/>"
        }
        content_text_chanpin.text =
            HtmlUtil.setTextLinkOpenByWebView(getMContext(), htmlStr, content_text_chanpin, true, true)

        //选择规格
        initGuigeList(info)

        //点击 加入购物车按钮
        add_gwc_text.text = getString(R.string.jiaru_gouwuche_str)
        // Opens the spec dialog in add-to-cart mode. The confirmed bean goes to requestAddCar, and
        // a null result does nothing.
        add_gwc_text.setOnClickListener(object : SingleClickListener() {
            override fun onMoreClick(v: View?) {
                //规格
                getMContext().showDialogGuigeSelect(
                    getMContext(),
                    ListDialogGuigeSelect.KIND_ADD_CAR,
                    mListGuige, info, object : DialogListener<DataInfoBean>() {
                        override fun okListener(t: DataInfoBean?) {
                            t?.let {
                                requestAddCar(it)
                            }
                        }
                    })
            }
        })

        //点击 立即购买按钮
        lijigoumai_tip_text.setOnClickListener(object : SingleClickListener() {
            // Same dialog in buy-now mode. The confirmed bean goes to requestOrderSure.
            override fun onMoreClick(v: View?) {
                //规格
                getMContext().showDialogGuigeSelect(
                    getMContext(),
                    ListDialogGuigeSelect.KIND_SURE_ORDER_BACK,
                    mListGuige, info, object : DialogListener<DataInfoBean>() {
                        override fun okListener(t: DataInfoBean?) {
                            t?.let {
                                requestOrderSure(it)
                            }
                        }
                    })
            }
        })


        lianxi_kefu_text_bot.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // Starts a chat with the shop's user id, passing an empty string as the first
            // argument.
            ChatActivityCustom.newInstance(getMContext(), "", info.shopInfo.shopUserId.toString())
        }

        gouwuche_text_bot.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // Opens the cart list.
            CarListActivity.newInstance(getMContext())
        }

    }

    /**
     * 点击了 加入购物车
     * */
    internal fun requestAddCar(info: DataInfoBean) {
        // Shows the loading dialog before the add-to-cart request starts.
        getMContext().showDialogLoading(true)
        val shopInfo = BaseRequestBody.ShopInfo().apply {
            // The spec id comes from the current selection in mListGuige, not from the dialog's
            // bean. The quantity is at least 1: a selectGoodNum of 0 sends "1", and 3 sends "3".
            specificationId = getSelectGuigeId().toString()
            num = Math.max(1, info.selectGoodNum).toString()
        }
        BaseRequestUtil.requestApiAny(
            BaseRequestUtil.getHttpApiGood().addCar(shopInfo), getMContext(), this, object : HttpObserver<Any>(getMContext()) {
                override fun next(t: BaseResponse<Any>) {
                    BaseRequestUtil.nextInfoCommon(getMContext(), this@GoodInfoActivity, null, 1)
                    getMContext().showToastCenterText(t.msg)

                    // Posts a RefreshListEvent on the event bus so any subscribers can reload
                    // after the cart changes.
                    EventBusUtil.post(RefreshListEvent())
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(getMContext(), this@GoodInfoActivity, errorInfo, null, 1)
                }
            }
        )
    }

    /**
     * 点击了 立即购买
     * */
    internal fun requestOrderSure(info: DataInfoBean) {
        // Makes no request. It opens the order confirmation page with a new bean holding the
        // quantity (at least 1) and the selected spec id (0 if nothing is selected).
        OrderSureActivity.newInstance(getMContext(), DataInfoBean().apply {
            num = Math.max(1, info.selectGoodNum)
            specificationId = getSelectGuigeInfo()?.specificationId ?: 0
        })
    }

    //=====商品信息相关=========================================


    //=====店铺推荐相关=========================================

    //店铺推荐 适配器
    private var mAdapterShopTuijian: BaseRecyclerAdapter<DataInfoBean>? = null
    private val mListShopTuijian = ArrayList<DataInfoBean>()
    /**
     * Builds a horizontal list. Tapping an item opens another instance of this page for that
     * product with the default entry type.
     */
    private fun initShopTuijianRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean> {
        val recyclerAdapter: BaseRecyclerAdapter<DataInfoBean> = ShopTuijianAdapter(
            list,
            R.layout.good_item_dianpu_tuijian_list,
            list
        )

        recyclerAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) {
                    return
                }
                // Reads from the same list object as mListShopTuijian, so position matches what
                // the adapter shows.
                val info = list[position]
                newInstance(getMContext(), info.goodsId)
            }
        })

        recyclerView.isNestedScrollingEnabled = false
        recyclerView.clipToPadding = false
        val padding = AppUtil.dp2px(8f)
        // 8dp side padding and 10dp bottom padding. With clipToPadding off, items can scroll into
        // the padding area.
        recyclerView.setPadding(padding, 0, padding, AppUtil.dp2px(10f))

        val layoutManager = LinearLayoutManager(getMContext())
        layoutManager.orientation = RecyclerView.HORIZONTAL
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = recyclerAdapter

        return recyclerAdapter
    }

    //=====店铺推荐相关=========================================

    //=====商品推荐相关=========================================

    //商品推荐 适配器
    private var mAdapterGoodTuijian: BaseRecyclerAdapter<DataInfoBean>? = null
    private val mListGoodTuijian = ArrayList<DataInfoBean>()
    /**
     * Builds a two-column vertical grid of guess-you-like products, using 8dp side padding and the
     * same animation and scrolling settings as the other lists.
     */
    private fun initGoodTuijianRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean> {
        val recyclerAdapter: BaseRecyclerAdapter<DataInfoBean> = GoodTuijianRecyclerAdapter(
            this,
            list,
            AppUtil.dp2px(10f),
            R.layout.good_item_good_list,
            list
        )

        recyclerAdapter.setOnItemClickListener(GoodTuijianItemClickListener())

        recyclerView.isNestedScrollingEnabled = false
        recyclerView.clipToPadding = false
        val padding = AppUtil.dp2px(8f)
        recyclerView.setPadding(padding, 0, padding, 0)

        val layoutManager = GridLayoutManager(getMContext(), 2)
        layoutManager.orientation = RecyclerView.VERTICAL
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = recyclerAdapter

        return recyclerAdapter
    }

    //=====商品推荐相关=========================================

}
