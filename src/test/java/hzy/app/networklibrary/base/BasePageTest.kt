/*
 * Robolectric tests of BaseActivity page behaviour. They cover the login check, which needs both a
 * token and a phone, and a failed page load that shows its message in place of the content and
 * retries on tap. They also check that a success restores the content, and that a side-request
 * error only toasts and hides the loading dialog.
 */
package hzy.app.networklibrary.base

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import hzy.app.networklibrary.util.setPhone
import hzy.app.networklibrary.util.setToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BasePageTest {
    /** A page whose content is one view inside a frame, so its states can take its place. */
    class ListActivity : BaseActivity() {
        lateinit var content: View
        var retried = 0
        /**
         * A layout id must be given, but initView sets its own frame as the content view.
         */
        override fun getLayoutId() = hzy.app.networklibrary.R.layout.layout_photo_select
        override fun initView() {
            val frame = FrameLayout(this)
            content = TextView(this)
            frame.addView(content)
            setContentView(frame)
        }

        /**
         * The state layouts take the place of this view inside its frame.
         */
        override fun getEmptyLayout(): View = content
        override fun retry() {
            retried++
        }
    }

    /**
     * JUnit makes a new test instance per test, so each test starts with a fresh activity.
     */
    private val activity = Robolectric.buildActivity(ListActivity::class.java).setup().get()

    @Test
    fun loggedInNeedsBothTokenAndPhone() {
        assertFalse(activity.isLoginOnly())
        setToken(activity, "token")
        assertFalse(activity.isLoginOnly())
        setPhone(activity, "13800000001")
        assertTrue(activity.isLoginOnly())
    }

    @Test
    fun aFailedPageLoadShowsTheMessageInPlaceOfTheContentAndRetriesOnTap() {
        activity.showEmptyLoading()
        assertEquals(View.GONE, activity.content.visibility)
        // The refresh layout argument is null because this page has none.
        BaseRequestUtil.errorInfoCommon(activity, activity, "服务器异常", null)
        val state = activity.emptyLayout()!!
        assertEquals("服务器异常", state.stateText)
        (activity.content.parent as FrameLayout).getChildAt(0).performClick()
        assertEquals(1, activity.retried)

        // A success clears the state text and shows the content again.
        BaseRequestUtil.nextInfoCommon(activity, activity, null)
        assertNull(state.stateText)
        assertEquals(View.VISIBLE, activity.content.visibility)
    }

    @Test
    fun aFailedSideRequestOnlyToastsAndLeavesThePage() {
        activity.showDialogLoading(true)
        // The extra argument 1 marks a side request, which only toasts and leaves the page as it
        // is.
        BaseRequestUtil.errorInfoCommon(activity, activity, "余额不足", null, 1)
        // Runs the main looper so the posted toast is shown.
        ShadowLooper.idleMainLooper()
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isDialogLoading())
        assertNull(activity.emptyLayout()!!.stateText)
        assertEquals(View.VISIBLE, activity.content.visibility)
    }
}
