package syrator.hzy.app.zhibo

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.PageActivity
import hzy.app.networklibrary.base.ServerRule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
import syrator.hzy.app.login.LoginScreens.tap
import syrator.hzy.app.login.LoginScreens.toast
import syrator.hzy.app.login.LoginScreens.waitForDialog
import syrator.hzy.app.login.LoginScreens.waitForStart
import syrator.hzy.app.login.LoginScreens.waitForToast
import syrator.hzy.app.login.LoginUtil
import syrator.hzy.app.main.GiftDialogFragmentSvga
import syrator.hzy.app.video.comment.PinglunDialogFragment

/** A viewer in a live room, reached from the home screen's 精选 list or as the list opens a room. */
@RunWith(RobolectricTestRunner::class)
class ZhiboRoomListActivityTest {
    @get:Rule
    val server = ServerRule()

    private val opened = ArrayList<ActivityController<out Activity>>()

    @After
    fun close() {
        opened.reversed().forEach { it.pause().stop().destroy() }
    }

    private fun login(phone: String, password: String) {
        val page = Robolectric.buildActivity(PageActivity::class.java).setup().get()
        val (info, error) = server.call(page, BaseRequestUtil.httpApi.loginByPwdPhone(phone, password, 1))
        LoginUtil.setLoginInfo(page, info ?: error("login refused: $error"))
    }

    private fun <T : Activity> open(c: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(c, intent).also { opened.add(it) }.setup().get()

    /** The home screen as the launcher opens it, once its 精选 list shows the rooms. */
    private fun home(): MainActivity {
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val home = open(MainActivity::class.java, launch)
        server.waitFor { home.find("阿青的晚间聊天") != null }
        return home
    }

    /** Enters roomId as the list does after the password check. */
    private fun room(roomId: String): ZhiboRoomListActivity {
        ZhiboRoomListActivity.newInstance(RuntimeEnvironment.getApplication(), roomId)
        return open(ZhiboRoomListActivity::class.java, waitForStart(server, ZhiboRoomListActivity::class.java))
    }

    /** Taps the room titled title on the home screen's 精选 list; the room once it shows its anchor. */
    private fun fromHome(title: String, anchor: String): ZhiboRoomListActivity {
        home().tapRow(title)
        val room = open(ZhiboRoomListActivity::class.java, waitForStart(server, ZhiboRoomListActivity::class.java))
        server.waitFor { room.findViewById<TextView>(R.id.name_text).text.toString() == anchor }
        return room
    }

    /** Taps the item of the room's more menu that shows text. */
    private fun ZhiboRoomListActivity.moreMenuItem(text: String) {
        server.waitFor { supportFragmentManager.findFragmentByTag(ZhiboMoreDialogFragment::class.java.name) == null }
        tap(findViewById(R.id.zhibo_more_img))
        val menu = waitForDialog(server, this, ZhiboMoreDialogFragment::class.java)
        var item: View = menu.mView.find(text)!!
        while (item.parent !is RecyclerView) item = item.parent as View
        tap(item)
    }

    /** A room that has shown its anchor. */
    private fun enteredRoom(roomId: String, anchor: String): ZhiboRoomListActivity {
        val room = room(roomId)
        server.waitFor { room.findViewById<TextView>(R.id.name_text).text.toString() == anchor }
        return room
    }

    private fun Activity.find(text: String): TextView? {
        fun walk(v: View): TextView? {
            if (!v.isShown) return null
            if (v is TextView && v.text.toString() == text) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))?.let { return it }
            return null
        }
        return walk(window.decorView)
    }

    /** The row of a list that shows text. */
    private fun Activity.row(text: String): View {
        var v: View = find(text) ?: error("no row shows $text")
        while (v.parent !is RecyclerView) v = v.parent as View
        return v
    }

    /** Taps the row of a list that shows text. */
    private fun Activity.tapRow(text: String) = tap(row(text))

    private fun FragmentActivity.comments(): List<String> {
        val list = findViewById<RecyclerView>(R.id.recycler_view_comment)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.comment_text_zhibo)?.text.toString() }
    }

    private fun balance(userId: Int) = server.server.state().userById(userId).availableMmb

    /** 精选 lists the rooms with their badges; tapping a room without password enters it. */
    @Test
    fun aRoomTappedOnHomeIsEntered() {
        login("13800000001", "test1234")
        val home = home()
        assertEquals(View.VISIBLE, home.row("米粒唱歌").findViewById<View>(R.id.mima_tip_text_zhibo).visibility)
        assertEquals(View.VISIBLE, home.row("橙子好物分享").findViewById<View>(R.id.fufei_tip_text_zhibo).visibility)
        assertEquals(View.GONE, home.row("阿青的晚间聊天").findViewById<View>(R.id.mima_tip_text_zhibo).visibility)
        home.tapRow("阿青的晚间聊天")
        val room = open(ZhiboRoomListActivity::class.java, waitForStart(server, ZhiboRoomListActivity::class.java))
        server.waitFor { room.findViewById<TextView>(R.id.name_text).text.toString() == "阿青" }
        assertEquals(View.GONE, room.findViewById<View>(R.id.fufeizhibo_tip_layout).visibility)
    }

    /** A password room asks for it; a wrong one is refused, the right one enters. */
    @Test
    fun aPasswordRoomEntersOnlyWithItsPassword() {
        login("13800000001", "test1234")
        val home = home()
        home.tapRow("米粒唱歌")
        val dialog = waitForDialog(server, home, InputPasswordDialogFragment::class.java)
        dialog.mView.findViewById<EditText>(R.id.password_edit).setText("0000")
        tap(dialog.mView.findViewById(R.id.confirm_text))
        assertEquals(home.getString(R.string.mimacuowu_str), toast())
        home.tapRow("米粒唱歌")
        server.waitFor { home.supportFragmentManager.findFragmentByTag(InputPasswordDialogFragment::class.java.name)?.isAdded == true }
        val again = home.supportFragmentManager.findFragmentByTag(InputPasswordDialogFragment::class.java.name) as InputPasswordDialogFragment
        again.mView.findViewById<EditText>(R.id.password_edit).setText("1234")
        tap(again.mView.findViewById(R.id.confirm_text))
        val room = open(ZhiboRoomListActivity::class.java, waitForStart(server, ZhiboRoomListActivity::class.java))
        server.waitFor { room.findViewById<TextView>(R.id.name_text).text.toString() == "米粒" }
    }

    /** When the password can't be read (the server is gone), a password room is not entered. */
    @Test
    fun aPasswordRoomIsNotEnteredWithoutItsPasswordCheck() {
        login("13800000001", "test1234")
        val home = home()
        server.server.stop()
        ShadowToast.reset()
        home.tapRow("米粒唱歌")
        var entered = false
        server.waitFor {
            entered = entered || shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className == ZhiboRoomListActivity::class.java.name
            entered || toast() != null
        }
        assertFalse(entered)
    }

    /** A paid room shows its price over the cover; paying takes it from the balance and shows the room. */
    @Test
    fun aPaidRoomIsUnlockedFromTheBalance() {
        login("13800000001", "test1234")
        val room = room("103")
        val price = room.findViewById<TextView>(R.id.fufei_text)
        server.waitFor { price.isShown }
        assertEquals("10" + room.getString(R.string.jinbi_str) + room.getString(R.string.jiesuo_zhibojian_str), price.text.toString())
        tap(price)
        val dialog = waitForDialog(server, room, ZhifuFufeiDialogFragment::class.java)
        tap(dialog.mView.findViewById(R.id.confirm_text))
        server.waitFor { room.findViewById<View>(R.id.fufeizhibo_tip_layout).visibility == View.GONE }
        assertEquals(490.0, balance(1), 0.0)
        assertEquals("橙子", room.findViewById<TextView>(R.id.name_text).text.toString())
    }

    /** A viewer without VIP is told the room is open to VIPs; a balance below the price is refused and the room stays locked. */
    @Test
    fun aPaidRoomStaysLockedWhenTheBalanceIsTooLow() {
        login("13800000006", "test6789")
        val room = room("103")
        val price = room.findViewById<TextView>(R.id.fufei_text)
        server.waitFor { price.isShown }
        assertTrue(room.findViewById<View>(R.id.fufei_text_vip).isShown)
        tap(price)
        tap(waitForDialog(server, room, ZhifuFufeiDialogFragment::class.java).mView.findViewById(R.id.confirm_text))
        waitForToast(server, "余额不足，请先充值")
        assertEquals(View.VISIBLE, room.findViewById<View>(R.id.fufeizhibo_tip_layout).visibility)
        assertEquals(5.0, balance(6), 0.0)
    }

    /** A comment typed in the comment bar comes back over the room's socket and is listed below the conduct warning. */
    @Test
    fun aCommentIsShownInTheRoom() {
        login("13800000001", "test1234")
        val room = enteredRoom("101", "阿青")
        server.waitFor { socketOpen() }
        tap(room.findViewById(R.id.comment_text))
        val dialog = waitForDialog(server, room, PinglunDialogFragment::class.java)
        dialog.mView.findViewById<EditText>(R.id.content_edit_pinglun).setText("晚上好")
        tap(dialog.mView.findViewById(R.id.send_text_pinglun))
        server.waitFor { room.comments().any { it.contains("小林") && it.contains("晚上好") } }
        val warning = room.findViewById<RecyclerView>(R.id.recycler_view_comment).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.zhibo_warn_tip_text_comment)
        assertTrue(warning.isShown && warning.text.toString() == room.getString(R.string.zhibo_warn_tip_str))
    }

    /** A sensitive word is stopped in the app; a muted viewer is refused by the server. */
    @Test
    fun sensitiveWordsAndMutedViewersAreRefused() {
        login("13800000006", "test6789")
        val room = enteredRoom("101", "阿青")
        tap(room.findViewById(R.id.comment_text))
        var dialog = waitForDialog(server, room, PinglunDialogFragment::class.java)
        dialog.mView.findViewById<EditText>(R.id.content_edit_pinglun).setText("一起赌博")
        tap(dialog.mView.findViewById(R.id.send_text_pinglun))
        assertEquals(room.getString(R.string.baohan_weijin_str), toast())
        tap(room.findViewById(R.id.comment_text))
        server.waitFor { room.supportFragmentManager.findFragmentByTag(PinglunDialogFragment::class.java.name)?.isAdded == true }
        dialog = room.supportFragmentManager.findFragmentByTag(PinglunDialogFragment::class.java.name) as PinglunDialogFragment
        dialog.mView.findViewById<EditText>(R.id.content_edit_pinglun).setText("你好")
        tap(dialog.mView.findViewById(R.id.send_text_pinglun))
        waitForToast(server, "你已被禁言")
    }

    /** A room tapped in the home screen's 精选 list, once it shows its anchor. */
    private fun roomFromHome(title: String, anchor: String): ZhiboRoomListActivity {
        home().tapRow(title)
        val room = open(ZhiboRoomListActivity::class.java, waitForStart(server, ZhiboRoomListActivity::class.java))
        server.waitFor { room.findViewById<TextView>(R.id.name_text).text.toString() == anchor }
        return room
    }

    /** The row of a list below root that shows text. */
    private fun View.rowOf(text: String): View {
        var v: View = find(text) ?: error("no row shows $text")
        while (v.parent !is RecyclerView) v = v.parent as View
        return v
    }

    /** The name and price that each cell of a gift grid shows. */
    private fun GiftDialogFragmentSvga.cells(grid: Int): List<String> {
        val list = mView.findViewById<RecyclerView>(grid)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .map { it.findViewById<TextView>(R.id.gift_name).text.toString() + " " + it.findViewById<TextView>(R.id.gift_num).text }
    }

    /** From 精选 into 阿青's room, the gift grid shows each gift with its price; the chosen one is sent and its price leaves the balance. */
    @Test
    fun aGiftIsSentFromTheBalance() {
        login("13800000001", "test1234")
        val room = roomFromHome("阿青的晚间聊天", "阿青")
        tap(room.findViewById(R.id.zhibo_liwu_img))
        val dialog = waitForDialog(server, room, GiftDialogFragmentSvga::class.java)
        server.waitFor { dialog.mView.findViewById<TextView>(R.id.shengyu_bi).text.toString() == "500" && dialog.giftsShown() }
        server.waitFor { dialog.cells(R.id.recycler_view_gift).size == 3 }
        assertEquals(listOf("玫瑰 1花币", "跑车 100花币", "火箭 1000花币"), dialog.cells(R.id.recycler_view_gift))
        tap(dialog.mView.findViewById(R.id.jia_img))
        tap(dialog.mView.findViewById(R.id.fasong))
        server.waitFor { balance(1) == 498.0 }
        server.waitFor { !dialog.isAdded }
    }

    /** The gift sheet's kind tabs show their names, the chosen one in white (and bold); 点赞 switches the grid to its gifts. */
    @Test
    fun theGiftKindsAreNamedAndSwitchTheGrid() {
        login("13800000001", "test1234")
        val room = roomFromHome("阿青的晚间聊天", "阿青")
        tap(room.findViewById(R.id.zhibo_liwu_img))
        val dialog = waitForDialog(server, room, GiftDialogFragmentSvga::class.java)
        server.waitFor { dialog.cells(R.id.recycler_view_gift).size == 3 }
        val kinds = dialog.mView.findViewById<RecyclerView>(R.id.recycler_view_kind)
        val names = { (0 until kinds.childCount).map { kinds.getChildAt(it).findViewById<TextView>(R.id.text_item_gift_kind) } }
        assertEquals(listOf("热门", "点赞", "天星"), names().map { it.text.toString() })
        assertEquals(listOf(true, false, false), names().map { it.currentTextColor == android.graphics.Color.WHITE })
        tap(kinds.getChildAt(1))
        server.waitFor { dialog.cells(R.id.recycler_view_gift).map { it.substringBefore(' ') } == listOf("小心心") }
        assertEquals(listOf(false, true, false), names().map { it.currentTextColor == android.graphics.Color.WHITE })
    }

    /**
     * 老周 has taken on 阿青's PK and she started it; 米粒 gave 阿青 a 跑车, 橙子 gave 老周 a 玫瑰. In 阿青's room each
     * side's row shows its givers; 小林's 玫瑰 joins 阿青's side after 米粒.
     */
    @Test
    fun eachPkSideShowsItsGivers() {
        asOther("13800000006", "test6789", "liveRoomPK/agreePK", "roomId=105&targetRoomId=101")
        asOther("13800000002", "test2345", "liveRoomPK/startPK", "pkId=1")
        asOther("13800000004", "test4567", "roomGift/sendGift", "roomId=101&giftId=3&giftNum=1&targetId=2")
        asOther("13800000005", "test5678", "roomGift/sendGift", "roomId=105&giftId=2&giftNum=1&targetId=6")
        login("13800000001", "test1234")
        val room = roomFromHome("阿青的晚间聊天", "阿青")
        server.waitFor { pkGivers(room, R.id.recycler_view_pk_left) == listOf("米粒") && pkGivers(room, R.id.recycler_view_pk_right) == listOf("橙子") }
        tap(room.findViewById(R.id.zhibo_liwu_img))
        val dialog = waitForDialog(server, room, GiftDialogFragmentSvga::class.java)
        server.waitFor { dialog.giftsShown() && dialog.cells(R.id.recycler_view_gift).isNotEmpty() }
        tap(dialog.mView.findViewById(R.id.fasong))
        server.waitFor { pkGivers(room, R.id.recycler_view_pk_left) == listOf("米粒", "小林") }
    }

    /** In 老周's room the gift sheet's recipient row lists the anchor and the guest on the seat; the gift goes to the guest chosen. */
    @Test
    fun aGiftGoesToTheGuestChosen() {
        login("13800000001", "test1234")
        val room = roomFromHome("老周连麦聊天", "老周")
        tap(room.findViewById(R.id.zhibo_liwu_img))
        val dialog = waitForDialog(server, room, GiftDialogFragmentSvga::class.java)
        server.waitFor { dialog.giftsShown() }
        assertTrue(dialog.mView.findViewById<View>(R.id.songliwu_info_tip_layout).isShown)
        tap(dialog.mView.findViewById(R.id.songliwu_info_tip_layout))
        val guests = waitForDialog(server, room, syrator.hzy.app.zhibo.SelectJiabinListDialogFragment::class.java)
        server.waitFor { guests.view?.find("大山") != null }
        assertTrue(guests.requireView().find("老周") != null)
        tap(guests.requireView().rowOf("大山"))
        assertEquals("大山", dialog.mView.findViewById<TextView>(R.id.name_text).text.toString())
        tap(dialog.mView.findViewById(R.id.fasong))
        val seat = { server.call(room, BaseRequestUtil.httpApi.zhiboInfo(1, "105")).first!!.onLineMicrophoneList[0] }
        server.waitFor { seat().onLineInfo.giftVal == 1.0 }
        assertEquals(3, seat().userInfo.userId)
    }

    /** A gift costing more than the balance is refused before it is sent. */
    @Test
    fun aGiftBeyondTheBalanceIsRefused() {
        login("13800000006", "test6789")
        val room = enteredRoom("101", "阿青")
        tap(room.findViewById(R.id.zhibo_liwu_img))
        val dialog = waitForDialog(server, room, GiftDialogFragmentSvga::class.java)
        server.waitFor { dialog.mView.findViewById<TextView>(R.id.shengyu_bi).text.toString() == "5" && dialog.giftsShown() }
        repeat(5) { tap(dialog.mView.findViewById(R.id.jia_img)) }
        tap(dialog.mView.findViewById(R.id.fasong))
        assertEquals(room.getString(R.string.yue_buzu_qingxiancz_str), toast())
        assertEquals(5.0, balance(6), 0.0)
    }

    /** 关注 follows the anchor. */
    @Test
    fun theAnchorIsFollowedFromTheRoom() {
        login("13800000006", "test6789")
        val room = enteredRoom("101", "阿青")
        val care = room.findViewById<TextView>(R.id.care_img)
        assertTrue(care.isShown)
        tap(care)
        server.waitFor { 2 in server.server.state().userById(6).follows }
    }

    /** A viewer kicked out of the room is told so and does not get in. */
    @Test
    fun aKickedViewerIsKeptOut() {
        login("13800000004", "test4567")
        room("101")
        waitForToast(server, "你已被踢出直播间")
    }

    /** Quick taps on the video count as likes; the room's like count goes up. */
    @Test
    fun quickTapsLikeTheRoom() {
        login("13800000001", "test1234")
        val room = enteredRoom("101", "阿青")
        val screen = room.findViewById<View>(R.id.zhibo_root_layout)
        val start = android.os.SystemClock.uptimeMillis()
        repeat(3) {
            val t = start + it * 100L
            screen.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 300f, 600f, 0))
            screen.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_UP, 300f, 600f, 0))
        }
        server.waitFor { room.findViewById<TextView>(R.id.dianzanshu_tip_text_bot).text.toString().toIntOrNull() ?: 0 > 36 }
    }

    /**
     * The viewer count opens the online audience, where each of the room's 45 viewers is listed once: 20, and
     * the rest page by page as the list is dragged up at its end.
     */
    @Test
    fun theViewerCountListsTheAudience() {
        val others = server.othersEnter("105", 44)
        login("13800000001", "test1234")
        val room = fromHome("老周连麦聊天", "老周")
        tap(room.findViewById(R.id.person_num_text))
        val list = open(syrator.hzy.app.common.ViewPagerListActivity::class.java,
            waitForStart(server, syrator.hzy.app.common.ViewPagerListActivity::class.java))
        val page = list.supportFragmentManager.fragments.filterIsInstance<ZhiboPersonListFragment>().first().mView
        val rows = page.findViewById<RecyclerView>(R.id.recycler_view)
        server.waitFor { rows.adapter!!.itemCount > 0 }
        repeat(2) { server.dragUpForMore(page.findViewById(R.id.srl), rows) }
        assertEquals((others + "小林").sorted(), listedNames(rows, R.id.name_text).sorted())
    }

    /** The more menu turns the room's sound off, then the gift effects; 字体 opens the font size. */
    @Test
    fun theMoreMenuMutesTheRoomAndSetsTheFont() {
        login("13800000001", "test1234")
        val room = fromHome("阿青的晚间聊天", "阿青")
        room.moreMenuItem(room.getString(R.string.guanbi_shengyin_str))
        assertEquals(room.getString(R.string.yiguanbi_shengyin_str), toast())
        assertTrue(room.findViewById<VideoViewLayout>(R.id.video_view_layout).getIsMuteAudio())
        room.moreMenuItem(room.getString(R.string.guanbi_texiao_str))
        assertEquals(room.getString(R.string.yiguanbi_texiao_str), toast())
        assertTrue(!hzy.app.networklibrary.util.getZhiboLiwuTexiao(room))
        room.moreMenuItem(room.getString(R.string.zb_ziti_str))
        waitForStart(server, ZitiShezhiActivity::class.java)
    }

    /** 清屏 hides the room's content over the video; 退出清屏 brings it back. */
    @Test
    fun theScreenIsClearedAndRestored() {
        login("13800000001", "test1234")
        val room = fromHome("阿青的晚间聊天", "阿青")
        room.moreMenuItem(room.getString(R.string.qingping_str))
        val exit = room.findViewById<View>(R.id.tuichu_qingping_text)
        server.waitFor { exit.isShown }
        assertTrue(!room.findViewById<View>(R.id.content_info_layout_screen).isShown)
        assertTrue(room.findViewById<View>(R.id.video_view_layout).isShown)
        tap(exit)
        server.waitFor { room.findViewById<View>(R.id.comment_text).isShown }
        assertTrue(!exit.isShown)
    }

    /** A swipe up moves to the next live room of the list (a password room, asked first) and leaves this one. */
    @Test
    fun aSwipeUpMovesToTheNextRoomAfterItsPassword() {
        login("13800000001", "test1234")
        val room = fromHome("阿青的晚间聊天", "阿青")
        val t = android.os.SystemClock.uptimeMillis()
        room.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 500f, 1500f, 0))
        room.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 30, android.view.MotionEvent.ACTION_MOVE, 500f, 1000f, 0))
        room.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 60, android.view.MotionEvent.ACTION_UP, 500f, 400f, 0))
        val dialog = waitForDialog(server, room, InputPasswordDialogFragment::class.java)
        assertTrue(!room.isFinishing)
        dialog.mView.findViewById<EditText>(R.id.password_edit).setText("1234")
        tap(dialog.mView.findViewById(R.id.confirm_text))
        val next = waitForStart(server, ZhiboRoomListActivity::class.java)
        assertEquals("102", next.getStringExtra("zhiboRoomId"))
        assertTrue(room.isFinishing)
    }

    /** The anchor's wish list shows the wished gift and how many arrived ("玫瑰 0/10", one slash). */
    @Test
    fun theWishListShowsItsProgress() {
        login("13800000001", "test1234")
        val room = fromHome("阿青的晚间聊天", "阿青")
        server.waitFor { room.findViewById<TextView>(R.id.xinyuandan_name).text.toString() == "玫瑰" }
        val bar = room.findViewById<ViewGroup>(R.id.xinyuan_info_layout)
        assertEquals("玫瑰0/10", (0 until bar.childCount).map { bar.getChildAt(it) }.filterIsInstance<TextView>().joinToString("") { it.text })
    }

    /** A stopped room opens the end screen with its anchor; 加入 joins the anchor's fan club. */
    @Test
    fun aStoppedRoomShowsTheEndScreen() {
        login("13800000001", "test1234")
        room("104")
        val end = open(ZhiboJieshuActivity::class.java, waitForStart(server, ZhiboJieshuActivity::class.java))
        assertEquals("大山", end.findViewById<TextView>(R.id.name_text_user).text.toString())
        tap(end.findViewById(R.id.confirm_text))
        waitForToast(server, end.getString(R.string.yijiaru_fensituan_str))
        assertEquals(499.0, balance(1), 0.0)
    }

    private fun View.find(text: String): TextView? {
        if (this is TextView && this.text.toString() == text) return this
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).find(text)?.let { return it }
        return null
    }

    /** Another user (not the app's user) makes a call from their own app, e.g. a viewer's comment, an anchor's invitation. */
    private fun asOther(phone: String, password: String, path: String, form: String) {
        val http = java.net.http.HttpClient.newHttpClient()
        fun post(path: String, form: String, token: String = ""): com.google.gson.JsonObject {
            val request = java.net.http.HttpRequest.newBuilder(java.net.URI.create(server.server.url() + "syrator/" + path))
                .header("Content-Type", "application/x-www-form-urlencoded").header("token_syrator", token)
                .POST(java.net.http.HttpRequest.BodyPublishers.ofString(form)).build()
            return com.google.gson.JsonParser.parseString(http.send(request, java.net.http.HttpResponse.BodyHandlers.ofString()).body()).asJsonObject
        }
        val token = post("user/login", "phone=$phone&password=$password").getAsJsonObject("data").get("token").asString
        val answer = post(path, form, token)
        check(answer.get("status").asInt == 200) { answer.toString() }
    }

    private fun socketOpen() = syrator.hzy.app.websocket.WebSocketChatRoomUtil.getInstance().client?.isOpen == true

    /** The fan badge opens the anchor's fan club; joining takes the ticket from the balance. */
    @Test
    fun theFanClubIsJoinedFromTheRoom() {
        login("13800000001", "test1234")
        val room = enteredRoom("101", "阿青")
        tap(room.findViewById(R.id.fensi_tip_img))
        val sheet = waitForDialog(server, room, ZhiboFensiInfoDialogFragment::class.java)
        tap(sheet.mView.findViewById(R.id.jiaru_text_fensi))
        waitForToast(server, room.getString(R.string.yijiaru_fensituan_str))
        assertEquals(499.0, balance(1), 0.0)
        server.waitFor { sheet.mView.findViewById<TextView>(R.id.num_text_fensi).text.toString() == room.getString(R.string.viewer_fensituan_num_str, "2") }
    }

    /** 橙子 comments 大家好 in room 101; a tap on the comment opens her card, once it shows her name. */
    private fun commentersCard(room: ZhiboRoomListActivity): ZhiboPersonInfoDialogFragment {
        server.waitFor { socketOpen() }
        val hello = java.net.URLEncoder.encode("大家好", "UTF-8")
        asOther("13800000005", "test5678", "liveroom/sendMsg", "roomId=101&type=0&content=$hello&text=$hello")
        server.waitFor { room.comments().any { it.contains("大家好") } }
        val list = room.findViewById<RecyclerView>(R.id.recycler_view_comment)
        tap((0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.comment_text_zhibo)?.text.toString().contains("大家好") })
        val card = waitForDialog(server, room, ZhiboPersonInfoDialogFragment::class.java)
        server.waitFor { card.mView.findViewById<TextView>(R.id.name_text_person).text.toString() == "橙子" }
        return card
    }

    /** An admin taps a viewer's comment; the card offers 踢出 and, once confirmed, the viewer is kicked out. */
    @Test
    fun anAdminKicksAViewerFromTheirCard() {
        login("13800000003", "test3456")
        val room = enteredRoom("101", "阿青")
        val card = commentersCard(room)
        tap(card.mView.findViewById(R.id.tichu_text_person))
        val confirm = waitForDialog(server, room, syrator.hzy.app.common.AppTipWhiteDialogFragment::class.java)
        tap(confirm.mView.findViewById(R.id.confirm_text))
        waitForToast(server, "已踢出直播间")
    }


    /**
     * From 精选 into 橙子's room (ticket paid), the cart lists the room's goods; the cart icon puts 手工橙皮糖
     * in the cart, 立即购买 opens the order, 购物车 the cart; once 橙子 takes it off the live, the list no longer has it.
     */
    @Test
    fun theRoomsGoodsGoToTheCartOrTheOrder() {
        login("13800000001", "test1234")
        home().tapRow("橙子好物分享")
        val room = open(ZhiboRoomListActivity::class.java, waitForStart(server, ZhiboRoomListActivity::class.java))
        val price = room.findViewById<TextView>(R.id.fufei_text)
        server.waitFor { price.isShown }
        tap(price)
        tap(waitForDialog(server, room, ZhifuFufeiDialogFragment::class.java).mView.findViewById(R.id.confirm_text))
        server.waitFor { room.findViewById<View>(R.id.fufeizhibo_tip_layout).visibility == View.GONE }
        fun sheet(): syrator.hzy.app.good.GoodListZhiboGzDialogFragment {
            val tag = syrator.hzy.app.good.GoodListZhiboGzDialogFragment::class.java.name
            server.waitFor { room.supportFragmentManager.findFragmentByTag(tag) == null }
            tap(room.findViewById(R.id.zhibo_gwc))
            return waitForDialog(server, room, syrator.hzy.app.good.GoodListZhiboGzDialogFragment::class.java)
        }
        fun spec(): syrator.hzy.app.good.GoodGwcDialogFragment {
            val tag = syrator.hzy.app.good.GoodGwcDialogFragment::class.java.name
            server.waitFor { (room.supportFragmentManager.findFragmentByTag(tag) as? androidx.fragment.app.DialogFragment)?.dialog?.isShowing == true }
            return room.supportFragmentManager.findFragmentByTag(tag) as syrator.hzy.app.good.GoodGwcDialogFragment
        }
        val goods = sheet()
        server.waitFor { goods.mView.find("手工橙皮糖") != null }
        tap(goods.mView.rowOf("手工橙皮糖").findViewById(R.id.add_gouwuche_img))
        tap(spec().mView.findViewById(R.id.confirm_text))
        val cart = { server.call(room, BaseRequestUtil.httpApiGood.carList()).first!!.shoppingCartList }
        server.waitFor { cart().isNotEmpty() }
        assertEquals(21, cart()[0].goodsList[0].specificationId)

        server.waitFor { room.supportFragmentManager.findFragmentByTag(syrator.hzy.app.good.GoodGwcDialogFragment::class.java.name) == null }
        tap(goods.mView.rowOf("手工橙皮糖").findViewById(R.id.lijigoumai_text))
        tap(spec().mView.findViewById(R.id.confirm_text_buy))
        waitForStart(server, syrator.hzy.app.good.OrderSureActivity::class.java)
        tap(goods.mView.findViewById(R.id.gouwuche_text))
        waitForStart(server, syrator.hzy.app.good.CarListActivity::class.java)

        asOther("13800000005", "test5678", "liveroom/removeGoodsById", "roomId=103&ids=2")
        val again = sheet()
        server.waitFor { again.view?.find(room.getString(R.string.no_data_text)) != null }
        assertTrue(again.mView.find("手工橙皮糖") == null)
    }

    /** In a room that takes co-hosts, 申请连麦 (camera and microphone granted) sends the request. */
    @Test
    fun aViewerAppliesToCoHost() {
        login("13800000006", "test6789")
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO)
        val room = enteredRoom("102", "米粒")
        val apply = room.findViewById<View>(R.id.yaoqing_lianxian_layout_bot_tip)
        server.waitFor { apply.isShown }
        tap(apply)
        waitForToast(server, "申请已发送，请等待主播同意")
        tap(apply)
        waitForToast(server, "已申请，请等待主播同意")
    }

    /** The anchor's invitation counts down; accepting puts the viewer in a seat. */
    @Test
    fun anInvitedViewerTakesASeat() {
        login("13800000001", "test1234")
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO)
        val room = enteredRoom("102", "米粒")
        server.waitFor { socketOpen() }
        asOther("13800000004", "test4567", "liveroom/inviteUserOnLineApply", "roomId=102&userId=1")
        val invitation = waitForDialog(server, room, LianmaiShoudaoYaoqingDialogFragment::class.java)
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100))
        assertEquals("拒绝(4s)", invitation.mView.findViewById<TextView>(R.id.confirm_text_jujue).text.toString())
        tap(invitation.mView.findViewById(R.id.confirm_text))
        val seats = room.findViewById<RecyclerView>(R.id.recycler_view_lianmai)
        server.waitFor { seats.isShown }
    }

    /** A viewer on a seat turns the microphone off and leaves the seat. */
    @Test
    fun aCoHostControlsTheirSeat() {
        login("13800000003", "test3456")
        val room = enteredRoom("105", "老周")
        val bar = room.findViewById<View>(R.id.yilianmai_tip_layout)
        server.waitFor { bar.isShown }
        tap(room.findViewById(R.id.yilianmai_jingyin_tip_layout))
        waitForToast(server, "麦克风已关闭")
        tap(room.findViewById(R.id.yilianmai_duankai_tip_layout))
        tap(waitForDialog(server, room, syrator.hzy.app.common.AppTipWhiteDialogFragment::class.java).mView.findViewById(R.id.confirm_text))
        waitForToast(server, "已下麦")
        server.waitFor { !bar.isShown && room.findViewById<View>(R.id.bot_layout).isShown }
    }

    /** Fan club gifts wait for joining the club, level gifts for the level. */
    @Test
    fun fanClubAndLevelGiftsAreLocked() {
        login("13800000001", "test1234")
        val room = enteredRoom("101", "阿青")
        tap(room.findViewById(R.id.zhibo_liwu_img))
        val dialog = waitForDialog(server, room, GiftDialogFragmentSvga::class.java)
        server.waitFor { dialog.mView.findViewById<TextView>(R.id.shengyu_bi).text.toString() == "500" && dialog.giftsShown() }
        val tabs = dialog.mView.findViewById<hzy.app.networklibrary.view.xtablayout.XTabLayout>(R.id.tab_layout_title)
        tabs.getTabAt(1)!!.select()
        server.waitFor { dialog.mView.findViewById<View>(R.id.fensituan_weijiaru_tip_layout).isShown }
        val cell = { grid: Int -> dialog.mView.findViewById<RecyclerView>(grid).getChildAt(0) }
        server.waitFor { cell(R.id.recycler_view_gift_fensituan) != null }
        assertTrue(cell(R.id.recycler_view_gift_fensituan).findViewById<TextView>(R.id.gift_name).compoundDrawables[0] != null)
        tap(dialog.mView.findViewById(R.id.fasong))
        assertEquals(room.getString(R.string.qingxianjiaru_fensituan_str), toast())
        tabs.getTabAt(2)!!.select()
        server.waitFor { cell(R.id.recycler_view_gift_dengji) != null }
        assertEquals("Lv3", cell(R.id.recycler_view_gift_dengji).findViewById<TextView>(R.id.dengji_tip_text_liwu).text.toString())
        tap(dialog.mView.findViewById(R.id.fasong))
        assertEquals(room.getString(R.string.dangqian_dengji_wmz_yq_str), toast())
        assertEquals(500.0, balance(1), 0.0)
    }

    /** 日榜 ranks every viewer of 阿青's room by what they sent: 小林, the 54th to enter, sends 跑车 and leads the 54. */
    @Test
    fun theRankingRanksEveryViewer() {
        server.othersEnter("101", 53)
        login("13800000001", "test1234")
        val room = roomFromHome("阿青的晚间聊天", "阿青")
        tap(room.findViewById(R.id.zhibo_liwu_img))
        val gifts = waitForDialog(server, room, GiftDialogFragmentSvga::class.java)
        server.waitFor { gifts.giftsShown() }
        val paoche = gifts.mView.findViewById<View>(R.id.recycler_view_gift).rowOf("跑车").findViewById<View>(R.id.gift_layout)
        val t = android.os.SystemClock.uptimeMillis()
        paoche.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        paoche.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 10f, 10f, 0))
        tap(gifts.mView.findViewById(R.id.fasong))
        server.waitFor { !gifts.isAdded }
        tap(room.findViewById(R.id.ribang_tip_text))
        val ranking = waitForDialog(server, room, ZhiboBangdanDialogFragment::class.java)
        val rows = ranking.mView.findViewById<RecyclerView>(R.id.recycler_view_bangdan)
        server.waitFor { rows.adapter!!.itemCount > 0 }
        val names = listedNames(rows, R.id.name_text_bangdan)
        assertEquals(54, names.toSet().size)
        assertEquals("小林", names.first())
        assertEquals(room.getString(R.string.viewer_gongxian_num_str, "100"), rows.getChildAt(0).findViewById<TextView>(R.id.gongxian_text_bangdan).text.toString())
    }

    /** 更多直播 opens the drawer of the other live rooms. */
    @Test
    fun moreLiveOpensTheOtherRooms() {
        login("13800000001", "test1234")
        val room = enteredRoom("101", "阿青")
        tap(room.findViewById(R.id.gengduo_zhibo_text))
        val canvas = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888))
        repeat(60) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16))
            room.window.decorView.draw(canvas)
        }
        assertTrue(room.isDrawOpen())
        server.waitFor { room.find("米粒唱歌") != null }
        assertTrue(room.find("阿青的晚间聊天") == null)
    }

    /** A viewer's card offers @TA, which opens the comment box starting with "@name "; the comment shown carries it. */
    @Test
    fun aCommentIsAddressedFromAViewersCard() {
        login("13800000001", "test1234")
        val room = fromHome("阿青的晚间聊天", "阿青")
        val card = commentersCard(room)
        tap(card.mView.findViewById(R.id.ate_text_person))
        val box = waitForDialog(server, room, PinglunDialogFragment::class.java)
        val edit = box.mView.findViewById<EditText>(R.id.content_edit_pinglun)
        assertEquals("@橙子 ", edit.text.toString())
        edit.append("欢迎你")
        tap(box.mView.findViewById(R.id.send_text_pinglun))
        server.waitFor { room.comments().any { it.contains("小林：@橙子 欢迎你") } }
    }

    /** The VIP badge says the anchor has no fan club open yet; once 老周 opens it, the badge no longer says so. */
    @Test
    fun theVipBadgeTellsWhetherTheAnchorOpenedIt() {
        login("13800000001", "test1234")
        val room = fromHome("老周连麦聊天", "老周")
        val badge = room.findViewById<View>(R.id.fensi_tip_img_vip)
        server.waitFor { badge.isShown }
        tap(badge)
        waitForToast(server, "粉丝团未开通！")
        asOther("13800000006", "test6789", "liveroom/anchorOpenRoomVipConfig", "")
        val posted = ArrayList<Any>()
        val listener = object {
            @org.greenrobot.eventbus.Subscribe
            fun on(event: AdvertFragmentEvent) { posted.add(event) }
        }
        org.greenrobot.eventbus.EventBus.getDefault().register(listener)
        try {
            org.robolectric.shadows.ShadowToast.reset()
            tap(badge)
            server.waitFor { posted.isNotEmpty() }
            assertEquals(null, toast())
        } finally {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(listener)
        }
    }

    /** The room's blind box shows; drawing it, once confirmed, takes its price and shows what came out. */
    @Test
    fun aBlindBoxIsDrawnFromTheBalance() {
        login("13800000001", "test1234")
        val room = fromHome("老周连麦聊天", "老周")
        val box = room.findViewById<View>(R.id.zhibo_manghe_img)
        server.waitFor { box.isShown }
        tap(box)
        val confirm = waitForDialog(server, room, syrator.hzy.app.common.AppTipWhiteDialogFragment::class.java)
        assertEquals(room.getString(R.string.viewer_manghe_chou_str, "老周的盲盒", "30" + room.getString(R.string.jinbi_str)),
            confirm.mView.findViewById<TextView>(R.id.content_text).text.toString())
        tap(confirm.mView.findViewById(R.id.confirm_text))
        server.waitFor { toast()?.startsWith("抽中了") == true }
        assertTrue(toast() in listOf("抽中了玫瑰", "抽中了跑车"))
        assertEquals(470.0, balance(1), 0.0)
    }

    /** A balance below the box's price is refused and nothing is taken. */
    @Test
    fun aBlindBoxBeyondTheBalanceIsRefused() {
        login("13800000002", "test2345")
        val room = enteredRoom("105", "老周")
        val box = room.findViewById<View>(R.id.zhibo_manghe_img)
        server.waitFor { box.isShown }
        tap(box)
        tap(waitForDialog(server, room, syrator.hzy.app.common.AppTipWhiteDialogFragment::class.java).mView.findViewById(R.id.confirm_text))
        waitForToast(server, "余额不足，请先充值")
        assertEquals(20.5, balance(2), 0.0)
    }

    /** When 阿青 ends her live, her viewers are told and leave the room. */
    @Test
    fun theViewersLeaveWhenTheAnchorEndsTheLive() {
        login("13800000001", "test1234")
        val room = fromHome("阿青的晚间聊天", "阿青")
        server.waitFor { socketOpen() }
        asOther("13800000002", "test2345", "liveroom/closeLiveRoom", "roomId=101&status=2")
        waitForToast(server, room.getString(R.string.zhibo_yiguanbi_str))
        assertTrue(room.isFinishing)
    }

    /** The balance and all three gift lists of the gift dialog have arrived. */
    private fun GiftDialogFragmentSvga.giftsShown() = listOf(R.id.recycler_view_gift, R.id.recycler_view_gift_fensituan, R.id.recycler_view_gift_dengji)
        .all { (mView.findViewById<RecyclerView>(it).adapter?.itemCount ?: 0) > 0 }
}
