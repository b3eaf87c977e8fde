/*
 * Robolectric tests of MultiLanguageUtils: switching the app to English with the save flag, a
 * later unsaved switch, attachBaseContext reapplying the stored choice, and a return to the system
 * locale. The second test checks how isSameLocal matches a locale against a stored language and
 * country.
 */
package cn.zalrozo.picture.lib

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import syrator.hzy.app.R
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class MultiLanguageUtilsTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun switchesToEnglishThenBackToTheSystemLanguage() {
        // the manifest and the resources that aapt built are the ones Robolectric loaded
        assertEquals(app.getString(R.string.app_name), app.applicationInfo.loadLabel(app.packageManager).toString())

        // The trailing true stores the choice, as the stored-language check below shows.
        MultiLanguageUtils.changeLanguage(app, Locale.ENGLISH.language, Locale.ENGLISH.country, true)
        assertEquals("en", MultiLanguageUtils.getAppLocale(app).language)
        assertEquals("en", MultiLanguageUtils.getAppSpLanguage(app))
        assertEquals("en", Locale.getDefault().language)
        assertTrue(MultiLanguageUtils.isSameWithSetting(app))

        // an unsaved change is undone by the next attachBaseContext, which applies the stored choice
        MultiLanguageUtils.changeLanguage(app, Locale.CHINESE.language, Locale.CHINESE.country)
        // The applied locale is now Chinese while the stored one is still English, so the two
        // differ.
        assertFalse(MultiLanguageUtils.isSameWithSetting(app))
        MultiLanguageUtils.attachBaseContext(app)
        assertEquals("en", MultiLanguageUtils.getAppLocale(app).language)

        // The first system locale is used; the test fails here if it is null.
        val system = MultiLanguageUtils.getSystemLanguage().get(0)!!
        MultiLanguageUtils.changeLanguage(app, system.language, system.country, true)
        assertEquals(system, MultiLanguageUtils.getAppLocale(app))
        assertEquals(system.country, MultiLanguageUtils.getAppSpCountry(app))
    }

    @Test
    fun anEmptyStoredCountryMatchesAnyCountry() {
        // An empty stored country accepts UK English; a stored "US" rejects it, and a different
        // language fails even with an empty country.
        assertTrue(MultiLanguageUtils.isSameLocal(Locale.UK, "en", ""))
        assertTrue(MultiLanguageUtils.isSameLocal(Locale.US, "en", "US"))
        assertFalse(MultiLanguageUtils.isSameLocal(Locale.UK, "en", "US"))
        assertFalse(MultiLanguageUtils.isSameLocal(Locale.CHINA, "en", ""))
    }
}
