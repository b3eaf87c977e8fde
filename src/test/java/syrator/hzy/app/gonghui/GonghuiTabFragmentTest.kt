/*
 * Tests the guild centre as seen by a user without a guild, by a leader and by a member. Each test
 * signs in by number, opens the centre through the me tab and drives GonghuiTabFragment and its
 * child fragments. When the guild the centre knew of changes, the centre finishes and reopens, so
 * tests wait for isFinishing before looking up GonghuiInfoMineFragment through hostedBy. Results
 * are checked on screen, through toasts and by calling the API with server.call.
 */
package syrator.hzy.app.gonghui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.PageActivity
import hzy.app.networklibrary.base.ServerRule
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.TextViewApp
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
import org.robolectric.shadows.ShadowToast
import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import syrator.hzy.app.common.ViewPagerActivity
import syrator.hzy.app.mine.confirmDialog
import syrator.hzy.app.mine.hostedBy
import syrator.hzy.app.mine.loginAs
import syrator.hzy.app.mine.rowOf
import syrator.hzy.app.mine.startedBy
import syrator.hzy.app.mine.tap
import syrator.hzy.app.mine.waitWhileTimePasses

@RunWith(RobolectricTestRunner::class)
class GonghuiTabFragmentTest {
    @get:Rule
    val server = ServerRule()

    private fun text(view: View, id: Int) = view.findViewById<TextViewApp>(id).text.toString()

    @Test
    fun withoutAGuildTheCentreShowsThePlazaAndCreatingOneAddsMyGuild() {
        server.loginAs(5)
        val centre = server.openCentre()
        // A user without a guild gets the plaza title and a 创建 button; the leader's test below
        // sees 编辑 in the same view.
        val tab = centre.get().supportFragmentManager.fragments.first { it is GonghuiTabFragment } as GonghuiTabFragment
        assertEquals("家族广场", text(tab.mView, R.id.dongtai_title_text))
        assertEquals("创建", text(tab.mView, R.id.gonghui_chuangjian_tip_text))
        val plaza = tab.childFragmentManager.fragments.first { it is GonghuiGuangcTabFragment } as GonghuiGuangcTabFragment
        val list = plaza.mView.findViewById<RecyclerView>(R.id.recycler_view)
        server.waitFor { list.adapter!!.itemCount == 1 }
        assertEquals("星光家族", text(rowOf(list, 0), R.id.name_text))

        tap(tab.mView.findViewById(R.id.gonghui_chuangjian_tip_text))
        val create = startedBy(centre.get(), CreateGonghuiActivity::class.java)
        create.findViewById<EditTextApp>(R.id.name_edit).setText("新月家族")
        tap(create.findViewById(R.id.confirm_text))
        server.waitFor { create.isFinishing }
        // Pausing and resuming the centre makes it see the guild just created; it then finishes to
        // reopen with that guild.
        centre.pause().resume()
        server.waitFor { centre.get().isFinishing }
        // The lookup starts from the finished centre; the info fragment is a child of the
        // GonghuiTabFragment in the reopened host.
        val mine = hostedBy(centre.get(), ViewPagerActivity::class.java, GonghuiTabFragment::class.java).childFragmentManager
            .fragments.first { it is GonghuiInfoMineFragment } as GonghuiInfoMineFragment
        server.waitFor { text(mine.mView, R.id.name_text_gonghui) == "新月家族" }
        // The creator is the leader, so the dissolve button shows and the quit button is gone.
        assertEquals(View.VISIBLE, mine.mView.findViewById<View>(R.id.confirm_text_jiesan).visibility)
        assertEquals(View.GONE, mine.mView.findViewById<View>(R.id.confirm_text).visibility)
    }

    @Test
    fun theLeaderEditsTheGuildInTheFormFilledWithIt() {
        server.loginAs(2)
        val mine = server.openCentreWithMyGuild()
        // The info fragment's parent is the tab fragment that holds the 编辑 button.
        val tab = mine.parentFragment as GonghuiTabFragment
        assertEquals("编辑", text(tab.mView, R.id.gonghui_chuangjian_tip_text))
        tap(tab.mView.findViewById(R.id.gonghui_chuangjian_tip_text))
        val edit = startedBy(mine.mContext, CreateGonghuiActivity::class.java)
        val name = edit.findViewById<EditTextApp>(R.id.name_edit)
        // The form fills itself with the current guild, so the new name is typed only after the
        // loaded one appears.
        server.waitFor { name.text.toString() == "星光家族" }
        name.setText("星河家族")
        tap(edit.findViewById(R.id.confirm_text))
        server.waitFor { edit.isFinishing }
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        // The rename is confirmed through the API rather than on screen.
        val (info, _) = server.call(mine.mContext, BaseRequestUtil.httpApi.gonghuiInfoMine())
        assertEquals("星河家族", info!!.guildName)
    }

    @Test
    fun aGuildFromThePlazaTakesOneApplication() {
        server.loginAs(5)
        val centre = server.openCentre().get()
        val tab = centre.supportFragmentManager.fragments.first { it is GonghuiTabFragment } as GonghuiTabFragment
        val plaza = tab.childFragmentManager.fragments.first { it is GonghuiGuangcTabFragment } as GonghuiGuangcTabFragment
        val list = plaza.mView.findViewById<RecyclerView>(R.id.recycler_view)
        server.waitFor { list.adapter!!.itemCount == 1 }
        tap(rowOf(list, 0))
        // A tap on a plaza row opens the join page, found through hostedBy from the centre.
        val apply = hostedBy(centre, ViewPagerActivity::class.java, GonghuiJiaruFragment::class.java)
        server.waitFor { text(apply.mView, R.id.name_text) == "星光家族" }
        assertEquals("成员：2人", text(apply.mView, R.id.num_text))
        tap(apply.mView.findViewById(R.id.confirm_text))
        server.waitFor { ShadowToast.getTextOfLatestToast() == "申请已提交" }
        // A second tap brings a different toast, so the applicant is left with a single pending
        // application.
        tap(apply.mView.findViewById(R.id.confirm_text))
        server.waitFor { ShadowToast.getTextOfLatestToast() == "已申请，请等待审核" }
    }

    @Test
    fun aMemberQuitsAfterConfirming() {
        server.loginAs(3)
        val mine = server.openCentreWithMyGuild()
        server.waitFor { text(mine.mView, R.id.name_text_gonghui) == "星光家族" }
        assertEquals("退出家族", text(mine.mView, R.id.confirm_text))
        tap(mine.mView.findViewById(R.id.confirm_text))
        // The quit runs only after the confirm dialog is accepted.
        confirmDialog(mine.mContext, AppTipWhiteDialogFragment::class.java)
        server.waitFor { ShadowToast.getTextOfLatestToast() == "已退出家族" }
        val (info, _) = server.call(mine.mContext, BaseRequestUtil.httpApi.gonghuiInfoMine())
        // Status 0 after quitting, the same value the dissolve test reads.
        assertEquals(0, info!!.status)
    }

    @Test
    fun theLeaderSeesWaitingApplicationsAndDissolvesTheGuild() {
        server.loginAs(2)
        val mine = server.openCentreWithMyGuild()
        server.waitFor { text(mine.mView, R.id.name_text_gonghui) == "星光家族" }
        val menu = mine.mView.findViewById<RecyclerView>(R.id.recycler_view_guanli)
        server.waitFor { menu.adapter!!.itemCount == 7 }
        // Row 1 of the leader's menu counts the one waiting application.
        server.waitWhileTimePasses { text(rowOf(menu, 1), R.id.num_text) == "1" }
        assertEquals("入会审批", text(rowOf(menu, 1), R.id.name_text))
        assertEquals(View.GONE, mine.mView.findViewById<View>(R.id.confirm_text).visibility)
        tap(mine.mView.findViewById(R.id.confirm_text_jiesan))
        confirmDialog(mine.mContext, AppTipWhiteDialogFragment::class.java)
        server.waitWhileTimePasses { ShadowToast.getTextOfLatestToast() == "家族已解散" }
        // Dissolving finishes the centre activity that hosts the info fragment.
        assertTrue(mine.mContext.isFinishing)
        // mine.mContext is finishing by now, so a new PageActivity supplies the context for this
        // call.
        val (info, _) = server.call(Robolectric.buildActivity(PageActivity::class.java).setup().get(), BaseRequestUtil.httpApi.gonghuiInfoMine())
        assertEquals(0, info!!.status)
    }
}
