/*
 * Shows, as a bottom dialog, the list of pending applications for the room given by objectId, and
 * lets the current user apply or withdraw their own application. Loading always fires two
 * independent requests. One fills the shared mList behind the RecyclerView and the title count.
 * The other decides whether the apply button or the withdraw button is shown. Both buttons start
 * invisible until that second answer arrives. Every network callback first checks that the
 * fragment is still attached before it touches views. Search input, retry and visibility changes
 * all funnel into requestData, so any of them reloads both requests.
 */
package syrator.hzy.app.chatroom

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import syrator.hzy.app.mine.UserInfoActivity
import syrator.hzy.app.util.RefreshCareInfoEvent

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EditTextUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.setDrawable
import hzy.app.networklibrary.util.setRect
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.headerrecycler.LinearItemDecoration

/**
 * 描述：等待上拍列表
 */
class PaipaiShenqingListDengdaiDialogFragment : BaseDialogFragment() {
    /**
     * Read from arguments in onCreate; when false, outside taps, taps on the blank area and the
     * back key all leave the dialog open.
     */
    private var isCancel: Boolean = true
    /**
     * Room identifier, sent as chatRoomId or as the path value in every request below.
     */
    private var objectId: Int = 0
    var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null
    /**
     * Gates initData; requestSearchData resets it to false before reloading.
     */
    private var isSearch = false
    private var isFirstResume = true

    /**
     * Backing list handed to the adapter by reference, so it is only cleared, refilled or trimmed
     * in place and followed by notifyDataSetChanged.
     */
    val mList = arrayListOf<DataInfoBean>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the defaults above stay: cancellable and objectId 0; newInstance
        // always supplies both keys.
        arguments?.let { bundle ->
            isCancel = bundle.getBoolean("isCancel")
            objectId = bundle.getInt("objectId")
        }
    }

    override fun getEmptyLayout(): View? {
        return mView?.findViewById(R.id.content_info_layout)
    }

    /**
     * Lazy path for use inside a pager: once views exist, the first visible call that finds the
     * root not yet initialised builds it and starts loading.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView()) {
            return
        }
        //viewpager第一次可见的时候请求刷新
        if (isUserVisible() && !isInitRoot()) {//在可见的情况下，并没有初始化，则初始化对象
            initRootLayout()//初始化界面，再加载RootView
            initData()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        //软键盘窗口
        val window = mContext.window
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }
        val dialog = dialog
        dialog?.let {
            val window = it.window
            window?.let { w ->
                w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            }
        }
        // Outside a pager the dialog builds its root and starts both requests right away, before
        // onStart sizes the window.
        initRootLayout()
        initData()
        return mView
    }

    override fun onResume() {
        super.onResume()
        isFirstResume = false
    }

    override fun initView(mView: View) {
        LogUtil.show("========initview", "height")
        // Takes effect only because the dialog already exists by the time initView runs.
        dialog?.setCanceledOnTouchOutside(isCancel)
        dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                // Returning true consumes BACK, so a non-cancellable dialog ignores it; any other
                // key, or BACK when cancellable, falls through to the default handling.
                return if (keyCode == KeyEvent.KEYCODE_BACK && !isCancel) {
                    true
                } else {
                    false
                }
            }
        })
        //触摸空白区域关闭弹窗
        mView.findViewById<View>(R.id.view_temp_comment_list).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    if (isCancel) {
                        dismiss()
                    }
                }
                // Returns false even after dismissing, so the touch still reaches the views
                // underneath.
                return false
            }
        })
        // Both action buttons stay hidden until requestShenqingWode reports whether the user
        // already has an application.
        mView.findViewById<LinearLayout>(R.id.confirm_text).visibility = View.INVISIBLE
        mView.findViewById<LinearLayout>(R.id.cancel_layout).visibility = View.INVISIBLE
        mView.findViewById<LinearLayout>(R.id.confirm_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (AppUtil.isFastClick()) {
                    return
                }
                // The follow-up dialog is shown on the activity's fragment manager before this one
                // dismisses, so it does not depend on this fragment staying alive.
                PaipaiShezhiDialogFragment.newInstance(objectId).show(mContext.supportFragmentManager, PaipaiShezhiDialogFragment::class.java.name)
                dismiss()
            }
        })
        mView.findViewById<LinearLayout>(R.id.cancel_layout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (AppUtil.isFastClick()) {
                    return
                }
                // The withdraw request is sent only from the confirm callback of the tip dialog;
                // dismissing the tip sends nothing.
                AppTipWhiteDialogFragment.newInstance("确定取消上拍申请吗？").apply {
                    setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                        override fun onConfirmClick() {
                            requestQuxiaoShenqing()
                        }
                    })
                }.show(mContext.supportFragmentManager, AppTipWhiteDialogFragment::class.java.name)
            }
        })
        //列表
        val recyclerView = mView.findViewById<RecyclerView>(R.id.recycler_view)
        // Keeps the adapter so network callbacks can notify it after changing mList.
        mAdapter = initMainRecyclerAdapter(recyclerView, mList)
        mView.findViewById<ImageView>(R.id.cancel_img).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (AppUtil.isFastClick()) {
                    return
                }
                dismiss()
            }
        })
        //输入框
        val editText = mView.findViewById<EditTextApp>(R.id.search_edit)
        //过滤非法字符表情
        editText.filters = arrayOf<InputFilter>(AppUtil.inputFilterEmoji, InputFilter.LengthFilter(50))
        mView.findViewById<ImageButton>(R.id.search_imgbtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (AppUtil.isFastClick()) {
                    return
                }
                // Closes the keyboard through both helpers, then reloads with the current text;
                // the search text view and the IME search action below repeat this same sequence.
                AppUtil.hideInput(mContext)
                EditTextUtil.hideSoft(mContext, mView.findViewById(R.id.search_edit))
                insertHistory(mView.findViewById<EditTextApp>(R.id.search_edit).text.toString())
            }
        })
        mView.findViewById<TextViewApp>(R.id.search_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (AppUtil.isFastClick()) {
                    return
                }
                AppUtil.hideInput(mContext)
                EditTextUtil.hideSoft(mContext, mView.findViewById(R.id.search_edit))
                insertHistory(mView.findViewById<EditTextApp>(R.id.search_edit).text.toString())
            }
        })
        //点击显示X
        mView.findViewById<EditTextApp>(R.id.search_edit).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                mContext.setRect(mView.findViewById(R.id.search_edit), event)//点击输入框图标设置位置
                return false
            }
        })
        mView.findViewById<EditTextApp>(R.id.search_edit).addTextChangedListener(object : TextWatcher {
            // Refreshes the clear icon on every change. Clearing the field, for example by
            // deleting the last character, immediately reloads with an empty keyword.
            override fun afterTextChanged(s: Editable?) {
                mContext.setDrawable(mContext, mView.findViewById(R.id.search_edit), R.drawable.input_delete)
                if (null == s || s.isEmpty()) {
                    insertHistory("")
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        mView.findViewById<EditTextApp>(R.id.search_edit).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the IME search action triggers a reload. Returning false leaves the
                // editor's default action handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    AppUtil.hideInput(mContext)
                    EditTextUtil.hideSoft(mContext, mView.findViewById(R.id.search_edit))
                    insertHistory(mView.findViewById<EditTextApp>(R.id.search_edit).text.toString())
                }
                return false
            }
        })

    }

    /**
     * 取消上拍申请
     */
    fun requestQuxiaoShenqing() {
        // The loading overlay is closed in both callbacks, but only while the fragment is still
        // attached.
        showDialogLoading(true)
        val chat = BaseRequestBody.ChatRoomInfo()
        chat.chatRoomId = objectId?.toString() ?: ""
        BaseRequestUtil.requestApiAny(BaseRequestUtil.httpApi.quxiaoShangpaiShenqingPaipai(chat), mContext, this,
                object : HttpObserver<Any>(mContext) {
                    override fun next(t: BaseResponse<Any>) {
                        // A response that arrives after the dialog is gone is dropped, so no view
                        // or toast is touched on a detached fragment.
                        if (activity != null && isAdded) {
                            showDialogLoading(false)
                            // Passes the shared success handling with page 1; the server message
                            // is then toasted and the dialog closes.
                            BaseRequestUtil.nextInfoCommon(mContext, this@PaipaiShenqingListDengdaiDialogFragment, null,
                                    1)
                            mContext.showToastCenterText(t.msg)
                            dismiss()
                        }

                    }

                    override fun error(errorInfo: String?) {
                        if (activity != null && isAdded) {
                            showDialogLoading(false)
                            BaseRequestUtil.errorInfoCommon(mContext, this@PaipaiShenqingListDengdaiDialogFragment, errorInfo,
                                    null, 1)
                        }
                    }
                })
    }

    //是否正在处理
    var isChuliing = false

    /**
     * 处理上拍申请
     */
    private fun requestChuliShenqing(status: Int, position: Int, userId: Int) {
        // Re-entry guard: while one decision request is in flight, further calls return at once.
        // The flag is cleared in both callbacks.
        if (isChuliing) {
            return
        }
        isChuliing = true
        showDialogLoading(true)
        val chat = BaseRequestBody.ChatRoomInfo()
        chat.chatRoomId = objectId?.toString() ?: ""
        // The request carries room id, target user id and status, all as strings.
        chat.toUserId = userId?.toString() ?: ""
        chat.status = status?.toString() ?: ""
        BaseRequestUtil.requestApiAny(BaseRequestUtil.httpApi.chuliPaipaiShenqing(chat), mContext, this,
                object : HttpObserver<Any>(mContext) {
                    override fun next(t: BaseResponse<Any>) {
                        if (activity != null && isAdded) {
                            isChuliing = false
                            showDialogLoading(false)
                            BaseRequestUtil.nextInfoCommon(mContext, this@PaipaiShenqingListDengdaiDialogFragment, null,
                                    1)
                            //刷新列表
                            mContext.showToastCenterText(t.msg)
                            // Drops the handled row locally instead of reloading. For example,
                            // with 3 rows, handling position 1 leaves 2, and the title becomes
                            // "等待上拍 2". If it becomes 0, the empty view is shown.
                            mList.removeAt(position)
                            mAdapter?.notifyDataSetChanged()
                            mView.findViewById<TextViewApp>(R.id.title_text).text = "等待上拍 ${mList?.size}"
                            if (mList.isEmpty()) {//空数据显示空
                                showEmptyNoDataView()
                            }
                            //刷新页面
                            if (status == 1) {//同意去上拍
                                // After an accept the dialog closes. After any other status it
                                // stays open and posts RefreshCareInfoEvent so other screens
                                // reload.
                                dismiss()
                            } else {//拒绝
                                //刷新列表信息
                                EventBusUtil.post(RefreshCareInfoEvent())
                            }
                        }

                    }

                    override fun error(errorInfo: String?) {
                        if (activity != null && isAdded) {
                            isChuliing = false
                            showDialogLoading(false)
                            BaseRequestUtil.errorInfoCommon(mContext, this@PaipaiShenqingListDengdaiDialogFragment, errorInfo,
                                    null, 1)
                        }
                    }
                })
    }

    /**
     * 设置关键词并搜索
     */
    fun insertHistory(keyword: String) {
        //插入关键词
        setKeyWord(keyword)
        // Always reloads from page 1 after storing the keyword.
        requestSearchData(true)
    }

    override fun onStart() {
        super.onStart()
        //设置基本
        setDialogHeight(AppUtil.getRealFullScreenContentHeight(), Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT,
                R.style.AnimToUp, 0, 0, true)
        //主布局内容高度
        mView.findViewById<LinearLayout>(R.id.root_layout).post(object : Runnable {
            override fun run() {
                // Read inside post so it runs after the layout pass, when root_layout has its
                // measured height. The window then shrinks from the full-screen height set just
                // above to fit the content.
                val rootHeight = mView.findViewById<LinearLayout>(R.id.root_layout).height
                setDialogHeight(rootHeight, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, R.style.AnimToUp,
                        0, 0, true)
            }
        })
    }


    private fun initData() {
        // Shows the loading placeholder and requests data only when no search reload is pending.
        if (!isSearch) {
            showEmptyLoading()//没有数据的时候才显示没有数据的界面
            requestData()
        }
    }

    /**
     * 再加载
     */
    override fun retry() {
        // Triggered from the empty or error view; it shows the loading placeholder again and
        // repeats both requests.
        showEmptyLoading()
        requestData()
    }


    override fun requestSearchData(isFirst: Boolean) {
        // Does nothing until the root layout exists. The user still sees a reload, though: the
        // placeholder when the list is empty, or the overlay when rows are visible and the page is
        // shown.
        isSearch = false
        if (!isInitRoot()) {
            return
        }
        // Chooses the loading indicator: the full placeholder when there is nothing to keep,
        // otherwise the overlay over the current rows.
        if (mList.isEmpty()) {
            showEmptyLoading()
        } else if (isUserVisible()) {
            showDialogLoading(true)
        }
        requestData(isFirst)
    }

    /**
     * 自己申请展示
     *
     */
    private fun requestShenqingWode() {
        // Only the outcome drives the buttons: non-null data means the user already applied, so
        // withdraw is shown; otherwise apply is shown.
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.getPaipaiShenqingInfoWode(objectId), mContext, this,
                object : HttpObserver<DataInfoBean>(mContext) {
                    override fun next(t: BaseResponse<DataInfoBean>) {
                        if (activity != null && isAdded) {
                            if (t.data != null) {
                                mView.findViewById<LinearLayout>(R.id.confirm_text).visibility = View.INVISIBLE
                                mView.findViewById<LinearLayout>(R.id.cancel_layout).visibility = View.VISIBLE
                            } else {
                                mView.findViewById<LinearLayout>(R.id.confirm_text).visibility = View.VISIBLE
                                mView.findViewById<LinearLayout>(R.id.cancel_layout).visibility = View.INVISIBLE
                            }
                        }
                    }

                    override fun error(errorInfo: String?) {
                        if (activity != null && isAdded) {
                            // On failure the apply button is shown, as when no application exists.
                            mView.findViewById<LinearLayout>(R.id.confirm_text).visibility = View.VISIBLE
                            mView.findViewById<LinearLayout>(R.id.cancel_layout).visibility = View.INVISIBLE
                        }
                    }
                })

    }

    /**
     * 开始请求初始化数据
     */
    private fun requestData(isFirst: Boolean = true) {
        // Resets paging only for a first load. Both requests below are fired without waiting, so
        // their answers may arrive in either order.
        if (isFirst) {
            setPageNum(1)
        }
        requestShenqingWode()
        requestGuanxiConfigList()
    }

    /**
     * 等待上拍申请列表
     *
     */
    private fun requestGuanxiConfigList() {
        BaseRequestUtil.requestApiList(BaseRequestUtil.httpApi.getPaipaiShenqingList(objectId), mContext, this,
                object : HttpObserver<ArrayList<DataInfoBean>>(mContext) {
                    override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
                        if (activity != null && isAdded) {
                            // The shared success handler runs even when data is null. In that case
                            // mList, the rows and the title keep their previous contents.
                            BaseRequestUtil.nextInfoCommon(mContext, this@PaipaiShenqingListDengdaiDialogFragment, null)
                            // Replaces the whole list rather than appending. The title then shows
                            // the new size, for example "等待上拍 5" for five rows.
                            t.data?.let {
                                mList.clear()
                                mList.addAll(it)
                                //更新列表
                                mAdapter?.notifyDataSetChanged()
                                mView.findViewById<TextViewApp>(R.id.title_text).text = "等待上拍 ${mList?.size}"
                                if (mList.isEmpty()) {//空数据显示空
                                    showEmptyNoDataView()
                                }
                            }
                        }
                    }

                    override fun error(errorInfo: String?) {
                        if (activity != null && isAdded) {
                            BaseRequestUtil.nextInfoCommon(mContext, this@PaipaiShenqingListDengdaiDialogFragment, null)
                            // A failed list load toasts the error and closes the dialog instead of
                            // showing a retry state.
                            mContext.showToastCenterText(errorInfo)
                            dismiss()
                        }
                    }
                })
    }

    /**
     * 设置列表适配器数据
     */
    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<DataInfoBean>): BaseRecyclerAdapter<DataInfoBean> {
        //列表
        recyclerView.clipToPadding = false
        // Zero padding with clipToPadding off lets rows reach the sheet edges.
        recyclerView.setPadding(0, 0, 0, 0)
        val mAdapter = object : BaseRecyclerAdapter<DataInfoBean>(R.layout.chatroom_item_paipai_shenqing_list_dengdai, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val itemView = holder.itemView
                    // Reads from the same list object given to the adapter, which is mList, so a
                    // position maps directly to a row.
                    val bean = list[position]
                    // Shows the pm value, or blank when it is null.
                    itemView.findViewById<TextViewApp>(R.id.position_text).text = bean.pm?.toString() ?: ""
                    bean.sendUserInfo?.let { user ->
                        itemView.findViewById<CircleImageView>(R.id.header_icon_img).setCircleImageUrl(user.headIcon)
                        itemView.findViewById<TextViewApp>(R.id.name_text).text = user.nickname ?: ""
                        // The selected state marks sex 1, so a selector on the name view can style
                        // it. Without sendUserInfo the avatar and name keep whatever the recycled
                        // view held.
                        itemView.findViewById<TextViewApp>(R.id.name_text).isSelected = (user.sex == 1)
                    }
                }
            }
        }
        //动作
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) {
                    return
                }
                val bean = list[position]
                // Opens the profile of the applicant's sendUserId, then closes the dialog.
                UserInfoActivity.newInstance(mContext, bean.sendUserId)
                dismiss()
            }
        })

        //列表设置
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        //下划线
        recyclerView.addItemDecoration(LinearItemDecoration.Builder(mContext).setSpan(R.dimen.dp_05).setLeftPadding(R.dimen.dp_12)
                .setRightPadding(R.dimen.dp_12).setShowLastLine(false)
                .setColorResource(R.color.gray_e1).build())
        //设置不会影响刷新
        recyclerView.itemAnimator?.changeDuration = 0
        // The zero change duration set just above stops the default change animation from fading
        // rows when the data is refreshed.
        recyclerView.layoutManager = layoutManager
        //适配器
        recyclerView.adapter = mAdapter
        return mAdapter
    }

    companion object {
        /**
         * Builds the fragment with its arguments; callers that omit isCancel get a dialog that
         * closes on outside taps and BACK.
         */
        fun newInstance(objectId: Int, isCancel: Boolean = true): PaipaiShenqingListDengdaiDialogFragment {
            val fragment = PaipaiShenqingListDengdaiDialogFragment()
            val bundle = Bundle()
            bundle.putBoolean("isCancel", isCancel)
            bundle.putInt("objectId", objectId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * 根据Layout布局设置显示界面
     */
    override fun getLayoutId(): Int {
        // Supplies the layout that holds every view id looked up in this fragment.
        return R.layout.chatroom_fragment_dialog_paipai_shenqing_list_dengdai
    }
}
