/*
 * Shows the user's real-name verification record on the anchor certification screen, and offers
 * the upload form when there is no record or it was refused. initView sets the header title and
 * the button's tap handler once. onResume requests the record again each time the screen comes to
 * the front. The response callback fills in the status, name and card number, and decides whether
 * the button is shown.
 */
package syrator.hzy.app.gonghui

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout

import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity
import syrator.hzy.app.mine.UploadInfoActivity

import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.LayoutTextWithContent
import hzy.app.networklibrary.view.TextViewApp

/**
 * Anchor certification: the state of the real-name check it rests on (none, under review (0),
 * passed (1), refused (2)); without a passed check the button leads to the verification form.
 */
class ZhuboRenzhengInfoActivity : AppBaseActivity() {

    override fun getLayoutId(): Int = R.layout.gonghui_activity_zhubo_renzheng_info

    override fun getEmptyLayout(): View = findViewById<LinearLayout>(R.id.root_layout)

    override fun initView() {
        findViewById<LayoutHeader>(R.id.layout_header).setTitle(getString(R.string.mine_zhubo_renzheng_str))
        findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            // The fast-click check drops a rapid second tap, so the form opens only once.
            if (!AppUtil.isFastClick()) {
                UploadInfoActivity.newInstance(mContext, getString(R.string.mine_zhubo_renzheng_str))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The record is fetched here rather than in initView, so returning from UploadInfoActivity
        // shows the new status without a manual refresh.
        requestData()
    }

    private fun requestData() {
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().shimingrenzhengInfo(), mContext, this,
            object : HttpObserver<PersonInfoBean>(mContext) {
                override fun next(t: BaseResponse<PersonInfoBean>) {
                    // Common success handling runs first. It gets no refresh layout (null) because
                    // this screen has none.
                    BaseRequestUtil.nextInfoCommon(mContext, this@ZhuboRenzhengInfoActivity, null)
                    val info = t.data
                    // -1 is only a placeholder, because a null record is caught by the first
                    // branch. A record with status 3 falls to the else branch and shows the
                    // refused text.
                    val status = info?.status ?: -1
                    findViewById<TextViewApp>(R.id.status_text).text = when {
                        info == null -> getString(R.string.mine_weirenzheng_str)
                        status == 0 -> getString(R.string.shenhezhong_str)
                        status == 1 -> getString(R.string.mine_yirenzheng_str)
                        else -> getString(R.string.mine_renzheng_weitongguo_str)
                    }
                    findViewById<LayoutTextWithContent>(R.id.name_text).setContentStr(info?.cardName ?: "")
                    findViewById<LayoutTextWithContent>(R.id.card_no_text).setContentStr(info?.cardNo ?: "")
                    // The button is shown only when there is no record or the status is 2. Status
                    // 0, status 1 and any other value, such as 3, hide it.
                    findViewById<TextViewApp>(R.id.confirm_text).visibility =
                        if (info == null || status == 2) View.VISIBLE else View.GONE
                }

                override fun error(errorInfo: String?) {
                    // On failure the status, name and card texts keep what they showed before.
                    BaseRequestUtil.errorInfoCommon(mContext, this@ZhuboRenzhengInfoActivity, errorInfo, null)
                }
            }, false
        )
    }

    companion object {
        /**
         * No extras are passed, because the screen loads everything from its own request.
         */
        fun newInstance(mContext: Context) {
            mContext.startActivity(Intent(mContext, ZhuboRenzhengInfoActivity::class.java))
        }
    }
}
