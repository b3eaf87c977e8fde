package syrator.hzy.app.chatcall

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import syrator.hzy.app.R

import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp

/**
 * The call the user minimised (the call screen's "switch to floating window"): the other person
 * with the call type, call id and elapsed time, and a small card over the current screen that leads
 * back into the call.
 */
object FloatChatCallUtil {

    private var callPersonInfo: PersonInfoBean? = null
    private var floatView: View? = null

    /** Null means no call is minimised. */
    fun setCallPersonInfo(info: PersonInfoBean?) {
        callPersonInfo = info
    }

    /** Shows the card of the minimised call over the activity; nothing when none is minimised. */
    fun startFloatView(activity: Activity) {
        stopFloatView()
        val info = callPersonInfo ?: return
        if (activity.isFinishing || activity is ChatCallInfoActivity) {
            return
        }
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val view = LayoutInflater.from(activity).inflate(R.layout.chatcall_float_view_call, content, false)
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.END or Gravity.TOP
        params.topMargin = (activity.resources.displayMetrics.density * 120).toInt()
        view.findViewById<CircleImageView>(R.id.header_icon_float).setCircleImageUrl(info.headIcon)
        view.findViewById<TextViewApp>(R.id.name_text_float).text = info.nickname
        val minutes = info.timeTotal / 60
        val seconds = info.timeTotal % 60
        view.findViewById<TextViewApp>(R.id.time_text_float).text =
            String.format("%s %02d:%02d", activity.getString(if (info.entryType == 0 || info.entryType == 1) R.string.room_yuyin_tonghua else R.string.room_shipin_tonghua), minutes, seconds)
        view.setOnClickListener {
            if (activity is BaseActivity) {
                // Back into the call: the screen is told it comes from the floating window.
                ChatCallInfoActivity.newInstance(
                    activity, info.userId, info, info.entryType, info.communicateTelephoneId, 1
                )
            }
        }
        content.addView(view, params)
        floatView = view
    }

    fun stopFloatView() {
        val view = floatView
        floatView = null
        (view?.parent as? ViewGroup)?.removeView(view)
    }
}
