/*
 * A bottom dialog that lists a live room's goods as tabbed pages, one page per category, under a
 * shared search box. onCreate reads the room id and the cancellable flag from the arguments.
 * onCreateView then builds the root, shows the loading state and calls requestKindList. That
 * method rebuilds the category list and hands it to initViewpager, which creates one
 * GoodListZhibogzFragment per category. Every search path (button, hidden text, IME action,
 * cleared text) goes through insertHistory, which pushes the keyword to all pages in mList.
 */
package syrator.hzy.app.good

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.ImageButton
import androidx.viewpager.widget.ViewPager
import syrator.hzy.app.R
import syrator.hzy.app.common.ViewPagerActivity
import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseView
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.setDrawable
import hzy.app.networklibrary.util.setRect
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.xtablayout.XTabLayout

/**
 * Description:直播间商品列表弹窗，按分类分页并支持搜索
 */
class GoodListZhiboGzDialogFragment : BaseDialogFragment() {

    /**
     * Drives three behaviours together: cancelling on outside touch, whether the back key is
     * swallowed, and whether touching the top strip dismisses the dialog.
     */
    private var isCancel = true
    private var roomId = ""
    private var mAdapter: FragmentAdapter? = null

    companion object {
        fun newInstance(roomId: String, isCancel: Boolean = true): GoodListZhiboGzDialogFragment {
            val dialog = GoodListZhiboGzDialogFragment()
            val args = Bundle()
            args.putBoolean("isCancel", isCancel)
            args.putString("roomId", roomId)
            dialog.arguments = args
            return dialog
        }
    }

    override fun getEmptyLayout(): View = mView.findViewById(R.id.root_layout)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            // Bundle.getBoolean returns false for a missing key, so a dialog created without
            // newInstance cannot be cancelled.
            isCancel = getBoolean("isCancel")
            roomId = getString("roomId") ?: ""
        }

    }

    /**
     * Does nothing until the view exists, then builds the root and loads data only while
     * isInitRoot reports false.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView()) {
            return
        }

        if (isUserVisible() && !isInitRoot()) {
            initRootLayout()
            initData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // ADJUST_NOTHING is set on both the host window and the dialog window, so the keyboard
        // neither resizes nor pans the full-height layout.
        mContext.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        initRootLayout()
        initData()
        return mView
    }


    override fun getLayoutId() = R.layout.good_fragment_dialog_good_list_zhibo


    override fun initView(mView: View) {
        LogUtil.show("========initview", "height")
        dialog?.setCanceledOnTouchOutside(isCancel)
        // 不可取消时拦截返回键
        dialog?.setOnKeyListener { dialogInterface, i, keyEvent -> i == KeyEvent.KEYCODE_BACK && !isCancel }


        mView.findViewById<EditTextApp>(R.id.search_edit).apply {
            hint = getString(R.string.sousuo_str)
        }
        // Input is limited to 100 characters and passed through AppUtil.inputFilterEmoji.
        mView.findViewById<EditTextApp>(R.id.search_edit).apply {
            filters = arrayOf(AppUtil.inputFilterEmoji, InputFilter.LengthFilter(100))
        }

        mView.findViewById<ImageButton>(R.id.search_imgbtn).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            AppUtil.hideInput(mContext)
            val key = mView.findViewById<EditTextApp>(R.id.search_edit).text.toString()
            insertHistory(key)
        }

        mView.findViewById<TextViewApp>(R.id.search_text).run {
            // Hidden, yet wired to the same search action as the image button.
            visibility = View.GONE
            setOnClickListener {
                if (AppUtil.isFastClick()) return@setOnClickListener
                AppUtil.hideInput(mContext)
                val key = mView.findViewById<EditTextApp>(R.id.search_edit).text.toString()
                insertHistory(key)
            }
        }

        mView.findViewById<EditTextApp>(R.id.search_edit).run {
            setOnTouchListener { v, event ->
                setRect(mContext, this, event)
                // Returning false lets the EditText keep handling the touch itself.
                false
            }

            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    setDrawable(mContext, mContext, mView.findViewById<EditTextApp>(R.id.search_edit), R.drawable.input_delete)
                    // Clearing the box sends an empty keyword, so every page reloads without a
                    // filter.
                    if (s.isNullOrEmpty()) {
                        insertHistory("")
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            })
            setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    AppUtil.hideInput(mContext)
                    val key = mView.findViewById<EditTextApp>(R.id.search_edit).text.toString()
                    insertHistory(key)
                }
                // Returning false leaves the default IME handling in place after the search.
                false
            }
        }
        mView.findViewById<View>(R.id.view_temp_comment_list).setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN && isCancel) {
                dismiss()
            }
            false
        }
        // Width -1 is MATCH_PARENT; the height is a fifth of the display, e.g. 2000 px gives a 400
        // px dismiss strip.
        mView.findViewById<View>(R.id.view_temp_comment_list).viewSetLayoutParamsWh(-1, AppUtil.displayH / 5)

        mView.findViewById<TextViewApp>(R.id.dingdan_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            ViewPagerActivity.newInstance(mContext as Context, 25)
            // The dialog closes after opening the other screen so it does not stay over it.
            dismiss()
        }
        mView.findViewById<TextViewApp>(R.id.gouwuche_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            CarListActivity.newInstance(mContext)
            dismiss()
        }
    }

    /**
     * mListKind, mList, titles and kindIds are parallel: index i in each describes the same
     * category page.
     */
    lateinit private var mListKind: ArrayList<KindInfoBean>
    private val mList = ArrayList<BaseFragment>()
    private val titles = ArrayList<String>()
    private val kindIds = ArrayList<Int>()

    /**
     * Each page gets the keyword and is then asked to reload with true; because all pages are kept
     * alive, off-screen tabs are filtered too.
     */
    internal fun insertHistory(keyword: String) {
        mList.forEach {
            it?.setKeyWord(keyword)
            it?.requestSearchData(true)
        }
    }

    init {
        // Assigned at construction, so the lateinit list is always set before requestKindList or
        // initViewpager reads it.
        mListKind = ArrayList()

    }

    override fun onStart() {
        super.onStart()
        EventBusUtil.removeAllSticky()
        // Stretches the dialog to the full display height; the transparent top strip fills the
        // part above the list.
        setDialogHeight(AppUtil.displayH)

    }

    private fun initData() {

        showEmptyLoading()

        requestKindList()
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {
        }

    }

    /**
     * Repeats the same loading path as initData.
     */
    override fun retry() {
        showEmptyLoading()

        requestKindList()
    }

    private fun requestKindList() {
        BaseRequestUtil.nextInfoCommon(mContext, this, null)

        // The kind list is rebuilt from scratch, so retry and repeated loads never add duplicate
        // tabs: the room's goods (liveroom/getLiveRoomGoods) come in one "all" list.
        mListKind.clear()
        val kindBean = KindInfoBean().apply {
            name = getString(R.string.quanbu_str)
        }
        mListKind.add(kindBean)

        initViewpager()
    }


    private fun initViewpager() {
        // All three lists are cleared first, so a retry rebuilds the pages instead of appending a
        // second set.
        mList.clear()
        titles.clear()
        kindIds.clear()
        mListKind.forEach {
            titles.add(it.name)
            kindIds.add(it.id)
        }
        mListKind.forEach {
            // Each page gets the room id, the constant 1 and its category id from mListKind.
            GoodListZhibogzFragment.newInstance(roomId, 1, it.id).apply {

            }.let { mList.add(it) }
        }

        // Keeps every category page alive (the limit is the page count), so a keyword from
        // insertHistory reaches pages the user has not scrolled to yet.
        mView.findViewById<ViewPager>(R.id.viewpager_good).offscreenPageLimit = mList.size
        // childFragmentManager makes the pages children of this dialog, so they go away with it.
        mAdapter = FragmentAdapter(childFragmentManager, mList, titles)
        mView.findViewById<ViewPager>(R.id.viewpager_good).adapter = mAdapter
        // The tabs take their labels from the adapter, which was given the titles list.
        mView.findViewById<XTabLayout>(R.id.tab_layout_good).setupWithViewPager(mView.findViewById(R.id.viewpager_good))
    }

}
