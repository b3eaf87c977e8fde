/*
 * Loads two option lists in parallel when the view is created and shows each as a four-column
 * single-choice grid. On confirm it sends the chosen content id and gift id, with objectId as the
 * chatRoomId. The selection lives in each item's isSelectBase flag, which is reset on every load,
 * and confirm takes the first flagged item of each list. isCancel decides whether outside taps,
 * the top area and the back key can close the sheet. isShenqinging blocks a second submit while
 * one is in flight.
 */
package syrator.hzy.app.chatroom

import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.R
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.view.TextViewApp

/**
 * 上拍设置: the applicant picks the relation to auction (getPaipaiContentList) and the keepsake
 * gift that opens the bidding (getPaipaiXinwuList), then applies to go on stage
 * (shenqingShangpaiPaipai). The host reviews the application in PaipaiShenqingListDialogFragment.
 */
class PaipaiShezhiDialogFragment : BaseDialogFragment() {
    /**
     * This comes from the arguments and defaults to true. When false, the sheet ignores outside
     * touches, touches on the top area and the back key.
     */
    private var isCancel = true
    /**
     * Room id, sent as chatRoomId in the application request.
     */
    private var objectId = 0
    /**
     * True from submit until the reply or error arrives, so taps that get past isFastClick still
     * send only one request.
     */
    private var isShenqinging = false

    /**
     * Both lists are passed by reference to their adapters, which bind from them directly.
     */
    private val mListContent = ArrayList<KindInfoBean>()
    private val mListXinwu = ArrayList<GiftListInfoBean.GiftListBean>()
    private var mAdapterContent: BaseRecyclerAdapter<KindInfoBean>? = null
    private var mAdapterXinwu: BaseRecyclerAdapter<GiftListInfoBean.GiftListBean>? = null

    override fun getLayoutId(): Int {
        return R.layout.chatroom_fragment_dialog_paipai_shezhi
    }

    override fun getEmptyLayout(): View? {
        // mView is read with a safe call, so this gives null until the root layout exists.
        return mView?.findViewById<LinearLayout>(R.id.content_info_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isCancel = it.getBoolean("isCancel")
            objectId = it.getInt("objectId")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        // Loading starts every time the view is created, so a recreated view fetches both lists
        // again.
        initData()
        return mView
    }

    override fun initView(mView: View) {
        dialog?.setCanceledOnTouchOutside(isCancel)
        // Returning true swallows the back key only while isCancel is false. Otherwise back closes
        // the dialog as usual.
        dialog?.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK && !isCancel }
        // A finger down on this view closes the sheet when allowed. Returning false lets the touch
        // carry on to other handlers.
        mView.findViewById<View>(R.id.view_temp_comment_list).setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN && isCancel) {
                dismiss()
            }
            false
        }
        mView.findViewById<ImageView>(R.id.cancel_img).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            dismiss()
        }
        mAdapterContent = initContentRecyclerAdapter(mView.findViewById(R.id.recycler_view_content), mListContent)
        mAdapterXinwu = initXinwuRecyclerAdapter(mView.findViewById(R.id.recycler_view_xinwu), mListXinwu)
        mView.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // The first flagged item wins. The grid click handlers keep at most one item flagged
            // in each list.
            val content = mListContent.firstOrNull { it.isSelectBase }
            if (content == null) {
                mContext.showToast(getString(R.string.room_qingxuanze_guanxi))
                return@setOnClickListener
            }
            val xinwu = mListXinwu.firstOrNull { it.isSelectBase }
            if (xinwu == null) {
                mContext.showToast(getString(R.string.room_qingxuanze_xinwu))
                return@setOnClickListener
            }
            requestShenqingShangpai(content, xinwu)
        }
    }

    private fun initData() {
        showEmptyLoading()
        requestData()
    }

    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    private fun requestData() {
        // The two requests run independently. Only the content reply goes through nextInfoCommon
        // and errorInfoCommon on the empty layout; a failure of the gift list only shows a toast.
        BaseRequestUtil.requestApiList(BaseRequestUtil.httpApi.getPaipaiContentList(), mContext, this,
                object : HttpObserver<ArrayList<KindInfoBean>>(mContext) {
                    override fun next(t: BaseResponse<ArrayList<KindInfoBean>>) {
                        if (activity == null || !isAdded) {
                            return
                        }
                        BaseRequestUtil.nextInfoCommon(mContext, this@PaipaiShezhiDialogFragment, null)
                        mListContent.clear()
                        t.data?.let { mListContent.addAll(it) }
                        // Selection is cleared on each load, so any flags that came with the data
                        // are dropped and nothing starts selected.
                        mListContent.forEach { it.isSelectBase = false }
                        mAdapterContent?.notifyDataSetChanged()
                    }

                    override fun error(errorInfo: String?) {
                        if (activity == null || !isAdded) {
                            return
                        }
                        BaseRequestUtil.errorInfoCommon(mContext, this@PaipaiShezhiDialogFragment, errorInfo, null)
                    }
                })
        BaseRequestUtil.requestApiList(BaseRequestUtil.httpApi.getPaipaiXinwuList(), mContext, this,
                object : HttpObserver<ArrayList<GiftListInfoBean.GiftListBean>>(mContext) {
                    override fun next(t: BaseResponse<ArrayList<GiftListInfoBean.GiftListBean>>) {
                        if (activity == null || !isAdded) {
                            return
                        }
                        mListXinwu.clear()
                        t.data?.let { mListXinwu.addAll(it) }
                        // Same reset as for the content list. Until the user taps a gift, confirm
                        // stops at the gift toast.
                        mListXinwu.forEach { it.isSelectBase = false }
                        mAdapterXinwu?.notifyDataSetChanged()
                    }

                    override fun error(errorInfo: String?) {
                        if (activity == null || !isAdded) {
                            return
                        }
                        mContext.showToast(errorInfo)
                    }
                })
    }

    //申请上拍
    private fun requestShenqingShangpai(content: KindInfoBean, xinwu: GiftListInfoBean.GiftListBean) {
        // A second confirm while a request is pending returns here without any message.
        if (isShenqinging) {
            return
        }
        isShenqinging = true
        // The loading overlay is turned off on both reply paths, but only if the fragment is still
        // attached.
        showDialogLoading(true)
        val body = BaseRequestBody.ChatRoomInfo()
        // All ids are sent as strings, e.g. objectId 88 becomes "88".
        body.chatRoomId = "$objectId"
        body.ppContentId = "${content.id}"
        body.pmxwGiftId = "${xinwu.id}"
        BaseRequestUtil.requestApiAny(BaseRequestUtil.httpApi.shenqingShangpaiPaipai(body), mContext, this,
                object : HttpObserver<Any>(mContext) {
                    override fun next(t: BaseResponse<Any>) {
                        // The flag is reset before the attached check, so it is cleared even when
                        // the reply comes after the sheet has closed.
                        isShenqinging = false
                        if (activity == null || !isAdded) {
                            return
                        }
                        showDialogLoading(false)
                        // Only success shows the server's message and dismisses. After an error
                        // the choices stay on screen for another try.
                        mContext.showToastCenterText(t.msg)
                        dismiss()
                    }

                    override fun error(errorInfo: String?) {
                        isShenqinging = false
                        if (activity == null || !isAdded) {
                            return
                        }
                        showDialogLoading(false)
                        mContext.showToast(errorInfo)
                    }
                })
    }

    private fun initContentRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<KindInfoBean>): BaseRecyclerAdapter<KindInfoBean> {
        // Nested scrolling is turned off, so the grid does not scroll on its own inside the outer
        // layout.
        recyclerView.isNestedScrollingEnabled = false
        val adapter = object : BaseRecyclerAdapter<KindInfoBean>(R.layout.chatroom_item_paipai_shezhi_content, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder !is MainViewHolder) {
                    return
                }
                val bean = list[position]
                val nameText = holder.itemView.findViewById<TextViewApp>(R.id.name_text)
                nameText.text = bean.name
                nameText.isSelected = bean.isSelectBase
            }
        }
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // Single choice: the tapped index is flagged and all others are cleared. Tapping 2
                // after 0 leaves only 2 flagged.
                list.forEachIndexed { index, bean -> bean.isSelectBase = index == position }
                adapter.notifyDataSetChanged()
            }
        })
        // The change animation is set to zero length, so a reselection redraws at once.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = GridLayoutManager(mContext, 4)
        recyclerView.adapter = adapter
        return adapter
    }

    private fun initXinwuRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<GiftListInfoBean.GiftListBean>): BaseRecyclerAdapter<GiftListInfoBean.GiftListBean> {
        recyclerView.isNestedScrollingEnabled = false
        val adapter = object : BaseRecyclerAdapter<GiftListInfoBean.GiftListBean>(R.layout.chatroom_item_paipai_shezhi_xinwu, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder !is MainViewHolder) {
                    return
                }
                val bean = list[position]
                val itemView = holder.itemView
                itemView.findViewById<LinearLayout>(R.id.xinwu_item_layout).isSelected = bean.isSelectBase
                itemView.findViewById<ImageView>(R.id.gift_img).setImageURL(bean.url, 0)
                itemView.findViewById<TextViewApp>(R.id.name_text).text = bean.name
                itemView.findViewById<TextViewApp>(R.id.price_text).text = AppUtil.formatPrice(bean.price)
            }
        }
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // Same single-choice rule as the content grid, applied to the gift list.
                list.forEachIndexed { index, bean -> bean.isSelectBase = index == position }
                adapter.notifyDataSetChanged()
            }
        })
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = GridLayoutManager(mContext, 4)
        recyclerView.adapter = adapter
        return adapter
    }

    override fun onStart() {
        super.onStart()
        // The window is first sized to the full content height so the layout can measure. After
        // the root layout has been laid out, it shrinks to the root's real height; a root of 900
        // pixels gives a 900-pixel sheet.
        setDialogHeight(AppUtil.realFullScreenContentHeight, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, R.style.AnimToUp, 0, 0, true)
        mView?.findViewById<LinearLayout>(R.id.root_layout)?.post {
            // If the root layout cannot be found, the height falls back to 0.
            val height = mView?.findViewById<LinearLayout>(R.id.root_layout)?.height ?: 0
            setDialogHeight(height, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, R.style.AnimToUp, 0, 0, true)
        }
    }

    companion object {
        /**
         * isCancel defaults to true, which lets outside taps and the back key close the sheet.
         */
        fun newInstance(objectId: Int, isCancel: Boolean = true): PaipaiShezhiDialogFragment {
            val fragment = PaipaiShezhiDialogFragment()
            val bundle = Bundle()
            bundle.putBoolean("isCancel", isCancel)
            bundle.putInt("objectId", objectId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
