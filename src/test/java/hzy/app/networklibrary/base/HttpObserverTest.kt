package hzy.app.networklibrary.base

import hzy.app.networklibrary.R
import hzy.app.networklibrary.basbean.BasePageInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.setPhone
import hzy.app.networklibrary.util.setToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HttpObserverTest {
    @get:Rule
    val rule = ServerRule()

    private val activity = Robolectric.buildActivity(PageActivity::class.java).setup().get()

    private fun <T> call(observable: rx.Observable<BaseResponse<T>>) = rule.call(activity, observable)

    /**
     * The token is derived from the phone: "13800000001" gives "t-13800000001". The app sends the
     * stored token, and the server matches it against the user's token field, so both sides must
     * be set.
     */
    private fun loginAs(phone: String) {
        val user = rule.server.state().userByPhone(phone)
        setToken(activity, "t-$phone")
        user.token = "t-$phone"
        setPhone(activity, phone)
    }

    @Test
    fun successGivesTheDataOfTheLoggedInUser() {
        loginAs("13800000001")
        val (info, error) = call(BaseRequestUtil.httpApi.userInfo(0))
        assertNull(error)
        assertEquals("小林", info!!.nickname)
    }

    @Test
    fun aRefusedCallGivesTheServersMessage() {
        val (data, error) = call(BaseRequestUtil.httpApi.loginByPwdPhone("13800000001", "wrong-password", 1))
        assertNull(data)
        assertEquals("密码错误", error)
    }

    @Test
    fun anUnknownTokenEndsTheSessionWithTheServersMessage() {
        setToken(activity, "no-such-token")
        val (_, error) = call(BaseRequestUtil.httpApi.userInfo(0))
        assertEquals("登录已失效，请重新登录", error)
        assertEquals(error, activity.tokenInvalidMsg)
        assertEquals(error, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aCallThatNeedsRealNameAsksForItFirst() {
        loginAs("13800000002")
        val (_, error) = call(BaseRequestUtil.httpApi.tixianMmb(2, "10", "a@b.c", "阿青", "0", "", "", "", 1))
        assertEquals("请先完成实名认证", error)
        assertEquals(error, activity.renzhengMsg)
        // A balance still at 20.5 shows that the refused withdrawal took nothing from the account.
        assertEquals(20.5, rule.server.state().userByPhone("13800000002").availableMmb, 0.0)
    }

    @Test
    fun aBannedAccountGetsTheBanDialogAndNoCallback() {
        loginAs("13800000007")
        var called = false
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.userInfo(0), activity, activity,
            object : HttpObserver<PersonInfoBean>(activity) {
                override fun next(t: BaseResponse<PersonInfoBean>) {
                    called = true
                }

                override fun error(errorInfo: String?) {
                    called = true
                }
            })
        // A ban calls neither next nor error, so rule.call would only end at its 30 s limit.
        // Waiting for the page's ban record avoids that.
        rule.waitFor { activity.ban != null }
        assertEquals(listOf("账号已被封禁", "2099-12-31 23:59:59", "发布违规内容"), activity.ban)
        assertFalse(called)
    }

    @Test
    fun noServerGivesTheNetworkErrorText() {
        // With the server gone the connection fails, and the observer reports the app's socket
        // error string.
        rule.server.stop()
        val (_, error) = call(BaseRequestUtil.httpApi.userInfo(0))
        assertEquals(activity.getString(R.string.socket_exception_text), error)
    }

    @Test
    fun aPagedListComesPageByPageUntilTheLastOne() {
        loginAs("13800000001")
        val seen = ArrayList<Int>()
        var page = 0
        var last = false
        // Each call asks for the next page, counting from 0. The loop stops on the page the server
        // flags as last, and every page must report a total of 5.
        while (!last) {
            val (data, error) = call<BasePageInfoBean<PersonInfoBean>>(
                BaseRequestUtil.httpApi.careList(page++, 1, 1, 2, ""))
            assertNull(error)
            data!!.list.forEach { seen.add(it.id) }
            last = data.isIsLastPage
            assertEquals(5, data.total)
        }
        // The ids arriving in order with no repeats shows that no page overlaps or skips another.
        assertEquals(listOf(2, 3, 4, 5, 6), seen)
    }
}
