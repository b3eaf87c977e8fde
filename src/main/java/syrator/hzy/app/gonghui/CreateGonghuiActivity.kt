package syrator.hzy.app.gonghui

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
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp

/**
 * Create a guild: a name (required) and a notice; the server creates it and the screen closes
 * (the guild centre reloads on resume).
 */
class CreateGonghuiActivity : AppBaseActivity() {

    override fun getLayoutId(): Int = R.layout.gonghui_activity_create_gonghui

    override fun getEmptyLayout(): View = findViewById<LinearLayout>(R.id.root_layout)

    override fun initView() {
        findViewById<LayoutHeader>(R.id.layout_header).setTitle("创建家族")
        findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            val name = findViewById<EditTextApp>(R.id.name_edit).text.toString().trim()
            if (name.isEmpty()) {
                showToast("请输入家族名称")
                return@setOnClickListener
            }
            requestCreate(name, findViewById<EditTextApp>(R.id.notice_edit).text.toString().trim())
        }
    }

    private fun requestCreate(name: String, notice: String) {
        val body = BaseRequestBody.ChatRoomInfo()
        body.guildName = name
        body.noticeText = notice
        mContext.showDialogLoading(true)
        BaseRequestUtil.requestApiString(BaseRequestUtil.getHttpApi().createGonghui(body), mContext, this,
            object : HttpObserver<String>(mContext) {
                override fun next(t: BaseResponse<String>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@CreateGonghuiActivity, null, 1)
                    showToast(t.msg ?: "创建成功")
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
