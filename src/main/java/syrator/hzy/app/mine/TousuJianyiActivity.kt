/*
 * Takes a feedback text and sends it with the current user id in one request. initView sets the
 * header and wires the confirm button. The button drops fast repeat taps, trims the text and
 * refuses it when empty. requestFankui opens the loading dialog and posts the text; on success it
 * shows a message and closes the screen. On error the screen stays open with the text kept.
 */
package syrator.hzy.app.mine

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout

import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity

import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp

/**
 * Feedback and help: a text that goes to the server; an empty text is refused.
 */
class TousuJianyiActivity : AppBaseActivity() {

    override fun getLayoutId(): Int = R.layout.mine_activity_tousu_jianyi

    override fun getEmptyLayout(): View = findViewById<LinearLayout>(R.id.root_layout)

    override fun initView() {
        findViewById<LayoutHeader>(R.id.layout_header).setTitle(getString(R.string.mine_fankui_bangzhu_str))
        findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            val content = findViewById<EditTextApp>(R.id.content_edit).text.toString().trim()
            // The text is trimmed before this check, so whitespace alone counts as empty.
            if (content.isEmpty()) {
                showToast(getString(R.string.mine_fankui_neirong_hint_str))
                return@setOnClickListener
            }
            requestFankui(content)
        }
    }

    private fun requestFankui(content: String) {
        mContext.showDialogLoading(true)
        BaseRequestUtil.requestApiAny(
            BaseRequestUtil.getHttpApi().fankui(getUserId(mContext), content, ""), mContext, this,
            object : HttpObserver<Any>(mContext) {
                override fun next(t: BaseResponse<Any>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@TousuJianyiActivity, null, 1)
                    // Only a null msg falls back to the default text; an empty message shows an
                    // empty toast.
                    showToast(t.msg ?: getString(R.string.mine_tijiao_chenggong_str))
                    finish()
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@TousuJianyiActivity, errorInfo, null, 1)
                }
            })
    }

    companion object {
        fun newInstance(mContext: Context) {
            mContext.startActivity(Intent(mContext, TousuJianyiActivity::class.java))
        }
    }
}
