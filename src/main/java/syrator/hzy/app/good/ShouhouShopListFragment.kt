/*
 * Shows a paged, pull-to-refresh list of DataInfoBean items loaded through orderListShop, with a
 * keyword search box and controls that select or clear every item while counting the selection.
 * Arguments are read in onCreate. The root layout is built lazily once the fragment is visible.
 * initView then wires refresh, load-more, search and selection, and requestData fetches a page
 * that initViewData merges into mList. mList is shared by reference with the adapter, and the
 * inherited pageNum and keyWord drive every list request. The per-order actions (cancel, change
 * address, ship, confirm receipt) post one order id and, except the address change, reload from
 * page 1 on success.
 */
package syrator.hzy.app.good

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.PageInfoBean
import hzy.app.networklibrary.basbean.RefreshListEvent
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.view.TextViewApp
import kotlinx.android.synthetic.main.good_fragment_shouhou_shop_list.view.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Create instances through newInstance so the argument keys read in onCreate are present; if
 * arguments are missing, every field keeps its zero or false default.
 */
class ShouhouShopListFragment : BaseFragment() {

    companion object {

        /**
         * isFromShenqingzhong compares entryType against this value.
         */
        const val ENTRY_TYPE_SHOUHOU_SHENQING = 1
        const val ENTRY_TYPE_SHOUHOU_JINXINGZHONG = 2
        const val ENTRY_TYPE_SHOUHOU_YIWANCHENG = 3

        /**
         * With isSearch true, initData loads nothing, and the list stays empty until a keyword is
         * submitted through requestSearchData.
         */
        fun newInstance(entryType: Int, objectId: Int = 0, isSearch: Boolean = false): ShouhouShopListFragment {
            val fragment = ShouhouShopListFragment()
            val bundle = Bundle()
            bundle.putInt("objectId", objectId)
            bundle.putInt("entryType", entryType)
            bundle.putBoolean("isSearch", isSearch)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var objectId: Int = 0
    private var entryType: Int = 0
    private var isSearch: Boolean = false
    /**
     * Created in initView; every use goes through ?., so calls made before the view exists do
     * nothing.
     */
    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null
    private var mViewTop: ShouhouShopTopViewLayout? = null
    /**
     * Cleared by onResume, but only once the root layout has been built.
     */
    private var isFirstResume: Boolean = true

    override fun getLayoutId(): Int = R.layout.good_fragment_shouhou_shop_list
    /**
     * The adapter receives this same list instance, so every change here must be followed by a
     * notify call on mAdapter.
     */
    private val mList = ArrayList<DataInfoBean>()

    override fun getEmptyLayout(): View {
        return mView.srl
    }

    /**
     * Bundle getters return 0 or false for absent keys, so a fragment created without newInstance
     * falls back to those values.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            objectId = it.getInt("objectId")
            entryType = it.getInt("entryType")
            isSearch = it.getBoolean("isSearch")
        }
    }

    private fun isFromShenqingzhong(): Boolean {
        return entryType == ENTRY_TYPE_SHOUHOU_SHENQING
    }

    /**
     * Returns early before the root layout exists because the mView children are not yet
     * available. The header drag rate is lowered to 1 only for the zero-delay automatic refresh
     * and then restored to 2.5, so manual pulls keep the larger limit.
     */
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot()) {
            return
        }
        mView.recycler_view.smoothScrollToPosition(0)
        mView.srl.setHeaderMaxDragRate(1F)
        mView.srl.autoRefresh(0)
        mView.srl.setHeaderMaxDragRate(2.5F)
    }

    /**
     * Lazy initialisation for pager-style hosting: the first time the fragment becomes visible
     * after its view exists, the root layout is built.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView()) {
            return
        }
        if (isVisibleToUser) {
            if (!isInitRoot()) {
                initRootLayout()
            }
        }
    }

    /**
     * A fragment that is already visible is built here; one that is not waits for
     * setUserVisibleHint to build it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }


    /**
     * Always false, so initSrlRecycler below gets refresh enabled.
     */
    private fun isDisAllowRefresh(): Boolean {
        return false
    }

    private fun initViewTop() {
        mViewTop?.let {
            it.findViewById<TextViewApp>(R.id.address_name_text).text = "收货人"
            it.findViewById<TextViewApp>(R.id.address_phone_text).text = "13000000000"
            it.findViewById<TextViewApp>(R.id.address_address_text).text = "示例省示例市示例区1幢101室"

            it.findViewById<LinearLayout>(R.id.address_info_layout).setOnClickListener { }

            it.findViewById<LinearLayout>(R.id.no_data_tip_layout).visibility = View.GONE
            it.findViewById<LinearLayout>(R.id.no_data_tip_layout).setOnClickListener {
                // isFastClick swallows rapid repeat taps, so one burst triggers a single page-1
                // reload.
                if (AppUtil.isFastClick()) {
                    return@setOnClickListener
                }
                requestData(true)
            }
        }
    }

    override fun initView(mView: View) {
        val isFromShenqingzhong = isFromShenqingzhong()

        // The third argument is true because isDisAllowRefresh returns false.
        ViewUtil.initSrlRecycler(mView.srl, mView.recycler_view, !isDisAllowRefresh())
        mAdapter = initMainRecyclerAdapter(mView.recycler_view, mList)

        // A pull reloads from page 1; load-more asks for the current pageNum, which initViewData
        // has already advanced.
        mView.srl.setOnRefreshListener {
            requestData(true)
        }
        mView.srl.setOnLoadMoreListener {
            requestData(false)
        }

        mView.search_edit.hint = getString(R.string.sousuo_str)
        // Emoji are filtered out and input is capped at 100 characters.
        mView.search_edit.filters = arrayOf(AppUtil.inputFilterEmoji, InputFilter.LengthFilter(100))
        // Emptying the text makes the TextWatcher below hide this clear button again.
        mView.search_imgbtn.setOnClickListener {
            mView.search_edit.setText("")
        }
        mView.search_text.visibility = View.GONE
        // Submits the trimmed keyword the same way as the keyboard search action.
        mView.search_text.setOnClickListener {
            insertHistory(mView.search_edit.text.toString().trim())
        }
        // Returning false leaves the touch to the EditText's own handling; the listener only makes
        // the cursor visible.
        mView.search_edit.setOnTouchListener { _, _ ->
            mView.search_edit.isCursorVisible = true
            false
        }
        mView.search_edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // the clear button is only shown while there is text
                mView.search_imgbtn.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        })
        // Only IME_ACTION_SEARCH is consumed; other actions return false so their default handling
        // still runs.
        mView.search_edit.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                insertHistory(mView.search_edit.text.toString().trim())
                true
            } else {
                false
            }
        }
        mView.xuanze_hezuo_daren_text.setOnClickListener { }

        // Initial state: the selection row is visible, its icon and label are unselected, and the
        // other bottom bars are hidden.
        mView.quanxuan_layout_car.visibility = View.VISIBLE
        mView.quanxuan_text_car.text = getString(R.string.quanxuan_str)
        mView.quanxuan_text_car.isSelected = false
        mView.select_tip_img_quanxuan_car.isSelected = false
        mView.xuanze_daren_layout.visibility = View.GONE
        mView.bot_layout_daren.visibility = View.GONE

        mView.bianji_tip_text_daren.isSelected = false
        mView.bianji_tip_text_daren.text = getString(R.string.xuanze_str)
        mView.bianji_tip_text_daren.setOnClickListener {
            val bianjiStr = try {
                mView.bianji_tip_text_daren.text.toString()
            } catch (e: Exception) {
                ""
            }
            val bianji = getString(R.string.bianji_str)
        }
        // Toggles on the current state. With 3 items and 2 selected, isQuanxuan is false, so all 3
        // become selected and the label switches to qingkong_str. Pressed again, all 3 are
        // cleared.
        mView.quanxuan_layout_car.setOnClickListener {
            quanxuanOrClearAction(!isQuanxuan())
            setQuanxuanText()
        }
        mView.delete_text_car.setOnClickListener {
            requestDeleteData()
        }
    }

    /**
     * Stores the keyword in the inherited keyWord and reloads from page 1. An empty keyword is
     * sent as null by requestData, so it lists everything again.
     */
    internal fun insertHistory(keyword: String) {
        this.keyWord = keyword
        requestSearchData(true)
    }

    private fun isSingleSelect(): Boolean {
        return false
    }

    /**
     * In search mode the first load waits for a submitted keyword; otherwise the full-screen
     * loading state is shown and page 1 is requested.
     */
    override fun initData() {
        if (!isSearch) {
            showEmptyLoading()
            requestData(true)
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {
            return
        }
        isFirstResume = false
    }

    /**
     * Reloads page 1 behind the full-screen loading state.
     */
    override fun retry() {
        showEmptyLoading()
        requestData(true)
    }

    /**
     * Clearing isSearch ends the deferred-load mode. The loading indicator depends on state: with
     * an empty list, the empty-layout loading view; with data while visible, a loading dialog;
     * with data while hidden, none.
     */
    override fun requestSearchData(isFirst: Boolean) {
        isSearch = false
        if (!isInitRoot()) {
            return
        }
        if (mList.isEmpty()) {
            showEmptyLoading()
        } else if (isUserVisible()) {
            mContext.showDialogLoading(true)
        }
        requestData(isFirst)
    }

    //-------------初始化布局----------------
    internal fun initViewData(isFirst: Boolean, total: Int, data: ArrayList<DataInfoBean>) {
        // Advanced before the merge so the next load-more asks for the following page; after a
        // first-page load, requestData's callback overrides it with pageSize / 10 + 1.
        pageNum++
        val size = mList.size
        // size is the old count, taken before any clear. When appending it is the insert start: 10
        // existing items plus 10 new gives notifyItemRangeInserted(10, 10).
        if (isFirst) {
            mList.clear()
        }

        mList.addAll(data)
        if (isFirst) {
            mAdapter?.notifyDataSetChanged()
        } else {
            mAdapter?.notifyItemRangeInserted(size, data.size)
        }
        // Newly added items are unselected, so the label and the selected count are recomputed
        // after every merge.
        setQuanxuanText()
        calePrice()

        val isFromShenqingzhong = isFromShenqingzhong()
        if (isFromShenqingzhong) {
            if (mList.isEmpty()) {
                showEmptyNoDataView()
            }
        } else {
            if (mList.isEmpty()) {
                showEmptyNoDataView()
            }
        }
        // Paging stops when the list is empty, has reached the server total, or the page came back
        // empty. For example, with total 25, after three pages size is 25 >= 25, so load-more is
        // disabled.
        isLastPage = mList.isEmpty() || mList.size >= total || data.isEmpty()
        mView.srl.setEnableLoadMore(!isLastPage)
    }

    /**
     * True when at least one item in mList has isSelectBase set.
     */
    private fun isHasSelectData(): Boolean {
        var size = 0
        mList.forEach {
            if (it.isSelectBase) {
                size++
            }
        }
        return size > 0
    }

    /**
     * Returns a new list holding the same bean instances in display order, so changing a returned
     * bean changes the row in mList.
     */
    internal fun getSelectData(): ArrayList<DataInfoBean> {
        val list: ArrayList<DataInfoBean> = arrayListOf()
        mList.forEach {
            if (it.isSelectBase) {
                list.add(it)
            }
        }
        return list
    }

    /**
     * Delivered on the main thread because it touches views. It reloads from page 1 with a page
     * size covering everything paged so far, at least 20. With pageNum 4 after three pages, one
     * request of 40 is sent, and the callback then sets pageNum to 40 / 10 + 1 = 5.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: RefreshListEvent) {
        if (!isInitRoot()) {
            return
        }
        requestData(true, Math.max(pageNum, 2) * 10)
    }

    /**
     * isFirst resets paging to page 1, and load-more requests always use the default size of 10.
     */
    fun requestData(isFirst: Boolean, pageSize: Int = 10) {

        if (isFirst) {
            pageNum = 1
        }
        // An empty keyWord is sent as null, so no keyword is passed.
        BaseRequestUtil.requestApiList(BaseRequestUtil.httpApiGood.orderListShop(pageNum, keyWord.ifEmpty { null }, -1, pageSize),
                mContext, this, object : HttpObserver<ArrayList<DataInfoBean>>(mContext) {

            override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
                // The shared success handling runs before the merge. A response with null data
                // leaves the list and pageNum unchanged.
                BaseRequestUtil.nextInfoCommon(mContext, this@ShouhouShopListFragment, mView.srl, 0)
                val data = t.data
                if (data != null) {
                    initViewData(isFirst, t.total, data)
                    // Realigns pageNum with the amount actually loaded. Size 10 gives 2, the same
                    // as the increment in initViewData, while size 30 gives 4.
                    if (isFirst) {
                        pageNum = pageSize / 10 + 1
                    }
                }
            }

            // The shared error handling receives the same refresh layout as the success path.
            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext, this@ShouhouShopListFragment, errorInfo, mView.srl, 0)
            }
        })
    }

    private fun requestDeleteData() {
    }

    override fun onDestroy() {
        super.onDestroy()
        ExecutorObj.destroy()
    }

    /**
     * Sets every item's flag, rebinds all rows and updates the count. The label text is not
     * updated here, so callers run setQuanxuanText afterwards, as the click handler does.
     */
    internal fun quanxuanOrClearAction(isSelect: Boolean) {
        mList.forEach {
            it.isSelectBase = isSelect
        }
        mAdapter?.notifyDataSetChanged()
        calePrice()
    }

    internal fun deleteData() {
        requestDeleteData()
    }

    internal fun notifyDataSetChanged() {
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * Only resets the flags; the caller must notify the adapter and refresh the labels itself.
     */
    private fun clearSelect() {
        mList.forEach {
            it.isSelectBase = false
        }
    }

    /**
     * True only when no item is unselected. An empty list therefore returns true, which shows the
     * icon as selected and the label as qingkong_str.
     */
    private fun isQuanxuan(): Boolean {
        var isQuanxuan = true
        mList.forEach {
            if (!it.isSelectBase) {
                isQuanxuan = false
            }
        }
        return isQuanxuan
    }

    /**
     * The icon and the label share the selected state, and the label text follows the same flag.
     */
    private fun setQuanxuanText() {
        val quanxuan = isQuanxuan()
        mView.select_tip_img_quanxuan_car.isSelected = quanxuan
        mView.quanxuan_text_car.isSelected = quanxuan
        mView.quanxuan_text_car.text = getString(if (quanxuan) R.string.qingkong_str else R.string.quanxuan_str)
    }

    /**
     * Counts selected items and passes the count as a string to the format resource; 3 selected
     * items are formatted with "3".
     */
    private fun calePrice() {

        var selectNum = 0
        mList.forEach {
            if (it.isSelectBase) {
                selectNum++
            }
        }

        mView.yixuanze_good_num.text = getString(R.string.yixuanze_shangpin_num_f_str, selectNum.toString())
    }

    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean> {
        // With clipToPadding off, rows can draw into the padding area while scrolling.
        recyclerView.clipToPadding = false
        AppUtil.dp2px(10F).let {
            recyclerView.setPadding(0, 0, 0, 0)
        }

        // A 4dp gap between rows. The first row gets 0 so the list starts flush.
        val top = AppUtil.dp2px(4f)

        val adapter = object : BaseRecyclerAdapter<DataInfoBean>(R.layout.good_item_shouhou_shop_list, list) {
            // Padding is set for both cases on every bind, so a recycled view that was once row 0
            // regains its gap when reused lower down.
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) { val view = holder.itemView
                // spacing between items
                view.setPadding(view.paddingLeft, if (position == 0) 0 else top, view.paddingRight, view.paddingBottom)
            }
        }.apply {
            setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
                override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                }
            })
        }
        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        // A zero change duration makes item-change updates redraw without a cross-fade.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapter
        return adapter
    }

    /**
     * Shows a loading dialog, posts only the order id, and on success shows the server message and
     * reloads page 1. Unlike list loads, these order calls pass no refresh layout to the shared
     * handlers.
     */
    internal fun requestCancelData(bean: DataInfoBean, position: Int) {
        mContext.showDialogLoading(true)
        val shopInfo = BaseRequestBody.ShopInfo().apply {
            orderId = bean.id
        }
        BaseRequestUtil.requestApiAny(BaseRequestUtil.httpApiGood.orderCancelOrderShop(shopInfo), mContext, this,
                object : HttpObserver<Any>(mContext) {
                    override fun next(t: BaseResponse<Any>) {
                        BaseRequestUtil.nextInfoCommon(mContext, this@ShouhouShopListFragment, null, 1)
                        mContext.showToastCenterText(t.msg)
                        requestData(true)
                    }

                    override fun error(errorInfo: String?) {
                        BaseRequestUtil.errorInfoCommon(mContext, this@ShouhouShopListFragment, errorInfo, null, 1)
                    }
                })
    }

    /**
     * Sends the order id with the chosen address id. On success only the server message is shown;
     * the list is not reloaded.
     */
    internal fun requestUpdateOrderAddress(bean: DataInfoBean, addressId: String) {
        mContext.showDialogLoading(true)
        val shopInfo = BaseRequestBody.ShopInfo().apply {
            orderId = bean.id
            this.address = addressId
        }
        BaseRequestUtil.requestApiAny(BaseRequestUtil.httpApiGood.orderUpdateAddressShop(shopInfo), mContext, this,
                object : HttpObserver<Any>(mContext) {
                    override fun next(t: BaseResponse<Any>) {
                        BaseRequestUtil.nextInfoCommon(mContext, this@ShouhouShopListFragment, null, 1)
                        mContext.showToastCenterText(t.msg)
                    }

                    override fun error(errorInfo: String?) {
                        BaseRequestUtil.errorInfoCommon(mContext, this@ShouhouShopListFragment, errorInfo, null, 1)
                    }
                })
    }

    /**
     * postType is sent as shipCode and orderNo as shipSn; on success the list reloads from page 1.
     */
    internal fun requestOrderFahuo(bean: DataInfoBean, postType: String, orderNo: String) {
        mContext.showDialogLoading(true)
        val shopInfo = BaseRequestBody.ShopInfo().apply {
            orderId = bean.id
            shipCode = postType
            shipSn = orderNo
        }
        BaseRequestUtil.requestApiAny(BaseRequestUtil.httpApiGood.orderFahuoShop(shopInfo), mContext, this,
                object : HttpObserver<Any>(mContext) {
                    override fun next(t: BaseResponse<Any>) {
                        BaseRequestUtil.nextInfoCommon(mContext, this@ShouhouShopListFragment, null, 1)
                        mContext.showToastCenterText(t.msg)
                        requestData(true)
                    }

                    override fun error(errorInfo: String?) {
                        BaseRequestUtil.errorInfoCommon(mContext, this@ShouhouShopListFragment, errorInfo, null, 1)
                    }
                })
    }

    /**
     * Nothing is sent until the confirmation dialog is dismissed with isOk true. No loading dialog
     * is shown for this request, and on success page 1 is reloaded.
     */
    internal fun requestOrderQuerenshouhuoShop(bean: DataInfoBean) {
        val dialog = AppTipWhiteDialogFragment.newInstance(getString(R.string.queding_yishoudao_shangpin_str))
        dialog.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
            override fun onDismiss(isOk: Boolean) {
                if (!isOk) {
                    return
                }
                val shopInfo = BaseRequestBody.ShopInfo().apply {
                    orderId = bean.id
                }
                BaseRequestUtil.requestApiAny(BaseRequestUtil.httpApiGood.orderQuerenshouhuoShop(shopInfo), mContext, this@ShouhouShopListFragment, object : HttpObserver<Any>(mContext) {
                    override fun next(t: BaseResponse<Any>) {
                        BaseRequestUtil.nextInfoCommon(mContext, this@ShouhouShopListFragment, null, 1)
                        mContext.showToastCenterText(t.msg)
                        requestData(true)
                    }

                    override fun error(errorInfo: String?) {
                        BaseRequestUtil.errorInfoCommon(mContext, this@ShouhouShopListFragment, errorInfo, null, 1)
                    }
                })
            }
        }
        // The dialog is tagged with its class name in the activity's fragment manager.
        dialog.show(mContext.supportFragmentManager, AppTipWhiteDialogFragment::class.java.name)
    }

    /**
     * Horizontal strip of photo strings. Each item except the first gets a 4dp left gap, reset on
     * every bind just as in the main list.
     */
    internal fun initMainPhotoRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<String>
    ): BaseRecyclerAdapter<String> {
        recyclerView.clipToPadding = false
        recyclerView.setPadding(0, 0, 0, 0)

        val top = AppUtil.dp2px(4f)

        val adapter = object : BaseRecyclerAdapter<String>(R.layout.good_item_tuikuan_tip_photo, list) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) { val view = holder.itemView
                // spacing between photos
                view.setPadding(if (position == 0) 0 else top, view.paddingTop, view.paddingRight, view.paddingBottom)
            }
        }.apply {
            setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
                override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                }
            })
        }
        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapter
        return adapter
    }


}
