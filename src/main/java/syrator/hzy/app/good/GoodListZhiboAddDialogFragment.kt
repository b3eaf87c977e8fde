/*
 * Shows a dialog that loads the shop's goods categories and gives each one a
 * GoodListZhiboAddFragment page in a tabbed ViewPager, with a search box that feeds every page.
 * onCreate reads roomId and isCancel from the arguments. onCreateView then calls initData, which
 * shows the loading state and calls requestKindList; its success callback rebuilds mListKind and
 * calls initViewpager. Every search action calls insertHistory, which sets the keyword on each
 * page and reloads it. The isCancel flag decides whether an outside tap, the back key or a tap on
 * the top strip closes the dialog.
 */
package syrator.hzy.app.good

import android.app.Activity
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
import android.widget.EditText
import android.widget.ImageButton
import androidx.viewpager.widget.ViewPager
import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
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
import syrator.hzy.app.R
import org.jetbrains.anko.find

class GoodListZhiboAddDialogFragment : BaseDialogFragment() {
    companion object {
        /**
         * The bundle keys "isCancel" and "roomId" must match the keys onCreate reads; isCancel
         * defaults to true.
         */
        fun newInstance(
                roomId: String,
                isCancel: Boolean = true
        ) =
                GoodListZhiboAddDialogFragment().apply {
                    arguments = Bundle().apply {
                        putBoolean("isCancel", isCancel)
                        putString("roomId", roomId)
                    }
                }
    }

    override fun getLayoutId(): Int {
        return R.layout.good_fragment_dialog_good_list_zhibo_add
    }

    /**
     * When false, the back key is consumed and touches outside the dialog or on the top strip do
     * nothing.
     */
    private var isCancel = true

    /**
     * Passed unchanged to every page fragment; stays empty if the argument is missing.
     */
    private var roomId = ""

    /*分类*/
    private var mListKind = ArrayList<KindInfoBean>()
    /**
     * mList, titles and kindIds are parallel to mListKind: index i in each belongs to
     * mListKind[i], and initViewpager rebuilds all three together.
     */
    private val mList = ArrayList<BaseFragment>()
    private val titles = ArrayList<String>()
    private var mAdapter: FragmentAdapter? = null
    private val kindIds = ArrayList<Int>()

    override fun getEmptyLayout(): View? {
        return mView!!.findViewById(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, the defaults (true and "") are kept.
        if (null != arguments) {
            isCancel = arguments!!.getBoolean("isCancel")
            roomId = arguments!!.getString("roomId") ?: ""
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // isInitView and isInitRoot come from the base class, so this reload only runs after
        // initView and only while the root layout is not yet set up.
        if (!isInitView) return
        if (isUserVisible() && !isInitRoot) {
            initRootLayout()
            initData()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Set on both the host window and the dialog window, so the keyboard shows over the layout
        // without resizing or panning it.
        mContext.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        initRootLayout()
        initData()
        return mView
    }

    override fun initView(view: View) {
        LogUtil.show("========initview", "height")
        dialog?.setCanceledOnTouchOutside(isCancel)
        // Returns true for back when isCancel is false, which consumes the key; otherwise it
        // returns false so the default cancel still happens.
        dialog?.setOnKeyListener { dialog, keyCode, event -> if (keyCode == KeyEvent.KEYCODE_BACK) !isCancel else false }
        view.find<EditTextApp>(R.id.search_edit).hint = getString(R.string.sousuo_str)
        // Emoji input is filtered out and the text is capped at 100 characters.
        view.find<EditTextApp>(R.id.search_edit).setFilters(arrayOf<InputFilter>(AppUtil.getInputFilterEmoji(), InputFilter.LengthFilter(100)))
        view.find<ImageButton>(R.id.search_imgbtn).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            AppUtil.hideInput(mContext as Activity)
            insertHistory(view.find<EditTextApp>(R.id.search_edit).text.toString())
        }

        view.find<TextViewApp>(R.id.search_text).visibility = View.VISIBLE
        view.find<TextViewApp>(R.id.search_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            AppUtil.hideInput(mContext as Activity)
            insertHistory(view.find<EditTextApp>(R.id.search_edit).text.toString())
        }
        view.find<EditTextApp>(R.id.search_edit).setOnTouchListener { v, event ->
            mContext.setRect(
                    view.find<EditText>(R.id.search_edit),
                    event
            )
            // Returning false lets the EditText still handle the touch after setRect has seen it.
            false
        }
        /*输入框文字监听*/
        view.find<EditTextApp>(R.id.search_edit).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // The drawable is refreshed after every edit. When the text becomes empty, for example
            // after deleting the last character, every page is queried again with an empty
            // keyword.
            override fun afterTextChanged(s: Editable?) {
                //设置删除图片
                mContext.setDrawable(
                        mContext,
                        view.find<EditText>(R.id.search_edit),
                        R.drawable.input_delete
                )
                //判断是否删除完毕，删除完毕添加历史
                if (null == s || s.isEmpty()) {
                    insertHistory("")
                }
            }
        })
        view.find<EditText>(R.id.search_edit).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                AppUtil.hideInput(mContext as Activity)
                insertHistory(view.find<EditTextApp>(R.id.search_edit).text.toString())
            }
            // Returning false leaves the IME action unconsumed, so the default handling still
            // runs.
            false
        }
        view.find<View>(R.id.view_temp_comment_list).setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN
                    && isCancel) {
                // Dismisses on the first touch-down, but only when isCancel is true.
                dismiss()
            }
            false
        }
        // The strip is one fifth of the display height; for example, 2000 px gives 400 px.
        viewSetLayoutParamsWh(view.find<View>(R.id.view_temp_comment_list), ViewGroup.LayoutParams.MATCH_PARENT, AppUtil.getDisplayH() / 5)

    }

    /**
     * Stores nothing itself. It calls setKeyWord and requestSearchData(true) on each page, so it
     * does nothing before initViewpager has filled mList.
     */
    fun insertHistory(s: String) {
        for (item in mList) {
            item?.setKeyWord(s)
            item?.requestSearchData(true)
        }
    }


    override fun onStart() {
        super.onStart()
        // Clears all sticky EventBus events each time the dialog starts.
        EventBusUtil.removeAllSticky()
        setDialogHeight(AppUtil.getDisplayH())
    }

    private fun initData() {

        showEmptyLoading()
        requestKindList()
    }


    override fun onResume() {
        super.onResume()
        if (!isInitRoot) return
    }

    override fun retry() {
        showEmptyLoading()
        requestKindList()
    }

    private fun requestKindList() {
        // 全部 first, then the shop's own kinds, one page each.
        BaseRequestUtil.requestApiList(
                BaseRequestUtil.httpApiGood.getShopGoodFenleiList(null), mContext, this,
                object : HttpObserver<ArrayList<KindInfoBean>>(mContext) {
                    // Copies categoryName and categoryId into name and id, so the added 全部 entry
                    // and the server entries use the same fields. If data is null, only the 全部 tab
                    // is built.
                    override fun next(t: BaseResponse<ArrayList<KindInfoBean>>) {
                        BaseRequestUtil.nextInfoCommon(mContext, this@GoodListZhiboAddDialogFragment, null)
                        mListKind.clear()
                        val b1 = KindInfoBean()
                        b1.name = getString(R.string.quanbu_str)
                        mListKind.add(b1)
                        t.data?.forEach {
                            it.name = it.categoryName
                            it.id = it.categoryId
                            mListKind.add(it)
                        }
                        initViewpager()
                    }

                    // On failure the view pager is not rebuilt, so any earlier pages stay in
                    // place.
                    override fun error(errorInfo: String) {
                        BaseRequestUtil.errorInfoCommon(mContext, this@GoodListZhiboAddDialogFragment, errorInfo, null)
                    }
                })
    }


    /*设置viewpager*/
    private fun initViewpager() {
        // Clearing first keeps a retry or repeated load from appending duplicate pages and titles.
        mList.clear()
        titles.clear()
        kindIds.clear()
        for (item in mListKind) {
            titles.add(item.name)
            kindIds.add(item.id)
        }
        for (item in mListKind) {
            // Each page gets the same roomId and 1, plus its own category id.
            val f1 = syrator.hzy.app.good.GoodListZhiboAddFragment.newInstance(roomId, 1, item.id)
            mList.add(f1)
        }


        // Keeps every page's view alive when swiped away; for example, four categories give a
        // limit of 4.
        mView!!.find<ViewPager>(R.id.viewpager_good).offscreenPageLimit = mList.size
        // A new adapter is built on childFragmentManager because the pages are nested inside this
        // dialog fragment.
        mAdapter = FragmentAdapter(
                childFragmentManager,
                mList,
                titles
        )
        mView!!.find<ViewPager>(R.id.viewpager_good).adapter = mAdapter
        // The tab labels come from titles through the adapter.
        mView!!.find<XTabLayout>(R.id.tab_layout_good).setupWithViewPager(mView!!.find<ViewPager>(R.id.viewpager_good))
    }
}
