package syrator.hzy.app.zhibo

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity
import syrator.hzy.app.chatroom.ChatRoomInstance
import syrator.hzy.app.common.KindData
import syrator.hzy.app.float_.FloatUtil
import syrator.hzy.app.util.ModuleUtil
import syrator.hzy.app.websocket.WebSocketChatRoomUtilLts

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.ExecutorObjInstance
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginFrame
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.util.setCloseWebSocketChatRoomFromMainActLts
import hzy.app.networklibrary.util.setPingbiRoomShengyinTip
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.TextViewApp
import java.util.ArrayList

// Live room screen: shows the room state, sets up the view layouts, click handlers and the
// comment, person and PK lists.
class ZhiboActivityCustom : AppBaseActivity() {
    private lateinit var executorObjInstance: ExecutorObjInstance

    private lateinit var executorObjInstance2: ExecutorObjInstance

    private lateinit var executorObjInstanceGuanbi: ExecutorObjInstance

    private lateinit var executorObjInstanceKaiqi: ExecutorObjInstance

    internal lateinit var executorObjInstanceLike: ExecutorObjInstance

    private lateinit var executorObjInstanceLikeTip: ExecutorObjInstance

    private lateinit var kindData: KindData

    private lateinit var mAdapterComment: BaseRecyclerAdapter<JPushBean>

    private lateinit var mAdapterLianmaiFloat: BaseRecyclerAdapter<LianmaiInfoBean>

    private lateinit var mAdapterLianmaiGg: BaseRecyclerAdapter<LianmaiInfoBean>

    private lateinit var mAdapterPerson: BaseRecyclerAdapter<PersonInfoBean>

    internal lateinit var mAdapterPersonPkLeft: BaseRecyclerAdapter<PersonInfoBean>

    internal lateinit var mAdapterPersonPkRight: BaseRecyclerAdapter<PersonInfoBean>

    internal var zhiboRoomId = ""

    private val mListComment = ArrayList<JPushBean>()

    internal val mListLianmaiFloat = ArrayList<LianmaiInfoBean>()

    internal val mListLianmaiGg = ArrayList<LianmaiInfoBean>()

    private val mListPerson = ArrayList<PersonInfoBean>()

    internal val mListPersonPkLeft = ArrayList<PersonInfoBean>()

    internal val mListPersonPkRight = ArrayList<PersonInfoBean>()

    companion object {
        // Asks for camera and microphone access before opening the live room
        fun newInstance(mContext: FragmentActivity) {
            ModuleUtil.requestPermissions(mContext, object : BasePermission {
                override fun onPermissionGranted() {
                    // The activity is started only from the grant callback. If camera or
                    // microphone access is refused, nothing opens.
                    mContext.startActivity(Intent(mContext, ZhiboActivityCustom::class.java))
                }
            }, mContext.getString(R.string.kaiqi_zhibo_quanxian_str), "android.permission.CAMERA",
                "android.permission.RECORD_AUDIO")
        }
    }

    public override fun initView() {
        // Any chat room session is torn down before going live: its music is stopped, the current
        // track id and info are reset, and the room is exited. This must run before the live setup
        // below.
        ChatRoomInstance.getTRTCCloud().audioEffectManager.stopPlayMusic(ChatRoomInstance.currentMusicId)
        ChatRoomInstance.currentMusicId = 0
        ChatRoomInstance.currentMusicInfo = null
        ChatRoomInstance.exitRoom(mContext)
        // The flag is set before the chat room socket is closed. The socket instance may be null,
        // and then only the flag changes.
        setCloseWebSocketChatRoomFromMainActLts(mContext as Context, true)
        val instance = WebSocketChatRoomUtilLts.getInstance()
        instance?.closeConnect()
        // Clears the floating room state: the room is left, its info and comments are emptied, the
        // emptied list is pushed, and the floating view is stopped.
        FloatUtil.requestTuichuRoom(mContext)
        setPingbiRoomShengyinTip(mContext as Context, false)
        FloatUtil.setChatRoomInfo(null)
        FloatUtil.commentList.clear()
        FloatUtil.setCommentList()
        FloatUtil.stopFloatView()
        initDianzanReduSwitcher()
        initTimeUtilDianzanRedu()
        findViewById<ImageView>(R.id.tiezhi_show_photo_img).visibility = View.GONE
        findViewById<TextViewApp>(R.id.delete_photo_img_tiezhi).visibility = View.GONE
        findViewById<FrameLayout>(R.id.tiezhi_view_layout_parent).visibility = View.GONE
        findViewById<FrameLayout>(R.id.tiezhi_show_img_layout).visibility = View.GONE
        findViewById<RecyclerView>(R.id.recycler_view_lianmai_gg).visibility = View.GONE
        findViewById<RecyclerView>(R.id.recycler_view_lianmai).visibility = View.GONE
        findViewById<LinearLayout>(R.id.yaoqing_lianxian_layout_bot_tip).visibility = View.GONE
        // The lianmai adapters are bound while their lists are still hidden.
        mAdapterLianmaiFloat = initMainLianmaiFloatRecyclerAdapter(findViewById<RecyclerView>(R.id.recycler_view_lianmai), mListLianmaiFloat)
        mAdapterLianmaiGg = initMainLianmaiGgRecyclerAdapter(findViewById<RecyclerView>(R.id.recycler_view_lianmai_gg), mListLianmaiGg)
        // All the lateinit executors are assigned here. Reading any of them before this point
        // throws UninitializedPropertyAccessException, so the timer setup further down has to stay
        // after this block.
        executorObjInstanceLikeTip = ExecutorObjInstance()
        executorObjInstanceLike = ExecutorObjInstance()
        executorObjInstance = ExecutorObjInstance()
        executorObjInstance2 = ExecutorObjInstance()
        executorObjInstanceKaiqi = ExecutorObjInstance()
        executorObjInstanceGuanbi = ExecutorObjInstance()
        kindData = KindData()

        AppUtil.setFullScreenAndMarginImmersion(immersionBar(), mContext as Context, findViewById<View>(R.id.view_temp_zhibo_room), true, false, R.color.white, false)

        AppUtil.setFullScreenAndMarginImmersion(immersionBar(), mContext as Context, findViewById<View>(R.id.view_temp_zhibo_room2), true, false, R.color.white, false)
        // Each PK tip's top margin is a fixed dp offset plus the status bar height, so the tip
        // keeps the same gap below the status bar on every device. For example, if dp2px(132f)
        // gives 396 and the status bar is 72 px, the top margin is 468 px.
        viewSetLayoutParamsMarginLinear(findViewById<LinearLayout>(R.id.pk_tip_img_layout), 0, AppUtil.dp2px(132f) + AppUtil.getStatusHeight(mContext as Context), 0, 0)
        viewSetLayoutParamsMarginFrame(findViewById<LinearLayout>(R.id.pk_chengfa_tip_layout), 0, AppUtil.dp2px(146f) + AppUtil.getStatusHeight(mContext as Context), 0, 0)
        viewSetLayoutParamsMarginFrame(findViewById<TextViewApp>(R.id.pk_pingju_tip_text), 0, AppUtil.dp2px(212f) + AppUtil.getStatusHeight(mContext as Context), 0, 0)
        viewSetLayoutParamsMarginFrame(findViewById<LinearLayout>(R.id.pk_tip_img), 0, AppUtil.dp2px(120f) + AppUtil.getStatusHeight(mContext as Context), 0, 0)
        // The window is neither resized nor panned when the keyboard opens, so the full screen
        // layout stays in place.
        mContext.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        initGesture()
        initScroll()
        findViewById<TextViewApp>(R.id.tuichu_qingping_text).visibility = View.GONE
        findViewById<TextViewApp>(R.id.tuichu_qingping_text).setOnClickListener {
            //退出清屏
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            tuichuQingping()
        }
        findViewById<ImageView>(R.id.tuichu_img).setOnClickListener {
            // A fast repeat tap is dropped so back handling runs once.
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            onBackPressed()
        }
        findViewById<ImageView>(R.id.tuichu_img2).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            onBackPressed()
        }
        findViewById<FrameLayout>(R.id.guanbi_zhibo_bot).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            onBackPressed()
        }
        // The public mode starts selected and the other two start unselected. This must match the
        // click handlers below.
        findViewById<LinearLayout>(R.id.gongkaizhibo_tip_layout).isSelected = true
        // The given phrase inside the existing tip text is marked with main_color.
        findViewById<TextViewApp>(R.id.gongkaizhibo_tip_text).text =
            AppUtil.putStrSearch(mContext as Context, "可免费", findViewById<TextViewApp>(R.id.gongkaizhibo_tip_text).text, R.color.main_color,
                false)
        findViewById<LinearLayout>(R.id.fufeizhibo_tip_layout).isSelected = false
        findViewById<TextViewApp>(R.id.fufeizhibo_tip_text).text =
            AppUtil.putStrSearch(mContext as Context, "需购买门票", findViewById<TextViewApp>(R.id.fufeizhibo_tip_text).text, R.color.main_color,
                false)
        findViewById<LinearLayout>(R.id.mima_tip_layout).isSelected = false
        findViewById<TextViewApp>(R.id.mima_tip_text).text =
            AppUtil.putStrSearch(mContext as Context, "需输入密码", findViewById<TextViewApp>(R.id.mima_tip_text).text, R.color.main_color,
                false)
        // Public, paid and password modes are mutually exclusive, and exactly one tip layout is
        // selected at a time. Public is the default. Tapping the mode that is already selected
        // does nothing.
        findViewById<LinearLayout>(R.id.gongkaizhibo_tip_layout).setOnClickListener {
            if (findViewById<LinearLayout>(R.id.gongkaizhibo_tip_layout).isSelected) {
                return@setOnClickListener
            }
            findViewById<LinearLayout>(R.id.gongkaizhibo_tip_layout).isSelected = true
            findViewById<LinearLayout>(R.id.fufeizhibo_tip_layout).isSelected = false
            findViewById<LinearLayout>(R.id.fufei_edit_layout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.xieyi_layout_vip).visibility = View.GONE
            findViewById<TextViewApp>(R.id.fufeizhibo_tip_text).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.mima_tip_layout).isSelected = false
            findViewById<LinearLayout>(R.id.mima_edit_layout).visibility = View.GONE
            findViewById<TextViewApp>(R.id.mima_tip_text).visibility = View.VISIBLE
        }
        // The agreement checkbox starts unchecked, and each tap on its row toggles it.
        findViewById<ImageView>(R.id.agree_img_vip).isSelected = false
        findViewById<LinearLayout>(R.id.xieyi_layout_vip).setOnClickListener {
            findViewById<ImageView>(R.id.agree_img_vip).isSelected = !findViewById<ImageView>(R.id.agree_img_vip).isSelected
        }
        findViewById<LinearLayout>(R.id.fufeizhibo_tip_layout).setOnClickListener {
            if (findViewById<LinearLayout>(R.id.fufeizhibo_tip_layout).isSelected) {
                return@setOnClickListener
            }
            findViewById<LinearLayout>(R.id.fufeizhibo_tip_layout).isSelected = true
            findViewById<LinearLayout>(R.id.gongkaizhibo_tip_layout).isSelected = false
            findViewById<LinearLayout>(R.id.fufei_edit_layout).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.xieyi_layout_vip).visibility = View.GONE
            // INVISIBLE rather than GONE keeps the tip text's space, so the row does not shift
            // when the price field appears.
            findViewById<TextViewApp>(R.id.fufeizhibo_tip_text).visibility = View.INVISIBLE
            findViewById<LinearLayout>(R.id.mima_tip_layout).isSelected = false
            findViewById<LinearLayout>(R.id.mima_edit_layout).visibility = View.GONE
            findViewById<TextViewApp>(R.id.mima_tip_text).visibility = View.VISIBLE
        }
        findViewById<LinearLayout>(R.id.mima_tip_layout).setOnClickListener {
            if (findViewById<LinearLayout>(R.id.mima_tip_layout).isSelected) {
                return@setOnClickListener
            }
            findViewById<LinearLayout>(R.id.fufeizhibo_tip_layout).isSelected = false
            findViewById<LinearLayout>(R.id.fufei_edit_layout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.xieyi_layout_vip).visibility = View.GONE
            findViewById<TextViewApp>(R.id.fufeizhibo_tip_text).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.gongkaizhibo_tip_layout).isSelected = false
            findViewById<LinearLayout>(R.id.mima_tip_layout).isSelected = true
            findViewById<LinearLayout>(R.id.mima_edit_layout).visibility = View.VISIBLE
            // INVISIBLE keeps the tip text's space while the password field is shown.
            findViewById<TextViewApp>(R.id.mima_tip_text).visibility = View.INVISIBLE
        }
        AppUtil.setFloatPriceEdit(mContext, findViewById<EditTextApp>(R.id.fufei_edit),
            1, -1)
        AppUtil.setNumberEditNoLimit(findViewById<EditTextApp>(R.id.mima_edit), 4)
        findViewById<TextViewApp>(R.id.ribang_tip_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // The ranking dialog needs a room id. Until zhiboRoomId is set, a tap here does
            // nothing.
            if (zhiboRoomId.isNotEmpty()) {
                val dialog = ZhiboBangdanDialogFragment.newInstance(zhiboRoomId)
                dialog.show(mContext.supportFragmentManager, ZhiboBangdanDialogFragment::class.java.name)
            }
        }
        initVideoViewLayout(findViewById<VideoViewLayout>(R.id.video_view_layout_right))
        // This is the state before going live: room info and action bars are INVISIBLE, keeping
        // their space, while the setup input is shown.
        findViewById<FrameLayout>(R.id.zhibo_info_layout).visibility = View.INVISIBLE
        findViewById<LinearLayout>(R.id.action_info_layout).visibility = View.INVISIBLE
        findViewById<LinearLayout>(R.id.back_info_tip_layout).visibility = View.VISIBLE
        findViewById<NestedScrollView>(R.id.input_info_layout).visibility = View.VISIBLE
        initPush()
        findViewById<TextViewApp>(R.id.meiyan_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            meiyanAction()
        }
        findViewById<TextViewApp>(R.id.yinxiao).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            yinxiaoAction()
        }
        //初始化定时器主播心跳
        initTimerZhiboXintiao()
        //初始化定时器主播PK
        initTimerZhiboPK()
        //初始化定时器直播
        initTimerZhibo()
        //初始化定时器评论显示
        initTimer(findViewById<RecyclerView>(R.id.recycler_view_comment))
        // The comment list is cleared first so it always starts with exactly one entry, the live
        // warning tip. The list is filled before its adapter is built, so the first bind already
        // shows the tip.
        mListComment.clear()
        val bean = JPushBean()
        bean.setIsZhiboWarnTip(1)
        mListComment.add(bean)
        mAdapterComment = initMainCommentRecyclerAdapter(findViewById<RecyclerView>(R.id.recycler_view_comment), mListComment)
        mAdapterPerson = initMainPersonRecyclerAdapter(findViewById<RecyclerView>(R.id.recycler_view_person), mListPerson)
        mAdapterPersonPkLeft = initMainPersonPKRecyclerAdapter(findViewById<RecyclerView>(R.id.recycler_view_pk_left), mListPersonPkLeft)
        mAdapterPersonPkRight = initMainPersonPKRecyclerAdapter(findViewById<RecyclerView>(R.id.recycler_view_pk_right), mListPersonPkRight)
        // Runs last, after every adapter and list has been set up.
        initData()
    }
}
