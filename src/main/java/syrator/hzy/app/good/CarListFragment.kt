/*
 * Shows the shopping cart as a list of shops, each row holding a nested list of that shop's goods,
 * loaded from the cart API. Selection lives in the isSelectBase flags of the beans at both levels.
 * Every toggle or quantity change recomputes the select-all state and the total, and passes them
 * to the host when it is a CarListActivity. Building the root layout waits until the fragment is
 * visible, through either onCreateView or setUserVisibleHint. Quantity edits change the bean at
 * once and then send an update request, and deletion sends the selected goods' cart ids in one
 * request.
 */
package syrator.hzy.app.good

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.R
import syrator.hzy.app.common.ViewPagerActivity

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.RefreshListEvent
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.TextViewApp

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CarListFragment : BaseFragment() {

    private var entryType: Int = 0;

    private var objectId: Int = 0;

    /**
     * When true, initData skips the first load; requestSearchData sets it back to false before
     * loading, so later loads run normally.
     */
    private var isSearch: Boolean = false

    /**
     * Cleared on the first onResume that happens after the root layout exists.
     */
    private var isFirstResume: Boolean = true;

    companion object {
        /**
         * Puts the values into the arguments bundle, from which onCreate reads them back; omitted
         * parameters default to 0, 0 and false.
         */
        fun newInstance(entryType: Int = 0,objectId: Int = 0,isSearch:Boolean = false): CarListFragment {
            val newFragment = CarListFragment()
            val bundle = Bundle()
            bundle.putInt("objectId", objectId);
            bundle.putInt("entryType", entryType);
            bundle.putBoolean("isSearch", isSearch);
            newFragment.arguments = bundle
            return newFragment
        }
    }


    /**
     * The refresh layout is handed to the base class as the view used for empty-state handling.
     */
    override fun getEmptyLayout(): View {
        return getMView().findViewById(R.id.srl)
    }

    override fun getLayoutId(): Int {
        return R.layout.good_fragment_car_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //获取数据
        val bundle = arguments
        // If the fragment was built without newInstance there are no arguments, and the fields
        // keep their defaults.
        if (bundle != null) {
            objectId = bundle.getInt("objectId")
            entryType = bundle.getInt("entryType");
            isSearch = bundle.getBoolean("isSearch");
        }

    }

    public override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        // The views looked up below do not exist until the root layout has been built.
        if(!isInitRoot()){
            return
        }
        getMView().findViewById<RecyclerView>(R.id.recycler_view).smoothScrollToPosition(0)
        // Lowers the header drag rate to 1f while triggering an immediate auto refresh, then sets
        // it back to 2.5f; the refresh listener then reloads the first page.
        getMView().findViewById<CustomSmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(1f)
        getMView().findViewById<CustomSmartRefreshLayout>(R.id.srl)
            .autoRefresh(0)
        getMView().findViewById<CustomSmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(2.5f)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Before the view exists there is nothing to build; onCreateView covers the case where the
        // fragment is already visible at creation.
        if (!isInitView()) return
        // Builds the root layout the first time the fragment becomes visible, and only if it has
        // not been built yet.
        if (isVisibleToUser && !isInitRoot()) {
            initRootLayout()
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // A fragment that is not yet visible defers building its root layout to
        // setUserVisibleHint.
        if (isUserVisible()) {
            initRootLayout()
        }
        return getMView()
    }

    override fun initView(mView: View) {
        // Refresh is enabled because isDisAllowRefresh returns false; pull-to-refresh reloads from
        // page 1, and load-more calls requestData without resetting the page.
        ViewUtil.initSrlRecycler(
            mView.findViewById<CustomSmartRefreshLayout>(R.id.srl),
            mView.findViewById<RecyclerView>(R.id.recycler_view), !isDisAllowRefresh()
        )

        mAdapter = initMainRecyclerAdapter(mView.findViewById<RecyclerView>(R.id.recycler_view), mList)

        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnRefreshListener {
            requestData(true)
        }
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnLoadMoreListener {
            requestData(false)
        }

    }


    private fun isDisAllowRefresh() = false;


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
        if (isFirstResume) {
            isFirstResume = false
        }
    }

    /**
     * Shows the empty-view loading state and reloads the first page.
     */
    override fun retry() {
        showEmptyLoading()
        requestData(true)
    }

    override fun requestSearchData(isFirst: Boolean) {
        isSearch = false;
        if (!isInitRoot()) return
        // With an empty list the loading state appears in the empty view; with existing rows a
        // dialog appears only if the fragment is visible, and otherwise no indicator is shown.
        if (mList.isEmpty()) {
            showEmptyLoading()
        } else if (isUserVisible()) {
            mContext.showDialogLoading(true)
        }
        requestData(isFirst)
    }

    /**
     * Sends the shop goods count to the host when it is a CarListActivity.
     */
    private fun initViewData(info: DataInfoBean) {
        if(mContext is CarListActivity){
            (mContext as CarListActivity).setHeaderTitle(info.goodsCount)
        }

        // Replaces the whole list on each response rather than appending to it, then recomputes
        // the select-all state and the totals from the flags of the new beans.
        mList.clear()
        mList.addAll(info.shoppingCartList)
        mAdapter?.notifyDataSetChanged()
        setQuanxuanText()
        calePrice()
        if (mList.isEmpty()) {
            //启动没有数据自动执行的回调页面
            showEmptyNoDataView()
        }

    }


    /**
     * Any RefreshListEvent reloads the first page on the main thread, once the root layout exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: RefreshListEvent) {
        if (!isInitRoot()) return
        requestData(true)
    }


    /**
     * isFirst resets the page number to 1 before the request. A response with null data leaves the
     * list as it was.
     */
    fun requestData(isFirst: Boolean, pageSize: Int = 10) {
        if (isFirst) {
            setPageNum(1)
        }

        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApiGood.carList(), mContext, this,
            object : HttpObserver<DataInfoBean>(mContext) {
                override fun next(t: BaseResponse<DataInfoBean>) {
                    BaseRequestUtil.nextInfoCommon(
                        mContext,
                        this@CarListFragment,
                        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
                    )
                    val dataInfo: DataInfoBean? = t.data

                    if (dataInfo != null) {
                        initViewData(dataInfo)
                    }


                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@CarListFragment,
                        errorInfo,
                        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
                    )
                }
            })
    }


    /**
     * Top-level items are shops, and each holds its goods in goodsList. The adapter is bound to
     * this same list instance, so changes must be followed by notifyDataSetChanged.
     */
    internal val mList: ArrayList<DataInfoBean> = arrayListOf()
    internal var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null

    private fun requestDeleteData() {
        var result = ""
        val list = getSelectData();
        // Joins the selected goods' cart ids with commas; for example, ids 5, 9 and 12 give
        // "5,9,12".
        for (item in list) {
            result = if (result.isEmpty()) {
                "${item.shoppingCartId}"
            } else {
                "${result},${item.shoppingCartId}"
            }
        }

        mContext.showDialogLoading(true)
        val result0 = BaseRequestBody.ShopInfo()
        result0.shoppingCartIds = result

        BaseRequestUtil.requestApiAny(
            BaseRequestUtil.httpApiGood.deleteCar(
                result0
            ), mContext, this,
            object : HttpObserver<Any>(mContext) {
                override fun next(t: BaseResponse<Any>) {
                    // On success it shows the server message and reloads the first page, which
                    // rebuilds the list and the totals.
                    BaseRequestUtil.nextInfoCommon(mContext, this@CarListFragment, null, 1)
                    (mContext as Activity).showToastCenterText(t.msg)
                    requestData(true)
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@CarListFragment, errorInfo, null, 1)
                }
            })

    }

    fun quanxuanOrClearAction(isSelect: Boolean) {
        // Only shops that have goods get the shop flag; shops with an empty goodsList keep their
        // flag. The totals are recomputed afterwards.
        for (item in mList) {
            if (item.goodsList.isNotEmpty()) {
                item.isSelectBase = isSelect
                //全选
                for (item0 in item.goodsList) {
                    item0.isSelectBase = isSelect
                }
            }
        }
        mAdapter?.notifyDataSetChanged()
        calePrice()
    }

    fun isHasSelectData(): Boolean {
        // Counts only goods-level flags, so a selected shop with no selected goods does not count.
        var result = 0;
        for (item in mList) {
            for (item0 in item.goodsList) {
                if (item0.isSelectBase) {
                    result++
                }
            }
        }
       return result > 0;
    }

    fun getSelectData(): ArrayList<DataInfoBean> {
        // Returns goods beans, not shops, in shop order and then goods order.
        val result = arrayListOf<DataInfoBean>();
        for (item in mList) {
            for (item0 in item.goodsList) {
                if (item0.isSelectBase) {
                    result.add(item0)
                }
            }
        }
        return result
    }

    fun deleteData() {
        //开始删除数据
        requestDeleteData()
    }

    fun notifyDataSetChanged() {
        mAdapter?.notifyDataSetChanged()

    }

    /**
     * Resets flags at both levels but neither refreshes the adapter nor recomputes totals;
     * notifyDataSetChanged is exposed separately for refreshing.
     */
    fun clearSelect(){
        for (item in mList) {
            item.isSelectBase = false
            for (item0 in item.goodsList) {
                item0.isSelectBase = false
            }
        }
    }


    //设置全选还是反选
    internal fun setQuanxuanText() {
        // Passes the select-all state to the host only when it is a CarListActivity.
        if(mContext is CarListActivity){
            (mContext as CarListActivity).setQuanxuanText(isQuanxuan())
        }
    }

    /**
     * True when every shop that has goods has its shop flag set; shops with no goods are ignored,
     * and an empty list gives true.
     */
    private fun isQuanxuan(): Boolean {
        var result = true;
        for (item in mList) {
            if (item.goodsList.isNotEmpty()) {
                //全选
                if (!item.isSelectBase) {
                    result = false
                    break;
                }
            }
        }
        return result;
    }


    //设置价格计算
    internal fun calePrice() {
        // Sums price times quantity over the selected goods, treating a quantity below 1 as 1. For
        // example, 12.5 × 2 plus 3.0 with num 0 gives 28.0 with count 2. Count is the number of
        // selected goods lines, not units.
        var endPrice = 0.0
        var count = 0;
        for (item in mList) {
            if (item.goodsList.isNotEmpty()) {
                for (item0 in item.goodsList) {
                    if (item0.isSelectBase) {
                        val num = Math.max(item0.num, 1)
                        endPrice += (item0.price * num)
                        count++;
                    }
                }
            }
        }

        if(mContext is CarListActivity){
            (mContext as CarListActivity).setHejiText(endPrice,count)
        }
    }


    /**
     * Without a CarListActivity host, multi-select behaviour is used.
     */
    internal fun isSingleSelect():Boolean{
        if(mContext is CarListActivity){
           return (mContext as CarListActivity).isSingleSelect()
        }
        return false
    }




    //主ITEM的adapter
    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean> {
        // Declared before assignment so the click lambdas can refer to the adapter; it is assigned
        // before any click can happen.
        var adapter: BaseRecyclerAdapter<DataInfoBean>? = null
        //添加adapter事件
         recyclerView.clipToPadding = false
         AppUtil.dp2px(10f)
         recyclerView.setPadding(0,0,0,0)
        AppUtil.dp2px(4f)
         adapter = object : BaseRecyclerAdapter<DataInfoBean>(
            R.layout.good_item_car_list,
            list
        ) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                val mView = holder.itemView;

                val bean = list[position];

                // In single-select mode the shop checkbox is hidden and its clicks are ignored, so
                // only individual goods can be chosen.
                mView.findViewById<ImageView>(R.id.select_tip_img_shop).setVisibility(if(isSingleSelect()) View.GONE else View.VISIBLE)
                 //选中
                mView.findViewById<ImageView>(R.id.select_tip_img_shop).isSelected = bean.isSelectBase;

                mView.findViewById<ImageView>(R.id.select_tip_img_shop).setOnClickListener {
                    if(isSingleSelect()){
                        return@setOnClickListener
                    }
                    // Toggling a shop sets all of its goods to the same state, then refreshes the
                    // list, the select-all state and the totals.
                    bean.isSelectBase = !bean.isSelectBase;
                    if (bean.isSelectBase) {
                        //全选
                        for (check in bean.goodsList) {
                            check.isSelectBase = true
                        }
                    } else {
                        //反选
                        for (check in bean.goodsList) {
                            check.isSelectBase = false
                        }
                    }
                    adapter!!.notifyDataSetChanged()
                    setQuanxuanText()
                    //处理价格
                    calePrice()
                }


                mView.findViewById<TextViewApp>(R.id.shop_name_text).text = bean.shopName;

                mView.findViewById<LinearLayout>(R.id.shop_info_layout).setOnClickListener {
                    // Fast repeated taps are dropped before opening the shop page for this shop's
                    // id.
                    if (AppUtil.isFastClick()) return@setOnClickListener
                    ViewPagerActivity.newInstance(mContext as Context, 36, bean.shopId)
                }


                // Each bind of a shop row builds a new inner adapter over that shop's goodsList,
                // so refreshing the outer adapter also redraws the goods.
                initMainItemRecyclerAdapter(
                    mView.findViewById<RecyclerView>(R.id.recycler_view_good),
                    bean.goodsList, bean
                )
                }

            }

            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }
        }

        adapter?.onItemClickListener = object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {

            }
        }


        val layoutManager = LinearLayoutManager(mContext as Context);
        layoutManager.orientation = RecyclerView.VERTICAL;
        // Zero change duration stops the cross-fade on the frequent full refreshes.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        return adapter
    }


    //请求修改数据
    internal fun requestUpdateCarNum(cartId: Int, num: Int) {
        // Sends the cart id and new quantity as strings. The bean already holds the new value
        // locally, and neither callback changes it back.
        val result = BaseRequestBody.ShopInfo()
        result.shoppingCartId = "${cartId}"
        result.num = "${num}"
        BaseRequestUtil.requestApiAny(
            BaseRequestUtil.httpApiGood.updateCarNum(
                result
            ), mContext, this,
            object : HttpObserver<Any>(mContext) {
                override fun next(t: BaseResponse<Any>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@CarListFragment, null, 1)
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@CarListFragment, errorInfo, null, 1)
                }
            })
    }



    //设计ItemADPATER
    internal fun initMainItemRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<DataInfoBean>, outInfo: DataInfoBean
    ): BaseRecyclerAdapter<DataInfoBean> {

        // The inner list does not scroll on its own; it scrolls with the outer shop list.
        recyclerView.isNestedScrollingEnabled = false
        var adapter: BaseRecyclerAdapter<DataInfoBean>? = null
        //添加adapter事件
        recyclerView.clipToPadding = false
        // Corner radius for the rounded goods image.
        val dp2 = AppUtil.dp2px(4f);
        adapter = object : BaseRecyclerAdapter<DataInfoBean>(
            R.layout.good_item_car_good_list,
            list
        ) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                val mView = holder.itemView;

                val bean = list[position];

                //选中
                mView.findViewById<ImageView>(R.id.select_tip_img_good).isSelected = bean.isSelectBase;
                mView.findViewById<ImageView>(R.id.select_tip_img_good).setOnClickListener {
                    // Single-select: choosing a good clears every flag in the cart at both levels
                    // and selects only this one; tapping the selected good deselects it.
                    if (isSingleSelect()) {
                        if (!bean.isSelectBase) {
                            for (item in mList) {
                                item.isSelectBase = false
                                for (item0 in item.goodsList) {
                                    item0.isSelectBase = false
                                }
                            }
                            bean.isSelectBase = true
                        } else {
                            //反选
                            bean.isSelectBase = false
                        }
                    } else {
                        // Multi-select: the shop flag becomes true only when every good in that
                        // shop is selected. For example, with 3 goods and 2 already selected,
                        // selecting the third selects the shop. Deselecting any good clears the
                        // shop flag.
                        bean.isSelectBase = !bean.isSelectBase;
                        if (bean.isSelectBase) {
                            var isSelect = true
                            for (item2 in outInfo.goodsList) {
                                if (!item2.isSelectBase) {
                                    isSelect = false;
                                    break;
                                }
                            }
                            outInfo.isSelectBase = isSelect;
                        } else {
                            outInfo.isSelectBase = false;
                        }

                    }

                    // Refreshes the outer adapter, which rebinds the shop rows and so rebuilds
                    // this inner list with the new flags.
                    mAdapter?.notifyDataSetChanged()
                    //设置全选
                    setQuanxuanText()
                    //处理价格
                    calePrice()

                }

                // Shows the first parsed image, or the placeholder when the list is empty.
                val imageList = AppUtil.getPhotoRealList(bean.specificationImg)
                if (imageList.isNotEmpty()) {
                    mView.findViewById<CircleImageView>(R.id.good_img)
                        .setImageURLRound(imageList[0], dp2)
                } else {
                    mView.findViewById<CircleImageView>(R.id.good_img)
                        .setImageURLRound(R.drawable.default_placeholder, dp2)
                }

                mView.findViewById<TextViewApp>(R.id.name_text).text = bean.goodsName

                mView.findViewById<TextViewApp>(R.id.guige_tip_text_car).text = bean.specificationName

                mView.findViewById<TextViewApp>(R.id.biaozhu_tip_text_car).text =
                    getString(R.string.yunfeixian_str)

                // The text is set but the view is then hidden.
                mView.findViewById<TextViewApp>(R.id.biaozhu_tip_text_car).visibility = View.GONE


                //修改数量
                mView.findViewById<TextViewApp>(R.id.num_text).text =
                    Math.max(bean.num, 1).toString()

                // The quantity never drops below 1. At 1, or at a stored 0 displayed as 1, the tap
                // does nothing and no request is sent.
                mView.findViewById<ImageButton>(R.id.jian_img).setOnClickListener {
                    val num = Math.max(bean.num, 1)
                    if (num > 1) {
                        bean.num = num - 1
                        adapter!!.notifyDataSetChanged()
                        //处理价格
                        calePrice()
                        //修改数据库
                        requestUpdateCarNum(bean.shoppingCartId, bean.num)
                    }
                }

                // A stored 0 counts as 1, so the first tap gives 2. There is no upper limit, and
                // each tap sends an update request.
                mView.findViewById<ImageButton>(R.id.jia_img).setOnClickListener {
                    val num = Math.max(bean.num, 1)
                    bean.num = num + 1
                    adapter!!.notifyDataSetChanged()
                    //处理价格
                    calePrice()
                    //修改数据库
                    requestUpdateCarNum(bean.shoppingCartId, bean.num)
                }


                mView.findViewById<TextViewApp>(R.id.price_text_car).text =
                    AppUtil.formatPriceWithRmb(bean.price)
                }

            }

            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }
        }

        // Tapping a goods row, with fast repeats dropped, opens its detail page by goodsId.
        adapter?.onItemClickListener = object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) return;
                val bean = list[position]
                //跳转详情
                GoodInfoActivity.newInstance(mContext as Context, bean.goodsId)
            }
        }

        // Same vertical layout and zero change animation as the outer list.
        val layoutManager = LinearLayoutManager(mContext as Context);
        layoutManager.orientation = RecyclerView.VERTICAL;
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        return adapter
    }


}
