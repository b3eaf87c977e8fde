/*
 * Click handler for the follow icon on the PK user card; it takes context and activity from the
 * observer that built the card, and the person whose data filled it.
 */
package syrator.hzy.app.zhibo

import android.view.View
import android.widget.ImageView

import syrator.hzy.app.R
import syrator.hzy.app.util.requestCareUser

import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.AppUtil

class ZhiboActivityCustomTargetUserInfoNextCareClickListener(private val observer: ZhiboActivityCustomTargetUserInfoObserver, private val info: PersonInfoBean) :
    View.OnClickListener {
    override fun onClick(view: View) {
        if (AppUtil.isFastClick()) return
        requestCareUser(
            observer.mContext,
            observer.custom,
            info,
            0,
            info.userId,
            observer.custom.findViewById<ImageView>(R.id.care_img_pk),
            ""
        )
        // Selection is read from info.isCare straight after requestCareUser returns; any nonzero
        // value marks the icon selected.
        observer.custom.findViewById<ImageView>(R.id.care_img_pk).isSelected = info.isCare != 0
    }
}
