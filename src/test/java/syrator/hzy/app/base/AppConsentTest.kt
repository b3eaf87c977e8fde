package syrator.hzy.app.base

import hzy.app.networklibrary.base.HttpClient
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppConsentTest {
    /** A fresh install loads no outside SDK until the user agrees to the agreement and privacy policy. */
    @Test
    fun sdksWaitForTheFirstRunConsent() {
        val app = RuntimeEnvironment.getApplication() as App
        assertFalse(HttpClient.isAllowLoadSdk())
        assertFalse(app.isPrivacyAgreed)
        app.agreePrivacy()
        assertTrue(HttpClient.isAllowLoadSdk())
    }
}
