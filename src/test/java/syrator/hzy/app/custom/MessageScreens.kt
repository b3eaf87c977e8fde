package syrator.hzy.app.custom

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.base.ServerRule
import hzy.app.networklibrary.base.shownTexts
import hzy.app.networklibrary.view.xtablayout.XTabLayout
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import syrator.hzy.app.MainActivity
import syrator.hzy.app.R
import syrator.hzy.app.login.LoginScreens.tap
import syrator.hzy.app.login.LoginScreens.waitForStart
import syrator.hzy.app.mine.Account

/** What the messages, calls, profiles and posts tests share: the launcher signed in, the 消息 tab's pages. */
class MessageScreens(private val server: ServerRule) {
    val opened = ArrayList<ActivityController<*>>()

    fun close() {
        opened.forEach { it.pause().stop().destroy() }
    }

    /** The user of phone signed in, the app started from the launcher, once its private-letter socket is open. */
    fun launch(phone: String, extras: Intent.() -> Unit = {}): MainActivity {
        Account.logIn(server, RuntimeEnvironment.getApplication(), phone)
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).apply(extras)
        val main = Robolectric.buildActivity(MainActivity::class.java, launch).setup().also { opened.add(it) }.get()
        server.waitFor { server.server.letterSocketOpen(server.server.state().userByPhone(phone).id) }
        return main
    }

    /** Waits until the app starts a screen of class c and builds it from the app's intent. */
    fun <T : Activity> next(c: Class<T>): T =
            Robolectric.buildActivity(c, waitForStart(server, c)).setup().also { opened.add(it) }.get()

    /** The 消息 tab, on its page 0 (conversations) or 1 (friends). */
    fun messagesTab(main: MainActivity, page: Int) {
        tap(main.findViewById(R.id.tab_xiaoxi_text))
        server.waitFor { main.findViewById<XTabLayout>(R.id.tab_layout_chat)?.getTabAt(page) != null }
        main.findViewById<XTabLayout>(R.id.tab_layout_chat).getTabAt(page)!!.select()
    }

    /** The list of the 消息 tab's page (0 conversations, 1 friends), once a row shows text. */
    fun messagesPage(main: MainActivity, page: Int, text: String): RecyclerView {
        messagesTab(main, page)
        val pager = main.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewpager_chat_tab)
        server.waitFor { (pager.adapter?.count ?: 0) > page }
        val fragment = (pager.adapter as androidx.fragment.app.FragmentPagerAdapter).getItem(page)
        server.waitFor { fragment.view != null && find(fragment.requireView(), text) != null }
        return fragment.requireView().findViewById(R.id.recycler_view)
    }

    /** The home's tab (3 all posts, 4 those of the followed users), selected; its page. */
    fun homeTab(main: MainActivity, tab: Int): androidx.fragment.app.Fragment {
        server.waitFor { main.findViewById<XTabLayout>(R.id.tab_layout_main_fragment)?.getTabAt(tab) != null }
        main.findViewById<XTabLayout>(R.id.tab_layout_main_fragment).getTabAt(tab)!!.select()
        val pager = main.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewpager_main_fragment)
        return (pager.adapter as androidx.fragment.app.FragmentPagerAdapter).getItem(tab)
    }

    /** The home's posts feed (tab 3 or 4), once a row shows text; a post further down is scrolled to. */
    fun feed(main: MainActivity, tab: Int, text: String): View {
        val fragment = homeTab(main, tab)
        server.waitFor {
            val list = fragment.view?.findViewById<RecyclerView>(R.id.recycler_view) ?: return@waitFor false
            val count = list.adapter?.itemCount ?: 0
            if (count > 0 && find(list, text) == null) list.scrollToPosition(count - 1)
            find(list, text) != null
        }
        return fragment.requireView()
    }

    /** Taps the row of a list below root that shows text. */
    fun tapRow(root: View, text: String) = tap(checkNotNull(find(root, text)) { "no row shows $text" })

    /** The list row below root that shows text (a child of a RecyclerView), or null. */
    fun find(root: View, text: String): View? {
        if (root.parent is RecyclerView && root.isShown && text in shownTexts(root)) return root
        if (root is android.view.ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /** The 消息 tab's badge: its text, or "" while hidden. */
    fun badge(main: MainActivity): String =
            main.findViewById<android.widget.TextView>(R.id.unread_num_text_main_tab_parent).let { if (it.visibility == View.VISIBLE) it.text.toString() else "" }
}
