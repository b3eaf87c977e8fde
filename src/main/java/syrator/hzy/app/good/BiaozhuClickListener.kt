/*
 * Flips isSelectBase on the clicked KindInfoBean and redraws every row through the adapter held in
 * the shared Ref, so a second click on a row clears its selection again.
 */
package syrator.hzy.app.good

import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.KindInfoBean

import java.util.ArrayList

import kotlin.jvm.internal.Ref

class BiaozhuClickListener(private val list:ArrayList<KindInfoBean>,
    private val mAdapter: Ref.ObjectRef<BaseRecyclerAdapter<*>>
) : BaseRecyclerAdapter.OnItemClickListener {
    override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
        list[position].apply {
            isSelectBase = !isSelectBase
        }
        // The Ref's element must be assigned before the first click; while it is null, the !!
        // throws here.
        mAdapter.element!!.notifyDataSetChanged()
    }
}
