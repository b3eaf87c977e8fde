/*
 * Keeps no state in fields; what the screen knows lives in its rows. initView wires the four
 * tappable rows and starts loading. requestData fetches the user's info and, only on success,
 * fills the ID and phone rows, then chains requestShimingrenzheng for the real-name row. onRestart
 * and retry both run requestData again, so the rows are refreshed each time the screen comes back
 * or the user retries.
 */
package syrator.hzy.app.mine

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout

import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity
import syrator.hzy.app.login.LoginDealActivity

import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.phone
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.LayoutTextWithContent

/**
 * Account and security: the account ID, the bound phone and the real-name state; a tap on the
 * phone row changes the phone, on the password row resets the password by SMS code, on the
 * delete row deletes the account, on the real-name row opens the verification.
 */
class ZhanghaoanquanActivity : AppBaseActivity() {

    override fun getLayoutId(): Int = R.layout.mine_activity_zhanghaoanquan

    override fun getEmptyLayout(): View = findViewById<LinearLayout>(R.id.root_layout)

    override fun initView() {
        findViewById<LayoutHeader>(R.id.layout_header).setTitle(getString(R.string.mine_zhanghao_yu_anquan_str))
        findViewById<LayoutTextWithContent>(R.id.shiming_text).setOnClickListener {
            if (!AppUtil.isFastClick()) {
                UploadInfoActivity.newInstance(mContext, getString(R.string.shimingrenzheng_str))
            }
        }
        // Each row ignores a tap that AppUtil.isFastClick() flags; the phone, password and delete
        // rows all open LoginDealActivity, told apart by its TYPE_ constant.
        findViewById<LayoutTextWithContent>(R.id.phone_text).setOnClickListener {
            if (!AppUtil.isFastClick()) {
                LoginDealActivity.newInstance(mContext, getString(R.string.login_genghuan_shoujihao_str), LoginDealActivity.TYPE_CHANGE_PHONE, 2)
            }
        }
        findViewById<LayoutTextWithContent>(R.id.mima_text).setOnClickListener {
            if (!AppUtil.isFastClick()) {
                LoginDealActivity.newInstance(mContext, getString(R.string.login_xiugai_mima_str), LoginDealActivity.TYPE_RESET_PWD, 2)
            }
        }
        findViewById<LayoutTextWithContent>(R.id.zhuxiao_text).setOnClickListener {
            if (!AppUtil.isFastClick()) {
                LoginDealActivity.newInstance(mContext, getString(R.string.login_zhuxiao_zhanghao_str), LoginDealActivity.TYPE_DELETE_ACCOUNT, 2)
            }
        }
        // The loading state lasts until requestData's success calls showEmptyContentView or its
        // error goes to errorInfoCommon.
        showEmptyLoading()
        requestData()
    }

    /** Back from changing the phone, the rows show the new state. */
    override fun onRestart() {
        super.onRestart()
        requestData()
    }

    /**
     * Repeats initView's loading-then-request order.
     */
    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    private fun requestData() {
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().userInfo(getUserId(mContext)), mContext, this,
            object : HttpObserver<PersonInfoBean>(mContext) {
                override fun next(t: BaseResponse<PersonInfoBean>) {
                    // Common success handling runs first. showEmptyContentView runs before the
                    // null check, so an answer without data still gets it, but the rows are left
                    // as they were and the real-name request is not made.
                    BaseRequestUtil.nextInfoCommon(mContext, this@ZhanghaoanquanActivity, null)
                    showEmptyContentView()
                    val info = t.data ?: return
                    findViewById<LayoutTextWithContent>(R.id.id_text).setContentStr(info.username ?: "")
                    // The phone row shows the phone stored on the device (mContext.phone), not a
                    // field of this answer.
                    findViewById<LayoutTextWithContent>(R.id.phone_text).setContentStr(mContext.phone)
                    // Chained here so the real-name request starts only after the user info
                    // succeeded; a failed user info request leaves that row unchanged.
                    requestShimingrenzheng()
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@ZhanghaoanquanActivity, errorInfo, null)
                }
            })
    }

    /** The real-name row shows the state of the user's real-name record. */
    private fun requestShimingrenzheng() {
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().shimingrenzhengInfo(), mContext, this,
            object : HttpObserver<PersonInfoBean>(mContext) {
                override fun next(t: BaseResponse<PersonInfoBean>) {
                    val record = t.data
                    // id 0 is checked first, so a record with id 0 shows not-verified whatever its
                    // status; a record with id 12 and status 2 falls to the last branch and shows
                    // not passed.
                    findViewById<LayoutTextWithContent>(R.id.shiming_text).setContentStr(when {
                        record == null || record.id == 0 -> getString(R.string.mine_weirenzheng_str)
                        record.status == 1 -> getString(R.string.mine_yirenzheng_str)
                        record.status == 0 -> getString(R.string.shenhezhong_str)
                        else -> getString(R.string.weitongguo_str)
                    })
                }

                // A failed request is ignored, so the row keeps whatever text it had.
                override fun error(errorInfo: String?) {}
            })
    }

    companion object {
        /**
         * The Intent carries no extras; everything shown comes from the server and the stored
         * session.
         */
        fun newInstance(mContext: Context) {
            mContext.startActivity(Intent(mContext, ZhanghaoanquanActivity::class.java))
        }
    }
}
