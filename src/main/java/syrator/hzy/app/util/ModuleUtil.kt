/*
 * Groups app-level helpers in one stateless object: a permission request that may first show an
 * explanation dialog, a WeChat login pass-through, two gift-animation loaders that hand work to
 * library utilities for an SVGAImageView or an AnimView, and a grade-to-drawable lookup. The
 * permission path either calls StringUtil.requestPermissions at once or defers that same call to
 * the dialog's confirm button.
 */
package syrator.hzy.app.util

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.widget.FrameLayout

import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity

import com.opensource.svgaplayer.SVGAImageView
import com.tencent.qgame.animplayer.AnimView

import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment

import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.StringUtil
import hzy.app.networklibrary.util.VapUtil

object ModuleUtil {

    /**
     * 动态请求权限，弹窗提示再请求
     */
    fun requestPermissions(
        activity: FragmentActivity,
        basePermission: BasePermission,
        content: String,
        vararg permission: String
    ) {
        val isFirstRequestStorage =
            permission.any { it == Manifest.permission.READ_EXTERNAL_STORAGE }
        //是否全部已同意
        if (permission.all {
                // Kotlin's all returns true for an empty vararg, so a call with no permissions
                // also skips the dialog and goes straight to the request.
                ActivityCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
            } || content.isEmpty()) {
            // When every permission is already granted or no explanation text is given, there is
            // nothing to show the user, so the request runs directly.
            StringUtil.requestPermissions(
                activity,
                basePermission,
                *permission
            )
            // Returning here keeps the explanation dialog from also appearing.
            return
        }
        // The title and both button labels are read from string resources; only the body text
        // comes from the caller.
        val title = activity.getString(R.string.quanxian_tishi_str)
        val confirm = activity.getString(R.string.yunxu_fangwen_str)
        val cancel = activity.getString(R.string.zanbuyunxu_str)
        AppTipWhiteDialogFragment.newInstance(
            content,
            title,
            0,
            true,
            true,
            confirm,
            cancel
        )
            .apply {
                // Only onConfirmClick is overridden, so the permissions are requested only after
                // the user confirms; the listener captures activity, basePermission and permission
                // from the enclosing call.
                mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                    override fun onConfirmClick() {
                        StringUtil.requestPermissions(
                            activity,
                            basePermission,
                            *permission
                        )
                    }
                }
            }
            .show(activity.supportFragmentManager, AppTipWhiteDialogFragment::class.java.name)
    }



    /**
     * 微信登录
     */
    fun weixinLogin(mContext: BaseActivity){
        // The call is fully qualified because an unqualified weixinLogin inside this object would
        // resolve to this member and call itself forever.
        hzy.app.networklibrary.util.weixinLogin(mContext)
    }

    // isPauseAudio 是否暂停音频播放
    fun loadGiftAnimation(
        mContext: Activity, svgaUrl: String?, assetsSvgaUrl: String?, svgaImageview: SVGAImageView?,
        parentLayout: FrameLayout? = null, info: BaseDataBean? = null, isLoadSvga: Boolean = true,
        isForceLoadSvga: Boolean = false, isSkipAddList: Boolean = false, isSkipParentLayout: Boolean = false,
        isPauseAudio: Boolean = false
    ): Boolean {
        // Every argument is passed through unchanged, and the library's Boolean is returned as is.
        return AppUtil.loadGiftAnimationModule(
            mContext,
            svgaUrl,
            assetsSvgaUrl,
            svgaImageview,
            parentLayout,
            info,
            isLoadSvga,
            isForceLoadSvga,
            isSkipAddList,
            isSkipParentLayout,
            isPauseAudio
        )
    }

    fun  loadGiftAnimationMp4(mContext:Activity, svgaUrl:String?, assetsSvgaUrl:String?, svgaImageview: AnimView?, parentLayout: FrameLayout?=null, isSkipAddList: Boolean = false,
                              isSkipParentLayout: Boolean = false, isPauseAudio: Boolean = false
    ):Boolean {
        // This does the same pass-through for the AnimView, with null in the slot after
        // isSkipParentLayout.
        return VapUtil.loadGiftAnimationMp4(
            mContext,
            svgaUrl,
            assetsSvgaUrl,
            svgaImageview,
            parentLayout,
            isSkipAddList,
            isSkipParentLayout,
            null,
            isPauseAudio
        )
    }

    /**
     给等级设置对应背景
     */
    fun getGradeBgRes(grade: Int):Int {
        // Grades fall into buckets of ten, checked in ascending order: 10 or below, including zero
        // and negatives, gives tip1; 11 gives tip2; 35 gives tip4; anything above 90 gives tip10.
        return when {
            grade <= 10 -> {
                R.drawable.corner_big_bg_fensituan_tip1
            }
            grade <= 20 -> {
                R.drawable.corner_big_bg_fensituan_tip2
            }
            grade <= 30 -> {
                R.drawable.corner_big_bg_fensituan_tip3
            }
            grade <= 40 -> {
                R.drawable.corner_big_bg_fensituan_tip4
            }
            grade <= 50 -> {
                R.drawable.corner_big_bg_fensituan_tip5
            }
            grade <= 60 -> {
                R.drawable.corner_big_bg_fensituan_tip6
            }
            grade <= 70 -> {
                R.drawable.corner_big_bg_fensituan_tip7
            }
            grade <= 80 -> {
                R.drawable.corner_big_bg_fensituan_tip8
            }
            grade <= 90 -> {
                R.drawable.corner_big_bg_fensituan_tip9
            }
            else -> {
                R.drawable.corner_big_bg_fensituan_tip10
            }
        }
    }

}
