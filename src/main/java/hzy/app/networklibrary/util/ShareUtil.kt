package hzy.app.networklibrary.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import hzy.app.networklibrary.R
import hzy.app.networklibrary.base.BaseActivity
import java.lang.ref.WeakReference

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
            override fun onStart(platform: SHARE_MEDIA) {
            }

            override fun onError(platform: SHARE_MEDIA, t: Throwable?) {
            }

            override fun onCancel(platform: SHARE_MEDIA) {
            }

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

/** The screen that asked WeChat for a sign-in: WeChat's answer goes back to it. */
private var weixinLoginScreen: WeakReference<BaseActivity>? = null

/**
 * Signs in with WeChat. Without WeChat on the device the user is told so and nothing happens. With WeChat the
 * app registers with it and asks its user to sign in with the account; WeChat answers through the app's
 * WXEntryActivity (handleWeixinAnswer).
 */
fun weixinLogin(context: Context) {
    val api = WXAPIFactory.createWXAPI(context, WX_APP_ID, true)
    if (!api.isWXAppInstalled) {
        context.showToast(context.getString(R.string.xuyao_anzhuang_weixin_str))
        return
    }
    api.registerApp(WX_APP_ID)
    weixinLoginScreen = WeakReference(context as? BaseActivity)
    api.sendReq(SendAuth.Req().apply { scope = "snsapi_userinfo" })
}

/**
 * WeChat's answer in the intent WeChat started the receiver with: an agreed sign-in signs the WeChat account in on
 * the screen that asked (its requestWxLogin). WeChat's answer names the account only, no nickname or avatar.
 */
fun handleWeixinAnswer(receiver: Activity, intent: Intent?) {
    WXAPIFactory.createWXAPI(receiver, WX_APP_ID, true).handleIntent(intent, object : IWXAPIEventHandler {
        override fun onReq(req: BaseReq) {
        }

        override fun onResp(resp: BaseResp) {
            if (resp is SendAuth.Resp && resp.errCode == 0) {
                weixinLoginScreen?.get()?.takeUnless { it.isFinishing }?.requestWxLogin(resp.openId, "", "")
            }
        }
    })
}
