/*
 * Shows a vertical list of goods with a search box, pull-to-refresh, load-more and a multi-select
 * mode whose bottom bar offers select-all/clear and delete behind a confirmation dialog. Arguments
 * from newInstance are read in onCreate, and the root layout is built only once the fragment is
 * visible, either in onCreateView or later in setUserVisibleHint. Search, refresh, load-more,
 * retry and RefreshListEvent all end in requestData, which rebuilds mList, refreshes the adapter
 * and both selection labels, then calls BaseRequestUtil.nextInfoCommon. Selection is stored only
 * as each DataInfoBean's isSelectBase flag in mList, and the item checkboxes, select-all label,
 * count label and delete check all read that flag.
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

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.RefreshListEvent
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.util.setDrawable
import hzy.app.networklibrary.util.setRect
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.TextViewApp

import kotlinx.android.synthetic.main.good_fragment_jingxuan_good_list.view.*
import kotlinx.android.synthetic.main.good_item_jingxuan_good_list.view.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment

import kotlin.math.max

//精选商品列表
class JingxuanGoodListFragment : BaseFragment() {

    /**
     * Read from the arguments bundle in onCreate, and 0 when the key is absent.
     */
    private var entryType = 0
    private var objectId = 0
    /**
     * When true, initData skips the first load. requestSearchData sets it back to false.
     */
    private var isSearch = false//搜索才跳过首次请求

    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null//主体列表适配器
    /**
     * The same list object is handed to the adapter, so every change here must be followed by an
     * adapter notify call.
     */
    private val mList = ArrayList<DataInfoBean>()


    override fun getLayoutId(): Int {
        return R.layout.good_fragment_jingxuan_good_list
    }

    override fun getEmptyLayout(): View {
        // Depends on mView already being inflated, because the !! throws otherwise.
        return mView!!.findViewById<CustomSmartRefreshLayout>(R.id.srl)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            objectId = bundle.getInt("objectId")
            entryType = bundle.getInt("entryType")
            isSearch = bundle.getBoolean("isSearch")
        }
    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        // Scrolling and refreshing need the inflated children, so nothing happens until the root
        // layout exists.
        if (!isInitRoot()) return
        with(mView!!) {
            recycler_view.smoothScrollToPosition(0)
            // The header drag rate is set to 1 only for the autoRefresh(0) call and is put back to
            // 2.5 right after it.
            srl.setHeaderMaxDragRate(1f)
            srl.autoRefresh(0)
            srl.setHeaderMaxDragRate(2.5f)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView()) return

        // Builds the root layout the first time the fragment becomes visible after its view
        // exists. The isInitRoot check stops a second build.
        if (isVisibleToUser && !isInitRoot())
            initRootLayout()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // If the fragment is not visible yet, building is left to setUserVisibleHint.
        if (isUserVisible())
            initRootLayout()//初始化界面

        return mView
    }

    override fun initView(mView: View) {
        val mContext = mContext
        // Pull-to-refresh is on when isDisAllowRefresh returns false, which it always does here.
        ViewUtil.initSrlRecycler(mView.srl, mView.recycler_view, !isDisAllowRefresh())
        mAdapter = initMainRecyclerAdapter(mView.recycler_view, mList)

        // Pulling down reloads page one. Loading more asks for the next page with isFirst set to
        // false.
        mView.srl.setOnRefreshListener { requestData(true) }
        mView.srl.setOnLoadMoreListener { requestData(false) }

        mView.search_edit.hint = getString(R.string.sousuo_str)
        // Blocks emoji and limits the keyword to 100 characters.
        mView.search_edit.filters = arrayOf(AppUtil.getInputFilterEmoji(), InputFilter.LengthFilter(100))
        // The button and the hidden search_text do the same thing: hide the keyboard and search
        // the current text. isFastClick drops rapid repeat taps.
        mView.search_imgbtn.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            AppUtil.hideInput(mContext)
            insertHistory(mView.search_edit.text.toString())
        }
        mView.search_text.visibility = View.GONE
        mView.search_text.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            AppUtil.hideInput(mContext)
            insertHistory(mView.search_edit.text.toString())
        }
        // The listener returns false, so the EditText still handles the touch itself after setRect
        // sees it.
        mView.search_edit.setOnTouchListener { _, event ->
            setRect(mContext, mView.search_edit, event)
            false
        }
        mView.search_edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Redraws the input_delete drawable after each edit. When the field becomes empty, it
            // searches again with an empty keyword.
            override fun afterTextChanged(s: Editable?) {
                setDrawable(mContext, mContext, mView.search_edit, R.drawable.input_delete)
                if (s.isNullOrEmpty())
                    insertHistory("")
            }
        })
        // Only the IME search action starts a search. Returning false leaves the editor's default
        // handling in place.
        mView.search_edit.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                AppUtil.hideInput(mContext)
                insertHistory(mView.search_edit.text.toString())
            }
            false
        }
        mView.shangchuan_shangpin_text.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener

        }

        // Starting state: not in select mode, bottom bar hidden, upload entry shown, and
        // select-all unselected.
        with(mView) {
            quanxuan_layout_car.visibility = View.VISIBLE
            quanxuan_text_car.text =
                getString(R.string.quanxuan_str)
            quanxuan_text_car.isSelected = false
            select_tip_img_quanxuan_car.isSelected = false

            shangchuan_shangpin_layout.visibility = View.VISIBLE
            bot_layout_car.visibility = View.GONE
            bianji_tip_text.isSelected = false
            bianji_tip_text.text = getString(R.string.xuanze_str)
            bianji_tip_text.setOnClickListener {
                if (AppUtil.isFastClick()) return@setOnClickListener
                // bianji_tip_text.isSelected is the select-mode flag. The adapter shows item
                // checkboxes only while bot_layout_car is visible, so the notifyDataSetChanged at
                // the end rebinds every row to show or hide them.
                bianji_tip_text.isSelected = !bianji_tip_text.isSelected
                if (bianji_tip_text.isSelected) {
                    bianji_tip_text.text =
                        getString(R.string.quxiao_str)
                    quanxuan_layout_car.visibility = View.VISIBLE
                    delete_text_car.visibility = View.VISIBLE
                    shangchuan_shangpin_layout.visibility = View.GONE
                    bot_layout_car.visibility = View.VISIBLE
                    //多选
                } else {
                    bianji_tip_text.text =
                        getString(R.string.xuanze_str)
                    quanxuan_layout_car.visibility = View.VISIBLE
                    delete_text_car.visibility = View.VISIBLE
                    shangchuan_shangpin_layout.visibility = View.VISIBLE
                    bot_layout_car.visibility = View.GONE
                }
                notifyDataSetChanged()
            }
            quanxuan_layout_car.setOnClickListener {
                if (AppUtil.isFastClick()) return@setOnClickListener
                // The selected state of quanxuan_text_car is the select-all toggle. Tapping it
                // flips the label and the icon, then sets every item to match.
                if (quanxuan_text_car.isSelected) {
                    select_tip_img_quanxuan_car.isSelected = false
                    quanxuan_text_car.isSelected = false
                    quanxuan_text_car.text = getString(R.string.quanxuan_str)
                    quanxuanOrClearAction(false)
                } else {
                    quanxuan_text_car.isSelected = true
                    select_tip_img_quanxuan_car.isSelected = true
                    quanxuan_text_car.text = getString(R.string.qingkong_str)
                    quanxuanOrClearAction(true)
                }
            }
            delete_text_car.setOnClickListener {
                if (AppUtil.isFastClick()) return@setOnClickListener
                // The confirmation dialog opens only when at least one item is selected, and
                // confirming calls deleteData. With nothing selected, a toast appears instead.
                if (getSelectData().isNotEmpty()) {
                    val tip = getString(R.string.queding_shanchu_xuanzhong_shangpin_str)

                    val deleteTipDialog = AppTipWhiteDialogFragment.newInstance(tip)

                    deleteTipDialog.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                        override fun onConfirmClick() {
                            deleteData()
                        }
                    }
                    deleteTipDialog.show(
                        mContext.supportFragmentManager, AppTipWhiteDialogFragment::class.java.name
                    )
                } else {
                    mContext.showToast(getString(R.string.qingxuanze_shangpin_str))
                }
            }
        }
    }

    /**
     * Saves the keyword through setKeyWord and then reloads from page one through
     * requestSearchData.
     */
    internal fun insertHistory(content: String) {
        setKeyWord(content)
        requestSearchData(true)
    }

    override fun initData() {
        // A fragment created with isSearch true shows nothing and requests nothing here, and waits
        // for the first requestSearchData.
        if (!isSearch) {
            showEmptyLoading()
            requestData(true)
        }
    }

    private var isFirstResume = true //是否首次启动
    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) return
        isFirstResume = false
    }

    override fun retry() {
        // Shows the full loading view, then requests page one again.
        showEmptyLoading()
        requestData(true)
    }

    override fun requestSearchData(isFirst: Boolean) {
        // isSearch is cleared before the root check, so a search issued before the layout exists
        // still clears the skip flag.
        isSearch = false
        if (!isInitRoot()) return
        // An empty list gets the full empty-loading view. A list with content keeps it on screen
        // and shows a loading dialog over it, but only while the fragment is visible.
        if (mList.isEmpty())
            showEmptyLoading()
        else if (isUserVisible())
            mContext.showDialogLoading(true)

        requestData(isFirst)
    }

    private fun initViewData(isFirst: Boolean, total: Int, data: ArrayList<DataInfoBean>) {
        // pageNum counts pages already loaded. It goes up on every call, so a first load leaves it
        // at 2.
        pageNum++// 储存下一页数值
        if (isFirst) {//第一页
            mList.clear()
        }
        val preSize = mList.size
        mList.addAll(data)
        // A first page replaces everything, so the whole list is rebound. Later pages only
        // announce the inserted range starting at the old size.
        if (isFirst) {
            mAdapter?.notifyDataSetChanged()
        } else {
            mAdapter?.notifyItemRangeInserted(preSize, data.size)
        }
        if (mList.isEmpty()) {//没有数据
            showEmptyNoDataView()
        }
        // Example: total 25 with 10 per page gives sizes 10 and then 20, and the third page adds 5
        // to reach 25 ≥ 25, so load-more turns off. An empty page also ends paging.
        isLastPage = mList.isEmpty() || mList.size >= total || data.isEmpty()
        mView!!.srl.setEnableLoadMore(!isLastPage)//根据是否还有下一页打开或者关闭
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: RefreshListEvent) {
        if (!isInitRoot()) return
        // Reloads from page one with a page size that covers what was already loaded. pageNum 3
        // gives 30, while pageNum 0 or 1 still gives 20.
        requestData(true, max(pageNum, 2) * 10)
    }

    fun requestData(isFirst: Boolean, pageSize: Int = 10) {

        if (isFirst) {
            // Only a first-page request resets pageNum. Load-more keeps the current value.
            pageNum = 1
        }
        //填充占位数据
        mList.clear()
        (0..19).forEach { _ ->
            val b = DataInfoBean()
            // Whatever isFirst and pageSize are, mList is cleared and refilled with 20 new
            // DataInfoBean objects.
            mList.add(b)
        }
        mAdapter?.notifyDataSetChanged()
        // Refreshes the select-all label and the selected count from the rebuilt list before the
        // request helper runs.
        setQuanxuanText()
        calePrice()


        BaseRequestUtil.nextInfoCommon(mContext, this, mView!!.srl)
    }

    override fun onDestroy() {
        super.onDestroy()
        ExecutorObj.destroy()//结束线程池
    }

    //全选或清空
    internal fun quanxuanOrClearAction(isSelect: Boolean) {
        // Sets only the item flags and the count. Callers update the select-all label themselves.
        mList.forEach {
            it.isSelectBase = isSelect
        }
        mAdapter?.notifyDataSetChanged()
        calePrice()
    }

    private fun isHasSelectData(): Boolean {
        val selectNum = mList.filter { it.isSelectBase }.size
        return selectNum > 0
    }

    /**
     * Returns a new ArrayList of the selected items in list order, which is empty when nothing is
     * selected.
     */
    internal fun getSelectData(): ArrayList<DataInfoBean> {
        return mList.filter {
            it.isSelectBase
        }.toCollection(ArrayList())
    }

    internal fun deleteData() {
        requestDeleteData()
    }

    private fun requestDeleteData() {

    }

    internal fun notifyDataSetChanged() {
        mAdapter?.notifyDataSetChanged()
    }

    //清除选中状态
    private fun clearSelect() {
        mList.forEach {
            it.isSelectBase = false
        }
    }

    internal fun setQuanxuanText() {
        // Derives the select-all state from the data. An empty list counts as all selected (0 ==
        // 0), so the label shows the clear text.
        val isSelect = isQuanxuan()
        with(mView!!) {
            select_tip_img_quanxuan_car.isSelected = isSelect
            quanxuan_text_car.isSelected = isSelect
            quanxuan_text_car.text = getString(
                if (isSelect) R.string.qingkong_str
                else R.string.quanxuan_str
            )
        }
    }

    private fun isQuanxuan(): Boolean {
        val selectNum = mList.filter { it.isSelectBase }.size
        // With 20 items, 20 selected returns true and 19 selected returns false.
        return selectNum == mList.size
    }


    /**
     * 计算已选商品数量*/
    internal fun calePrice() {
        // Counts the selected items one by one. Three selected items put "3" into the
        // yixuanze_shangpin_num_f_str format.
        val selectData = mList.filter { it.isSelectBase }.toCollection(ArrayList())
        with(mView!!) {
            var totleNum = 0
            selectData.forEach {
                totleNum++
            }
            yixuanze_good_num.text =
                getString(R.string.yixuanze_shangpin_num_f_str, totleNum.toString())

        }

    }

    //获取当前列表的适配器
    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView, list: ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean> {

        // This local shadows the mAdapter field and is lateinit so row click handlers can use it.
        // It is assigned before any row is bound.
        lateinit var mAdapter: BaseRecyclerAdapter<DataInfoBean>
        recyclerView.clipToPadding = false
        AppUtil.dp2px(10f)
        recyclerView.setPadding(0, 0, 0, 0)

        // A 4dp value passed to setImageURLRound for every item image.
        val dimenCard = AppUtil.dp2px(4f)

        mAdapter = object : BaseRecyclerAdapter<DataInfoBean>(
            R.layout.good_item_jingxuan_good_list, list
        ) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder !is MainViewHolder) return
                with(holder.itemView) {
                    val itemData = list[position]
                    // Each row's checkbox follows select mode, which is read from the visibility
                    // of the bottom bar.
                    this.select_tip_img_good!!.visibility =
                        if (mView!!.bot_layout_car!!.visibility == View.VISIBLE) View.VISIBLE
                        else View.GONE
                    select_tip_img_good!!.isSelected = itemData.isSelectBase
                    // In single-select mode, tapping a selected item clears it, and tapping any
                    // other item clears all items first. isSingleSelect returns false, so a tap
                    // only toggles this item. Every path ends by rebinding all rows and refreshing
                    // both labels.
                    select_tip_img_good!!.setOnClickListener {
                        if (isSingleSelect()) {
                            if (itemData.isSelectBase)
                                itemData.isSelectBase = false
                            else {
                                list.forEach { it2 ->
                                    it2.isSelectBase = false
                                }
                                itemData.isSelectBase = true
                            }
                        } else
                            itemData.isSelectBase = !itemData.isSelectBase//选中状态处理
                        mAdapter.notifyDataSetChanged()
                        setQuanxuanText()
                        calePrice()
                    }
                    val photoRealList = AppUtil.getPhotoRealList(
                        "https://5b0988e595225.cdn.sohucs.com/images/20200117/8947fae834454a80bc0e3438889a1dfc.jpeg"
                    )
                    // Uses the first entry from getPhotoRealList, or default_placeholder when that
                    // list is empty.
                    if (photoRealList.isEmpty()) {
                        good_img.setImageURLRound(R.drawable.default_placeholder, dimenCard)
                    } else {
                        good_img.setImageURLRound(photoRealList[0], dimenCard)
                    }
                    name_text.text =
                        "商品名商品名"

                    //服务
                    auto_layout_good!!.removeAllViews()
                    // Recycled rows keep their old tags, so the container is emptied first.
                    // Otherwise tags would pile up on each bind.
                    val fuwuLists = arrayOf(
                        getString(R.string.qitian_wuliyou_str),
                        getString(R.string.yunfeixian_str)
                    )
                    fuwuLists.forEach {
                        // Empty strings add no tag, and the container is hidden when it ends up
                        // with no children.
                        if (it.isNotEmpty()) {
                            val layout = GoodFuwuLayout(mContext)
                            layout.findViewById<TextViewApp>(R.id.fuwu_text_good).text = it
                            auto_layout_good!!.addView(layout)
                        }
                    }
                    auto_layout_good.visibility =
                        if (auto_layout_good.childCount > 0) View.VISIBLE else View.GONE


                    yongjin_tip_text.text =
                        getString(R.string.yongjin_num_f_str, AppUtil.formatPrice(2.2))
                    price_text.text = AppUtil.formatPriceWithRmb(59.99)
                    yishou_num_text.text = getString(R.string.yishou_num_f_str, "200")

                    xiugai_yongjin_text.setOnClickListener {
                        if (AppUtil.isFastClick()) return@setOnClickListener
                        // The dialog receives this row's bean, not a copy taken from the list.
                        XiugaiYongjinDialogFragment.newInstance(itemData).show(
                            mContext.supportFragmentManager,
                            XiugaiYongjinDialogFragment::class.java.name
                        )
                    }

                }
            }
        }

        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
            }
        })

        val layoutManager = LinearLayoutManager(mContext).apply {
            orientation = LinearLayoutManager.VERTICAL
        }

        // A change duration of 0 removes the change animation, so the frequent full rebinds after
        // selection changes run without it.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = mAdapter
        return mAdapter
    }

    internal fun isSingleSelect(): Boolean {
        //是否单选
        val singleSelect = false
        return singleSelect
    }

    private fun isDisAllowRefresh(): Boolean {
        //是否禁止下拉刷新
        val isDisAllowRefresh = false
        return isDisAllowRefresh
    }


    companion object {
        /**
         * The bundle keys must match the strings read in onCreate, and missing arguments fall back
         * to 0, 0 and false.
         */
        fun newInstance(
            entryType: Int = 0,
            objectId: Int = 0,
            isSearch: Boolean = false //搜索才跳过首次请求
        ): JingxuanGoodListFragment {
            val fragment = JingxuanGoodListFragment()
            val bundle = Bundle()
            bundle.putInt("objectId", objectId)
            bundle.putInt("entryType", entryType)
            bundle.putBoolean("isSearch", isSearch)
            fragment.arguments = bundle
            return fragment
        }
    }
}
