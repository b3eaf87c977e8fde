/*
 * Gathers app-wide helpers into one singleton: runtime permission requests through RxPermissions,
 * optionally preceded by a confirm dialog, touch forwarding for a seek bar placed inside a larger
 * layout, color alpha scaling, URL encoding and decoding, and a width calculation for recorder
 * views. The keyboard, user, web socket and vod accessors take no context and pass App.instance()
 * to overloads that take one, so that instance must already exist when they run.
 * requestPermissionsWithDialog either asks directly or shows a TipDialogFragment first. Both paths
 * end in requestPermissions, which reports the outcome to the BasePermission callback.
 */
package hzy.app.networklibrary.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.text.TextUtils
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar

import androidx.core.app.ActivityCompat
import androidx.core.view.marginEnd
import androidx.core.view.marginStart
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.tbruyelle.rxpermissions2.RxPermissions

import hzy.app.networklibrary.R
import hzy.app.networklibrary.base.App
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.base.TipDialogFragment
import hzy.app.networklibrary.util.image.setImageURL

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder

object StringUtil {


    /**
     * Receives raw touch events that initSeekBarTouch forwards from either the seek bar or the
     * layout around it.
     */
    interface SeekBarEventListener {
        fun seekBarEvent(event: MotionEvent?)
    }

    /**
     * 1.申请指定权限
     */
    fun requestPermissions(
        activity: Activity,
        basePermission: BasePermission,
        vararg permission: String
    ) {
        var read = false
        for (s in permission) {
            if (s == Manifest.permission.READ_EXTERNAL_STORAGE) {
                read = true
            }
        }
        val rxPermissions = RxPermissions(activity)
        // The request emits one Boolean, true only when every listed permission is granted. Both
        // callbacks receive an empty string, and the error and completion handlers do nothing.
        rxPermissions.request(*permission)
            .subscribe(Consumer { granted ->
                if (granted) {
                    //申请的权限全部允许
                    basePermission.grantPermission("")
                } else {
                    //只要有一个权限禁止,就回调:
                    //申请的权限有不被允许的
                    basePermission.deniedNoAskPermission("")
                }
            },
                Consumer { },
                Action { })

    }

    /**
     * 申请指定权限,权限未全部允许且content不为空时,先弹出提示框,确认后再申请
     */
    fun requestPermissionsWithDialog(
        activity: FragmentActivity,
        basePermission: BasePermission,
        content: String,
        vararg permission: String,
    ) {
        var read = false
        for (s in permission) {
            if (s == Manifest.permission.READ_EXTERNAL_STORAGE) {
                read = true
            }
        }
        // isall stays true only if every permission already holds PERMISSION_GRANTED. For example,
        // CAMERA granted but RECORD_AUDIO not leaves it false.
        var isall = true
        for (s in permission) {
            if (ActivityCompat.checkSelfPermission(
                    activity,
                    s
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                isall = false
            }
        }
        // When everything is already granted no dialog is shown, but the request still runs so
        // basePermission gets its grantPermission callback.
        if (isall) {
            requestPermissions(activity, basePermission, *permission)
        } else {
            // An empty content skips the explanation and asks straight away.
            if (content.isNotEmpty()) {
                val title: String = activity.getString(R.string.quanxian_tishi_str)
                val confirm: String = activity.getString(R.string.yunxu_fangwen_str)
                val cancel: String = activity.getString(R.string.zanbuyunxu_str)
                val tipDialogFragment = TipDialogFragment.newInstance(
                    content,
                    title,
                    true,
                    true,
                    confirm,
                    cancel
                )
                // Only onConfirmClick is overridden, so choosing cancel never starts the request
                // and basePermission receives no callback at all.
                tipDialogFragment.mOnDismissListener =
                    object : BaseDialogFragment.OnDismissListener {
                        override fun onConfirmClick() {
                            requestPermissions(activity, basePermission, *permission)
                        }
                    }
                val fm: FragmentManager = activity!!.supportFragmentManager
                tipDialogFragment.show(fm, TipDialogFragment::class.java.name)
            } else {
                requestPermissions(activity, basePermission, *permission)
            }

        }

    }

    /**
     * 初始化播放进度拖动点触摸事件监听类
     * @param seekBarLayout SeekBar外挂式布局
     */
    fun initSeekBarTouch(
        seekBarLayout: ViewGroup,
        seekBar: SeekBar,
        listener: SeekBarEventListener?
    ) {
        // Touches on the outer layout are forwarded only near its edges. With width 1000,
        // marginStart 40 and marginEnd 40, x below 40 or above 920 is passed on. Returning false
        // leaves the event unconsumed.
        seekBarLayout.setOnTouchListener { v, event ->
            val layoutWidth: Int = v.width
            val marginStart = seekBar.marginStart
            val marginEnd = seekBar.marginEnd
            if (event!!.x < marginStart || event.x > layoutWidth - marginEnd - marginStart) {
                listener?.seekBarEvent(event)
            }
            false
        }
        // Every touch on the seek bar itself is forwarded. Returning false keeps the SeekBar's own
        // dragging working.
        seekBar.setOnTouchListener { v, event ->
            listener?.seekBarEvent(event)
            false
        }
    }


    /*****************************************************************************
     * 尺寸处理
     */

    /**
     * 根据手机的分辨率dp 转成px
     */
    fun dp2px(dpValue: Float): Int {
        return AppUtil.dp2px(dpValue)
    }


    /*****************************************************************************
     * 色彩处理
     */

    /**
     * 将颜色原本的透明度和参数透明度结合
     * 比如原本颜色是10%,参数传50%,转换后就是5%
     */
    fun changeColorAlpha(color: Int, fraction: Float): Int {
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        // Scales the existing alpha instead of replacing it, truncating toward zero. For example,
        // 0x1AFFFFFF has alpha 26, and a fraction of 0.5 gives 13. The fraction is meant to be
        // between 0 and 1.
        val alpha = (Color.alpha(color) * fraction).toInt()
        return Color.argb(alpha, red, green, blue)
    }

    /**
     * 将颜色调整透明度后，返回hex
     * 例如 #66FF00FF
     */
    fun changeColorAlphaToHex(color: Int, fraction: Float): String? {
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        val alpha = (Color.alpha(color) * fraction).toInt()
        // Each channel is written as two lowercase hex digits, zero-padded. For
        // 0xFFFF00FF at fraction 0.4, alpha is 255 * 0.4 = 102 = 0x66, giving "#66ff00ff".
        return String.format("#%02x%02x%02x%02x", alpha, red, green, blue)
    }


    /**
     * 软件盘高度存取
     */
    fun setKeyboardHeight(height: Int) {
        setKeyBoardHeight(App.instance(), height)
    }

    fun getKeyBoardHeight(): Int {
        return getKeyBoardHeight(App.instance())
    }

    /**
     * userId存获
     */
    fun getUserId(): Int {
        return getUserId(App.instance())
    }


    fun getCloseWebSocketFromMainAct(): Boolean {
        return getCloseWebSocketFromMainAct(App.instance())
    }


    fun getCloseWebSocketChatRoomFromMainAct(): Boolean {
        return getCloseWebSocketChatRoomFromMainAct(App.instance())
    }

    fun getCloseWebSocketChatRoomFromMainActLts(): Boolean {
        return getCloseWebSocketChatRoomFromMainActLts(App.instance())
    }


    fun getIsLoginOnly(): Boolean {
        // Counts as logged in only when both the token and the phone are non-empty. If either is
        // missing, the result is false.
        return (!TextUtils.isEmpty(getToken(App.instance())) &&
                !TextUtils.isEmpty(getPhone(App.instance())))
    }

    /**
     * vodActionId存取(选择的动作id)
     */
    fun setVodActionId(height: Int) {
        setVodActionId(App.instance(), height)
    }

    fun getVodActionId(): Int {
        return getVodActionId(App.instance())
    }


    /**
     * vodMusicId存取(选择的音乐id)
     */
    fun setVodMusicId(height: Int) {
        setVodMusicId(App.instance(), height)
    }

    fun getVodMusicId(): Int {
        return getVodMusicId(App.instance())
    }


    /**
     * vodTopicId存取(选择的话题id)
     */
    fun setVodTopicId(height: Int) {
        setVodTopicId(App.instance(), height)
    }

    fun getVodTopicId(): Int {
        return getVodTopicId(App.instance())
    }


    /**
     * vodTopicName存取(选择的话题名字)
     */
    fun setVodTopicName(height: String) {
        setVodTopicName(App.instance(), height)
    }

    fun getVodTopicName(): String? {
        return getVodTopicName(App.instance())
    }

    /**
     * 对URL进行编码
     *
     * @param content
     */
    @Throws(UnsupportedEncodingException::class)
    fun encode(content: String?): String {
        // Null or empty input returns an empty string without calling the encoder. Otherwise the
        // text is form-encoded as UTF-8, so spaces become "+".
        return if (content.isNullOrEmpty()) {
            ""
        } else URLEncoder.encode(content, "UTF-8")
    }

    /**
     * 对URI进行解码.
     *
     * @param content
     */
    fun decode(content: String?): String {
        if (!TextUtils.isEmpty(content)) {
            // Before decoding, any % not followed by two hex digits becomes %25 so the decoder
            // does not fail on it. For example, "50%off" becomes "50%25off" and decodes back to
            // "50%off".
            var content = content
            try { // URLEncoder.encode("+")的结果为加号(+)，而URLDecoder.decode("+")的结果却为空字符串，
                // 需对之进行处理：先将加号替换成它的编码%2B，再进行解码。
                content = content!!.replace("%(?![0-9a-fA-F]{2})".toRegex(), "%25")
                content = content.replace("\\+".toRegex(), "%2B")
                // For example, "a+b%20c" is first escaped to "a%2Bb%20c" and then decodes to "a+b
                // c". If any step throws, the exception is swallowed and the string from the last
                // completed step is returned.
                content = URLDecoder.decode(content, "UTF-8")
            } catch (localException: Exception) {
            }
            if (content == null) {
                throw NullPointerException()
            }
            return content
        } else {
            return ""
        }
    }


    /**
     * width
     * 根据时间判断控件大小
     */
    fun getRecorderViewWidth(context: Context, width: Int, seconds: Int): Int {
        LogUtil.show("width:" + width + "   seconds:" + seconds, "getRecorderViewWidth")
        // w is the screen width minus 60dp. The time term uses integer division, so it grows in
        // whole-pixel steps, plus a fixed 20% of w.
        val w = AppUtil.displayW - dp2px(60f)
        val w2 = (w * seconds / 60) + (w * 0.2f)
        // Clamps the width to at least the width argument and at most 60% of w. With w = 1000 and
        // width = 300, 15 seconds gives 250 + 200 = 450. Thirty seconds gives 700, which is capped
        // to 600.
        val finalWidth = Math.min(Math.max(w2, width.toFloat()), w * 0.6f)
        return finalWidth.toInt()
    }


    /**
     * 给ImageView设置url或者资源图
     */
    fun setImageUrl(imageView: ImageView, url: String?) {
        imageView.setImageURL(url)
    }

    /**
     * Overload for a drawable resource id, handled by the same setImageURL extension used for
     * URLs.
     */
    fun setImageUrl(imageView: ImageView, resource: Int) {
        imageView.setImageURL(resource)
    }




    /**
     * 获取真实的帖子图片list
     */
    fun getPhotoRealList(picture: String?): ArrayList<String> {
        // Delegates unchanged to AppUtil.getPhotoRealList and returns its list.
        return AppUtil.getPhotoRealList(picture)
    }

}
