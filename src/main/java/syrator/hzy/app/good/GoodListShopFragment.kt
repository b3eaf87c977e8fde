/*
 * Shows a shop's goods as a paged list in a RecyclerView inside a pull-to-refresh layout, filtered
 * by category and search keyword. Pull-to-refresh, a bottom-tab click, retry, a search or a
 * RefreshListEvent all lead to requestData, which fetches one page for pageNum. On success,
 * initViewData replaces or appends to mList, notifies mAdapter and decides whether load-more stays
 * enabled. Each row can open an edit screen, or toggle the good's listed status through a
 * confirmation dialog and a status request, after which the local goodsStatus is flipped and the
 * list is redrawn.
 */
package syrator.hzy.app.good

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import syrator.hzy.app.common.ViewPagerActivity
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.RefreshListEvent
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.view.AutoLineLayout
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.TextViewApp
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GoodListShopFragment : BaseFragment( ) {
    companion object {
        /**
         * Passes the arguments through a Bundle; onCreate reads them back into the fields. A
         * categoryId of 0 or less later means no category filter.
         */
        fun newInstance(
            categoryId: Int,
            entryType: Int = 0,
            isSearch: Boolean = false
        ): GoodListShopFragment {
            val fragment = GoodListShopFragment()
            val bundle = Bundle()
            bundle.putInt("categoryId", categoryId)
            bundle.putInt("entryType", entryType)
            bundle.putBoolean("isSearch", isSearch)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Values of 0 or less are sent to the goods API as a null category, so the list is unfiltered.
     */
    private var categoryId: Int = 0
    private var entryType: Int = 0
    /**
     * Returns the refresh layout from mView, or null while mView is not yet set.
     */
    override fun getEmptyLayout(): View?{
        // return CustomSmartRefreshLayout
        return mView?.findViewById(R.id.srl)
    }

    /**
     * When true, initData skips the first load and the list waits for requestSearchData, which
     * sets this back to false.
     */
    private var isSearch = false

    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        // With no arguments, the fields keep their defaults: category 0, entry type 0 and no
        // search mode.
        arguments?.apply {
            categoryId = this.getInt("categoryId")
            entryType = this.getInt("entryType")
            isSearch = this.getBoolean("isSearch")
        }
    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        // Without a built root layout, the views looked up below may not exist yet, so nothing is
        // scrolled or refreshed.
        if (!isInitRoot()) return
        mView?.findViewById<RecyclerView>(R.id.recycler_view)?.smoothScrollToPosition(0)
        // lower the drag rate while refreshing programmatically, then restore it
        mView?.findViewById<CustomSmartRefreshLayout>(R.id.srl)?.setHeaderMaxDragRate(1.0f)
        // autoRefresh fires the refresh listener set in initView, which calls requestData(true).
        mView?.findViewById<CustomSmartRefreshLayout>(R.id.srl)?.autoRefresh(0)
        mView?.findViewById<CustomSmartRefreshLayout>(R.id.srl)?.setHeaderMaxDragRate(2.5f)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Does nothing until the view exists. When shown for the first time and the root is not
        // yet built, it builds the root here.
        if (!isInitView()) return
        if (isVisibleToUser) {
            if (!isInitRoot()) {
                initRootLayout()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.common_fragment_recycler_srl
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }


    override fun initView(mView: View) {
        // isDisAllowRefresh is always false, so pull-to-refresh is always enabled here.
        ViewUtil.initSrlRecycler(
            mView.findViewById(R.id.srl),
            mView.findViewById(R.id.recycler_view),
            !isDisAllowRefresh
        )
        mAdapter = initMainRecyclerAdapter(mView.findViewById(R.id.recycler_view), mList)
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
            .setOnRefreshListener {
                // A refresh reloads from page 1 and replaces the list.
                requestData(true)
            }
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
            .setOnLoadMoreListener {
                // Load-more requests the current pageNum, which initViewData has already advanced
                // past the last page loaded.
                requestData(false)
            }
    }

    override fun initData() {
        // In search mode nothing loads until requestSearchData is called.
        if (!isSearch) {
            showEmptyLoading()
            requestData(true)
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) return
    }

    /**
     * 空布局中的  按钮点击事件
     */
    override fun retry() {
        showEmptyLoading()
        requestData(true)
    }

    /**
     * 搜索请求数据
     */
    override fun requestSearchData(isFirst: Boolean) {
        // Clears search mode so that a later initData call loads normally.
        isSearch = false
        if (!isInitRoot()) return
        // With no rows, the full empty-layout loader is shown. With rows, a loading dialog appears
        // only while the fragment is visible, and a hidden page reloads silently.
        if (mList.isEmpty()) {
            showEmptyLoading()
        } else if (isUserVisible()) {
            mContext.showDialogLoading(true)
        }
        requestData(isFirst)
    }

    /**
     * 处理商品列表数据
     */
    private fun initViewData(
        isFirst: Boolean,
        total: Int,
        data: ArrayList<DataInfoBean>
    ) {
        // pageNum is advanced only after a successful response. For example, a refresh sets it to
        // 1, and once page 1 arrives it becomes 2 for the next load-more.
        pageNum++
        if (isFirst) mList.clear()
        // The old size is captured before appending so the insert notice covers exactly the new
        // rows. For example, 10 existing rows plus 10 new ones gives an insert at 10 with a count
        // of 10.
        val index = mList.size
        mList.addAll(data)
        if (isFirst) mAdapter?.notifyDataSetChanged()
        else mAdapter?.notifyItemRangeInserted(index, data.size)
        if (mList.isEmpty()) {
            showEmptyNoDataView()
        }
        // Loading stops when the list is empty, when the list has reached the server total, or
        // when a page came back empty. For example, with a total of 25, pages of 10, 10 and 5 give
        // a size of 25, so this is the last page.
        isLastPage = mList.isEmpty() || mList.size >= total || data.isEmpty()
        mView?.findViewById<CustomSmartRefreshLayout>(R.id.srl)
            ?.setEnableLoadMore(!isLastPage)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: RefreshListEvent) {
        // Reloads page 1 on the main thread, but only once the root layout is built.
        if (!isInitRoot()) return
        requestData(true)
    }


    /** **********商品列表请求网络***********  */
    fun requestData(isFirst: Boolean, pageSize: Int = 10) {
        // A first load always restarts at page 1, while load-more keeps the current pageNum.
        if (isFirst) pageNum = 1
        BaseRequestUtil.requestApiList(
            BaseRequestUtil.httpApiGood.getShopGoodList(
                pageNum, if (categoryId <= 0) null else categoryId.toString(),
                if (keyWord.isEmpty()) null else keyWord,pageSize
            ),
            mContext, this,
            object : HttpObserver<ArrayList<DataInfoBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
                    // Runs before the data check. A response with null data leaves mList and
                    // pageNum untouched.
                    BaseRequestUtil.nextInfoCommon(
                        mContext, this@GoodListShopFragment,
                        mView?.findViewById(R.id.srl)
                    )
                    t.data?.let { data ->
                        initViewData(isFirst, t.total, data)
                    }
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@GoodListShopFragment,
                        errorInfo,
                        mView?.findViewById(R.id.srl)
                    )
                }
            })
    }

    //********************* 商品上架下架 start **********************
    /**
     * 上架下架商品确认dialog
     */
    private fun deleteTipDialog(info: DataInfoBean, position: Int) {
        // Status 1 means the good is listed, so the dialog asks to unlist it. Any other status
        // asks to list it.
        val msg = if (info.goodsStatus == 1) R.string.queding_xiajia_shangpin_str
        else R.string.queding_shangjia_shangpin_str
        val dialog = AppTipWhiteDialogFragment.newInstance(getString(msg))
        dialog.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick() {
                // The request only starts when the user confirms the dialog.
                requestDeleteData(info, position)
            }
        })
        dialog.show(
            mContext.supportFragmentManager,
            AppTipWhiteDialogFragment::class.java.name
        )
    }

    /**
     * 上下架商品请求网络
     */
    private fun requestDeleteData(info: DataInfoBean, position: Int) {
        mContext.showDialogLoading(true)
        val body = BaseRequestBody.ShopInfo()
        body.goodsId = info.goodsId.toString()
        // The status sent is the opposite of the current one: 1 sends 2, and anything else sends
        // 1.
        body.status = if (info.goodsStatus == 1) "2" else "1"      //2下架  1上架
        BaseRequestUtil.requestApiAny(
            BaseRequestUtil.httpApiGood.updateShopGoodStatus(body),
            mContext, this,
            object : HttpObserver<Any>(mContext) {
                override fun next(t: BaseResponse<Any>) {
                    BaseRequestUtil.nextInfoCommon(
                        mContext, this@GoodListShopFragment,
                        delayTime = 1
                    )
                    mContext.showToastCenterText(t.msg)
                    // The local status is flipped only after success, matching the value that was
                    // sent. notifyDataSetChanged then redraws the row's button label.
                    info.goodsStatus = if (info.goodsStatus == 1) 2 else 1    //2下架  1上架
                    mAdapter?.notifyDataSetChanged()
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(
                        mContext, this@GoodListShopFragment,
                        errorInfo, delayTime = 1
                    )
                }
            })
    }
    //********************* 商品上架下架 end  ****************************


    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean> {
        // Lets rows draw into the RecyclerView's padding area while scrolling.
        recyclerView.clipToPadding = false
        val mRadius = AppUtil.dp2px(8f)
        val itemAdapter =
            object : BaseRecyclerAdapter<DataInfoBean>(
                R.layout.good_item_good_list_shop,
                list
            ) {
                override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                    return MainViewHolder(view)
                }

                override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                    if (holder !is MainViewHolder) return
                    val itemView = holder.itemView
                    // The row's bean is read by position. The click listeners below capture this
                    // bean and position for the status dialog.
                    val bean = list[position]
                    itemView.findViewById<TextViewApp>(R.id.fenlei_name_tip_text)
                        .text = bean.categoryName ?: ""
                    itemView.findViewById<TextViewApp>(R.id.fenlei_name_tip_text)
                        .visibility =
                        if (bean.categoryName.isNullOrEmpty()) View.GONE
                        else View.VISIBLE
                    // Uses the first image when there is one, otherwise the placeholder, both with
                    // 8dp rounded corners.
                    if (bean.masterImg.isNotEmpty()){
                        itemView.findViewById<ImageView>(R.id.content_image)
                            .setImageURLRound(bean.masterImg[0],mRadius)
                    }else{
                        itemView.findViewById<ImageView>(R.id.content_image)
                            .setImageURLRound(R.drawable.default_placeholder,mRadius)
                    }
                    itemView.findViewById<TextViewApp>(R.id.title_text).text =
                        bean.goodsName
                    // Recycled rows keep the tag views from their last bind, so they are cleared
                    // first. Blank guarantee strings add no tag, and the layout is hidden when no
                    // tags were added.
                    itemView.findViewById<AutoLineLayout>(R.id.auto_layout_good).removeAllViews()
                    bean.guarantee.forEach {
                        if (!it.isNullOrEmpty()) {
                            val view = GoodFuwuLayout(mContext)
                            view.findViewById<TextViewApp>(R.id.fuwu_text_good)
                                .text = it
                            itemView.findViewById<AutoLineLayout>(R.id.auto_layout_good)
                                .addView(view)
                        }
                    }
                    itemView.findViewById<AutoLineLayout>(R.id.auto_layout_good).visibility =
                        if (itemView.findViewById<AutoLineLayout>(R.id.auto_layout_good)
                                .childCount > 0) View.VISIBLE
                        else View.GONE
                    //设置库存 已售 价格
                    if (bean.specificationList.isNotEmpty()) {
                        itemView.findViewById<TextViewApp>(R.id.kucun_shengyu_text)
                            .text = getString(
                            R.string.kucun_shengyu_f_str,
                            bean.specificationList[0].inventory.toString()
                        )
                        itemView.findViewById<TextViewApp>(R.id.yishou_num_text)
                            .text = getString(
                            R.string.yishou_num_f_str,
                            AppUtil.getFormatNumber(bean.specificationList[0].salesVolume)
                        )
                        itemView.findViewById<TextViewApp>(R.id.price_tip_text)
                            .text = AppUtil.formatPriceWithRmb(
                            bean.specificationList[0].price
                        )
                    } else {
                        itemView.findViewById<TextViewApp>(R.id.kucun_shengyu_text)
                            .text = getString(R.string.kucun_shengyu_f_str, "0")
                        itemView.findViewById<TextViewApp>(R.id.yishou_num_text)
                            .text = getString(R.string.yishou_num_f_str, "0")
                        itemView.findViewById<TextViewApp>(R.id.price_tip_text)
                            .text = AppUtil.formatPriceWithRmb(0.0)
                    }
                    //商品上架下架相关逻辑
                    itemView.findViewById<TextViewApp>(R.id.xiugai_good_text)
                        .setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                // isFastClick drops rapid repeat taps so only one screen opens.
                                if (AppUtil.isFastClick()) return
                                // Opens ViewPagerActivity with the value 29 and this good's id.
                                ViewPagerActivity.newInstance(
                                    mContext, 29,
                                    bean.goodsId
                                )
                            }
                        })
                    // The button label names the action that will happen: unlist when the status
                    // is 1, list otherwise.
                    itemView.findViewById<TextViewApp>(R.id.xiajia_good_text)
                        .text = getString(
                        if (bean.goodsStatus == 1) R.string.xiajia_str
                        else R.string.shangjia_str
                    )
                    itemView.findViewById<TextViewApp>(R.id.xiajia_good_text)
                        .setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                if (AppUtil.isFastClick()) return
                                deleteTipDialog(bean, position)
                            }
                        })
                }
            }
        itemAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // Opening the detail screen on a row tap only happens when LogUtil.DEBUG is true.
                // Otherwise row taps do nothing.
                if (LogUtil.DEBUG) {
                    if (AppUtil.isFastClick()) return
                    val bean = list[position]
                    GoodInfoActivity.newInstance(mContext, bean.goodsId)
                }
            }
        })
        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.VERTICAL
        // Turns off change animations, so full redraws after a status toggle do not cross-fade the
        // rows.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = manager
        recyclerView.adapter = itemAdapter
        return itemAdapter
    }

    /**
     * Stays null until initView creates it, so every use goes through ?.
     */
    internal var mAdapter: BaseRecyclerAdapter<DataInfoBean>? =
        null
    /**
     * The single backing list shared by the adapter and initViewData. It is cleared on a first
     * load and appended to on load-more.
     */
    private val mList = ArrayList<DataInfoBean>()

    /**
     * Always false, so initView always enables pull-to-refresh.
     */
    private val isDisAllowRefresh: Boolean
        get() = false

    override fun onDestroy() {
        super.onDestroy()
        ExecutorObj.destroy()
    }

}
