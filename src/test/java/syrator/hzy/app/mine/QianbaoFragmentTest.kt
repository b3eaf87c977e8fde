/*
 * Robolectric tests of the wallet screen against the server run by ServerRule. Each test logs in
 * user 1, opens the wallet from the drawer through openWallet, and checks both the balance on
 * screen and the server's record of the user. Withdrawals go through withdraw, which fills the
 * three fields and then taps the withdraw button. Recharges go through openRecharge, which first
 * installs the Alipay package and then taps the 300-coin package on the recharge page. Checks that
 * follow a server call first wait with server.waitFor, because replies reach the views later.
 */
package syrator.hzy.app.mine

import android.content.pm.PackageInfo
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.base.ServerRule
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.TextViewApp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import hzy.app.networklibrary.base.BaseRequestUtil
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import syrator.hzy.app.R
import syrator.hzy.app.common.ViewPagerListActivity

@RunWith(RobolectricTestRunner::class)
class QianbaoFragmentTest {
    @get:Rule
    val server = ServerRule()

    /**
     * Opens the drawer of the main screen and taps the wallet row. It returns the QianbaoFragment
     * hosted by the ViewPagerListActivity that the row starts. openDrawer, tap and hostedBy are
     * functions of this package.
     */
    private fun openWallet(): QianbaoFragment {
        val (main, drawer) = openDrawer(server)
        tap(drawer.mView.findViewById(R.id.qianbao_text))
        return hostedBy(main, ViewPagerListActivity::class.java, QianbaoFragment::class.java)
    }

    /**
     * Fills the amount, account and name fields, then taps withdraw. When only the amount is
     * filled, the app refuses on the device, as the second test shows, so a test that wants the
     * server's answer goes through here.
     */
    private fun withdraw(wallet: QianbaoFragment, price: String) {
        wallet.mView.findViewById<EditTextApp>(R.id.price_edit).setText(price)
        wallet.mView.findViewById<EditTextApp>(R.id.account_edit).setText("xiaolin@example.com")
        wallet.mView.findViewById<EditTextApp>(R.id.name_edit).setText("林小")
        tap(wallet.mView.findViewById(R.id.tixian_text))
    }

    @Test
    fun theWalletShowsTheBalanceAndAWithdrawalTakesFromIt() {
        val user = server.loginAs(1)
        val wallet = openWallet()
        val balance = wallet.mView.findViewById<TextViewApp>(R.id.yue_text)
        // User 1 starts with 500 on the server. The balance text only fills in after the wallet's
        // request returns, so the test waits for it before withdrawing.
        server.waitFor { balance.text.toString() == "500" }
        withdraw(wallet, "120")
        // 500 − 120 = 380, shown once the withdrawal's reply has reloaded the balance. The assert
        // after it checks that the server's own record fell by the same amount.
        server.waitFor { balance.text.toString() == "380" }
        assertEquals(380.0, user.availableMmb, 0.0)
    }

    @Test
    fun aWithdrawalAboveTheBalanceOrWithoutAnAccountIsRefused() {
        val user = server.loginAs(1)
        val wallet = openWallet()
        // Only the amount is set, so the app asks for the Alipay account. The toast is checked at
        // once, without waiting for the server.
        wallet.mView.findViewById<EditTextApp>(R.id.price_edit).setText("10")
        tap(wallet.mView.findViewById(R.id.tixian_text))
        assertEquals("请输入支付宝账号", ShadowToast.getTextOfLatestToast())
        // 600 is more than the 500 balance. The server refuses it with the 余额不足 toast, and the
        // balance stays at 500.
        withdraw(wallet, "600")
        server.waitFor { ShadowToast.getTextOfLatestToast() == "余额不足" }
        assertEquals(500.0, user.availableMmb, 0.0)
    }

    /** A package picked in 充值 becomes an order; Alipay (the app's stand-in) pays nothing. */
    @Test
    fun aRechargeThatAlipayDidNotPayLeavesTheBalance() {
        val user = server.loginAs(1)
        val (_, recharge) = openRecharge()
        // With no paid result from Alipay the app shows 支付失败. The order CZ1 created by tapping the
        // package keeps status 0 on the server.
        server.waitFor { ShadowToast.getTextOfLatestToast() == "支付失败" }
        assertEquals(500.0, user.availableMmb, 0.0)
        val (status, _) = server.call(recharge.mContext, BaseRequestUtil.httpApi.getOrderStatus("CZ1"))
        assertEquals(0, status)
    }

    /** Paid through Alipay (as a test sets it), the server holds the order paid and the balance rises. */
    @Test
    @Config(shadows = [PaidAlipay::class], instrumentedPackages = ["com.alipay.sdk.app"])
    fun aRechargePaidThroughAlipayRaisesTheBalance() {
        // The Config above applies PaidAlipay to the instrumented com.alipay.sdk.app package, so
        // the payment reports success for this test only.
        val user = server.loginAs(1)
        val (wallet, recharge) = openRecharge()
        // After a paid result the recharge page finishes. The server then holds 500 + 300 = 800,
        // and the wallet's text follows once it reloads.
        server.waitFor { recharge.mContext.isFinishing }
        assertEquals(800.0, user.availableMmb, 0.0)
        server.waitFor { wallet.mView.findViewById<TextViewApp>(R.id.yue_text).text.toString() == "800" }
        val (status, _) = server.call(wallet.mContext, BaseRequestUtil.httpApi.getOrderStatus("CZ1"))
        assertEquals(1, status)
    }

    /** 充值 of the wallet with Alipay installed: the second package (300 coins) tapped. */
    private fun openRecharge(): Pair<QianbaoFragment, ChongzhiJinbiFragment> {
        // Registers the Alipay app as installed in Robolectric's package manager before the wallet
        // opens, so the recharge flow sees it on this device.
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .installPackage(PackageInfo().apply { packageName = "com.eg.android.AlipayGphone" })
        val wallet = openWallet()
        tap(wallet.mView.findViewById(R.id.chongzhi_text))
        val recharge = hostedBy(wallet.requireActivity(), ViewPagerListActivity::class.java, ChongzhiJinbiFragment::class.java)
        val list = recharge.mView.findViewById<RecyclerView>(R.id.recycler_view)
        // The packages come from the server. Three are expected, and row 1, the second, must be
        // the 300-coin one.
        server.waitFor { list.adapter!!.itemCount == 3 }
        val row = rowOf(list, 1)
        assertEquals("300金币", row.findViewById<TextViewApp>(R.id.name_text).text.toString())
        // Tapping the package creates the order CZ1, which the callers then check on the server.
        tap(row)
        return wallet to recharge
    }
}
