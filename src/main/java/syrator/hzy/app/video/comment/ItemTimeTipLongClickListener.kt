/*
 * Forwards a long press on a reply's time area to the fragment's onLongClickOperate with this
 * row's info and true, and returns true so the event is consumed.
 */
package syrator.hzy.app.video.comment

import android.view.View
import hzy.app.networklibrary.basbean.DataInfoBean

class ItemTimeTipLongClickListener(private val adapter: MainItemRecyclerAdapter, private val info: DataInfoBean) :
    View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        adapter.fragment.onLongClickOperate(info, true)
        return true
    }
}
