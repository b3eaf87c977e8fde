/*
 * Receives a paged person list and puts it into one of the fragment's two PK lists: isLeft picks
 * the left or right list and its matching adapter.
 */
package syrator.hzy.app.zhibo

import hzy.app.networklibrary.basbean.BasePageInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver

class PkPersonListObserver(
    private val fragment: ZhiboRoomListFragmentCustom,
    private val isLeft: Boolean,
    activity: BaseActivity
) :
    HttpObserver<BasePageInfoBean<PersonInfoBean>>(activity) {
    override fun next(t: BaseResponse<BasePageInfoBean<PersonInfoBean>>) {
        val data = t.data
        // A null data body leaves the chosen list as it was.
        if (data != null) {
            if (isLeft) {
                // Clearing before addAll replaces the list instead of appending; if the adapter is
                // still null, the list changes without a refresh.
                fragment.mListPersonPkLeft.clear()
                fragment.mListPersonPkLeft.addAll(data.list)
                fragment.mAdapterPersonPkLeft?.notifyDataSetChanged()
            } else {
                fragment.mListPersonPkRight.clear()
                fragment.mListPersonPkRight.addAll(data.list)
                fragment.mAdapterPersonPkRight?.notifyDataSetChanged()
            }
        }
    }

    override fun error(errorInfo: String?) {
        BaseRequestUtil.errorInfoCommon(mContext, fragment, errorInfo, null, 1)
    }
}
