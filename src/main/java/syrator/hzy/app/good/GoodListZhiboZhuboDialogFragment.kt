/*
 * Shows a room's goods in a dialog, with a search box and a tab strip over pages of goods lists.
 * Setup runs through initRootLayout() and initData(): requestKindList() builds a single local
 * "all" kind, and initViewpager() creates one GoodListZhiboZhuboFragment per kind. Search actions,
 * and clearing the box, call insertHistory(), which pushes the keyword into every page and asks
 * each one to reload. The isCancel argument controls three things: touches outside the dialog, the
 * back key, and taps on the top strip.
 */
package syrator.hzy.app.good

import android.content.DialogInterface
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
import android.widget.TextView

import syrator.hzy.app.R

import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.setDrawable
import hzy.app.networklibrary.util.setRect
import hzy.app.networklibrary.util.viewSetLayoutParamsWh

import kotlinx.android.synthetic.main.good_fragment_dialog_good_list_zhibo_zhubo.view.*

/**
 * @功能:主播商品列表对话框
 */
class GoodListZhiboZhuboDialogFragment : BaseDialogFragment() {
    // The empty, loading and retry states are drawn over root_layout, so mView must already be
    // inflated when the base class calls this.
    override fun getEmptyLayout(): View {
        return mView!!.root_layout
    }

    private var isCancel: Boolean = true
    private var roomId: String = ""

    companion object {
        /**
         * isCancel defaults to true. Both values go into the arguments bundle so they are restored
         * when the fragment is recreated.
         */
        fun newInstance(roomId: String, isCancel: Boolean = true): GoodListZhiboZhuboDialogFragment {
            val fragment = GoodListZhiboZhuboDialogFragment()
            val bundle = Bundle()
            bundle.putBoolean("isCancel", isCancel)
            bundle.putString("roomId", roomId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.also {
            // Bundle.getBoolean returns false for a missing key, so a bundle without "isCancel"
            // makes the dialog non-cancelable.
            this.isCancel = it.getBoolean("isCancel")
            // A missing room id becomes an empty string, so roomId is never null when passed to
            // the pages.
            this.roomId = it.getString("roomId") ?: ""
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView()) {
            return
        }

        // Setup runs here only when the page is visible and isInitRoot() reports that the root is
        // not yet initialised. onCreateView runs the same two calls.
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
        //弹出键盘时不调整内容区域
        mContext.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        // Both the host activity's window and the dialog's own window are set, since the dialog
        // draws in a separate window.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        initRootLayout()
        initData()
        return mView
    }

    override fun initView(mView: View) {
        LogUtil.show("========initview", "height")
        dialog?.setCanceledOnTouchOutside(isCancel)
        dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(di: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                // Returning true consumes the back key. With isCancel false, this keeps the dialog
                // open; with isCancel true, the key passes through and the dialog closes.
                return if (keyCode == KeyEvent.KEYCODE_BACK) {
                    //不可取消时拦截返回键
                    !isCancel
                } else {
                    false
                }
            }
        })
        mView.search_edit.hint = getString(R.string.sousuo_str)
        // Input goes through the emoji filter and is capped at 100 characters.
        mView.search_edit.filters = arrayOf(
                AppUtil.inputFilterEmoji,
                InputFilter.LengthFilter(100)
        )
        mView.search_imgbtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // isFastClick() drops rapid repeat taps, so one press does not start several
                // reloads.
                if (AppUtil.isFastClick()) return
                AppUtil.hideInput(mContext)
                val nameStr = mView.search_edit.text.toString()
                insertHistory(nameStr)
            }
        })
        // The search text button is hidden, but its listener stays attached in case the view is
        // shown again.
        mView.search_text.visibility = View.GONE
        mView.search_text.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (AppUtil.isFastClick()) return
                AppUtil.hideInput(mContext)
                val nameStr = mView.search_edit.text.toString()
                insertHistory(nameStr)
            }
        })
        mView.search_edit.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                mContext.setRect(mView.search_edit, event!!)
                // Returning false lets the EditText still handle the touch, for focus and cursor
                // placement.
                return false
            }
        })
        mView.search_edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                mContext.setDrawable(mContext, mView.search_edit, R.drawable.input_delete)
                // When the box becomes empty, every page reloads with an empty keyword. Clearing
                // the search therefore restores the unfiltered list without pressing search.
                if (s == null || s.isEmpty()) {
                    insertHistory("")
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        mView.search_edit.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                when (actionId) {
                    EditorInfo.IME_ACTION_SEARCH -> {
                        AppUtil.hideInput(mContext)
                        val nameStr = mView.search_edit.text.toString()
                        insertHistory(nameStr)
                    }
                }
                // The editor action is not consumed, so the keyboard's default handling still runs
                // after the search.
                return false
            }
        })
        mView.view_temp_comment_list.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        if (isCancel) {
                            dismiss()
                        }
                    }
                }
                return false
            }
        })
        // The strip is one fifth of the display height; for example, displayH 2000 gives a 400 px
        // strip. A touch-down on it closes the dialog only when it is cancelable.
        mView.view_temp_comment_list.viewSetLayoutParamsWh(ViewGroup.LayoutParams.MATCH_PARENT, AppUtil.displayH / 5)
        mView.add_shangpin_text.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (AppUtil.isFastClick()) return
                GoodListZhiboAddDialogFragment
                        .newInstance(roomId)
                        .show(mContext.supportFragmentManager, GoodListZhiboAddDialogFragment::class.java.name)
                // The add dialog is shown through the activity's fragment manager, so it stays up
                // after this dialog is dismissed.
                dismiss()//跳转关闭主播端
            }
        })
    }

    private var mAdapter: FragmentAdapter? = null

    // Each page gets the same keyword and a request with true, so all tabs stay filtered alike.
    fun insertHistory(keyword: String) {
        for (fragment in mList) {
            fragment?.keyWord = keyword
            fragment?.requestSearchData(true)
        }
    }

    override fun onStart() {
        super.onStart()
        // Sticky EventBus events are cleared each time the dialog starts. The dialog height is
        // then set to the full display height.
        EventBusUtil.removeAllSticky()
        setDialogHeight(AppUtil.displayH)
    }

    private fun initData() {
        // The loading view is shown before the list is built, and retry() repeats the same two
        // steps.
        showEmptyLoading()
        requestKindList()
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {

        }
    }

    override fun retry() {
        showEmptyLoading()
        requestKindList()
    }

    private fun requestKindList() {
        BaseRequestUtil.nextInfoCommon(mContext, this, null)
        // Cleared first so that retry rebuilds the tabs instead of appending more.
        mListKind.clear()//商品类型

        // The room's goods (liveroom/getLiveRoomGoods) come in one "all" list.
        val bean = KindInfoBean()
        // The single tab is labelled with the "all" string resource. Its id is the default from
        // KindInfoBean().
        bean.name = getString(R.string.quanbu_str)
        mListKind.add(bean)

        initViewpager()
    }

    private var mListKind = ArrayList<KindInfoBean>()
    private val mList = ArrayList<BaseFragment>()
    private val titles = ArrayList<String>()
    private val kindIds = ArrayList<Int>()

    private fun initViewpager() {
        // All three lists are cleared so that a rebuild replaces the pages instead of adding to
        // them.
        mList.clear()
        titles.clear()
        kindIds.clear()
        for (bean in mListKind) {
            titles.add(bean.name)
            kindIds.add(bean.id)
        }
        for (bean in mListKind) {
            // Each page gets the room id, the fixed value 1 and its kind's id.
            val fragment = GoodListZhiboZhuboFragment.newInstance(roomId, 1, bean.id)
            mList.add(fragment)
        }
        // Every kind page is kept alive, so insertHistory reaches all of them, not just the
        // visible page and its neighbours.
        mView!!.viewpager_good.offscreenPageLimit = mList.size
        // childFragmentManager is used because the pages are nested inside this dialog fragment.
        mAdapter = FragmentAdapter(childFragmentManager, mList, titles)
        mView!!.viewpager_good.adapter = mAdapter
        // The tab labels come from the adapter's titles, which are in the same order as mList.
        mView!!.tab_layout_good.setupWithViewPager(mView!!.viewpager_good)
    }

    override fun getLayoutId(): Int {
        return R.layout.good_fragment_dialog_good_list_zhibo_zhubo
    }
}
