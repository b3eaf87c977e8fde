/*
 * Fills one side of the activity's PK person lists from a paged response; isLeft, fixed at
 * construction, picks whether the left or right list and adapter receive the data.
 */
package syrator.hzy.app.zhibo

import hzy.app.networklibrary.basbean.BasePageInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver

class ZhiboActivityCustomPkPersonListObserver(
    val custom: ZhiboActivityCustom,
    private val isLeft: Boolean,
    activity: BaseActivity
) : HttpObserver<BasePageInfoBean<PersonInfoBean>>(
    activity
) {
    override fun next(t: BaseResponse<BasePageInfoBean<PersonInfoBean>>) {
        // Null data leaves both lists untouched; otherwise the chosen list is cleared first, so
        // each reply replaces that side rather than appending, and a missing adapter is skipped.
        t.data?.let {
            if (isLeft) {
                custom.mListPersonPkLeft.clear()
                custom.mListPersonPkLeft.addAll(it.list)
                custom.mAdapterPersonPkLeft?.notifyDataSetChanged()
            } else {
                custom.mListPersonPkRight.clear()
                custom.mListPersonPkRight.addAll(it.list)
                custom.mAdapterPersonPkRight?.notifyDataSetChanged()
            }
        }
    }

    override fun error(errorInfo: String?) {
        BaseRequestUtil.errorInfoCommon(mContext, custom, errorInfo, null, 1)
    }
}
