/*
 * Handles a dialog's confirm click by asking the server to end one user's link in the current
 * room: it shows loading, sends the room id and stored userId, and hands the reply to
 * ZhiboActivityCustomDuankaiLianxianObserver.
 */
package syrator.hzy.app.zhibo

import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseRequestUtil

class ZhiboActivityCustomDuankaiLianxianListener(
    val custom: ZhiboActivityCustom,
    private val userId: Int
) : BaseDialogFragment.OnDismissListener {
    override fun onConfirmClick() {
        custom.mContext.showDialogLoading(true)
        BaseRequestUtil.requestApiAny(
            BaseRequestUtil.httpApi.fangzhuGuanbiYonghuLianmai(
                custom.zhiboRoomId,
                userId
            ),
            custom.mContext,
            custom,
            ZhiboActivityCustomDuankaiLianxianObserver(this, custom.mContext)
        )
    }
}
