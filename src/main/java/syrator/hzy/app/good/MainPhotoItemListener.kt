/*
 * Item listener for a BaseRecyclerAdapter. Its click handler ignores the event, and its long-click
 * handler defers to the interface's default behaviour.
 */
package syrator.hzy.app.good

import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter

internal class MainPhotoItemListener : BaseRecyclerAdapter.OnItemClickListener {


    override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
    }

    override fun onItemLongClickListener(position: Int, holder: RecyclerView.ViewHolder) {
        super.onItemLongClickListener(position, holder)
    }
}
