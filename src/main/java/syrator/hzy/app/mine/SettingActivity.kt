/*
 * Builds the settings screen, where initView attaches a click listener to each row that opens
 * another screen or a confirmation dialog. It also shows the Glide image cache size and clears
 * that cache after the user confirms. The logout dialog runs the logout steps and then replaces
 * this screen with the login screen. Data is requested once while the view is built and again on
 * every resume after the first, so the isFirstResume flag keeps those two from overlapping. An
 * activity result with request code 10012 and RESULT_OK starts the upgrade check.
 */
package syrator.hzy.app.mine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import syrator.hzy.app.R
import syrator.hzy.app.base.App
import syrator.hzy.app.base.AppBaseActivity
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import syrator.hzy.app.common.UpdateAppOperateUtil
import syrator.hzy.app.common.ViewPagerListActivity
import syrator.hzy.app.login.LoginLayoutTaskActivity
import syrator.hzy.app.login.LoginUtil
import syrator.hzy.app.qrcode.QRCodeActivity
import syrator.hzy.app.util.isNoLoginToLogin

import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.UpgradeInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.GlideCacheUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.setCloseWebSocketFromMainAct
import hzy.app.networklibrary.util.setHttpUrlLocal
import hzy.app.networklibrary.util.showToast

import kotlinx.android.synthetic.main.mine_activity_setting.*

class SettingActivity : AppBaseActivity() {

    // Starts true so that the onResume right after creation skips requestData, because initView
    // has already requested through initData. It turns false at the end of that first onResume, so
    // every later resume refreshes.
    private var isFirstResume = true

    // Gives the base class root_layout as its empty-state view, which is the target that
    // showEmptyLoading in initData and retry works on.
    override fun getEmptyLayout(): View {
        return findViewById(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_activity_setting
    }

    override fun initView() {

        // Header is laid out under the immersion bar before its title and buttons are set.
        AppUtil.setFullScreenAndMarginImmersion(immersionBar(), getMContext()
                , layout_header
                , true, true)
        layout_header.setTitle(getString(R.string.shezhi_str))

        // Debug builds only: the two header texts switch the base URL through setHttpUrlLocal,
        // with true for the local address and false for the online one, and a toast confirms each
        // choice.
        if (LogUtil.DEBUG) {
            layout_header.getFabiaoText().text = "本地"
            layout_header.getFabiaoText()
                    .visibility = if (LogUtil.DEBUG) VISIBLE else GONE
            layout_header.getFabiaoText2().text = "线上"
            layout_header.getFabiaoText2()
                    .visibility = if (LogUtil.DEBUG) VISIBLE else GONE
            layout_header.getFabiaoText().setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    if (AppUtil.isFastClick()) {
                        return
                    }
                    setHttpUrlLocal(getMContext(), true)
                    getMContext().showToast("使用本地Url")
                }
            })
            layout_header.getFabiaoText2().setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    if (AppUtil.isFastClick()) {
                        return
                    }
                    setHttpUrlLocal(getMContext(), false)
                    getMContext().showToast("使用线上Url")
                }
            })
        }

        // Every row listener first checks AppUtil.isFastClick and returns if it is true, so a
        // rapid second tap does not open the target screen twice.
        update_info_text.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (AppUtil.isFastClick()) {
                    return
                }
                UpdateUserInfoActivity.newInstance(getMContext())
            }
        })

        yuyan_qiehuan_text.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (AppUtil.isFastClick()) {
                    return
                }
                LanguageSettingActivity.newInstance(getMContext())
            }
        })

        heimingdan_text.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (AppUtil.isFastClick()) {
                    return
                }
                // The number 9 and the title string are passed to ViewPagerListActivity unchanged.
                ViewPagerListActivity.newInstance(getMContext(), 9, getString(
                        R.string.heimingdan_str))
            }
        })

        zhanghao_anquan_text.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (AppUtil.isFastClick()) {
                    return
                }
                ZhanghaoanquanActivity.newInstance(getMContext())
            }
        })

        fankui_bangzhu_text.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (AppUtil.isFastClick()) {
                    return
                }
                TousuJianyiActivity.newInstance(getMContext())
            }
        })

        gexinghuaxuanxiang.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (AppUtil.isFastClick()) {
                    return
                }
                GexinghuaActivity.newInstance(getMContext())
            }
        })

        erweima_text.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (AppUtil.isFastClick()) {
                    return
                }
                // The QR code screen gets the current user's id from getUserId for the same
                // context.
                QRCodeActivity.newInstance(getMContext(), getUserId(getMContext()))
            }
        })

        qingshaomian_moshi_text.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (AppUtil.isFastClick()) {
                    return
                }
                QingshaonianMoshiActivity.newInstance(getMContext())
            }
        })

        about_us.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (AppUtil.isFastClick()) {
                    return
                }
                AboutUsActivity.newInstance(getMContext())
            }
        })

        // The cache size is read only once here, so it is not measured again on resume.
        val getCacheSize = GlideCacheUtil.getInstance()
                .getCacheSize(getMContext())
        qingchuhuancun.text = getCacheSize

        qingchuhuancun_layout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (AppUtil.isFastClick()) {
                    return
                }
                val appTipDialogFragment =
                        AppTipWhiteDialogFragment.newInstance(getString(R.string.queding_qingchu_huancun_str))
                appTipDialogFragment.setMOnDismissListener(object
                    : BaseDialogFragment.OnDismissListener {
                    // Calls super first and only then clears every Glide image cache.
                    override fun onConfirmClick() {
                        super.onConfirmClick()
                        GlideCacheUtil.getInstance()
                                .clearImageAllCache(getMContext())
                        // The label is set to the fixed text "0KB" rather than measured again with
                        // getCacheSize.
                        qingchuhuancun.text = "0KB"
                    }
                })
                appTipDialogFragment.show(getMContext().supportFragmentManager,
                        AppTipWhiteDialogFragment::class.java.name)
            }
        })

        logout_text.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (AppUtil.isFastClick()) {
                    return
                }
                // This confirmation dialog gets explicit confirm and cancel labels, a text color
                // and two true flags, unlike the cache dialog, which passes only its message.
                val appTipDialogFragment = AppTipWhiteDialogFragment
                        .newInstance(getString(R.string.setting_tuichu_denglu_tip_str),
                                getString(R.string.tuichu_denglu_str),
                                R.color.gray_3,
                                true, true,
                                getString(R.string.tuichu_denglu_str),
                                getString(R.string.quxiao_str))
                appTipDialogFragment.setMOnDismissListener(object
                    : BaseDialogFragment.OnDismissListener {
                    // The steps run in a fixed order: send the logout request, clear the stored
                    // login info, close the websocket, open the login screen, and finish this
                    // activity.
                    override fun onConfirmClick() {
                        getMContext()?.requestTuichuDenglu()
                        LoginUtil.clearLoginInfo(getMContext())
                        val application = getMContext().application
                        // The websocket is touched only when the application is App. If
                        // webSocketUtil is null, the flag is still set but closeConnect is not
                        // called.
                        if (application is App) {
                            //标记由主动退出关闭websocket，不再重连
                            setCloseWebSocketFromMainAct(getMContext(), true)
                            application.webSocketUtil?.closeConnect()
                        }
                        // The 1 and 2 are passed to LoginLayoutTaskActivity as given, and the
                        // finish that follows removes this settings screen from the back stack.
                        LoginLayoutTaskActivity.newInstance(getMContext(), 1, 2)
                        getMContext()?.finish()
                    }
                })
                appTipDialogFragment.show(getMContext().supportFragmentManager,
                        AppTipWhiteDialogFragment::class.java.name)
            }
        })

        initData()
    }

    override fun onResume() {
        super.onResume()
        // Skipped on the first resume because initData has already started a request, and every
        // later resume sends a new one.
        if (!isFirstResume) {
            requestData()
        }
        isFirstResume = false

    }

    private fun initData() {
        // Shows the empty-state loading view before the first request, and retry repeats this same
        // pair of steps.
        showEmptyLoading()
        requestData()
    }

    // Runs when the base class asks for a retry, and does the same as initData.
    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    private fun requestData() {
        // The response is handled inside nextInfoCommon, which gets this activity and null and no
        // handler of its own here. initViewData is not called from this path.
        BaseRequestUtil.nextInfoCommon(getMContext(), this, null)
    }

    /**
     * 个人信息返回
     * @param personInfoBean PersonInfoBean
     */
    private fun initViewData(personInfoBean: PersonInfoBean) {
    }

    /**
     * 检查更新请求
     */
    private fun requestUpgrade() {
        // The loading dialog opens before the request. The error path closes it and shows the
        // already-latest-version toast, so any failure is reported as no update.
        getMContext().showDialogLoading(true)
        BaseRequestUtil.requestApiEntity((BaseRequestUtil.httpApi.getUpgradeInfo()), getMContext(), this,
                object : HttpObserver<UpgradeInfoBean>(getMContext()) {
                    override fun next(t: BaseResponse<UpgradeInfoBean>) {
                        // The extra argument 1 is passed here, unlike the call in requestData.
                        // checkAndroidO runs with true only when the response data is non-null,
                        // and null data ends the callback after this call.
                        BaseRequestUtil.nextInfoCommon(getMContext(), this@SettingActivity, null, 1)
                        val upgradeInfoBean = t.data
                        if (upgradeInfoBean != null) {
                            UpdateAppOperateUtil.checkAndroidO(this@SettingActivity, upgradeInfoBean,
                                    true)
                        }
                    }

                    override fun error(errorInfo: String?) {
                        getMContext().showDialogLoading(false)
                        getMContext().showToast(getString(R.string.dangqian_zuixin_banben_str))
                    }

                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // requestUpgrade runs only when both conditions hold, and any other request code or result
        // code is ignored apart from the super call.
        if (resultCode == RESULT_OK && requestCode == 10012) {
            requestUpgrade()
        }
    }

    /**
     * 解析更新信息
     * @param versionStr String?
     * @return UpgradeInfoBean?
     */
    private fun getUpgradeExt(versionStr: String?): UpgradeInfoBean? {
        // Parses only a non-empty string that starts with "{". For example, null or "abc" returns
        // null without calling Gson, and a string that starts with "{" but is malformed JSON has
        // its exception printed and also returns null.
        if (!versionStr.isNullOrEmpty() && versionStr!!.startsWith("{")) {
            try {
                // The anonymous TypeToken subclass carries the UpgradeInfoBean type that Gson uses
                // to build the result.
                return Gson().fromJson(versionStr, object : TypeToken<UpgradeInfoBean>() {

                }.type)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    override fun onPause() {
        super.onPause()
    }

    companion object {
        fun newInstance(mContext: Context) {
            // Starts SettingActivity only when isNoLoginToLogin returns true, and otherwise starts
            // nothing here.
            if (mContext.isNoLoginToLogin()) {
                val intent = Intent(mContext, SettingActivity::class.java)
                mContext.startActivity(intent)
            }
        }
    }
}
