/*
 * Compares a server-reported version code with the installed version code and, when the server's
 * is higher, shows one update dialog whose buttons drive the upgrade. The main confirm button
 * checks install permission on Android O and later. With permission, it makes sure the download
 * service is running and then downloads the APK, falling back to opening the URL on error. Without
 * permission, a second dialog sends the user to the unknown-sources settings screen, and the
 * result comes back to the activity under REQUEST_INSTALL_CODE. The shared dialog reference is set
 * on each show and cleared in onDestroy.
 */
package syrator.hzy.app.common

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log

import syrator.hzy.app.R

import hzy.app.networklibrary.basbean.UpgradeInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.download.DownloadAppUtils
import hzy.app.networklibrary.download.MyService
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.showToast

object UpdateAppOperateUtil {

    /**
     * The caller's onActivityResult must match this code to know the user is back from the
     * unknown-sources settings screen.
     */
    const val REQUEST_INSTALL_CODE = 10012

    /**
     * softType is treated as the remote version code. For example, softType 12 against installed
     * 11 shows the dialog, while 11 against 11 only shows the "latest version" toast, and only
     * when isShowToast is true.
     */
    fun checkAndroidO(mContext: BaseActivity, info: UpgradeInfoBean, isShowToast: Boolean = false) {
        val versionCode = info.softType
        Log.e("version", "softType----${versionCode}\nversionCode----${mContext.packageManager.getPackageInfo(mContext.packageName, 0).versionCode}")
        if (versionCode > mContext.packageManager.getPackageInfo(mContext.packageName, 0).versionCode) {
            // Returns early while the earlier dialog is still showing, so repeated checks do not
            // stack dialogs.
            if (updateAppTipDialogFragment?.dialog != null && updateAppTipDialogFragment!!.dialog!!.isShowing) {
                return
            }
            // An empty or null description falls back to a default string. The last argument is
            // true exactly when isMandatory is 0.
            updateAppTipDialogFragment = UpdateAppTipDialogFragment.newInstance(if (info.description.isNullOrEmpty()) mContext.getString(R.string.youhuatiyan_str) else info.description,
                    "V" + info.version, info.isMandatory == 0)

            updateAppTipDialogFragment?.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick() {
                    // Installing the downloaded APK needs the unknown-sources permission on Android O and later
                    val canInstall = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) mContext.packageManager.canRequestPackageInstalls() else true
                    if (canInstall) {
                        if (!info.downloadUrl.isNullOrEmpty()) {
                            // Starts the service only when it is not already running. On O and
                            // later a service started with startForegroundService must call
                            // startForeground shortly after starting, or the platform stops the
                            // app.
                            if (!AppUtil.isServiceRunning(mContext, MyService::class.java.name)) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    mContext.startForegroundService(Intent(mContext, MyService::class.java))
                                } else {
                                    mContext.startService(Intent(mContext, MyService::class.java))
                                }
                            }
                            // A null version is passed as an empty string.
                            DownloadAppUtils.download(mContext, info.downloadUrl, info.version ?: "", object : DownloadAppUtils.DownloadApkListener {
                                // On download failure, copies the URL through AppUtil.copy and
                                // opens it with ACTION_VIEW. If anything throws, such as no app
                                // handling the URI, an error toast is shown instead.
                                override fun downloadError() {
                                    try {
                                        AppUtil.copy(mContext, info.downloadUrl, "")
                                        val uri = Uri.parse(info.downloadUrl)
                                        val intent = Intent(Intent.ACTION_VIEW, uri)
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        mContext.startActivity(intent)
                                        mContext.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_no)
                                    } catch (e: Exception) {
                                        mContext.showToast(mContext.getString(R.string.xiazai_dizhi_cuowu_str))
                                        e.printStackTrace()
                                    }
                                }
                            })
                        } else {
                            mContext.showToast(mContext.getString(R.string.xiazai_dizhi_weikong_str))
                        }
                    } else {
                        // Prepares the update dialog before the permission explanation is shown
                        // over it.
                        updateAppTipDialogFragment?.setClearAlpha(false)
                        val tipDialog = AppTipWhiteDialogFragment.newInstance(mContext.getString(R.string.weizhi_laiyuan_quanxian_str),
                                mContext.getString(R.string.shengji_tishi_str), R.color.gray_3, true, info.isMandatory == 0)
                        tipDialog.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                            override fun onConfirmClick() {
                                val packageURI = Uri.parse("package:${mContext.packageName}")
                                val intent = Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI)
                                // This object does not retry the install itself. Retrying is left
                                // to the activity's result handling.
                                mContext.startActivityForResult(intent, REQUEST_INSTALL_CODE)
                            }
                        }
                        tipDialog.show(mContext.supportFragmentManager, AppTipWhiteDialogFragment::class.java.name)
                    }
                }

                // This confirm variant skips both the permission check and the download, and goes
                // straight to copying and opening the URL.
                override fun onConfirmClick(type: Int) {
                    if (!info.downloadUrl.isNullOrEmpty()) {
                        try {
                            AppUtil.copy(mContext, info.downloadUrl, "")
                            val uri = Uri.parse(info.downloadUrl)
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            mContext.startActivity(intent)
                            mContext.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_no)
                        } catch (e: Exception) {
                            mContext.showToast(mContext.getString(R.string.xiazai_dizhi_cuowu_str))
                            e.printStackTrace()
                        }
                    } else {
                        mContext.showToast(mContext.getString(R.string.xiazai_dizhi_weikong_str))
                    }
                }

                override fun onDestroy() {
                    // Releases the fragment reference when the dialog is destroyed, so the object
                    // does not keep an activity-bound fragment alive.
                    updateAppTipDialogFragment = null
                }

                override fun onDismissClick() {
                }
            }
            updateAppTipDialogFragment?.show(mContext.supportFragmentManager, UpdateAppTipDialogFragment::class.java.name)

        } else {
            if (isShowToast) {
                mContext.showToast(mContext.getString(R.string.dangqian_zuixin_banben_str))
            }
        }
    }

    /**
     * Because this is an object, one reference is shared by every call and every activity that
     * uses it.
     */
    private var updateAppTipDialogFragment: UpdateAppTipDialogFragment? = null

}
