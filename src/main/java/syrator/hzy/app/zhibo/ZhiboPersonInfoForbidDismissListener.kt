/*
 * Acts on confirmation of the forbid dialog by calling one of two fragment requests.
 */
package syrator.hzy.app.zhibo

import hzy.app.networklibrary.base.BaseDialogFragment

class ZhiboPersonInfoForbidDismissListener(private val listener: ZhiboPersonInfoForbidClickListener) : BaseDialogFragment.OnDismissListener {
    override fun onConfirmClick() {
        // Nonzero isForbidden calls requestJiechuJinyan with the user id; zero calls
        // requestJinyanFenlei with the whole userInfo.
        if (listener.personInfo.isForbidden != 0) {
            listener.fragment.requestJiechuJinyan(listener.personInfo.userInfo.userId)
        } else {
            listener.fragment.requestJinyanFenlei(true, true, listener.personInfo.userInfo)
        }
    }
}
