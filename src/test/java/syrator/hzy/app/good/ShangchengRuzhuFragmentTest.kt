package syrator.hzy.app.good

import android.widget.EditText
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.ServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import syrator.hzy.app.R
import syrator.hzy.app.common.ViewPagerActivity

/** The settle-in form (VPA 26). */
@RunWith(RobolectricTestRunner::class)
class ShangchengRuzhuFragmentTest {
    @get:Rule
    val server = ServerRule()

    private fun type(activity: ViewPagerActivity, id: Int, text: String) =
        activity.findViewById<EditText>(id).setText(text)

    /** What the stand-in holds of the user's shop (asked from a screen still open). */
    private fun myShop() = server.call(Mall.host(), BaseRequestUtil.httpApiGood.getShopInfoMine()).first?.userShopInfo

    /**
     * 小林's application without a shop name is refused and the form stays; with company, legal
     * representative and shop name it is sent and waits for review.
     */
    @Test
    fun applyingToOpenAShop() {
        val activity = Shop.fromDrawer(server, R.id.shangcheng_ruzhu_text, userId = 1)
        Shop.loaded(server, Shop.page(activity))
        type(activity, R.id.gongsi_mingcheng_edit, "林记果园")
        Mall.click(activity.findViewById(R.id.confirm_text))
        server.waitFor { ShadowToast.getTextOfLatestToast() == "请输入店铺名称" }
        assertFalse(activity.isFinishing)
        assertEquals(null, myShop())
        type(activity, R.id.tongyi_xinyong_daima_edit, "91330100MA00000009")
        type(activity, R.id.lianxiren_edit, "林小")
        type(activity, R.id.shenfenzhenghao_edit, "330106199201010011")
        type(activity, R.id.dianpumingcheng_edit, "林记鲜果")
        Mall.click(activity.findViewById(R.id.confirm_text))
        server.waitFor { activity.isFinishing }
        val shop = myShop()!!
        assertEquals(listOf("林记鲜果", "林记果园", "林小"), listOf(shop.shopName, shop.companyName, shop.legalRepresentative))
        assertEquals(0, shop.shopStatus)
    }
}
