/*
 * Shows a panel with two tabs of live-room link-up lists: a list of requests and a list of
 * invitations, each a child fragment held in a ViewPager with its own tab. A search bar above the
 * tabs passes the typed keyword to every child list, and each one reloads with it. The root setup
 * is put off until the fragment is visible and runs once, guarded by the base-class flags
 * isInitView and isInitRoot. The settings icon opens a settings dialog, and the close icon asks
 * for confirmation before it sends a status update for the room; both paths can dismiss the
 * enclosing LianmaishenqingListDialogFragment.
 */
package syrator.hzy.app.zhibo

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.setDrawable
import hzy.app.networklibrary.util.setRect
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.xtablayout.XTabLayout

/**
 * 连麦申请列表 2个filter
 */
class LianmaishenqingTabFragment : BaseFragment() {

    /**
     * Room id from the arguments; it is passed to both child lists, the settings dialog and the
     * status request, and it stays empty if the argument is absent.
     */
    private var zhiboRoomId = ""
    private lateinit var mFragment: LianmaishenqingListFragment
    private lateinit var mFragmentComment: LianmaiYaoqingListFragment
    private lateinit var mAdapter: FragmentAdapter

    /**
     * Cleared on the first onResume after root init; nothing else reads it.
     */
    private var isFirstResume = true

    override fun getEmptyLayout(): View {
        return mView!!.findViewById(R.id.root_layout)
    }

    companion object {
        const val ENTRY_TYPE_NORMAL = 0
        /**
         * Packs the arguments into a Bundle so they survive fragment re-creation; onCreate reads
         * them back under the same keys.
         */
        fun newInstance(zhiboRoomId: String, entryType: Int = ENTRY_TYPE_NORMAL, isSearch: Boolean = false): LianmaishenqingTabFragment {
            val args = Bundle()
            val fragment = LianmaishenqingTabFragment()
            args.putString("zhiboRoomId", zhiboRoomId)
            args.putInt("entryType", entryType)
            args.putBoolean("isSearch", isSearch)

            fragment.arguments = args
            return fragment
        }
    }

    private var entryType = ENTRY_TYPE_NORMAL
    private var isSearch = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getInt and getBoolean fall back to 0 and false when a key is missing, which match
            // ENTRY_TYPE_NORMAL and not-search.
            entryType = it.getInt("entryType")
            zhiboRoomId = it.getString("zhiboRoomId") ?: ""
            isSearch = it.getBoolean("isSearch")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Builds the root only if the fragment is already visible; otherwise setUserVisibleHint or
        // onHiddenChanged does it later.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView!!
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Visibility callbacks can arrive before onCreateView has made the view, so they do
        // nothing until isInitView is set.
        if (isInitView == false) {
            return
        }
        //显示可见状态
        if (isUserVisible() && isInitRoot == false) {
            initRootLayout()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Same guard as in setUserVisibleHint, for fragments shown or hidden through a transaction
        // rather than a pager.
        if (isInitView == false) {
            return
        }
        //显示可见状态
        if (isUserVisible() && isInitRoot == false) {
            initRootLayout()
        }
    }

    override fun initView(mView: View) {
        val tabLayoutDongtai = mView.findViewById<XTabLayout>(R.id.tab_layout_dongtai)
        tabLayoutDongtai.visibility = View.VISIBLE
        val searchTipLayout = mView.findViewById<LinearLayout>(R.id.search_tip_layout)
        searchTipLayout.visibility = View.GONE

        val searchEdit = mView.findViewById<EditTextApp>(R.id.search_edit)
        searchEdit.hint = getString(R.string.sousuo_str)
        val searchEdit2 = mView.findViewById<EditTextApp>(R.id.search_edit)
        // Blocks emoji and caps the keyword at 100 characters before any of it reaches the child
        // lists.
        searchEdit2.filters = arrayOf(AppUtil.inputFilterEmoji, InputFilter.LengthFilter(100))

        val searchImgbtn = mView.findViewById<ImageButton>(R.id.search_imgbtn)
        searchImgbtn.setOnClickListener {
            // Debounces rapid taps so one search does not start two reloads on every child list.
            if (AppUtil.isFastClick) return@setOnClickListener
            AppUtil.hideInput(mContext as Activity)
            val s = mView.findViewById<EditTextApp>(R.id.search_edit).text.toString()
            insertHistory(s)
        }

        val searchText = mView.findViewById<TextViewApp>(R.id.search_text)
        searchText.visibility = View.VISIBLE
        searchText.setOnClickListener {
            if (AppUtil.isFastClick) return@setOnClickListener
            AppUtil.hideInput(mContext as Activity)
            val s = mView.findViewById<EditTextApp>(R.id.search_edit).text.toString()
            insertHistory(s)
        }
        // Returns false so the touch still reaches the EditText's own handling, such as focus and
        // cursor placement.
        mView.findViewById<EditTextApp>(R.id.search_edit).setOnTouchListener(View.OnTouchListener { v, event ->
            val searchEdit1 = mView.findViewById<EditTextApp>(R.id.search_edit)
            setRect(mContext, searchEdit1, event)
            false
        })

        searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val context = mContext as Context
                setDrawable(mContext, context, mView.findViewById<EditTextApp>(R.id.search_edit),
                        R.drawable.input_delete)
                // Only an emptied box triggers a reload here; non-empty text waits for an explicit
                // search. For example, deleting "ab" down to "" calls insertHistory("") and both
                // lists reload unfiltered.
                if (s != null && !s.isEmpty()) {
                    return
                }
                insertHistory("")
            }
        })
        // Runs the search from the keyboard's search key; returning false lets the IME go on with
        // its default action.
        searchEdit.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                AppUtil.hideInput(mContext as Activity)
                val s = mView.findViewById<EditTextApp>(R.id.search_edit).text.toString()
                insertHistory(s)
            }
            false
        })

        val lianmai_sousuo_img = mView.findViewById<ImageView>(R.id.lianmai_sousuo_img)
        lianmai_sousuo_img.setOnClickListener {
            if (AppUtil.isFastClick) return@setOnClickListener
            // Toggles the search bar, which initView starts out as GONE.
            val visibility: Int = mView.findViewById<LinearLayout>(R.id.search_tip_layout).visibility
            if (visibility != View.VISIBLE) {
                mView.findViewById<LinearLayout>(R.id.search_tip_layout).visibility = View.VISIBLE
            } else {
                mView.findViewById<LinearLayout>(R.id.search_tip_layout).visibility = View.GONE
            }
        }


        val lianmai_shezih_img = mView.findViewById<ImageView>(R.id.lianmai_shezih_img)
        lianmai_shezih_img.setOnClickListener {
            if (AppUtil.isFastClick) return@setOnClickListener
            val fragment = LianmaiSettingDialogFragment.newInstance(zhiboRoomId)
            // Shown through the activity's fragment manager, so the settings dialog is not a child
            // of the parent dialog that is dismissed just below.
            fragment.show(mContext.supportFragmentManager, LianmaiSettingDialogFragment::class.java.name)

            //关闭申请列表弹窗
            if (parentFragment is LianmaishenqingListDialogFragment) {
                val parent = parentFragment as LianmaishenqingListDialogFragment
                parent.setClearAlpha(false)
                parent.dismiss()
            }
        }

        val lianmai_guanbi_img = mView.findViewById<ImageView>(R.id.lianmai_guanbi_img)
        lianmai_guanbi_img.setOnClickListener {
            if (AppUtil.isFastClick) return@setOnClickListener
            // The request is sent only from onConfirmClick, so cancelling the tip dialog changes
            // nothing on the server.
            val appTipDialogFragment = AppTipWhiteDialogFragment.newInstance("确定关闭连线吗？")
            appTipDialogFragment.setClearAlpha(false)
            appTipDialogFragment.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick() {
                    requestUpdateLianmaiStatus()
                }
            }
            appTipDialogFragment.show(mContext.supportFragmentManager, AppTipWhiteDialogFragment::class.java.name)
        }
    }

    fun requestUpdateLianmaiStatus() {
        showDialogLoading(true)
        // Sends the room id with status value 0 and shows a loading dialog until either callback
        // hides it.
        BaseRequestUtil.requestApiAny(BaseRequestUtil.httpApi.updateLianmaiStatus(zhiboRoomId, 0), mContext, this,
                object : HttpObserver<Any>(mContext) {
                    override fun next(t: BaseResponse<Any>) {
                        // The response can arrive after the fragment is detached; it then skips
                        // all UI work, including parentFragment, which would be null.
                        if (activity == null || !isAdded) return
                        BaseRequestUtil.nextInfoCommon(mContext, this@LianmaishenqingTabFragment, null, 1)
                        showDialogLoading(false)

                        // On success the enclosing list dialog, if it is the parent, is closed as
                        // well.
                        if (parentFragment is LianmaishenqingListDialogFragment) {
                            (parentFragment as LianmaishenqingListDialogFragment).dismiss()
                        }
                    }

                    override fun error(errorInfo: String?) {
                        if (activity == null || !isAdded) return
                        showDialogLoading(false)
                        BaseRequestUtil.errorInfoCommon(mContext, this@LianmaishenqingTabFragment, errorInfo, null, 1)
                    }
                })
    }

    //把关键词交给各个子列表重新搜索
    private fun insertHistory(keyword: String) {
        // Sets the keyword on every child and forces a fresh request, so both tabs always show
        // results for the same keyword.
        for (base in mList) {
            base.keyWord = keyword
            base.requestSearchData(true)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.zhibo_fragment_lianmai_shenqing_tab
    }

    override fun initData() {
        initViewpager()
    }

    override fun onResume() {
        super.onResume()
        if (isInitRoot == false) return
        if (isFirstResume) {
            isFirstResume = false
            return;
        }
    }

    /**
     * Holds the pages in tab order, index 0 for requests and index 1 for invitations, matching the
     * titles list; insertHistory walks it.
     */
    private val mList: MutableList<BaseFragment> = ArrayList()
    private fun initViewpager() {
        // Cleared first so that a repeated initData does not append a second pair of children.
        mList.clear()
        val titles: MutableList<String> = ArrayList()
        titles.add("申请消息")
        titles.add("邀请连接")

        mFragment = LianmaishenqingListFragment.newInstance(zhiboRoomId)
        mList.add(mFragment)
        mFragmentComment = LianmaiYaoqingListFragment.newInstance(zhiboRoomId)
        mList.add(mFragmentComment)
        // With 2 pages this keeps the page not on screen alive, so requestSearchData from
        // insertHistory reaches a live fragment on both tabs.
        mView!!.findViewById<ViewPager>(R.id.viewpager_dongtai_tab).offscreenPageLimit = mList.size
        // Uses childFragmentManager so the pages belong to this fragment and are removed with it.
        mAdapter = FragmentAdapter(childFragmentManager, mList, titles)
        mView!!.findViewById<ViewPager>(R.id.viewpager_dongtai_tab).adapter = mAdapter
        // Builds the tabs from the adapter's titles and keeps the tab selection in step with
        // swipes.
        mView!!.findViewById<XTabLayout>(R.id.tab_layout_dongtai).setupWithViewPager(
                mView!!.findViewById<ViewPager>(R.id.viewpager_dongtai_tab))
    }

    fun setUnreadNumComment(unReadNum: Int) {
    }

    fun setUnreadNumDianzan(unReadNum: Int) {
    }

}
