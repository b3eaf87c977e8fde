/*
 * Shows a share sheet for a video: a grid of share and action entries and, once loaded, a
 * horizontal row of users to whom the video can be sent as a chat message. Callers use
 * newInstance, which posts the video info as a sticky event and puts spanCount, entryType and
 * isCancel into the arguments. onCreate reads those arguments and registers with the event bus, so
 * eventInfo fills info before the grid is built. Grid taps go to clickItem, which shares, copies
 * the link or hands the type to the dismiss listener, then closes the dialog. The user row is
 * paged in by requestData, and each page re-measures the dialog height.
 */
package syrator.hzy.app.video

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.umeng.socialize.bean.SHARE_MEDIA

import syrator.hzy.app.R

import hzy.app.chatlibrary.chat.MessageEvent
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.BasePageInfoBean
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.basbean.ChatInfoExtBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.ShareBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.Constant
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.shareContent
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp

import java.lang.ref.WeakReference

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.android.schedulers.AndroidSchedulers

/**
 * Its view is built by the base class's initRootLayout, both from onCreateView and from
 * setUserVisibleHint. The grid entries come from getShareData, so they depend on info having
 * arrived before that build.
 */
class VideoShareDialogFragment : BaseDialogFragment() {

    /**
     * Number of grid columns for the share entries. It is replaced from the arguments in onCreate,
     * so the default of 5 only applies when no arguments are set.
     */
    private  var spanCount:Int=5
    private var entryType = ENTRY_TYPE_VOD
    private lateinit var mAdapter: BaseRecyclerAdapter<ShareBean>
    private lateinit var mAdapterFriend: BaseRecyclerAdapter<PersonInfoBean>
    /**
     * When false, the dialog ignores outside touches and the back key, and only the cancel buttons
     * or a completed action close it.
     */
    private var isCancel = true
    /**
     * mList and mListFriend are passed to their adapters as the same list objects, so any change
     * here must be followed by a notify call on the matching adapter.
     */
    private val mList = ArrayList<ShareBean>()
    private val mListFriend = ArrayList<PersonInfoBean>()
    override fun getEmptyLayout(): View {
        // Uses mView!!, so this is only valid after the layout has been inflated.
        return mView!!.findViewById(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            // getInt and getBoolean return 0 and false for missing keys; newInstance always writes
            // all three keys, so these reads get the caller's values.
            spanCount=bundle.getInt("spanCount")
            entryType = bundle.getInt("entryType")
            isCancel = bundle.getBoolean("isCancel")
        }
        // Registered here, before the view is built, so the sticky ShareInfoEvent is in info when getShareData
        // builds the entries.
        EventBusUtil.register(this)
    }

    // Receives the video info posted as a sticky event by newInstance
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun eventInfo(info: ShareInfoEvent) {
        this.info = info.info
    }
    class ShareInfoEvent{
        var info:DataInfoBean?=null
    }
    /**
     * Builds the root layout and starts the user-list request only when the view exists, the
     * fragment is visible and the root has not been built yet, so repeated visibility changes do
     * not reload.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView()) return
        if (isUserVisible() && !isInitRoot()) {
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

        initRootLayout()
        initData()
        return mView
    }
    override fun initView(mView: View) {
        // isCancel comes from onCreate, which runs before this, so both the outside-touch rule and
        // the key listener below see the caller's value.
        dialog?.setCanceledOnTouchOutside(isCancel)
        dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {

                // Returning true consumes the back key, both on press and on release, so a
                // non-cancelable dialog stays open; otherwise the key falls through and the dialog
                // is dismissed as usual.
                return keyCode == KeyEvent.KEYCODE_BACK && !isCancel
            }
        })
        mView.findViewById<ImageButton>(R.id.cancel_img).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })


        mView.findViewById<TextViewApp>(R.id.cancel_text_share).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })




        // Rebuilds the grid from scratch each time the view is set up, so a second build does not
        // duplicate entries.
        mList.clear()
        mList.addAll(getShareData())
        mAdapter = initMainRecyclerAdapter(
            (mView.findViewById<RecyclerView>(R.id.recycler_view)),
            mList
        )
        (mView.findViewById<RecyclerView>(R.id.recycler_view_friend)).visibility=View.GONE
        mAdapterFriend = initMainFriendRecyclerAdapter(
            (mView.findViewById<RecyclerView>(R.id.recycler_view_friend)),
            mListFriend
        )
    }

    /**
     * Builds the grid entries in display order. The four entries of types 1, 3, 2 and 10 are
     * always added. Four more follow only when info is set. For example, info from another user
     * with isCollect 1 gives eight entries of types 1, 3, 2, 10, 12, 8, 17 and 7, which fill two
     * rows at spanCount 5. Without info there are four entries, which fill one row.
     */
    private fun getShareData(): ArrayList<ShareBean> {


        var list = arrayListOf<ShareBean>()
        var item = ShareBean()
        item.type = 1
        item.imgResource = R.drawable.fenxaing_haoyou
        item.text = getString(R.string.haoyou_str)
        list.add(item)
        item = ShareBean()
        item.type = 3
        item.imgResource = R.drawable.fenxaing_weixin
        item.text = getString(R.string.weixin_str)
        list.add(item)
        item = ShareBean()
        item.type = 2
        item.imgResource = R.drawable.fenxaing_pengyouquan
        item.text = getString(R.string.pengyouquan_str)
        list.add(item)
        item = ShareBean()
        item.type = 10
        item.imgResource = R.drawable.fenxaing_buganxingqu
        item.text = getString(R.string.buganxingqu_str)
        list.add(item)

        // The local copy lets the compiler smart-cast the mutable field to non-null inside the
        // block.
        val info = info
        if (info != null) {

            // The viewer owns the video when the video's userId equals the logged-in id, and then
            // gets type 14 in place of type 12.
            if (info.userInfo.userId == getUserId(mContext)){
                item = ShareBean()
                item.type = 14
                item.imgResource = R.drawable.sy_tc_fx_x
                item.text = getString(R.string.shanchu_str)
                list.add(item)
            } else {
                item = ShareBean()
                item.type = 12
                item.imgResource = R.drawable.fenxaing_jubao
                item.text = getString(R.string.jubao_str)
                list.add(item)
            }
            item = ShareBean()
            item.type = 8
            item.imgResource = R.drawable.sy_tc_fx_fzlj
            item.text = getString(R.string.fuzhi_lianjie_str)
            list.add(item)
            item = ShareBean()
            item.type = 17
            item.imgResource = R.drawable.sy_tc_fx_bcbd
            item.text = getString(R.string.baocun_dao_bendi_str)
            list.add(item)
            item = ShareBean()
            item.type = 7
            // isCollect 0 selects the first icon and string; any other value selects the second
            // pair.
            item.imgResource = if (info.isCollect == 0) R.drawable.sy_tc_fx_sc else R.drawable.sy_tc_fx_sc_1
            item.text = getString(
                if (info.isCollect == 0)
                    R.string.shoucang_str else R.string.yishoucang_str
            )
            list.add(item)

        }
        return list
    }

    override fun onStart() {
        // Clears the sticky ShareInfoEvent before the dialog is shown. Without this, a later
        // instance created with a null info would still receive the old video on registration.
        EventBusUtil.removeAllSticky()
        super.onStart()

        (mView!!.findViewById(R.id.root_layout) as View ).measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        setDialogHeight((mView!!.findViewById(R.id.root_layout) as View ).measuredHeight)

    }

    /**
     * Called after each user-list response, so the dialog grows when the user row first gets
     * entries.
     */
    private fun setVideoDialogHeight() {
        if (mListFriend.isNotEmpty()) (mView!!.findViewById<RecyclerView>(R.id.recycler_view_friend)).visibility=View.VISIBLE
        else  (mView!!.findViewById<RecyclerView>(R.id.recycler_view_friend)).visibility=View.GONE

        (mView!!.findViewById(R.id.root_layout) as View ).measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        setDialogHeight((mView!!.findViewById(R.id.root_layout) as View ).measuredHeight)
    }

    private fun initData() {
        requestData(true)
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {}
    }

    /**
     * titleText, htmlUrl, imageUrl and contentText start empty. clickItem fills the first three
     * with defaults on first use, and imageUrl is passed on empty.
     */
    private var titleText: String = ""

    private var htmlUrl = ""
    private var imageUrl = ""
    private var contentText = ""


    /**
     * Handles a grid tap by type: 2 to 6 share htmlUrl through shareContent with the matching
     * SHARE_MEDIA target, passing the video id as Int (null if it is not numeric) and the owner's
     * id. Type 8 copies htmlUrl to the clipboard. Any other type is forwarded with info to
     * mOnDismissListener.onConfirmClick, and nothing happens there when info is null. The dialog
     * is dismissed in every case.
     */
    private fun clickItem(type: Int) {
        // Defaults are written back into the fields, so later taps in the same dialog reuse them.
        if (titleText.isEmpty()) {
            titleText = getString(syrator.hzy.app.R.string.app_name)
        }
        if (contentText.isEmpty()) {
            contentText = "花溪直播,悦享每一刻！"
        }
        if (htmlUrl.isEmpty()) {
            htmlUrl = Constant.YAOQING_SHARE_URL
        }
        when (type) {
            2 -> {
                mContext.shareContent(SHARE_MEDIA.WEIXIN_CIRCLE, htmlUrl, contentText, titleText, imageUrl,false,null,null, info?.id?.toIntOrNull(), info?.userInfo?.userId)
            }
            3 -> {
                mContext.shareContent(SHARE_MEDIA.WEIXIN, htmlUrl, titleText, contentText, imageUrl,false,null,null, info?.id?.toIntOrNull(), info?.userInfo?.userId)
            }
            4 -> {
                mContext.shareContent(SHARE_MEDIA.QQ, htmlUrl, titleText, contentText, imageUrl,false,null,null, info?.id?.toIntOrNull(), info?.userInfo?.userId)
            }
            5 -> {
                mContext.shareContent(SHARE_MEDIA.QZONE, htmlUrl, titleText, contentText, imageUrl,false,null,null, info?.id?.toIntOrNull(), info?.userInfo?.userId)
            }

            6 -> {
                mContext.shareContent(SHARE_MEDIA.SINA, htmlUrl, titleText, contentText, imageUrl,false,null,null, info?.id?.toIntOrNull(), info?.userInfo?.userId)
            }
            8 -> {
                AppUtil.copy(mContext, htmlUrl, getString(R.string.yifuzhi_str))
            }
            else -> {
                info?.let {
                    mOnDismissListener?.onConfirmClick(type, it)
                }
            }
        }


        // Runs after every branch, including those forwarded to the listener, so the dialog never
        // stays open after a tap.
        dismiss()
    }

    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<ShareBean>
    ): BaseRecyclerAdapter<ShareBean> {
        // The anonymous adapter reads from the captured list, which is the same object as mList,
        // so position indexes that list.
        val adapter = object : BaseRecyclerAdapter<ShareBean>(
            R.layout.common_item_share_app, list
        ) {

            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val item = list[position]
                    holder.apply {
                        itemView.findViewById<CircleImageView>(R.id.image_share)
                            .setImageResource(item.imgResource)
                        itemView.findViewById<TextViewApp>(R.id.text_share).setText(item.text)
                    }
                }
            }
        }
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {

            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // Returns early when AppUtil.isFastClick() reports a fast repeated tap, so one
                // entry cannot fire twice.
                if (AppUtil.isFastClick()) return
                val item = list[position]
                clickItem(item.type)
            }
        })
        val manager = GridLayoutManager(mContext , spanCount)
        manager.orientation = RecyclerView.VERTICAL
        // A zero change duration stops item change animations from flashing when an item is
        // rebound.
        recyclerView.itemAnimator?.changeDuration = 0

        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
        return adapter
    }

    private fun initMainFriendRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<PersonInfoBean>
    ): BaseRecyclerAdapter<PersonInfoBean> {
        val adapter = object : BaseRecyclerAdapter<PersonInfoBean>(
            R.layout.common_item_share_friend, list
        ) {

            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val item = list[position]
                    holder.apply {
                        itemView.findViewById<CircleImageView>(R.id.header_icon_layout).setCircleImageUrl(item.headIcon)
                        itemView.findViewById<TextViewApp>(R.id.name_text).setText(item.nickname)
                    }
                }
            }
        }
        // A tap sends the current video to the tapped user; requestSendVodInfo does nothing when
        // info is null.
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {

            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) return
                val item = list[position]
                requestSendVodInfo(info,item.hisId)
            }
        })
        val manager = LinearLayoutManager(mContext )
        manager.orientation = RecyclerView.HORIZONTAL
        recyclerView.itemAnimator?.changeDuration = 0

        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
        return adapter
    }

    /**
     * Set only by eventInfo from the sticky event. It stays null when newInstance was called with
     * null info, which limits the grid to four entries.
     */
    private var info: DataInfoBean? = null
    /**
     * The default title is read with getString when the call runs, so the fragment must still be
     * attached at that point.
     */
    private fun requestSendVodInfo(vodInfo: DataInfoBean?, hisId: Int,title :String = getString(R.string.fenxiang_shipin_str) ) {
        if (vodInfo==null)return
        showDialogLoading(true)
        // DeleteChatInfo serves only as a holder here; its fields are read back to build the
        // sendChatContent call.
        val info = BaseRequestBody.DeleteChatInfo()
        info.receiveUserId = hisId.toString()
        // msgType is stored as the string "5" and turned back into an Int for the API call.
        info.msgType = 5.toString()
        val  chatInfoExtBean = ChatInfoExtBean()
        chatInfoExtBean.msgType = 4
        chatInfoExtBean.content = title
        chatInfoExtBean.vodInfo = vodInfo
        // The message body is ChatInfoExtBean as JSON, with its own msgType 4, the title text and
        // the full video info.
        info.content = AppUtil.toJsonCustom(chatInfoExtBean)
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.sendChatContent(
                info.receiveUserId,
                info.msgType.toInt(),
                info.content
            ),
            mContext, this,
            object : HttpObserver<ChatInfoBean>(mContext, true, this) {
                override fun next(t: BaseResponse<ChatInfoBean>) {
                    BaseRequestUtil.nextInfoCommon(mContext,this@VideoShareDialogFragment, null, 1)
                    (mContext as Activity).showToastCenterText(getString(R.string.fenxiang_chengg_str))
                    val dataInfo = t.data
                    if (dataInfo != null) {
                        val mes = MessageEvent()
                        mes.chatInfo = dataInfo
                        // Posts the chat record returned by the server as a MessageEvent, for
                        // other subscribers to the event bus.
                        EventBusUtil.post(mes)
                    }
                    dismiss()

                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext,this@VideoShareDialogFragment, errorInfo, null, 1)
                }

            }
        )
    }



    private fun requestData(isFirst: Boolean) {
        // A first request restarts paging at 0. MyHttpObserver then advances pageNum after each
        // response.
        if (isFirst) pageNum = 0
        // Asks careList for the current page of users for the logged-in id, with a fixed third
        // argument of 3, and delivers the result on the main thread.
        BaseRequestUtil.httpApi.careList(pageNum,getUserId(mContext),3)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                MyHttpObserver(
                   mContext,
                    this
                )
            )
    }

    override fun getLayoutId(): Int {
        return R.layout.video_fragment_dialog_share_video
    }

    /**
     * Holds the fragment and activity through weak references so a pending request does not keep a
     * closed dialog alive. Responses are ignored once either reference has been cleared.
     */
    private class MyHttpObserver(
         mContext: BaseActivity,
        mFragment: VideoShareDialogFragment
    ) : HttpObserver<BasePageInfoBean<PersonInfoBean>>(mContext) {

        val weakReferenceFragment = WeakReference<VideoShareDialogFragment>(mFragment)
        val weakReferenceActivity = WeakReference<BaseActivity>(mContext)

        override fun next(t: BaseResponse<BasePageInfoBean<PersonInfoBean>>) {
            val mActivity = weakReferenceActivity.get()
            val mFragment = weakReferenceFragment.get()
            if (mActivity != null && mFragment != null) {
                BaseRequestUtil.nextInfoCommon(mActivity,mFragment, null)
                val data = t.data
                if (data != null) {
                    // A response pageNum of 1 or less counts as a refresh. For example, pageNum 1
                    // clears the list and redraws all items, while pageNum 2 with 10 users appends
                    // them and notifies an insert of 10 items at the old size.
                    val isRefresh: Boolean = data.pageNum <= 1
                    mFragment.pageNum = mFragment.pageNum + 1
                    mFragment.lastPage = data.isIsLastPage
                    if (isRefresh) mFragment.mListFriend.clear()
                    // The size is read before addAll so the insert notice starts at the first new
                    // item.
                    val size: Int = mFragment.mListFriend.size
                    if (data.list != null) mFragment.mListFriend.addAll(data.list)
                    if (isRefresh) {
                        mFragment.mAdapterFriend.notifyDataSetChanged()
                    } else {
                        if (data.list != null) mFragment.mAdapterFriend.notifyItemRangeInserted(size, data.list.size)
                    }
                    // Re-measures after every response, since the user row may switch between
                    // hidden and shown.
                    mFragment.setVideoDialogHeight()
                }
            }
        }

        override fun error(errorInfo: String) {
            val mActivity = weakReferenceActivity.get()
            val mFragment = weakReferenceFragment.get()
            if (mActivity != null && mFragment != null) {
                BaseRequestUtil.errorInfoCommon(mActivity,mFragment, errorInfo, null)
            }
        }

    }

    companion object {
        /**
         * Default entry type; onCreate also starts from it before reading the arguments.
         */
        const val ENTRY_TYPE_VOD = 0
        /**
         * The sticky post must come before the fragment registers in onCreate, so eventInfo
         * receives the video.
         */
        fun newInstance(
            entryType: Int,
             info: DataInfoBean?,
            spanCount: Int=5,
            isCancel : Boolean=true
        ): VideoShareDialogFragment {
            if (info!=null){
                val infoEvent = ShareInfoEvent()
                infoEvent.info = info
                // Posted as sticky so it is kept until onStart removes all sticky events. That
                // holds it across the gap until onCreate runs.
                EventBusUtil.postSticky(infoEvent)
            }

            val fragment = VideoShareDialogFragment()
            val bundle = Bundle()
            // These keys must match the ones read in onCreate.
            bundle.putBoolean("isCancel", isCancel)
            bundle.putInt("entryType", entryType)
            bundle.putInt("spanCount",spanCount)
            fragment.arguments = bundle
            return fragment
        }
    }
}
