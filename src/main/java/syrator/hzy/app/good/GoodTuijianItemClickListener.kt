/*
 * Implements the adapter's item click callback with an empty body, ignoring both position and
 * holder.
 */
package syrator.hzy.app.good

import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter

class GoodTuijianItemClickListener : BaseRecyclerAdapter.OnItemClickListener {
    override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
    }
}
