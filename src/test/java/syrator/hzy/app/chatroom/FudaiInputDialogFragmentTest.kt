package syrator.hzy.app.chatroom

import android.widget.EditText
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.ServerRule
import hzy.app.networklibrary.util.MinganciUtil
import hzy.app.networklibrary.view.TextViewApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import syrator.hzy.app.R
import syrator.hzy.app.login.LoginScreens.tap
import syrator.hzy.app.login.LoginScreens.toast

@RunWith(RobolectricTestRunner::class)
class FudaiInputDialogFragmentTest {
    @get:Rule
    val server = ServerRule()
    private lateinit var room: VoiceRoom

    @After
    fun close() = room.close()

    /** Job 82 (grab): the lucky bag shows its countdown and the condition to take part. */
    @Test
    fun aLuckyBagShowsItsCountdownAndCondition() {
        room = VoiceRoom(server, "13800000004")
        val bag = DataInfoBean().apply { type = 0; djs = 30; cytjType = 1; content = "好耶"; isWcTj = 0 }
        val grab = room.show(FudaiInputDialogFragment.newInstance(FudaiInputDialogFragment.ENTRY_TYPE_CHAKANFUDAI, bag))
        fun text(id: Int) = grab.requireView().findViewById<TextViewApp>(id).text.toString()
        assertEquals("抢福袋", text(R.id.title_tip_text))
        assertEquals("30秒", text(R.id.daojishi_tip_text_fudai))
        assertEquals("发送评论:好耶", text(R.id.canyutiaojian_tip_text))
        assertEquals("发送评论 参与抽奖", text(R.id.confirm_text))
    }

    /** Job 82 (send): a comment condition needs a password free of banned words before the bag is sent. */
    @Test
    fun sendingNeedsAPasswordWithoutBannedWords() {
        room = VoiceRoom(server, "13800000004")
        MinganciUtil.refreshMinganci(RuntimeEnvironment.getApplication())
        server.waitFor { MinganciUtil.isContainMinganci(RuntimeEnvironment.getApplication(), "赌博") }
        val send = room.show(FudaiInputDialogFragment.newInstance(FudaiInputDialogFragment.ENTRY_TYPE_FABU_FUDAI))
        var sent: String? = null
        send.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick(type: Int, content: String) {
                sent = content
            }
        }
        val view = send.requireView()
        tap(view.findViewById(R.id.fasong_pinglun_select_text))
        tap(view.findViewById(R.id.confirm_text))
        assertEquals("请输入口令内容", toast())
        view.findViewById<EditText>(R.id.content_edit).setText("一起赌博")
        tap(view.findViewById(R.id.confirm_text))
        assertEquals("含违禁内容请重新输入", toast())
        view.findViewById<EditText>(R.id.content_edit).setText("主播好")
        tap(view.findViewById(R.id.confirm_text))
        assertEquals("主播好", sent)
    }
}
