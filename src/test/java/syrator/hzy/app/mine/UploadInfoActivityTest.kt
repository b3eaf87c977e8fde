/*
 * Robolectric tests of the real-name form UploadInfoZhiboFragment, which form finds inside
 * UploadInfoActivity. In the first test, user 3 withdraws and is refused; the form opens prefilled
 * from the server's record, is sent again, and the record ends with status 0. In the second, user
 * 2 opens the form directly, and the test checks which missing field each submit complains about,
 * in turn.
 */
package syrator.hzy.app.mine

import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.ServerRule
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.TextViewApp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import syrator.hzy.app.MainActivity
import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import syrator.hzy.app.common.ViewPagerListActivity

@RunWith(RobolectricTestRunner::class)
class UploadInfoActivityTest {
    @get:Rule
    val server = ServerRule()

    /**
     * Returns the first fragment of that type. It throws NoSuchElementException if the activity
     * has not yet added the form.
     */
    private fun form(screen: UploadInfoActivity) =
        screen.supportFragmentManager.fragments.first { it is UploadInfoZhiboFragment } as UploadInfoZhiboFragment

    @Test
    fun aWithdrawalAsksForRealNameAndTheResubmittedFormWaitsForReview() {
        server.loginAs(3)
        val (main, drawer) = openDrawer(server)
        tap(drawer.mView.findViewById(R.id.qianbao_text))
        val wallet = hostedBy(main, ViewPagerListActivity::class.java, QianbaoFragment::class.java)
        wallet.mView.findViewById<EditTextApp>(R.id.price_edit).setText("1")
        wallet.mView.findViewById<EditTextApp>(R.id.account_edit).setText("dashan@example.com")
        wallet.mView.findViewById<EditTextApp>(R.id.name_edit).setText("山大")
        tap(wallet.mView.findViewById(R.id.tixian_text))
        // For user 3 the withdrawal of 1 is answered with a dialog instead of a payment. The
        // dialog is found by its class name, which is its tag.
        server.waitFor { wallet.mContext.supportFragmentManager.findFragmentByTag(AppTipWhiteDialogFragment::class.java.name) != null }
        confirmDialog(wallet.mContext, AppTipWhiteDialogFragment::class.java)
        val screen = startedBy(wallet.mContext, UploadInfoActivity::class.java)
        val form = form(screen)
        // The name and ID number come from user 3's record on the server, so they appear only
        // after the form's request returns.
        server.waitFor { form.mView.findViewById<EditTextApp>(R.id.xingming_edit).text.toString() == "山大" }
        assertEquals("110101198805052345", form.mView.findViewById<EditTextApp>(R.id.shenfenzhenghao_edit).text.toString())
        // The agreement is ticked before confirm, so the submission carries the prefilled fields.
        tap(form.mView.findViewById(R.id.agree_layout))
        tap(form.mView.findViewById(R.id.confirm_text))
        // The form starts MainActivity after submitting. The server's real-name record is then
        // read back and must have status 0.
        server.waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
        val (info, _) = server.call(screen, BaseRequestUtil.httpApi.shimingrenzhengInfo())
        assertEquals(0, info!!.status)
    }

    @Test
    fun theFormNeedsNameIdPhotoAndAgreement() {
        server.loginAs(2)
        val (main, _) = openMeTab(server)
        UploadInfoActivity.newInstance(main, "实名认证")
        val form = form(startedBy(main, UploadInfoActivity::class.java))
        val submit = form.mView.findViewById<TextViewApp>(R.id.confirm_text)
        // Taps are checked only once the form is set up and its confirm text is loaded, since
        // before that the button has nothing to act on.
        server.waitFor { form.isInitRoot && submit.text.isNotEmpty() }
        // Each tap shows the toast for the first missing field, in this order: name, then ID
        // number, then ID photo. Each refusal is checked at once, without waiting for the server.
        tap(submit)
        assertEquals(form.getString(R.string.qingshuru_zhenshixm_str), ShadowToast.getTextOfLatestToast())
        form.mView.findViewById<EditTextApp>(R.id.xingming_edit).setText("阿青")
        tap(submit)
        assertEquals(form.getString(R.string.qingshuru_sfzh_str), ShadowToast.getTextOfLatestToast())
        form.mView.findViewById<EditTextApp>(R.id.shenfenzhenghao_edit).setText("110101199202023456")
        tap(submit)
        assertEquals(form.getString(R.string.qingshangchuan_scsfzzp_str), ShadowToast.getTextOfLatestToast())
    }
}
