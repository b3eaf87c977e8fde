/*
 * Scrolls the fragment's gift RecyclerView back to position 0 when run; it throws if mView is
 * null.
 */
package syrator.hzy.app.custom

import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.R

internal class ScrollToTopRunnable(private val fragment: SendGiftDialogFragment) :
    Runnable {
    override fun run() {
        fragment.mView!!.findViewById<RecyclerView>(R.id.recycler_view_gift)
            .scrollToPosition(0)
    }

}
