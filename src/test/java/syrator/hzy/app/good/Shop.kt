package syrator.hzy.app.good

import androidx.fragment.app.Fragment
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.ServerRule
import syrator.hzy.app.R
import syrator.hzy.app.common.ViewPagerActivity
import syrator.hzy.app.mine.loginAs
import syrator.hzy.app.mine.openDrawer
import syrator.hzy.app.mine.startedBy
import syrator.hzy.app.mine.tap

/** What the merchant tests share: 橙子 (user 5) runs 橙子小店; screens open as the app opens them. */
object Shop {
    const val OWNER = "13800000005"

    /** Opens the merchant page of the code as ViewPagerActivity.newInstance does, signed in as phone. */
    fun open(server: ServerRule, code: Int, objectId: Int = 0, position: Int = 0, type: Int = 0,
             phone: String = OWNER): ViewPagerActivity {
        Mall.login(server, phone)
        val host = Mall.host()
        ViewPagerActivity.newInstance(host, code, objectId, 0, "", position, type)
        return Mall.next(host, ViewPagerActivity::class.java)
    }

    /** Taps a shop entry of the side drawer (商城入驻 or 我的店铺) from the app's start, signed in as user id. */
    fun fromDrawer(server: ServerRule, entry: Int, userId: Int = 5): ViewPagerActivity {
        server.loginAs(userId)
        val (main, drawer) = openDrawer(server)
        tap(drawer.mView.findViewById(entry))
        return startedBy(main, ViewPagerActivity::class.java)
    }

    /** The page the host shows. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Fragment> page(activity: ViewPagerActivity): T =
        activity.supportFragmentManager.findFragmentById(R.id.fragment_layout_view_pager) as T

    /** Waits until the page has its answer and shows its content. */
    fun loaded(server: ServerRule, page: BaseFragment) = server.waitFor { page.emptyLayout()?.stateText == null }
}
