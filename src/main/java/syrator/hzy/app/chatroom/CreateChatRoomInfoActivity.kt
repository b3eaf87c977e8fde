/*
 * Drives one form both for creating a room (objectId 0) and for editing one. The form covers name,
 * a 4-character password, notice, greeting, theme, background and, for theme 10, a game picked
 * from a fetched list. newInstance sends users who are not logged in to login, and posts existing
 * room data as a sticky RoomInfoEvent that eventInfo copies into the fields. Theme buttons set
 * selectType, and refreshTypeTexts redraws them and loads the game list the first time it is
 * needed. The background arrives from ChatRoomBgListDialogFragment as a SelectBgInfoEvent.
 * requestUpdateData validates the input, builds the body and calls updateRoom or createRoom,
 * handing the reply to UpdateDataObserver.
 */
package syrator.hzy.app.chatroom

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity
import syrator.hzy.app.util.isNoLoginToLogin
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import kotlin.jvm.internal.Ref
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp

/**
 * 创建 / 设置个人语音房间（普通房间）
 * objectId 0 创建，否则修改该房间；保存后由 UpdateDataObserver 进入房间
 */
class CreateChatRoomInfoActivity : AppBaseActivity() {

    companion object {
        //isFromCreate=1 从创建房间进来，保存后进入房间
        fun newInstance(mContext: BaseActivity, objectId: Int = 0, isGerenfang: Int = 0, isFromCreate: Int = 0,
                        roomInfo: DataInfoBean? = null, isDiantai: Int = 0) {
            // Nothing opens when isNoLoginToLogin returns false.
            if (!isNoLoginToLogin(mContext)) {
                return
            }
            // The room data is posted sticky before the start, so the new activity receives it
            // once it subscribes.
            if (roomInfo != null) {
                val event = CreateChatRoomActivity.RoomInfoEvent()
                event.info = roomInfo
                EventBusUtil.postSticky(event)
            }
            mContext.startActivity(Intent(mContext, CreateChatRoomInfoActivity::class.java)
                .putExtra("objectId", objectId).putExtra("isGerenfang", isGerenfang)
                .putExtra("isFromCreate", isFromCreate).putExtra("isDiantai", isDiantai))
        }
    }

    /**
     * A non-zero value means edit mode; the title, the button text and the request used all switch
     * on it.
     */
    var objectId = 0
    var isFromCreate = 0
    private var isGerenfang = 0
    private var isDiantai = 0

    /** 房间主题 1派对 2电台 3音乐 4交友 7个人 8拍拍 9陪玩 10开黑 */
    var selectType = 1
    /**
     * URL of the chosen background. An empty value shows the default gradient and is sent as
     * empty.
     */
    private var headIconBg = ""

    /**
     * An insertion-ordered map from each theme button's view id to its theme code, shared by the
     * click wiring and by the redraw.
     */
    private val typeTexts by lazy {
        linkedMapOf(
            R.id.paidui_tip_text to 1, R.id.diantai_tip_text to 2, R.id.yinyue_tip_text to 3, R.id.jiaoyou_tip_text to 4,
            R.id.geren_tip_text to 7, R.id.paipai_tip_text to 8, R.id.peiwan_tip_text to 9, R.id.kaihei_tip_text to 10
        )
    }

    override fun getLayoutId(): Int = R.layout.chatroom_activity_create_chatroom

    override fun getEmptyLayout(): View? = findViewById(R.id.root_layout)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Extras are read before super.onCreate, and a missing extra keeps the field's current
        // value of 0.
        objectId = intent.getIntExtra("objectId", objectId)
        isGerenfang = intent.getIntExtra("isGerenfang", isGerenfang)
        isFromCreate = intent.getIntExtra("isFromCreate", isFromCreate)
        isDiantai = intent.getIntExtra("isDiantai", isDiantai)
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        val header = findViewById<LayoutHeader>(R.id.layout_header)
        header.setTitle(if (objectId != 0) "房间设置" else "创建房间")
        findViewById<TextViewApp>(R.id.confirm_text).text = if (objectId != 0) "保存" else "创建"
        // 封面用头像，这里只选背景
        findViewById<LinearLayout>(R.id.header_icon_layout).visibility = View.GONE
        // The adapter is built before refreshTypeTexts, because the first refreshTypeTexts call
        // may request the game list into this adapter.
        initKindList()

        // 电台房间固定为电台主题，不显示主题选择
        selectType = if (isDiantai != 0) 2 else 1
        // selectType is set here and may later be overwritten by the sticky room data.
        val showType = isDiantai == 0
        findViewById<TextViewApp>(R.id.zhuti_tip_text).visibility = if (showType) View.VISIBLE else View.GONE
        findViewById<HorizontalScrollView>(R.id.zhuti_tip_layout).visibility = if (showType) View.VISIBLE else View.GONE
        typeTexts.forEach { (id, type) ->
            findViewById<TextViewApp>(id).setOnClickListener {
                selectType = type
                refreshTypeTexts()
            }
        }
        // Draws the initial selection.
        refreshTypeTexts()

        findViewById<LinearLayout>(R.id.header_icon_layout_beijing).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // The picker gets argument 1 and the room id, and its choice comes back as a
            // SelectBgInfoEvent.
            ChatRoomBgListDialogFragment.newInstance(1, objectId).show(mContext.supportFragmentManager, ChatRoomBgListDialogFragment::class.java.name)
        }
        findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            requestUpdateData()
        }
    }

    private fun refreshTypeTexts() {
        typeTexts.forEach { (id, type) ->
            val text = findViewById<TextViewApp>(id)
            // Exactly one button is marked when selectType matches one of the map's distinct
            // codes; a code outside the map marks none.
            text.isSelected = type == selectType
            text.setBackgroundResource(if (type == selectType) R.drawable.room_type_bg_select else R.drawable.room_type_bg_no_select)
        }
        // 开黑房间选游戏
        findViewById<View>(R.id.recycler_view_kind).visibility = if (selectType == 10) View.VISIBLE else View.GONE
        // The list is fetched only while empty, so a failed or empty response means the next
        // switch to theme 10 tries again.
        if (selectType == 10 && mListKind.isEmpty()) {
            requestKaiheiConfigList()
        }
    }

    /** 开黑的游戏，选中一个 */
    private val mListKind = ArrayList<KindInfoBean>()
    /**
     * The Ref wrapper lets the click listener reach the same adapter through element.
     */
    private val mAdapterKind = Ref.ObjectRef<BaseRecyclerAdapter<KindInfoBean>>()
    /**
     * Game id of the room being edited, used to preselect its game once the list loads.
     */
    private var khId = 0

    private fun initKindList() {
        mAdapterKind.element = MainKindAdapter(mListKind, R.layout.chatroom_item_room_type, mListKind)
        mAdapterKind.element.setOnItemClickListener(MainKindItemClickListener(mListKind, mAdapterKind))
        val list = findViewById<RecyclerView>(R.id.recycler_view_kind)
        list.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        list.adapter = mAdapterKind.element
    }

    private fun requestKaiheiConfigList() {
        BaseRequestUtil.requestApiList(BaseRequestUtil.getHttpApi().getKaiheiConfigList(), mContext, this,
            object : HttpObserver<ArrayList<KindInfoBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<KindInfoBean>>) {
                    mListKind.clear()
                    t.data?.let { mListKind.addAll(it) }
                    // Marks the saved game as selected. With khId 0, nothing matches unless some
                    // game has id 0.
                    mListKind.forEach { it.isSelectBase = it.khId == khId }
                    mAdapterKind.element?.notifyDataSetChanged()
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@CreateChatRoomInfoActivity, errorInfo, null, 1)
                }
            })
    }

    /**
     * 修改房间时带入原来的信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun eventInfo(event: CreateChatRoomActivity.RoomInfoEvent) {
        // Sticky events are cleared first, so a later open does not receive this room's data
        // again.
        EventBusUtil.removeAllSticky()
        val info = event.info ?: return
        findViewById<EditTextApp>(R.id.content_edit).setText(info.roomTitle ?: "")
        findViewById<EditTextApp>(R.id.content_edit_mima).setText(info.password ?: "")
        findViewById<EditTextApp>(R.id.gonggao_edit).setText(info.noticeText ?: "")
        findViewById<EditTextApp>(R.id.huanyingyu_edit).setText(info.greetingText ?: "")
        // A type of 0 keeps the theme set in initView. Otherwise khId is set before
        // refreshTypeTexts, so a game list fetched there preselects the saved game.
        if (info.chatRoomType != 0) {
            khId = info.khId
            selectType = info.chatRoomType
            refreshTypeTexts()
        }
        // A null background falls back to the default gradient through setBg.
        setBg(info.backgroundUrl ?: "")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: ChatRoomBgListFragment.SelectBgInfoEvent) {
        // An event with no info clears the background.
        setBg(event.info?.headIcon ?: "")
    }

    private fun setBg(url: String) {
        headIconBg = url
        val bgIcon = findViewById<CircleImageView>(R.id.header_icon_beijing)
        if (url.isEmpty()) {
            bgIcon.visibility = View.GONE
            findViewById<ImageView>(R.id.create_room_bg).setImageResource(R.drawable.chatroom_default_bg_gradient)
        } else {
            bgIcon.visibility = View.VISIBLE
            // The small preview gets 8dp rounded corners, while the full backdrop keeps square
            // corners.
            setImageURLRound(bgIcon, url, AppUtil.dp2px(8f))
            setImageURLRound(findViewById<ImageView>(R.id.create_room_bg), url, 0)
        }
    }

    private fun requestUpdateData() {
        val name = findViewById<EditTextApp>(R.id.content_edit).text.toString().trim()
        val password = findViewById<EditTextApp>(R.id.content_edit_mima).text.toString().trim()
        if (name.isEmpty()) {
            mContext.showToastCenterText(getString(R.string.room_qingshuru_mingcheng))
            return
        }
        // The password is optional, but if given it must be exactly 4 characters: "ab12" passes,
        // while "abc" and "abcde" fail.
        if (password.isNotEmpty() && password.length != 4) {
            mContext.showToastCenterText(getString(R.string.room_qingshuru_mima))
            return
        }
        val info = BaseRequestBody.ChatRoomInfo()
        // When creating, chatRoomId is left unset.
        if (objectId != 0) {
            info.chatRoomId = objectId.toString()
        }
        info.name = name
        info.password = password
        // The notice and greeting are sent untrimmed, unlike the name and password.
        info.noticeText = findViewById<EditTextApp>(R.id.gonggao_edit).text.toString()
        info.greetingText = findViewById<EditTextApp>(R.id.huanyingyu_edit).text.toString()
        info.chatRoomType = selectType.toString()
        // Only theme 10 sends a game id, and it sends 0 when no game is selected.
        if (selectType == 10) {
            info.khId = (mListKind.firstOrNull { it.isSelectBase }?.khId ?: 0).toString()
        }
        info.backgroundUrl = headIconBg
        showDialogLoading(true)
        // The same body goes to updateRoom when editing and to createRoom otherwise, and
        // UpdateDataObserver handles the reply.
        BaseRequestUtil.requestApiString(
            if (objectId != 0) BaseRequestUtil.getHttpApi().updateRoom(info) else BaseRequestUtil.getHttpApi().createRoom(info),
            mContext, this, UpdateDataObserver(this, mContext))
    }
}
