/*
 * Item click listener that receives the tapped row's position and holder and does nothing with
 * them.
 */
package syrator.hzy.app.good

import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter

internal class GoodTuijianItemListener : BaseRecyclerAdapter.OnItemClickListener{
    override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
    }
}
