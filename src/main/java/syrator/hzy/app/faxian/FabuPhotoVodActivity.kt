/*
 * Publishes a text post with the photos passed in. The confirm button checks the text; upload then
 * sends each photo in turn to object storage, and requestFabu posts the content with the stored
 * file names. The photos list is filled once in initView and indexed by upload, and a failed
 * upload stops the chain without publishing. On success, PublishSucessEvent goes out on the event
 * bus before the screen finishes.
 */
package syrator.hzy.app.faxian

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
import hzy.app.networklibrary.base.Constant
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.osslibrary.OSSUploadProgressCallback
import hzy.app.osslibrary.OSSUploadUtil

/**
 * Publish a post (text, with the photos picked for it); after it is published or deleted, PublishSucessEvent tells the feeds.
 */
class FabuPhotoVodActivity : AppBaseActivity() {

    /** A post was published or deleted: feeds reload. */
    class PublishSucessEvent

    companion object {
        /** A post of the photos picked (local paths or content uris). */
        fun newInstance(mContext: Context, photos: ArrayList<String>) {
            // The paths go as a string list extra named photos, which initView reads back.
            mContext.startActivity(Intent(mContext, FabuPhotoVodActivity::class.java).putStringArrayListExtra("photos", photos))
        }
    }

    private val photos = ArrayList<String>()

    override fun getLayoutId(): Int = R.layout.faxian_activity_fabu_photo_vod

    override fun getEmptyLayout(): View = findViewById<LinearLayout>(R.id.root_layout)

    override fun initView() {
        findViewById<LayoutHeader>(R.id.layout_header).setTitle(getString(R.string.room_fabu_dongtai))
        // A missing extra gives an empty list, so the post is published with no pictures.
        photos.addAll(intent.getStringArrayListExtra("photos").orEmpty())
        findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            val content = findViewById<EditTextApp>(R.id.content_edit).text.toString().trim()
            // Only the trimmed text is required; blank text shows a toast and sends nothing.
            if (content.isEmpty()) {
                showToast(getString(R.string.room_qingshuru_neirong))
                return@setOnClickListener
            }
            mContext.showDialogLoading(true)
            // The loading dialog stays up across all uploads, which start from an empty list of
            // stored names.
            upload(content, ArrayList())
        }
    }

    /** Stores the photos one by one in the object store, then publishes the post with them. */
    private fun upload(content: String, uploaded: ArrayList<String>) {
        // The count of stored names doubles as the index of the next photo: with 3 photos, the
        // calls upload photos[0], [1] and [2], and the fourth call, at 3 of 3, publishes. With no
        // photos it publishes at once.
        if (uploaded.size == photos.size) {
            requestFabu(content, uploaded)
            return
        }
        OSSUploadUtil.uploadOss(mContext, photos[uploaded.size], Constant.DIR_IMG, object : OSSUploadProgressCallback {
            override fun onSuccess(fileName: String, filePath: String) {
                // Names are added in photo order, because each upload starts only after the
                // previous one succeeds.
                uploaded.add(fileName)
                upload(content, uploaded)
            }

            override fun onFail() {
                // A failure closes the loading dialog and ends the chain; the photos stored so far
                // are not sent.
                mContext.showDialogLoading(false)
                showToast(getString(R.string.shangchuan_shibai_str))
            }
        })
    }

    private fun requestFabu(content: String, pictures: ArrayList<String>) {
        val body = BaseRequestBody.FabuShequInfo()
        body.content = content
        body.pictureUrl = pictures
        // This is a photo post: no video URLs, and isVideo is the string 0.
        body.videoUrl = ArrayList()
        body.isVideo = "0"
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().fabuShequ(body), mContext, this,
            object : HttpObserver<DataInfoBean>(mContext) {
                override fun next(t: BaseResponse<DataInfoBean>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@FabuPhotoVodActivity, null, 1)
                    showToast(t.msg ?: getString(R.string.room_fabu_chenggong))
                    // The event is posted before finish, so open feeds reload with the new post.
                    EventBusUtil.post(PublishSucessEvent())
                    finish()
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@FabuPhotoVodActivity, errorInfo, null, 1)
                }
            })
    }

}
