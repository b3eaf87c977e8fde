/*
 * Handles taps on co-host seat items. Rapid repeat taps are ignored. If the tapped seat has a
 * user, it opens JiabinSettingInfoDialogFragment for that user and gives it a dismiss listener
 * built from this listener and the seat bean. If the seat is empty and the room's
 * isShowEmptyWheatbit is 1, it opens the seat application list dialog instead. Otherwise nothing
 * happens.
 */
package syrator.hzy.app.zhibo

import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.util.AppUtil

class LianmaiFloatItemClickListener(val custom: ZhiboActivityCustom, private val list: ArrayList<*>) : BaseRecyclerAdapter.OnItemClickListener {

        override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
            // A burst of rapid taps returns early here, so one burst cannot open stacked dialogs.
            if (AppUtil.isFastClick()) {
                return
            }
            // The element is cast, so any list item that is not a LianmaiInfoBean throws
            // ClassCastException.
            val liveBean = list[position] as LianmaiInfoBean
            // A userId of 0 is treated as an empty seat; every other value counts as occupied.
            if (liveBean.userInfo.userId != 0) {
                //嘉宾设置
                JiabinSettingInfoDialogFragment.newInstance(custom.zhiboRoomId, liveBean.userInfo.userId, liveBean,false).apply {
                    // The dismiss listener gets this click listener and the tapped bean.
                    this.mOnDismissListener = LianmaiDismissListener(this@LianmaiFloatItemClickListener, liveBean)
                }.show(custom.mContext.supportFragmentManager, JiabinSettingInfoDialogFragment::class.java.name)

            } else if (custom.zhiboInfo != null && custom.zhiboInfo?.isShowEmptyWheatbit == 1) {
                //显示空麦位麦位申请

                LianmaishenqingListDialogFragment.newInstance(custom.zhiboRoomId)
                    .show(custom.mContext.supportFragmentManager, LianmaishenqingListDialogFragment::class.java.name)
            }
        }
    }
