/*
 * Collects one report reason and an optional text, then sends them with the reported object and
 * its type in a single request. The companion launcher packs the object id, type, header title and
 * optional string id into the intent. initView reads them back, wires the three reason rows as a
 * single choice, and hooks the submit button to requestJubao. requestJubao validates the input
 * before sending. On success the screen closes; on error it stays open with the input kept.
 */
package syrator.hzy.app.mine

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView

import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity

import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.view.LayoutHeader

/**
 * 举报: reports the object (type 0 a user, 1 a live room given by its id string, 3 a video) for one reason, 1 广告引流, 2 传播色情 or
 * 3 其他 (then the text is required), with an optional description.
 */
class JubaoActivity : AppBaseActivity() {

    private var objectId = 0
    /**
     * When non-empty, this replaces objectId as the id sent in the request.
     */
    private var objectIdStr = ""
    private var type = 0
    /**
     * Stays 0 until a reason row is tapped; after that it is 1 to 3, taken from the row's index in
     * reasonIds.
     */
    private var reason = 0

    companion object {
        fun newInstance(mContext: Context, objectId: Int, type: Int, title: String = "", objectIdStr: String = "") {
            val intent = Intent(mContext, JubaoActivity::class.java)
                    .putExtra("objectId", objectId).putExtra("type", type).putExtra("title", title)
                    .putExtra("objectIdStr", objectIdStr)
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
            if (mContext !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            mContext.startActivity(intent)
        }
    }

    /**
     * The order of this array fixes the reason code: index 0 sends 1, index 1 sends 2, index 2
     * sends 3. Reordering it changes what is sent.
     */
    private val reasonIds = intArrayOf(R.id.reason_guanggao_text, R.id.reason_seqing_text, R.id.reason_qita_text)

    override fun getLayoutId(): Int = R.layout.mine_activity_jubao

    override fun getEmptyLayout(): View? = null

    override fun initView() {
        objectId = intent.getIntExtra("objectId", 0)
        type = intent.getIntExtra("type", 0)
        objectIdStr = intent.getStringExtra("objectIdStr").orEmpty()
        findViewById<LayoutHeader>(R.id.layout_header_jubao).setTitle(
                intent.getStringExtra("title").orEmpty().ifEmpty { getString(R.string.jubao_str) })
        reasonIds.forEachIndexed { index, id ->
            findViewById<View>(id).setOnClickListener {
                reason = index + 1
                // Only the tapped row stays selected. For example, tapping the third row sets
                // reason to 3 and clears the selection on the other two.
                reasonIds.forEach { other -> findViewById<View>(other).isSelected = other == id }
            }
        }
        findViewById<TextView>(R.id.submit_text_jubao).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            requestJubao()
        }
    }

    private fun requestJubao() {
        val content = findViewById<EditText>(R.id.content_edit_jubao).text.toString().trim()
        // The checks run in order: first that a reason was chosen, then that reason 3 has text.
        // The content was trimmed, so spaces alone count as empty.
        if (reason == 0) {
            showToast(getString(R.string.qing_xuanze_jubao_yuanyin_str))
            return
        }
        if (reason == 3 && content.isEmpty()) {
            showToast(getString(R.string.qing_shuru_jubao_liyou_str))
            return
        }
        showDialogLoading(true)
        // The id sent is objectIdStr when it is non-empty, otherwise objectId as text. For
        // example, objectId 42 with no string id sends "42". The fifth argument is always null.
        BaseRequestUtil.requestApiString(BaseRequestUtil.getHttpApi().jubao(getUserId(mContext), reason.toString(),
                objectIdStr.ifEmpty { objectId.toString() }, content, null, type), mContext, this, object : HttpObserver<String>(mContext) {
            override fun next(t: BaseResponse<String>) {
                showDialogLoading(false)
                // The server's message is shown when present; a null or empty msg shows the
                // default success text.
                showToast(t.msg.orEmpty().ifEmpty { getString(R.string.jubao_chenggong_str) })
                finish()
            }

            override fun error(errorInfo: String?) {
                // Only the loading dialog is hidden, so the user can submit again with the same
                // input.
                showDialogLoading(false)
            }
        })
    }
}
