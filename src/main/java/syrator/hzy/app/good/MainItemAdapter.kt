/*
 * Binds DataInfoBean rows in a RecyclerView through BaseRecyclerAdapter: getViewHolder wraps each
 * view in a MainViewHolder, and initView checks that holder type before reading the row's item.
 */
package syrator.hzy.app.good

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.MainViewHolder

class MainItemAdapter(private val list: ArrayList<DataInfoBean>, layoutId: Int, data: List<DataInfoBean>) :
        BaseRecyclerAdapter<DataInfoBean>(layoutId, data) {

    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    /**
     * Holders of any other type return early without binding.
     */
    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder: MainViewHolder?
        if (holder is MainViewHolder) {
            viewHolder = holder
        } else {
            return
        }
        // Reads from list, not data, so position must be below list's size or this throws.
        val info = list[position]

    }
}
