/*
 * Opens UserInfoActivity for the observer's userId when the PK user card is tapped, ignoring taps
 * that AppUtil.isFastClick flags.
 */
package syrator.hzy.app.zhibo

import android.view.View

import syrator.hzy.app.mine.UserInfoActivity

import hzy.app.networklibrary.util.AppUtil

class ZhiboActivityCustomTargetUserInfoNextProfileClickListener(private val observer: ZhiboActivityCustomTargetUserInfoObserver) : View.OnClickListener {
    override fun onClick(view: View) {
        if (AppUtil.isFastClick()) return
        UserInfoActivity.newInstance(observer.mContext, observer.userId)
    }
}
