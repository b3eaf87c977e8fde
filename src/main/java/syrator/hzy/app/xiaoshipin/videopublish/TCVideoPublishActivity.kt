package syrator.hzy.app.xiaoshipin.videopublish

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView

import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity
import syrator.hzy.app.util.isNoLoginToLogin

import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.Constant
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.bean.TxOperateEvent
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.StringUtil
import hzy.app.networklibrary.util.getCityLocation
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.showToast
import hzy.app.osslibrary.OSSUploadProgressCallback
import hzy.app.osslibrary.OSSUploadUtil

/**
 * Publishes a recorded or picked video: a text, the topic chosen before recording and the music recorded with
 * (if any); the upload key (information/getKey), the file to the object store, then information/adds. The new
 * video waits for review; the recorder is closed (TxOperateEvent 100) when it is published.
 */
class TCVideoPublishActivity : AppBaseActivity() {

    companion object {
        fun newInstance(mContext: Context, videoPath: String, coverPath: String, duration: Long) {
            mContext.startActivity(Intent(mContext, TCVideoPublishActivity::class.java)
                    .putExtra("videoPath", videoPath)
                    .putExtra("coverPath", coverPath)
                    .putExtra("duration", duration))
        }
    }

    private var videoPath = ""
    private var duration = 0L

    override fun getLayoutId(): Int = R.layout.xiaoshipin_activity_video_publish

    override fun getEmptyLayout(): View? = null

    override fun startFloatView(): Boolean = false

    override fun initView() {
        videoPath = intent.getStringExtra("videoPath").orEmpty()
        duration = intent.getLongExtra("duration", 0L)
        val topicName = StringUtil.getVodTopicName()
        findViewById<TextView>(R.id.topic_text_publish).apply {
            visibility = if (StringUtil.getVodTopicId() > 0 && !topicName.isNullOrEmpty()) View.VISIBLE else View.GONE
            text = getString(R.string.canyu_huati_f_str, topicName.orEmpty())
        }
        findViewById<View>(R.id.back_img_publish).setOnClickListener { finish() }
        findViewById<View>(R.id.publish_text_publish).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            if (!mContext.isNoLoginToLogin(false)) return@setOnClickListener
            requestUploadKey()
        }
    }

    private fun requestUploadKey() {
        mContext.showDialogLoading(true)
        BaseRequestUtil.requestApiString(BaseRequestUtil.getHttpApi().getSignature(1), mContext, this,
                object : HttpObserver<String>(mContext) {
                    override fun next(t: BaseResponse<String>) {
                        upload(t.data.orEmpty())
                    }

                    override fun error(errorInfo: String?) {
                        BaseRequestUtil.errorInfoCommon(mContext, this@TCVideoPublishActivity, errorInfo, null, 1)
                    }
                })
    }

    private fun upload(key: String) {
        OSSUploadUtil.uploadOss(mContext, videoPath, Constant.DIR_VOD, object : OSSUploadProgressCallback {
            override fun onSuccess(fileName: String, filePath: String) {
                requestPublish(key, fileName)
            }

            override fun onFail() {
                mContext.showDialogLoading(false)
                showToast(getString(R.string.shangchuan_shibai_str))
            }
        })
    }

    private fun requestPublish(key: String, url: String) {
        val content = findViewById<EditText>(R.id.content_edit_publish).text.toString().trim()
        val topicId = StringUtil.getVodTopicId()
        val musicId = StringUtil.getVodMusicId()
        val city = getCityLocation(mContext)
        BaseRequestUtil.requestApiString(BaseRequestUtil.getHttpApi().fabuVod(getUserId(mContext), content, key, null, url,
                duration, 1, if (topicId > 0) topicId.toString() else null, null, null, null, city.ifEmpty { null }, null,
                if (musicId > 0) musicId else null, null),
                mContext, this, object : HttpObserver<String>(mContext) {
            override fun next(t: BaseResponse<String>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@TCVideoPublishActivity, null, 1)
                showToast(t.msg.orEmpty())
                StringUtil.setVodTopicId(0)
                StringUtil.setVodTopicName("")
                StringUtil.setVodMusicId(0)
                EventBusUtil.post(TxOperateEvent().apply { operateType = TxOperateEvent.TYPE_CLOSE_ACT })
                finish()
            }

            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext, this@TCVideoPublishActivity, errorInfo, null, 1)
            }
        })
    }
}
