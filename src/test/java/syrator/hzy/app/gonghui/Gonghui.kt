package syrator.hzy.app.gonghui

import hzy.app.networklibrary.base.ServerRule
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import syrator.hzy.app.common.ViewPagerActivity
import syrator.hzy.app.mine.hostedBy

/** The guild centre (ViewPagerActivity 47) as the me page's 家族中心 opens it. */
fun ServerRule.openCentre(): ActivityController<ViewPagerActivity> {
    val app = RuntimeEnvironment.getApplication()
    ViewPagerActivity.newInstance(app, 47)
    return Robolectric.buildActivity(ViewPagerActivity::class.java, shadowOf(app).nextStartedActivity).setup()
}

/** The centre once it shows the user's guild: it reopens itself when the guild it knew of changed. */
fun ServerRule.openCentreWithMyGuild(): GonghuiInfoMineFragment {
    val first = openCentre().get()
    waitFor { first.isFinishing }
    return hostedBy(first, ViewPagerActivity::class.java, GonghuiTabFragment::class.java).childFragmentManager
        .fragments.first { it is GonghuiInfoMineFragment } as GonghuiInfoMineFragment
}
