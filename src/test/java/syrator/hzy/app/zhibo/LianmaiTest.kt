package syrator.hzy.app.zhibo

import android.Manifest
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.ServerRule
import hzy.app.networklibrary.view.xtablayout.XTabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import syrator.hzy.app.MainActivity
import syrator.hzy.app.R
import syrator.hzy.app.base.App
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import syrator.hzy.app.login.LoginScreens.waitForStart
import syrator.hzy.app.video.fragments
import syrator.hzy.app.video.login
import syrator.hzy.app.video.tap
import syrator.hzy.app.websocket.WebSocketChatRoomUtil
import syrator.hzy.app.xiaoshipin.videorecord.TCVideoRecordActivity

/** Co-hosting as the anchor handles it: requests, invitations and the guests' seats. */
@RunWith(RobolectricTestRunner::class)
class LianmaiTest {
    @get:Rule
    val server = ServerRule()

    private val opened = ArrayList<ActivityController<*>>()

    @After
    fun close() {
        opened.reversed().forEach { it.pause().stop().destroy() }
    }

    private fun <T : android.app.Activity> open(c: Class<T>, intent: Intent?): T =
        Robolectric.buildActivity(c, intent).setup().also { opened.add(it) }.get()

    /** 小林 goes live from "+" → 直播 (room 201) and opens co-hosting; the screen has reloaded the room. */
    private fun coHostingAnchor(layout: Int = 0): ZhiboActivityCustom {
        server.login("13800000001")
        val app = RuntimeEnvironment.getApplication() as App
        app.agreePrivacy()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val home = open(MainActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        tap(home.findViewById(R.id.fabu_img_main_tab_parent))
        val recorder = open(TCVideoRecordActivity::class.java, shadowOf(home).nextStartedActivity)
        tap(recorder.findViewById(R.id.tab_zhibo_text))
        val anchor = open(ZhiboActivityCustom::class.java, waitForStart(server, ZhiboActivityCustom::class.java))
        server.waitFor { anchor.findViewById<EditText>(R.id.title_edit).text.toString() == "小林的直播间" }
        tap(anchor.findViewById(R.id.confirm_text))
        server.waitFor { ShadowToast.showedToast(anchor.getString(R.string.livepusher_license_check_fail)) }
        server.waitFor { WebSocketChatRoomUtil.getInstance().client?.isOpen == true }
        server.call(anchor, BaseRequestUtil.httpApi.updateLianmaiConfig("201", layout, null, null, null, null))
        server.call(anchor, BaseRequestUtil.httpApi.updateLianmaiStatus("201", 1))
        server.waitFor { anchor.zhiboInfo?.isOnLine == 1 }
        return anchor
    }

    /** A viewer's call from their own app. */
    private fun asViewer(phone: String, path: String, form: String) {
        val user = server.server.state().userByPhone(phone)
        user.token = "t-$phone"
        val request = java.net.http.HttpRequest.newBuilder(java.net.URI.create(server.server.url() + "syrator/" + path))
            .header("Content-Type", "application/x-www-form-urlencoded").header("token_syrator", user.token)
            .POST(java.net.http.HttpRequest.BodyPublishers.ofString(form)).build()
        val body = java.net.http.HttpClient.newHttpClient().send(request, java.net.http.HttpResponse.BodyHandlers.ofString()).body()
        check(com.google.gson.JsonParser.parseString(body).asJsonObject.get("status").asInt == 200) { body }
    }

    private fun roomInfo(anchor: ZhiboActivityCustom) = server.call(anchor, BaseRequestUtil.httpApi.zhiboInfo(1, "201")).first!!

    private fun find(root: View, text: String, id: Int = View.NO_ID): TextView? {
        if (root is TextView && root.text.toString() == text && (id == View.NO_ID || root.id == id)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), text, id)?.let { return it }
        return null
    }

    /** The row of a person (name_message) in a list. */
    private fun row(root: View, name: String): View {
        var v: View = find(root, name, R.id.name_message) ?: error("no row shows $name")
        while (v.parent !is RecyclerView) v = v.parent as View
        return v
    }

    /** The page of class c in the co-host sheet, once its view is there. */
    private fun <T : androidx.fragment.app.Fragment> page(anchor: ZhiboActivityCustom, c: Class<T>): View {
        var view: View? = null
        server.waitFor {
            val sheet = anchor.supportFragmentManager.findFragmentByTag(LianmaishenqingListDialogFragment::class.java.name)
            view = sheet?.let { fragments(it.childFragmentManager).filterIsInstance(c).firstOrNull()?.view }
            view != null
        }
        return view!!
    }

    /** Waits for a toast of text (the room may toast more after it, e.g. the licence check of a guest's stream). */
    private fun toasted(text: String) = server.waitFor { ShadowToast.showedToast(text) }

    /** Confirms the tip dialog that asks content (a new one each time). */
    private fun confirm(anchor: ZhiboActivityCustom, content: String) {
        server.waitFor {
            (anchor.supportFragmentManager.findFragmentByTag(AppTipWhiteDialogFragment::class.java.name) as AppTipWhiteDialogFragment?)
                ?.view?.findViewById<TextView>(R.id.content_text)?.text?.toString() == content
        }
        val dialog = anchor.supportFragmentManager.findFragmentByTag(AppTipWhiteDialogFragment::class.java.name) as AppTipWhiteDialogFragment
        tap(dialog.requireView().findViewById(R.id.confirm_text))
    }

    /** Two viewers ask to co-host; the anchor agrees to one (a seat) and refuses the other, each after confirming. */
    @Test
    fun theAnchorAgreesToOneRequestAndRefusesTheOther() {
        val anchor = coHostingAnchor()
        asViewer("13800000003", "liveroom/applyOnLine", "roomId=201")
        asViewer("13800000005", "liveroom/applyOnLine", "roomId=201")
        server.waitFor { anchor.findViewById<TextView>(R.id.shenqing_lianxian_tip_text).text.toString() == "2" }
        tap(anchor.findViewById(R.id.zhibo_lianmai_img))
        val list = page(anchor, LianmaishenqingListFragment::class.java)
        server.waitFor { find(list, "橙子") != null }
        tap(row(list, "大山").findViewById(R.id.tongyi_text))
        confirm(anchor, "确定同意连麦申请吗？")
        toasted("已同意")
        tap(row(list, "橙子").findViewById(R.id.jujue_text))
        confirm(anchor, "确定拒绝连麦申请吗？")
        toasted("已拒绝")
        server.waitFor { find(list, "橙子") == null && find(list, "大山") == null }
        assertEquals(listOf(3), roomInfo(anchor).onLineMicrophoneList.map { it.userInfo.userId })
    }

    /**
     * 邀请连接 lists each of the room's 24 viewers once, ten a page; the anchor invites one; once
     * the viewer accepts, the list shows them 连线中 (and no second invitation).
     */
    @Test
    fun anInvitedViewerShowsAsCoHostingOnceTheyAccept() {
        val anchor = coHostingAnchor()
        asViewer("13800000003", "liveroom/getLive", "roomId=201")
        val others = server.othersEnter("201", 23)
        tap(anchor.findViewById(R.id.zhibo_lianmai_img))
        val list = page(anchor, LianmaiYaoqingListFragment::class.java)
        val sheet = page(anchor, LianmaishenqingTabFragment::class.java)
        sheet.findViewById<XTabLayout>(R.id.tab_layout_dongtai).getTabAt(1)!!.select()
        server.waitFor { find(list, "大山", R.id.name_message) != null }
        val rows = list.findViewById<RecyclerView>(R.id.recycler_view)
        repeat(2) { server.dragUpForMore(list.findViewById(R.id.srl), rows) }
        assertEquals((others + "大山").sorted(), listedNames(rows, R.id.name_message).sorted())
        val invite = row(list, "大山").findViewById<TextView>(R.id.tongyi_text)
        assertEquals("邀请", invite.text.toString())
        tap(invite)
        confirm(anchor, "确定邀请用户连麦吗？")
        toasted("邀请已发送")
        asViewer("13800000003", "liveroom/handleInviteUserOnLine", "roomId=201&status=1")
        // The anchor closes the sheet and opens it again: the viewer now shows 连线中.
        tap(sheet.rootView.findViewById(R.id.close_img))
        server.waitFor { anchor.supportFragmentManager.findFragmentByTag(LianmaishenqingListDialogFragment::class.java.name) == null }
        tap(anchor.findViewById(R.id.zhibo_lianmai_img))
        page(anchor, LianmaishenqingTabFragment::class.java).findViewById<XTabLayout>(R.id.tab_layout_dongtai).getTabAt(1)!!.select()
        val again = page(anchor, LianmaiYaoqingListFragment::class.java)
        server.waitFor { find(again, "连线中", R.id.tongyi_text) != null }
        // 连线中 can still be tapped; the server refuses to invite a guest who is already co-hosting.
        tap(find(again, "连线中", R.id.tongyi_text)!!)
        confirm(anchor, "确定邀请用户连麦吗？")
        toasted("对方已在连麦中")
    }

    /**
     * The anchor taps a guest's seat; 编辑2号位 turns the guest's microphone off, then the camera, then ends the
     * co-hosting after confirming. (Status 0 is off, as the seat dialog and its listeners read it.)
     */
    @Test
    fun theAnchorMutesAGuestTurnsTheCameraOffAndEndsTheirCoHosting() {
        val anchor = coHostingAnchor(layout = 1)
        asViewer("13800000003", "liveroom/applyOnLine", "roomId=201")
        server.call(anchor, BaseRequestUtil.httpApi.fangzhuChuliLianmaiShenqing("201", 3, 1))
        val seats = anchor.findViewById<RecyclerView>(R.id.recycler_view_lianmai_gg)
        server.waitFor { seats.isShown && seats.getChildAt(1) != null && anchor.mListLianmaiGg[1].userInfo.userId == 3 }
        tap(seats.getChildAt(1))
        server.waitFor { anchor.supportFragmentManager.findFragmentByTag(JiabinSettingInfoDialogFragment::class.java.name)?.view != null }
        var seat = anchor.supportFragmentManager.findFragmentByTag(JiabinSettingInfoDialogFragment::class.java.name)!!.requireView()
        assertEquals("编辑2号位", seat.findViewById<TextView>(R.id.maiwei_tip_text).text.toString())
        tap(seat.findViewById<TextView>(R.id.jingyin_text))
        toasted("已关闭对方麦克风")
        assertEquals(0, roomInfo(anchor).onLineMicrophoneList[0].onLineInfo.mwfStatus)

        // The room reloads; the seat now offers to ask the guest to turn the microphone on again.
        server.waitFor { anchor.mListLianmaiGg[1].onLineInfo.mwfStatus == 0 && anchor.supportFragmentManager.findFragmentByTag(JiabinSettingInfoDialogFragment::class.java.name) == null }
        tap(seats.getChildAt(1))
        server.waitFor { anchor.supportFragmentManager.findFragmentByTag(JiabinSettingInfoDialogFragment::class.java.name)?.view != null }
        seat = anchor.supportFragmentManager.findFragmentByTag(JiabinSettingInfoDialogFragment::class.java.name)!!.requireView()
        assertEquals("打开麦克风", seat.findViewById<TextView>(R.id.jingyin_text).text.toString())
        tap(seat.findViewById<TextView>(R.id.shexiangtou_text))
        toasted("已关闭对方摄像头")
        assertEquals(0, roomInfo(anchor).onLineMicrophoneList[0].onLineInfo.sxtStatus)

        // Reloaded again, the seat offers to ask for the camera; ending the co-hosting asks first.
        server.waitFor { anchor.mListLianmaiGg[1].onLineInfo.sxtStatus == 0 && anchor.supportFragmentManager.findFragmentByTag(JiabinSettingInfoDialogFragment::class.java.name) == null }
        tap(seats.getChildAt(1))
        server.waitFor { anchor.supportFragmentManager.findFragmentByTag(JiabinSettingInfoDialogFragment::class.java.name)?.view != null }
        seat = anchor.supportFragmentManager.findFragmentByTag(JiabinSettingInfoDialogFragment::class.java.name)!!.requireView()
        assertEquals("打开摄像头", seat.findViewById<TextView>(R.id.shexiangtou_text).text.toString())
        tap(seat.findViewById<TextView>(R.id.duankailianxian_text))
        confirm(anchor, anchor.getString(R.string.queding_duankao_yonghu_lianxian_str))
        toasted("已断开连线")
        assertEquals(0, roomInfo(anchor).onLineMicrophoneList.size)
    }
}
