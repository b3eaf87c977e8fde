package syrator.hzy.app.gonghui

import android.view.View
import hzy.app.networklibrary.base.ServerRule
import hzy.app.networklibrary.view.LayoutTextWithContent
import hzy.app.networklibrary.view.TextViewApp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import syrator.hzy.app.R
import syrator.hzy.app.common.ViewPagerActivity
import syrator.hzy.app.mine.UploadInfoActivity
import syrator.hzy.app.mine.hostedBy
import syrator.hzy.app.mine.loginAs
import syrator.hzy.app.mine.startedBy
import syrator.hzy.app.mine.tap

@RunWith(RobolectricTestRunner::class)
class ZhuboRenzhengInfoActivityTest {
    @get:Rule
    val server = ServerRule()

    private fun centreTab(): GonghuiTabFragment {
        val app = RuntimeEnvironment.getApplication()
        ViewPagerActivity.newInstance(app, 47)
        val centre = Robolectric.buildActivity(ViewPagerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        return centre.supportFragmentManager.fragments.first { it is GonghuiTabFragment } as GonghuiTabFragment
    }

    @Test
    fun withoutAContractTheAnchorEntryLeadsToCertification() {
        server.loginAs(5)
        val tab = centreTab()
        val end = System.currentTimeMillis() + 500
        server.waitFor { System.currentTimeMillis() > end }
        tap(tab.mView.findViewById(R.id.qianyue_zhubo_tip_text))
        val screen = startedBy(tab.mContext, ZhuboRenzhengInfoActivity::class.java)
        val status = screen.findViewById<TextViewApp>(R.id.status_text)
        server.waitFor { status.text.toString() == "未认证" }
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.confirm_text).visibility)
        tap(screen.findViewById(R.id.confirm_text))
        startedBy(screen, UploadInfoActivity::class.java)
    }

    @Test
    fun aGuildMemberSeesTheContract() {
        server.loginAs(3)
        val first = centreTab().mContext
        server.waitFor { first.isFinishing }
        val tab = hostedBy(first, ViewPagerActivity::class.java, GonghuiTabFragment::class.java)
        val end = System.currentTimeMillis() + 500
        server.waitFor { System.currentTimeMillis() > end }
        tap(tab.mView.findViewById(R.id.qianyue_zhubo_tip_text))
        val screen = startedBy(tab.mContext, WodeqianyueInfoActivity::class.java)
        val name = screen.findViewById<TextViewApp>(R.id.name_text)
        server.waitFor { name.text.toString() == "星光家族" }
        assertEquals("阿青", screen.findViewById<LayoutTextWithContent>(R.id.huizhang_text).getContentTextStr())
    }
}
