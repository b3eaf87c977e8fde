package syrator.hzy.app.chatroom

import android.widget.ImageView
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.ServerRule
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.TextViewApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import syrator.hzy.app.R
import syrator.hzy.app.chatroom.VoiceScreens.itemOf
import syrator.hzy.app.chatroom.VoiceScreens.shownText
import syrator.hzy.app.chatroom.VoiceScreens.textView
import syrator.hzy.app.custom.SendGiftDialogFragment
import syrator.hzy.app.websocket.WebSocketChatRoomEventLts
import syrator.hzy.app.login.LoginScreens
import syrator.hzy.app.login.LoginScreens.tap

/** Inside a voice room: entering and leaving (job 66), the public screen (67), a mic seat and its mic (68). */
@RunWith(RobolectricTestRunner::class)
class ChatRoomActivityTest {
    @get:Rule
    val server = ServerRule()

    private var room: ActivityController<ChatRoomActivity>? = null

    @After
    fun close() {
        room?.let { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        ChatRoomInstance.exitRoom(org.robolectric.RuntimeEnvironment.getApplication())
        syrator.hzy.app.websocket.WebSocketChatRoomUtilLts.getInstance().closeConnect()
    }

    private fun enter(roomId: Int, phone: String = "13800000001"): ChatRoomActivity {
        VoiceScreens.signIn(server, phone)
        room = VoiceScreens.openRoom(roomId)
        val activity = room!!.get()
        server.waitFor { activity.findViewById<TextViewApp>(R.id.room_title_text_room).text.isNotEmpty() }
        return activity
    }

    /** Job 66: the room shows its name and notice and the session is in it; closing leaves it. */
    @Test
    fun enteringShowsTheRoomAndClosingLeavesIt() {
        val activity = enter(201)
        assertEquals("阿青的语音派对", activity.findViewById<TextViewApp>(R.id.room_title_text_room).text.toString())
        assertEquals("欢迎来聊天", activity.findViewById<TextViewApp>(R.id.notice_text_room).text.toString())
        assertEquals(201, ChatRoomInstance.roomId)
        tap(activity.findViewById(R.id.close_room_img))
        server.waitFor { activity.isFinishing }
        assertFalse(ChatRoomInstance.isInRoom())
    }

    /** Job 67: a text sent appears on the public screen under the sender's name; an empty one is refused. */
    @Test
    fun aMessageAppearsOnThePublicScreen() {
        val activity = enter(201)
        tap(activity.findViewById(R.id.send_text_room))
        assertEquals("请输入内容", LoginScreens.toast())
        activity.findViewById<EditTextApp>(R.id.comment_edit_room).setText("大家晚上好")
        tap(activity.findViewById(R.id.send_text_room))
        server.waitFor { activity.shownText("小林：大家晚上好") != null }
        assertEquals("", activity.findViewById<EditTextApp>(R.id.comment_edit_room).text.toString())
    }

    /** Job 67: what another user says in the room comes over the voice-room socket onto my public screen. */
    @Test
    fun anotherUsersMessageArrivesOverTheSocket() {
        val activity = enter(201)
        VoiceScreens.enterAs(server, "13800000002", 201)
        server.waitFor { syrator.hzy.app.websocket.WebSocketChatRoomUtilLts.getInstance().client?.isOpen == true }
        VoiceScreens.callAs(server, "13800000002", "app/api/chatRoom/chatRoomSendMsg/v1_0_0", "{\"chatRoomId\":\"201\",\"text\":\"有人吗\"}")
        server.waitFor { activity.shownText("阿青：有人吗") != null }
    }

    /** Job 68: taking a seat makes me a speaker; my mic icon mutes the local audio and the server keeps it. */
    @Test
    fun takingASeatAndMutingMyMic() {
        val activity = enter(203)
        tap(activity.findViewById(R.id.shangmai_text_room))
        server.waitFor { activity.findViewById<TextViewApp>(R.id.shangmai_text_room).text.toString() == "下麦" }
        assertEquals(ChatRoomInstance.ROLE_ANCHOR, ChatRoomInstance.role)
        assertFalse(ChatRoomInstance.isLocalAudioMuted)
        val mic = activity.findViewById<ImageView>(R.id.shengyin_tip_img)
        tap(mic)
        assertTrue(ChatRoomInstance.isLocalAudioMuted)
        assertEquals("麦克风已关闭", LoginScreens.toast())
        // The stand-in keeps my mic off: the room's details say so.
        server.waitFor {
            server.call(activity, BaseRequestUtil.httpApi.roomInfo(203)).first?.chatRoomUserCurrentRecordsInfo?.isBlanking == 1
        }
    }

    /** From the online list (job 71) to a user's card (69). */
    private fun cardOf(activity: ChatRoomActivity, name: String): ChatRoomUserInfoDialogFragment {
        tap(activity.findViewById(R.id.online_num_text))
        val list = LoginScreens.waitForDialog(server, activity, ChatRoomPersonListDialogFragment::class.java)
        server.waitFor { list.mView!!.textView(name) != null }
        tap(itemOf(list.mView!!.textView(name)!!))
        val card = LoginScreens.waitForDialog(server, activity, ChatRoomUserInfoDialogFragment::class.java)
        server.waitFor { card.mView!!.textView(name) != null }
        return card
    }

    /** A card's 送礼物 button: the gift dialog for that user (job 75). */
    private fun giftDialogFor(activity: ChatRoomActivity, name: String): SendGiftDialogFragment {
        tap(cardOf(activity, name).mView!!.findViewById(R.id.songliwu_layout))
        return LoginScreens.waitForDialog(server, activity, SendGiftDialogFragment::class.java)
    }

    private fun sendGift(dialog: SendGiftDialogFragment, gift: String) {
        server.waitFor { dialog.mView!!.textView(gift) != null }
        val item = itemOf(dialog.mView!!.textView(gift)!!)
        tap(item)
        server.waitFor { item.findViewById<android.view.View>(R.id.gift_songchu_select).visibility == android.view.View.VISIBLE }
        tap(item.findViewById(R.id.gift_songchu_select))
    }

    /** Jobs 71, 69, 75: the online list counts who is in; a gift sent from a card is paid and shown. */
    @Test
    fun aGiftToSomeoneInTheRoomIsPaidAndShown() {
        val activity = enter(201)
        VoiceScreens.enterAs(server, "13800000002", 201)
        val dialog = giftDialogFor(activity, "阿青")
        sendGift(dialog, "跑车")
        LoginScreens.waitForToast(server, "赠送成功")
        assertEquals(400.0, server.server.state().userById(1).availableMmb, 0.001)
        server.waitFor { activity.shownText("小林：送给阿青：跑车") != null }
    }

    /** A gift dearer than the balance is refused and nothing is paid. */
    @Test
    fun aGiftAboveTheBalanceIsRefused() {
        val activity = enter(201)
        VoiceScreens.enterAs(server, "13800000002", 201)
        sendGift(giftDialogFor(activity, "阿青"), "火箭")
        LoginScreens.waitForToast(server, "余额不足，请先充值")
        assertEquals(500.0, server.server.state().userById(1).availableMmb, 0.001)
    }

    /** Job 70: the owner's card of a guest offers kicking out, behind a confirm naming the guest. */
    @Test
    fun theOwnerIsAskedBeforeKickingSomeoneOut() {
        val activity = enter(201, "13800000002")
        VoiceScreens.enterAs(server, "13800000001", 201)
        val card = cardOf(activity, "小林")
        assertEquals(android.view.View.VISIBLE, card.mView!!.findViewById<android.view.View>(R.id.guanli_tip_layout).visibility)
        tap(card.mView!!.findViewById(R.id.tichu_fangjian_layout))
        val confirm = LoginScreens.waitForDialog(server, activity, syrator.hzy.app.common.AppTipWhiteDialogFragment::class.java)
        server.waitFor { confirm.mView!!.textView("确定把“小林”踢出房间吗？") != null }
    }

    /** Job 74: the speaker icon turns the room's sound off and on again. */
    @Test
    fun theSpeakerTurnsTheRoomSoundOffAndOn() {
        val activity = enter(201)
        val speaker = activity.findViewById<ImageView>(R.id.shengyin_pingpi_tip_text)
        tap(speaker)
        assertEquals("声音已关闭", LoginScreens.toast())
        assertTrue(speaker.isSelected)
        tap(speaker)
        assertEquals("声音已打开", LoginScreens.toast())
        assertFalse(speaker.isSelected)
    }

    /** Opening the room one is in again only says so; another room replaces it. */
    @Test
    fun theSameRoomAgainSaysSoAnotherSwitches() {
        val activity = enter(201)
        room!!.newIntent(android.content.Intent(activity, ChatRoomActivity::class.java).putExtra("objectId", 201))
        assertEquals("已经在房间了", LoginScreens.toast())
        assertFalse(activity.isFinishing)
        room!!.newIntent(android.content.Intent(activity, ChatRoomActivity::class.java).putExtra("objectId", 203))
        assertTrue(activity.isFinishing)
        assertEquals(203, LoginScreens.waitForStart(server, ChatRoomActivity::class.java).getIntExtra("objectId", 0))
    }

    /** Job 73: a song picked from the room's music list plays; MainActivity plays it on the RTC stand-in. */
    @Test
    fun aPickedSongPlaysInTheRoom() {
        VoiceScreens.signIn(server, "13800000001")
        val launch = android.content.Intent(android.content.Intent.ACTION_MAIN).addCategory(android.content.Intent.CATEGORY_LAUNCHER)
        val main = org.robolectric.Robolectric.buildActivity(syrator.hzy.app.MainActivity::class.java, launch).setup()
        try {
            val activity = enter(201)
            tap(activity.findViewById(R.id.music_img_room))
            val dialog = LoginScreens.waitForDialog(server, activity, ChatRoomMusicListFragment::class.java)
            server.waitFor { dialog.mView!!.textView("星河") != null }
            tap(itemOf(dialog.mView!!.textView("星河")!!))
            server.waitFor { ChatRoomInstance.currentMusicId == 2 }
        } finally {
            main.pause().stop().destroy()
        }
    }

    /** Job 87: a card's 关系位 and 拍拍卡 tabs switch between their lists. */
    @Test
    fun aCardsTabsSwitch() {
        val activity = enter(201)
        VoiceScreens.enterAs(server, "13800000002", 201)
        val card = cardOf(activity, "阿青").mView!!
        tap(card.findViewById(R.id.paipaika_tip_layout))
        assertEquals(android.view.View.VISIBLE, card.findViewById<android.view.View>(R.id.recycler_view_paipaika).visibility)
        assertEquals(android.view.View.GONE, card.findViewById<android.view.View>(R.id.recycler_view_guanxi).visibility)
        tap(card.findViewById(R.id.guanxiwei_tip_layout))
        assertEquals(android.view.View.VISIBLE, card.findViewById<android.view.View>(R.id.recycler_view_guanxi).visibility)
        assertEquals(android.view.View.GONE, card.findViewById<android.view.View>(R.id.recycler_view_paipaika).visibility)
    }

    /** Job 86: back keeps the room as a bubble over the home screen; the room's close push ends it there. */
    @Test
    fun aMinimisedRoomEndsWhenItIsClosed() {
        VoiceScreens.signIn(server, "13800000001")
        val launch = android.content.Intent(android.content.Intent.ACTION_MAIN).addCategory(android.content.Intent.CATEGORY_LAUNCHER)
        val main = org.robolectric.Robolectric.buildActivity(syrator.hzy.app.MainActivity::class.java, launch).setup()
        try {
            val activity = enter(201)
            activity.onBackPressed()
            assertTrue(activity.isFinishing)
            room!!.pause().stop().destroy()
            main.pause().resume()
            val home = main.get()
            assertEquals("阿青的语音派对", home.findViewById<TextViewApp>(R.id.room_name_text_float).text.toString())
            assertTrue(ChatRoomInstance.isInRoom())
            // The voice-room socket's message that the host closed the room (push type 21).
            hzy.app.networklibrary.util.EventBusUtil.post(WebSocketChatRoomEventLts("{\"status\":200,\"msg\":\"\",\"data\":{\"pushType\":21,\"chatRoomId\":\"201\"}}"))
            assertEquals(home.getString(R.string.fangjian_yiguanbi_str), LoginScreens.toast())
            assertEquals(null, home.findViewById<TextViewApp>(R.id.room_name_text_float))
            assertFalse(ChatRoomInstance.isInRoom())
        } finally {
            main.pause().stop().destroy()
        }
    }

    /** Job 85: 关注 follows the room (the stand-in keeps it); a second tap stops following. */
    @Test
    fun followingTheRoomToggles() {
        val activity = enter(203)
        val follow = activity.findViewById<TextViewApp>(R.id.guanzhu_text_room)
        tap(follow)
        LoginScreens.waitForToast(server, "关注成功")
        assertTrue(follow.isSelected)
        assertEquals(1, server.call(activity, BaseRequestUtil.httpApi.roomInfo(203)).first!!.isFollowChatRoom)
        tap(follow)
        LoginScreens.waitForToast(server, "已取消关注")
        assertFalse(follow.isSelected)
    }
}
