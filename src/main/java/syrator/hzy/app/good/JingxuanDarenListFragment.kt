/*
 * Shows a vertical list of DataInfoBean rows, each holding its own nested vertical list built from
 * the row's goodsList, inside a refresh layout with pull-to-refresh, load-more, a search box and a
 * selection mode. Refresh, load-more, search actions, retry and RefreshListEvent all end in
 * requestData, which refills the shared mList and redraws the outer adapter. Selection lives on
 * each item's isSelectBase flag: the toggle, batch-set and delete handlers read or write that flag
 * across mList, then refresh the selected-count text. Root layout setup waits for visibility,
 * because onCreateView and setUserVisibleHint call initRootLayout only while the fragment is
 * visible, and several entry points return early until isInitRoot is set.
 */
package syrator.hzy.app.good

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment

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
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.util.setDrawable
import hzy.app.networklibrary.util.setRect
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.TextViewApp

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 精选达人列表
 * */

class JingxuanDarenListFragment : BaseFragment() {
    /**
     * Outer list adapter, null until initView assigns it, so every mAdapter?. call before then
     * does nothing.
     */
    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null
    /**
     * Read back from the "objectId" argument in onCreate; stays 0 when no arguments or no such key
     * exist.
     */
    private var objectId: Int = 0
    private var entryType: Int = 0

    /**
     * Hands the base class the refresh layout with id srl; mView must already be inflated whenever
     * this is called.
     */
    override fun getEmptyLayout(): View? {
        return mView.findViewById(R.id.srl)
    }

    /**
     * When true, initData skips the first automatic load; requestSearchData sets it back to false,
     * so it only holds back that first load.
     */
    private var isSearch: Boolean = false

    companion object {
        /**
         * Packs the three values under the same keys that onCreate reads; callers that omit them
         * get 0, 0 and false.
         */
        fun newInstance(
            entryType: Int = 0,
            objectId: Int = 0,
            isSearch: Boolean = false
        ): JingxuanDarenListFragment {
            val fragment = JingxuanDarenListFragment()
            val bundle = Bundle()
            bundle.putInt("objectId", objectId)
            bundle.putInt("entryType", entryType)
            bundle.putBoolean("isSearch", isSearch)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With null arguments the fields keep their defaults; a missing key also reads back as 0
        // or false.
        arguments?.let {
            this.objectId = it.getInt("objectId")
            entryType = it.getInt("entryType")
            isSearch = it.getBoolean("isSearch")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.good_fragment_jingxuan_daren_list
    }

    /**
     * Scrolls the list to the top and starts a refresh with no delay, lowering the header drag
     * rate to 1 for this automatic refresh and setting it to 2.5 afterwards for manual pulls.
     */
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot) return
        mView.findViewById<RecyclerView>(R.id.recycler_view).smoothScrollToPosition(0)
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(1f)
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).autoRefresh(0)
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(2.5f)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Does nothing until the base view is set up; after that the root layout is built once, on
        // the first time the fragment becomes visible.
        if (!isInitView) return
        if (isVisibleToUser) {
            if (!isInitRoot) {
                initRootLayout()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Builds the root layout here only when the fragment is already visible; otherwise
        // setUserVisibleHint builds it later.
        super.onCreateView(inflater, container, savedInstanceState)
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun initData() {
        // In search mode the list stays empty until a search action calls requestSearchData.
        if (!isSearch) {
            showEmptyLoading()
            requestData(true)
        }
    }

    /**
     * Always false, so initSrlRecycler below always gets true for its third argument.
     */
    private fun isDisAllowRefresh(): Boolean {
        return false
    }

    /**
     * Set to false by the first onResume that runs after the root layout exists.
     */
    private var isFirstResume = true

    override fun onResume() {
        super.onResume()
        if (!isInitRoot) return
        isFirstResume = false
    }

    override fun initView(mView: View) {
        ViewUtil.initSrlRecycler(
            mView.findViewById<CustomSmartRefreshLayout>(R.id.srl),
            mView.findViewById<RecyclerView>(R.id.recycler_view),
            !isDisAllowRefresh()
        )
        // mList is declared further down, but Kotlin runs all property initializers at
        // construction, so it is already a live list here and the adapter binds rows from it.
        mAdapter = initMainRecyclerAdapter(mView.findViewById(R.id.recycler_view), mList)
        // Pull-to-refresh restarts at page 1, while load-more appends through requestData(false).
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
            .setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    requestData(true)
                }
            })
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
            .setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    requestData(false)
                }
            })

        mView.findViewById<EditTextApp>(R.id.search_edit).hint = getString(R.string.sousuo_str)
        // Replaces any filters set in the layout with an emoji filter and a 100-character cap.
        mView.findViewById<EditTextApp>(R.id.search_edit).filters =
            arrayOf(AppUtil.getInputFilterEmoji(), InputFilter.LengthFilter(100))
        // The search button and the hidden search_text share one action: hide the keyboard and
        // search with the box's current text, after a fast-click check.
        mView.findViewById<ImageButton>(R.id.search_imgbtn)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (AppUtil.isFastClick()) return
                    AppUtil.hideInput(mContext)
                    insertHistory(mView.findViewById<EditTextApp>(R.id.search_edit).text.toString())
                }
            })
        mView.findViewById<TextViewApp>(R.id.search_text).visibility = View.GONE
        mView.findViewById<TextViewApp>(R.id.search_text)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (AppUtil.isFastClick()) return
                    AppUtil.hideInput(mContext)
                    insertHistory(mView.findViewById<EditTextApp>(R.id.search_edit).text.toString())
                }
            })
        // Returns false so the edit text still gets its normal touch handling after setRect sees
        // the event.
        mView.findViewById<EditTextApp>(R.id.search_edit)
            .setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent): Boolean {
                    mContext.setRect(mView.findViewById<EditTextApp>(R.id.search_edit), event)
                    return false
                }
            })
        mView.findViewById<EditTextApp>(R.id.search_edit)
            .addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                        // Runs on every edit, reapplying the input_delete drawable to the search
                        // box.
                        mContext.setDrawable(
                            mContext,
                            mView.findViewById<EditTextApp>(R.id.search_edit),
                            R.drawable.input_delete
                        )
                        if (s.isNullOrEmpty()) {//清空关键词时重新搜索
                            insertHistory("")
                        }
                    }
                }
            )
        // Only IME_ACTION_SEARCH triggers a search; returning false leaves the editor action
        // unconsumed.
        mView.findViewById<EditTextApp>(R.id.search_edit)
            .setOnEditorActionListener(
                { v, actionId, event ->
                    when (actionId) {
                        EditorInfo.IME_ACTION_SEARCH -> {
                            AppUtil.hideInput(mContext)
                            insertHistory(mView.findViewById<EditTextApp>(R.id.search_edit).text.toString())
                        }
                    }
                    false
                }
            )

        mView.findViewById<TextViewApp>(R.id.xuanze_hezuo_daren_text)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (AppUtil.isFastClick()) return

                }
            })

        // Initial bottom state: the quanxuan layout shows in its unselected form,
        // xuanze_daren_layout is visible, bot_layout_daren is hidden and the bianji text reads
        // xuanze_str.
        mView.findViewById<LinearLayout>(R.id.quanxuan_layout_car).visibility = View.VISIBLE
        mView.findViewById<TextViewApp>(R.id.quanxuan_text_car).text = getString(R.string.quanxuan_str)
        mView.findViewById<TextViewApp>(R.id.quanxuan_text_car).isSelected = false
        mView.findViewById<ImageView>(R.id.select_tip_img_quanxuan_car).isSelected = false
        mView.findViewById<LinearLayout>(R.id.xuanze_daren_layout).visibility = View.VISIBLE
        mView.findViewById<LinearLayout>(R.id.bot_layout_daren).visibility = View.GONE
        mView.findViewById<TextViewApp>(R.id.bianji_tip_text_daren).isSelected = false
        mView.findViewById<TextViewApp>(R.id.bianji_tip_text_daren).text = getString(R.string.xuanze_str)
        // Flips the bianji text's selected state. Selected shows quxiao_str, hides
        // xuanze_daren_layout and shows bot_layout_daren; unselected undoes that.
        // quanxuan_layout_car and delete_text_car end up visible either way, and every row is
        // rebound afterwards.
        mView.findViewById<TextViewApp>(R.id.bianji_tip_text_daren)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (AppUtil.isFastClick()) return
                    mView.findViewById<TextViewApp>(R.id.bianji_tip_text_daren).isSelected =
                        !mView.findViewById<TextViewApp>(R.id.bianji_tip_text_daren).isSelected
                    if (mView.findViewById<TextViewApp>(R.id.bianji_tip_text_daren).isSelected) {
                        mView.findViewById<TextViewApp>(R.id.bianji_tip_text_daren).text =
                            getString(R.string.quxiao_str)
                        mView.findViewById<LinearLayout>(R.id.quanxuan_layout_car).visibility = View.VISIBLE
                        mView.findViewById<TextViewApp>(R.id.delete_text_car).visibility = View.VISIBLE
                        mView.findViewById<LinearLayout>(R.id.xuanze_daren_layout).visibility = View.GONE
                        mView.findViewById<LinearLayout>(R.id.bot_layout_daren).visibility = View.VISIBLE
                    } else {
                        mView.findViewById<TextViewApp>(R.id.bianji_tip_text_daren).text =
                            getString(R.string.xuanze_str)
                        mView.findViewById<LinearLayout>(R.id.quanxuan_layout_car).visibility = View.VISIBLE
                        mView.findViewById<TextViewApp>(R.id.delete_text_car).visibility = View.VISIBLE
                        mView.findViewById<LinearLayout>(R.id.xuanze_daren_layout).visibility = View.VISIBLE
                        mView.findViewById<LinearLayout>(R.id.bot_layout_daren).visibility = View.GONE
                    }
                    notifyDataSetChanged()
                }
            })

        // The quanxuan text's selected state holds the current mode. For example, when it is
        // unselected a tap marks it selected, labels it qingkong_str and sets isSelectBase true on
        // every item; the next tap reverses all of this.
        mView.findViewById<LinearLayout>(R.id.quanxuan_layout_car)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (AppUtil.isFastClick()) return
                    if (mView.findViewById<TextViewApp>(R.id.quanxuan_text_car).isSelected) {
                        mView.findViewById<ImageView>(R.id.select_tip_img_quanxuan_car).isSelected = false
                        mView.findViewById<TextViewApp>(R.id.quanxuan_text_car).isSelected = false
                        mView.findViewById<TextViewApp>(R.id.quanxuan_text_car).text = getString(R.string.quanxuan_str)
                        quanxuanOrClearAction(false)
                    } else {
                        mView.findViewById<TextViewApp>(R.id.quanxuan_text_car).isSelected = true
                        mView.findViewById<ImageView>(R.id.select_tip_img_quanxuan_car).isSelected = true
                        mView.findViewById<TextViewApp>(R.id.quanxuan_text_car).text = getString(R.string.qingkong_str)
                        quanxuanOrClearAction(true)
                    }
                }
            })
        // With nothing selected only a toast appears; otherwise a confirmation dialog opens and
        // deleteData runs only from its confirm callback.
        mView.findViewById<TextViewApp>(R.id.delete_text_car)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (AppUtil.isFastClick()) return
                    if (getSelectData().isNotEmpty()) {
                        val tipDialogFragment =
                            AppTipWhiteDialogFragment.newInstance(getString(R.string.queding_shanchu_xuanzhong_shangpin_str))
                        tipDialogFragment.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                            override fun onConfirmClick() {
                                deleteData()
                            }
                        }
                        tipDialogFragment.show(
                            mContext.supportFragmentManager, AppTipWhiteDialogFragment::class.java.name
                        )
                    } else {
                        mContext.showToast(getString(R.string.qingxuanze_shangpin_str))
                    }
                }
            })

    }

    private fun isSingleSelect(): Boolean {
        return false
    }


    /**
     * Stores the word, which may be empty, in the inherited keyWord and reloads from the first
     * page.
     */
    fun insertHistory(word: String) {
        keyWord = word
        requestSearchData(true)
    }

    // 请求数据
    override fun retry() {
        // Shows the full loading state, then reloads from page 1.
        showEmptyLoading()
        requestData(true)
    }

    /**
     * isSearch is cleared before the isInitRoot check, so even a call that returns early ends
     * search mode. An empty list gets the full loading view; a non-empty one gets a loading
     * dialog, and only while the fragment is visible.
     */
    override fun requestSearchData(isFirst: Boolean) {
        isSearch = false
        if (!isInitRoot) return
        if (mList.isEmpty()) {
            showEmptyLoading()
        } else {
            if (isUserVisible()) {
                mContext.showDialogLoading(true)
            }
        }
        requestData(isFirst)
    }

    /**
     * Moves pageNum on by one per page, replaces the list when isFirst, and otherwise appends and
     * announces only the inserted range starting at the old size.
     */
    private fun initViewData(isFirst: Boolean, total: Int, data: ArrayList<DataInfoBean>) {
        pageNum++
        if (isFirst) {
            mList.clear()
        }
        val lastSize = mList.size
        mList.addAll(data)
        if (isFirst) {
            mAdapter?.notifyDataSetChanged()
        } else {
            mAdapter?.notifyItemRangeInserted(lastSize, data.size)
        }

        if (mList.isEmpty()) {
            showEmptyNoDataView()
        }
        // Paging ends on an empty list, on reaching total, or on an empty page. For example, with
        // total 25, a first page of 10 leaves load-more on; a later page of 5 brings the size to
        // 25 and turns it off. An empty page also stops paging while the size is still below
        // total.
        isLastPage = mList.isEmpty() || mList.size >= total || data.isNullOrEmpty()
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setEnableLoadMore(!isLastPage)
    }

    //刷新数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: RefreshListEvent) {
        if (!isInitRoot) return
        requestData(true, pageSize = Math.max(pageNum, 2) * 10)
    }

    /**
     * Single backing list for the outer adapter; every selection helper below walks it.
     */
    private val mList = ArrayList<DataInfoBean>()

    /**
     * @param isFirst 是否是刷新
     * @param pageSize 每页数量
     */
    fun requestData(isFirst: Boolean, pageSize: Int = 10) {
        // A first-page call resets pageNum and empties the list, then 20 new items are appended,
        // each with one goods entry. A non-first call therefore grows the list by 20.
        if (isFirst) pageNum = 1
        if (isFirst) mList.clear()
        for (i in 0..19) {
            mList.add(DataInfoBean().apply {
                goodsList.add(DataInfoBean())
            })
        }
        mAdapter?.notifyDataSetChanged()
        // Because new items start unselected, this resets the quanxuan label and the selected
        // count after every load.
        setQuanxuanText()
        calePrice()
        BaseRequestUtil.nextInfoCommon(mContext, this, mView.findViewById<CustomSmartRefreshLayout>(R.id.srl))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after the base class teardown.
        ExecutorObj.destroy()
    }

    /**
     * Sets every item's flag to the same value, rebinds all rows and updates the count; the
     * quanxuan label is left to the caller.
     */
    fun quanxuanOrClearAction(isSelect: Boolean) {
        for (i in 0 until mList.size) {
            val data = mList[i]
            if (data is DataInfoBean) {
                data.isSelectBase = isSelect
            }
        }
        mAdapter?.notifyDataSetChanged()
        calePrice()
    }

    /**
     * True as soon as at least one item in mList is selected; false for an empty list.
     */
    private fun isHasSelectData(): Boolean {
        var isHaveSelect = false
        var selectNum = 0
        for (data in mList) {
            if (data.isSelectBase) {
                selectNum++
            }
        }
        if (selectNum > 0) {
            isHaveSelect = true
        }
        return isHaveSelect
    }

    /**
     * Returns a new list holding the selected items themselves, in mList order; changes to its
     * elements show up in mList.
     */
    fun getSelectData(): ArrayList<DataInfoBean> {
        val datas = ArrayList<DataInfoBean>()
        for (data in mList) {
            if (data.isSelectBase) {
                datas.add(data)
            }
        }
        return datas
    }

    fun deleteData() {
        requestDeleteData()
    }

    private fun requestDeleteData() {
    }

    fun notifyDataSetChanged() {
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * Only resets the flags; the caller must notify the adapter and call calePrice to update the
     * screen.
     */
    private fun clearSelect() {
        for (i in 0 until mList.size) {
            val data = mList[i]
            if (data is DataInfoBean) {
                data.isSelectBase = false
            }
        }
    }

    /**
     * Keeps the image selection, the text selection and the label in step with whether every item
     * is selected.
     */
    private fun setQuanxuanText() {
        val isQuanxuanSelect = isQuanxuan()
        mView.findViewById<ImageView>(R.id.select_tip_img_quanxuan_car).isSelected = isQuanxuanSelect
        mView.findViewById<TextViewApp>(R.id.quanxuan_text_car).isSelected = isQuanxuanSelect
        mView.findViewById<TextViewApp>(R.id.quanxuan_text_car).text =
            getString(if (isQuanxuanSelect) R.string.qingkong_str else R.string.quanxuan_str)
    }

    /**
     * True only when every item is selected; an empty list yields true because the loop never
     * runs.
     */
    private fun isQuanxuan(): Boolean {
        var isQuanxuanSeleect = true
        for (data in mList) {
            if (!data.isSelectBase) {
                isQuanxuanSeleect = false
            }
        }
        return isQuanxuanSeleect
    }

    /**
     * Counts the selected items and formats that count into yixuanze_good_num; no price is
     * involved.
     */
    private fun calePrice() {
        var selectNum = 0
        for (data in mList) {
            if (data.isSelectBase) {
                selectNum++
            }
        }
        mView.findViewById<TextViewApp>(R.id.yixuanze_good_num).text =
            getString(R.string.yixuanze_shangpin_num_f_str, selectNum.toString())
    }

    /**
     * Each bind reads list[position] from the same list that was passed in, fills the header
     * image, name, ID, follower count and commission text from constant values, and wires the
     * xiugai button to open XiugaiYongjinDialogFragment for that row's item.
     */
    private fun initMainRecyclerAdapter(
        mRecyclerView: RecyclerView,
        list: ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean> {

        // Lets content draw under the padding, and the padding itself is set to zero.
        mRecyclerView.clipToPadding = false
        val padding4 = AppUtil.dp2px(10f)
        mRecyclerView.setPadding(0, 0, 0, 0)
        val radius = AppUtil.dp2px(4f)
        val adapter = object : BaseRecyclerAdapter<DataInfoBean>(
            R.layout.good_item_jingxuan_daren_list, list
        ) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(mHolder: RecyclerView.ViewHolder, position: Int) {
                val holder = mHolder as? MainViewHolder ?: return
                val itemView = holder.itemView
                val data = list[position]
                itemView.findViewById<CircleImageView>(R.id.header_icon_img_user).setCircleImageUrl(
                    "https://5b0988e595225.cdn.sohucs.com/images/20200117/8947fae834454a80bc0e3438889a1dfc.jpeg"
                )
                itemView.findViewById<TextViewApp>(R.id.name_text_user).text = "昵称"
                itemView.findViewById<TextViewApp>(R.id.id_text_user).text = "ID:123456"
                itemView.findViewById<TextViewApp>(R.id.fensi_num_text).text =
                    getString(R.string.fensi_num_f_str, 12.toString())
                itemView.findViewById<TextViewApp>(R.id.yongjin_tip_text).text = getString(
                    R.string.yongjin_num_f_str,
                    AppUtil.formatPrice(2.2)
                )
                itemView.findViewById<TextViewApp>(R.id.xiugai_yongjin_text)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            if (AppUtil.isFastClick()) return
                            val tipDialog = XiugaiYongjinDialogFragment.newInstance(data)
                            tipDialog.show(
                                mContext.supportFragmentManager,
                                XiugaiYongjinDialogFragment::class.java.name
                            )
                        }
                    })

                // Each bind builds a new adapter and layout manager for the row's nested goods
                // list, replacing whatever a recycled row held before.
                initMainGoodRecyclerAdapter(
                    itemView.findViewById<RecyclerView>(R.id.recycler_view_good),
                    data.goodsList
                )
            }
        }
        // Row taps are registered with an empty handler, so tapping a row does nothing.
        adapter.onItemClickListener =
            object : BaseRecyclerAdapter.OnItemClickListener {
                override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                }
            }
        val mLayoutManager = LinearLayoutManager(mContext)
        mLayoutManager.orientation = RecyclerView.VERTICAL
        // Turning off change animations keeps the frequent notifyDataSetChanged calls from
        // cross-fading rows; the animator may be null, hence the check.
        val animator = mRecyclerView.itemAnimator
        if (animator != null) animator.changeDuration = 0
        mRecyclerView.layoutManager = mLayoutManager
        mRecyclerView.adapter = adapter

        return adapter
    }

    /**
     * Sets up a nested goods list the same way as the outer one, binding a rounded image with a
     * 4dp radius plus a name, a price with the currency sign and a sold count for each entry of
     * the given list.
     */
    fun initMainGoodRecyclerAdapter(
        mRecyclerView: RecyclerView,
        list: ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean> {

        mRecyclerView.clipToPadding = false
        val padding4 = AppUtil.dp2px(10f)
        mRecyclerView.setPadding(0, 0, 0, 0)
        val radius = AppUtil.dp2px(4f)
        val adapter = object : BaseRecyclerAdapter<DataInfoBean>(
            R.layout.good_item_jingxuan_daren_good_list, list
        ) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(mHolder: RecyclerView.ViewHolder, position: Int) {
                val holder = mHolder as? MainViewHolder ?: return
                val itemView = holder.itemView
                val data = list[position]
                val images = AppUtil.getPhotoRealList(
                    "https://5b0988e595225.cdn.sohucs.com/images/20200117/8947fae834454a80bc0e3438889a1dfc.jpeg"
                )
                // Uses the first image that getPhotoRealList returns, or the default placeholder
                // drawable when it returns none.
                if (images.isNotEmpty()) {
                    itemView.findViewById<CircleImageView>(R.id.good_img).setImageURLRound(
                        images[0], radius
                    )
                } else {
                    itemView.findViewById<CircleImageView>(R.id.good_img).setImageURLRound(
                        R.drawable.default_placeholder, radius
                    )
                }
                itemView.findViewById<TextViewApp>(R.id.name_text).text = "商品名商品名"
                itemView.findViewById<TextViewApp>(R.id.price_text).text =
                    AppUtil.formatPriceWithRmb(59.99)
                itemView.findViewById<TextViewApp>(R.id.yishou_num_text).text =
                    getString(R.string.yishou_num_f_str, 200.toString())
            }
        }
        adapter.onItemClickListener =
            object : BaseRecyclerAdapter.OnItemClickListener {
                override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                }
            }
        val mLayoutManager = LinearLayoutManager(mContext)
        mLayoutManager.orientation = RecyclerView.VERTICAL
        val animator = mRecyclerView.itemAnimator
        if (animator != null) animator.changeDuration = 0
        mRecyclerView.layoutManager = mLayoutManager
        mRecyclerView.adapter = adapter

        return adapter
    }
}
