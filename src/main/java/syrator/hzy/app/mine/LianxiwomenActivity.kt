/*
 * Acts on a tap on either contact row. The phone row hands its content text to the dialer helper,
 * and the e-mail row copies its content text and shows a confirmation string. Both values are read
 * from the row views at tap time, so they are whatever those views hold then.
 */
package syrator.hzy.app.mine

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout

import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity

import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.LayoutTextWithContent

/**
 * Contact us: the customer-service phone (a tap dials it) and e-mail (a tap copies it).
 */
class LianxiwomenActivity : AppBaseActivity() {

    override fun getLayoutId(): Int = R.layout.mine_activity_lianxiwomen

    override fun getEmptyLayout(): View = findViewById<LinearLayout>(R.id.root_layout)

    override fun initView() {
        findViewById<LayoutHeader>(R.id.layout_header).setTitle(getString(R.string.mine_lianxi_women_str))
        // Both rows go through the fast-click check, so a double tap does not start the dialer
        // twice or copy twice.
        findViewById<LayoutTextWithContent>(R.id.kefudianhua).setOnClickListener {
            if (!AppUtil.isFastClick()) {
                AppUtil.callPhoneToActivity(mContext, findViewById<LayoutTextWithContent>(R.id.kefudianhua).getContentTextStr())
            }
        }
        findViewById<LayoutTextWithContent>(R.id.kefuyouxiang).setOnClickListener {
            if (!AppUtil.isFastClick()) {
                AppUtil.copy(mContext, findViewById<LayoutTextWithContent>(R.id.kefuyouxiang).getContentTextStr(), getString(R.string.mine_kefu_youxiang_fuzhi_str))
            }
        }
    }

    companion object {
        fun newInstance(mContext: Context) {
            mContext.startActivity(Intent(mContext, LianxiwomenActivity::class.java))
        }
    }
}
