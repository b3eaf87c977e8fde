/*
 * A bottom sheet that loads the gift list into a five-column grid and sends a chosen gift.
 * initView builds the adapter and starts requestGiftList, which fills mList if the dialog is still
 * attached. requestSendGift checks login, shows the loading state, then sends through the room
 * request when chatRoomId is not 0 or directly to hisId otherwise. Each path hides the loading
 * state; success closes the dialog and failure only shows a toast.
 */
package syrator.hzy.app.custom

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.R
import syrator.hzy.app.util.isNoLoginToLogin

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.BasePageInfoBean
import hzy.app.networklibrary.basbean.GiftListInfoBean.GiftListBean
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.showToastCenterText

/**
 * Gift picker for sending a gift to one user (hisId) outside a room: a grid of gifts; a tap selects
 * one, its send button sends numText of it.
 */
class SendGiftDialogFragment : BaseDialogFragment() {

    /** Asks the dialogs listening to dismiss (isDismiss) or show/hide their loading state. */
    class ShowDialogTipEvent {
        var isDismiss = false
        var isShowDialogLoading = false
    }

    companion object {
        /** chatRoomId: the voice room the gift is sent in (0 outside a room). */
        fun newInstance(hisId: Int, chatRoomId: Int = 0): SendGiftDialogFragment {
            val fragment = SendGiftDialogFragment()
            val bundle = Bundle()
            bundle.putInt("hisId", hisId)
            bundle.putInt("chatRoomId", chatRoomId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var hisId = 0
    private var chatRoomId = 0
    var numText = 1
    /**
     * When true, a direct send also lowers the gift's remaining count shown in the grid.
     */
    var isBeibaoSelect = false
    var isGuanxiWithConfig = false
    private val mList = ArrayList<GiftListBean>()
    private var mAdapter: GiftRecyclerAdapter? = null

    override fun getLayoutId(): Int = R.layout.custom_fragment_dialog_send_gift

    override fun getEmptyLayout(): View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments fall back to 0, which for chatRoomId means outside a room.
        hisId = arguments?.getInt("hisId") ?: 0
        chatRoomId = arguments?.getInt("chatRoomId") ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun onStart() {
        super.onStart()
        setDialogHeight(ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, 0)
    }

    override fun initView(mView: View) {
        val recyclerView = mView.findViewById<RecyclerView>(R.id.recycler_view_gift)
        // Each cell gets one fifth of the display width, matching the five grid columns, so 1080
        // pixels gives 216.
        val itemWidth = AppUtil.displayW / 5
        val adapter = GiftRecyclerAdapter(this, mList, 0, itemWidth, R.layout.custom_item_send_gift_list, mList)
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // A position outside the current list is ignored.
                if (position !in mList.indices) return
                // Exactly one gift is selected afterwards: the tapped one is set and every other
                // one is cleared.
                mList.forEachIndexed { index, bean -> bean.isSelectBase = index == position }
                mAdapter?.notifyDataSetChanged()
            }
        })
        mAdapter = adapter
        recyclerView.layoutManager = GridLayoutManager(mContext, 5)
        recyclerView.adapter = adapter
        requestGiftList()
    }

    private fun requestGiftList() {
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().giftList(0, 0, null), mContext, this,
            object : HttpObserver<BasePageInfoBean<GiftListBean>>(mContext) {
                override fun next(t: BaseResponse<BasePageInfoBean<GiftListBean>>) {
                    // The answer can arrive after the dialog has been closed; then the list and
                    // the toast are left alone.
                    if (!isAdded) return
                    mList.clear()
                    mList.addAll(t.data?.list ?: ArrayList())
                    mAdapter?.notifyDataSetChanged()
                    // Posted to the view's queue, so it runs after this callback has returned.
                    mView?.post(ScrollToTopRunnable(this@SendGiftDialogFragment))
                }

                override fun error(errorInfo: String?) {
                    if (!isAdded) return
                    (mContext as Activity).showToastCenterText(errorInfo ?: "")
                }
            })
    }

    /** Sends num of the gift to hisId; a user not logged in is sent to log in instead. */
    fun requestSendGift(bean: GiftListBean, giftId: Int, num: Int) {
        // If not logged in, the dialog closes and nothing is sent.
        if (!mContext.isNoLoginToLogin()) {
            dismiss()
            return
        }
        // Shown before choosing the path, so both requests start with it on; every next() and
        // error() turns it off.
        showDialogLoading(true)
        // A non-zero chatRoomId sends through the room request and skips the direct one.
        if (chatRoomId != 0) {
            requestSendGiftChatRoom(giftId, num)
            return
        }
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().sendGift(hisId, giftId, num), mContext, this,
            object : HttpObserver<String>(mContext) {
                override fun next(t: BaseResponse<String>) {
                    showDialogLoading(false)
                    (mContext as Activity).showToastCenterText(t.msg ?: "")
                    if (isBeibaoSelect) {
                        // Clamped at 0, so sending 5 with 2 left leaves 0, not -3.
                        bean.sumCount = Math.max(bean.sumCount - num, 0)
                        mAdapter?.notifyDataSetChanged()
                    }
                    // Closes only on success; on error the dialog stays open for another try.
                    dismiss()
                }

                override fun error(errorInfo: String?) {
                    showDialogLoading(false)
                    (mContext as Activity).showToastCenterText(errorInfo ?: "")
                }
            })
    }

    /** In a voice room the gift goes to hisId there; the room shows it on its public screen. */
    private fun requestSendGiftChatRoom(giftId: Int, num: Int) {
        val body = BaseRequestBody.ChatRoomInfo()
        // The room request takes every value as a string.
        body.chatRoomId = chatRoomId.toString()
        body.giftId = giftId.toString()
        body.amount = num.toString()
        body.shr = hisId.toString()
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().sendGiftChatRoom(body), mContext, this,
            object : HttpObserver<JPushBean>(mContext) {
                override fun next(t: BaseResponse<JPushBean>) {
                    showDialogLoading(false)
                    (mContext as Activity).showToastCenterText(t.msg ?: "")
                    // The returned record is posted on the event bus; nothing is posted when data
                    // is null.
                    t.data?.let { EventBusUtil.post(it) }
                    dismiss()
                }

                override fun error(errorInfo: String?) {
                    showDialogLoading(false)
                    (mContext as Activity).showToastCenterText(errorInfo ?: "")
                }
            })
    }
}
