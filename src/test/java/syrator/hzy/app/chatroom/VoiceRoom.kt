package syrator.hzy.app.chatroom

import android.content.Intent
import androidx.fragment.app.DialogFragment
import hzy.app.networklibrary.base.ServerRule
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import syrator.hzy.app.video.login

/** A voice room as the room list opens it (ChatRoomActivity.newInstance's intent), signed in as phone; close() in @After. */
class VoiceRoom(server: ServerRule, phone: String, roomId: Int = 201) {
    private val controller: ActivityController<ChatRoomActivity>
    val activity: ChatRoomActivity

    init {
        server.login(phone)
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatRoomActivity::class.java)
            .putExtra("entryType", 0).putExtra("objectId", roomId).putExtra("chatRoomType", 0).putExtra("isSkipAct", 0)
        controller = Robolectric.buildActivity(ChatRoomActivity::class.java, intent).setup()
        activity = controller.get()
    }

    /** Shows dialog over the room as the room's controls do. */
    fun <T : DialogFragment> show(dialog: T): T {
        dialog.show(activity.supportFragmentManager, dialog.javaClass.name)
        activity.supportFragmentManager.executePendingTransactions()
        return dialog
    }

    fun close() {
        controller.pause().stop().destroy()
    }
}
