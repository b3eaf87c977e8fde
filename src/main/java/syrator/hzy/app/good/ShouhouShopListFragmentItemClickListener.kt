/*
 * Item callbacks for a recycler adapter: a plain click does nothing.
 */
package syrator.hzy.app.good

import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter

class ShouhouShopListFragmentItemClickListener : BaseRecyclerAdapter.OnItemClickListener {
    override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
    }

    override fun onItemLongClickListener(position: Int, holder: RecyclerView.ViewHolder) {
        // A long click falls back to the interface's default behaviour through super.
        super.onItemLongClickListener(position, holder)
    }
}
