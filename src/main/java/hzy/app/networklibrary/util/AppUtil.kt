package hzy.app.networklibrary.util

import android.app.ActivityManager
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.SystemClock
import android.provider.Settings
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.text.method.LinkMovementMethod
import android.text.style.CharacterStyle
import android.text.style.ClickableSpan
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.text.style.UpdateAppearance
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.opensource.svgaplayer.SVGAImageView
import hzy.app.networklibrary.R
import hzy.app.networklibrary.base.App
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.ChatInfoExtBean
import hzy.app.networklibrary.basbean.ClickLinkTextViewEvent
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.LoginInfoBean
import hzy.app.networklibrary.basbean.OrderPingjiaBean
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.UUID

/**
 * Small helpers of the app's screens: sizes, clicks, the keyboard, text.
 */
object AppUtil {
    private var lastClickTime = 0L

    /** A nickname longer than this is cut, with an ellipsis, in the room's entry notices. */
    private const val NICKNAME_MAX_LENGTH = 8

    /** Runs of this many digits or more are marked in a text that must not carry numbers (phone, QQ...). */
    private const val LIANXU_NUM_LIMIT = 5

    /**
     * The app's JSON: no HTML escaping, and fields holding on-screen objects (drawables, bitmaps, views, timers)
     * are neither written nor read, as they are no data.
     */
    private val gson: Gson = GsonBuilder()
        .disableHtmlEscaping()
        .setExclusionStrategies(object : ExclusionStrategy {
            override fun shouldSkipField(f: FieldAttributes): Boolean = shouldSkipClass(f.declaredClass)

            override fun shouldSkipClass(clazz: Class<*>): Boolean =
                Drawable::class.java.isAssignableFrom(clazz) || Bitmap::class.java.isAssignableFrom(clazz) ||
                    View::class.java.isAssignableFrom(clazz) || Context::class.java.isAssignableFrom(clazz) ||
                    ExecutorObjInstance::class.java.isAssignableFrom(clazz)
        })
        .create()

    /** The screen's size in pixels. */
    @get:JvmName("displayWValue")
    val displayW: Int
        get() = Resources.getSystem().displayMetrics.widthPixels

    @get:JvmName("displayHValue")
    val displayH: Int
        get() = Resources.getSystem().displayMetrics.heightPixels

    @JvmStatic
    fun getDisplayW(): Int = displayW

    @JvmStatic
    fun getDisplayH(): Int = displayH

    /**
     * The height left to a page drawn under the status bar: the whole screen (navigation bar included when the
     * device reports it) less the status bar. Bottom sheets take it as their full height.
     */
    @get:JvmName("realFullScreenContentHeightValue")
    val realFullScreenContentHeight: Int
        get() {
            val context = App.instance()
            var screenHeight = displayH
            val windowManager = context?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
            if (windowManager != null) {
                val metrics = android.util.DisplayMetrics()
                @Suppress("DEPRECATION")
                windowManager.defaultDisplay.getRealMetrics(metrics)
                if (metrics.heightPixels > 0) {
                    screenHeight = metrics.heightPixels
                }
            }
            val statusHeight = if (context == null) 0 else getStatusHeight(context)
            return screenHeight - statusHeight
        }

    @JvmStatic
    fun getRealFullScreenContentHeight(): Int = realFullScreenContentHeight

    /** The soft keyboard's height as last measured (see KeyboardHeightProvider), 0 before that. */
    val keyBoardHeight: Int
        get() = App.instance()?.let { getKeyBoardHeight(it) } ?: 0

    /** The membership configuration of the live room, as last fetched. */
    @JvmStatic
    var huiyuan: hzy.app.networklibrary.basbean.KindInfoBean? = null

    @JvmStatic
    fun dp2px(dpValue: Float): Int = (dpValue * App.instance().resources.displayMetrics.density + 0.5f).toInt()

    /** true for a tap that follows the previous one within 500 ms: the screens ignore it. */
    @get:JvmName("isFastClickValue")
    val isFastClick: Boolean
        get() = isFastClick()

    @JvmStatic
    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        val isFast = now - lastClickTime < 500
        if (!isFast) {
            lastClickTime = now
        }
        return isFast
    }

    /** Closes the soft keyboard of the activity. */
    @JvmStatic
    fun hideInput(context: Context?) {
        val view = (context as? Activity)?.currentFocus ?: return
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** The photo addresses of a comma separated list, blanks left out. */
    @JvmStatic
    fun getPhotoRealList(picture: String?): ArrayList<String> =
        ArrayList(picture.orEmpty().split(",").map { it.trim() }.filter { it.isNotEmpty() })

    /** The text with its \uXXXX escapes turned back into characters ("" for null). */
    @JvmStatic
    fun decode(text: String?): String {
        if (text == null) {
            return ""
        }
        val out = StringBuilder(text.length)
        var i = 0
        while (i < text.length) {
            val c = text[i]
            if (c == '\\' && i + 5 < text.length && text[i + 1] == 'u') {
                val hex = text.substring(i + 2, i + 6)
                val code = hex.toIntOrNull(16)
                if (code != null) {
                    out.append(code.toChar())
                    i += 6
                    continue
                }
            }
            out.append(c)
            i++
        }
        return out.toString()
    }

    /** Whether a service of this app with that class name runs now. */
    @Suppress("DEPRECATION")
    fun isServiceRunning(context: Context, className: String): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return manager.getRunningServices(Int.MAX_VALUE).any { it.service.className == className }
    }

    /* ---------------------------------------------------------------- prices and numbers */

    /** The currency sign put before prices. */
    @get:JvmName("RMBTipValue")
    val RMBTip: String
        get() = "¥"

    @JvmStatic
    fun getRMBTip(): String = RMBTip

    /**
     * An amount with at most two decimals and no trailing zeros: 59.99 → "59.99", 98.0 → "98", 2.50 → "2.5"
     * (null as 0).
     */
    @JvmStatic
    fun formatPrice(price: Number?): String {
        val value = price?.toDouble() ?: 0.0
        if (value.isNaN() || value.isInfinite()) {
            return "0"
        }
        return BigDecimal(value.toString()).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
    }

    /** formatPrice with the currency sign: "¥59.99". */
    @JvmStatic
    fun formatPriceWithRmb(price: Number?): String = RMBTip + formatPrice(price)

    /**
     * A count as people read it: below ten thousand as it is, then in 万 (ten thousands) and 亿 (hundred
     * millions) with one decimal, e.g. 12345 → "1.2万".
     */
    @JvmStatic
    fun getFormatNumber(number: Number?): String {
        val value = number?.toDouble() ?: 0.0
        val context = App.instance()
        return when {
            Math.abs(value) >= 100000000 -> oneDecimal(value / 100000000) + context.getString(R.string.number_yi_str)
            Math.abs(value) >= 10000 -> oneDecimal(value / 10000) + context.getString(R.string.number_wan_str)
            else -> formatPrice(value)
        }
    }

    private fun oneDecimal(value: Double): String {
        val format = DecimalFormat("0.#", DecimalFormatSymbols(Locale.US))
        format.roundingMode = RoundingMode.DOWN
        return format.format(value)
    }

    /** The placeholder character that an image (an icon in a text) takes the place of. */
    @JvmStatic
    fun getBlankTip(): String = " "

    /** The nickname cut to a few characters with an ellipsis, for one-line notices ("" for null). */
    @JvmStatic
    fun subNickname(nickname: String?): String {
        val name = nickname.orEmpty()
        return if (name.length > NICKNAME_MAX_LENGTH) name.substring(0, NICKNAME_MAX_LENGTH) + "…" else name
    }

    /**
     * Whether the edit holds a number (more than 0 unless isAllowZero). When it doesn't and tipMsg is not empty,
     * tipMsg is shown as a toast.
     */
    @JvmStatic
    fun getContentIsNumber(context: Context, editText: EditText?, tipMsg: String?, isAllowZero: Boolean): Boolean {
        val value = editText?.text?.toString()?.trim()?.toDoubleOrNull()
        val isNumber = value != null && !value.isNaN() && !value.isInfinite() && (value > 0 || (isAllowZero && value == 0.0))
        if (!isNumber && !tipMsg.isNullOrEmpty()) {
            context.showToast(tipMsg)
        }
        return isNumber
    }

    /* ---------------------------------------------------------------- status bar */

    /** The status bar's height in px. */
    @JvmStatic
    fun getStatusHeight(context: Context): Int = ImmersionBar.getStatusBarHeight(context)

    /**
     * The status bar's height as the activity's window really shows it: the top of its visible frame (0 when the
     * window is full screen), or getStatusHeight while the window isn't laid out yet.
     */
    @JvmStatic
    fun getStatusBarReal(context: Context): Int {
        val activity = context as? Activity ?: return getStatusHeight(context)
        val frame = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(frame)
        return if (frame.height() > 0) frame.top else getStatusHeight(context)
    }

    /**
     * The page is drawn under a transparent status bar, or with fitSystemWindow it starts below a status bar of
     * colour statusBar. The status bar icons are dark when statusBarView is true. With navigationBar the
     * navigation bar takes the colour statusBar too.
     */
    @JvmStatic
    @JvmOverloads
    fun setFullScreenImmersion(immersionBar: ImmersionBar, context: Context, fitSystemWindow: Boolean = false,
                               statusBarView: Boolean = true, statusBar: Int = R.color.white,
                               navigationBar: Boolean = false) {
        if (!contextIsAlive(context)) {
            return
        }
        if (fitSystemWindow) {
            immersionBar.statusBarColor(statusBar).fitsSystemWindows(true)
        } else {
            immersionBar.transparentStatusBar()
        }
        immersionBar.statusBarDarkFont(statusBarView, 0.2f)
        if (navigationBar) {
            immersionBar.navigationBarColor(statusBar).navigationBarDarkIcon(statusBarView)
        }
        immersionBar.init()
    }

    /**
     * The page is drawn under the status bar and marginView (the page's header, or the spacer above it) is moved
     * down by the status bar's height. With isTransparent the status bar is transparent, else it has the colour
     * statusBar; isDarkFont gives it dark icons. With navigationBar the navigation bar takes that colour too.
     */
    @JvmStatic
    @JvmOverloads
    fun setFullScreenAndMarginImmersion(immersionBar: ImmersionBar, context: Context, marginView: View?,
                                        isTransparent: Boolean, isDarkFont: Boolean, statusBar: Int = R.color.white,
                                        navigationBar: Boolean = false) {
        if (!contextIsAlive(context)) {
            return
        }
        if (isTransparent) {
            immersionBar.transparentStatusBar()
        } else {
            immersionBar.statusBarColor(statusBar)
        }
        immersionBar.statusBarDarkFont(isDarkFont, 0.2f)
        if (marginView != null) {
            immersionBar.titleBarMarginTop(marginView)
        }
        if (navigationBar) {
            immersionBar.navigationBarColor(statusBar).navigationBarDarkIcon(isDarkFont)
        }
        immersionBar.init()
    }

    private fun contextIsAlive(context: Context): Boolean =
        context !is Activity || (!context.isFinishing && !context.isDestroyed)

    /* ---------------------------------------------------------------- texts */

    /** Puts text on the clipboard and shows toastMsg (nothing when it is empty). */
    @JvmStatic
    fun copy(context: Context, text: String?, toastMsg: String?) {
        val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        manager.setPrimaryClip(ClipData.newPlainText("text", text.orEmpty()))
        context.showToast(toastMsg)
    }

    /**
     * allStr with keyWord in the colour colorRes: every occurrence, or with isAll false only the first, and in
     * bold with isBold. Spans allStr already has are kept.
     */
    @JvmStatic
    @JvmOverloads
    fun putStrSearch(context: Context, keyWord: String?, allStr: CharSequence?, colorRes: Int, isAll: Boolean = true,
                     isBold: Boolean = false): SpannableString {
        val color = ContextCompat.getColor(context, colorRes)
        return markWords(allStr, keyWord, isAll) { spannable, start, end ->
            spannable.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (isBold) {
                spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    /**
     * Like putStrSearch with a colour given as text ("#RRGGBB"; several colours separated by commas make a
     * gradient across the word, measured with textView's paint). An unreadable colour leaves the text as it is.
     */
    @JvmStatic
    @JvmOverloads
    fun putStrSearchParseColor(textView: TextView, keyWord: String?, allStr: CharSequence?, colorValue: String?,
                               isAll: Boolean = true, isBold: Boolean = false): SpannableString {
        val colors = parseColors(colorValue)
        return markWords(allStr, keyWord, isAll) { spannable, start, end ->
            if (colors.size == 1) {
                spannable.setSpan(ForegroundColorSpan(colors[0]), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else if (colors.size > 1) {
                val width = textView.paint.measureText(spannable, start, end)
                val lineStart = spannable.lastIndexOf('\n', start - 1) + 1
                val offset = textView.paint.measureText(spannable, lineStart, start)
                spannable.setSpan(GradientSpan(colors, width, offset), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            if (colors.isNotEmpty() && isBold) {
                spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    /**
     * Gives textView the nickname colour colorValue (see putStrSearchParseColor), or the colour defaultColorRes
     * when colorValue can't be read.
     */
    @JvmStatic
    fun setNichengYanse(context: Context, colorValue: String?, textView: TextView, defaultColorRes: Int) {
        val colors = parseColors(colorValue)
        textView.paint.shader = null
        if (colors.isEmpty()) {
            textView.setTextColor(ContextCompat.getColor(context, defaultColorRes))
        } else if (colors.size == 1) {
            textView.setTextColor(colors[0])
        } else {
            textView.setTextColor(colors[0])
            val width = textView.paint.measureText(textView.text.toString())
            textView.paint.shader = LinearGradient(0f, 0f, width, 0f, colors.toIntArray(), null, Shader.TileMode.CLAMP)
        }
        textView.invalidate()
    }

    private fun parseColors(colorValue: String?): List<Int> {
        if (colorValue.isNullOrBlank()) {
            return emptyList()
        }
        return try {
            colorValue.split(",").map { it.trim() }.filter { it.isNotEmpty() }.map { Color.parseColor(it) }
        } catch (e: IllegalArgumentException) {
            emptyList()
        }
    }

    /** Draws the characters of its range in a horizontal gradient of colors, over width px starting offset px into the line. */
    private class GradientSpan(private val colors: List<Int>, private val width: Float,
                               private val offset: Float = 0f) : CharacterStyle(),
        UpdateAppearance {
        override fun updateDrawState(tp: TextPaint) {
            tp.color = colors[0]
            tp.shader = LinearGradient(offset, 0f, offset + Math.max(width, 1f), 0f, colors.toIntArray(), null,
                Shader.TileMode.CLAMP)
        }
    }

    private fun markWords(allStr: CharSequence?, keyWord: String?, isAll: Boolean,
                          mark: (SpannableString, Int, Int) -> Unit): SpannableString {
        val spannable = SpannableString(allStr ?: "")
        if (keyWord.isNullOrEmpty()) {
            return spannable
        }
        val text = spannable.toString()
        var index = text.indexOf(keyWord)
        while (index >= 0) {
            mark(spannable, index, index + keyWord.length)
            if (!isAll) {
                break
            }
            index = text.indexOf(keyWord, index + keyWord.length)
        }
        return spannable
    }

    /**
     * allStr with each mention of atStrs (the names as they stand in the text, "@name") in the colour colorRes.
     * When textView is given with the mentioned users' atIds and isClickable, a mention can be tapped: the tap
     * is announced as a ClickLinkTextViewEvent of threadCode (the list the text belongs to), so that list can
     * tell it from a tap on the row.
     */
    @JvmStatic
    fun putStrMultiAte(textView: TextView?, mContext: Context, atStrs: Array<String>, atIds: Array<Int>?,
                       allStr: CharSequence?, threadCode: String?, colorRes: Int, isClickable: Boolean = true): SpannableString {
        val color = ContextCompat.getColor(mContext, colorRes)
        val spannable = SpannableString(allStr ?: "")
        val text = spannable.toString()
        val canClick = isClickable && textView != null && atIds != null
        var hasLink = false
        atStrs.forEachIndexed { position, name ->
            if (name.isEmpty()) {
                return@forEachIndexed
            }
            var index = text.indexOf(name)
            while (index >= 0) {
                val end = index + name.length
                if (canClick && position < atIds!!.size) {
                    spannable.setSpan(MentionSpan(color, threadCode), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    hasLink = true
                } else {
                    spannable.setSpan(ForegroundColorSpan(color), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                index = text.indexOf(name, end)
            }
        }
        if (hasLink) {
            textView!!.movementMethod = LinkMovementMethod.getInstance()
            textView.highlightColor = Color.TRANSPARENT
        }
        return spannable
    }

    /** The same with the names given one by one (no text view, no ids: the names are only coloured). */
    @JvmStatic
    @JvmName("putStrMultiAteNames")
    fun putStrMultiAte(textView: TextView? = null, mContext: Context, vararg atStrs: String, atIds: Array<Int>? = null,
                       allStr: CharSequence?, threadCode: String?, colorRes: Int,
                       isClickable: Boolean = true): SpannableString =
        putStrMultiAte(textView, mContext, arrayOf(*atStrs), atIds, allStr, threadCode, colorRes, isClickable)

    /** A tappable mention: coloured, not underlined; a tap is posted as a ClickLinkTextViewEvent. */
    private class MentionSpan(private val color: Int, private val threadCode: String?) : ClickableSpan() {
        override fun onClick(widget: View) {
            EventBusUtil.post(ClickLinkTextViewEvent().apply { eventType = threadCode })
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = color
            ds.isUnderlineText = false
        }
    }

    /**
     * text with the characters from start to end replaced on screen by drawable, drawn width x height px. Spans
     * text already has are kept; with no drawable or a range outside the text, text comes back as it was.
     */
    @JvmStatic
    fun setTextWithDrawable(width: Int, height: Int, drawable: Drawable?, text: CharSequence?, start: Int,
                            end: Int): CharSequence {
        val spannable = SpannableString(text ?: "")
        if (drawable == null || start < 0 || end > spannable.length || start >= end) {
            return spannable
        }
        drawable.setBounds(0, 0, width, height)
        spannable.setSpan(ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM), start, end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    /** Whether the drawable's bitmap was recycled (or is gone), so it can't be drawn again. */
    @JvmStatic
    fun drawableIsRecycled(drawable: Drawable?): Boolean {
        if (drawable !is BitmapDrawable) {
            return false
        }
        val bitmap = drawable.bitmap
        return bitmap == null || bitmap.isRecycled
    }

    /* ---------------------------------------------------------------- pictures of views */

    /** A picture of view at its natural size: the view is measured and laid out for it first. */
    @JvmStatic
    fun loadBitmapFromViewByCanvas(view: View): Bitmap {
        val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(unspecified, unspecified)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        return drawView(view, view.measuredWidth, view.measuredHeight)
    }

    /** A picture of view as it is laid out now. */
    @JvmStatic
    fun loadBitmapFromViewByCanvasNoLayout(view: View): Bitmap = drawView(view, view.width, view.height)

    /** A picture of view as it is laid out now, null while it has no size. */
    @JvmStatic
    fun loadBitmapFromView(view: View): Bitmap? {
        if (view.width <= 0 || view.height <= 0) {
            return null
        }
        return drawView(view, view.width, view.height)
    }

    private fun drawView(view: View, width: Int, height: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /* ---------------------------------------------------------------- input fields */

    /** Drops emoji (and other pictographs) from what is typed or pasted. */
    @get:JvmName("inputFilterEmojiValue")
    val inputFilterEmoji: InputFilter = InputFilter { source, start, end, _, _, _ ->
        val out = StringBuilder()
        var changed = false
        var i = start
        while (i < end) {
            val codePoint = Character.codePointAt(source, i)
            val count = Character.charCount(codePoint)
            if (isEmoji(codePoint)) {
                changed = true
            } else {
                out.appendCodePoint(codePoint)
            }
            i += count
        }
        if (changed) out.toString() else null
    }

    @JvmStatic
    fun getInputFilterEmoji(): InputFilter = inputFilterEmoji

    private fun isEmoji(codePoint: Int): Boolean {
        val type = Character.getType(codePoint)
        return Character.isSupplementaryCodePoint(codePoint) || type == Character.SURROGATE.toInt() ||
            type == Character.OTHER_SYMBOL.toInt() || codePoint == 0xFE0F || codePoint == 0x200D
    }

    /** Lets through only the characters of a password: letters, digits and visible ASCII signs. */
    @JvmStatic
    fun getInputFilterPwd(): InputFilter = InputFilter { source, start, end, _, _, _ ->
        val out = StringBuilder()
        for (i in start until end) {
            val c = source[i]
            if (c in '!'..'~') {
                out.append(c)
            }
        }
        if (out.length == end - start) null else out.toString()
    }

    private val noEnterFilter = InputFilter { source, start, end, _, _, _ ->
        val part = source.subSequence(start, end).toString()
        if (part.contains('\n') || part.contains('\r')) part.replace("\n", "").replace("\r", "") else null
    }

    /** No emoji, at most maxLength characters. */
    @JvmStatic
    fun setInputFilterEmoji(editText: EditText, maxLength: Int) {
        editText.filters = arrayOf(inputFilterEmoji, InputFilter.LengthFilter(maxLength))
    }

    /** No emoji, no line breaks, at most maxLength characters. */
    @JvmStatic
    fun setInputFilterEnterEmoji(editText: EditText, maxLength: Int) {
        editText.filters = arrayOf(inputFilterEmoji, noEnterFilter, InputFilter.LengthFilter(maxLength))
    }

    /** At most maxLength characters. */
    @JvmStatic
    fun setLengthInputFilter(editText: EditText, maxLength: Int) {
        editText.filters = arrayOf(InputFilter.LengthFilter(maxLength))
    }

    /** Digits only (any value), at most maxLength of them. */
    @JvmStatic
    fun setNumberEditNoLimit(editText: EditText, maxLength: Int) {
        editText.inputType = InputType.TYPE_CLASS_NUMBER
        editText.filters = arrayOf(InputFilter.LengthFilter(maxLength))
    }

    /** An identity card number: 18 characters, digits and the final X (typed x becomes X). */
    @JvmStatic
    fun setCardNoEditText(editText: EditText) {
        editText.keyListener = DigitsKeyListener.getInstance("0123456789Xx")
        editText.filters = arrayOf(InputFilter.AllCaps(), InputFilter.LengthFilter(18))
    }

    /**
     * A number field: at most decimalNum decimals (none with isInteger) and maxLength characters. A value above
     * max is replaced by max as it is typed; a value below min is raised to min when the field loses focus. A
     * bound below 0 means none.
     */
    @JvmStatic
    @JvmOverloads
    fun setFloatPriceEdit(context: Context, editText: EditText, min: Number = -1, max: Number = -1,
                          decimalNum: Int = 2, maxLength: Int = 11, isInteger: Boolean = false) {
        val minValue = min.toDouble()
        val maxValue = max.toDouble()
        editText.inputType = if (isInteger) InputType.TYPE_CLASS_NUMBER
        else InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        val numberFilter = InputFilter { source, start, end, dest, dstart, dend ->
            val result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) +
                dest.subSequence(dend, dest.length)
            val pattern = if (isInteger || decimalNum <= 0) Regex("\\d*") else Regex("\\d*(\\.\\d{0,$decimalNum})?")
            when {
                !result.matches(pattern) -> ""
                result.length > 1 && result.startsWith("0") && !result.startsWith("0.") -> ""
                else -> null
            }
        }
        editText.filters = arrayOf(numberFilter, InputFilter.LengthFilter(maxLength))
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val value = s?.toString()?.toDoubleOrNull() ?: return
                if (maxValue >= 0 && value > maxValue) {
                    val text = if (isInteger) maxValue.toLong().toString() else formatPrice(maxValue)
                    editText.setText(text)
                    editText.setSelection(editText.text.length)
                }
            }
        })
        editText.setOnFocusChangeListener { _, hasFocus ->
            val value = editText.text.toString().toDoubleOrNull()
            if (!hasFocus && value != null && minValue >= 0 && value < minValue) {
                editText.setText(if (isInteger) minValue.toLong().toString() else formatPrice(minValue))
            }
        }
    }

    /**
     * Marks in the colour colorRes every run of LIANXU_NUM_LIMIT or more digits of s (the field's editable, whose
     * old colour spans the caller removed), so the user sees which numbers aren't allowed.
     */
    @JvmStatic
    fun setMatchContentLimitNum(context: Context, text: Editable?, s: Editable?, colorRes: Int) {
        val editable = s ?: text ?: return
        val color = ContextCompat.getColor(context, colorRes)
        Regex("\\d{$LIANXU_NUM_LIMIT,}").findAll(editable.toString()).forEach {
            editable.setSpan(ForegroundColorSpan(color), it.range.first, it.range.last + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /* ---------------------------------------------------------------- JSON */

    /** obj as JSON (on-screen objects it holds left out). */
    @JvmStatic
    fun toJsonCustom(obj: Any?): String = gson.toJson(obj)

    /** A websocket message: the server's envelope with a push in data; null when it isn't one. */
    @JvmStatic
    fun getWebSocketBean(message: String?): BaseResponse<JPushBean?>? =
        fromJson(message, object : TypeToken<BaseResponse<JPushBean?>>() {}.type)

    /** The extension of a chat message (its content), null when it has none. */
    @JvmStatic
    fun getChatExtBean(content: String?): ChatInfoExtBean? = fromJson(content, ChatInfoExtBean::class.java)

    /** A push carried as text in a message's content, null when the content is plain text. */
    @JvmStatic
    fun getJpushBean(content: String?): JPushBean? = fromJson(content, JPushBean::class.java)

    /** A review or after-sale description (text, photos, parcel) stored as JSON, null when it isn't one. */
    @JvmStatic
    fun getPingjiaBean(content: String?): OrderPingjiaBean? = fromJson(content, OrderPingjiaBean::class.java)

    private fun <T> fromJson(json: String?, type: java.lang.reflect.Type): T? {
        val text = json?.trim()
        if (text.isNullOrEmpty() || !(text.startsWith("{") || text.startsWith("["))) {
            return null
        }
        return try {
            gson.fromJson<T>(text, type)
        } catch (e: RuntimeException) {
            LogUtil.show("fromJson: ${e.message}", "AppUtil")
            null
        }
    }

    /** Keeps the account just signed in on the list of accounts used on this device (newest first). */
    @JvmStatic
    fun saveLoginedAccount(context: Context, data: LoginInfoBean?) {
        if (data == null) {
            return
        }
        val type = object : TypeToken<ArrayList<LoginInfoBean>>() {}.type
        val list: ArrayList<LoginInfoBean> = fromJson(getLoginedAccounts(context), type) ?: ArrayList()
        list.removeAll { it.phone == data.phone }
        list.add(0, data)
        setLoginedAccounts(context, gson.toJson(list))
    }

    /* ---------------------------------------------------------------- device */

    /** The device's Android id ("" when it can't be read). */
    @JvmStatic
    fun getAndroidId(): String = try {
        Settings.Secure.getString(App.instance().contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
    } catch (e: RuntimeException) {
        ""
    }

    /** A UUID made from the Android id, the same on every call on this device. */
    @JvmStatic
    fun getAndroidUUID(): String = UUID.nameUUIDFromBytes(getAndroidId().toByteArray(Charsets.UTF_8)).toString()

    /** Opens this app's page in the device's app store; a toast when there is none. */
    @JvmStatic
    fun goToMarket(context: Context) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        } else {
            context.showToast(context.getString(R.string.meiyou_yingyong_shichang_str))
        }
    }

    /** Opens the dialler with phone filled in (the user places the call). */
    @JvmStatic
    fun callPhoneToActivity(context: Context, phone: String?) {
        if (phone.isNullOrBlank()) {
            return
        }
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }
    }

    /* ---------------------------------------------------------------- gift animations (SVGA) */

    /**
     * Plays the SVGA animation at svgaUrl (or the asset assetsSvgaUrl) in svgaImageview, or queued in
     * parentLayout. This build's SVGAPlayer stand-in has no parser or player, only the view, so no SVGA file
     * can be decoded: the view is stopped and cleared and false says that nothing plays. The flags are those
     * of the queue (see VapUtil, which plays the MP4 animations).
     */
    @JvmStatic
    fun loadGiftAnimationModule(mContext: Activity, svgaUrl: String?, assetsSvgaUrl: String?,
                                svgaImageview: SVGAImageView?, parentLayout: FrameLayout?, info: BaseDataBean?,
                                isLoadSvga: Boolean, isForceLoadSvga: Boolean, isSkipAddList: Boolean,
                                isSkipParentLayout: Boolean, isPauseAudio: Boolean): Boolean {
        LogUtil.show("svga 无播放器 svgaUrl:$svgaUrl assets:$assetsSvgaUrl", "AnimImageView")
        svgaImageview?.stopAnimation(true)
        return false
    }

    /** A new page's gift animations start with an empty queue (VapUtil's too). */
    @JvmStatic
    fun setLastActNull() {
        VapUtil.setLastActNull()
    }
}
