/*
 * Shows a language picker with follow-system, Chinese and English options, then applies the chosen
 * one through MultiLanguageUtils and reopens MainActivity. initView preselects an option from the
 * stored app language and current app locale. The three option views share one selection kept by
 * reset, which also records the choice in type_yuyan. The confirm button reads type_yuyan, changes
 * the language on both this activity and the application context, asks AppManager to finish the
 * other activities, starts MainActivity and finishes this screen.
 */
package syrator.hzy.app.mine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.zalrozo.picture.lib.MultiLanguageUtils

import syrator.hzy.app.MainActivity
import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity

import hzy.app.networklibrary.util.AppManager
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil

import java.util.Locale

import kotlinx.android.synthetic.main.mine_activity_language_setting.*

//设置--语言切换
class LanguageSettingActivity : AppBaseActivity() {


    companion object {
        fun newInstance(mContext: Context) {
            mContext.startActivity(Intent(mContext, LanguageSettingActivity::class.java))
        }
    }

    // These three codes are the only values type_yuyan takes; reset writes one and the confirm
    // handler branches on it.
    private val type_yuyan_xitong = 1//随系统
    private val type_yuyan_zhongwen = 2//中文
    private val type_yuyan_yingwen = 3//英文

    // Starts as English, but initView always overwrites it through reset before any tap can
    // happen.
    private var type_yuyan = type_yuyan_yingwen

    override fun getEmptyLayout(): View {
        return root_layout
    }

    override fun initView() {

        //全面屏沉浸式
        AppUtil.setFullScreenAndMarginImmersion(
            immersionBar(),
            mContext!!,
            layout_header,
            true,
            false
        )

        layout_header.setTitle(getString(R.string.yuyanqiehuan_str))
        var localeApp = MultiLanguageUtils.getAppLocale(getApplicationContext())
        val spLanguage = MultiLanguageUtils.getAppSpLanguage(getApplicationContext())
        LogUtil.show(
            "==localeApp.language:" + localeApp.language + "==localeApp.country:" + localeApp.country + "===spLanguage：" + spLanguage,
            "localeApp"
        )

        // The checks run in order, so an empty stored language wins over the locale: with no saved
        // value, English is selected even when the app locale is Chinese. The follow-system option
        // is never preselected here and is only reached by tapping it.
        if (spLanguage.isNullOrEmpty()) {
            reset(yingwen, type_yuyan_yingwen)
        } else if (!localeApp.language.isNullOrEmpty() && localeApp.language.contains("zh", true)) {
            reset(zhongwen, type_yuyan_zhongwen)
        } else if (!localeApp.language.isNullOrEmpty() && localeApp.language.contains("en", true)) {
            reset(yingwen, type_yuyan_yingwen)
        } else {
            reset(yingwen, type_yuyan_yingwen)
            //todo 其他语言：法语、德语、意大利语、韩语、日语、葡萄牙语、俄语、西班牙语、繁体、简体等
            //todo 国家地区：英国、美国、加拿大、法国、德国、荷兰、意大利、西班牙、中国、韩国、日本、俄罗斯、葡萄牙、巴西等
        }

        confirm_text.setOnClickListener {
            // Repeated quick taps are dropped, so the language change and restart do not run
            // twice.
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            if (type_yuyan == type_yuyan_xitong) {
                var localeSystem = MultiLanguageUtils.getSystemLanguage().get(0)
                LogUtil.show(
                    "==getSystemLanguage.language:" + localeSystem.language + "==getSystemLanguage.country:" + localeSystem.country + "===spLanguage：" + spLanguage,
                    "localeApp"
                )
                // The system locale's language and country are applied to both this activity and
                // the application context, so both contexts use the new locale.
                MultiLanguageUtils.changeLanguage(
                    this,
                    localeSystem.language,
                    localeSystem.country,
                    true
                )
                MultiLanguageUtils.changeLanguage(
                    getApplicationContext(),
                    localeSystem.language,
                    localeSystem.country,
                    true
                )
                // This third call passes null language and country to the application context
                // after the two explicit calls. Because it runs last, whatever it sets for that
                // context takes effect.
                MultiLanguageUtils.changeLanguage(getApplicationContext(), null, null, true)
            } else if (type_yuyan == type_yuyan_zhongwen) {
                // Locale.CHINESE and Locale.ENGLISH carry a language with no country, so only the
                // language is switched.
                MultiLanguageUtils.changeLanguage(this, Locale.CHINESE.language,Locale.CHINESE.country, true)
                MultiLanguageUtils.changeLanguage(getApplicationContext(), Locale.CHINESE.language,Locale.CHINESE.country, true)
            } else if (type_yuyan == type_yuyan_yingwen) {
                MultiLanguageUtils.changeLanguage(this, Locale.ENGLISH.language,Locale.ENGLISH.country, true)
                MultiLanguageUtils.changeLanguage(getApplicationContext(), Locale.ENGLISH.language,Locale.ENGLISH.country, true)
            }

            // Other activities are finished before MainActivity is started and this screen closes
            // last, so the new main screen is built with the changed language.
            AppManager.finishAllActivityExcludeCurrent()
            MainActivity.newInstance(this, true)
            finish()
        }

        gensuixitong.setOnClickListener {
            reset(gensuixitong, type_yuyan_xitong)
        }
        zhongwen.setOnClickListener {
            reset(zhongwen, type_yuyan_zhongwen)
        }
        yingwen.setOnClickListener {
            reset(yingwen, type_yuyan_yingwen)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    // All three options are cleared before the given view is selected, so exactly one shows as
    // selected. Callers must pass a view and type that match, or the highlighted option will
    // differ from the language that gets applied.
    private fun reset(view: TextView, type: Int) {
        type_yuyan = type
        gensuixitong.isSelected = false
        zhongwen.isSelected = false
        yingwen.isSelected = false
        view.isSelected = true
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_activity_language_setting
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
