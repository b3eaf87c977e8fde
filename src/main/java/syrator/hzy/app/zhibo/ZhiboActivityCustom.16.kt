package syrator.hzy.app.zhibo

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity

import cn.zalrozo.picture.lib.PictureSelector
import cn.zalrozo.picture.lib.config.PictureConfig
import cn.zalrozo.picture.lib.config.PictureMimeType

import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity
import syrator.hzy.app.main.GiftDialogFragmentSvga
import syrator.hzy.app.util.ModuleUtil

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.GiftListInfoBean.GiftListBean
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.Constant
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.PermissionUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.osslibrary.OSSUploadProgressCallback
import hzy.app.osslibrary.OSSUploadUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ZhiboActivityCustom : AppBaseActivity() {

    private var mFragmentGift: GiftDialogFragmentSvga? = null

    var zhiboInfo: ZhiboRoomInfo? = null
    /**直播间ID**/
    var zhiboRoomId: String = ""

    private var mAdapterComment: BaseRecyclerAdapter<JPushBean>? = null

    private fun requestSendGift(giftInfo: GiftListBean, isFromDianzan: Boolean = false) {
        // Without room info there is no recipient, so nothing is sent. The gift goes to the room
        // owner's userId with a count of 1.
        if (zhiboInfo == null) {
            return
        }
        mContext.showDialogLoading(true)
        BaseRequestUtil.requestApiString(
                BaseRequestUtil.httpApi.sendGiftZhibo(
                        zhiboRoomId, getUserId(mContext), zhiboInfo!!.userInfo.userId, giftInfo.id, 1
                ),
                mContext, this,
                object : HttpObserver<String>(mContext) {
                    override fun next(t: BaseResponse<String>) {
                        mContext.showDialogLoading(false)
                        // The chat room announcement is sent only after the server accepts the
                        // gift. On error nothing is announced.
                        requestSendMsgChatRoom(null, getString(R.string.songchu_liwu_str), 2, giftInfo)
                    }

                    override fun error(errorInfo: String?) {
                        mContext.showDialogLoading(false)
                    }
                }
        )
    }

    /**
     * 送礼物
     */
    internal fun openSendGiftDialog(userInfo: PersonInfoBean) {
        if (zhiboInfo == null) {
            return
        }
        // Stops a second gift dialog from stacking on one that is already showing.
        if (mFragmentGift?.dialog?.isShowing == true) {
            return
        }
        // Null room id, avatar and nickname are passed as empty strings.
        mFragmentGift = GiftDialogFragmentSvga.newInstance(
                zhiboInfo!!.userInfo.userId, userInfo.userId
                , zhiboInfo!!.id ?: "", zhiboInfo!!
                , userInfo.headIcon ?: "", userInfo.nickname ?: ""
        )
        mFragmentGift?.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick(info: BaseDataBean) {
                // Only a confirmed gift is announced in the chat room, with type 2, the same as
                // after requestSendGift succeeds.
                if (info is GiftListBean) {
                    requestSendMsgChatRoom(null, getString(R.string.songchu_liwu_str), 2, info)
                }
            }

            override fun onDismiss() {
                // Clearing the reference lets the next openSendGiftDialog build a fresh dialog.
                mFragmentGift = null
            }

            override fun onDestroy() {
                mFragmentGift = null
            }
        }
        mFragmentGift?.show(supportFragmentManager, GiftDialogFragmentSvga::class.java.name)
    }

    private fun requestShenqingLianxian() {
        // Without a room id no request is made, and the badge keeps its current state.
        if (zhiboRoomId.isEmpty()) {
            return
        }
        BaseRequestUtil.requestApiList(
                BaseRequestUtil.httpApi.lianxianShenqingList(zhiboRoomId, null),
                mContext, this,
                object : HttpObserver<ArrayList<PersonInfoBean>>(mContext) {
                    override fun next(t: BaseResponse<ArrayList<PersonInfoBean>>) {
                        val lianxianShenqingList = t.data
                        // A null or empty list hides the badge. INVISIBLE keeps its layout space.
                        if (lianxianShenqingList.isNullOrEmpty()) {
                            findViewById<TextViewApp>(R.id.shenqing_lianxian_tip_text).visibility = View.INVISIBLE
                            return
                        }
                        findViewById<TextViewApp>(R.id.shenqing_lianxian_tip_text).visibility = View.VISIBLE
                        // The badge shows the number of pending applicants, for example 3
                        // applicants gives "3".
                        findViewById<TextViewApp>(R.id.shenqing_lianxian_tip_text).text = "${lianxianShenqingList.size}"
                    }

                    override fun error(errorInfo: String?) {
                        // On failure the badge is hidden rather than left showing an old count.
                        findViewById<TextViewApp>(R.id.shenqing_lianxian_tip_text).visibility = View.INVISIBLE
                    }
                }
        )
    }

    private var content: String? = null
    private var coverStr: String? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) {
            return
        }
        // Request code 188 must match the default in initPictureSelector. Selection mode is
        // SINGLE, so only the first entry is read.
        if (resultCode == Activity.RESULT_OK && requestCode == 188) {
            // 图片、视频、音频选择结果回调
            val selectList = PictureSelector.obtainMultipleResult(data)
            coverStr = selectList[0].path
            findViewById<ImageView>(R.id.cover_image).setImageURLRound(coverStr, AppUtil.dp2px(6f))
        }
    }

    /**
     * The default 188 is the code onActivityResult checks. Another code here would leave the
     * picked cover unhandled.
     */
    private fun initPictureSelector(requestCode: Int = 188) {
        ModuleUtil.requestPermissions(
                mContext, object : BasePermission() {
            override fun grantPermission(permission: String) {
                PictureSelector.create(this@ZhiboActivityCustom)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_QQ_style)
                        .selectionMode(PictureConfig.SINGLE)
                        .previewImage(true).imageSpanCount(3)
                        .isCamera(true)
                        .isGif(false)
                        .isZoomAnim(true)
                        .enableCrop(false)
                        .freeStyleCropEnabled(true)
                        .showCropFrame(true)
                        .showCropGrid(false)
                        .compress(false)
                        .synOrAsy(true)
                        .minimumCompressSize(100)
                        .forResult(requestCode)
            }

            // Both denial paths show the same storage-permission explanation.
            override fun deniedAskPermission(permission: String) {
                PermissionUtil.showPermissionDialog(
                        mContext as Activity, getString(R.string.quanxian_cunchu_str)
                )
            }

            override fun deniedNoAskPermission(permission: String) {
                PermissionUtil.showPermissionDialog(
                        mContext as Activity, getString(R.string.quanxian_cunchu_str)
                )
            }
        }, getString(R.string.xuanze_tupian_quanxian_str),
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    private fun uploadPhoto(imageUrl: String) {
        // The loading dialog is shown before branching, so every path starts with it. onFail is
        // the only place here that hides it.
        mContext.showDialogLoading(true)
        // With no cover path, the request goes ahead without uploading anything.
        if (imageUrl.isEmpty()) {
            requestData(true)
            return
        }
        // A case-insensitive "http" prefix, which also covers "https", means the cover is already
        // remote, so the upload is skipped. Any other non-empty path is treated as a local file
        // and uploaded first.
        if (imageUrl.startsWith("http", true)) {
            requestData(true)
        } else {
            OSSUploadUtil.uploadOss(mContext as Activity, imageUrl, Constant.DIR_IMG
                    , object : OSSUploadProgressCallback {
                override fun onSuccess(fileName: String, filePath: String) {
                    LogUtil.show("====fileName=====${fileName}=======filePath=======${filePath}========${Thread.currentThread().name}", this@ZhiboActivityCustom)
                    // After upload, the cover becomes the name returned by the upload rather than
                    // the local path.
                    coverStr = fileName
                    requestData(true)
                }

                override fun onFail() {
                    mContext.showDialogLoading(false)
                    showToast(mContext as Activity, getString(R.string.shangchuan_tupian_shibai_str))
                }

                override fun onUploading(current: Int, currentSize: String, totalSize: String) {
                }
            })
        }
    }


    /**
     * 切换字号，刷新界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: ZitiShezhiActivity.RefreshFontSizeEvent) {
        // Font size changes elsewhere, so the comment rows are rebound on the main thread to pick
        // it up.
        mAdapterComment?.notifyDataSetChanged()
    }

    companion object {
        /**
         * 创建直播间,开启直播
         */
        fun newInstance(mContext: FragmentActivity) {
            // Camera and microphone must be granted before the create dialog opens. Only the
            // granted case is handled here.
            ModuleUtil.requestPermissions(
                    mContext,
                    object : BasePermission() {
                        override fun grantPermission(permission: String) {
                            CreateZhiboDialog.newInstance(mContext)
                        }
                    }, mContext.getString(R.string.kaiqi_zhibo_quanxian_str),
                    Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO
            )
        }
    }

}
