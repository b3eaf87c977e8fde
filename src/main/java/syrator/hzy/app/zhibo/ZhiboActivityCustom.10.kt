package syrator.hzy.app.zhibo

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import syrator.hzy.app.util.ModuleUtil
import syrator.hzy.app.util.requestCareUser
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.ExecutorObjInstance
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.view.TextViewApp

class ZhiboActivityCustom : AppBaseActivity() {

    private var content: String? = null

    private var executorObjInstance: ExecutorObjInstance? = null

    private var zhiboInfo: ZhiboRoomInfo? = null

    private var pkInfo: ZhiboRoomInfo? = null
    private var fragmentPkTip: ZhiboPersonInfoDialogFragment? = null
    internal var fragmentPKJieshu: AppTipWhiteDialogFragment? = null

    companion object {
        /**
         * The activity is only started once both CAMERA and RECORD_AUDIO are granted; on denial
         * only a toast is shown.
         */
        fun newInstance(mContext: FragmentActivity) {
            val permission: BasePermission = object : BasePermission() {
                override fun onGranted() {
                    mContext.startActivity(Intent(mContext, ZhiboActivityCustom::class.java))
                }

                override fun onDenied() {
                    mContext.showToast(mContext.getString(R.string.sorry_quanxian_permission_str))
                }
            }
            val titleStr = mContext.getString(R.string.kaiqi_zhibo_quanxian_str)
            ModuleUtil.requestPermissions(
                mContext,
                permission,
                titleStr,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
            )
        }
    }

    /**
     * 打开PK 提醒窗,推流主播
     */
    private fun openPkDialog(data: JPushBean) {
        // A push with no extension bean carries no PK data and is skipped.
        data.chatInfoExtBean ?: return
        val chatInfoExtBean = data.chatInfoExtBean
        // Only the PK message types -10 to -14 are handled; any other msgType does nothing.
        when (chatInfoExtBean.msgType) {
            -14 -> {//其他人取消pk
                // Toasts only appear while attached, but the dialog and layout changes below still
                // run. When the sender is the current user, the text has no nickname prefix.
                if (isAttach) {
                    if (data.sendUserDetails.userId != getUserId(mContext)) {
                        mContext.showToast("${data.sendUserDetails.nickname}${getString(R.string.yiquxiao_pk_str)}")
                    } else {
                        mContext.showToast("${getString(R.string.yiquxiao_pk_str)}")
                    }
                }
                if (fragmentPkTip != null && fragmentPkTip!!.dialog != null && fragmentPkTip!!.dialog!!.isShowing) { //推流主播取消PK
                    fragmentPkTip!!.dismiss()
                }
                pkInfo = null
                findViewById<FrameLayout>(R.id.pk_dengdai_layout).visibility = View.INVISIBLE
            }
            -13 -> {//其他人结束pk
                if (isAttach) {
                    if (data.sendUserDetails.userId != getUserId(mContext)) {
                        mContext.showToast("${data.sendUserDetails.nickname}${getString(R.string.yijieshu_pk_str)}")
                    } else {
                        mContext.showToast("${getString(R.string.yijieshu_pk_str)}")
                    }
                }
                if (fragmentPKJieshu != null && fragmentPKJieshu!!.dialog != null && fragmentPKJieshu!!.dialog!!.isShowing) { //推流主播取消PK
                    fragmentPKJieshu!!.dismiss()
                }
                findViewById<FrameLayout>(R.id.pk_dengdai_layout).visibility = View.INVISIBLE
                // 结束推流
                pkInfo?.run {
                    startPk(false, this@run, false)
                }
            }
            -12 -> {//其他拒绝pk
                if (isAttach) {
                    if (data.sendUserDetails.userId != getUserId(mContext)) {
                        mContext.showToast("${data.sendUserDetails.nickname}${getString(R.string.yijujue_pk_str)}")
                    } else {
                        mContext.showToast("${getString(R.string.yijujue_pk_str)}")
                    }
                }

                findViewById<TextViewApp>(R.id.pk_dengdai_text).visibility = View.INVISIBLE
                findViewById<TextViewApp>(R.id.pk_jujue_text).visibility = View.VISIBLE
                // Cleared before the delayed hide so the rejected opponent is not reused during
                // the 3000 ms the rejection text stays up.
                pkInfo = null
                // The hide is only scheduled when the waiting layout is showing, and nothing is
                // scheduled while executorObjInstance is null.
                if (findViewById<FrameLayout>(R.id.pk_dengdai_layout).visibility == View.VISIBLE) { //三秒后隐藏
                    executorObjInstance?.delayInvoke(mContext, 3000L, object : ExecutorObj.DelayCallBack {
                        override fun callBack() {
                            findViewById<FrameLayout>(R.id.pk_dengdai_layout).visibility = View.INVISIBLE
                        }
                    })
                }
            }
            -11 -> {//其他人同意pk
                // Without the opponent's room info, the agreement is ignored entirely, with no
                // toast and no switch to the two-person view.
                if (chatInfoExtBean.zhiboInfo == null) return
                if (isAttach) {
                    if (data.sendUserDetails.userId != getUserId(mContext)) {
                        mContext.showToast("${data.sendUserDetails.nickname}${getString(R.string.yitongyi_pk_str)}")
                    } else {
                        mContext.showToast("${getString(R.string.yitongyi_pk_str)}")
                    }
                }
                pkInfo = chatInfoExtBean.zhiboInfo //赋值对方主播直播信息 zhiboInfo:自己主播直播信息
                // Both our own room and the opponent's room take the pkId from the message, so
                // later PK calls on either side refer to the same match.
                zhiboInfo?.run {
                    this.pkId = chatInfoExtBean.zhiboInfo.pkId
                }
                pkInfo?.run {
                    this.pkId = chatInfoExtBean.zhiboInfo.pkId
                }

                findViewById<FrameLayout>(R.id.pk_dengdai_layout).visibility = View.INVISIBLE

                //切换成双人
                startPk(true, pkInfo)
            }
            -10 -> {//有人邀请pk
                if (chatInfoExtBean.zhiboInfo == null) return
                if (!isAttach) return
                // Only one invite prompt is shown at a time; an invite that arrives while one is
                // open is dropped, not queued.
                if (fragmentPkTip != null && fragmentPkTip!!.dialog != null && fragmentPkTip!!.dialog!!.isShowing) return
                fragmentPkTip =
                    ZhiboPersonInfoDialogFragment.newInstance(
                        chatInfoExtBean.zhiboInfo.userInfo.userId,
                        chatInfoExtBean.zhiboInfo.userInfo.userId, chatInfoExtBean.zhiboInfo.id, 2,
                        chatInfoExtBean.zhiboInfo, false
                    )
                fragmentPkTip?.let { fragment ->
                    fragment.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                        override fun onConfirmClick() { //同意
                            requesTongyiZhiboPk(chatInfoExtBean)
                        }

                        override fun onDismissClick() { //拒绝
                            pkInfo = null
                            // Rejecting sends a -12 message back through the PK chat room, which
                            // the inviter handles in the -12 branch.
                            joinPkChatRoom(
                                zhiboInfo, chatInfoExtBean.zhiboInfo,
                                getString(R.string.jujue_pk_str), -12,
                                getString(R.string.yijujue_pk_str)
                            )
                        }

                        override fun onConfirmClick(type: Int) { //关注某人
                            if (type == 0)
                                requestCareUser(
                                    mContext,
                                    this@ZhiboActivityCustom, chatInfoExtBean.zhiboInfo, 0,
                                    chatInfoExtBean.zhiboInfo.userInfo.userId, null, ""
                                )
                        }

                        // Clearing the reference here lets the showing check above accept the next
                        // invite once this prompt is gone.
                        override fun onDestroy() {
                            fragmentPkTip = null
                        }
                    }
                    fragment.show(supportFragmentManager, AppTipWhiteDialogFragment::class.java.name)
                }

            }
        }

    }

}
