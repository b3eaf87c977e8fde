/*
 * Populates the PK user card from a fetched PersonInfoBean: avatar, nickname, city and follow
 * icon, then attaches the follow and profile click listeners. Both listeners read this observer's
 * custom and userId, so those fields must stay visible outside the class. Null data changes
 * nothing.
 */
package syrator.hzy.app.zhibo

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import syrator.hzy.app.R

import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp

class ZhiboActivityCustomTargetUserInfoObserver(
    val custom: ZhiboActivityCustom,
    val userId: Int,
    activity: BaseActivity
) : HttpObserver<PersonInfoBean>(activity) {
    override fun next(t: BaseResponse<PersonInfoBean>) {
        t.data?.let {
            custom.findViewById<CircleImageView>(R.id.header_icon_img_pk_user).setCircleImageUrl(it.headIcon)
            custom.findViewById<TextViewApp>(R.id.name_text_pk).text = it.nickname
            custom.findViewById<TextViewApp>(R.id.dianzan_num_text_pk).text = it.city
            // Hidden when city is null or empty: null gives null != false, true; "" gives true !=
            // false, true; a non-empty city gives false, so it shows.
            custom.findViewById<TextViewApp>(R.id.dianzan_num_text_pk).visibility = if (it.city?.isEmpty() != false) View.GONE else View.VISIBLE
            // The follow icon is hidden when userId equals getUserId(mContext).
            custom.findViewById<ImageView>(R.id.care_img_pk).visibility = if (userId != getUserId(mContext)) View.VISIBLE else View.GONE
            custom.findViewById<ImageView>(R.id.care_img_pk).setImageResource(R.drawable.vod_person_care_selector)
            custom.findViewById<ImageView>(R.id.care_img_pk).isSelected = it.isCare != 0
            custom.findViewById<ImageView>(R.id.care_img_pk)
                .setOnClickListener(ZhiboActivityCustomTargetUserInfoNextCareClickListener(this, it))
            custom.findViewById<LinearLayout>(R.id.user_info_tip_layout_pk)
                .setOnClickListener(ZhiboActivityCustomTargetUserInfoNextProfileClickListener(this))
        }

    }

    override fun error(errorInfo: String?) {
    }
}
