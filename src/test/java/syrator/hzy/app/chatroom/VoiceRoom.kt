package syrator.hzy.app.chatroom

import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.DialogFragment
import hzy.app.networklibrary.base.ServerRule
import hzy.app.networklibrary.base.shownTexts
import hzy.app.networklibrary.view.xtablayout.XTabLayout
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import syrator.hzy.app.MainActivity
import syrator.hzy.app.R
import syrator.hzy.app.chatroom.VoiceScreens.itemOf
import syrator.hzy.app.chatroom.VoiceScreens.shownText
import syrator.hzy.app.login.LoginScreens
import syrator.hzy.app.login.LoginScreens.tap
import syrator.hzy.app.mine.InputPasswordRoomDialogFragment
import syrator.hzy.app.video.login
import syrator.hzy.app.websocket.WebSocketChatRoomUtilLts

/** A voice room screen, signed in; close() in @After. */
class VoiceRoom private constructor(private val controller: ActivityController<ChatRoomActivity>,
                                    private val main: ActivityController<MainActivity>?) {
    val activity: ChatRoomActivity = controller.get()

    /** The room as the room list opens it (ChatRoomActivity.newInstance's intent), signed in as phone. */
    constructor(server: ServerRule, phone: String, roomId: Int = 201) : this(open(server, phone, roomId), null)

    companion object {
        private fun open(server: ServerRule, phone: String, roomId: Int): ActivityController<ChatRoomActivity> {
            server.login(phone)
            val intent = Intent(RuntimeEnvironment.getApplication(), ChatRoomActivity::class.java)
                .putExtra("entryType", 0).putExtra("objectId", roomId).putExtra("chatRoomType", 0).putExtra("isSkipAct", 0)
            return Robolectric.buildActivity(ChatRoomActivity::class.java, intent).setup()
        }

        /**
         * The room as phone reaches it: the launcher, 语音, category tab, the tile titled title (and its password);
         * returned once it has its details and listens for pushes.
         */
        fun enter(server: ServerRule, phone: String, title: String, tab: Int = 0, password: String? = null): VoiceRoom {
            VoiceScreens.signIn(server, phone)
            val main = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup()
            tap(main.get().findViewById(R.id.tab_yuyin_text))
            return fromHome(server, main, title, tab, password)
        }

        /** From the home's 语音 tab: the category tab, the tile titled title (and its password); the room that opens. */
        private fun fromHome(server: ServerRule, main: ActivityController<MainActivity>, title: String, tab: Int, password: String?): VoiceRoom {
            val home = main.get()
            home.findViewById<XTabLayout>(R.id.tab_layout_room_tab).getTabAt(tab)!!.select()
            server.waitFor { home.shownText(title) != null }
            tap(itemOf(home.shownText(title)!!))
            if (password != null) {
                val ask = LoginScreens.waitForDialog(server, home, InputPasswordRoomDialogFragment::class.java)
                ask.mView!!.findViewById<hzy.app.networklibrary.view.codeview.VerificationCodeView>(R.id.code_view).editText.setText(password)
            }
            return started(server, main)
        }

        /** The room screen that the app started last, returned once it has its details and listens for pushes. */
        private fun started(server: ServerRule, main: ActivityController<MainActivity>?): VoiceRoom {
            val room = VoiceRoom(Robolectric.buildActivity(ChatRoomActivity::class.java,
                LoginScreens.waitForStart(server, ChatRoomActivity::class.java)).setup(), main)
            room.listening(server)
            return room
        }
    }

    /** Folded, this room's bubble on the home tapped: the room screen that opens. */
    fun backByBubble(server: ServerRule): VoiceRoom {
        tap(main!!.get().findViewById<View>(R.id.room_name_text_float).parent.parent as View)
        return started(server, main)
    }

    /** Folded, another room's tile tapped on the home's 语音 tab: the room screen that opens. */
    fun openAnother(server: ServerRule, title: String, tab: Int = 0): VoiceRoom = fromHome(server, main!!, title, tab, null)

    /** Folded: the bubble's ×. */
    fun closeBubble() = tap(main!!.get().findViewById(R.id.close_img_float))

    /** Folded: the home shown anew (as when a screen over it closes), which puts the bubble up again; the bubble's last line. */
    fun bubbleLine(): String {
        main!!.pause().resume()
        return main.get().findViewById<android.widget.TextView>(R.id.content_text_float).text.toString()
    }

    /**
     * This room started another: Android hands the intent to the room screen already open when the manifest gives it
     * the launch mode singleTask, else it starts a screen over it. The room screen that shows then, once it listens;
     * this one, when it has finished, ends.
     */
    fun switched(server: ServerRule): VoiceRoom {
        val intent = LoginScreens.waitForStart(server, ChatRoomActivity::class.java)
        val next = if (activity.packageManager.getActivityInfo(activity.componentName, 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            controller.newIntent(intent)
            started(server, main)
        } else {
            VoiceRoom(Robolectric.buildActivity(ChatRoomActivity::class.java, intent).setup(), main).apply { listening(server) }
        }
        if (activity.isFinishing) controller.pause().stop().destroy()
        return next
    }

    /** Waits until the room has its details and listens on the voice-room socket, so that a push finds it. */
    fun listening(server: ServerRule) = server.waitFor {
        activity.findViewById<android.widget.TextView>(R.id.room_title_text_room).text.isNotEmpty()
            && WebSocketChatRoomUtilLts.getInstance().client?.isOpen == true
    }

    /** Opens the room's menu (the more icon) and taps its action named name; the actions that the menu showed. */
    fun menu(server: ServerRule, name: String): List<String> {
        tap(activity.findViewById(R.id.more_img))
        server.waitFor { activity.shownText(name) != null }
        val shown = shownTexts(activity.findViewById(R.id.recycler_view_action_room))
        tap(itemOf(activity.shownText(name)!!))
        return shown
    }

    /** Shows dialog over the room as the room's controls do. */
    fun <T : DialogFragment> show(dialog: T): T {
        dialog.show(activity.supportFragmentManager, dialog.javaClass.name)
        activity.supportFragmentManager.executePendingTransactions()
        return dialog
    }

    /** Back: the room folds into its bubble, its screen ends and the home shows again. */
    fun fold() {
        activity.onBackPressed()
        controller.pause().stop().destroy()
        main?.pause()?.resume()
    }

    /** Leaves the screens and the room (a bubble too), and drops the room's socket, which the next test's room opens anew. */
    fun close() {
        if (!activity.isDestroyed) controller.pause().stop().destroy()
        main?.pause()?.stop()?.destroy()
        ChatRoomInstance.exitRoom(RuntimeEnvironment.getApplication())
        syrator.hzy.app.float_.FloatUtil.setChatRoomInfo(null)
        WebSocketChatRoomUtilLts.getInstance().closeConnect()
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
