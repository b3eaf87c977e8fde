/*
 * Shows a URL from the intent in a WebView under the intent's title. Back steps through the page
 * history before closing the activity.
 */
package syrator.hzy.app.common

import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity

import hzy.app.networklibrary.view.LayoutHeader

/**
 * A web page (e.g. the privacy policy) under the given title; links open in the same view and back
 * goes back through its history first.
 */
class WebViewActivity : AppBaseActivity() {

    companion object {
        fun newInstance(mContext: Context, url: String, title: String) {
            val intent = Intent(mContext, WebViewActivity::class.java).putExtra("url", url).putExtra("title", title)
            if (mContext !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            mContext.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.common_activity_web_view

    override fun getEmptyLayout(): View? = null

    override fun initView() {
        findViewById<LayoutHeader>(R.id.layout_header_web).setTitle(intent.getStringExtra("title") ?: "")
        findViewById<WebView>(R.id.web_view).apply {
            // With a WebViewClient set, link clicks load inside this view instead of being handed
            // to an external browser.
            webViewClient = WebViewClient()
            // A missing URL extra becomes an empty string rather than a null passed to loadUrl.
            loadUrl(intent.getStringExtra("url") ?: "")
        }
    }

    override fun onBackPressed() {
        val webView = findViewById<WebView>(R.id.web_view)
        // Each back press goes back one page; only when there is no history left does it close the
        // activity.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
