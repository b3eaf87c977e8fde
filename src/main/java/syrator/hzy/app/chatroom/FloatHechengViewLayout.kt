/*
 * Inflates the tip layout into itself once, at construction, and keeps its bar, image and text
 * views. Callers get them through the getters without looking them up again.
 */
package syrator.hzy.app.chatroom

import android.app.Activity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import syrator.hzy.app.R

/**
 * The view FloatHechengTipUtil adds to the window: a bar with the sender's avatar and the
 * synthesis/redeem announcement text.
 */
class FloatHechengViewLayout(activity: Activity) : FrameLayout(activity) {
    private val floatLayout: LinearLayout
    private val floatImageView: ImageView
    private val floatContentText: TextView

    init {
        // With attachToRoot set to true, the inflated views become children of this FrameLayout,
        // so the findViewById calls below find them.
        LayoutInflater.from(activity).inflate(R.layout.chatroom_layout_float_hecheng_tip, this, true)
        floatLayout = findViewById(R.id.float_layout)
        floatImageView = findViewById(R.id.float_image_view)
        floatContentText = findViewById(R.id.float_content_text)
    }

    fun getFloatLayout(): LinearLayout = floatLayout

    fun getFloatImageView(): ImageView = floatImageView

    fun getFloatContentText(): TextView = floatContentText
}
