/*
 * Shows a bottom-sheet dialog listing the requests attached to one objectId, with a search box and
 * approve/reject buttons on each row. Arguments set in newInstance are read in onCreate.
 * onCreateView builds the views and starts the first load, and onStart sizes the dialog to its
 * content. Every load goes through requestData into requestGuanxiConfigList, which replaces mList
 * and refreshes mAdapter. A row button calls requestChuliShenqing, which removes that row on
 * success. The isChuliing flag lets only one such request run at a time.
 */
package syrator.hzy.app.chatroom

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

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.R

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
import hzy.app.networklibrary.util.setDrawable
import hzy.app.networklibrary.util.setRect
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.TextViewApp

class PaipaiShenqingListDialogFragment : BaseDialogFragment() {

    /**
     * Id sent with both the list request and the handling request (as chatRoomId); it stays 0 when
     * no arguments were supplied.
     */
    private var objectId = 0
    /**
     * When false, the dialog cannot be closed by touching outside it, by the back key, or by the
     * transparent area above the list.
     */
    private var isCancel = true
    private var isFirstResume = true
    private var isSearch = false
    /**
     * Set before a handling request starts and cleared when it succeeds or fails, so repeated taps
     * do not send overlapping requests.
     */
    internal var isChuliing = false
    /**
     * Backing list shared by reference with the adapter, so it must be changed in place (clear,
     * addAll, removeAt) and then followed by a notify call.
     */
    internal val mList = ArrayList<DataInfoBean>()
    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null

    companion object {
        /**
         * Stores both values in the arguments Bundle rather than in fields, so onCreate can read
         * them back when the framework recreates the fragment.
         */
        fun newInstance(objectId: Int, isCancel: Boolean = true): PaipaiShenqingListDialogFragment {
            val fragment = PaipaiShenqingListDialogFragment()
            val bundle = Bundle()
            bundle.putBoolean("isCancel", isCancel)
            bundle.putInt("objectId", objectId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.chatroom_fragment_dialog_paipai_shenqing_list
    }

    /**
     * The base class swaps this layout for its loading, empty and retry states.
     */
    override fun getEmptyLayout(): View {
        return getMView().findViewById<LinearLayout>(R.id.content_info_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            // A missing key reads as false here, so a Bundle without "isCancel" makes the dialog
            // non-cancellable even though the field defaults to true.
            isCancel = bundle.getBoolean("isCancel")
            objectId = bundle.getInt("objectId")
        }
    }

    /**
     * Initializes late in the case where the fragment becomes visible after its view exists but
     * before its root layout was built; the isInitRoot check keeps it from loading twice.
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
        // ADJUST_NOTHING is applied to both the host window and the dialog window, so opening the
        // keyboard for the search box does not resize or push up the sheet.
        mContext.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        initRootLayout()
        initData()
        return getMView()
    }

    override fun onResume() {
        super.onResume()
        isFirstResume = false
    }

    private fun initData() {
        // Shows the full-page loading state first; requestData defaults isFirst to true, so this
        // always starts from page 1.
        if (!isSearch) {
            showEmptyLoading()
            requestData()
        }
    }

    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    /**
     * Reached from insertHistory after a keyword change. An empty list gets the full-page loader,
     * while a non-empty visible list keeps its rows and shows a loading dialog on top instead.
     */
    override fun requestSearchData(isFirst: Boolean) {
        isSearch = false
        if (!isInitRoot()) {
            return
        }
        if (mList.isEmpty()) {
            showEmptyLoading()
        } else if (isUserVisible()) {
            showDialogLoading(true)
        }
        requestData(isFirst)
    }

    private fun requestData(isFirst: Boolean = true) {
        if (isFirst) {
            setPageNum(1)
        }
        requestGuanxiConfigList()
    }

    override fun onStart() {
        super.onStart()
        // The first call opens the sheet at full content height. The posted block then runs after
        // layout, measures root_layout, and shrinks the dialog to that measured height, so the
        // sheet fits its content.
        setDialogHeight(AppUtil.getRealFullScreenContentHeight(), Gravity.BOTTOM, -1, R.style.AnimToUp, 0, 0, true)
        getMView().findViewById<LinearLayout>(R.id.root_layout).post {
            val height = getMView().findViewById<LinearLayout>(R.id.root_layout).height
            setDialogHeight(height, Gravity.BOTTOM, -1, R.style.AnimToUp, 0, 0, true)
        }
    }

    override fun initView(mView: View) {
        LogUtil.show("========initview", "height")
        dialog?.setCanceledOnTouchOutside(isCancel)
        // Returning true consumes the back key, which blocks dismissal only when the dialog is
        // non-cancellable; returning false lets the default back handling close it.
        dialog?.setOnKeyListener { di, i, keyEvent ->
            if (i == KeyEvent.KEYCODE_BACK && !isCancel) {
                true
            } else {
                false
            }
        }
        // The empty area above the list acts as an outside-tap zone: a press there dismisses the
        // sheet when it is cancellable. Returning false leaves the touch unconsumed.
        mView.findViewById<View>(R.id.view_temp_comment_list).setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN && isCancel) {
                dismiss()
            }
            false
        }
        val mRecyclerView = mView.findViewById<RecyclerView>(R.id.recycler_view)
        mAdapter = initMainRecyclerAdapter(mRecyclerView, mList)
        mView.findViewById<ImageView>(R.id.cancel_img).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            dismiss()
        }
        val mSearchEdit = mView.findViewById<EditTextApp>(R.id.search_edit)
        // The emoji filter runs first, then input is capped at 50 characters.
        mSearchEdit.filters = arrayOf(AppUtil.getInputFilterEmoji(), InputFilter.LengthFilter(50))
        // The button, the text view and the keyboard search action all follow the same path: hide
        // the keyboard, then reload with the current text through insertHistory.
        mView.findViewById<ImageButton>(R.id.search_imgbtn).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            AppUtil.hideInput(mContext)
            EditTextUtil.hideSoft(mContext, mSearchEdit)
            val text = mSearchEdit.text.toString()
            insertHistory(text)
        }
        mView.findViewById<TextViewApp>(R.id.search_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            AppUtil.hideInput(mContext)
            EditTextUtil.hideSoft(mContext, mSearchEdit)
            val text = mSearchEdit.text.toString()
            insertHistory(text)
        }
        mSearchEdit.setOnTouchListener { v, event ->
            mContext.setRect(mSearchEdit, event)
            false
        }
        mSearchEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                mContext.setDrawable(mContext, mSearchEdit, R.drawable.input_delete)
                // Clearing the field reloads the list with an empty keyword, so the user does not
                // have to press search again.
                if (s.isNullOrEmpty()) {
                    insertHistory("")
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
        mSearchEdit.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                AppUtil.hideInput(mContext)
                EditTextUtil.hideSoft(mContext, mSearchEdit)
                val text = mSearchEdit.text.toString()
                insertHistory(text)
            }
            // Returns false even for the search action, so the IME's default handling still runs
            // after the reload.
            return@setOnEditorActionListener false
        }
    }

    /**
     * Stores the keyword in the base class and reloads from page 1.
     */
    internal fun insertHistory(keyword: String) {
        setKeyWord(keyword)
        requestSearchData(true)
    }

    private fun requestGuanxiConfigList() {
        // Fetches the full list for objectId in one response and replaces the current rows instead
        // of appending them.
        BaseRequestUtil.requestApiList(BaseRequestUtil.getHttpApi().getPaipaiShenqingList(objectId),
            mContext, this, object : HttpObserver<ArrayList<DataInfoBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
                    // Drops the response if the fragment has already been detached, because
                    // mContext and views may no longer be usable.
                    if (activity == null || !isAdded) {
                        return
                    }
                    BaseRequestUtil.nextInfoCommon(mContext, this@PaipaiShenqingListDialogFragment, null)
                    val data = t.data
                    // A null data field leaves the previous rows and title as they were. An empty
                    // list updates the title to a count of 0 and then switches to the no-data
                    // view.
                    if (data != null) {
                        mList.clear()
                        mList.addAll(data)
                        mAdapter?.notifyDataSetChanged()
                        getMView().findViewById<TextViewApp>(R.id.title_text).setText("上拍申请 ${mList.size}")
                        if (mList.isEmpty()) {
                            showEmptyNoDataView()
                        }
                    }
                }

                override fun error(errorInfo: String) {
                    if (activity == null || !isAdded) {
                        return
                    }
                    BaseRequestUtil.nextInfoCommon(mContext, this@PaipaiShenqingListDialogFragment, null)
                    mContext.showToastCenterText(errorInfo)
                    // A failed load shows the error and closes the dialog instead of offering the
                    // retry view.
                    dismiss()
                }
            })
    }

    //status=1是通过，0是拒绝
    internal fun requestChuliShenqing(status: Int, position: Int, userId: Int) {
        // Ignores taps while a previous handling request is still pending.
        if (isChuliing) {
            return
        }
        isChuliing = true
        showDialogLoading(true)
        val body = BaseRequestBody.ChatRoomInfo()
        body.chatRoomId = objectId.toString()
        body.toUserId = userId.toString()
        body.status = status.toString()
        BaseRequestUtil.requestApiAny(BaseRequestUtil.getHttpApi().chuliPaipaiShenqing(body),
            mContext, this, object : HttpObserver<Any>(mContext) {
                override fun next(t: BaseResponse<Any>) {
                    if (activity == null || !isAdded) {
                        return
                    }
                    isChuliing = false
                    showDialogLoading(false)
                    BaseRequestUtil.nextInfoCommon(mContext, this@PaipaiShenqingListDialogFragment, null, 1)
                    mContext.showToastCenterText(t.msg)
                    // Removes the row by the position captured when it was bound. For example,
                    // with 3 rows, handling position 1 leaves 2 rows, and the title count shows 2.
                    mList.removeAt(position)
                    mAdapter?.notifyDataSetChanged()
                    getMView().findViewById<TextViewApp>(R.id.title_text).setText("上拍申请 ${mList.size}")
                    if (mList.isEmpty()) {
                        showEmptyNoDataView()
                    }
                    // Status 1 closes the whole dialog after success. Any other status keeps it
                    // open and posts RefreshCareInfoEvent over the event bus for other screens.
                    if (status == 1) {
                        dismiss()
                    } else {
                        EventBusUtil.post(RefreshCareInfoEvent())
                    }
                }

                override fun error(errorInfo: String) {
                    if (activity == null || !isAdded) {
                        return
                    }
                    isChuliing = false
                    showDialogLoading(false)
                    BaseRequestUtil.errorInfoCommon(mContext, this@PaipaiShenqingListDialogFragment, errorInfo, null, 1)
                }
            })
    }

    /**
     * Padding is cleared and clipToPadding is turned off before the adapter and a vertical
     * LinearLayoutManager are attached. A zero change duration stops the flash when the whole list
     * is redrawn by notifyDataSetChanged.
     */
    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<DataInfoBean>): BaseRecyclerAdapter<DataInfoBean> {
        recyclerView.clipToPadding = false
        recyclerView.setPadding(0, 0, 0, 0)
        val adapter = object : BaseRecyclerAdapter<DataInfoBean>(R.layout.chatroom_item_paipai_shenqing_list, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder !is MainViewHolder) {
                    return
                }
                val itemView = holder.itemView
                val bean = list[position]
                itemView.findViewById<TextViewApp>(R.id.position_text).text = bean.pm.toString()
                // Every optional block writes blank values in its else branch, because recycled
                // item views would otherwise keep text and images from an earlier row.
                if (bean.sendUserInfo != null) {
                    itemView.findViewById<CircleImageView>(R.id.header_icon_img).setCircleImageUrl(bean.sendUserInfo.headIcon)
                    itemView.findViewById<TextViewApp>(R.id.name_text).text = bean.sendUserInfo.nickname
                } else {
                    itemView.findViewById<CircleImageView>(R.id.header_icon_img).setCircleImageUrl("")
                    itemView.findViewById<TextViewApp>(R.id.name_text).text = ""
                }
                if (bean.contentInfo != null) {
                    itemView.findViewById<TextViewApp>(R.id.paimaiwu_tip_text).text = bean.contentInfo.name
                    itemView.findViewById<TextViewApp>(R.id.paimaiwu_tip_text_bot).text = "拍卖关系"
                    itemView.findViewById<TextViewApp>(R.id.paimai_name_text).text = bean.contentInfo.name
                } else {
                    itemView.findViewById<TextViewApp>(R.id.paimaiwu_tip_text).text = ""
                    itemView.findViewById<TextViewApp>(R.id.paimai_name_text).text = ""
                }
                if (bean.xwGiftInfo != null) {
                    itemView.findViewById<ImageView>(R.id.xinwu_tip_img).setImageURL(bean.xwGiftInfo.url, 0)
                    itemView.findViewById<TextViewApp>(R.id.xinwu_tip_text).text = "起拍信物"
                    itemView.findViewById<TextViewApp>(R.id.xinwu_name_text).text = bean.xwGiftInfo.name
                } else {
                    itemView.findViewById<ImageView>(R.id.xinwu_tip_img).setImageURL("", 0)
                    itemView.findViewById<TextViewApp>(R.id.xinwu_name_text).text = ""
                }
                // The blind-box icon and label are always shown; only the value text depends on
                // whether hzmhGiftInfo exists.
                itemView.findViewById<ImageView>(R.id.manghe_tip_img).setImageURL(R.drawable.manghe_36, 0)
                itemView.findViewById<TextViewApp>(R.id.manghe_tip_text).text = "回赠盲盒"
                if (bean.hzmhGiftInfo != null) {
                    itemView.findViewById<TextViewApp>(R.id.manghe_name_text).text = "有"
                } else {
                    itemView.findViewById<TextViewApp>(R.id.manghe_name_text).text = "无"
                }

                itemView.findViewById<TextViewApp>(R.id.tongyi_paipai_text).setOnClickListener {
                    if (AppUtil.isFastClick()) {
                        return@setOnClickListener
                    }
                    // Both buttons send the row's sendUserId as toUserId. They differ only in
                    // status (1 here, 0 for the other button).
                    requestChuliShenqing(1, position, bean.sendUserId)
                }
                itemView.findViewById<TextViewApp>(R.id.jujue_paipai_text).setOnClickListener {
                    if (AppUtil.isFastClick()) {
                        return@setOnClickListener
                    }
                    requestChuliShenqing(0, position, bean.sendUserId)
                }
            }
        }
        // The item click listener is left empty, so tapping a row does nothing; only its two
        // buttons act.
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {

            }
        })

        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = OrientationHelper.VERTICAL
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapter
        return adapter
    }
}
