/*
 * Handles taps on the live room's co-host (lianmai) list. It drops rapid repeated taps and the
 * first row. A row whose user has a nonzero userId opens JiabinSettingInfoDialogFragment, whose
 * confirm callback routes action types 1 to 4 back to methods on ZhiboActivityCustom. A row with
 * userId 0 opens LianmaishenqingListDialogFragment for the current zhiboRoomId instead.
 */
package syrator.hzy.app.zhibo

import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil

/**
 * 连麦列表点击事件
 */
class ZhiboLianmaiGgItemClickListener(private val activity: ZhiboActivityCustom,
                                      private val list: ArrayList<*>) : BaseRecyclerAdapter.OnItemClickListener{

    override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
        if(AppUtil.isFastClick()){
            return
        }
        // Position 0 is skipped, so tapping the first row never opens a dialog.
        if(position==0){
            return
        }
        // The cast throws ClassCastException if the item at this position is not a
        // LianmaiInfoBean.
        val bean = list[position] as LianmaiInfoBean
        // A userId of 0 falls to the else branch, which shows the request list rather than
        // per-user settings.
        if(bean.userInfo.userId!=0){
            //设置
            val fragment = JiabinSettingInfoDialogFragment.newInstance(activity.zhiboRoomId, bean.userInfo.userId , bean,true)
            fragment.mOnDismissListener = object : BaseDialogFragment.OnDismissListener{
                override fun onConfirmClick(type: Int) {
                    // Any type other than 1 to 4 is ignored.
                    when(type){
                        1 ->{
                            activity.openPersonInfoDialog(bean.userInfo)
                        }
                        2 ->{//麦克风开关
                            // The bean was captured when the row was tapped, so a 0 here (which
                            // sends an open request, anything else a close request) reflects the
                            // status at that moment.
                            if(bean.onLineInfo.mwfStatus==0){
                                activity.requestDakaimaikefeng(bean.userInfo.userId)
                            }else{
                                activity.requestGuanbimaikefeng(bean.userInfo.userId)
                            }
                        }
                        3 ->{//摄像头开关
                            if(bean.onLineInfo.sxtStatus==0){
                                activity.requestDakaiShext(bean.userInfo.userId)
                            }else{
                                activity.requestGuanbiShext(bean.userInfo.userId)
                            }
                        }
                        4 ->{//断开连线
                            activity.requestDuankaiLianxian(bean.userInfo.userId)
                        }
                    }
                }
            }
            fragment.show(activity.mContext.supportFragmentManager, JiabinSettingInfoDialogFragment::class.java.name)
        }else{
            val fragment = LianmaishenqingListDialogFragment.newInstance(activity.zhiboRoomId)
            fragment.show(activity.mContext.supportFragmentManager, LianmaishenqingListDialogFragment::class.java.name)
        }
    }
}
