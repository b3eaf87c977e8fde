/*
 * Switches teen mode with a four-character password and shows the current state. The state on
 * screen comes from a private preferences file keyed by the current user id, and showState reads
 * it. The confirm button asks the server for the opposite of the stored state. The new state is
 * written, the password cleared and the labels refreshed only after the server accepts, so a
 * failed request leaves the stored state and the screen unchanged.
 */
package syrator.hzy.app.mine

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout

import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity

import hzy.app.networklibrary.base.BaseRequestBody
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
 * Teen mode: switched on with a 4-digit password and off with the same password; the server keeps
 * the mode (status 1 on, 0 off) and checks the password. The state last confirmed by the server
 * is kept per user on the device to show it here.
 */
class QingshaonianMoshiActivity : AppBaseActivity() {

    /**
     * Lazy, so the preferences file is opened on first use, once the activity has a context.
     */
    private val prefs by lazy { getSharedPreferences("qingshaonian_moshi", Context.MODE_PRIVATE) }
    /**
     * There is one key per user id, e.g. user 7 reads "isOpen_7", so a second account on the same
     * device starts from its own state. A missing key reads as false.
     */
    private val key by lazy { "isOpen_" + getUserId(mContext) }

    override fun getLayoutId(): Int = R.layout.mine_activity_qingshaonian_moshi

    override fun getEmptyLayout(): View = findViewById<LinearLayout>(R.id.root_layout)

    override fun initView() {
        findViewById<LayoutHeader>(R.id.layout_header).setTitle(getString(R.string.mine_qingshaonian_moshi_str))
        showState()
        findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            val password = findViewById<EditTextApp>(R.id.password_edit).text.toString().trim()
            // Only the trimmed length is checked here; the server decides whether the password
            // matches.
            if (password.length != 4) {
                showToast(getString(R.string.mine_sishuzi_mima_hint_str))
                return@setOnClickListener
            }
            // The requested state is the inverse of the stored one. For example, stored false, or
            // never saved, asks to switch on with status "1".
            requestUpdate(!prefs.getBoolean(key, false), password)
        }
    }

    private fun showState() {
        val isOpen = prefs.getBoolean(key, false)
        findViewById<TextViewApp>(R.id.status_text).text = getString(if (isOpen) R.string.mine_qingshaonian_yikaiqi_str else R.string.mine_qingshaonian_weikaiqi_str)
        findViewById<TextViewApp>(R.id.confirm_text).text = getString(if (isOpen) R.string.mine_guanbi_qingshaonian_str else R.string.mine_kaiqi_qingshaonian_str)
    }

    private fun requestUpdate(isOpen: Boolean, password: String) {
        val body = BaseRequestBody.UpdateUserInfo()
        body.passWord = password
        body.status = if (isOpen) "1" else "0"
        mContext.showDialogLoading(true)
        BaseRequestUtil.requestApiAny(
            BaseRequestUtil.getHttpApi().updateUserInfoQingshaonian(body), mContext, this,
            object : HttpObserver<Any>(mContext) {
                override fun next(t: BaseResponse<Any>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@QingshaonianMoshiActivity, null, 1)
                    // apply writes to disk in the background but updates the in-memory value at
                    // once, so showState below already reads the new state.
                    prefs.edit().putBoolean(key, isOpen).apply()
                    findViewById<EditTextApp>(R.id.password_edit).setText("")
                    // Only a null msg falls back to the on or off text; an empty message shows an
                    // empty toast.
                    showToast(t.msg ?: getString(if (isOpen) R.string.mine_yikaiqi_str else R.string.mine_yiguanbi_str))
                    showState()
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@QingshaonianMoshiActivity, errorInfo, null, 1)
                }
            })
    }

    companion object {
        fun newInstance(mContext: Context) {
            mContext.startActivity(Intent(mContext, QingshaonianMoshiActivity::class.java))
        }
    }
}
