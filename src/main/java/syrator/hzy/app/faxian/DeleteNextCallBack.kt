/*
 * Delayed callback that redraws every row after a post is deleted.
 */
package syrator.hzy.app.faxian

import hzy.app.networklibrary.util.ExecutorObj

/**
 * 类描述：删除动态后刷新列表
 */
class DeleteNextCallBack(private val observer: RequestDeleteObserver) : ExecutorObj.DelayCallBack {

    override fun callBack() {
        observer.fragment.mAdapter?.notifyDataSetChanged()
    }

}
