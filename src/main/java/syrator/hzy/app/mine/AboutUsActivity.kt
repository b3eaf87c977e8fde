/*
 * Shows the app's about page, with the installed version name displayed in two views and each row
 * wired to an action. Rows open agreement pages by numeric type, load the privacy URL in a web
 * view, open the market, dial a number, copy an email address or open the contact screen. Each
 * click handler first checks AppUtil.isFastClick and returns early if it reports true. Tapping the
 * version row, or getting RESULT_OK for request 10012, runs requestUpgrade. That method shows a
 * loading dialog, fetches upgrade info and hands any non-null data to UpdateAppOperateUtil.
 */
package syrator.hzy.app.mine

import hzy.app.networklibrary.base.HttpClient
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity
import syrator.hzy.app.common.UpdateAppOperateUtil
import syrator.hzy.app.common.WebViewActivity
import syrator.hzy.app.common.XieyiActivity

import hzy.app.networklibrary.basbean.UpgradeInfoBean
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.LayoutTextWithContent
import hzy.app.networklibrary.view.TextViewApp

/**
 * 关于我们Activity
 */
class AboutUsActivity : AppBaseActivity() {

    companion object {
        /**
         * Starts the screen with a bare Intent and no extras, so callers pass nothing but a
         * Context.
         */
        fun newInstance(mContext: Context) {
            mContext.startActivity(Intent(mContext, AboutUsActivity::class.java))
        }
    }

    /**
     * Hands the base class the root LinearLayout of the layout named in getLayoutId as this
     * screen's empty-state container.
     */
    override fun getEmptyLayout(): View {
        return findViewById<LinearLayout>(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun initView() {
        // Applies immersive full-screen mode and gives the header a margin so it sits below the
        // status bar.
        AppUtil.setFullScreenAndMarginImmersion(immersionBar(), getMContext(), findViewById(R.id.layout_header), true, true)

        val layoutHeader = findViewById<LayoutHeader>(R.id.layout_header)

        layoutHeader.setTitle(getString(R.string.guanyu_women_str))

        val text = findViewById<TextViewApp>(R.id.banben_tip_text)

        // Reads versionName from the installed package with flags 0 and prefixes "v", so "1.2.0"
        // is shown as "v1.2.0"; the version row below repeats the same lookup.
        text.text = "v${packageManager.getPackageInfo(packageName, 0).versionName}"//获取版本号


        //版本
        findViewById<LayoutTextWithContent>(R.id.banben_text).setContentStr(
            "v${
                packageManager.getPackageInfo(
                    packageName,
                    0
                ).versionName
            }"
        )//获取版本号

        //新版本升级点击
        findViewById<LayoutTextWithContent>(R.id.banben_text).setOnClickListener {
            // Drops rapid repeat taps so that a burst of clicks does not start several upgrade
            // requests at once.
            if (AppUtil.isFastClick()) return@setOnClickListener
            requestUpgrade()
        }


        findViewById<LayoutTextWithContent>(R.id.yonghuxieyi).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // Agreement pages are told apart only by the integer type passed here: 0 for this row,
            // then 4, 10, 11, 12 and 13 for the rows below, each with its own title.
            XieyiActivity.newInstance(getMContext(), 0, getString(R.string.yonghu_xieyi_str_title))
        }

        findViewById<LayoutTextWithContent>(R.id.yingsixieyi).setOnClickListener {

            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }

            // The privacy policy is the only document loaded from a URL in HttpClient instead of
            // being opened by type in XieyiActivity.
            WebViewActivity.newInstance(
                getMContext(),
                HttpClient.privacyUrl,

                getString(R.string.yinsi_zhengce_str_title)
            )
        }


        findViewById<LayoutTextWithContent>(R.id.chongzhi_xieyi).setOnClickListener {

            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            XieyiActivity.newInstance(getMContext(), 4, "充值协议")
        }


        findViewById<LayoutTextWithContent>(R.id.pingtai_xingwei_guifan).setOnClickListener {

            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            XieyiActivity.newInstance(getMContext(), 10, "平台行为规范")
        }


        findViewById<LayoutTextWithContent>(R.id.gerenxinxi_qingdan).setOnClickListener {

            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            XieyiActivity.newInstance(getMContext(), 11, "个人信息收集清单")
        }


        findViewById<LayoutTextWithContent>(R.id.disanfang_qingdan).setOnClickListener {

            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            XieyiActivity.newInstance(getMContext(), 12, "第三方信息共享清单")
        }


        findViewById<LayoutTextWithContent>(R.id.ertong_xinxi_xieyi).setOnClickListener {

            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            XieyiActivity.newInstance(getMContext(), 13, "儿童个人信息保护协议")
        }

        findViewById<LayoutTextWithContent>(R.id.dafen_text).setOnClickListener {

            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }

            AppUtil.goToMarket(getMContext())
        }

        findViewById<LayoutTextWithContent>(R.id.kefudianhua).setOnClickListener {

            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // The number is read from the row's displayed content at click time, so whatever text
            // the layout or code puts there is what gets dialed.
            AppUtil.callPhoneToActivity(
                getMContext(),
                findViewById<LayoutTextWithContent>(R.id.kefudianhua).getContentTextStr()
            )
        }

        findViewById<LayoutTextWithContent>(R.id.kefuyouxiang).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // Copies the email text currently shown in the row and passes a fixed confirmation
            // message along with it.
            AppUtil.copy(
                getMContext(),
                findViewById<LayoutTextWithContent>(R.id.kefuyouxiang).getContentTextStr(),
                "客服邮箱已复制"
            )
        }

        findViewById<LayoutTextWithContent>(R.id.lianxiwomen).setOnClickListener {

            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }

            LianxiwomenActivity.newInstance(getMContext())
        }
    }

    override fun onResume() {
        super.onResume()
    }

    private fun getUpgradeExt(ext: String?): UpgradeInfoBean? {
        // Returns null without parsing unless the string is non-empty and starts with "{". For
        // example, "[1]" yields null at once, and malformed JSON that does start with "{" is
        // caught, logged and also yields null.
        if (ext.isNullOrEmpty() || !ext.startsWith("{")) return null
        try {
            return Gson().fromJson(ext, object : TypeToken<UpgradeInfoBean>() {}.type)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 请求APP升级
     */
    private fun requestUpgrade() {

        // Shows the loading dialog before the request; the error path below turns it off
        // explicitly.
        getMContext().showDialogLoading(true)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().getUpgradeInfo(), getMContext(), this,
            object : HttpObserver<UpgradeInfoBean>(getMContext()) {
                override fun next(t: BaseResponse<UpgradeInfoBean>) {
                    // Runs the shared response handling before the payload is inspected.
                    BaseRequestUtil.nextInfoCommon(getMContext(), this@AboutUsActivity, null, 1)
                    val item = t.data
                    if (item != null) {
                        // Only a non-null payload reaches the update flow; a success response with
                        // null data ends here and shows nothing further.
                        UpdateAppOperateUtil.checkAndroidO(this@AboutUsActivity, item, true)
                    }
                }

                override fun error(errorInfo: String?) {
                    getMContext().showDialogLoading(false)
                    // Any request error, whatever errorInfo holds, ends with this fixed
                    // string-resource toast; the error text itself is not shown.
                    getMContext().showToast(getString(R.string.dangqian_zuixin_banben_str))
                }
            }
        )
    }

    override fun getLayoutId(): Int = R.layout.mine_activity_about_us


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    // A RESULT_OK for request code 10012 repeats the upgrade request. Other codes,
                    // and results other than RESULT_OK, are ignored.
                    10012 -> {
                        //请求APP升级
                        requestUpgrade()
                    }


                }
            }
        }
    }

}
