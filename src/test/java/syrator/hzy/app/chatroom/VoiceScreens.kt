package syrator.hzy.app.chatroom

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.base.ServerRule
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import syrator.hzy.app.MainActivity
import syrator.hzy.app.R
import syrator.hzy.app.custom.SendGiftDialogFragment
import syrator.hzy.app.login.LoginScreens
import syrator.hzy.app.login.LoginScreens.tap
import syrator.hzy.app.mine.Account

/** What the voice-room tests share: a signed-in user with the microphone granted, and the texts on screen. */
object VoiceScreens {

    fun signIn(server: ServerRule, phone: String) {
        Account.logIn(server, RuntimeEnvironment.getApplication(), phone)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
    }

    /** The room screen as ChatRoomActivity.newInstance starts it. */
    fun openRoom(roomId: Int): ActivityController<ChatRoomActivity> =
            Robolectric.buildActivity(ChatRoomActivity::class.java,
                    Intent(RuntimeEnvironment.getApplication(), ChatRoomActivity::class.java).putExtra("objectId", roomId)).setup()

    /** The shown text view with exactly this text, or null. */
    fun Activity.shownText(text: String): TextView? {
        fun walk(v: View): TextView? {
            if (!v.isShown) return null
            if (v is TextView && v.text.toString() == text) return v
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))?.let { return it }
            return null
        }
        return walk(window.decorView)
    }

    /** The text view below root with exactly this text (shown or not: dialogs have windows of their own), or null. */
    fun View.textView(text: String): TextView? {
        if (this is TextView && this.text.toString() == text) return this
        if (this is android.view.ViewGroup) for (i in 0 until childCount) getChildAt(i).textView(text)?.let { return it }
        return null
    }

    /** A call of another user's app (path below syrator/, a JSON body for a POST); the answer's text. */
    fun callAs(server: ServerRule, phone: String, path: String, json: String? = null): String {
        val user = server.server.state().userByPhone(phone)
        user.token = "t-$phone"
        val connection = java.net.URL("${server.server.url()}syrator/$path").openConnection() as java.net.HttpURLConnection
        connection.setRequestProperty("token_syrator", user.token)
        if (json != null) {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(json.toByteArray()) }
        }
        check(connection.responseCode == 200)
        return connection.inputStream.use { String(it.readBytes()) }
    }

    /** Another user enters the room, as their app does when it opens the room (its details). */
    fun enterAs(server: ServerRule, phone: String, roomId: Int) {
        callAs(server, phone, "app/api/chatRoom/getChatRoomDetails/v1_0_0?chatRoomId=$roomId")
    }

    /** The list item (a child of a RecyclerView) that holds the view. */
    fun itemOf(view: View): View {
        var v = view
        while (v.parent !is RecyclerView) v = v.parent as View
        return v
    }

    /** From the online list to a user's card. */
    fun cardOf(server: ServerRule, activity: ChatRoomActivity, name: String): ChatRoomUserInfoDialogFragment {
        tap(activity.findViewById(R.id.online_num_text))
        val list = LoginScreens.waitForDialog(server, activity, ChatRoomPersonListDialogFragment::class.java)
        server.waitFor { list.mView!!.textView(name) != null }
        tap(itemOf(list.mView!!.textView(name)!!))
        return shownCard(server, activity, name)
    }

    fun shownCard(server: ServerRule, activity: ChatRoomActivity, name: String): ChatRoomUserInfoDialogFragment {
        val card = LoginScreens.waitForDialog(server, activity, ChatRoomUserInfoDialogFragment::class.java)
        server.waitFor { card.mView?.textView(name) != null }
        return card
    }

    /** A card's 送礼物 button: the gift dialog for that user. */
    fun giftDialogFor(server: ServerRule, activity: ChatRoomActivity, name: String): SendGiftDialogFragment {
        tap(cardOf(server, activity, name).mView!!.findViewById(R.id.songliwu_layout))
        return LoginScreens.waitForDialog(server, activity, SendGiftDialogFragment::class.java)
    }

    /** Taps the gift's cell, then its send button; the grid may bind the gift to another cell on the tap. */
    fun sendGift(server: ServerRule, dialog: SendGiftDialogFragment, gift: String) {
        fun item() = dialog.mView!!.textView(gift)?.let { itemOf(it) }
        server.waitFor { item() != null }
        tap(item()!!)
        server.waitFor { item()?.findViewById<View>(R.id.gift_songchu_select)?.visibility == View.VISIBLE }
        tap(item()!!.findViewById(R.id.gift_songchu_select))
    }

    /** The category tab of each seed room in the 语音 tab (0 直播, 1 交友, 2 相亲, 3 点唱, 4 陪玩) and its title. */
    private val tiles = mapOf(201 to (0 to "阿青的语音派对"), 203 to (3 to "米粒点唱台"))

    /**
     * A room as a person reaches it, signed in as phone: the launcher's MainActivity, 语音, the room's category
     * tab, its tile. The home screen and the room.
     */
    fun fromLauncher(server: ServerRule, phone: String, roomId: Int): Pair<ActivityController<MainActivity>, ActivityController<ChatRoomActivity>> {
        signIn(server, phone)
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val main = Robolectric.buildActivity(MainActivity::class.java, launch).setup()
        val home = main.get()
        tap(home.findViewById(R.id.tab_yuyin_text))
        val (tab, title) = tiles.getValue(roomId)
        home.findViewById<hzy.app.networklibrary.view.xtablayout.XTabLayout>(R.id.tab_layout_room_tab).getTabAt(tab)!!.select()
        server.waitFor { home.shownText(title) != null }
        tap(itemOf(home.shownText(title)!!))
        val intent = LoginScreens.waitForStart(server, ChatRoomActivity::class.java)
        return main to Robolectric.buildActivity(ChatRoomActivity::class.java, intent).setup()
    }
}
