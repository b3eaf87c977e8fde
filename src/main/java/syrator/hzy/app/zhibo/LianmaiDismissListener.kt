package syrator.hzy.app.zhibo

import hzy.app.networklibrary.base.BaseDialogFragment

/**
 * Acts on a menu choice from the slot's dialog: 1 opens the profile, 2 toggles the mic, 3 toggles
 * the camera, 4 disconnects; any other type does nothing.
 */
class LianmaiDismissListener(private val owner:LianmaiFloatItemClickListener, private val info:LianmaiInfoBean):BaseDialogFragment.OnDismissListener{
    override fun onConfirmClick(type: Int) {
        when (type) {
            1 -> {//个人信息弹窗
                owner.custom.openPersonInfoDialog(info.userInfo!!)
            }
            2 -> {//打开/关闭麦克风
                // A status of 0 is treated as off, so the request asks for the opposite state.
                if (info.onLineInfo!!.mwfStatus == 0) {
                    owner.custom.requestDakaimaikefeng(info.userInfo!!.userId)
                } else {
                    owner.custom.requestGuanbimaikefeng(info.userInfo!!.userId)
                }
            }
            3 -> {//打开/关闭摄像头
                if (info.onLineInfo!!.sxtStatus == 0) {
                    owner.custom.requestDakaiShext(info.userInfo!!.userId)
                } else {
                    owner.custom.requestGuanbiShext(info.userInfo!!.userId)
                }
            }
            4 -> {//断开连线
                owner.custom.requestDuankaiLianxian(info.userInfo!!.userId)
            }
        }
    }
}
