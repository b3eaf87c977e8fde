/*
 * Creates or edits the user's guild on one form. initView reads the user's guild id with
 * getGonghuiIdMine; above zero it switches the title and button to edit mode and fills the fields
 * from gonghuiInfo, otherwise the form starts empty. Confirm needs a non-blank name and sends the
 * name and notice through requestCreate. requestCreate picks updateGonghui or createGonghui by the
 * same id and closes the screen on success.
 */
package syrator.hzy.app.gonghui

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout

import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.getGonghuiIdMine
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp

/**
 * Create a guild: a name (required) and a notice; the server creates it and the screen closes
 * (the guild centre reloads on resume). For the guild one is in (the centre's 编辑, which only its
 * leader sees) the form opens filled with the guild and saves the change.
 */
class CreateGonghuiActivity : AppBaseActivity() {

    /** The guild being edited; 0 creates one. */
    private var guildId = 0

    override fun getLayoutId(): Int = R.layout.gonghui_activity_create_gonghui

    override fun getEmptyLayout(): View = findViewById<LinearLayout>(R.id.root_layout)

    override fun initView() {
        // The mode comes from the stored guild id, not from the intent, since newInstance passes
        // no extras.
        guildId = getGonghuiIdMine(mContext)
        findViewById<LayoutHeader>(R.id.layout_header).setTitle(getString(if (guildId > 0) R.string.mine_bianji_jiazu_str else R.string.mine_chuangjian_jiazu_str))
        findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            val name = findViewById<EditTextApp>(R.id.name_edit).text.toString().trim()
            if (name.isEmpty()) {
                showToast(getString(R.string.mine_jiazu_mingcheng_hint_str))
                return@setOnClickListener
            }
            // The notice is trimmed and may be empty; only the name is checked.
            requestCreate(name, findViewById<EditTextApp>(R.id.notice_edit).text.toString().trim())
        }
        // In edit mode the button reads as save and the fields load from the server; with an id of
        // 0 no info request is made.
        if (guildId > 0) {
            findViewById<TextViewApp>(R.id.confirm_text).text = getString(R.string.mine_baocun_str)
            requestGonghuiInfo()
        }
    }

    private fun requestGonghuiInfo() {
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().gonghuiInfo(guildId), mContext, this,
            object : HttpObserver<DataInfoBean>(mContext) {
                override fun next(t: BaseResponse<DataInfoBean>) {
                    // A response with no data leaves the fields as they are; a null name or notice
                    // becomes empty text.
                    val info = t.data ?: return
                    findViewById<EditTextApp>(R.id.name_edit).setText(info.guildName ?: "")
                    findViewById<EditTextApp>(R.id.notice_edit).setText(info.noticeText ?: "")
                }

                override fun error(errorInfo: String?) {
                    // A failed load only shows the error text, an empty one when it is null; the
                    // form stays open and confirm still works.
                    showToast(errorInfo ?: "")
                }
            })
    }

    private fun requestCreate(name: String, notice: String) {
        val body = BaseRequestBody.ChatRoomInfo()
        body.guildName = name
        body.noticeText = notice
        // guildId goes in the body only when editing; a new guild is sent without one.
        if (guildId > 0) {
            body.guildId = guildId.toString()
        }
        mContext.showDialogLoading(true)
        val api = BaseRequestUtil.getHttpApi()
        // The same id decides the endpoint: above 0 it updates, otherwise it creates.
        BaseRequestUtil.requestApiString(if (guildId > 0) api.updateGonghui(body) else api.createGonghui(body), mContext, this,
            object : HttpObserver<String>(mContext) {
                override fun next(t: BaseResponse<String>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@CreateGonghuiActivity, null, 1)
                    // The toast shows the server's message, or the create-success text when there
                    // is none.
                    showToast(t.msg ?: getString(R.string.mine_chuangjian_chenggong_str))
                    finish()
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@CreateGonghuiActivity, errorInfo, null, 1)
                }
            })
    }

    companion object {
        fun newInstance(mContext: Context) {
            mContext.startActivity(Intent(mContext, CreateGonghuiActivity::class.java))
        }
    }
}
