/*
 * Loads the current user's nickname and signature into two fields and saves the edits. initView
 * wires the save button and starts the first fetch under the loading state; retry repeats that
 * fetch. Saving needs a non-empty trimmed nickname and sends both values in an UpdateUserInfo
 * body. On success it posts UpdateUserInfoEvent through EventBusUtil before closing. A failed save
 * leaves the screen open with the edits kept.
 */
package syrator.hzy.app.mine

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout

import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity

import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.UpdateUserInfoEvent
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp

/**
 * Edit one's profile: nickname (required) and signature, filled from the server; saving sends
 * them and tells the open screens (UpdateUserInfoEvent).
 */
class UpdateUserInfoActivity : AppBaseActivity() {

    override fun getLayoutId(): Int = R.layout.mine_activity_update_user_info

    override fun getEmptyLayout(): View = findViewById<LinearLayout>(R.id.root_layout)

    override fun initView() {
        findViewById<LayoutHeader>(R.id.layout_header).setTitle(getString(R.string.mine_bianji_ziliao_str))
        findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            val nickname = findViewById<EditTextApp>(R.id.nickname_edit).text.toString().trim()
            if (nickname.isEmpty()) {
                showToast(getString(R.string.mine_nicheng_hint_str))
                return@setOnClickListener
            }
            requestUpdate(nickname, findViewById<EditTextApp>(R.id.sign_edit).text.toString().trim())
        }
        // The save button is live before the fetch returns; a save then sends whatever the fields
        // hold at that moment.
        showEmptyLoading()
        requestData()
    }

    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    private fun requestData() {
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().userInfo(getUserId(mContext)), mContext, this,
            object : HttpObserver<PersonInfoBean>(mContext) {
                override fun next(t: BaseResponse<PersonInfoBean>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@UpdateUserInfoActivity, null)
                    // The content view is shown before the null check, so a response without data
                    // still leaves the loading state, with the fields left empty.
                    showEmptyContentView()
                    val info = t.data ?: return
                    // A null nickname or signature becomes empty text rather than the string
                    // "null".
                    findViewById<EditTextApp>(R.id.nickname_edit).setText(info.nickname ?: "")
                    findViewById<EditTextApp>(R.id.sign_edit).setText(info.sign ?: "")
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@UpdateUserInfoActivity, errorInfo, null)
                }
            })
    }

    private fun requestUpdate(nickname: String, sign: String) {
        val body = BaseRequestBody.UpdateUserInfo()
        body.nickName = nickname
        // The signature may be empty; only the nickname is checked before sending.
        body.personalSignature = sign
        mContext.showDialogLoading(true)
        BaseRequestUtil.requestApiString(BaseRequestUtil.getHttpApi().updateUserInfo(body), mContext, this,
            object : HttpObserver<String>(mContext) {
                override fun next(t: BaseResponse<String>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@UpdateUserInfoActivity, null, 1)
                    // Only a null msg falls back to the default text.
                    showToast(t.msg ?: getString(R.string.baocun_chenggong_str))
                    // The event carries no data, so receivers have to fetch the profile again
                    // themselves. It is posted before finish, while this activity is still alive.
                    EventBusUtil.post(UpdateUserInfoEvent())
                    finish()
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@UpdateUserInfoActivity, errorInfo, null, 1)
                }
            })
    }

    companion object {
        fun newInstance(mContext: Context) {
            mContext.startActivity(Intent(mContext, UpdateUserInfoActivity::class.java))
        }
    }
}
