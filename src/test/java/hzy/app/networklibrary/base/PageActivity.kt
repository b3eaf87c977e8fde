package hzy.app.networklibrary.base

import android.view.View
import hzy.app.networklibrary.R

/** A page of the app as far as the request helpers see it; it records the account callbacks. */
class PageActivity : BaseActivity() {
    var tokenInvalidMsg: String? = null
    var ban: List<String?>? = null
    var renzhengMsg: String? = null
    override fun getLayoutId() = R.layout.layout_photo_select
    override fun initView() {}
    override fun getEmptyLayout(): View? = null
    override fun tokenInvalid(msg: String?) {
        tokenInvalidMsg = msg
    }

    override fun renzhengTipDialog(msg: String?) {
        renzhengMsg = msg
    }

    override fun jubaoFenghao(msg: String?, bannedEndTime: String?, bannedCause: String?) {
        ban = listOf(msg, bannedEndTime, bannedCause)
    }
}
