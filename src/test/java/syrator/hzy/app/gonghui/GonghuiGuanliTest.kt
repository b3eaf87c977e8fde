/*
 * Drives the guild leader's management menu against the test server. leaderPage signs in as 2,
 * opens the centre with the user's guild and waits until the menu is filled. openMenu taps an
 * entry by its shown name and returns the ViewPagerActivity it started, page picks a fragment of
 * one class from that host, and names reads every row's name. Several tests first act as another
 * user through server.call, quitting a guild or creating one, before leaderPage signs the leader
 * in. That way, what the menu shows already includes the change.
 */
package syrator.hzy.app.gonghui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.base.ServerRule
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.xtablayout.XTabLayout
import android.content.ClipboardManager
import android.content.Context
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.PageActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast
import syrator.hzy.app.zhibo.ZhiboRoomListActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import syrator.hzy.app.R
import syrator.hzy.app.common.ViewPagerActivity
import syrator.hzy.app.mine.loginAs
import syrator.hzy.app.mine.rowOf
import syrator.hzy.app.mine.startedBy
import syrator.hzy.app.mine.tap
import syrator.hzy.app.mine.waitWhileTimePasses

/** The leader's menu of 我的家族. */
@RunWith(RobolectricTestRunner::class)
class GonghuiGuanliTest {
    @get:Rule
    val server = ServerRule()

    /**
     * A missing id or a view of another type makes this throw, which fails the test at that point.
     */
    private fun text(view: View, id: Int) = view.findViewById<TextViewApp>(id).text.toString()

    /** The leader's guild page once its menu is there. */
    private fun leaderPage(): GonghuiInfoMineFragment {
        server.loginAs(2)
        val mine = server.openCentreWithMyGuild()
        val menu = mine.mView.findViewById<RecyclerView>(R.id.recycler_view_guanli)
        // Waiting for all seven entries means the menu is complete before any test reads counts by
        // row position or searches it by name.
        server.waitFor { menu.adapter!!.itemCount == 7 }
        return mine
    }

    /** Taps the menu entry named name; answers the page the host it opened shows. */
    private fun openMenu(mine: GonghuiInfoMineFragment, name: String): ViewPagerActivity {
        val menu = mine.mView.findViewById<RecyclerView>(R.id.recycler_view_guanli)
        // Scans rows by index and taps the first whose name_text equals name, so the lookup
        // follows the label, not the position; if no row matches, first throws
        // NoSuchElementException.
        tap(rowOf(menu, (0 until menu.adapter!!.itemCount).first { text(rowOf(menu, it), R.id.name_text) == name }))
        return startedBy(mine.mContext, ViewPagerActivity::class.java)
    }

    /**
     * first already keeps only instances of type, so the unchecked cast holds; a host without such
     * a fragment makes first throw.
     */
    private fun <T> page(host: ViewPagerActivity, type: Class<T>): T = host.supportFragmentManager.fragments.first { type.isInstance(it) } as T

    /**
     * Reads names in adapter order, so assertions compare whole lists, order included.
     */
    private fun names(list: RecyclerView) = (0 until list.adapter!!.itemCount).map { text(rowOf(list, it), R.id.name_text) }

    /** A waiting application and an unseen quit show on the menu; the family ID copies; a guild room opens. */
    @Test
    fun theLeaderSeesCountsCopiesTheIdAndEntersAGuildRoom() {
        // User 3 quits guild 1 through the API before the leader signs in, which leaves the
        // leader's menu an unseen quit to count.
        server.loginAs(3)
        val quit = BaseRequestBody.JiazuInfo().apply { guildId = "1" }
        // The freshly built PageActivity serves only as the context that server.call needs.
        server.call(Robolectric.buildActivity(PageActivity::class.java).setup().get(), BaseRequestUtil.httpApi.tuichuGonghui(quit))
        val mine = leaderPage()
        val menu = mine.mView.findViewById<RecyclerView>(R.id.recycler_view_guanli)
        // Row 2's count need not be there on first draw, so the check is repeated until it reads
        // 1.
        server.waitWhileTimePasses { text(rowOf(menu, 2), R.id.num_text) == "1" }
        assertEquals("退会记录", text(rowOf(menu, 2), R.id.name_text))
        // Row 1 counts waiting join applications; it is 1 with no set-up in this test, matching
        // the single applicant listed by the approval tests.
        assertEquals("1", text(rowOf(menu, 1), R.id.num_text))

        // Tapping the ID tip copies the family ID to the clipboard and toasts 已复制; both are read
        // straight after the tap.
        tap(mine.mView.findViewById(R.id.id_tip_text_gonghui))
        val clipboard = mine.mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("800001", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("已复制", ShadowToast.getTextOfLatestToast())

        // The rooms header carries the count, so 家族房间(2) means two guild rooms are listed.
        server.waitFor { text(mine.mView, R.id.fangjian_tip_text) == "家族房间(2)" }
        val rooms = mine.mView.findViewById<RecyclerView>(R.id.recycler_view_fangjian)
        assertEquals("阿青的晚间聊天", text(rowOf(rooms, 0), R.id.name_text))
        tap(rowOf(rooms, 0))
        // The room screen need not start at the tap itself, so the test waits for a started
        // activity before startedBy reads it.
        server.waitFor { org.robolectric.Shadows.shadowOf(mine.mContext).peekNextStartedActivity() != null }
        assertEquals("101", startedBy(mine.mContext, ZhiboRoomListActivity::class.java).intent.getStringExtra("zhiboRoomId"))
    }

    /** The quit records list who left; once seen, the count is gone. */
    @Test
    fun theQuitRecordsListWhoLeft() {
        server.loginAs(3)
        val quit = BaseRequestBody.JiazuInfo().apply { guildId = "1" }
        server.call(Robolectric.buildActivity(PageActivity::class.java).setup().get(), BaseRequestUtil.httpApi.tuichuGonghui(quit))
        val mine = leaderPage()
        // Opening 退会记录 counts as seeing the quits; the unread count asked of the server afterwards
        // is then 0.
        val list = page(openMenu(mine, "退会记录"), GonghuiPersonListFragment::class.java).mView.findViewById<RecyclerView>(R.id.recycler_view)
        server.waitFor { list.adapter!!.itemCount == 1 }
        assertEquals(listOf("大山"), names(list))
        // The first part of the returned pair is the unread count; the argument 1 matches the
        // guildId of the quit above.
        val (count, _) = server.call(mine.mContext, BaseRequestUtil.httpApi.getTuihuiDaichuliUnread(1))
        assertEquals(0, count)
    }

    /** Approving a join application moves the person from 入会审批 to 家族成员. */
    @Test
    fun approvingAnApplicationMakesTheApplicantAMember() {
        val mine = leaderPage()
        val approvals = page(openMenu(mine, "入会审批"), GonghuiPersonListFragment::class.java).mView.findViewById<RecyclerView>(R.id.recycler_view)
        server.waitFor { approvals.adapter!!.itemCount == 1 }
        assertEquals(listOf("米粒"), names(approvals))
        // Agreeing removes the row from 入会审批, and 米粒 then appears among the members.
        tap(rowOf(approvals, 0).findViewById(R.id.agree_text))
        server.waitFor { approvals.adapter!!.itemCount == 0 }
        assertEquals("已同意", ShadowToast.getTextOfLatestToast())

        val members = page(openMenu(mine, "家族成员"), GonghuiPersonListFragment::class.java).mView.findViewById<RecyclerView>(R.id.recycler_view)
        server.waitFor { members.adapter!!.itemCount == 3 }
        // Three members in order: the leader 阿青, shown with 族长 in id_text, then 大山, then the newly
        // approved 米粒.
        assertEquals(listOf("阿青", "大山", "米粒"), names(members))
        assertEquals("族长", text(rowOf(members, 0), R.id.id_text))
    }

    /** An applicant who joined another guild meanwhile can't be taken in; refusing still works. */
    @Test
    fun anApplicantInAnotherGuildIsNotTakenIn() {
        // User 4, the pending applicant, creates 米粒家族 first, so the leader's approval below hits a
        // user who already has a guild.
        server.loginAs(4)
        val create = BaseRequestBody.ChatRoomInfo().apply { guildName = "米粒家族" }
        server.call(Robolectric.buildActivity(PageActivity::class.java).setup().get(), BaseRequestUtil.httpApi.createGonghui(create))
        val mine = leaderPage()
        val approvals = page(openMenu(mine, "入会审批"), GonghuiPersonListFragment::class.java).mView.findViewById<RecyclerView>(R.id.recycler_view)
        server.waitFor { approvals.adapter!!.itemCount == 1 }
        tap(rowOf(approvals, 0).findViewById(R.id.agree_text))
        server.waitFor { ShadowToast.getTextOfLatestToast() == "该用户已加入其他家族" }
        // The failed approval leaves the row in place, which is why the same row can then be
        // refused.
        assertEquals(1, approvals.adapter!!.itemCount)
        tap(rowOf(approvals, 0).findViewById(R.id.refuse_text))
        server.waitFor { approvals.adapter!!.itemCount == 0 }
        assertEquals("已拒绝", ShadowToast.getTextOfLatestToast())
    }

    /** 房间管理 lists the rooms asking to join; one taken in is then a guild room. */
    @Test
    fun aRoomTakenInBecomesAGuildRoom() {
        val host = openMenu(leaderPage(), "房间管理")
        val list = page(host, GonghuiFangjianGuanliFragment::class.java).mView.findViewById<RecyclerView>(R.id.recycler_view)
        server.waitFor { list.adapter!!.itemCount == 1 }
        assertEquals(listOf("老周连麦聊天"), names(list))
        tap(rowOf(list, 0).findViewById(R.id.agree_text))
        server.waitFor { list.adapter!!.itemCount == 0 }
        // The guild's rooms by id, listed after the take-in; the leader's page in the first test
        // counted two guild rooms.
        val (rooms, _) = server.call(host, BaseRequestUtil.httpApi.gonghuiRoomListAll(1, 1))
        assertEquals(listOf("101", "104", "105"), rooms!!.map { it.id })
    }

    /** 营收统计 sums the guild's rooms per period. */
    @Test
    fun theRevenuePageSumsTheRoomsPerPeriod() {
        val revenue = page(openMenu(leaderPage(), "营收统计"), GonghuiTongjiFragment::class.java)
        val lines = revenue.mView.findViewById<android.widget.LinearLayout>(R.id.tongji_info_layout)
        // as? gives null when the first line is missing or not a TextViewApp, and null.toString()
        // yields "null", so the wait keeps polling instead of throwing.
        fun first() = (lines.getChildAt(0) as? TextViewApp)?.text.toString()
        // Tab 0 totals 320; after tab 1 is selected the total is read without a wait, so the
        // switch must update the lines at once.
        server.waitFor { first() == "房间流水：320" }
        revenue.mView.findViewById<XTabLayout>(R.id.tab_layout_tongji).getTabAt(1)!!.select()
        assertEquals("房间流水：2080", first())
    }

    /** 房间统计 lists the guild's rooms, searched by title; a room's row opens its figures by period. */
    @Test
    fun roomStatisticsSearchAndExpandARoom() {
        val host = openMenu(leaderPage(), "房间统计")
        val stats = host.supportFragmentManager.fragments.first { it is GonghuiFangjianTongjiListFragment } as GonghuiFangjianTongjiListFragment
        val list = stats.mView.findViewById<RecyclerView>(R.id.recycler_view)
        server.waitFor { list.adapter!!.itemCount == 2 }
        // The search term goes into the host's edit box, not the list fragment's, and tapping
        // search narrows the two rooms to the one titled with 阿青.
        host.findViewById<EditTextApp>(R.id.search_edit_good).setText("阿青")
        tap(host.findViewById(R.id.search_text_good))
        server.waitFor { list.adapter!!.itemCount == 1 }
        val row = rowOf(list, 0)
        assertEquals("阿青的晚间聊天", text(row, R.id.name_text))
        // A room's figures start collapsed; tapping info_tip_layout expands them.
        assertEquals(View.GONE, row.findViewById<View>(R.id.tongji_info_layout).visibility)

        tap(row.findViewById(R.id.info_tip_layout))
        // The row is fetched again on every check rather than reusing row, so a rebound row is
        // still the one that gets read.
        server.waitWhileTimePasses { rowOf(list, 0).findViewById<View>(R.id.tongji_info_layout).visibility == View.VISIBLE }
        assertEquals("320", text(rowOf(list, 0), R.id.fangjian_liushui_text))
        rowOf(list, 0).findViewById<XTabLayout>(R.id.tab_layout_tongji).getTabAt(1)!!.select()
        // Tab 1 of the row shows a flow of 1880, and the host income read next is 940, half of it.
        server.waitWhileTimePasses { text(rowOf(list, 0), R.id.fangjian_liushui_text) == "1880" }
        assertEquals("940", text(rowOf(list, 0), R.id.zhuboshouru_text))
    }
}
