/*
 * Signs in as the shop owner through Shop.open with code 33 and opens the legal representative
 * page and the edit page from the info screen. It then renames the shop and checks the new name on
 * the server, not on screen.
 */
package syrator.hzy.app.good

import android.widget.EditText
import android.widget.TextView
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.ServerRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import syrator.hzy.app.R
import syrator.hzy.app.common.ViewPagerActivity

/** Shop info (VPA 33) of 橙子小店. */
@RunWith(RobolectricTestRunner::class)
class ShopInfoShopFragmentTest {
    @get:Rule
    val server = ServerRule()

    /** The legal representative page shows the application's data; the shop's name is changed. */
    @Test
    fun legalRepresentativeAndANewName() {
        val info = Shop.open(server, 33)
        server.waitFor { info.findViewById<TextView>(R.id.shop_name_text).text.toString() == "橙子小店" }
        Mall.click(info.findViewById(R.id.fading_dbr_xx_layout))
        // Both pages are started by taps on the info screen, so the info activity is what each
        // Mall.next call is given. The legal page is only checked for the contact 陈橙.
        val legal = Mall.next(info, ViewPagerActivity::class.java)
        server.waitFor { legal.findViewById<TextView>(R.id.lianxiren_edit).text.toString() == "陈橙" }
        Mall.click(info.findViewById(R.id.update_shop_info_layout))
        val edit = Mall.next(info, ViewPagerActivity::class.java)
        val name = edit.findViewById<EditText>(R.id.dianpumingcheng_edit)
        server.waitFor { name.text.toString() == "橙子小店" }
        name.setText("橙子鲜果铺")
        Mall.click(edit.findViewById(R.id.confirm_text))
        server.waitFor { edit.isFinishing }
        // The rename is read back from the server with getShopInfoMine, so the check does not rest
        // on the info screen refreshing its text.
        assertEquals("橙子鲜果铺", server.call(info, BaseRequestUtil.httpApiGood.getShopInfoMine()).first!!.userShopInfo.shopName)
    }
}
