package syrator.hzy.app.zhibo

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.base.ServerRule
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * count people with a SIM in their phone (139000001xx) sign in by one-key login and enter roomId (a live room, or a
 * voice room when voice), each from their own app; their names.
 */
internal fun ServerRule.othersEnter(roomId: String, count: Int, voice: Boolean = false): List<String> {
    val http = java.net.http.HttpClient.newHttpClient()
    fun post(path: String, form: String, token: String = ""): com.google.gson.JsonObject {
        val request = java.net.http.HttpRequest.newBuilder(java.net.URI.create(server.url() + "syrator/" + path))
            .header("Content-Type", "application/x-www-form-urlencoded").header("token_syrator", token)
            .POST(java.net.http.HttpRequest.BodyPublishers.ofString(form)).build()
        val answer = com.google.gson.JsonParser.parseString(http.send(request, java.net.http.HttpResponse.BodyHandlers.ofString()).body()).asJsonObject
        check(answer.get("status").asInt == 200) { answer.toString() }
        return answer
    }
    return (1..count).map {
        val phone = "139000001%02d".format(it)
        val user = post("user/aliLogin", "token=sim:$phone").getAsJsonObject("data")
        if (voice) syrator.hzy.app.chatroom.VoiceScreens.enterAs(this, phone, roomId.toInt())
        else post("liveroom/getLive", "roomId=$roomId", user.get("token").asString)
        user.get("nickname").asString
    }
}

/** A frame of the screen passes. */
internal fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))

/** The names (nameId) in list's rows, from the top to the end, as a person scrolling through it reads them; the list is back at its top after. */
internal fun listedNames(list: RecyclerView, nameId: Int): List<String> {
    val names = java.util.TreeMap<Int, String>()
    for (i in 0 until list.adapter!!.itemCount) {
        list.scrollToPosition(i)
        frame()
        for (c in 0 until list.childCount) {
            val row = list.getChildAt(c)
            row.findViewById<TextView>(nameId)?.let { names[list.getChildAdapterPosition(row)] = it.text.toString() }
        }
    }
    list.scrollToPosition(0)
    frame()
    return names.values.toList()
}

/** At the end of list, a finger drags its refresh layout srl up, as a person asks for more; returns once more rows came. */
internal fun ServerRule.dragUpForMore(srl: View, list: RecyclerView) {
    val before = list.adapter!!.itemCount
    list.scrollToPosition(before - 1)
    repeat(100) { frame() }
    drag(srl, srl.height * 4 / 5, -srl.height / 30)
    waitFor { frame(); list.adapter!!.itemCount > before }
}

/** A finger drags the refresh layout srl down from near its top, twice its height, and lets go, as a person asks for a reload. */
internal fun pullDown(srl: View) = drag(srl, srl.height / 10, srl.height / 10)

/** A finger on srl at y = from moves twenty times by step and lets go. */
internal fun drag(srl: View, from: Int, step: Int) {
    val start = SystemClock.uptimeMillis()
    fun touch(action: Int, y: Int, at: Long) = srl.dispatchTouchEvent(MotionEvent.obtain(start, start + at, action, 100f, y.toFloat(), 0))
    touch(MotionEvent.ACTION_DOWN, from, 0)
    (1..20).forEach { touch(MotionEvent.ACTION_MOVE, from + it * step, it * 10L) }
    touch(MotionEvent.ACTION_UP, from + 20 * step, 210)
}

/** The names of the givers in a PK row of screen (recycler_view_pk_left or _right), once it shows each with its rank. */
internal fun pkGivers(screen: android.app.Activity, row: Int): List<String> {
    val list = screen.findViewById<RecyclerView>(row)
    val givers = (list.adapter as hzy.app.networklibrary.adapter.BaseRecyclerAdapter<*>).dataList.map { (it as hzy.app.networklibrary.basbean.PersonInfoBean).nickname }
    val ranks = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(syrator.hzy.app.R.id.position_text_zhibo_person_pk).text.toString() }
    return if (list.isShown && ranks == givers.indices.map { "${it + 1}" }) givers else emptyList()
}
