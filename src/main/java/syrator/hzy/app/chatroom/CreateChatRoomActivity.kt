/*
 * Runs the screen that creates a chat room or edits an existing room's settings, depending on
 * whether a nonzero objectId arrives in the intent. newInstance checks login, can post a sticky
 * RoomInfoEvent to prefill the form, and starts the activity with int extras that onCreate reads.
 * initView shapes the form for the mode, wires the room-type tags, text counters, image pickers
 * and the confirm button, and then calls initData. initData loads the game-kind list and the room
 * data, from the server when editing or from the sticky event when creating. Confirm validates the
 * visible fields and then runs uploadPhoto, uploadPhotoBg and requestUpdateData in that order.
 * Along the way the chain shares selectType, headIcon, headIconBg and mListKind.
 */
package syrator.hzy.app.chatroom

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.zalrozo.picture.lib.PictureSelector
import cn.zalrozo.picture.lib.config.PictureConfig
import cn.zalrozo.picture.lib.config.PictureMimeType

import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity
import syrator.hzy.app.util.ModuleUtil
import syrator.hzy.app.util.isNoLoginToLogin

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.Constant
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MinganciUtil
import hzy.app.networklibrary.util.PermissionUtil
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.osslibrary.OSSUploadProgressCallback
import hzy.app.osslibrary.OSSUploadUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 创建房间 / 修改房间信息
 */
class CreateChatRoomActivity : AppBaseActivity() {

    /**
     * A nonzero value gives the edit layout in initView and makes requestUpdateData send
     * chatRoomId to updateRoom. requestData fetches the room from the server only when the value
     * is above 0.
     */
    private var objectId = 0//来自编辑，上个页面传过来的

    /**
     * Read only after a successful edit. When it is nonzero, CreateChatRoomInfoActivity is opened
     * before this screen finishes.
     */
    private var isFromCreate = 0//是否来自创建房间
    private var isGerenfang = 0
    /**
     * When nonzero, initView starts with the geren tag selected and selectType 7 instead of the
     * paidui tag and 1. The value is also forwarded to CreateChatRoomInfoActivity after a
     * successful save.
     */
    private var isDiantai = 0//是否是电台房间
    private var khId = 0

    /**
     * Carries room data from newInstance into the new activity. It is posted sticky because the
     * activity does not exist yet when the post happens.
     */
    class RoomInfoEvent {
        var info: DataInfoBean ?= null
    }
    /**
     * Only stores the data. requestData uses it to prefill the form in create mode (objectId <= 0)
     * if it has been set by the time initData runs.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun eventInfo(event: RoomInfoEvent) {
        info = event.info
    }
    companion object {
        //isFromCreate=0 不是编辑创建房间   isFromCreate=1 是编辑创建房间
        fun newInstance(mContext: BaseActivity, objectId: Int = 0, isGerenfang: Int = 0, isFromCreate: Int = 0,
                        roomInfo: DataInfoBean ?= null, isDiantai: Int = 0) {
            // When the login check fails, nothing is posted and no activity is started.
            if (!isNoLoginToLogin(mContext)) {//校验用户是否登录
                return
            }
            // The sticky event is posted before startActivity so that it is already waiting when
            // the new instance subscribes. A null roomInfo posts nothing.
            if (roomInfo != null){
                val event = RoomInfoEvent()
                event.info = roomInfo
                EventBusUtil.postSticky(event)
            }
            // These extra keys must match the getIntExtra names in onCreate. Any missing key
            // leaves the field at its 0 default.
            mContext.startActivity(Intent(
                mContext,
                CreateChatRoomActivity::class.java
            ).putExtra("objectId", objectId).putExtra("isGerenfang", isGerenfang).putExtra("isFromCreate", isFromCreate).putExtra("isDiantai", isDiantai)
            )
        }
    }

    override fun getEmptyLayout(): View? {
        return findViewById(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The extras are read before super.onCreate so that the mode fields already hold their
        // values for anything the base onCreate triggers. Each default is the field's current
        // value, which is 0.
        objectId = intent.getIntExtra("objectId", objectId)
        isGerenfang = intent.getIntExtra("isGerenfang", isGerenfang)
        isFromCreate = intent.getIntExtra("isFromCreate", isFromCreate)
        isDiantai = intent.getIntExtra("isDiantai", isDiantai)
        super.onCreate(savedInstanceState)
    }
    override fun getLayoutId(): Int {
        return R.layout.chatroom_activity_create_chatroom
    }

    override fun onResume() {
        super.onResume()
    }
    //容器类型是否销毁，fragment/activity
    override fun isDestroyActOnPause(): Boolean {
        return false
    }

    /**
     * Builds the whole form once: the header margins, the mode-specific sections, the
     * single-choice type tags, the length counters, the image pickers and the confirm handler. It
     * ends with initData, which fills the form asynchronously.
     */
    override fun initView() {
        val mImmersionBar = immersionBar()
        val includeView = findViewById<LayoutHeader>(R.id.layout_header)
        AppUtil.setFullScreenAndMarginImmersion(mImmersionBar, mContext, includeView, true, true)

        // The visibilities set here decide later which fields confirm checks and which fields
        // requestUpdateData sends. In edit mode the notice is hidden and therefore never sent, and
        // the name section is forced visible. In create mode the name section keeps whatever
        // visibility the layout gives it.
        if (objectId != 0){//编辑页面
            findViewById<LayoutHeader>(R.id.layout_header).setTitle("房间设置")
            findViewById<TextViewApp>(R.id.confirm_text).text = "保存"
            findViewById<LinearLayout>(R.id.gonggao_edit_layout).visibility = View.GONE//通知文本
            findViewById<TextViewApp>(R.id.zhuti_tip_text).visibility = View.GONE
            findViewById<HorizontalScrollView>(R.id.zhuti_tip_layout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.content_edit_layout).visibility = View.VISIBLE//房间名称文本
        }else{
            findViewById<LayoutHeader>(R.id.layout_header).setTitle("创建房间")
            findViewById<TextViewApp>(R.id.confirm_text).text = "创建"
            findViewById<LinearLayout>(R.id.gonggao_edit_layout).visibility = View.VISIBLE//通知文本
            findViewById<TextViewApp>(R.id.zhuti_tip_text).visibility = View.GONE
            findViewById<HorizontalScrollView>(R.id.zhuti_tip_layout).visibility = View.GONE
        }
        // The adapter is built over the same mListKind instance that requestKaiheiConfigList
        // refills in place, so a notifyDataSetChanged on it is enough to show new data.
        mAdapterKind = initMainKindRecyclerAdapter(findViewById<RecyclerView>(R.id.recycler_view_kind), mListKind)//开黑类型列表
        // Sets the starting tag and selectType before any data arrives. initViewData overrides
        // both later if the room data carries a chatRoomType above 0. The kind list starts hidden
        // in both branches.
        if (isDiantai != 0){
            findViewById<TextViewApp>(R.id.paidui_tip_text).isSelected = false
            findViewById<TextViewApp>(R.id.diantai_tip_text).isSelected = false
            findViewById<TextViewApp>(R.id.yinyue_tip_text).isSelected = false
            findViewById<TextViewApp>(R.id.jiaoyou_tip_text).isSelected = false
            findViewById<TextViewApp>(R.id.paipai_tip_text).isSelected = false
            findViewById<TextViewApp>(R.id.peiwan_tip_text).isSelected = false
            findViewById<TextViewApp>(R.id.kaihei_tip_text).isSelected = false
            findViewById<RecyclerView>(R.id.recycler_view_kind).visibility = View.GONE//开黑设置
            findViewById<TextViewApp>(R.id.geren_tip_text).isSelected = true
            selectType = diantaiType
        }else {
            findViewById<TextViewApp>(R.id.paidui_tip_text).isSelected = true
            findViewById<TextViewApp>(R.id.diantai_tip_text).isSelected = false
            findViewById<TextViewApp>(R.id.yinyue_tip_text).isSelected = false
            findViewById<TextViewApp>(R.id.jiaoyou_tip_text).isSelected = false
            findViewById<TextViewApp>(R.id.geren_tip_text).isSelected = false
            findViewById<TextViewApp>(R.id.paipai_tip_text).isSelected = false
            findViewById<TextViewApp>(R.id.peiwan_tip_text).isSelected = false
            findViewById<TextViewApp>(R.id.kaihei_tip_text).isSelected = false
            findViewById<RecyclerView>(R.id.recycler_view_kind).visibility = View.GONE//开黑设置
            selectType = zhiboType
        }

        // Each tag listener selects its own tag, clears the other seven and sets selectType.
        // Together they behave as a single-choice group, and every tag except kaihei also hides
        // the kind list. The values set match the ones initViewData maps back: paidui 1, diantai
        // 2, yinyue 3, jiaoyou 4, geren 7, paipai 8, peiwan 9, kaihei 10.
        findViewById<TextViewApp>(R.id.paidui_tip_text).setOnClickListener {
            findViewById<TextViewApp>(R.id.paidui_tip_text).isSelected = true
            findViewById<TextViewApp>(R.id.diantai_tip_text).isSelected = false
            findViewById<TextViewApp>(R.id.yinyue_tip_text).isSelected = false
            findViewById<TextViewApp>(R.id.jiaoyou_tip_text).isSelected = false
            findViewById<TextViewApp>(R.id.geren_tip_text).isSelected = false
            findViewById<TextViewApp>(R.id.paipai_tip_text).isSelected = false
            findViewById<TextViewApp>(R.id.peiwan_tip_text).isSelected = false
            findViewById<TextViewApp>(R.id.kaihei_tip_text).isSelected = false
            findViewById<RecyclerView>(R.id.recycler_view_kind).visibility = View.GONE//开黑设置
            selectType = zhiboType
        }
        findViewById<TextViewApp>(R.id.diantai_tip_text).setOnClickListener {
            findViewById<TextViewApp>(R.id.paidui_tip_text).isSelected = false
            findViewById<TextViewApp>(R.id.diantai_tip_text).isSelected = true
            findViewById<TextViewApp>(R.id.yinyue_tip_text).isSelected = false
            findViewById<TextViewApp>(R.id.jiaoyou_tip_text).isSelected = false
            findViewById<TextViewApp>(R.id.geren_tip_text).isSelected = false
            findViewById<TextViewApp>(R.id.paipai_tip_text).isSelected = false
            findViewById<TextViewApp>(R.id.peiwan_tip_text).isSelected = false
            findViewById<TextViewApp>(R.id.kaihei_tip_text).isSelected = false
            findViewById<RecyclerView>(R.id.recycler_view_kind).visibility = View.GONE//开黑设置
            selectType = kuolieType
        }
        findViewById<TextViewApp>(R.id.yinyue_tip_text).setOnClickListener {
            findViewById<TextViewApp>(R.id.paidui_tip_text).isSelected = false
            findViewById<TextViewApp>(R.id.diantai_tip_text).isSelected = false
            findViewById<TextViewApp>(R.id.yinyue_tip_text).isSelected = true
            findViewById<TextViewApp>(R.id.jiaoyou_tip_text).isSelected = false
            findViewById<TextViewApp>(R.id.geren_tip_text).isSelected = false
            findViewById<TextViewApp>(R.id.paipai_tip_text).isSelected = false
            findViewById<TextViewApp>(R.id.peiwan_tip_text).isSelected = false
            findViewById<TextViewApp>(R.id.kaihei_tip_text).isSelected = false
            findViewById<RecyclerView>(R.id.recycler_view_kind).visibility = View.GONE//开黑设置
            selectType = xiangqinType
        }
        findViewById<TextViewApp>(R.id.jiaoyou_tip_text).setOnClickListener {
            findViewById<TextViewApp>(R.id.paidui_tip_text).isSelected = false
            findViewById<TextViewApp>(R.id.diantai_tip_text).isSelected = false
            findViewById<TextViewApp>(R.id.yinyue_tip_text).isSelected = false
            findViewById<TextViewApp>(R.id.jiaoyou_tip_text).isSelected = true
            findViewById<TextViewApp>(R.id.geren_tip_text).isSelected = false
            findViewById<TextViewApp>(R.id.paipai_tip_text).isSelected = false
            findViewById<TextViewApp>(R.id.peiwan_tip_text).isSelected = false
            findViewById<TextViewApp>(R.id.kaihei_tip_text).isSelected = false
            findViewById<RecyclerView>(R.id.recycler_view_kind).visibility = View.GONE//开黑设置
            selectType = dianchangType
        }
        findViewById<TextViewApp>(R.id.geren_tip_text).setOnClickListener {
            findViewById<TextViewApp>(R.id.paidui_tip_text).isSelected = false
            findViewById<TextViewApp>(R.id.diantai_tip_text).isSelected = false
            findViewById<TextViewApp>(R.id.yinyue_tip_text).isSelected = false
            findViewById<TextViewApp>(R.id.jiaoyou_tip_text).isSelected = false
            findViewById<TextViewApp>(R.id.paipai_tip_text).isSelected = false
            findViewById<TextViewApp>(R.id.peiwan_tip_text).isSelected = false
            findViewById<TextViewApp>(R.id.kaihei_tip_text).isSelected = false
            findViewById<RecyclerView>(R.id.recycler_view_kind).visibility = View.GONE//开黑设置
            findViewById<TextViewApp>(R.id.geren_tip_text).isSelected = true
            selectType = diantaiType
        }
        findViewById<TextViewApp>(R.id.paipai_tip_text).setOnClickListener {
            findViewById<TextViewApp>(R.id.paidui_tip_text).isSelected = false
            findViewById<TextViewApp>(R.id.diantai_tip_text).isSelected = false
            findViewById<TextViewApp>(R.id.yinyue_tip_text).isSelected = false
            findViewById<TextViewApp>(R.id.jiaoyou_tip_text).isSelected = false
            findViewById<TextViewApp>(R.id.paipai_tip_text).isSelected = true
            findViewById<TextViewApp>(R.id.peiwan_tip_text).isSelected = false
            findViewById<TextViewApp>(R.id.kaihei_tip_text).isSelected = false
            findViewById<RecyclerView>(R.id.recycler_view_kind).visibility = View.GONE//开黑设置
            findViewById<TextViewApp>(R.id.geren_tip_text).isSelected = false
            selectType = paipaiType
        }
        findViewById<TextViewApp>(R.id.peiwan_tip_text).setOnClickListener {
            findViewById<TextViewApp>(R.id.paidui_tip_text).isSelected = false
            findViewById<TextViewApp>(R.id.diantai_tip_text).isSelected = false
            findViewById<TextViewApp>(R.id.yinyue_tip_text).isSelected = false
            findViewById<TextViewApp>(R.id.jiaoyou_tip_text).isSelected = false
            findViewById<TextViewApp>(R.id.paipai_tip_text).isSelected = false
            findViewById<TextViewApp>(R.id.peiwan_tip_text).isSelected = true
            findViewById<TextViewApp>(R.id.geren_tip_text).isSelected = false
            findViewById<TextViewApp>(R.id.kaihei_tip_text).isSelected = false
            findViewById<RecyclerView>(R.id.recycler_view_kind).visibility = View.GONE//开黑设置
            selectType = peiwanType
        }
        // Shows the kind list and reloads it. The reload uses the default khId of 0, so after
        // every tap on this tag each kind comes back unselected unless a kind's own khId is 0.
        findViewById<TextViewApp>(R.id.kaihei_tip_text).setOnClickListener {
            findViewById<TextViewApp>(R.id.paidui_tip_text).isSelected = false
            findViewById<TextViewApp>(R.id.diantai_tip_text).isSelected = false
            findViewById<TextViewApp>(R.id.yinyue_tip_text).isSelected = false
            findViewById<TextViewApp>(R.id.jiaoyou_tip_text).isSelected = false
            findViewById<TextViewApp>(R.id.paipai_tip_text).isSelected = false
            findViewById<TextViewApp>(R.id.peiwan_tip_text).isSelected = false
            findViewById<TextViewApp>(R.id.kaihei_tip_text).isSelected = true
            findViewById<RecyclerView>(R.id.recycler_view_kind).visibility = View.VISIBLE//开黑设置
            findViewById<TextViewApp>(R.id.geren_tip_text).isSelected = false
            selectType = kaiheiType
            requestKaiheiConfigList()
        }


        // The password field is configured through AppUtil with 4. Confirm then accepts an empty
        // password or exactly 4 characters.
        AppUtil.setNumberEditNoLimit(findViewById<EditTextApp>(R.id.content_edit_mima), 4)//密码输入
        // The watcher below rewrites the counter on every change. For example, typing "abc" shows
        // "(3/20)" and clearing the field shows "(0/20)". setText in initViewData also fires it,
        // so prefilled text gets a correct count.
        findViewById<TextViewApp>(R.id.content_num_tip_text).text = "(0/20)"
        AppUtil.setLengthInputFilter(findViewById<EditTextApp>(R.id.content_edit), 20)
        findViewById<EditTextApp>(R.id.content_edit).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (findViewById<EditTextApp>(R.id.content_edit).text.isNullOrEmpty()) {
                    findViewById<TextViewApp>(R.id.content_num_tip_text).text = "(0/${20})"
                } else {
                    findViewById<TextViewApp>(R.id.content_num_tip_text).text =
                        "(${findViewById<EditTextApp>(R.id.content_edit).text.length}/${20})"
                }
            }
        })
        // Same counter pattern as the name field, with a limit of 50. For example, a 12-character
        // greeting shows "(12/50)".
        findViewById<TextViewApp>(R.id.huanyingyu_num_tip_text).text = "(0/50)"
        AppUtil.setLengthInputFilter(findViewById<EditTextApp>(R.id.huanyingyu_edit), 50)
        findViewById<EditTextApp>(R.id.huanyingyu_edit).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (findViewById<EditTextApp>(R.id.huanyingyu_edit).text.isNullOrEmpty()) {
                    findViewById<TextViewApp>(R.id.huanyingyu_num_tip_text).text = "(0/${50})"
                } else {
                    findViewById<TextViewApp>(R.id.huanyingyu_num_tip_text).text =
                        "(${findViewById<EditTextApp>(R.id.huanyingyu_edit).text.length}/${50})"
                }
            }
        })


        // Same counter pattern with a limit of 50, for the notice field. That field is only
        // visible in create mode.
        findViewById<TextViewApp>(R.id.gonggao_num_tip_text).text = "(0/50)"
        AppUtil.setLengthInputFilter(findViewById<EditTextApp>(R.id.gonggao_edit), 50)
        findViewById<EditTextApp>(R.id.gonggao_edit).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (findViewById<EditTextApp>(R.id.gonggao_edit).text.isNullOrEmpty()) {
                    findViewById<TextViewApp>(R.id.gonggao_num_tip_text).text = "(0/${50})"
                } else {
                    findViewById<TextViewApp>(R.id.gonggao_num_tip_text).text =
                        "(${findViewById<EditTextApp>(R.id.gonggao_edit).text.length}/${50})"
                }
            }
        })
        //相册
        findViewById<LinearLayout>(R.id.header_icon_layout).setOnClickListener {
            // Drops taps that arrive too soon after the previous one, so the permission request
            // and the gallery do not open twice.
            if (AppUtil.isFastClick()) return@setOnClickListener
            // Opens the gallery with requestCodePhoto. The chosen cover image comes back through
            // onActivityResult.
            initPictureSelector(requestCodePhoto)
        }
        //背景
        findViewById<LinearLayout>(R.id.header_icon_layout_beijing).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // The background is chosen in a dialog fragment that receives objectId. This activity
            // takes a background choice through the SelectBgInfoEvent handler below, not through
            // onActivityResult.
            ChatRoomBgListDialogFragment.newInstance(1, objectId).show(
                mContext.supportFragmentManager,
                ChatRoomBgListDialogFragment::class.java.name
            )
        }

        //确定
        findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            // A fast repeat tap is ignored here as well, which keeps a second upload-and-submit
            // chain from starting while one is running.
            if (AppUtil.isFastClick()) return@setOnClickListener
            // Only visible fields are checked, which mirrors what requestUpdateData sends. Any
            // failed check shows a toast and stops before anything is uploaded.
            if (findViewById<LinearLayout>(R.id.content_edit_layout).visibility == View.VISIBLE){
                if (MinganciUtil.isContainMinganci(mContext, findViewById<EditTextApp>(R.id.content_edit).text.toString())){
                    mContext.showToast("房间名称含违禁内容请重新输入")
                    return@setOnClickListener
                }
            }
            if (findViewById<LinearLayout>(R.id.gonggao_edit_layout).visibility == View.VISIBLE){
                if (MinganciUtil.isContainMinganci(mContext, findViewById<EditTextApp>(R.id.gonggao_edit).text.toString())){
                    mContext.showToast("房间公告含违禁内容请重新输入")
                    return@setOnClickListener
                }
            }
            // An empty password passes. A non-empty one must be exactly 4 characters, so "123" is
            // rejected and "1234" goes through.
            if (findViewById<LinearLayout>(R.id.content_edit_layout_mima).visibility == View.VISIBLE){
                if (findViewById<EditTextApp>(R.id.content_edit_mima).text?.isEmpty() == false){//非空
                    if (findViewById<EditTextApp>(R.id.content_edit_mima).text.length != 4){
                        mContext.showToast("房间密码设置须为4位")
                        return@setOnClickListener
                    }
                }
            }
            // Starts the chain: the cover is uploaded first, then the background, and finally the
            // room data is submitted. Each step shows the loading dialog and calls the next step
            // only on success or when there is nothing to upload.
            uploadPhoto(headIcon)
        }

        initData()
    }

    //背景显示
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: ChatRoomBgListFragment.SelectBgInfoEvent) {
        // An event with null info is ignored. An empty headIcon resets the thumbnail and the
        // screen background to the default gradient. Whatever value is stored becomes headIconBg
        // for uploadPhotoBg.
        val info = event.info
        if (info != null){
            headIconBg = info.headIcon ?: ""
            if (headIconBg.isNotEmpty()){//显示
                setImageURLRound(findViewById<CircleImageView>(R.id.header_icon_beijing), headIconBg, AppUtil.dp2px(8f))
                findViewById<CircleImageView>(R.id.header_icon_beijing).visibility = View.VISIBLE
                findViewById<TextViewApp>(R.id.shangchuanbeijing_tip_text).visibility = View.GONE
                setImageURLRound(findViewById<ImageView>(R.id.create_room_bg), headIconBg, 0, true, 0, 0, 0)
            }else{
                findViewById<CircleImageView>(R.id.header_icon_beijing).visibility = View.GONE
                findViewById<TextViewApp>(R.id.shangchuanbeijing_tip_text).visibility = View.VISIBLE
                setImageURLRound(findViewById<ImageView>(R.id.create_room_bg), R.drawable.chatroom_default_bg_gradient, 0, true, 0, 0, 0)
            }
        }
    }


    /**
     * These codes must equal the values passed to forResult, because onActivityResult matches on
     * them.
     */
    private val requestCodePhoto = 90
    private val requestCodePhotoBg = 91

    /**
     * Holds one of three things: an empty string, a value from the server or from a background
     * event, or a local path from the picker. uploadPhoto and uploadPhotoBg replace a local path
     * with the OSS fileName before it is submitted.
     */
    private var headIcon = ""
    private var headIconBg = ""
    /**
     * Both requests are asynchronous and independent, so either may finish first. The first call
     * selects no kind.
     */
    private fun initData(){
        requestKaiheiConfigList()
        requestData()
    }

    /**
     * Assigned in initView. It is nullable so that requestKaiheiConfigList can skip the refresh
     * safely if a response arrives earlier.
     */
    private var mAdapterKind: BaseRecyclerAdapter<KindInfoBean>? = null
    private val mListKind = ArrayList<KindInfoBean>()

    /**
     * Replaces the list contents with the response and marks only the items whose khId equals the
     * argument. For example, an argument of 3 with ids [1,3,5] selects just the second item, and
     * the default 0 normally selects none. An error leaves the list unchanged.
     */
    private fun requestKaiheiConfigList(khId: Int = 0) {
        BaseRequestUtil.requestApiList(BaseRequestUtil.getHttpApi().getKaiheiConfigList(), mContext, this,
            object : HttpObserver<ArrayList<KindInfoBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<KindInfoBean>>) {
                    mListKind.clear()
                    t.data?.let { mListKind.addAll(it) }
                    mListKind.forEach { it.itemSelect = it.khId == khId }
                    mAdapterKind?.notifyDataSetChanged()
                }

                override fun error(errorInfo: String?) {}
            })
    }

    /**
     * Set by the sticky RoomInfoEvent. It is used only in create mode to prefill the form.
     */
    private var info: DataInfoBean ?= null
    //房间信息
    private fun requestData(){
        // In create mode nothing is fetched. The form is filled only if a sticky RoomInfoEvent
        // supplied data, and otherwise it stays blank.
        if (objectId <= 0){//创建
            if (info != null){
                initViewData(info!!)
            }
            return
        }
        //编辑
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().roomInfo(objectId), mContext, this, object :
            HttpObserver<DataInfoBean>(mContext) {
            override fun next(t: BaseResponse<DataInfoBean>) {
                if (t.data != null){
                    // The form is filled from chatRoomDetails inside the response, not from the
                    // top-level data. A null data field leaves the form as it is.
                    initViewData(t.data!!.chatRoomDetails)
                }
            }
            override fun error(errorInfo: String?) {
            }
        })
    }

    /**
     * Copies room data into the form and into the image and type state that confirm later submits.
     * Each setText also fires the matching counter watcher.
     */
    private fun initViewData(info: DataInfoBean){
        //名称
        findViewById<EditTextApp>(R.id.content_edit).setText(info.name ?: "")
        // The cursor placement is posted so that it runs after the new text has been applied, and
        // it puts the cursor at the end. For example, a name "Room" gets selection 4.
        findViewById<EditTextApp>(R.id.content_edit).post {
            findViewById<EditTextApp>(R.id.content_edit).setSelection((info.name ?: "").length)
        }
        //密码
        findViewById<EditTextApp>(R.id.content_edit_mima).setText(info.password ?: "")
        findViewById<EditTextApp>(R.id.content_edit_mima).post {
            findViewById<EditTextApp>(R.id.content_edit_mima).setSelection((info.password ?: "").length)
        }
        //欢迎语
        findViewById<EditTextApp>(R.id.huanyingyu_edit).setText(info.greetingText ?: "")
        findViewById<EditTextApp>(R.id.huanyingyu_edit).post {
            findViewById<EditTextApp>(R.id.huanyingyu_edit).setSelection((info.greetingText ?: "").length)
        }
        //公告
        findViewById<EditTextApp>(R.id.gonggao_edit).setText(info.noticeText ?: "")
        findViewById<EditTextApp>(R.id.gonggao_edit).post {
            findViewById<EditTextApp>(R.id.gonggao_edit).setSelection((info.noticeText ?: "").length)
        }
        //图标
        headIcon = info.avatarUrl ?: ""
        if (headIcon.isNotEmpty()){
            findViewById<CircleImageView>(R.id.header_icon).visibility = View.VISIBLE
            findViewById<TextViewApp>(R.id.fengmian_tip_text).visibility = View.GONE
            setImageURLRound(findViewById<ImageView>(R.id.header_icon), headIcon, AppUtil.dp2px(8f))
        }else{
            findViewById<CircleImageView>(R.id.header_icon).visibility = View.INVISIBLE
            findViewById<TextViewApp>(R.id.fengmian_tip_text).visibility = View.VISIBLE
        }
        //背景
        headIconBg = info.backgroundUrl ?: ""
        if (headIconBg.isNotEmpty()){//显示
            setImageURLRound(findViewById<ImageView>(R.id.header_icon_beijing), headIconBg, AppUtil.dp2px(8f))
            findViewById<CircleImageView>(R.id.header_icon_beijing).visibility = View.VISIBLE
            findViewById<TextViewApp>(R.id.shangchuanbeijing_tip_text).visibility = View.GONE
            setImageURLRound(findViewById<ImageView>(R.id.create_room_bg), headIconBg, 0, true, 0, 0, 0)
        }else{
            findViewById<CircleImageView>(R.id.header_icon_beijing).visibility = View.GONE
            findViewById<TextViewApp>(R.id.shangchuanbeijing_tip_text).visibility = View.VISIBLE
            setImageURLRound(findViewById<ImageView>(R.id.create_room_bg), R.drawable.chatroom_default_bg_gradient, 0, true, 0, 0, 0)
        }
        //房间类型
        if (info.chatRoomType > 0){
            selectType = info.chatRoomType
            findViewById<TextViewApp>(R.id.paidui_tip_text).isSelected = selectType == 1
            findViewById<TextViewApp>(R.id.diantai_tip_text).isSelected = selectType == 2
            findViewById<TextViewApp>(R.id.yinyue_tip_text).isSelected = selectType == 3
            findViewById<TextViewApp>(R.id.jiaoyou_tip_text).isSelected = selectType == 4
            findViewById<TextViewApp>(R.id.geren_tip_text).isSelected = selectType == 7
            findViewById<TextViewApp>(R.id.paipai_tip_text).isSelected = selectType == 8
            findViewById<TextViewApp>(R.id.peiwan_tip_text).isSelected = selectType == 9//陪玩字段
            findViewById<TextViewApp>(R.id.kaihei_tip_text).isSelected = selectType == 10//开黑字段
            findViewById<RecyclerView>(R.id.recycler_view_kind).visibility = if (selectType == 10) View.VISIBLE else View.GONE//游戏配置
            // Reloads the kinds with the room's khId so that its saved kind shows as selected.
            if (selectType == 10){
                requestKaiheiConfigList(info.khId)
            }
            findViewById<TextViewApp>(R.id.zhuti_tip_text).visibility = View.GONE
            findViewById<HorizontalScrollView>(R.id.zhuti_tip_layout).visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker or a missing intent changes nothing.
        if (data != null && resultCode == Activity.RESULT_OK) {
            if (requestCode == requestCodePhoto) {
                val selectList = PictureSelector.obtainMultipleResult(data)
                for (i in selectList.indices) {
                    val media = selectList[i]
                    // Only image items are taken, and if several items come back, the last one
                    // wins. The cropped path is used when the item reports a crop.
                    if (media.pictureType.contains("image", true)) {
                        headIcon = if (media.isCut) {
                            media.cutPath
                        } else {
                            media.path
                        }
                        setImageURLRound(findViewById<ImageView>(R.id.header_icon), headIcon, AppUtil.dp2px(8f))
                        findViewById<CircleImageView>(R.id.header_icon).visibility = View.VISIBLE
                        findViewById<TextViewApp>(R.id.fengmian_tip_text).visibility = View.GONE
                    }
                }
            }else if (requestCode == requestCodePhotoBg) {
                val selectList = PictureSelector.obtainMultipleResult(data)
                for (i in selectList.indices) {
                    val media = selectList[i]
                    if (media.pictureType.contains("image", true)) {
                        headIconBg = if (media.isCut) {
                            media.cutPath
                        } else {
                            media.path
                        }
                        if (headIconBg.isNotEmpty()){//显示
                            setImageURLRound(findViewById<ImageView>(R.id.header_icon_beijing), headIconBg, AppUtil.dp2px(8f))
                            findViewById<CircleImageView>(R.id.header_icon_beijing).visibility = View.VISIBLE
                            findViewById<TextViewApp>(R.id.shangchuanbeijing_tip_text).visibility = View.GONE
                            setImageURLRound(findViewById<ImageView>(R.id.create_room_bg), headIconBg, 0, true, 0, 0, 0)
                        }else{
                            findViewById<CircleImageView>(R.id.header_icon_beijing).visibility = View.GONE
                            findViewById<TextViewApp>(R.id.shangchuanbeijing_tip_text).visibility = View.VISIBLE
                            setImageURLRound(findViewById<ImageView>(R.id.create_room_bg), R.drawable.chatroom_default_bg_gradient, 0, true, 0, 0, 0)
                        }
                    }
                }
            }
        }
    }

    /**
     * Sent as chatRoomType on save. It is set by the tag clicks, by initView's isDiantai branch
     * and by initViewData.
     */
    private var selectType = 1//1文字语音室  2电台房间 3相亲房间 4文字语音室  无此类型  7个人房间  8耍大牌  9陪玩房间    10开黑房间
    private val zhiboType = 1//声音直播
    private val kuolieType = 2//电台房间
    private val xiangqinType = 3//相亲房间
    private val dianchangType = 4//文字语音室  无此类型
    private val diantaiType = 7//个人房间
    private val paipaiType = 8//耍大牌
    private val peiwanType = 9//陪玩房间
    private val kaiheiType = 10//开黑房间


    /**
     * Builds the request from the visible fields and the current type and image state. It runs
     * only at the end of the upload chain, so headIcon and headIconBg already hold remote or empty
     * values.
     */
    private fun requestUpdateData(){
        mContext.showDialogLoading(true)
        val info = BaseRequestBody.ChatRoomInfo()
        // chatRoomId is sent only in edit mode. It also selects updateRoom instead of
        // createRoomShangye below.
        if (objectId != 0){
            info.chatRoomId = objectId.toString()
        }
        if (findViewById<LinearLayout>(R.id.content_edit_layout).visibility == View.VISIBLE){
            info.name = findViewById<EditTextApp>(R.id.content_edit).text.toString()//房间名称
        }

        if (findViewById<LinearLayout>(R.id.gonggao_edit_layout).visibility == View.VISIBLE){
            info.noticeText = findViewById<EditTextApp>(R.id.gonggao_edit).text.toString()//房间通知
        }
        // An empty password field is sent explicitly as an empty string, while a hidden password
        // section leaves password unset.
        if (findViewById<LinearLayout>(R.id.content_edit_layout_mima).visibility == View.VISIBLE){
            if (findViewById<EditTextApp>(R.id.content_edit_mima).text.isNullOrEmpty()){//空
                info.password = ""
            }else {
                info.password = findViewById<EditTextApp>(R.id.content_edit_mima).text.toString()//房间密码
            }
        }

        // The type sent is the one chosen by the selected tag, with the chosen kind for a kaihei room.
        info.chatRoomType = selectType.toString()
        if (selectType == kaiheiType) {
            mListKind.firstOrNull { it.itemSelect }?.let { info.khId = it.khId.toString() }
        }
        // Each value here is empty, a value kept from the server or from the background event, or
        // the fileName returned by OSS.
        info.avatarUrl = headIcon
        info.backgroundUrl = headIconBg
        // objectId alone picks the endpoint: updateRoom when editing and createRoomShangye when
        // creating. Both return a plain string response.
        BaseRequestUtil.requestApiString(if (objectId != 0) BaseRequestUtil.getHttpApi()
            .updateRoom(info) else BaseRequestUtil.getHttpApi().createRoomShangye(info), mContext, this, object :
            HttpObserver<String>(mContext) {
            override fun next(t: BaseResponse<String>) {
                // The shared success handling runs first, and only then does the screen branch on
                // mode.
                BaseRequestUtil.nextInfoCommon(mContext, this@CreateChatRoomActivity, null, 1)
                // After an edit, the message is shown and the screen closes. It also opens
                // CreateChatRoomInfoActivity when the edit came from creation. After a create, a
                // non-null data field opens that activity, and a null one only shows the message
                // before closing.
                if (objectId != 0){
                    mContext.showToastCenterText(t.msg)
                    if (isFromCreate != 0){//创建房间进来的
                        CreateChatRoomInfoActivity.newInstance(mContext, 0, 0, 1, null, isDiantai)
                        finish()
                    }else {
                        finish()
                    }
                }else{
                    if (t.data != null){//创建成功
                        CreateChatRoomInfoActivity.newInstance(mContext, 0, 0, 1, null, isDiantai)
                        finish()
                    }else{
                        mContext.showToastCenterText(t.msg)
                        finish()
                    }
                }
            }

            override fun error(errorInfo: String?) {
                // Errors go to the shared handler. The screen stays open so the user can confirm
                // again.
                BaseRequestUtil.errorInfoCommon(mContext, this@CreateChatRoomActivity, errorInfo, null, 1)
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Every sticky event is cleared, not just RoomInfoEvent. The prefill data is therefore
        // delivered once, and a later instance started without a new post will not receive it.
        EventBusUtil.removeAllSticky()//移除所有粘性事件
    }
    override fun onPause() {
        super.onPause()
        // Hides the soft keyboard whenever the screen pauses, and then runs the base class's pause
        // handling.
        AppUtil.hideInput(this)
        destroyActOnPause()
    }

    //PictureSelector 图片选择
    private fun initPictureSelector(openType: Int) {
        // The gallery opens only when the permission is granted. Both denial paths show the same
        // explanation dialog and leave the form unchanged.
        val permission: BasePermission = object : BasePermission() {
            override fun grantPermission(name: String) {
                // Single-choice image picker with camera and preview. Crop and compression are
                // turned off. The result returns to onActivityResult under openType.
                PictureSelector.create(mContext)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.picture_QQ_style)
                    .selectionMode(PictureConfig.SINGLE)// 单选
                    .previewImage(true)// 是否可预览图片，true or false
                    .imageSpanCount(3)// 每行显示个数 int
                    .isCamera(true)// 是否显示拍照按钮，true or false
                    .isGif(false)// 是否显示gif图片，true or false
                    .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                    .enableCrop(false)// 是否裁剪，true or false
                    .freeStyleCropEnabled(true)// 是否显示拖动框，true or false，必须 .enableCrop(true)
                    .showCropFrame(true)// 是否显示拖动框，true or false
                    .showCropGrid(false)// 是否显示网格，true or false
                    .compress(false)// 是否压缩
                    .synOrAsy(true)// 同步true或异步false 压缩
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(openType)
            }

            override fun deniedAskPermission(name: String) {
                PermissionUtil.showPermissionDialog(
                    mContext,
                    getString(R.string.duxie_quxian_jujue_tip_text)
                )

            }

            override fun deniedNoAskPermission(name: String) {
                PermissionUtil.showPermissionDialog(
                    mContext,
                    getString(R.string.duxie_quxian_jujue_tip_text)
                )
            }
        }
        // The tip string is shown by ModuleUtil while it requests both storage permissions
        // together.
        val tip = getString(R.string.xuanze_tupian_quanxian_str)
        //请求存储权限
        ModuleUtil.requestPermissions(mContext, permission, tip, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    }
    private fun uploadPhoto(imageUrl: String) {
        // The loading dialog goes up before any branch, so every path either reaches
        // requestUpdateData or hides the dialog in onFail.
        showDialogLoading(true)
        // An empty cover needs no upload, so the chain goes straight to the background step.
        if (imageUrl.isEmpty()) {
            //组合提交
            uploadPhotoBg(headIconBg)
            return
        }
        // A value starting with http, ignoring case, counts as already remote and is passed along
        // without uploading.
        if (imageUrl.startsWith("http",ignoreCase = true)){
            //不为空但是是图片地址信息
            uploadPhotoBg(headIconBg)
            return
        }
        // Any other value is treated as a local file and uploaded into Constant.DIR_IMG. The chain
        // continues only from onSuccess.
        OSSUploadUtil.uploadOss(
            mContext,
            imageUrl, Constant.DIR_IMG, object : OSSUploadProgressCallback {
                override fun onUploading(
                    current: Int,
                    currentSize: String, totalSize: String
                ) {
                    LogUtil.show("=======current=======$current===========currentSize======$currentSize==========totalSize=======$totalSize========${Thread.currentThread().name}", this@CreateChatRoomActivity)
                }
                override fun onSuccess(
                    fileName: String,
                    filePath: String
                ) {
                    LogUtil.show("====fileName=====$fileName=======filePath=======$filePath========${Thread.currentThread().name}", this@CreateChatRoomActivity)
                    // The returned fileName replaces the local path, so requestUpdateData sends
                    // the uploaded name instead.
                    headIcon = fileName
                    //组合提交
                    uploadPhotoBg(headIconBg)
                }
                // The chain stops here: the dialog is hidden, a toast is shown and nothing is
                // submitted. headIcon keeps its local path, so the next confirm tries the upload
                // again.
                override fun onFail() {
                    LogUtil.show("========${Thread.currentThread().name}", this@CreateChatRoomActivity)
                    showDialogLoading(false)
                    showToast("上传图片失败")
                }
            }
        )
    }
    private fun uploadPhotoBg(imageUrl: String) {
        // Mirrors uploadPhoto for the background, but its last step is requestUpdateData instead
        // of another upload.
        showDialogLoading(true)
        if (imageUrl.isEmpty()) {
            //组合提交
            requestUpdateData()
            return
        }
        if (imageUrl.startsWith("http",ignoreCase = true)){
            //不为空但是是图片地址信息
            requestUpdateData()
            return
        }
        OSSUploadUtil.uploadOss(
            mContext,
            imageUrl, Constant.DIR_IMG, object : OSSUploadProgressCallback {
                override fun onUploading(
                    current: Int,
                    currentSize: String, totalSize: String
                ) {
                    LogUtil.show("=======current=======$current===========currentSize======$currentSize==========totalSize=======$totalSize========${Thread.currentThread().name}", this@CreateChatRoomActivity)
                }
                override fun onSuccess(
                    fileName: String,
                    filePath: String
                ) {
                    LogUtil.show("====fileName=====$fileName=======filePath=======$filePath========${Thread.currentThread().name}", this@CreateChatRoomActivity)
                    // The uploaded name replaces the local background path just before the room
                    // data is submitted.
                    headIconBg = fileName
                    requestUpdateData()
                }
                override fun onFail() {
                    // A failed background upload stops the submit. The cover may already have been
                    // replaced by its uploaded fileName.
                    LogUtil.show("========${Thread.currentThread().name}", this@CreateChatRoomActivity)
                    showDialogLoading(false)
                    showToast("上传图片失败")
                }
            }
        )
    }
    /**
     * 开黑类型列表适配
     */
    private fun initMainKindRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<KindInfoBean>): BaseRecyclerAdapter<KindInfoBean> {
        // Declared lateinit so that the click listener below can refer to the adapter it belongs
        // to.
        lateinit var mAdapter: BaseRecyclerAdapter<KindInfoBean>
        recyclerView.isNestedScrollingEnabled = false//禁止嵌套滑动
        mAdapter = object : BaseRecyclerAdapter<KindInfoBean>(
            R.layout.chatroom_item_room_type_text,
            list
        ) {
            override fun initView(viewHolder: RecyclerView.ViewHolder, position: Int) {
                // Each item shows its name, and its background reflects itemSelect. That flag is
                // the only selection state, and requestUpdateData reads it to pick the khId.
                val jokeBean = list[position]
                //对条目的数据进行绑定
                viewHolder.itemView.findViewById<TextViewApp>(R.id.text).text = jokeBean.name
                viewHolder.itemView.findViewById<View>(R.id.mView).setBackgroundResource(if (jokeBean.itemSelect) R.drawable.room_type_bg_select else R.drawable.room_type_bg_no_select)
            }
        }
        //去掉动画
        val itemAnimator = recyclerView.itemAnimator
        // With the change duration set to 0, the full refreshes after each selection redraw
        // without a change animation.
        if (itemAnimator != null) {
            itemAnimator.changeDuration = 0
        }
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(pPosition: Int, holder: RecyclerView.ViewHolder) {
                val data: Any = list[pPosition]
                if (data is KindInfoBean) {
                    // Tapping the kind that is already selected does nothing, so a kind can never
                    // be deselected by tapping it.
                    if (data.itemSelect) {
                        return
                    }
                    // Selection is decided by khId, not by position. Any other items sharing the
                    // tapped khId would be selected too.
                    list.forEach {
                        if (data.khId == it.khId){
                            it.itemSelect = true
                        }else{
                            it.itemSelect = false
                        }
                    }
                    mAdapter.notifyDataSetChanged()
                }
            }
        })
        // The kinds scroll horizontally in a single row.
        val gridLayoutManager = LinearLayoutManager(mContext)
        gridLayoutManager.orientation = RecyclerView.HORIZONTAL
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = mAdapter
        return mAdapter
    }
}
