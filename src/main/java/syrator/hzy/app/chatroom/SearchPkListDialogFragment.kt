/*
 * Shows a bottom-sheet dialog that lists people from a paged server query, filters them by
 * keyword, and sends an invite request from each row. Arguments are read in onCreate, and initView
 * wires the search box, the refresh layout and the adapter. Every search entry point stores
 * keyWord and calls requestSearchData, which calls requestData; its response goes to initViewData,
 * which fills mList, the same list the adapter reads, and starts a one-second timer. Each tick
 * lowers djs on rows of type 0 or 1 and triggers a "countTime" partial rebind. Row buttons call
 * requestYaoqingPk, and a websocket event with push type 105 reloads page one.
 */
package syrator.hzy.app.chatroom

import android.app.Activity
import android.content.Context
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
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import syrator.hzy.app.websocket.WebSocketChatRoomEventLts

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EditTextUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.TimerUtil
import hzy.app.networklibrary.util.setDrawable
import hzy.app.networklibrary.util.setRect
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.headerrecycler.LinearItemDecoration

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Extends BaseDialogFragment, which supplies mView, mContext, pageNum, lastPage, keyWord and the
 * loading and empty-view helpers used below.
 */
class SearchPkListDialogFragment : BaseDialogFragment() {


    /**
     * Looked up through mView each time, so this returns null until the layout has been inflated.
     */
    override fun getEmptyLayout(): View? =
        mView?.findViewById<LinearLayout>(R.id.content_info_layout)

    companion object {
        // Stores every value in the arguments Bundle so it survives recreation. onCreate reads the
        // same four keys, so any renamed key must change in both places.
        fun newInstance(objectId: Int, pkId: Int, pkType: Int, isCancel: Boolean = true): SearchPkListDialogFragment {
            val fragment = SearchPkListDialogFragment()
            val bundle = Bundle()
            bundle.putBoolean("isCancel", isCancel)
            bundle.putInt("objectId", objectId)
            bundle.putInt("pkType", pkType)
            bundle.putInt("pkId", pkId)
            fragment.setArguments(bundle)
            return fragment
        }
    }

    /**
     * One flag controls three ways of closing: touching outside the dialog, the back key
     * (initView) and a tap on view_temp_comment_list.
     */
    private var isCancel = true

    private var objectId = 0

    /**
     * Sent as pkId only when it is not 0, and overwritten by the kaiqiPkOuter2v2 response.
     */
    internal var pkId = 0

    /**
     * Decides which request requestYaoqingPk sends. Values 2 and 3 also show the
     * yaoqing_zudui_text button and allow the in-progress row display.
     */
    internal var pkType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            // When there are no arguments, the fields keep their defaults: isCancel true and the
            // ids 0.
            isCancel = bundle.getBoolean("isCancel")
            objectId = bundle.getInt("objectId")
            pkType = bundle.getInt("pkType")
            pkId = bundle.getInt("pkId")

        }
    }

    /**
     * Does nothing until the view exists. After that it builds the root and calls initData the
     * first time the fragment is visible with no root built.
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

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Sets the mode on both the host activity's window and the dialog's window, so the soft
        // keyboard neither resizes nor pans either layout.
        mContext?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        initRootLayout()
        initData()
        return mView
    }

    private var isFirstResume: Boolean = true

    override fun onResume() {
        super.onResume()
        if (isFirstResume) {
            isFirstResume = false
        }
    }

    /**
     * Created in initView, restarted by initViewData after each non-empty load, and cancelled in
     * onDestroyAct.
     */
    private var timerUtilTimeDjs: TimerUtil? = null

    /**
     * Each tick runs only once the root exists. timeDjs is clamped at 0, but a row's djs is only
     * lowered and never clamped here. Rows leave the countdown when a bind sees djs at or below 0
     * and sets their type to -1. Example: a row of type 1 with djs 3 shows 2, 1, then the
     * no-answer text on the third tick, and is skipped from then on. The whole range is notified
     * with the "countTime" payload, so only the partial bind path runs.
     */
    private fun initTimeUtilDjs() {
        timerUtilTimeDjs = TimerUtil(object : TimerUtil.TimerListener {
            override fun periodTime() {
                if (isInitRoot()) {
                    timeDjs--
                    if (timeDjs <= 0) {
                        timeDjs = 0
                    }
                    if (mList.isNotEmpty()) {
                        for (bean in mList) {
                            if (bean.type == 0 || bean.type == 1) {
                                bean.djs = bean.djs - 1
                            }
                        }
                        mAdapter?.notifyItemRangeChanged(0, mList.size, "countTime")
                    }
                }
            }
        })
    }


    private var timeDjs = 0

    /**
     * Cancels first, so repeated page loads never stack a second timer. mContext must be an
     * Activity for the cast to succeed.
     */
    private fun startTimeUtilDjs() {
        cancelTimeUtilDjs()
        val delayDuration = requestTimeDelayDurationDjs
        val periodDuration = requestTimePeriodDurationDjs
        timerUtilTimeDjs?.startTimer(mContext as Activity, delayDuration, periodDuration)
    }

    private fun cancelTimeUtilDjs() {
        timerUtilTimeDjs?.cancelTime()
    }

    /**
     * Stops ticks from touching the list and adapter after the host is torn down.
     */
    override fun onDestroyAct() {
        cancelTimeUtilDjs()
    }

    override fun initView(mView: View) {
        initTimeUtilDjs()
        LogUtil.show("========initview", "height")
        // With isCancel false, the back key is consumed by returning true, and outside touches are
        // ignored.
        dialog?.setCanceledOnTouchOutside(isCancel)
        dialog?.setOnKeyListener(DialogInterface.OnKeyListener { di, i, event ->
            if (if (i == KeyEvent.KEYCODE_BACK) !isCancel else false) { //点击返回取消键
                return@OnKeyListener true
            }
            false
        })
        // Uses the smaller of 600dp and the full-screen content height. Example: at a density of
        // 3, 600dp is 1800px; with 1700px of content height, 1700 is used.
        viewSetLayoutParamsWh(mView.findViewById(R.id.content_tip_layout_height), width = ViewGroup.LayoutParams.MATCH_PARENT, height = Math.min(AppUtil.dp2px(600f), AppUtil.realFullScreenContentHeight))
        val srl = mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
        // Pull-to-refresh restarts at page 1. Load-more asks for the current pageNum, which
        // initViewData has already advanced.
        srl.setOnRefreshListener { requestData(isFirst = true) }
        srl.setOnLoadMoreListener { requestData(isFirst = false) }
        // Dismisses on ACTION_DOWN when cancellable and returns false, so the touch still reaches
        // the rest of the view.
        mView.findViewById<View>(R.id.view_temp_comment_list)?.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                if (isCancel) {
                    dismiss()
                }
            }
            false
        }

        val recyclerView = mView.findViewById<RecyclerView>(R.id.recycler_view)
        // The adapter holds mList itself, so every change to mList below must be followed by a
        // matching notify call.
        mAdapter = initMainRecyclerAdapter(recyclerView, mList)

        mView.findViewById<ImageView>(R.id.cancel_img)?.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            dismiss()
        }

        val editText = mView.findViewById<EditTextApp>(R.id.search_edit)
        // Blocks emoji and limits input to 50 characters.
        editText.filters = arrayOf(AppUtil.inputFilterEmoji, InputFilter.LengthFilter(50))
        // The search button, search_text and the IME search action all do the same thing: hide the
        // keyboard, then search with the current text.
        mView.findViewById<ImageButton>(R.id.search_imgbtn).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            AppUtil.hideInput(mContext as Activity)
            EditTextUtil.hideSoft(mContext as Context, mView.findViewById<EditTextApp>(R.id.search_edit))
            val content = mView.findViewById<EditTextApp>(R.id.search_edit).text.toString()
            insertHistory(content)
        }
        mView.findViewById<TextViewApp>(R.id.search_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            AppUtil.hideInput(mContext as Activity)
            EditTextUtil.hideSoft(mContext as Context, mView.findViewById<EditText>(R.id.search_edit))
            val content = mView.findViewById<EditText>(R.id.search_edit).text.toString()
            insertHistory(content)
        }
        // Returns false, so the EditText still gets its normal focus and cursor handling after
        // setRect.
        mView.findViewById<EditTextApp>(R.id.search_edit).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                setRect(mContext, mView.findViewById<EditText>(R.id.search_edit), event)
                return false
            }
        })
        mView.findViewById<EditTextApp>(R.id.search_edit).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(arg0: CharSequence?, arg1: Int, arg2: Int, arg3: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Re-applies the delete drawable after each edit. When the text is cleared, the search
            // reruns with an empty keyword, which requestData sends as null.
            override fun afterTextChanged(s: Editable?) {
                setDrawable(mContext, mContext as Context, mView.findViewById<EditText>(R.id.search_edit), R.drawable.input_delete)
                if (s == null || s.isEmpty()) {
                    insertHistory("")
                }
            }

        })
        // Returns false even for the search action, so the editor's default handling still runs.
        mView.findViewById<EditTextApp>(R.id.search_edit).setOnEditorActionListener { view, i, event ->
            if (i == EditorInfo.IME_ACTION_SEARCH) {//搜索按键action
                AppUtil.hideInput(mContext as Activity)
                EditTextUtil.hideSoft(mContext as Context, mView.findViewById<EditText>(R.id.search_edit))
                val content = mView.findViewById<EditText>(R.id.search_edit).text.toString()
                insertHistory(content)
            }
            false
        }
    }

    /**
     * Only stores the keyword that requestData reads and reloads from page 1; nothing else happens
     * here.
     */
    private fun insertHistory(keyword: String) {
        keyWord = keyword
        requestSearchData(isFirst = true)
    }

    /**
     * First sizes the dialog to the full content height. After layout, the posted runnable reads
     * root_layout's measured height and shrinks the dialog to it, since the height is still 0
     * before that pass. If mView is gone, the height falls back to 0.
     */
    override fun onStart() {
        super.onStart()
        setDialogHeight(AppUtil.realFullScreenContentHeight, Gravity.BOTTOM, -1, R.style.AnimToUp, 0, 0, true)
        mView?.findViewById<LinearLayout>(R.id.root_layout)?.post(object : Runnable {
            override fun run() {
                val height = mView?.findViewById<LinearLayout>(R.id.root_layout)?.height ?: 0
                setDialogHeight(height, Gravity.BOTTOM, -1, R.style.AnimToUp, 0, 0, true)
            }
        })
    }



    /**
     * Starts true, so initData loads nothing until requestSearchData has cleared it.
     */
    private var isSearch = true

    override fun getLayoutId(): Int =
        R.layout.chatroom_fragment_dialog_searck_pk_list

    /**
     * Runs from onCreateView and setUserVisibleHint, but loads only after a search has been
     * requested.
     */
    private fun initData() {
        if (!isSearch) {
            showEmptyLoading()
            requestData(isFirst = true)
        }
    }

    /**
     * Shows the full-area loading state rather than the dialog spinner, then reloads page 1.
     */
    override fun retry() {
        showEmptyLoading()
        requestData(isFirst = true)
    }

    /**
     * Clears isSearch even when it returns early, so a later initData will load. It uses the
     * empty-area loader when there is no data; otherwise it shows the dialog spinner, and only
     * while visible.
     */
    override fun requestSearchData(isFirst: Boolean) {
        isSearch = false
        if (!isInitRoot()) {
            return
        }
        if (mList.isNullOrEmpty()) {
            showEmptyLoading()
        } else {
            if (isUserVisible()) {
                showDialogLoading(true)
            }
        }
        requestData(isFirst = isFirst)
    }


    /**
     * Delivered on the main thread and ignored until the root exists. Only push type 105 acts
     * here: it reloads page 1 with the current keyword. Other types are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: WebSocketChatRoomEventLts) {
        if (!isInitRoot()) {
            return
        }
        val bean = AppUtil.getWebSocketBean(event.message)
        val jPushBean = bean?.data
        if (jPushBean != null) {
            when (jPushBean.pushType) {
                105 -> {
                    requestData(isFirst = true)
                }
            }
        }
    }

    /**
     * Requests 10 rows per page. An empty keyword is sent as null. isFirst resets pageNum to 1
     * before the call.
     */
    private fun requestData(isFirst: Boolean = true) {
        if (isFirst) {
            pageNum = 1
        }
        BaseRequestUtil.requestApiList(BaseRequestUtil.httpApi.pkPersonListTuijian((if (keyWord.isNullOrEmpty()) null else keyWord), pageNum, 10), mContext, this, object : HttpObserver<ArrayList<PersonInfoBean>>(mContext) {

            override fun next(t: BaseResponse<ArrayList<PersonInfoBean>>) {
                // The response can arrive after the dialog is gone, so UI work runs only while the
                // host activity exists and the fragment is added. A null data list leaves the list
                // untouched.
                if (activity != null && this@SearchPkListDialogFragment.isAdded) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@SearchPkListDialogFragment, mView?.findViewById<CustomSmartRefreshLayout>(R.id.srl))
                    t.data?.let { initViewData(isFirst = isFirst, total = t.total, data = it) }
                }
            }

            override fun error(errorInfo: String?) {
                if (activity != null && this@SearchPkListDialogFragment.isAdded) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@SearchPkListDialogFragment, errorInfo, mView?.findViewById<CustomSmartRefreshLayout>(R.id.srl))
                }
            }
        })
    }

    /**
     * pageNum advances after every successful page. Example: a first load sends page 1 and leaves
     * pageNum at 2, so the next load-more sends 2 and then 3.
     */
    private fun initViewData(isFirst: Boolean, total: Int, data: ArrayList<PersonInfoBean>) {
        pageNum++
        if (isFirst) {//刷新
            mList.clear()
        }
        val positionStart = mList.size
        mList.addAll(data)
        // A refresh redraws everything. An appended page notifies only the inserted range,
        // starting at the old size.
        if (isFirst) {
            mAdapter?.notifyDataSetChanged()
        } else {
            mAdapter?.notifyItemRangeInserted(positionStart, data.size)
        }
        if (mList.isNullOrEmpty()) {
            showEmptyNoDataView()
        } else {
            startTimeUtilDjs()
        }
        // This is the last page when the list is empty, the server total is reached, or the page
        // came back empty. Example: with total 23, the sizes after each page are 10, 20 and 23;
        // only after the third page is load-more disabled.
        lastPage = mList.isNullOrEmpty() || mList.size >= total || data.isNullOrEmpty() || false
        mView?.findViewById<CustomSmartRefreshLayout>(R.id.srl)?.setEnableLoadMore(!lastPage)
    }

    internal var mAdapter: BaseRecyclerAdapter<PersonInfoBean>? = null

    /**
     * Both the delay and the period are 1000 ms, and each tick subtracts 1 from djs, so djs counts
     * down in one-second steps.
     */
    private val requestTimeDelayDurationDjs: Long = 1000

    private val requestTimePeriodDurationDjs: Long = 1000

    /**
     * The timer, initViewData and requestYaoqingPk all change this list in place.
     */
    private val mList = ArrayList<PersonInfoBean>()

    /**
     * Set before an invite is sent and cleared in both next and error. Taps made while a request
     * is in flight are dropped.
     */
    internal var isYaoqinging = false

    /**
     * For pkType 2 or 3, the request sends kaiqiPkOuter2v2 with type: 0 from yaoqing_zudui_text, 1
     * from yaoqing_pk_text. On success, the dialog adopts the returned pkId and pkType and copies
     * inviteType and djs into the tapped row, so that row switches to its in-progress display.
     * Example: pkType 2, tap yaoqing_pk_text; a response with inviteType 1 and djs 30 shows the
     * in-progress text and counts down from 30. Any other pkType sends kaiqiPkOuter without type
     * or pkId and dismisses the dialog on success.
     */
    internal fun requestYaoqingPk(toChatRoomId: Int, type: Int = 1, info: PersonInfoBean? = null) {
        if (isYaoqinging) {
            return
        }
        isYaoqinging = true
        when (pkType) {
            2, 3 -> {
                showDialogLoading(true)
                val chatRoomInfo = BaseRequestBody.ChatRoomInfo()
                chatRoomInfo.chatRoomId = "$objectId"//房间ID
                chatRoomInfo.toChatRoomId = "$toChatRoomId"//房间ID
                chatRoomInfo.type = "$type"
                chatRoomInfo.pkType = "$pkType"
                // A pkId of 0 is treated as "none yet" and is left out of the body.
                if (pkId != 0) {
                    chatRoomInfo.pkId = "$pkId"
                }
                BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.kaiqiPkOuter2v2(chatRoomInfo), mContext, this, object : HttpObserver<PersonInfoBean>(mContext) {

                    override fun next(t: BaseResponse<PersonInfoBean>) {
                        isYaoqinging = false
                        if (activity != null && this@SearchPkListDialogFragment.isAdded) {
                            showDialogLoading(false)
                            mContext?.showToastCenterText(t.msg)
                            val bean = t.data
                            // The returned pk ids are stored even when no row bean was passed; the
                            // row is updated only when both beans exist.
                            if (bean != null) {
                                pkId = bean.getPkId()
                                pkType = bean.getPkType()
                            }
                            if (bean != null && info != null) {
                                info.setType(bean.inviteType)
                                info.djs = bean.djs
                                mAdapter?.notifyDataSetChanged()
                            }
                        }
                    }

                    override fun error(errorInfo: String?) {
                        isYaoqinging = false
                        if (activity != null && this@SearchPkListDialogFragment.isAdded) {
                            showDialogLoading(false)
                            mContext?.showToast(errorInfo)
                        }
                    }
                })
            }
            else -> {
                showDialogLoading(true)
                val chatRoomInfo = BaseRequestBody.ChatRoomInfo()
                chatRoomInfo.chatRoomId = "$objectId"//房间ID
                chatRoomInfo.toChatRoomId = "$toChatRoomId"//房间ID
                chatRoomInfo.pkType = "$pkType"

                // In this branch the dialog dismisses itself after a successful invite instead of
                // updating a row.
                BaseRequestUtil.requestApiAny(BaseRequestUtil.httpApi.kaiqiPkOuter(chatRoomInfo), mContext, this, object : HttpObserver<Any>(mContext) {
                    override fun next(t: BaseResponse<Any>) {
                        isYaoqinging = false
                        if (activity != null && isAdded) {
                            showDialogLoading(false)
                            mContext?.showToastCenterText(t.msg)
                            dismiss()
                        }
                    }

                    override fun error(errorInfo: String?) {
                        isYaoqinging = false
                        if (activity != null && isAdded) {
                            showDialogLoading(false)
                            mContext?.showToast(errorInfo)
                        }
                    }
                })
            }
        }
    }

    /**
     * Builds the adapter over the given list and sets a vertical layout with dividers on the
     * RecyclerView.
     */
    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<PersonInfoBean>): BaseRecyclerAdapter<PersonInfoBean> {
        recyclerView.clipToPadding = false
        val adapter = object : BaseRecyclerAdapter<PersonInfoBean>(R.layout.chatroom_item_pk_tuijian_yonghu_list, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            // An empty payload means a full bind. Otherwise only "countTime" is handled: it
            // rewrites the waiting text, and once djs reaches 0 it shows the no-answer text, sets
            // type to -1 and restores the buttons. A holder whose adapter position is out of range
            // is skipped.
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
                LogUtil.show("payloads:${payloads.size}  position:$position ", "onBindViewHolder")
                if (payloads.isEmpty()) {
                    onBindViewHolder(holder, position)
                } else {
                    val realPosition = getRealPosition(holder)
                    if (realPosition < 0 || realPosition > list.size - 1) {
                        return
                    }
                    val view = holder.itemView
                    val info = list[position]
                    for (payloadsItem in payloads) {
                        LogUtil.show("payloadsItem:$payloadsItem", "onBindViewHolder")
                        if (payloadsItem == "countTime") {
                            var jgDjs = info.djs
                            if (jgDjs <= 0) {
                                jgDjs = 0
                            }
                            if (jgDjs > 0) {
                                view.findViewById<TextViewApp>(R.id.dengdai_jieshou_zudui_text).text = "等待对方应答" + jgDjs
                            } else {
                                view.findViewById<TextViewApp>(R.id.dengdai_jieshou_zudui_text).text = "对方未应答"
                                info.type = -1
                                view.findViewById<LinearLayout>(R.id.zudui_tip_info_layout).isVisible = false
                                view.findViewById<TextViewApp>(R.id.yaoqing_zudui_text).isVisible = if (pkType == 2 || pkType == 3) (true) else (false)
                                view.findViewById<TextViewApp>(R.id.yaoqing_pk_text).isVisible = true
                            }
                        }

                    }
                }


            }

            // The full bind shows the in-progress layout only when pkType is 2 or 3 and the row
            // type is 0 or 1: both buttons are hidden, and the tip text and color follow the type.
            // It repeats the djs check from the payload path, so a row rebound after its time ran
            // out also flips to -1 and gets its buttons back.
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                when (holder) {
                    is MainViewHolder -> {
                        val view = holder.itemView
                        val info = list[position]

                        view.findViewById<CircleImageView>(R.id.head_img_tuijian).setCircleImageUrl(info.headIcon)

                        view.findViewById<TextViewApp>(R.id.pk_zhong_tip_text_tuijian).isInvisible = true

                        view.findViewById<TextViewApp>(R.id.name_text_tuijian).text = info.nickname
                        // Marked selected whenever sex is not 0.
                        view.findViewById<TextViewApp>(R.id.name_text_tuijian).isSelected = info.sex != 0
                        view.findViewById<TextViewApp>(R.id.leixing_tip_text).text = info.chatRoomTypeName
                        view.findViewById<TextViewApp>(R.id.redu_tip_text).text = AppUtil.getFormatNumber(info.heatValue)
                        if ((pkType == 2 || pkType == 3) && (info.type == 0 || info.type == 1)) {
                            view.findViewById<TextViewApp>(R.id.yaoqing_zudui_text).isVisible = false
                            view.findViewById<TextViewApp>(R.id.yaoqing_pk_text).isVisible = false
                            view.findViewById<LinearLayout>(R.id.zudui_tip_info_layout).isVisible = true
                            if (info.type == 0) {
                                view.findViewById<TextViewApp>(R.id.zudui_tip_text).text = "邀请队友中"
                                view.findViewById<TextViewApp>(R.id.zudui_tip_text).setTextColor(view.resources.getColor(R.color.color_f5a2_pk_zudui))
                            } else {
                                view.findViewById<TextViewApp>(R.id.zudui_tip_text).text = "邀请PK中"
                                view.findViewById<TextViewApp>(R.id.zudui_tip_text).setTextColor(view.resources.getColor(R.color.color_50b602_pk))
                            }
                            var jgDjs = info.djs
                            if (jgDjs <= 0) {
                                jgDjs = 0
                            }
                            if (jgDjs > 0) {
                                view.findViewById<TextViewApp>(R.id.dengdai_jieshou_zudui_text).text = "等待对方应答" + jgDjs
                            } else {
                                view.findViewById<TextViewApp>(R.id.dengdai_jieshou_zudui_text).text = "对方未应答"
                                info.type = -1
                                view.findViewById<LinearLayout>(R.id.zudui_tip_info_layout).isVisible = false
                                view.findViewById<TextViewApp>(R.id.yaoqing_zudui_text).isVisible = if (pkType == 2 || pkType == 3) (true) else (false)
                                view.findViewById<TextViewApp>(R.id.yaoqing_pk_text).isVisible = true
                            }
                        } else {
                            view.findViewById<LinearLayout>(R.id.zudui_tip_info_layout).isVisible = false
                            view.findViewById<TextViewApp>(R.id.yaoqing_zudui_text).isVisible = if (pkType == 2 || pkType == 3) (true) else (false)
                            view.findViewById<TextViewApp>(R.id.yaoqing_pk_text).isVisible = true
                        }
                        // Passes the row's bean so a successful response can write inviteType and
                        // djs back into it.
                        view.findViewById<TextViewApp>(R.id.yaoqing_zudui_text).setOnClickListener {
                            if (AppUtil.isFastClick()) {
                                return@setOnClickListener
                            }
                            requestYaoqingPk(info.getChatRoomId(), 0, info)
                        }
                        view.findViewById<TextViewApp>(R.id.yaoqing_pk_text).setOnClickListener {
                            if (AppUtil.isFastClick()) {
                                return@setOnClickListener
                            }
                            requestYaoqingPk(info.getChatRoomId(), 1, info)
                        }
                    }
                }
            }
        }
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) {
                    return
                }
            }
        })
        val linearLayoutManager = LinearLayoutManager(mContext as Context)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        // Adds a gray divider between rows with side padding, and none after the last row.
        recyclerView?.addItemDecoration(LinearItemDecoration.Builder(mContext as Context).setSpan(R.dimen.dp_05).setLeftPadding(R.dimen.dp_12).setRightPadding(R.dimen.dp_12).setShowLastLine(false).setColorResource(R.color.gray_e1).build())
        val itemAnimator = recyclerView.getItemAnimator()
        // A change duration of 0 keeps the once-per-second "countTime" updates from running a
        // change animation.
        itemAnimator?.changeDuration = 0
        recyclerView?.layoutManager = linearLayoutManager
        recyclerView?.adapter = adapter
        return adapter
    }


    /**
     * Shows a confirmation dialog; confirming calls requestDeleteData with the same row and
     * position. mContext must be non-null for the show call.
     */
    private fun deleteTipDialog(info: PersonInfoBean, position: Int) {
        val deleteDialog = AppTipWhiteDialogFragment.newInstance("确定设为主持人吗?")
        deleteDialog.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick() {
                requestDeleteData(info, position)
            }
        })
        val manager = mContext?.supportFragmentManager
        deleteDialog.show(manager!!, AppTipWhiteDialogFragment::class.java.name)
    }


    private fun requestDeleteData(info: PersonInfoBean, position: Int) {
    }

}
