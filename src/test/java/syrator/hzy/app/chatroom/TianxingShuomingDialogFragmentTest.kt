package syrator.hzy.app.chatroom

import hzy.app.networklibrary.base.ServerRule
import hzy.app.networklibrary.view.TextViewApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import syrator.hzy.app.R
import syrator.hzy.app.login.LoginScreens.tap
import syrator.hzy.app.login.LoginScreens.toast
import syrator.hzy.app.login.LoginScreens.waitForDialog
import syrator.hzy.app.login.LoginScreens.waitForToast

@RunWith(RobolectricTestRunner::class)
class TianxingShuomingDialogFragmentTest {
    @get:Rule
    val server = ServerRule()
    private lateinit var room: VoiceRoom

    @After
    fun close() = room.close()

    /** The star-gift sheet as phone opens it from the room's menu, after sending each of stars to 阿青 there. */
    private fun sheet(phone: String, vararg stars: String): TianxingShuomingDialogFragment {
        room = VoiceRoom.enter(server, phone, "阿青的语音派对")
        VoiceScreens.enterAs(server, "13800000002", 201)
        for ((i, star) in stars.withIndex()) {
            VoiceScreens.sendGift(server, VoiceScreens.giftDialogFor(server, room.activity, "阿青"), star)
            server.waitFor { server.server.state().userByPhone(phone).availableMmb == 500.0 - 10 * (i + 1) }
        }
        room.menu(server, "天星")
        return waitForDialog(server, room.activity, TianxingShuomingDialogFragment::class.java)
    }

    private fun TianxingShuomingDialogFragment.text(id: Int) = requireView().findViewById<TextViewApp>(id).text.toString()

    /**
     * 小林 sends each star gift in the room through its gift sheet and so collects the set: one synthesis,
     * which gives one gift redemption; the redemption opens the blind box.
     */
    @Test
    fun aSetSentInTheRoomIsSynthesisedAndRedeemedForAGift() {
        val sheet = sheet("13800000001", "天秤星", "天蝎星", "射手星")
        server.waitFor { sheet.text(R.id.shouji_liwu_num_text) == "已收集3个天星礼物" }
        assertEquals("可合成次数：1", sheet.text(R.id.kehecheng_cishu_text))
        tap(sheet.requireView().findViewById(R.id.kaishi_hecheng_layout))
        waitForToast(server, "合成成功")
        server.waitFor { sheet.text(R.id.shouji_liwu_num_text) == "已收集0个天星礼物" }
        assertEquals("您已合成的次数：1", sheet.text(R.id.yihecheng_cishu_text))
        assertEquals("可合成次数：0", sheet.text(R.id.kehecheng_cishu_text))
        assertEquals("剩余1次兑换礼品次数", sheet.text(R.id.manghe_cishu_text))

        tap(sheet.requireView().findViewById(R.id.duihuan_lipin_layout))
        server.waitFor { toast()?.startsWith("恭喜获得") == true }
        assertTrue(toast(), toast() == "恭喜获得星光手链" || toast() == "恭喜获得流星头像框")
        server.waitFor { sheet.text(R.id.manghe_cishu_text) == "剩余0次兑换礼品次数" }
    }

    /** With one star gift missing nothing is synthesised, and without a synthesis there is nothing to redeem. */
    @Test
    fun anIncompleteSetIsNeitherSynthesisedNorRedeemed() {
        val sheet = sheet("13800000004")
        server.waitFor { sheet.text(R.id.shouji_liwu_num_text) == "已收集3个天星礼物" }
        assertEquals("可合成次数：0", sheet.text(R.id.kehecheng_cishu_text))
        tap(sheet.requireView().findViewById(R.id.kaishi_hecheng_layout))
        waitForToast(server, "天星礼物未集齐，不能合成")
        tap(sheet.requireView().findViewById(R.id.duihuan_lipin_layout))
        waitForToast(server, "没有兑换礼品次数")
        assertEquals("您已合成的次数：0", sheet.text(R.id.yihecheng_cishu_text))
    }
}
