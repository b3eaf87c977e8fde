/*
 * Item click listener that looks up the tapped row's DataInfoBean in list by position after the
 * fast-click guard. list must cover every clickable position, or the lookup throws.
 */
package syrator.hzy.app.good

import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil

internal class MainInfoItemListener(private val list: ArrayList<DataInfoBean>) : BaseRecyclerAdapter.OnItemClickListener{
    override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
        if (AppUtil.isFastClick()){
            return
        }
        val info = list[position]
    }
}
