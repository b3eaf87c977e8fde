package syrator.hzy.app.zhibo

import android.Manifest
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.ServerRule
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import syrator.hzy.app.MainActivity
import syrator.hzy.app.R
import syrator.hzy.app.base.App
import syrator.hzy.app.chatroom.VoiceScreens
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import syrator.hzy.app.login.LoginScreens.waitForDialog
import syrator.hzy.app.login.LoginScreens.waitForStart
import syrator.hzy.app.mine.UploadInfoActivity
import syrator.hzy.app.video.VideoTipDialogFragment
import syrator.hzy.app.video.login
import syrator.hzy.app.video.tap
import syrator.hzy.app.websocket.WebSocketChatRoomUtil
import syrator.hzy.app.xiaoshipin.videorecord.TCVideoRecordActivity

/** The anchor side of live streaming, reached from "+" → 直播 as the app does. */
@RunWith(RobolectricTestRunner::class)
class ZhiboActivityCustomTest {
    @get:Rule
    val server = ServerRule()

    private val opened = ArrayList<ActivityController<*>>()

    @After
    fun close() {
        opened.reversed().forEach { it.pause().stop().destroy() }
        opened.clear()
    }

    private fun <T : android.app.Activity> open(c: Class<T>, intent: Intent?): T =
        Robolectric.buildActivity(c, intent).setup().also { opened.add(it) }.get()

    /** Signs phone in, starts the app, taps "+" and the 直播 mode tab; the recorder screen. Camera and microphone granted unless not granted. */
    private fun liveTab(phone: String, granted: Boolean = true): TCVideoRecordActivity {
        server.login(phone)
        val app = RuntimeEnvironment.getApplication() as App
        app.agreePrivacy()
        if (granted) shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val home = open(MainActivity::class.java, launch)
        tap(home.findViewById(R.id.fabu_img_main_tab_parent))
        val recorder = open(TCVideoRecordActivity::class.java, shadowOf(home).nextStartedActivity)
        tap(recorder.findViewById(R.id.tab_zhibo_text))
        return recorder
    }

    /** The anchor's screen of a verified user, its room form loaded from the stand-in. */
    private fun anchorScreen(): ZhiboActivityCustom {
        liveTab("13800000001")
        val anchor = open(ZhiboActivityCustom::class.java, waitForStart(server, ZhiboActivityCustom::class.java))
        server.waitFor { anchor.findViewById<EditText>(R.id.title_edit).text.toString() == "小林的直播间" }
        return anchor
    }

    private fun roomInfo(page: BaseActivity) =
        server.call(page, BaseRequestUtil.httpApi.zhiboInfo(1, null)).first!!

    /** A user without real-name verification is offered it before going live (实名认证 → UploadInfoActivity). */
    @Test
    fun goingLiveAsksForRealNameVerificationFirst() {
        val recorder = liveTab("13800000002")
        val dialog = waitForDialog(server, recorder, VideoTipDialogFragment::class.java)
        tap(dialog.requireView().findViewById(R.id.confirm_text_tip))
        waitForStart(server, UploadInfoActivity::class.java)
    }

    /** With camera and microphone refused, going live asks for them, then tells they were refused (a way to the settings). */
    @Test
    fun goingLiveWithCameraAndMicrophoneRefusedShowsTheTip() {
        val recorder = liveTab("13800000001", granted = false)
        val ask = waitForDialog(server, recorder, AppTipWhiteDialogFragment::class.java)
        tap(ask.requireView().findViewById(R.id.confirm_text))
        server.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        server.shows(ShadowDialog.getLatestDialog().window!!.decorView, recorder.getString(R.string.sxt_mkf_quanxian_tip_str))
    }

    /** Live, the anchor reads the conduct warning atop the comment list and a viewer's line (橙子：大家好) below it; a tap on the line opens her card. */
    @Test
    fun theAnchorReadsAViewersLineAndOpensHerCard() {
        val anchor = anchorScreen()
        tap(anchor.findViewById(R.id.confirm_text))
        server.waitFor { WebSocketChatRoomUtil.getInstance().client?.isOpen == true }
        VoiceScreens.callAs(server, "13800000005", "liveroom/sendMsg", """{"roomId":"201","type":0,"content":"大家好","text":"大家好"}""")
        val list = anchor.findViewById<RecyclerView>(R.id.recycler_view_comment)
        fun row() = (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.comment_text_zhibo).text.toString().contains("橙子：大家好") }
        server.waitFor { row() != null }
        val warning = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.zhibo_warn_tip_text_comment)
        assertTrue(warning.isShown && warning.text.toString() == anchor.getString(R.string.zhibo_warn_tip_str))
        tap(row()!!)
        val card = waitForDialog(server, anchor, ZhiboPersonInfoDialogFragment::class.java)
        server.waitFor { card.mView.findViewById<TextView>(R.id.name_text_person).text.toString() == "橙子" }
    }

    /** A verified anchor fills the room form and starts; the room goes live, the push is refused by the licence check. */
    @Test
    fun aVerifiedAnchorStartsTheLiveAndTheLicenceCheckRefusesThePush() {
        val anchor = anchorScreen()
        anchor.findViewById<EditText>(R.id.title_edit).setText("今晚聊聊天")
        tap(anchor.findViewById(R.id.confirm_text))
        server.waitFor { ShadowToast.showedToast(anchor.getString(R.string.livepusher_license_check_fail)) }
        val room = roomInfo(anchor)
        assertEquals(1, room.type)
        assertEquals("今晚聊聊天", room.roomTitle)
    }

    /** Live, the top bar shows the anchor; its exit button asks first, closes the room and shows its statistics. */
    @Test
    fun endingTheLiveShowsItsStatistics() {
        val anchor = anchorScreen()
        tap(anchor.findViewById(R.id.confirm_text))
        server.waitFor { ShadowToast.showedToast(anchor.getString(R.string.livepusher_license_check_fail)) }
        server.waitFor { anchor.findViewById<TextView>(R.id.name_text).isShown }
        assertEquals("小林", anchor.findViewById<TextView>(R.id.name_text).text.toString())
        assertTrue(anchor.findViewById<View>(R.id.ribang_tip_text).isShown && anchor.findViewById<View>(R.id.person_num_text).isShown)
        tap(anchor.findViewById(R.id.tuichu_img))
        val dialog = waitForDialog(server, anchor, AppTipWhiteDialogFragment::class.java)
        tap(dialog.requireView().findViewById(R.id.confirm_text))
        val stats = open(ZhiboJieshuZhuboActivity::class.java, waitForStart(server, ZhiboJieshuZhuboActivity::class.java))
        assertEquals("35", stats.findViewById<TextView>(R.id.guankan_num_text).text.toString())
        assertEquals("12", stats.findViewById<TextView>(R.id.dianzan_num_text).text.toString())
        assertEquals(2, roomInfo(stats).type)
    }

    /** A paid live needs a valid ticket price and a password live four characters; neither start goes live. */
    @Test
    fun paidAndPasswordSettingsAreCheckedBeforeStarting() {
        val anchor = anchorScreen()
        tap(anchor.findViewById(R.id.fufeizhibo_tip_layout))
        tap(anchor.findViewById(R.id.confirm_text))
        assertEquals(anchor.getString(R.string.qingshuru_zhengque_mp_jiage_str), ShadowToast.getTextOfLatestToast())
        tap(anchor.findViewById(R.id.mima_tip_layout))
        anchor.findViewById<EditText>(R.id.mima_edit).setText("12")
        tap(anchor.findViewById(R.id.confirm_text))
        assertEquals(anchor.getString(R.string.qingshuru_siweishu_mima_str), ShadowToast.getTextOfLatestToast())
        assertEquals(2, roomInfo(anchor).type)
    }

    /** A room refused at review asks for a new submission; a room under review says so and leaving closes the screen. */
    @Test
    fun aRoomNotPassedAtReviewDoesNotGoLive() {
        liveTab("13800000004")
        val refused = open(ZhiboActivityCustom::class.java, waitForStart(server, ZhiboActivityCustom::class.java))
        server.waitFor { refused.findViewById<TextView>(R.id.confirm_text).text.toString() == refused.getString(R.string.shenhe_weitongguo_cxtj_str) }
        tap(refused.findViewById(R.id.confirm_text))
        server.waitFor { ShadowToast.showedToast(refused.getString(R.string.shenhe_wtg_cxtj_str)) }
        close()

        liveTab("13800000006")
        val waiting = open(ZhiboActivityCustom::class.java, waitForStart(server, ZhiboActivityCustom::class.java))
        server.waitFor { waiting.findViewById<EditText>(R.id.title_edit).text.toString() == "老周讲故事" }
        tap(waiting.findViewById(R.id.confirm_text))
        val dialog = waitForDialog(server, waiting, AppTipWhiteDialogFragment::class.java)
        tap(dialog.requireView().findViewById(R.id.confirm_text))
        assertTrue(waiting.isFinishing)
    }

    /** The anchor's "more" menu turns the microphone off (own stream and co-hosts) with a toast. */
    @Test
    fun theMoreMenuMutesTheMicrophone() {
        val anchor = anchorScreen()
        tap(anchor.findViewById(R.id.confirm_text))
        server.waitFor { ShadowToast.showedToast(anchor.getString(R.string.livepusher_license_check_fail)) }
        tap(anchor.findViewById(R.id.zhibo_more_img))
        val menu = waitForDialog(server, anchor, ZhiboMoreDialogFragment::class.java)
        server.waitFor { menu.view?.let { textView(it, anchor.getString(R.string.guanbi_maikefeng_str)) } != null }
        var item: View = textView(menu.requireView(), anchor.getString(R.string.guanbi_maikefeng_str))!!
        while (item.parent !is RecyclerView) item = item.parent as View
        tap(item)
        server.waitFor { ShadowToast.showedToast(anchor.getString(R.string.yiguanbi_shengyin_str)) }
        assertTrue(anchor.mIsMuteAudio)
    }

    private fun textView(root: View, text: String): View? {
        if (root is TextView && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) textView(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /** The co-host button opens the settings; co-hosting is turned on, and off only after "确定关闭连线吗？". */
    @Test
    fun coHostingIsTurnedOnAndOffAfterConfirming() {
        val anchor = anchorScreen()
        tap(anchor.findViewById(R.id.confirm_text))
        server.waitFor { ShadowToast.showedToast(anchor.getString(R.string.livepusher_license_check_fail)) }
        tap(anchor.findViewById(R.id.zhibo_lianmai_img))
        val settings = waitForDialog(server, anchor, LianmaiSettingDialogFragment::class.java)
        server.waitFor { settings.view?.findViewById<View>(R.id.kaiqilianmai_tip_img)?.hasOnClickListeners() == true }
        tap(settings.requireView().findViewById(R.id.kaiqilianmai_tip_img))
        server.waitFor { roomInfo(anchor).isOnLine == 1 }
        tap(settings.requireView().findViewById(R.id.kaiqilianmai_tip_img))
        val confirm = waitForDialog(server, anchor, AppTipWhiteDialogFragment::class.java)
        assertEquals("确定关闭连线吗？", confirm.requireView().findViewById<TextView>(R.id.content_text).text.toString())
        tap(confirm.requireView().findViewById(R.id.confirm_text))
        server.waitFor { roomInfo(anchor).isOnLine == 0 }
    }
}
