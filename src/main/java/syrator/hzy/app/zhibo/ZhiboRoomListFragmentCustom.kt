package syrator.hzy.app.zhibo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.github.florent37.viewanimator.ViewAnimator
import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import syrator.hzy.app.main.GiftDialogFragmentSvga
import syrator.hzy.app.websocket.WebSocketChatRoomUtil
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.ExecutorObjInstance
import hzy.app.networklibrary.util.TimerUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ZhiboRoomListFragmentCustom : BaseFragment(){


    companion object {
        const val TAG = "ZhiboRoomListFragment";
        const val ENTRY_TYPE_ZHIBO_ROOM_LIST = 0

        fun newInstance(entryType: Int, zhiboRoomId: String): ZhiboRoomListFragmentCustom {
            val fragment = ZhiboRoomListFragmentCustom()
            val bundle = Bundle()
            // These keys must match the ones read back in onCreate; a renamed key silently yields
            // the defaults.
            bundle.putInt("entryType", entryType)
            bundle.putString("zhiboRoomId", zhiboRoomId)
            fragment.arguments = bundle
            return fragment
        }


        const val MSG_TYPE_PK_YAOQING = -10
        const val MSG_TYPE_PK_TONGGUO = -11
        const val MSG_TYPE_PK_JUJUE = -12
        const val MSG_TYPE_PK_TUICHU = -13
        const val MSG_TYPE_PK_QUXIAO = -14
        const val MSG_TYPE_XINYUANDAN_UPDATE = -15
        const val MSG_TYPE_MANGHE_UPDATE = -16
        const val MSG_TYPE_PK_DAOJISHI = -17
        const val MSG_TYPE_MANGHE_ZENGSONG = -18
        const val MSG_TYPE_NORMAL = 0
        const val MSG_TYPE_DIANZAN = 1
        const val MSG_TYPE_GIFT = 2
        const val MSG_TYPE_JINRU_ZHIBO = 3
        const val MSG_TYPE_JIESHU_ZHIBO = 4
        const val MSG_TYPE_ATE_INFO = 5

    }
    private var entryType: Int = 0;//进入的类型
    var zhiboRoomId: String = ""; // 直播间id


    private var zhiboListEvent: ZhiboRoomListActivity.ZhiboListEvent? = null;//初始话参数
    var zhiboInfo: ZhiboRoomInfo? = null //直播间信息
    var zhiboPkInfoByPkId: ZhiboRoomInfo? = null


    var vipConfigInfo: KindInfoBean? = null
    private var mangheInfo: DataInfoBean? = null//盲盒
    var xinyuandanInfo: DataInfoBean? = null//心愿单


    /**
     * When true, the step that clears all room data is skipped.
     */
    var isSkipClear = false //跳过清理所有数据
    private var isTouch: Boolean = false //是否 正在滑动


    //进入直播间 礼物
    private var mFragmentGift: GiftDialogFragmentSvga? = null
    var isSendedJinruZhibo: Boolean = false//发送进入直播间的礼物

    //公告提示
    private var fragmentDianzanTip: AppTipWhiteDialogFragment? = null//点赞提示
    private var isOpenedTipDialog = false

    //关注点赞
    var isRequesting = false//是否请求网络
    var isRequestingLike = false//是否请求网络
    var requestNum = 0//请求次数
    private val requestDelayDuration = 1000L
    private var isAllowDoubleLike = true//是否可以点赞
    internal val DURATION = 10000L  // 重置间隔
    private val DURATION_DELAY = 1000L  // 延长间隔
    var downX = 0f
    private var lastClickTime: Long = 0
    private var lianjiNum: Int = 0
    private var lianjiNumRequest: Int = 0
    private var lianjiLikeNum: Int = 0
    private var executorObjInstance: ExecutorObjInstance? = null
    private var executorObjInstanceRequest: ExecutorObjInstance? = null
    var executorObjInstanceLike: ExecutorObjInstance? = null
    private var executorObjInstanceLikeRequest: ExecutorObjInstance? = null
    private var executorObjInstanceLikeTip: ExecutorObjInstance? = null
    private var isLikeRuning = false//是否在移动中
    private var isStartLianxuDianzan = false
    private var indexDianzanRedu = 0
    private val num = floatArrayOf(-20f, -10f,0f, 10f, 20f)
    private val maxDianzanNum = -1
    private var isOpenYaoqingShext = false
    private var isOpenYaoqingMaikf = false
    var isOpenOnlyFensi = false
    var isOpenYaoqingLianxian = false
    var isAllowLikeMsg = true
    private var isShowedGongge = false
    private var mListDianzanRedu = ArrayList<ZhiboRoomInfo>()
    private val requestTimeDelayDurationDianzRedu = 2000L
    private val requestTimePeriodDianzRedu = 2000L
    private val mListGood = ArrayList<DataInfoBean>()


    //评论
    private var content: String = ""
    private var dianzanGiftInfo: GiftListInfoBean.GiftListBean? = null//点赞赠送的礼物
    private var mAdapterComment: BaseRecyclerAdapter<JPushBean>? = null
    private val mListComment = ArrayList<JPushBean>()
    var isAdmin: Int = 0//是否是管理员

    //内容 底部数据
    private var mAdapterPerson: BaseRecyclerAdapter<PersonInfoBean>? = null
    private val mListPerson = ArrayList<PersonInfoBean>()
    var mAdapterPersonPkLeft: BaseRecyclerAdapter<PersonInfoBean>? = null
    var mAdapterPersonPkRight: BaseRecyclerAdapter<PersonInfoBean>? = null
    val mListPersonPkLeft = ArrayList<PersonInfoBean>()
    val mListPersonPkRight = ArrayList<PersonInfoBean>()

    //请求 直播间信息
    private var timerUtilZhiboInfo: TimerUtil? = null
    private val requestZhiboInfoDelayDuration = 15000L
    private val requestZhiboInfoDuration = 15000L
    //请求 PK
    private var timerUtilZhiboPKInfo: TimerUtil? = null
    private val requestZhiboPKInfoDelayDuration = 1000L
    private val requestZhiboPKInfoDuration = 1000L
    private var timerUtilTimeDianzanRedu: TimerUtil? = null
    private var timerUtilScroll: TimerUtil? = null

    private var mWebSocketUtil: WebSocketChatRoomUtil? = null
    /**
     * Both the initial delay and the repeat period are in seconds, unlike the millisecond values
     * above.
     */
    private val requestScrollDelayDuration = 4L
    private val requestScrollDuration = 4L//秒
    internal var isScrollQingping = false//是否 可以滚动

    //动画
    //礼物 顶部
    internal var isAnimRunningLiwuTop = false
    private var mAnimatorLiwuTopStart: ViewAnimator? = null
    internal var mAnimatorLiwuTopMid: ViewAnimator? = null
    internal var mAnimatorLiwuTopEnd: ViewAnimator? = null

    //礼物 底部 中部 动画
    internal var isAnimRunningLiwuBot = false
    private var mAnimatorLiwuBotStart: ViewAnimator? = null
    internal var mAnimatorLiwuBotMid: ViewAnimator? = null
    internal var mAnimatorLiwuBotEnd: ViewAnimator? = null

    //进入直播间 中部 动画
    internal var isAnimRunningJinru = false
    private var mAnimatorJinruZhiboStart: ViewAnimator? = null
    internal var mAnimatorJinruZhiboMid: ViewAnimator? = null
    internal var mAnimatorJinruZhiboEnd: ViewAnimator? = null

    //直播间底部 加载轻屏
    internal var isQingpingAniming = false
    private var mLoadQingpingAnim: ViewAnimator? = null
    private var mTuichuQingpingAnim: ViewAnimator? = null
    private var isFirstResume = true

    //连麦相关
    private var mFragmentYaoqingShext: LianmaiOpenCameraDialogFragment? = null//连麦 打开摄像头
    private var mFragmentYaoqingMaikf: LianmaiOpenCameraDialogFragment? = null//连麦 打开麦克风
    var mFragmentOnlyFensi: LianmaiOnlyFensiDialogFragment? = null//连麦 仅限粉丝
    var mFragmentYaoqingLianxian: LianmaiShoudaoYaoqingDialogFragment? = null//连麦 打开连线
    private val mListLianmaiFloat = ArrayList<LianmaiInfoBean>()
    private var mAdapterLianmaiFloat: BaseRecyclerAdapter<LianmaiInfoBean>? = null
    private val mListLianmaiGg = ArrayList<LianmaiInfoBean>()
    private var mAdapterLianmaiGg: BaseRecyclerAdapter<LianmaiInfoBean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The arguments are read before super.onCreate, so anything the base class runs there
        // already sees entryType and zhiboRoomId. With no arguments, both keep their defaults of 0
        // and "".
        arguments?.let {
            // getInt returns 0 when the key is absent, which equals ENTRY_TYPE_ZHIBO_ROOM_LIST.
            entryType = it.getInt("entryType")
            // A missing or null string falls back to "", so zhiboRoomId is never null.
            zhiboRoomId = it.getString("zhiboRoomId") ?: ""
        }

        super.onCreate(savedInstanceState)
    }

    override fun getEmptyLayout(): View {
        // mView!! throws if this is called before the view has been inflated.
        return mView!!.findViewById<FrameLayout>(R.id.root_layout)
    }

    /**
     * Sticky delivery means the last posted ZhiboListEvent arrives as soon as this fragment
     * registers, even if it was posted before the fragment existed. A later event replaces the
     * earlier one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun eventInfo(event: ZhiboRoomListActivity.ZhiboListEvent) {
        zhiboListEvent = event
    }

    override fun onStart() {
        super.onStart()
        // This clears every sticky event on the default bus, not only ZhiboListEvent. A sticky
        // ZhiboListEvent reaches this fragment only if it was registered before this point;
        // subscribers registered later get nothing.
        EventBus.getDefault().removeAllStickyEvents()
    }

    /**
     * The hint can arrive before the view exists. In that case nothing is done, and onCreateView
     * performs the setup if the page is already visible.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView) {
            return
        }
        // Root setup is deferred until the page is actually shown and then runs only once, guarded
        // by isInitRoot.
        if (isUserVisible() && !isInitRoot) {
            initRootLayout()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // A page created while hidden skips setup here and is set up later by setUserVisibleHint
        // when it becomes visible.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }
}
