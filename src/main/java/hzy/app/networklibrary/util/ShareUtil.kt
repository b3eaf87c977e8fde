package hzy.app.networklibrary.util

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import hzy.app.networklibrary.R
import hzy.app.networklibrary.base.BaseActivity

/*
 * Sharing out of the app and signing in with WeChat.
 */

/** The WeChat app id of the app (a placeholder until the app is registered with WeChat). */
private const val WX_APP_ID = "YOUR_WX_APP_ID"

/**
 * Shares a page (title, content and the link url) with the platform shareMedia stands for, through the share
 * SDK: the device's share sheet opens and the user picks the app. With isShareImage a picture is shared instead
 * of the text: imageUri, or imageBitmap once saved to the gallery. imageUrl is the page's thumbnail, which a
 * plain text share can't carry. Once shared, the screen hears it (BaseActivity.shareResult) with the shared
 * video vodId and its author userId.
 */
fun Context.shareContent(shareMedia: SHARE_MEDIA, url: String?, title: String?, content: String?, imageUrl: String?,
                         isShareImage: Boolean = false, imageBitmap: Bitmap? = null, imageUri: Uri? = null,
                         vodId: Int? = null, userId: Int? = null) {
    val image: Uri? = if (isShareImage) {
        imageUri ?: ImageDownloadUtil.saveImageToGallery(this, imageBitmap)
            ?.takeIf { it.startsWith("content://") }?.let { Uri.parse(it) }
    } else {
        null
    }
    val activity = this as Activity
    ShareAction(activity).setPlatform(shareMedia)
        .withSubject(title.orEmpty())
        .withText(listOf(title, content, url).filter { !it.isNullOrBlank() }.joinToString("\n"))
        .withMedia(image)
        .setCallback(object : UMShareListener {
            override fun onResult(platform: SHARE_MEDIA) {
                (activity as? BaseActivity)?.shareResult(vodId, userId)
            }
        })
        .share()
}

/** The same for a context passed in. */
@JvmName("shareContentOf")
fun shareContent(context: Context, shareMedia: SHARE_MEDIA, url: String?, title: String?, content: String?,
                 imageUrl: String?) = context.shareContent(shareMedia, url, title, content, imageUrl)

/**
 * Signs in with WeChat. Without WeChat on the device the user is told so and nothing happens. With WeChat the
 * app registers with it; the consent request itself (SendAuth.Req) is not in this build's WeChat SDK stand-in,
 * which never reports WeChat installed, so no sign-in is started and nothing is granted.
 */
fun weixinLogin(context: Context) {
    val api = WXAPIFactory.createWXAPI(context, WX_APP_ID, true)
    if (!api.isWXAppInstalled) {
        context.showToast(context.getString(R.string.xuyao_anzhuang_weixin_str))
        return
    }
    api.registerApp(WX_APP_ID)
    LogUtil.show("weixinLogin: 无授权请求(SendAuth)，未发起登录", "weixinLogin")
}
