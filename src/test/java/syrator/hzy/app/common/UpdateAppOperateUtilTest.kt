/*
 * Passes the server's upgrade info to UpdateAppOperateUtil.checkAndroidO on a bare PageActivity.
 * The tip dialog is then looked up by its class name as tag. For a newer version, the dialog shows
 * the server's version text. With softType set to 1 and the third argument true, no dialog appears
 * and the up-to-date toast shows instead.
 */
package syrator.hzy.app.common

import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.PageActivity
import hzy.app.networklibrary.base.ServerRule
import hzy.app.networklibrary.view.TextViewApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import syrator.hzy.app.R

@RunWith(RobolectricTestRunner::class)
class UpdateAppOperateUtilTest {
    @get:Rule
    val rule = ServerRule()

    /**
     * JUnit creates a new instance of the test class for each test, so each test gets its own
     * activity.
     */
    private val activity = Robolectric.buildActivity(PageActivity::class.java).setup().get()

    private fun shownDialog() =
        activity.supportFragmentManager.findFragmentByTag(UpdateAppTipDialogFragment::class.java.name) as UpdateAppTipDialogFragment?

    @Test
    fun aNewerVersionOnTheServerOffersTheUpgrade() {
        val (info, _) = rule.call(activity, BaseRequestUtil.httpApi.getUpgradeInfo(1))
        UpdateAppOperateUtil.checkAndroidO(activity, info!!)
        // Runs the pending main-looper tasks so that a dialog posted there is added before the
        // lookup.
        ShadowLooper.idleMainLooper()
        val dialog = shownDialog()!!
        assertEquals("V1.0.1", dialog.mView.findViewById<TextViewApp>(R.id.version_text).text.toString())
    }

    @Test
    fun theSameVersionSaysItIsUpToDateWhenAsked() {
        val (info, _) = rule.call(activity, BaseRequestUtil.httpApi.getUpgradeInfo(1))
        // Only the local copy of the info is changed; the server's answer is the same as in the
        // first test.
        info!!.softType = 1
        UpdateAppOperateUtil.checkAndroidO(activity, info, true)
        ShadowLooper.idleMainLooper()
        assertNull(shownDialog())
        assertEquals(activity.getString(R.string.dangqian_zuixin_banben_str), ShadowToast.getTextOfLatestToast())
    }
}
