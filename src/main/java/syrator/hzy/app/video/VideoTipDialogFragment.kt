/*
 * Builds a centered tip dialog from values that newInstance packs into its arguments and initView
 * reads back, so the texts survive the fragment being recreated. onStart sets the width every time
 * the dialog starts. Each button notifies mOnDismissListener before dismissing, so the listener
 * must be set before the user can tap.
 */
package syrator.hzy.app.video

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import syrator.hzy.app.R

import hzy.app.networklibrary.util.AppUtil

/**
 * A tip with a title, a text and two buttons over the video screens: confirm reaches
 * mOnDismissListener.onConfirmClick(), cancel onDismissClick().
 */
class VideoTipDialogFragment : VideoBaseDialogFragment() {

    companion object {
        fun newInstance(content: String, title: String = "", titleColor: Int = 0, isShowAlpha: Boolean = true,
                        isCancel: Boolean = true, confirmStr: String = "", cancelStr: String = ""): VideoTipDialogFragment {
            val fragment = VideoTipDialogFragment()
            fragment.arguments = Bundle().apply {
                putString("content", content)
                putString("title", title)
                putInt("titleColor", titleColor)
                putBoolean("isShowAlpha", isShowAlpha)
                putBoolean("isCancel", isCancel)
                putString("confirmStr", confirmStr)
                putString("cancelStr", cancelStr)
            }
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.video_fragment_dialog_tip

    override fun onStart() {
        super.onStart()
        // The width is four fifths of the display width, so a 1080 px wide screen gives an 864 px
        // dialog.
        setDialogPosition(Gravity.CENTER, AppUtil.getDisplayW() * 4 / 5)
    }

    override fun initView(mView: View) {
        val args = arguments ?: Bundle()
        // The isShowAlpha argument is inverted into isClearAlpha, so the default of true leaves
        // isClearAlpha false.
        isClearAlpha = !args.getBoolean("isShowAlpha", true)
        isCancelable = args.getBoolean("isCancel", true)
        mView.findViewById<TextView>(R.id.title_text_tip).apply {
            val title = args.getString("title").orEmpty()
            text = title
            visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
            val color = args.getInt("titleColor")
            // titleColor is used as a color resource id, and 0 keeps whatever color the layout
            // gives the title.
            if (color != 0) setTextColor(ContextCompat.getColor(mView.context, color))
        }
        mView.findViewById<TextView>(R.id.content_text_tip).text = args.getString("content").orEmpty()
        mView.findViewById<TextView>(R.id.confirm_text_tip).apply {
            // An empty or missing confirmStr falls back to the string resource; the cancel button
            // does the same below.
            text = args.getString("confirmStr").orEmpty().ifEmpty { getString(R.string.queding_tip_str) }
            setOnClickListener {
                // Only confirm ignores fast repeat taps; cancel has no such guard.
                if (AppUtil.isFastClick()) return@setOnClickListener
                mOnDismissListener?.onConfirmClick()
                dismiss()
            }
        }
        mView.findViewById<TextView>(R.id.cancel_text_tip).apply {
            text = args.getString("cancelStr").orEmpty().ifEmpty { getString(R.string.quxiao_str) }
            setOnClickListener {
                mOnDismissListener?.onDismissClick()
                dismiss()
            }
        }
    }
}
