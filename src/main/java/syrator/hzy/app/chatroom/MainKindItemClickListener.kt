/*
 * A click clears isSelectBase on every bean, sets it on the clicked one and redraws the whole list
 * through the adapter held in the Ref.
 */
package syrator.hzy.app.chatroom

import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.KindInfoBean

import kotlin.jvm.internal.Ref

/**
 * Keeps a single room type selected in the list.
 **/
class MainKindItemClickListener : BaseRecyclerAdapter.OnItemClickListener {

    private val list: ArrayList<KindInfoBean>
    private val mAdapter: Ref.ObjectRef<BaseRecyclerAdapter<KindInfoBean>>

    constructor(mList: ArrayList<KindInfoBean>, mAdapter: Ref.ObjectRef<BaseRecyclerAdapter<KindInfoBean>>) {
        this.list = mList
        this.mAdapter = mAdapter
    }

    override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
        val bean = list[position]
        // Tapping the row that is already selected returns at once, with no redraw.
        if (bean.isSelectBase) {
            return
        }
        list.forEach {
            it.isSelectBase = false
        }
        bean.isSelectBase = true
        // The Ref must be filled before the first click on an unselected row, or this throws.
        val adapter = mAdapter.element
            ?: throw UninitializedPropertyAccessException("lateinit property mAdapter has not been initialized")
        adapter.notifyDataSetChanged()
    }
}
