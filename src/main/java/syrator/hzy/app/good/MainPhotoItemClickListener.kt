/*
 * Item listener for a BaseRecyclerAdapter that does nothing on tap and only calls the interface's
 * own handler on long press.
 */
package syrator.hzy.app.good

import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter

class MainPhotoItemClickListener: BaseRecyclerAdapter.OnItemClickListener{
    /**
     * Position and holder go unused here.
     */
    override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
    }
    override fun onItemLongClickListener(position: Int, holder: RecyclerView.ViewHolder) {
        super.onItemLongClickListener(position, holder)
    }
}
