package syrator.hzy.app.zhibo.tiezhi

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * One sticker laid over the live preview; ZhiboActivityCustom moves it with its touch listeners.
 */
class TiezhiView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
