package syrator.hzy.app.chatroom

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.ServerRule
import hzy.app.networklibrary.base.shownTexts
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import syrator.hzy.app.MainActivity
import syrator.hzy.app.R
import syrator.hzy.app.chatroom.VoiceScreens.cardOf
import syrator.hzy.app.chatroom.VoiceScreens.giftDialogFor
import syrator.hzy.app.chatroom.VoiceScreens.itemOf
import syrator.hzy.app.chatroom.VoiceScreens.sendGift
import syrator.hzy.app.chatroom.VoiceScreens.shownCard
import syrator.hzy.app.chatroom.VoiceScreens.shownText
import syrator.hzy.app.chatroom.VoiceScreens.textView
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import syrator.hzy.app.custom.ChatActivityCustom
import syrator.hzy.app.float_.FloatUtil
import syrator.hzy.app.mine.JubaoActivity
import syrator.hzy.app.websocket.WebSocketChatRoomEventLts
import syrator.hzy.app.zhibo.othersEnter
import syrator.hzy.app.websocket.WebSocketChatRoomUtilLts
import syrator.hzy.app.login.LoginScreens
import syrator.hzy.app.login.LoginScreens.tap
import java.time.Duration

/**
 * Inside a voice room, reached from the launcher (语音, the category tab, the room's tile): entering and leaving,
 * the public screen, the seats and my mic, a user's card and what the owner does
 * with it, music, the room's sound, the room kept as a bubble, following it.
 */
@RunWith(RobolectricTestRunner::class)
class ChatRoomActivityTest {
    @get:Rule
    val server = ServerRule()

    private var main: ActivityController<MainActivity>? = null
    private var room: ActivityController<ChatRoomActivity>? = null
    private var voice: VoiceRoom? = null

    @After
    fun close() {
        voice?.close()
        room?.let { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        main?.let { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        ChatRoomInstance.exitRoom(RuntimeEnvironment.getApplication())
        WebSocketChatRoomUtilLts.getInstance().closeConnect()
    }

    private fun enter(roomId: Int, phone: String = "13800000001"): ChatRoomActivity {
        val (home, opened) = VoiceScreens.fromLauncher(server, phone, roomId)
        main = home
        room = opened
        val activity = opened.get()
        server.waitFor {
            activity.findViewById<TextViewApp>(R.id.room_title_text_room).text.isNotEmpty()
                && WebSocketChatRoomUtilLts.getInstance().client?.isOpen == true
        }
        return activity
    }

    /** The seat (a list item, or the owner's seat) that shows this text, once it does. */
    private fun seat(activity: ChatRoomActivity, text: String): View {
        val seats = activity.findViewById<View>(R.id.recycler_view_room).parent as View
        server.waitFor { seats.textView(text) != null }
        val view = seats.textView(text)!!
        val house = activity.findViewById<View>(R.id.house_seat_room)
        return if (view.parent.parent == house) house else itemOf(view)
    }

    /** The room's details as user phone's app reads them (which also puts them in the room). */
    private fun details(phone: String, roomId: Int) = JsonParser.parseString(
        VoiceScreens.callAs(server, phone, "app/api/chatRoom/getChatRoomDetails/v1_0_0?chatRoomId=$roomId")).asJsonObject

    /** Who sits on seat wheatBit (0: nobody) and whether it is locked, as the owner's app reads the seats. */
    private fun seatOf(roomId: Int, wheatBit: Int): Pair<Int, Boolean> {
        val seat = details("13800000002", roomId).getAsJsonObject("data").getAsJsonArray("wheatServingList")[wheatBit - 1].asJsonObject
        val user = if (seat.has("userInfo")) seat.getAsJsonObject("userInfo").get("userId").asInt else 0
        return user to (seat.getAsJsonObject("subjoinParameter").get("status").asInt == 1)
    }

    /** Confirms the dialog that asks text. */
    private fun confirm(activity: ChatRoomActivity, text: String) {
        val dialog = LoginScreens.waitForDialog(server, activity, AppTipWhiteDialogFragment::class.java)
        server.waitFor { dialog.mView?.textView(text) != null }
        tap(dialog.mView!!.findViewById(R.id.confirm_text))
        server.waitFor { activity.supportFragmentManager.findFragmentByTag(AppTipWhiteDialogFragment::class.java.name) == null }
    }

    /** The room shows its name, notice and seats, and the session is in it; closing leaves it. */
    @Test
    fun enteringShowsTheRoomAndClosingLeavesIt() {
        val activity = enter(201)
        assertEquals("阿青的语音派对", activity.findViewById<TextViewApp>(R.id.room_title_text_room).text.toString())
        assertEquals("欢迎来聊天", activity.findViewById<TextViewApp>(R.id.notice_text_room).text.toString())
        server.waitFor { activity.findViewById<RecyclerView>(R.id.recycler_view_room).adapter?.itemCount == 8 }
        assertTrue(activity.shownText("房主位") != null && activity.shownText("8号麦") != null)
        assertEquals(201, ChatRoomInstance.roomId)
        tap(activity.findViewById(R.id.close_room_img))
        server.waitFor { activity.isFinishing }
        assertFalse(ChatRoomInstance.isInRoom())
    }

    /**
     * A text sent appears on the public screen under the sender's name (an empty one is refused); a long
     * press copies it, the name opens the sender's card.
     */
    @Test
    fun aMessageAppearsOnThePublicScreen() {
        val activity = enter(201)
        tap(activity.findViewById(R.id.send_text_room))
        assertEquals("请输入内容", LoginScreens.toast())
        activity.findViewById<EditTextApp>(R.id.comment_edit_room).setText("大家晚上好")
        tap(activity.findViewById(R.id.send_text_room))
        server.waitFor { activity.findViewById<EditTextApp>(R.id.comment_edit_room).text.isEmpty() && activity.shownText("大家晚上好") != null }
        val row = itemOf(activity.shownText("大家晚上好")!!)
        assertEquals("小林", row.findViewById<TextViewApp>(R.id.name_text_ptxx_comment).text.toString())

        assertTrue(row.findViewById<View>(R.id.putongliaotian_layout).performLongClick())
        val more = LoginScreens.waitForDialog(server, activity, MsgGongpingMoreDialogFragment::class.java)
        tap(more.mView!!.findViewById(R.id.copy_text))
        assertEquals("已复制", LoginScreens.toast())
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(android.content.ClipboardManager::class.java)
        assertEquals("大家晚上好", clipboard.primaryClip!!.getItemAt(0).text.toString())

        tap(row.findViewById(R.id.nicheng_tip_layout))
        val card = LoginScreens.waitForDialog(server, activity, ChatRoomUserInfoDialogFragment::class.java)
        server.waitFor { card.mView!!.textView("100001") != null }
    }

    /**
     * Who enters and what they say come over the voice-room socket; with the list scrolled up, new lines
     * raise the unread tip, which goes back to the newest.
     */
    @Test
    fun anotherUsersMessagesArriveOverTheSocket() {
        val activity = enter(201)
        VoiceScreens.enterAs(server, "13800000002", 201)
        server.shows(activity.window.decorView, "欢迎阿青进入房间")
        repeat(12) {
            VoiceScreens.callAs(server, "13800000002", "app/api/chatRoom/chatRoomSendMsg/v1_0_0", "{\"chatRoomId\":\"201\",\"text\":\"第${it}句\"}")
        }
        server.waitFor { activity.shownText("第11句") != null }
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view_comment)
        val tip = activity.findViewById<View>(R.id.xinxiao_num_tip_layout)
        assertEquals(View.GONE, tip.visibility)

        list.scrollToPosition(0)
        server.waitFor { activity.shownText("第11句") == null }
        VoiceScreens.callAs(server, "13800000002", "app/api/chatRoom/chatRoomSendMsg/v1_0_0", "{\"chatRoomId\":\"201\",\"text\":\"有人吗\"}")
        server.waitFor { tip.visibility == View.VISIBLE }
        assertEquals(null, activity.shownText("有人吗"))
        tap(tip)
        server.waitFor { activity.shownText("有人吗") != null }
        assertEquals(View.GONE, tip.visibility)
    }

    /** A free seat tapped is mine, which makes me a speaker; my mic icon mutes me, and my seat shows it. */
    @Test
    fun takingASeatAndMutingMyMic() {
        val activity = enter(203)
        tap(seat(activity, "3号麦"))
        server.waitFor { activity.findViewById<TextViewApp>(R.id.shangmai_text_room).text.toString() == "下麦" }
        val mine = seat(activity, "小林")
        assertEquals(1, seatOf(203, 4).first)
        assertEquals(ChatRoomInstance.ROLE_ANCHOR, ChatRoomInstance.role)
        assertFalse(ChatRoomInstance.isLocalAudioMuted)
        assertEquals(View.GONE, mine.findViewById<View>(R.id.voice_off_img_room).visibility)
        tap(activity.findViewById<ImageView>(R.id.shengyin_tip_img))
        assertTrue(ChatRoomInstance.isLocalAudioMuted)
        assertEquals("麦克风已关闭", LoginScreens.toast())
        // The stand-in keeps my mic off, and the seats show it.
        server.waitFor { seat(activity, "小林").findViewById<View>(R.id.voice_off_img_room).visibility == View.VISIBLE }
        assertEquals(1, server.call(activity, BaseRequestUtil.httpApi.roomInfo(203)).first?.chatRoomUserCurrentRecordsInfo?.isBlanking)
    }

    /** The card of whoever sits on the seat showing name. */
    private fun seatCard(activity: ChatRoomActivity, name: String): View {
        tap(seat(activity, name))
        return shownCard(server, activity, name).mView!!
    }

    /**
     * Someone who takes a seat shows there; their card from the seat shows their ID and follows them,
     * @TA puts their name in my comment box, 私信 and 举报 open the chat and the report screens for them.
     */
    @Test
    fun aSeatedUsersCard() {
        val activity = enter(201, "13800000003")
        VoiceScreens.enterAs(server, "13800000004", 201)
        VoiceScreens.callAs(server, "13800000004", "app/api/chatRoom/oneselfWheatServing/v1_0_0", "{\"chatRoomId\":\"201\"}")
        var card = seatCard(activity, "米粒")
        assertTrue(card.textView("100004") != null)
        val follow = card.findViewById<TextViewApp>(R.id.guanzhu_tip_text_user)
        assertEquals("加关注", follow.text.toString())
        tap(follow)
        server.waitFor { server.server.state().userById(3).follows.contains(4) }
        server.waitFor { card.findViewById<TextViewApp>(R.id.guanzhu_tip_text_user).text.toString() == "已关注" }

        tap(card.findViewById(R.id.ate_layout))
        server.waitFor { activity.supportFragmentManager.findFragmentByTag(ChatRoomUserInfoDialogFragment::class.java.name) == null }
        assertEquals("@米粒 ", activity.findViewById<EditTextApp>(R.id.comment_edit_room).text.toString())

        card = seatCard(activity, "米粒")
        tap(card.findViewById(R.id.fasixin_layout))
        assertEquals("4", LoginScreens.waitForStart(server, ChatActivityCustom::class.java).getStringExtra("userId"))
        card = seatCard(activity, "米粒")
        tap(card.findViewById(R.id.jubao_text))
        assertEquals(4, LoginScreens.waitForStart(server, JubaoActivity::class.java).getIntExtra("objectId", 0))
    }

    /** The online list counts who is in; a gift sent from a card is paid and shown as a gift line. */
    @Test
    fun aGiftToSomeoneInTheRoomIsPaidAndShown() {
        val activity = enter(201)
        VoiceScreens.enterAs(server, "13800000002", 201)
        sendGift(server, giftDialogFor(server, activity, "阿青"), "跑车")
        LoginScreens.waitForToast(server, "赠送成功")
        assertEquals(400.0, server.server.state().userById(1).availableMmb, 0.001)
        server.shows(activity.window.decorView, "送给阿青：跑车")
    }

    /** 在线用户(N) counts everyone in the room from the first page on: 53 people, 20 rows loaded. */
    @Test
    fun theOnlineListCountsEveryoneFromItsFirstPage() {
        val activity = enter(201)
        server.othersEnter("201", 52, voice = true)
        tap(activity.findViewById(R.id.online_num_text))
        val list = LoginScreens.waitForDialog(server, activity, ChatRoomPersonListDialogFragment::class.java)
        server.waitFor { list.mView!!.findViewById<RecyclerView>(R.id.recycler_view)?.adapter?.itemCount == 20 }
        assertEquals("在线用户(53)", list.mView!!.findViewById<TextViewApp>(R.id.title_tip_text).text.toString())
    }

    /** A gift dearer than the balance is refused and nothing is paid. */
    @Test
    fun aGiftAboveTheBalanceIsRefused() {
        val activity = enter(201)
        VoiceScreens.enterAs(server, "13800000002", 201)
        sendGift(server, giftDialogFor(server, activity, "阿青"), "火箭")
        LoginScreens.waitForToast(server, "余额不足，请先充值")
        assertEquals(500.0, server.server.state().userById(1).availableMmb, 0.001)
    }

    /** The owner in room 201 with 小林 sitting on seat 2, and 小林's card from that seat. */
    private fun ownerWithGuestSeated(): Pair<ChatRoomActivity, View> {
        val activity = enter(201, "13800000002")
        VoiceScreens.enterAs(server, "13800000001", 201)
        VoiceScreens.callAs(server, "13800000001", "app/api/chatRoom/oneselfWheatServing/v1_0_0", "{\"chatRoomId\":\"201\"}")
        val card = seatCard(activity, "小林")
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.guanli_tip_layout).visibility)
        return activity to card
    }

    /** The owner holds a guest down from their seat and up again, then locks the seat under them. */
    @Test
    fun theOwnerMovesAGuestOffAndOntoSeats() {
        val (activity, card) = ownerWithGuestSeated()
        tap(card.findViewById(R.id.shangmai_xiamai_layout))
        confirm(activity, "确定抱“小林”下麦吗？")
        server.waitFor { card.findViewById<TextViewApp>(R.id.shangmai_xiamai_text).text.toString() == "抱上麦" }
        assertEquals(0, seatOf(201, 2).first)
        server.waitFor { activity.shownText("2号麦") != null }

        tap(card.findViewById(R.id.shangmai_xiamai_layout))
        val invite = LoginScreens.waitForDialog(server, activity, YaoqingShangmMoreDialogFragment::class.java)
        tap(invite.mView!!.findViewById(R.id.yaoqing_text))
        server.waitFor { card.findViewById<TextViewApp>(R.id.shangmai_xiamai_text).text.toString() == "抱下麦" }
        assertEquals(1, seatOf(201, 2).first)

        tap(card.findViewById(R.id.suomai_layout))
        confirm(activity, "确定锁定1麦吗？")
        server.waitFor { seatOf(201, 2) == (0 to true) }
        server.waitFor { activity.shownText("已锁麦") != null }
    }

    /** The owner stops a guest posting and makes them an admin; the stand-in keeps both. */
    @Test
    fun theOwnerMutesAGuestAndMakesThemAdmin() {
        val (activity, card) = ownerWithGuestSeated()
        tap(card.findViewById(R.id.jinyan_layout))
        confirm(activity, "确定把“小林”禁言吗？")
        server.waitFor { card.findViewById<TextViewApp>(R.id.jinyan_text).text.toString() == "解禁" }
        val refused = VoiceScreens.callAs(server, "13800000001", "app/api/chatRoom/chatRoomSendMsg/v1_0_0", "{\"chatRoomId\":\"201\",\"text\":\"在吗\"}")
        assertEquals("您已被禁言", JsonParser.parseString(refused).asJsonObject.get("msg").asString)

        tap(card.findViewById(R.id.guanliyuan_set_text))
        confirm(activity, "确定把“小林”设置为管理员吗？")
        server.waitFor { card.findViewById<TextViewApp>(R.id.guanliyuan_set_text).text.toString() == "移除管理员" }
        assertEquals(1, details("13800000001", 201).getAsJsonObject("data").getAsJsonObject("chatRoomUserCurrentRecordsInfo").get("isAdmin").asInt)
    }

    /** The owner kicks a guest out, after a confirm naming them; the guest is out and can't come back. */
    @Test
    fun theOwnerKicksSomeoneOut() {
        val activity = enter(201, "13800000002")
        VoiceScreens.enterAs(server, "13800000001", 201)
        val card = cardOf(server, activity, "小林")
        tap(card.mView!!.findViewById(R.id.tichu_fangjian_layout))
        confirm(activity, "确定把“小林”踢出房间吗？")
        LoginScreens.waitForToast(server, "已踢出房间")
        server.waitFor { activity.supportFragmentManager.findFragmentByTag(ChatRoomUserInfoDialogFragment::class.java.name) == null }
        val online = server.call(activity, BaseRequestUtil.httpApi.userListByRoomId(201, null, 1, 20)).first!!
        assertFalse(online.any { it.userId == 1 })
        assertEquals("你已被踢出该房间", details("13800000001", 201).get("msg").asString)
    }

    /** The speaker icon turns the room's sound off and on again. */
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

    private fun musicSheet(activity: ChatRoomActivity): ChatRoomMusicListFragment {
        tap(activity.findViewById(R.id.music_img_room))
        val sheet = LoginScreens.waitForDialog(server, activity, ChatRoomMusicListFragment::class.java)
        server.waitFor { sheet.mView!!.textView("晚风") != null }
        return sheet
    }

    /** A song picked from the room's music plays on the RTC stand-in; when it ends the next one starts, and after the last the first. */
    @Test
    fun aPickedSongPlaysAndTheNextFollows() {
        val activity = enter(201)
        val sheet = musicSheet(activity)
        tap(itemOf(sheet.mView!!.textView("星河")!!))
        server.waitFor { ChatRoomInstance.currentMusicId == 2 }
        tap(sheet.mView!!.findViewById(R.id.close_img))
        server.waitFor { activity.supportFragmentManager.findFragmentByTag(ChatRoomMusicListFragment::class.java.name) == null }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(3))
        assertEquals(1, ChatRoomInstance.currentMusicId)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(3))
        assertEquals(2, ChatRoomInstance.currentMusicId)
    }

    /** A platform song added while the sheet is open is listed in 我的音乐, which was empty. */
    @Test
    fun anAddedSongIsInMyMusic() {
        val activity = enter(201)
        val sheet = musicSheet(activity)
        val tabs = sheet.mView!!.findViewById<hzy.app.networklibrary.view.xtablayout.XTabLayout>(R.id.tab_layout_music)
        val mine = sheet.childFragmentManager.fragments.filterIsInstance<ChatRoomMusicListTabFragment>().single().childFragmentManager
            .fragments.filterIsInstance<ChatRoomMusicListItemFragment>().single { it.entryType == ChatRoomMusicListItemFragment.ENTRY_TYPE_GEREN }
        tabs.getTabAt(1)!!.select()
        server.waitFor { mine.view?.let { shownTexts(it).contains("暂无音乐") } == true }
        tabs.getTabAt(0)!!.select()
        tap(itemOf(sheet.mView!!.textView("晚风")!!).findViewById(R.id.add_music_text))
        LoginScreens.waitForToast(server, "添加成功")
        tabs.getTabAt(1)!!.select()
        server.waitFor { shownTexts(mine.requireView()).contains("晚风") }
    }

    /**
     * A card's 关系位 lists the user's relations from closed auctions, or says 暂无关系; 拍拍卡 says 暂无拍拍卡
     * while it has none, and 关系位 brings the rows back.
     */
    @Test
    fun aCardsRelationsAndTabs() {
        val activity = enter(201, "13800000003")
        VoiceScreens.enterAs(server, "13800000001", 201)
        VoiceScreens.enterAs(server, "13800000002", 201)
        fun View.shows(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
        val none = cardOf(server, activity, "小林")
        server.waitFor { none.mView!!.shows(R.id.no_data_tip_text_guanxi) }
        none.dialog!!.cancel()
        server.waitFor { activity.supportFragmentManager.findFragmentByTag(ChatRoomUserInfoDialogFragment::class.java.name) == null }
        val card = cardOf(server, activity, "阿青").mView!!
        server.waitFor { card.textView("老周") != null }
        assertTrue(card.textView("师徒") != null && !card.shows(R.id.no_data_tip_text_guanxi))
        tap(card.findViewById(R.id.paipaika_tip_layout))
        assertTrue(card.shows(R.id.no_data_tip_text_paipaika) && !card.shows(R.id.recycler_view_guanxi))
        tap(card.findViewById(R.id.guanxiwei_tip_layout))
        assertTrue(card.shows(R.id.recycler_view_guanxi) && !card.shows(R.id.no_data_tip_text_paipaika))
    }

    /** Back keeps the room as a bubble over the home screen; the room's close push ends it there. */
    @Test
    fun aMinimisedRoomEndsWhenItIsClosed() {
        val activity = enter(201)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        room!!.pause().stop().destroy()
        main!!.pause().resume()
        val home = main!!.get()
        assertEquals("阿青的语音派对", home.findViewById<TextViewApp>(R.id.room_name_text_float).text.toString())
        assertTrue(ChatRoomInstance.isInRoom())
        // The voice-room socket's message that the host closed the room (push type 21).
        hzy.app.networklibrary.util.EventBusUtil.post(WebSocketChatRoomEventLts("{\"status\":200,\"msg\":\"\",\"data\":{\"pushType\":21,\"chatRoomId\":\"201\"}}"))
        assertEquals(home.getString(R.string.fangjian_yiguanbi_str), LoginScreens.toast())
        assertEquals(null, home.findViewById<TextViewApp>(R.id.room_name_text_float))
        assertFalse(ChatRoomInstance.isInRoom())
    }

    /** On a folded room the host's 关闭公屏 (push 40) keeps later messages, such as a notice (push 1), off its public screen. */
    @Test
    fun aFoldedRoomKeepsItsClosedPublicScreenEmpty() {
        voice = VoiceRoom.enter(server, "13800000006", "阿青的语音派对").apply { fold() }
        fun push(data: String) = hzy.app.networklibrary.util.EventBusUtil.post(WebSocketChatRoomEventLts("{\"status\":200,\"msg\":\"\",\"data\":$data}"))
        push("{\"pushType\":1,\"chatRoomId\":\"201\",\"content\":\"今晚八点开唱\"}")
        assertTrue(FloatUtil.getCommentList().any { it.content == "今晚八点开唱" })
        push("{\"pushType\":40,\"chatRoomId\":\"201\",\"details\":{\"publicScreenStatus\":0}}")
        push("{\"pushType\":1,\"chatRoomId\":\"201\",\"content\":\"明晚也来\"}")
        assertEquals(listOf(voice!!.activity.getString(R.string.fangjian_gongp_gb_str)), FloatUtil.getCommentList().map { it.content })
    }

    /** The bubble of a room folded by back leads back into it; another room opened from 语音 meanwhile replaces it. */
    @Test
    fun theBubbleLeadsBackIntoTheRoomAndAnotherRoomReplacesIt() {
        voice = VoiceRoom.enter(server, "13800000001", "阿青的拍拍房").apply { fold() }.backByBubble(server)
        assertEquals("阿青的拍拍房", voice!!.activity.findViewById<TextViewApp>(R.id.room_title_text_room).text.toString())
        assertEquals(204, ChatRoomInstance.roomId)
        voice = voice!!.apply { fold() }.openAnother(server, "米粒点唱台", 3)
        assertEquals("米粒点唱台", voice!!.activity.findViewById<TextViewApp>(R.id.room_title_text_room).text.toString())
        assertEquals(203, ChatRoomInstance.roomId)
        assertEquals(null, syrator.hzy.app.float_.FloatUtil.getChatRoomInfo())
    }

    /**
     * Another room opened from 语音 while one is folded leaves the folded one on the server too (its online
     * list, the seat held there), and the new room's pushes arrive.
     */
    @Test
    fun anotherRoomOpenedWhileOneIsFoldedLeavesIt() {
        voice = VoiceRoom.enter(server, "13800000006", "阿青的语音派对")
        tap(voice!!.activity.findViewById(R.id.shangmai_text_room))
        fun seated() = details("13800000002", 201).getAsJsonObject("data").getAsJsonArray("wheatServingList").toString().contains("老周")
        server.waitFor { seated() }
        voice = voice!!.apply { fold() }.openAnother(server, "米粒点唱台", 3)
        server.waitFor { !seated() && !VoiceScreens.callAs(server, "13800000002", "app/api/chatRoom/getChatRoomOnlineUserList/v1_0_0?chatRoomId=201").contains("老周") }
        VoiceScreens.enterAs(server, "13800000004", 203)
        server.shows(voice!!.activity.window.decorView, "欢迎米粒进入房间")
    }

    /** The bubble's × leaves the folded room, and its socket: a room opened next gets its own pushes. */
    @Test
    fun theBubblesCloseLeavesTheRoomAndTheNextRoomGetsItsPushes() {
        voice = VoiceRoom.enter(server, "13800000006", "阿青的语音派对").apply { fold(); closeBubble() }
        server.waitFor { !VoiceScreens.callAs(server, "13800000002", "app/api/chatRoom/getChatRoomOnlineUserList/v1_0_0?chatRoomId=201").contains("老周") }
        voice = voice!!.openAnother(server, "米粒点唱台", 3)
        VoiceScreens.enterAs(server, "13800000004", 203)
        server.shows(voice!!.activity.window.decorView, "欢迎米粒进入房间")
    }

    /** What is said in a folded room shows on its bubble (the last line), and back in it by the bubble, in order. */
    @Test
    fun linesSaidWhileFoldedShowOnTheBubbleAndBackInTheRoom() {
        voice = VoiceRoom.enter(server, "13800000006", "阿青的语音派对").apply { fold() }
        VoiceScreens.enterAs(server, "13800000003", 201)
        for (text in listOf("我带蚯蚓", "几点出发")) {
            VoiceScreens.callAs(server, "13800000003", "app/api/chatRoom/chatRoomSendMsg/v1_0_0", "{\"chatRoomId\":\"201\",\"text\":\"$text\"}")
        }
        server.waitFor { voice!!.bubbleLine() == "几点出发" }
        voice = voice!!.backByBubble(server)
        val shown = shownTexts(voice!!.activity.findViewById(R.id.recycler_view_comment))
        assertTrue(shown.toString(), shown.indexOf("我带蚯蚓") in 0 until shown.indexOf("几点出发"))
    }

    /** Someone entering a folded room shows on its bubble as the public screen words it, not as a blank line. */
    @Test
    fun someoneEnteringAFoldedRoomShowsOnItsBubble() {
        voice = VoiceRoom.enter(server, "13800000006", "阿青的语音派对").apply { fold() }
        VoiceScreens.enterAs(server, "13800000004", 201)
        VoiceScreens.callAs(server, "13800000004", "app/api/chatRoom/chatRoomSendMsg/v1_0_0", "{\"chatRoomId\":\"201\",\"text\":\"小林又走了\"}")
        server.waitFor { voice!!.bubbleLine() == "小林又走了" }
        VoiceScreens.enterAs(server, "13800000003", 201)
        server.waitFor { voice!!.bubbleLine() == "欢迎大山进入房间" }
    }

    /** 关注 follows the room (the stand-in keeps it); a second tap stops following. */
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
