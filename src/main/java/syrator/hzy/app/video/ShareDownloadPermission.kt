/*
 * Handles the storage permission result asked for in ShareDismissListener: a grant starts
 * DownloadUtil.downloadVodWithListener on the item url, and either kind of denial shows the same
 * quanxian_cunchu_str dialog.
 */
package syrator.hzy.app.video

import syrator.hzy.app.R
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.DownloadUtil
import hzy.app.networklibrary.util.PermissionUtil

class ShareDownloadPermission(val dismissListener: ShareDismissListener, val info: BaseDataBean) :
    BasePermission() {
    /**
     * The cast holds for ShareDismissListener, which only gets here after checking data is
     * DataInfoBean; no listener is passed.
     */
    override fun grantPermission(name: String) {
        //去保存
        DownloadUtil.downloadVodWithListener(
            dismissListener.clickListener
                .adapter.fragment
                .mContext,
            (info as DataInfoBean).url,
            true,
            null
        )

    }

    override fun deniedAskPermission(name: String) {
        PermissionUtil.showPermissionDialog(
            dismissListener.clickListener.adapter.fragment.mContext,
            dismissListener.clickListener.adapter.fragment.getString(R.string.quanxian_cunchu_str)
        )

    }

    /**
     * Denial without further asking gets the same dialog as plain denial.
     */
    override fun deniedNoAskPermission(name: String) {
        PermissionUtil.showPermissionDialog(
            dismissListener.clickListener.adapter.fragment.mContext,
            dismissListener.clickListener.adapter.fragment.getString(R.string.quanxian_cunchu_str)
        )
    }
}
