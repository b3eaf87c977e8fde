/*
 * Checks the redeem-code screen, opened from the wallet in the drawer. An empty code is refused
 * with a toast and the screen stays open. The membership label stays hidden for a 5-character code
 * and shows for a 10-character one. Confirming a valid code closes the screen.
 */
package syrator.hzy.app.main

import android.view.View
import hzy.app.networklibrary.base.ServerRule
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.TextViewApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import syrator.hzy.app.R
import syrator.hzy.app.common.ViewPagerListActivity
import syrator.hzy.app.mine.QianbaoFragment
import syrator.hzy.app.mine.hostedBy
import syrator.hzy.app.mine.loginAs
import syrator.hzy.app.mine.openDrawer
import syrator.hzy.app.mine.startedBy
import syrator.hzy.app.mine.tap

@RunWith(RobolectricTestRunner::class)
class VipDuihuanActivityTest {
    @get:Rule
    val server = ServerRule()

    @Test
    fun aCodeOfTenCharactersNamesTheMembershipAndAnEmptyOneIsRefused() {
        server.loginAs(1)
        val (main, drawer) = openDrawer(server)
        tap(drawer.mView.findViewById(R.id.qianbao_text))
        // The wallet is a QianbaoFragment inside the generic ViewPagerListActivity that main
        // started.
        val wallet = hostedBy(main, ViewPagerListActivity::class.java, QianbaoFragment::class.java)
        tap(wallet.mView.findViewById(R.id.duihuanma_text))
        // The fragment's context is the hosting activity, so its queued intent leads to the redeem
        // screen.
        val screen = startedBy(wallet.mContext, VipDuihuanActivity::class.java)
        val label = screen.findViewById<TextViewApp>(R.id.huiyuan_type_text)
        // Confirming with nothing typed only shows the toast and leaves the screen open.
        tap(screen.findViewById(R.id.confirm_text))
        assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isFinishing)
        screen.findViewById<EditTextApp>(R.id.duihuanma_edit).setText("ABCDE")
        // At 5 characters no membership is named yet, so the label stays hidden.
        assertEquals(View.INVISIBLE, label.visibility)
        screen.findViewById<EditTextApp>(R.id.duihuanma_edit).setText("ABCDE12345")
        // At 10 characters the label appears and names a one-month membership.
        assertEquals(View.VISIBLE, label.visibility)
        assertEquals("1个月全能会员", label.text.toString())
        tap(screen.findViewById(R.id.confirm_text))
        assertTrue(screen.isFinishing)
    }
}
