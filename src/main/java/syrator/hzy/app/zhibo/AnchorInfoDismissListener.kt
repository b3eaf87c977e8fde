/*
 * Acts on a confirm from a dialog opened through the AnchorInfoClickListener it holds, using that
 * listener's custom and info to reach the room fragment and the anchor.
 */
package syrator.hzy.app.zhibo

import syrator.hzy.app.util.requestCareUser

import hzy.app.networklibrary.base.BaseDialogFragment

class AnchorInfoDismissListener(private val parent: AnchorInfoClickListener) :
    BaseDialogFragment.OnDismissListener {
    override fun onConfirmClick() {
        super.onConfirmClick()
    }

    override fun onConfirmClick(type: Int) {
        // Only type 0 does anything: it calls requestCareUser with the anchor's userInfo.userId
        // and then refreshes the fragment with initCareFansData; every other type is ignored.
        when (type) {
            0 -> {
                requestCareUser(
                    parent.custom.mContext,
                    parent.custom,
                    parent.info,
                    0,
                    parent.info.userInfo.userId,
                    null,
                    "",
                    false,
                    null,
                    true,
                )
                parent.custom.initCareFansData(parent.info)
            }
        }
    }
}
