package syrator.hzy.app.chatroom

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.DialogFragment
import hzy.app.networklibrary.base.ServerRule
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import syrator.hzy.app.R
import syrator.hzy.app.video.login
import syrator.hzy.app.websocket.WebSocketChatRoomUtilLts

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

    /** Waits until the room has its details and listens on the voice-room socket, so that a push finds it. */
    fun listening(server: ServerRule) = server.waitFor {
        activity.findViewById<android.widget.TextView>(R.id.room_title_text_room).text.isNotEmpty()
            && WebSocketChatRoomUtilLts.getInstance().client?.isOpen == true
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

/** Row i of list once it holds count rows; the list is laid out at a phone's size first, as a sheet whose height comes from the screen may have none here. */
fun row(server: ServerRule, list: () -> RecyclerView, count: Int, i: Int): View {
    server.waitFor { list().adapter?.itemCount == count }
    val spec = View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
    list().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), spec)
    list().layout(0, 0, 1080, 1920)
    return list().getChildAt(i)
}
