package syrator.hzy.app.main

import android.view.View
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.TextViewApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import syrator.hzy.app.R
import syrator.hzy.app.mine.tap

@RunWith(RobolectricTestRunner::class)
class VipDuihuanActivityTest {
    @Test
    fun aCodeOfTenCharactersNamesTheMembershipAndAnEmptyOneIsRefused() {
        val screen = Robolectric.buildActivity(VipDuihuanActivity::class.java).setup().get()
        val label = screen.findViewById<TextViewApp>(R.id.huiyuan_type_text)
        tap(screen.findViewById(R.id.confirm_text))
        assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isFinishing)
        screen.findViewById<EditTextApp>(R.id.duihuanma_edit).setText("ABCDE")
        assertEquals(View.INVISIBLE, label.visibility)
        screen.findViewById<EditTextApp>(R.id.duihuanma_edit).setText("ABCDE12345")
        assertEquals(View.VISIBLE, label.visibility)
        assertEquals("1个月全能会员", label.text.toString())
        tap(screen.findViewById(R.id.confirm_text))
        assertTrue(screen.isFinishing)
    }
}
