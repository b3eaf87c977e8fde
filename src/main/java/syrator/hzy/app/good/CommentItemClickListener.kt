/*
 * Implements the recycler adapter's item click callbacks for comment rows: a long press falls back
 * to the interface's default handling, and a tap does nothing.
 */
package syrator.hzy.app.good

import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter

class CommentItemClickListener : BaseRecyclerAdapter.OnItemClickListener {

    override fun onItemLongClickListener(type: Int, holder: RecyclerView.ViewHolder) {
        super.onItemLongClickListener(type, holder)
    }

    override fun onItemClickListener(type: Int, holder: RecyclerView.ViewHolder) {

    }
}
