package syrator.hzy.app.gonghui

import hzy.app.networklibrary.base.ServerRule
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import syrator.hzy.app.common.ViewPagerActivity
import syrator.hzy.app.R
import syrator.hzy.app.mine.hostedBy
import syrator.hzy.app.mine.openMeTab
import syrator.hzy.app.mine.tap

/** The guild centre (ViewPagerActivity 47), opened by 家族中心 of the 我的 tab. */
fun ServerRule.openCentre(): ActivityController<ViewPagerActivity> {
    val (main, mine) = openMeTab(this)
    tap(mine.mView.findViewById(R.id.jiazuzhongxin_text))
    return Robolectric.buildActivity(ViewPagerActivity::class.java, shadowOf(main).nextStartedActivity).setup()
}

/** The centre once it shows the user's guild: it reopens itself when the guild it knew of changed. */
fun ServerRule.openCentreWithMyGuild(): GonghuiInfoMineFragment {
    val first = openCentre().get()
    waitFor { first.isFinishing }
    return hostedBy(first, ViewPagerActivity::class.java, GonghuiTabFragment::class.java).childFragmentManager
        .fragments.first { it is GonghuiInfoMineFragment } as GonghuiInfoMineFragment
}
