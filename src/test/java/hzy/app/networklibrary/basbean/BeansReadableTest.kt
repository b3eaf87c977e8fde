/*
 * Finds every Java source in the two bean packages, loads each class and its nested classes, and
 * asks the app's Gson for an adapter for each BaseDataBean subclass, collecting every error
 * message. A second test parses nulls through NullStringToEmptyAdapterFactory.
 */
package hzy.app.networklibrary.basbean

import com.google.gson.GsonBuilder
import hzy.app.networklibrary.base.NullStringToEmptyAdapterFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.File

class BeansReadableTest {
    private val gson = GsonBuilder().registerTypeAdapterFactory(NullStringToEmptyAdapterFactory()).create()

    /** Gson refuses a bean that declares one JSON name twice along its class line; each server bean must be readable. */
    @Test
    fun everyServerBeanCanBeReadByTheAppsGson() {
        // The relative path resolves only when tests run from the module directory.
        val root = File("src/main/java")
        val names = listOf("hzy/app/networklibrary/basbean", "hzy/app/networklibrary/bean").flatMap { dir ->
            File(root, dir).listFiles()!!.filter { it.name.endsWith(".java") }.map { "${dir.replace('/', '.')}.${it.nameWithoutExtension}" }
        }
        val failures = names.flatMap { name ->
            val cls = Class.forName(name)
            (listOf(cls) + cls.declaredClasses).filter { BaseDataBean::class.java.isAssignableFrom(it) }.mapNotNull {
                try {
                    // Building the reflective adapter is enough to raise the error; no JSON is
                    // parsed.
                    gson.getAdapter(it)
                    null
                } catch (e: IllegalArgumentException) {
                    "${it.name}: ${e.message}"
                }
            }
        }
        // Comparing with an empty list puts every failing class and message into the assertion
        // output.
        assertEquals(emptyList<String>(), failures)
    }

    @Test
    fun aNullStringArrivesAsEmpty() {
        val bean = gson.fromJson("""{"url":null,"nickname":null}""", PersonInfoBean::class.java)
        assertEquals("", bean.url)
        assertEquals("", bean.nickname)
    }
}
