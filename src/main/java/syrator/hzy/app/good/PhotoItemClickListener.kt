/*
 * Item click handler for a BaseRecyclerAdapter. Long clicks defer to the interface's default
 * implementation, and plain clicks take no action.
 */
package syrator.hzy.app.good

import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter

internal class PhotoItemClickListener : BaseRecyclerAdapter.OnItemClickListener {

    override fun onItemLongClickListener(position: Int, holder: RecyclerView.ViewHolder) {
        super.onItemLongClickListener(position, holder)
    }

    override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
    }

}
