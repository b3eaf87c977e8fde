/*
 * Runs one voice chat room screen: initView leaves any other room parked in FloatUtil, joins this
 * room's audio session, opens the room websocket and wires every control, then initData asks for
 * the room info. requestData hands the response to RequestDataObserver, and initViewData renders a
 * DataInfoBean by setting the role flags first and then rebuilding seats, the mic state, the
 * paipai panel, the PK panel and the action menu from them. EventBus subscribers either append a
 * message to the public comment list or call requestData again to resync with the server. Most
 * room commands go through requestRoomAction, which shows loading, toasts the server message, runs
 * an optional success step and refreshes. exitRoom tears down audio and the websocket and finishes
 * the activity, while the back key only records the room in FloatUtil so it can be reopened.
 */
package syrator.hzy.app.chatroom

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.florent37.viewanimator.ViewAnimator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import syrator.hzy.app.custom.SendGiftDialogFragment
import syrator.hzy.app.float_.FloatUtil
import syrator.hzy.app.util.requestCareChatRoom
import syrator.hzy.app.websocket.WebSocketChatRoomEventLts
import syrator.hzy.app.websocket.WebSocketChatRoomUtilLts
import syrator.hzy.app.websocket.WebSocketEvent
import hzy.app.networklibrary.util.setCloseWebSocketChatRoomFromMainActLts
import syrator.hzy.app.R
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.BasePageInfoBean
import hzy.app.networklibrary.basbean.ChatInfoExtBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.ExecutorObj
import syrator.hzy.app.common.ViewPagerListActivity
import syrator.hzy.app.main.FriendListFragment
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURLGifLoopCount
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.TextViewApp

/**
 * 语音房间：房间信息、我的麦位（上麦/下麦、开麦/闭麦）、房间声音、公屏消息、在线用户、音乐
 */
class ChatRoomFragment : ChatRoomBaseFragment() {

    companion object {
        /** 房间菜单里的操作 */
        private const val ACTION_SHEZHI = 1
        private const val ACTION_PK = 2
        private const val ACTION_FUDAI = 3
        private const val ACTION_TIANXING = 4
        private const val ACTION_PAIPAIBANG = 5
        private const val ACTION_FENXIANG = 6

        /**
         * Puts the room id and entry type into the arguments so they survive fragment recreation;
         * onCreate reads them back, and entryType is 0 unless a caller passes another value.
         */
        fun newInstance(objectId: Int, entryType: Int = 0): ChatRoomFragment {
            val fragment = ChatRoomFragment()
            val bundle = Bundle()
            bundle.putInt("objectId", objectId)
            bundle.putInt("entryType", entryType)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var entryType = 0

    /** 麦位上的用户（普通麦位、拍拍麦位、PK 两侧） */
    val mListRoomTemp = ArrayList<PersonInfoBean>()
    val mListRoomPaipai = ArrayList<PersonInfoBean>()
    /**
     * Only this list is read by zhuboIsPingbiduifang, which uses it to decide whether a given user
     * counts as the muted PK opponent.
     */
    val mListRoomTempPkRightOut = ArrayList<PersonInfoBean>()
    val mListRoomPkLeft2v2 = ArrayList<PersonInfoBean>()
    val mListRoomPkRight2v2 = ArrayList<PersonInfoBean>()
    val mListRoomPkLeft1v3 = ArrayList<PersonInfoBean>()
    val mListRoomPkRight1v3 = ArrayList<PersonInfoBean>()

    /** 房主、主持人、拍卖人、老板位 */
    var houseUserInfo: PersonInfoBean? = null
    var zhuchirenUserInfo: PersonInfoBean? = null
    var paimairenUserInfo: PersonInfoBean? = null
    /**
     * initPk passes this to LaobanClickListener and substitutes an empty PersonInfoBean while it
     * is null, so the opponent button always has a target.
     */
    var laobanUserInfo: PersonInfoBean? = null

    /** 礼物连击提示 */
    val mListGiftSongchu = ArrayList<JPushBean>()
    var mAdapterGiftSongchu: BaseRecyclerAdapter<JPushBean>? = null
    val mListGiftData = ArrayList<JPushBean>()
    /**
     * Index into mListGiftData; startTimeUtilGiftData clamps it into range. For example, with 3
     * queued gifts a value of 5 becomes 2, and an empty queue resets it to 0.
     */
    var mGiftPosition = 0

    var mAnimatorTuichu: ViewAnimator? = null

    /** 开拍、PK 开始提示动画：是否在播，是否被用户点掉（KaishiPaipaiTipImgStop / KaishiPkTipImgStop） */
    var isAnimRunningKaipaiTip = false
    var isCancelKaipaiAnimFromUser = false
    var isAnimRunningPkTip = false
    var isCancelPkAnimFromUser = false

    /** 房间信息请求状态（RequestDataObserver） */
    var requestNum = 0
    /**
     * Lets requestData run only one room-info request at a time: requestData sets it to true and
     * returns at once while it is still true, so whatever handles the response must clear it or
     * every later refresh is dropped.
     */
    var isRequesting = false
    var isSkipClear = false
    var isPaipaiType = false
    var isMaiwei1 = false
    var isPaipaiShenqingList = false
    var isPaipaiShenqingWode = false

    /** 公屏消息 */
    /** 公屏消息 / 广播消息 */
    var commentUtil: CommentUtilInstance? = null
    /**
     * Second comment helper, bound to the broadcast list; in this class it is only created in
     * initView and has its timer cancelled in onDestroyView.
     */
    var commentUtilGuangbo: CommentUtilInstance? = null
    /**
     * Each read forwards to commentUtil's own list, so the adapter and commentUtil work on the
     * same ArrayList; reading it before initView creates commentUtil throws on the !!.
     */
    private val mListComment: ArrayList<JPushBean> get() = commentUtil!!.mListComment
    private var mAdapterComment: BaseRecyclerAdapter<JPushBean>? = null

    override fun getLayoutId(): Int = R.layout.chatroom_fragment_chatroom

    override fun getEmptyLayout(): View? = mView.findViewById(R.id.root_layout_room)

    /**
     * objectId belongs to the base class; without arguments both values keep their defaults.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            objectId = it.getInt("objectId")
            entryType = it.getInt("entryType")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun initView(mView: View) {
        // 收起的是别的房间：先退出它（告诉服务器，断开它的长连接）；点悬浮窗回到收起的房间：接着显示收起时来的公屏消息
        val folded = FloatUtil.getChatRoomInfo()
        // Checks whether the parked room is this same room, which decides both whether to leave it
        // and whether its comments are carried over.
        val isFoldedHere = folded?.chatRoomDetails?.chatRoomId == objectId
        // Leaves the other room before enterRoom below, so the app is never joined to two rooms at
        // once.
        if (folded != null && !isFoldedHere) FloatUtil.exitRoom(mContext)
        // Copies the parked comments now, because FloatUtil's room state is cleared a few lines
        // later; a different room contributes no comments.
        val foldedComments = if (isFoldedHere) ArrayList(FloatUtil.getCommentList()) else ArrayList()
        // Joins the audio session only after any other room has been left.
        ChatRoomInstance.enterRoom(mContext, objectId)
        // 房间界面打开着，就没有收起的房间
        FloatUtil.setChatRoomInfo(null)
        FloatUtil.stopFloatView()
        // 房间长连接：别人的公屏消息、礼物
        setCloseWebSocketChatRoomFromMainActLts(mContext, false)
        // The room websocket is keyed by the room id as a string; its messages arrive through the
        // WebSocketChatRoomEventLts subscriber below.
        WebSocketChatRoomUtilLts.getInstance().startWebSocket(objectId.toString())
        mView.findViewById<View>(R.id.user_info_layout_top_temp).visibility = View.INVISIBLE
        mView.findViewById<ImageView>(R.id.more_img).visibility = View.INVISIBLE
        // Both comment helpers must exist before initCommentAdapter, which dereferences
        // commentUtil with !! and reads mListComment through it.
        commentUtil = CommentUtilInstance(mContext, this).apply { recyclerView = mView.findViewById(R.id.recycler_view_comment) }
        commentUtilGuangbo = CommentUtilInstance(mContext, this).apply { recyclerView = mView.findViewById(R.id.recycler_view_comment_guangbo) }
        mAdapterComment = initCommentAdapter(mView.findViewById(R.id.recycler_view_comment))
        // Replays the carried-over comments only after the adapter is attached, so they are shown
        // as if they had arrived live.
        foldedComments.forEach { commentUtil?.addComment(it) }
        initSeats()

        // Every click handler here first asks AppUtil.isFastClick and returns on a rapid repeat,
        // so one tap cannot send the same request twice.
        mView.findViewById<ImageView>(R.id.close_room_img).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            requestTuichuRoom()
        }
        mView.findViewById<TextViewApp>(R.id.guanzhu_text_room).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            requestCareChatRoom(mContext, this, chatRoomInfo, 0, objectId, it, "", true)
        }
        mView.findViewById<TextViewApp>(R.id.online_num_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // The role flags are read at click time, so the dialog sees whatever the latest
            // initViewData set.
            ChatRoomPersonListDialogFragment.newInstance(objectId, ChatRoomPersonListDialogFragment.ENTRY_TYPE_NORMAL,
                isOwner, isAdmin, isEmcee, hostUserId, chatRoomInfo)
                .show(mContext.supportFragmentManager, ChatRoomPersonListDialogFragment::class.java.name)
        }
        mView.findViewById<TextViewApp>(R.id.shangmai_text_room).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            requestShangmaiXiamai()
        }
        mView.findViewById<ImageView>(R.id.music_img_room).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            selectMusic()
        }
        mView.findViewById<TextViewApp>(R.id.send_text_room).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            requestSendMsg()
        }
        // The headline send button gets a fresh empty JPushBean rather than any pushed headline.
        mView.findViewById<TextViewApp>(R.id.toutiao_send_text_room).setOnClickListener(ChatRoomToutiaoClickListener(this, JPushBean()))
        initMoreInfoLayout()
    }

    /**
     * initData and retry do the same thing: show the loading state over root_layout_room and
     * request the room info again.
     */
    override fun initData() {
        showEmptyLoading()
        requestData()
    }

    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    /**
     * 房间详情
     */
    fun requestData(pushType: Int = 0) {
        if (isRequesting) return
        isRequesting = true
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.roomInfo(objectId), mContext, this,
            RequestDataObserver(this, pushType, mContext))
    }

    /**
     * 显示房间信息和我在房间里的状态
     */
    fun initViewData(info: DataInfoBean, pushType: Int) {
        // A response can arrive after the fragment is detached; it is ignored then so that no
        // views or resources of a dead fragment are touched.
        if (activity == null || !isAdded) return
        chatRoomInfo = info
        // Room fields come from chatRoomDetails when the server nests them, otherwise from the
        // top-level bean itself.
        val details = info.chatRoomDetails ?: info
        hostUserId = details.userId
        ownerId = details.userId
        val mine = info.chatRoomUserCurrentRecordsInfo
        // With no record for the current user, admin and host both fall back to 0.
        isAdmin = mine?.isAdmin ?: 0
        isHost = mine?.isHost ?: 0
        // Ownership is not read from a server flag; it is worked out by comparing the room's
        // userId with the logged-in user id.
        isOwner = if (hostUserId == getUserId(mContext)) 1 else 0
        mView.findViewById<TextViewApp>(R.id.room_title_text_room).text = details.roomTitle
        mView.findViewById<TextViewApp>(R.id.room_id_text_room).text = "ID:$objectId"
        mView.findViewById<TextViewApp>(R.id.notice_text_room).text = details.noticeText ?: ""
        // Any non-zero isFollowChatRoom shows the follow button as selected.
        mView.findViewById<TextViewApp>(R.id.guanzhu_text_room).isSelected = info.isFollowChatRoom != 0
        val bg = mView.findViewById<ImageView>(R.id.room_bg_img)
        // A missing or empty background URL falls back to the bundled gradient drawable.
        if (details.backgroundUrl.isNullOrEmpty()) {
            bg.setImageResource(R.drawable.chatroom_default_bg_gradient)
        } else {
            setImageURLRound(bg, details.backgroundUrl, 0)
        }
        // The order matters: initPaipai sets isPaipaiType, which initActionList reads when it
        // decides whether to add the paipai ranking entry, so the menu is built last. Only
        // chatRoomType 8 turns paipai mode on.
        initMineSeat(mine)
        initSeatsData(info)
        initPaipai(details.chatRoomType == 8)
        initPk(info)
        initActionList()
    }

    /** 跨房PK进行中：房主加时、关/开对方声音、退出PK；都能去对方房间 */
    private fun initPk(info: DataInfoBean) {
        // An empty or null PK id means no PK is running; the whole PK panel is hidden and no
        // listeners are attached.
        val pkId = info.pkInfo.id
        mView.findViewById<View>(R.id.pk_action_layout_room).visibility = if (pkId.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (pkId.isNullOrEmpty()) return
        // Only the owner gets add-time, opponent-sound and exit; the visit-opponent button stays
        // visible for everyone.
        val isSender = isOwner == 1
        listOf(R.id.pk_jiashi_text_room, R.id.pk_shengyin_text_room, R.id.pk_tuichu_text_room).forEach {
            mView.findViewById<View>(it).visibility = if (isSender) View.VISIBLE else View.GONE
        }
        val shengyin = mView.findViewById<TextViewApp>(R.id.pk_shengyin_text_room)
        // A non-zero sendAudioStatus marks the opponent as muted, and the label then offers to
        // turn the opponent's sound back on.
        shengyin.isSelected = info.pkInfo.sendAudioStatus != 0
        shengyin.text = getString(if (shengyin.isSelected) R.string.room_kaiqi_duifang_shengyin else R.string.guanbi_pk_shengyin_str)
        shengyin.setOnClickListener(PkAudioToggleClickListener(this, info, isSender, false, false))
        mView.findViewById<View>(R.id.pk_jiashi_text_room).setOnClickListener(PkAddTimeClickListener(this, info, isSender, false, false))
        mView.findViewById<View>(R.id.pk_tuichu_text_room).setOnClickListener(PkExitClickListener(this, info, isSender, false, false))
        mView.findViewById<View>(R.id.pk_duifang_text_room).setOnClickListener(LaobanClickListener(this, laobanUserInfo ?: PersonInfoBean()))
    }

    /** 拍拍房正在拍卖（开拍后到结束前） */
    private var isPaimaiKaishi = false

    /**
     * 拍拍房：房主主持（麦位1），能开拍/结束拍卖，看等待上拍的申请；其他人申请上拍或看自己的申请
     */
    private fun initPaipai(isPaipai: Boolean) {
        isPaipaiType = isPaipai
        // The auctioneer is the owner of a paipai room; this flag controls the start button and
        // the tip text.
        isMaiwei1 = isPaipai && isOwner == 1
        val layout = mView.findViewById<FrameLayout>(R.id.paipai_action_layout_room)
        layout.visibility = if (isPaipai) View.VISIBLE else View.GONE
        if (!isPaipai) return
        val kaishi = layout.findViewById<TextViewApp>(R.id.kaishi_paipai_text)
        kaishi.visibility = if (isMaiwei1) View.VISIBLE else View.GONE
        // The same button shows "start" or "end auction" depending on isPaimaiKaishi.
        kaishi.text = if (isPaimaiKaishi) getString(R.string.room_jieshu_paimai) else "开拍"
        // chatRoomInfo is non-null here because initViewData assigns it before calling initPaipai.
        kaishi.setOnClickListener(PkEndClickListener(layout, this, chatRoomInfo!!))
        // 主持人的上拍申请打开审核列表，其他人的交给 PkTipClickListener
        layout.findViewById<TextViewApp>(R.id.shangpai_tip_text).setOnClickListener(if (!isMaiwei1) PkTipClickListener(layout, this, chatRoomInfo!!) else View.OnClickListener {
            if (AppUtil.isFastClick()) return@OnClickListener
            PaipaiShenqingListDialogFragment.newInstance(objectId).show(mContext.supportFragmentManager, PaipaiShenqingListDialogFragment::class.java.name)
        })
    }

    /** 上拍提示：麦位1看等待的人数，其他人看有没有自己的申请 */
    private fun initShangpaiTip() {
        // Called from network callbacks, so it returns when the root view is not initialised.
        if (!isInitRoot()) return
        // The auctioneer check comes first. With 3 pending applications the auctioneer sees the
        // count string filled with 3; anyone else sees "my application" if theirs exists,
        // otherwise the apply prompt.
        mView.findViewById<TextViewApp>(R.id.shangpai_tip_text).text = when {
            isMaiwei1 -> getString(R.string.room_shangpai_shenqing_num, mListShenqingShangpai.size)
            shenqingShangpaiInfoWode != null -> getString(R.string.room_wode_shenqing)
            else -> "申请上拍"
        }
    }

    /**
     * 我的麦位：在麦上显示开麦/闭麦键，音频角色随之切换
     */
    private fun initMineSeat(mine: DataInfoBean?) {
        val bottom = mView.findViewById<FrameLayout>(R.id.bot_action_layout_room)
        // Counts as on a seat only when the user's record exists and isWheatServing is non-zero;
        // this also picks the up-mic or down-mic label.
        val onSeat = mine != null && mine.isWheatServing != 0
        mView.findViewById<TextViewApp>(R.id.shangmai_text_room).text = getString(if (onSeat) R.string.room_xiamai else R.string.room_shangmai)
        val micImg = bottom.findViewById<ImageView>(R.id.shengyin_tip_img)
        micImg.visibility = if (onSeat) View.VISIBLE else View.GONE
        if (onSeat) {
            // Being on a seat switches the audio role to anchor so the user can speak; leaving it
            // switches back to audience.
            ChatRoomInstance.switchRole(mContext, ChatRoomInstance.ROLE_ANCHOR)
            val blanking = mine!!.isBlanking != 0
            // Local mute follows the server's isBlanking flag, and the mic icon's selected state
            // mirrors it.
            ChatRoomInstance.muteLocalAudio(mContext, blanking)
            micImg.isSelected = blanking
            micImg.setOnClickListener(ChatRoomMicClickListener(bottom, this, chatRoomInfo!!))
        } else {
            ChatRoomInstance.switchRole(mContext, ChatRoomInstance.ROLE_AUDIENCE)
        }
        // The sound-toggle listener is attached whether or not the user is seated, with an empty
        // DataInfoBean when no room info exists yet.
        bottom.findViewById<ImageView>(R.id.shengyin_pingpi_tip_text)
            .setOnClickListener(ChatRoomSoundToggleListener(bottom, this, chatRoomInfo ?: DataInfoBean()))
    }

    /**
     * 主播是否屏蔽了 PK 对方的声音：没有 PK 时不屏蔽
     */
    fun zhuboIsPingbiduifang(userId: Int = 0): Boolean {
        // Returns false whenever there is no PK info.
        val pkInfo = chatRoomInfo?.pkInfo ?: return false
        // With userId 0 only the mute status counts. With a real id, for example 42, it is true
        // only if the status is non-zero and 42 sits in mListRoomTempPkRightOut.
        return pkInfo.sendAudioStatus != 0 && (userId == 0 || mListRoomTempPkRightOut.any { it.userInfo?.userId == userId })
    }

    /**
     * 开麦/闭麦（ChatRoomMicClickListener 已切换了本地静音）
     */
    fun requestBimaiKaimai(userId: Int) {
        // Without a record for the current user nothing is sent.
        val mine = chatRoomInfo?.chatRoomUserCurrentRecordsInfo ?: return
        val body = BaseRequestBody.ChatRoomInfo()
        body.chatRoomId = objectId.toString()
        body.toUserId = userId.toString()
        // The request type comes from the record's isBlanking at call time: "3" when it is
        // non-zero, "0" otherwise.
        body.wheatServingType = if (mine.isBlanking != 0) "3" else "0"
        BaseRequestUtil.requestApiString(BaseRequestUtil.httpApi.kaimaibimai(body), mContext, this,
            object : HttpObserver<String>(mContext) {
                // A successful reply changes nothing locally; only errors are handled.
                override fun next(t: BaseResponse<String>) {}

                override fun error(errorInfo: String?) {
                    if (activity == null || !isAdded) return
                    BaseRequestUtil.errorInfoCommon(mContext, this@ChatRoomFragment, errorInfo, null, 1)
                }
            })
    }

    /**
     * 上麦（自己上空麦位，wheatBit 不为 0 时上这个麦位）/ 下麦
     */
    private fun requestShangmaiXiamai(wheatBit: Int = 0) {
        val mine = chatRoomInfo?.chatRoomUserCurrentRecordsInfo
        // Down-mic is chosen only when no seat is targeted and the user is seated. Clicking an
        // empty seat (wheatBit 5, say) always sends an up-mic request for seat 5, even if the user
        // already sits elsewhere.
        val onSeat = wheatBit == 0 && mine != null && mine.isWheatServing != 0
        val body = BaseRequestBody.ChatRoomInfo()
        body.chatRoomId = objectId.toString()
        // wheatBit is sent only when it is non-zero; otherwise the server picks the seat.
        if (wheatBit != 0) body.wheatBit = wheatBit.toString()
        showDialogLoading(true)
        val call = if (onSeat) BaseRequestUtil.httpApi.xiamai(body) else BaseRequestUtil.httpApi.shenqingShangmai(body)
        BaseRequestUtil.requestApiEntity(call, mContext, this, object : HttpObserver<JPushBean>(mContext) {
            override fun next(t: BaseResponse<JPushBean>) {
                // Loading is hidden before the attachment check, so the dialog is dismissed even
                // if the fragment has gone.
                showDialogLoading(false)
                if (activity == null || !isAdded) return
                if (!t.msg.isNullOrEmpty()) mContext.showToastCenterText(t.msg)
                // A successful up-mic or down-mic refreshes the room so the seats and the mic role
                // are rebuilt from the server.
                requestData()
            }

            override fun error(errorInfo: String?) {
                showDialogLoading(false)
                if (activity == null || !isAdded) return
                BaseRequestUtil.errorInfoCommon(mContext, this@ChatRoomFragment, errorInfo, null, 1)
            }
        })
    }

    /**
     * 发公屏消息
     */
    private fun requestSendMsg() {
        val edit = mView.findViewById<EditTextApp>(R.id.comment_edit_room)
        // The text is trimmed, so input that is only whitespace is refused with a toast.
        val text = edit.text.toString().trim()
        if (text.isEmpty()) {
            mContext.showToastCenterText(getString(R.string.room_qingshuru_neirong))
            return
        }
        val body = BaseRequestBody.ChatRoomInfo()
        body.chatRoomId = objectId.toString()
        body.text = text
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.sendChatRoomMsg(body), mContext, this,
            object : HttpObserver<JPushBean>(mContext) {
                override fun next(t: BaseResponse<JPushBean>) {
                    if (activity == null || !isAdded) return
                    // The input is cleared only on success, so a failed send keeps what the user
                    // typed.
                    edit.setText("")
                    // The server's echo of the message is appended locally rather than waiting for
                    // a push.
                    t.data?.let { addComment(it) }
                }

                override fun error(errorInfo: String?) {
                    if (activity == null || !isAdded) return
                    BaseRequestUtil.errorInfoCommon(mContext, this@ChatRoomFragment, errorInfo, null, 1)
                }
            })
    }

    /** 名片上点了送礼物：给这个人送礼物 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: UserInfoDialogFragment.LoadGiftAnimEvent) {
        // Events without a selected user id are ignored.
        val userId = event.selectPersonInfo?.userId ?: return
        SendGiftDialogFragment.newInstance(userId, objectId)
            .show(mContext.supportFragmentManager, SendGiftDialogFragment::class.java.name)
    }

    /** 房间长连接推送：本房间的公屏消息（聊天、进房、礼物） */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: WebSocketChatRoomEventLts) {
        // Unparseable messages, or ones without data, are dropped.
        val data = AppUtil.getWebSocketBean(event.message)?.data ?: return
        // Headlines and lucky-bag pushes are checked before the room filter because they concern
        // all rooms.
        if (data.pushType == WebSocketEvent.WEB_SOCKET_TYPE_TOUTIAO_XIAOXI_ALL) {
            showToutiao(data)
            return
        }
        if (data.pushTypeAll == WebSocketEvent.WEB_SOCKET_TYPE_FAFUDAI_ALL) {
            showFudai(data)
            return
        }
        // Every other push must carry this room's id, compared as strings.
        if (data.chatRoomId != objectId.toString()) return
        when (data.pushType) {
            WebSocketEvent.WEB_SOCKET_TYPE_PUTONGXIAOXI_ROOM, WebSocketEvent.WEB_SOCKET_TYPE_JIARU_ROOM,
            WebSocketEvent.WEB_SOCKET_TYPE_LIWUXIAOXI_ROOM -> addComment(data)
            // 麦位变了（上麦、下麦、闭麦、开麦、锁麦）：刷新房间
            WebSocketEvent.WEB_SOCKET_TYPE_SHANGMAI_ROOM, WebSocketEvent.WEB_SOCKET_TYPE_XIAMAI_ROOM, 6, 7,
            WebSocketEvent.WEB_SOCKET_TYPE_UPDATE_SUOMAI_STATUS -> requestData()
            // 有人被踢出房间：是自己就离开房间
            WebSocketEvent.WEB_SOCKET_TYPE_TICHUFANGJIAN_ROOM -> if (data.details?.toUserId == getUserId(mContext)) {
                mContext.showToastCenterText(getString(R.string.nibei_tcfjl_str))
                exitRoom()
            } else {
                requestData()
            }
            // 房间设置改了、跨房 PK 开始了、上拍申请有变化：刷新房间
            WebSocketEvent.WEB_SOCKET_TYPE_UPDATE_ROOM, WebSocketEvent.WEB_SOCKET_TYPE_PK_REFRESH_ROOM,
            WebSocketEvent.WEB_SOCKET_TYPE_PAIPAI_SHENQING, WebSocketEvent.WEB_SOCKET_TYPE_PAIPAI_QUXIAO_SHENQING,
            WebSocketEvent.WEB_SOCKET_TYPE_PAIPAI_SHENQING_BEIJUJUE, WebSocketEvent.WEB_SOCKET_TYPE_PAIPAI_YONGHU_SHANGPAI -> requestData()
            // 拍卖结束：竞拍的两人看竞拍结果，其他人看普通结果（type 1 成交）
            WebSocketEvent.WEB_SOCKET_TYPE_PAIPAI_JIESHU -> {
                requestData()
                showPaipaiResult(data)
            }
            // 别的房间邀请本房间 PK：房主应答（objectId 为 pkId）
            WebSocketEvent.WEB_SOCKET_TYPE_PK_YAOQING_ALL -> if (isOwner == 1) {
                // Only the owner is shown the invitation; data.objectId is passed on as the PK id.
                PkPersonInfoDialogFragment.newInstance(objectId, data.objectId, data.details)
                    .show(mContext.supportFragmentManager, PkPersonInfoDialogFragment::class.java.name)
            }
            // 跨房 PK 结束：刷新房间，显示本房间的结果（type 1 胜，0 负）
            WebSocketEvent.WEB_SOCKET_TYPE_JIESHU_PK_OUTER -> {
                requestData()
                PkResultDialogFragment.newInstance(objectId, data.type, false)
                    .show(mContext.supportFragmentManager, PkResultDialogFragment::class.java.name)
            }
        }
    }

    /** 名片上点了 @TA：评论框里写上 "@昵称 " */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: UserInfoDialogFragment.AteUserInfoEvent) {
        val name = event.userInfo?.nickname ?: return
        val edit = mView.findViewById<EditTextApp>(R.id.comment_edit_room)
        // Appends to whatever is already typed and moves the cursor to the end. For example, "hi"
        // plus nickname "Bo" becomes "hi@Bo ".
        edit.setText("${edit.text}@$name ")
        edit.setSelection(edit.text.length)
    }

    /** 本房间送出的礼物上公屏 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(info: JPushBean) {
        // Subscribes to every posted JPushBean; only those whose details carry this room id go
        // onto the public screen.
        if (info.details?.chatRoomId == objectId.toString()) {
            addComment(info)
        }
    }

    /** 最新的头条：别的房间的，点一下问过后去那个房间 */
    private fun showToutiao(info: JPushBean) {
        if (!isInitRoot()) return
        // A headline without msgInfoVo is not shown.
        val headline = info.details?.msgInfoVo ?: return
        val text = mView.findViewById<TextViewApp>(R.id.toutiao_text_room)
        text.text = "${info.details.sendUserInfo?.nickname ?: ""}：${headline.frontPageContent ?: ""}"
        // A headline from another room is clickable (ToutiaoExitClickListener); for this room the
        // click listener is cleared.
        text.setOnClickListener(if (headline.frontPageChatRoomId != objectId) ToutiaoExitClickListener(this, info) else null)
    }

    fun addComment(info: JPushBean) {
        // Pushes can arrive before the root view exists or after it is gone; such messages are
        // dropped.
        if (!isInitRoot()) return
        commentUtil?.addComment(info)
    }

    /**
     * 公屏：MainCommentRecyclerAdapter 显示聊天、礼物、进房等消息；不在底部时新消息记为未读并显示提示，点提示回到底部
     */
    private fun initCommentAdapter(recyclerView: RecyclerView): BaseRecyclerAdapter<JPushBean> {
        // The 14 dp value is used for both icon dimensions passed to the adapter.
        val icon = AppUtil.dp2px(14f)
        @Suppress("UNCHECKED_CAST")
        val adapter = MainCommentRecyclerAdapter(commentUtil!!, mListComment as ArrayList<Any>, icon, icon,
            resources.getDrawable(R.drawable.fudai_94, null), AppUtil.dp2px(28f), AppUtil.dp2px(18f),
            resources.getDrawable(R.drawable.default_placeholder, null), AppUtil.dp2px(8f),
            R.layout.chatroom_item_comment_list, mListComment)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(list: RecyclerView, dx: Int, dy: Int) {
                val util = commentUtil ?: return
                // keepBot is recomputed on each scroll; reaching the bottom clears the queued
                // unread messages and hides the new-message tip.
                util.keepBot = util.isSlideBot(list)
                if (util.keepBot) {
                    util.mListCommentTemp.clear()
                    util.tipView?.visibility = View.GONE
                }
            }
        })
        // tipView is set after the scroll listener is added; the listener reaches it through ?. so
        // an early scroll does not fail.
        commentUtil!!.tipView = mView.findViewById<View>(R.id.xinxiao_num_tip_layout)
        commentUtil!!.tipView!!.setOnClickListener(ChatRoomCommentClickListener(mView, this))
        return adapter
    }

    /** 麦位（2 号起；房主位 1 号是 houseUserInfo，单独显示） */
    private var mAdapterRoom: Main2V2RecyclerAdapter? = null

    private fun initSeats() {
        @Suppress("UNCHECKED_CAST")
        val adapter = Main2V2RecyclerAdapter(this, mListRoomTemp as ArrayList<Any>, 0, false, false, R.layout.chatroom_item_room_seat, mListRoomTemp)
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // The adapter position indexes mListRoomTemp directly, the same list the adapter
                // displays.
                clickSeat(mListRoomTemp[position])
            }
        })
        val recyclerView = mView.findViewById<RecyclerView>(R.id.recycler_view_room)
        // Seats are laid out four per row.
        recyclerView.layoutManager = GridLayoutManager(mContext, 4)
        recyclerView.adapter = adapter
        mAdapterRoom = adapter
        // Tapping the host seat does nothing until initSeatsData has found an entry for seat 1.
        mView.findViewById<View>(R.id.house_seat_room).setOnClickListener { houseUserInfo?.let { clickSeat(it) } }
    }

    /** 谁坐在哪个麦位、开没开麦 */
    private fun initSeatsData(info: DataInfoBean) {
        // The list and the host seat are rebuilt from scratch on every refresh. If two entries
        // claimed seat 1, the later one would win.
        mListRoomTemp.clear()
        houseUserInfo = null
        info.wheatServingList.forEach { if (it.subjoinParameter.wheatBit == 1) houseUserInfo = it else mListRoomTemp.add(it) }
        mAdapterRoom?.notifyDataSetChanged()
        // Position -1 tells initRoomListData this is the host seat, so an empty host seat shows
        // the host-seat label.
        houseUserInfo?.let { initRoomListData(-1, mView.findViewById(R.id.house_seat_room), it, false, 0, false, false) }
    }

    /** 点麦位：有人就看名片，空麦位自己上这个麦 */
    private fun clickSeat(seat: PersonInfoBean) {
        if (AppUtil.isFastClick()) return
        // userId 0 marks an empty seat; tapping it asks to take that exact seat number.
        val userId = seat.userInfo.userId
        if (userId == 0) {
            requestShangmaiXiamai(seat.subjoinParameter.wheatBit)
            return
        }
        // The first argument is 1 when the user is host or official, which gives the card the
        // elevated options.
        ChatRoomUserInfoDialogFragment.newInstance(if (isHost != 0 || isGuanfang != 0) 1 else 0, isAdmin, isEmcee,
            userId, objectId, hostUserId, chatRoomInfo)
            .show(mContext.supportFragmentManager, ChatRoomUserInfoDialogFragment::class.java.name)
    }

    /**
     * 麦位：头像、昵称（空麦位显示麦位号，房主位 position 为 -1，锁了的显示已锁麦），再刷新声音、头像框和道具动图
     */
    fun initRoomListData(position: Int, view: View, info: PersonInfoBean, isPkTip: Boolean, pkType: Int, isRight2v2: Boolean, isRight1V3: Boolean) {
        val user = info.userInfo
        val header = view.findViewById<ImageView>(R.id.header_icon_img_room)
        val name = view.findViewById<TextViewApp>(R.id.name_text_room)
        // For an empty seat, a locked status wins over everything, then the host seat label, then
        // the seat number. For example, position 2 shows seat 3.
        if (user == null || user.userId == 0) {
            header.setImageResource(R.drawable.default_placeholder)
            name.text = when {
                info.subjoinParameter.status != 0 -> mContext.getString(R.string.room_yisuomai)
                position < 0 -> mContext.getString(R.string.room_fangzhuwei)
                else -> mContext.getString(R.string.room_maiwei_num, position + 1)
            }
        } else {
            // Occupied seats show the circular avatar, with morentouxiang as the placeholder.
            header.setCircleImageUrl(user.headIcon, R.drawable.morentouxiang)
            name.text = user.nickname
        }
        initRoomListDataVoice(view, info)
        initRoomListDataHeadTxk(view, info)
        initRoomListDataDaoju(view, info, isPkTip, pkType, isRight1V3)
    }

    /** 麦位声音：麦上的人闭了麦，或本地关掉了这个人的声音时显示静音标记 */
    fun initRoomListDataVoice(view: View, info: PersonInfoBean) {
        val userId = info.userInfo?.userId ?: 0
        // The mute mark appears only for an occupied seat, when the person closed their mic or the
        // remote audio for their id is muted locally.
        view.findViewById<ImageView>(R.id.voice_off_img_room).visibility = if (userId != 0 &&
            (info.subjoinParameter.isBlanking != 0 || ChatRoomInstance.isRemoteAudioMuted(userId.toString()))) View.VISIBLE else View.GONE
    }

    /** 麦位头像框（mp4） */
    fun initRoomListDataHeadTxk(view: View, info: PersonInfoBean) {
        val animView = view.findViewById<com.tencent.qgame.animplayer.AnimView>(R.id.header_icon_img_txk_room_mp4)
        val url = info.userInfo?.avatarFrameInfo?.mp4Url
        // With no mp4 frame URL the animation view is hidden and nothing is loaded.
        if (url.isNullOrEmpty()) {
            animView.visibility = View.GONE
            return
        }
        animView.visibility = View.VISIBLE
        syrator.hzy.app.util.ModuleUtil.loadGiftAnimationMp4(mContext, url, "", animView)
    }

    /**
     * 麦位道具（猜拳/骰子）：-1 新道具先播动图，2 秒后出结果（RoomListDaojuGifCallBack）；
     * 结果显示 3 秒后收起（RoomListDaojuCallBack）；0 不显示
     */
    fun initRoomListDataDaoju(view: View, info: PersonInfoBean, isPkTip: Boolean, pkType: Int, isRight1V3: Boolean) {
        val img = view.findViewById<ImageView>(R.id.daoju_tip_gif_img)
        // A value of 0 hides the prop and drops its drawable so no old gif stays in memory.
        if (info.isShowDaojuGif == 0) {
            img.visibility = View.GONE
            img.setImageDrawable(null)
            return
        }
        img.visibility = View.VISIBLE
        // Any earlier timer stored on this seat is destroyed first, so only the newest prop
        // callback fires for it.
        info.executorObjInstanceDaoju?.destroy()
        val executor = hzy.app.networklibrary.util.ExecutorObjInstance()
        info.executorObjInstanceDaoju = executor
        // -1 plays the animation and hands over to the result after 2000 ms; any other non-zero
        // value goes straight to the 3000 ms hide. daojuShowType 2 picks the dice gif, anything
        // else the rock-paper-scissors gif.
        if (info.isShowDaojuGif == -1) {
            img.setImageURLGifLoopCount(if (info.daojuShowType == 2) R.drawable.touzi_gif else R.drawable.caiquan_gif, 0)
            executor.delayInvoke(mContext, 2000L,
                RoomListDaojuGifCallBack(view, AppUtil.dp2px(48f), this, pkType, isRight1V3, false, isPkTip, isPaipaiType, info))
        } else {
            executor.delayInvoke(mContext, 3000L,
                RoomListDaojuCallBack(view, this, pkType, isRight1V3, false, isPkTip, isPaipaiType, info))
        }
    }

    /** 房间操作（PK/拍拍/公告/上麦模式）的通用请求：成功提示并刷新房间 */
    private fun <T> requestRoomAction(call: rx.Observable<BaseResponse<T>>, done: () -> Unit = {}) {
        // Loading is shown for every action; done runs only on success while attached, and before
        // requestData so its state change is in place when the room is redrawn.
        showDialogLoading(true)
        BaseRequestUtil.requestApiString(call, mContext, this, object : HttpObserver<T>(mContext) {
            override fun next(t: BaseResponse<T>) {
                showDialogLoading(false)
                if (activity == null || !isAdded) return
                if (!t.msg.isNullOrEmpty()) mContext.showToastCenterText(t.msg)
                done()
                requestData()
            }

            override fun error(errorInfo: String?) {
                showDialogLoading(false)
                if (activity == null || !isAdded) return
                BaseRequestUtil.errorInfoCommon(mContext, this@ChatRoomFragment, errorInfo, null, 1)
            }
        })
    }

    private fun roomBody(): BaseRequestBody.ChatRoomInfo {
        val body = BaseRequestBody.ChatRoomInfo()
        body.chatRoomId = objectId.toString()
        return body
    }

    /**
     * pkId is null when no PK is running; the request is sent anyway.
     */
    private fun pkBody(): BaseRequestBody.ChatRoomInfo {
        val body = roomBody()
        body.pkId = chatRoomInfo?.pkInfo?.id
        return body
    }

    /** PK 加时（分钟） */
    fun requestAddPkTime(minutes: Int) {
        val body = pkBody()
        body.time = minutes.toString()
        requestRoomAction(BaseRequestUtil.httpApi.addPkTime(body))
    }

    /** PK 中关/开对方声音（status 1 关，0 开） */
    fun requestUpdatePkAudioOuter(status: Int) {
        val body = pkBody()
        body.status = status.toString()
        requestRoomAction(BaseRequestUtil.httpApi.updatePkAudioOuter(body))
    }

    /** 开始 2v2 PK */
    fun requestKaishiPkOuter2v2() {
        requestRoomAction(BaseRequestUtil.httpApi.kaishiPkOuter2V2(pkBody()))
    }

    /** 退出 2v2 PK */
    fun requestTuichuPkOuter2v2() {
        requestRoomAction(BaseRequestUtil.httpApi.tuichuPkOuter2V2(pkBody()))
    }

    /** 拍拍房：开拍 / 结束拍卖 */
    fun requestKaishiPaimai() {
        // The started flag is set only after the server accepts the request; a failed request
        // leaves the button unchanged.
        requestRoomAction(BaseRequestUtil.httpApi.kaishiPaipai(roomBody())) { isPaimaiKaishi = true }
    }

    fun requestJieshuPaimai() {
        requestRoomAction(BaseRequestUtil.httpApi.jieshuPaipai(roomBody())) { isPaimaiKaishi = false }
    }

    /** 发头条 */
    fun requestSendToutiaoMsg(content: String) {
        val body = roomBody()
        body.text = content
        requestRoomAction(BaseRequestUtil.httpApi.sendToutiaoMsg(body))
    }

    /** 修改房间公告 */
    fun requestUpdateGonggao(content: String) {
        val body = roomBody()
        body.noticeText = content
        requestRoomAction(BaseRequestUtil.httpApi.updateRoomGonggao(body))
    }

    /** 设置上麦模式 */
    fun requestUpdateShangmaiMoshi(type: Int) {
        val body = roomBody()
        body.wheatServingType = type.toString()
        requestRoomAction(BaseRequestUtil.httpApi.updateShangmaiMoshi(body))
    }

    /** 拍拍房：上拍申请列表（麦位1）/ 我的上拍申请 */
    val mListShenqingShangpai = ArrayList<DataInfoBean>()
    var shenqingShangpaiInfoWode: DataInfoBean? = null

    fun requestShenqingShangpaiList() {
        // The busy flags are cleared in both callbacks of the two requests.
        isPaipaiShenqingList = true
        BaseRequestUtil.requestApiList(BaseRequestUtil.httpApi.getPaipaiShenqingList(objectId), mContext, this,
            object : HttpObserver<ArrayList<DataInfoBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
                    isPaipaiShenqingList = false
                    // The old list is replaced entirely; null data leaves it empty.
                    mListShenqingShangpai.clear()
                    t.data?.let { mListShenqingShangpai.addAll(it) }
                    initShangpaiTip()
                }

                // On error the previous list and tip are kept.
                override fun error(errorInfo: String?) {
                    isPaipaiShenqingList = false
                }
            })
    }

    fun requestShenqingShangpaiInfoWode() {
        isPaipaiShenqingWode = true
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.getPaipaiShenqingInfoWode(objectId), mContext, this,
            object : HttpObserver<DataInfoBean>(mContext) {
                override fun next(t: BaseResponse<DataInfoBean>) {
                    isPaipaiShenqingWode = false
                    shenqingShangpaiInfoWode = t.data
                    initShangpaiTip()
                }

                override fun error(errorInfo: String?) {
                    isPaipaiShenqingWode = false
                    // On error the user's application is treated as absent, so the tip falls back
                    // to the apply prompt.
                    shenqingShangpaiInfoWode = null
                    initShangpaiTip()
                }
            })
    }

    /**
     * 去另一个房间（如 PK 对方的房间）：有密码先核对，再退出当前房间进入对方房间
     */
    fun requestIsNeedPasswordToutiao(info: DataInfoBean) {
        // The room id is taken from chatRoomId, or else parsed from id. For example, id "123"
        // gives 123, while "abc" gives 0, which is reported as a missing room.
        val roomId = if (info.chatRoomId != 0) info.chatRoomId else (info.id?.toIntOrNull() ?: 0)
        if (roomId == 0) {
            mContext.showToastCenterText(getString(R.string.fangjian_bucunzai_str))
            return
        }
        BaseRequestUtil.requestApiString(BaseRequestUtil.httpApi.roomInfoGetPassword(roomId), mContext, this,
            object : HttpObserver<String>(mContext) {
                override fun next(t: BaseResponse<String>) {
                    if (activity == null || !isAdded) return
                    val password = t.data
                    // A null or empty password means the room is open, so it is entered directly.
                    if (password.isNullOrEmpty()) {
                        ChatRoomActivity.newInstance(mContext, roomId, 0, info.chatRoomType)
                        return
                    }
                    val fragment = syrator.hzy.app.mine.InputPasswordRoomDialogFragment.newInstance(info)
                    fragment.setMOnDismissListener(object : hzy.app.networklibrary.base.BaseDialogFragment.OnDismissListener {
                        override fun onConfirmClick(content: String) {
                            // The typed text is compared with the password the server returned; a
                            // mismatch only shows a toast.
                            if (content == password) {
                                ChatRoomActivity.newInstance(mContext, roomId, 0, info.chatRoomType)
                            } else {
                                mContext.showToastCenterText(mContext.getString(R.string.mimacuowu_str))
                            }
                        }
                    })
                    fragment.show(mContext.supportFragmentManager, syrator.hzy.app.mine.InputPasswordRoomDialogFragment::class.java.name)
                }

                override fun error(errorInfo: String?) {
                    if (activity == null || !isAdded) return
                    BaseRequestUtil.errorInfoCommon(mContext, this@ChatRoomFragment, errorInfo, null, 1)
                }
            })
    }

    /**
     * 礼物连击提示：有排队的礼物时从头计时
     */
    fun startTimeUtilGiftData() {
        // The queue itself is not touched; only the index is brought back into range.
        mGiftPosition = if (mListGiftData.isEmpty()) 0 else mGiftPosition.coerceIn(0, mListGiftData.size - 1)
    }

    /**
     * 选择音乐
     */
    fun selectMusic() {
        ChatRoomMusicListFragment.newInstance(objectId).show(mContext.supportFragmentManager, ChatRoomMusicListFragment::class.java.name)
    }

    /**
     * 退出房间（isExit：收到回答后离开房间、关闭界面）
     */
    private fun requestTuichuRoom(isExit: Boolean = true) {
        // With isExit, exitRoom runs on both success and failure, so the close button always
        // leaves the room even when the server call fails.
        val body = BaseRequestBody.ChatRoomInfo()
        body.chatRoomId = objectId.toString()
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.tuichuRoom(body), mContext, this,
            object : HttpObserver<JPushBean>(mContext) {
                override fun next(t: BaseResponse<JPushBean>) {
                    if (isExit) exitRoom()
                }

                override fun error(errorInfo: String?) {
                    if (isExit) exitRoom()
                }
            })
    }

    /** 房间菜单（更多）：按身份列出的操作，点一项收起菜单再打开它 */
    private val mListAction = ArrayList<KindInfoBean>()

    /**
     * Tapping the overlay outside the menu hides it; the more button shows it.
     */
    private fun initMoreInfoLayout() {
        mView.findViewById<View>(R.id.more_info_layout_room).setOnClickListener { hideOrShowMoreInfoLayout(View.INVISIBLE) }
        mView.findViewById<ImageView>(R.id.more_img).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            hideOrShowMoreInfoLayout(View.VISIBLE)
        }
        @Suppress("UNCHECKED_CAST")
        val adapter = MainActionRecyclerAdapter(mListAction as ArrayList<Any>, R.layout.chatroom_item_room_action, mListAction)
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // Positions outside mListAction are ignored.
                if (AppUtil.isFastClick() || position !in mListAction.indices) return
                // The menu is hidden before the action runs, so a dialog opened by the action is
                // not covered by it.
                hideOrShowMoreInfoLayout(View.INVISIBLE)
                clickAction(mListAction[position].type)
            }
        })
        val recyclerView = mView.findViewById<RecyclerView>(R.id.recycler_view_action_room)
        recyclerView.layoutManager = GridLayoutManager(mContext, 4)
        recyclerView.adapter = adapter
    }

    /** 房主：房间设置、PK；拍拍房：拍拍榜；人人：福袋、天星、分享 */
    private fun initActionList() {
        // The list is rebuilt on each refresh. An owner of a normal room gets 5 entries (settings,
        // PK, lucky bag, star, share); a non-owner in a paipai room gets 4 (lucky bag, star,
        // ranking, share).
        mListAction.clear()
        fun add(type: Int, name: String, img: Int) = mListAction.add(KindInfoBean().apply {
            this.type = type
            this.name = name
            imgResources = img
        })
        if (isOwner == 1) {
            add(ACTION_SHEZHI, "房间设置", R.drawable.social_icon_setting)
            add(ACTION_PK, "PK", R.drawable.zb_pk_shape)
        }
        add(ACTION_FUDAI, getString(R.string.room_fudai), R.drawable.fudai_94)
        add(ACTION_TIANXING, getString(R.string.room_tianxing), R.drawable.xingzuo_hecheng_tip_bg)
        if (isPaipaiType) add(ACTION_PAIPAIBANG, getString(R.string.paipaibang_title_str), R.drawable.paipaibang_1)
        add(ACTION_FENXIANG, getString(R.string.fenxiang_zhibo_title_str), R.drawable.zhibo_fenxiang)
        // adapter is null if initMoreInfoLayout has not run yet; the refresh is then skipped.
        mView.findViewById<RecyclerView>(R.id.recycler_view_action_room).adapter?.notifyDataSetChanged()
    }

    private fun clickAction(type: Int) {
        val fm = mContext.supportFragmentManager
        when (type) {
            ACTION_SHEZHI -> CreateChatRoomActivity.newInstance(mContext, objectId)
            ACTION_PK -> PkSelectDialogFragment.newInstance(objectId).show(fm, PkSelectDialogFragment::class.java.name)
            // Both confirm callbacks end in requestFaFudai; the one-argument form sends an empty
            // passphrase.
            ACTION_FUDAI -> FudaiInputDialogFragment.newInstance(FudaiInputDialogFragment.ENTRY_TYPE_FABU_FUDAI).apply {
                setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                    override fun onConfirmClick(type: Int) = requestFaFudai(type, "")
                    override fun onConfirmClick(type: Int, content: String) = requestFaFudai(type, content)
                })
            }.show(fm, FudaiInputDialogFragment::class.java.name)
            ACTION_TIANXING -> TianxingShuomingDialogFragment.newInstance(objectId).show(fm, TianxingShuomingDialogFragment::class.java.name)
            ACTION_PAIPAIBANG -> PaipaibangTabDialogFragment.newInstance(objectId).show(fm, PaipaibangTabDialogFragment::class.java.name)
            ACTION_FENXIANG -> {
                // 好友分享页（与直播间的分享相同）选了好友，再由房间发送（FenxiangRoomEvent）
                EventBusUtil.postSticky(FriendListFragment.ShareVodInfoEvent().apply { chatRoomInfo = this@ChatRoomFragment.chatRoomInfo })
                ViewPagerListActivity.newInstance(mContext, 36, getString(R.string.fenxiang_zhibo_title_str), 6,
                    getUserId(mContext), getUserId(mContext), getString(R.string.sousuo_str))
            }
        }
    }

    /**
     * False before the root view exists, so the base class never reads an uninflated view.
     */
    override fun isShowMoreInfoLayout(): Boolean =
        isInitRoot() && mView.findViewById<View>(R.id.more_info_layout_room).visibility == View.VISIBLE

    override fun hideOrShowMoreInfoLayout(visibility: Int) {
        mView.findViewById<View>(R.id.more_info_layout_room).visibility = visibility
    }

    /** 分享页选中的好友 */
    class FenxiangRoomEvent(val hisId: Int)

    /**
     * Fires after the share page picks a friend, and sends the room to that friend.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: FenxiangRoomEvent) {
        requestFenxiangRoom(event.hisId)
    }

    /** 把房间私信给好友（消息类型 5，内容里带房间） */
    fun requestFenxiangRoom(hisId: Int, str: String = "[分享房间]", tipStr: String = getString(R.string.fenxiang_chengg_str)) {
        val ext = ChatInfoExtBean()
        ext.msgType = 4
        ext.content = str
        // Sends the nested room details when present, otherwise the whole room info.
        ext.chatRoomInfo = chatRoomInfo?.chatRoomDetails ?: chatRoomInfo
        // The extension bean is serialised to JSON and sent as the message body to hisId.
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.sendChatContent(hisId.toString(), 5, AppUtil.toJsonCustom(ext)),
            mContext, this, RequestFenxiangRoomObserver(this, tipStr, mContext))
    }

    /** 发福袋：参与条件 cytjType 0 加入粉丝团，1 发送评论（口令 content）；发出后关掉发福袋弹框 */
    private fun requestFaFudai(cytjType: Int, content: String) {
        val body = roomBody()
        body.cytjType = cytjType.toString()
        body.content = content
        // The dismiss event is posted only after the server accepts the lucky bag.
        requestRoomAction(BaseRequestUtil.httpApi.sendHongbaoChatRoom(body)) {
            EventBusUtil.post(SendGiftDialogFragment.ShowDialogTipEvent().apply { isDismiss = true })
        }
    }

    /** 福袋（推送 306，所有房间）：上公屏；本房间别人的福袋打开去抢 */
    private fun showFudai(info: JPushBean) {
        // Every lucky-bag push goes onto the public screen, whichever room it came from.
        addComment(info)
        // Bags from other rooms, and the user's own bags, are shown but not opened.
        if (info.chatRoomId != objectId.toString() || info.details.sendUserId == getUserId(mContext)) return
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.getFudaiInfo(info.objectId), mContext, this,
            object : HttpObserver<DataInfoBean>(mContext) {
                override fun next(t: BaseResponse<DataInfoBean>) {
                    if (activity == null || !isAdded) return
                    val fudai = t.data ?: return
                    // djs is a countdown in seconds turned into an uptime deadline. For example,
                    // djs 30 at uptime 100000 ms gives 130000.
                    val drawAt = SystemClock.uptimeMillis() + fudai.djs * 1000L
                    // A non-zero isWcTj means the conditions are already met, so the grab is
                    // scheduled at once while the dialog still shows.
                    if (fudai.isWcTj != 0) requestLingquFudai(info.objectId, drawAt)
                    FudaiInputDialogFragment.newInstance(FudaiInputDialogFragment.ENTRY_TYPE_CHAKANFUDAI, fudai).apply {
                        setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                            // A bare confirm means joining the fan club; confirming with text
                            // sends it as the passphrase comment.
                            override fun onConfirmClick(type: Int) = requestJoinFensituan(info.objectId, drawAt)
                            override fun onConfirmClick(content: String) = requestFudaiPinglun(info.objectId, content, drawAt)
                        })
                    }.show(mContext.supportFragmentManager, FudaiInputDialogFragment::class.java.name)
                }

                override fun error(errorInfo: String?) {
                    if (activity == null || !isAdded) return
                    BaseRequestUtil.errorInfoCommon(mContext, this@ChatRoomFragment, errorInfo, null, 1)
                }
            })
    }

    /** 发送福袋口令评论，上了公屏再等倒计时结束去抢 */
    private fun requestFudaiPinglun(fdId: Int, content: String, drawAt: Long) {
        val body = roomBody()
        body.text = content
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.sendChatRoomMsg(body), mContext, this,
            object : HttpObserver<JPushBean>(mContext) {
                override fun next(t: BaseResponse<JPushBean>) {
                    if (activity == null || !isAdded) return
                    t.data?.let { addComment(it) }
                    // The grab is scheduled only after the comment succeeds, since the comment is
                    // the entry condition.
                    requestLingquFudai(fdId, drawAt)
                }

                override fun error(errorInfo: String?) {
                    if (activity == null || !isAdded) return
                    BaseRequestUtil.errorInfoCommon(mContext, this@ChatRoomFragment, errorInfo, null, 1)
                }
            })
    }

    /** 加入房主的粉丝团（粉丝团礼物里的第一个，服务端扣费），入团了再等倒计时结束去抢 */
    private fun requestJoinFensituan(fdId: Int, drawAt: Long) {
        BaseRequestUtil.requestApiPageList(BaseRequestUtil.httpApi.giftList(0, 2, null, null), mContext, this,
            object : HttpObserver<BasePageInfoBean<GiftListInfoBean.GiftListBean>>(mContext) {
                override fun next(t: BaseResponse<BasePageInfoBean<GiftListInfoBean.GiftListBean>>) {
                    // With no gift in the list the user is told they cannot join and nothing else
                    // happens.
                    val gift = t.data?.list?.firstOrNull() ?: return mContext.showToastCenterText(getString(R.string.zanbuke_rutuan_str))
                    // Joins the owner's fan club with the first listed gift, and schedules the
                    // grab only after joining succeeds.
                    BaseRequestUtil.requestApiString(BaseRequestUtil.httpApi.joinFeisituan(objectId.toString(), getUserId(mContext), ownerId, gift.id, 1),
                        mContext, this@ChatRoomFragment, object : HttpObserver<String>(mContext) {
                            override fun next(t: BaseResponse<String>) {
                                mContext.showToastCenterText(getString(R.string.yijiaru_fensituan_str))
                                requestLingquFudai(fdId, drawAt)
                            }

                            override fun error(errorInfo: String?) = mContext.showToastCenterText(errorInfo)
                        })
                }

                override fun error(errorInfo: String?) = mContext.showToastCenterText(errorInfo)
            })
    }

    /** 抢福袋：福袋倒计时结束（drawAt，uptime 毫秒）时开抢；房间收起了（界面已关）也抢，结果照样提示 */
    private fun requestLingquFudai(fdId: Int, drawAt: Long) {
        val body = roomBody()
        body.fdId = fdId.toString()
        // The delay is worked out at scheduling time. For example, drawAt 130000 at uptime 125000
        // gives 5000 ms. The timer runs on the shared ChatRoomInstance executor with the
        // application context rather than the fragment.
        ChatRoomInstance.executorFudai.delayInvoke(mContext.applicationContext, drawAt - SystemClock.uptimeMillis(), object : ExecutorObj.DelayCallBack {
            override fun callBack() {
                // While attached, the grab goes through requestRoomAction to show loading and
                // refresh; otherwise a plain request only toasts the result.
                if (isAdded) return requestRoomAction(BaseRequestUtil.httpApi.lingquFudaiChatRoom(body))
                BaseRequestUtil.requestApiString(BaseRequestUtil.httpApi.lingquFudaiChatRoom(body), mContext, this@ChatRoomFragment,
                    object : HttpObserver<DataInfoBean>(mContext, false) {
                        override fun next(t: BaseResponse<DataInfoBean>) = mContext.showToastCenterText(t.msg)
                        override fun error(errorInfo: String?) = mContext.showToastCenterText(errorInfo)
                    })
            }
        })
    }

    /** 拍卖成交（type 1）：拍卖双方看竞拍结果，其他人看普通结果 */
    private fun showPaipaiResult(info: JPushBean) {
        // Only type 1 shows a result dialog.
        if (info.type != 1) return
        val detail = info.details
        val me = getUserId(mContext)
        // Whether the user is one of the two bidders decides which of the two result dialogs is
        // created; both are shown the same way.
        val dialog = if (detail.userinfo1.userId == me || detail.userinfo2.userId == me) {
            PaipaiResultDialogFragment.newInstance(objectId, info.type, detail)
        } else {
            PaipaiResultNormalDialogFragment.newInstance(objectId, info.type, detail)
        }
        dialog.show(mContext.supportFragmentManager, dialog.javaClass.name)
    }

    override fun onDestroyView() {
        // Both comment timers are cancelled before the base class tears down the view, so they
        // stop touching its views.
        commentUtil?.cancelTimer()
        commentUtilGuangbo?.cancelTimer()
        super.onDestroyView()
    }

    /**
     * Leaves audio, marks the room websocket as closed and closes it, then finishes the hosting
     * activity.
     */
    private fun exitRoom() {
        ChatRoomInstance.exitRoom(mContext)
        setCloseWebSocketChatRoomFromMainActLts(mContext, true)
        WebSocketChatRoomUtilLts.getInstance().closeConnect()
        activity?.finish()
    }

    /**
     * 返回键：房间收起成悬浮窗（人还在房间里，关闭键才退出），界面照常关闭
     */
    override fun isBackPressShouqi(): Boolean {
        // Stores the room so FloatUtil can show it parked; initView compares this entry to decide
        // whether to reuse its comments. Returning false lets the back press close the screen.
        FloatUtil.setChatRoomInfo(chatRoomInfo)
        return false
    }

    /** 关闭当前房间进入新房间：告诉服务器退出，断开本房间的长连接（新房间连它自己的） */
    override fun finishCurrentToNext() {
        // Tells the server the user is leaving without waiting for the reply, then tears down at
        // once.
        requestTuichuRoom(false)
        exitRoom()
    }

    override fun recreateCurrent() {
        // Only leaves the audio session; the websocket and the activity are left alone.
        ChatRoomInstance.exitRoom(mContext)
    }
}
