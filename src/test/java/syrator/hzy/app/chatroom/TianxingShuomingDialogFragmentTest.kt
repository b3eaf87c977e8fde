package syrator.hzy.app.chatroom

import hzy.app.networklibrary.base.ServerRule
import hzy.app.networklibrary.view.TextViewApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import syrator.hzy.app.R

@RunWith(RobolectricTestRunner::class)
class TianxingShuomingDialogFragmentTest {
    @get:Rule
    val server = ServerRule()
    private lateinit var room: VoiceRoom

    @After
    fun close() = room.close()

    /** Job 84: the star-gift sheet counts what the member collected and how often a synthesis is possible. */
    @Test
    fun theSheetCountsTheCollectedStarGifts() {
        room = VoiceRoom(server, "13800000004")
        val sheet = room.show(TianxingShuomingDialogFragment.newInstance())
        fun text(id: Int) = sheet.requireView().findViewById<TextViewApp>(id).text.toString()
        server.waitFor { text(R.id.shouji_liwu_num_text) == "已收集3个天星礼物" }
        assertEquals("您已合成的次数：0", text(R.id.yihecheng_cishu_text))
        // One of the three star gifts is still missing, so none can be synthesised.
        assertEquals("可合成次数：0", text(R.id.kehecheng_cishu_text))
        assertEquals(3, sheet.mList.size)
    }
}
