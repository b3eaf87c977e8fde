/*
 * Fetches one agreement text by its type number and shows it as rendered HTML. initView reads the
 * type, sets the title and starts the request. The base class's empty-state views cover the
 * content area while loading, when the text is empty and on failure. retry repeats the same
 * request.
 */
package syrator.hzy.app.common

import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.Html
import android.view.View
import android.widget.TextView

import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity

import hzy.app.networklibrary.basbean.XieyiBean
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.view.LayoutHeader

/**
 * An agreement text from the server (protocol/infoByType), titled by the caller. type: 0 user
 * agreement, 3 video notice, 4 recharge, 6 live, 8 live rules, 10 conduct, 11 data list, 12 third
 * parties, 13 children. The text may be HTML.
 */
class XieyiActivity : AppBaseActivity() {

    /**
     * Kept in a field so retry() can repeat the request for the same agreement.
     */
    private var type = 0

    companion object {
        fun newInstance(mContext: Context, type: Int, title: String) {
            val intent = Intent(mContext, XieyiActivity::class.java).putExtra("type", type).putExtra("title", title)
            if (mContext !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            mContext.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.common_activity_xieyi

    /**
     * Given to the base class as the area that the loading, no-data and failure states cover.
     */
    override fun getEmptyLayout(): View? = findViewById(R.id.content_layout_xieyi)

    override fun initView() {
        type = intent.getIntExtra("type", 0)
        findViewById<LayoutHeader>(R.id.layout_header_xieyi).setTitle(intent.getStringExtra("title") ?: "")
        requestData()
    }

    override fun retry() {
        requestData()
    }

    private fun requestData() {
        // Shows the loading state first, so a retry from the failure view visibly restarts.
        showEmptyLoading()
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().getXieyi(type), mContext, this, object : HttpObserver<XieyiBean>(mContext) {
            override fun next(t: BaseResponse<XieyiBean>) {
                val content = t.data?.content
                // A null response body, a null text and an empty text all end in the no-data
                // state.
                if (content.isNullOrEmpty()) {
                    showEmptyNoDataView()
                    return
                }
                showEmptyContentView()
                // From Android N the legacy-mode flag is passed, and older versions use the
                // one-argument form; both render the text as HTML.
                findViewById<TextView>(R.id.content_text_xieyi).text =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY)
                        else @Suppress("DEPRECATION") Html.fromHtml(content)
            }

            override fun error(errorInfo: String?) {
                // The error text is passed to the failure view, which is where retry() is started
                // from.
                showEmptyFailView(errorInfo)
            }
        })
    }
}
