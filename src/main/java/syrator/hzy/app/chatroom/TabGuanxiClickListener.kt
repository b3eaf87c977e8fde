/*
 * Switches a two-tab panel to the guanxi tab. The paipaika views are hidden, and the guanxi list
 * or its empty tip is shown according to owner.mListGuanxi.
 */
package syrator.hzy.app.chatroom

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.R

import hzy.app.networklibrary.view.TextViewApp

class TabGuanxiClickListener(
    private val rootView: View,
    private val owner: UserInfoDialogFragment
) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        rootView.findViewById<ImageView>(R.id.guanxiwei_tip_img).visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the hidden indicator's space in the layout.
        rootView.findViewById<ImageView>(R.id.paipaika_tip_img).visibility = View.INVISIBLE
        rootView.findViewById<RecyclerView>(R.id.recycler_view_paipaika).visibility = View.GONE
        rootView.findViewById<TextViewApp>(R.id.no_data_tip_text_paipaika).visibility = View.GONE
        // With no items, the RecyclerView is hidden and the no-data text shown. With one or more
        // items it is the other way round, so exactly one of the two is visible.
        if (owner.mListGuanxi.isEmpty()) {
            rootView.findViewById<RecyclerView>(R.id.recycler_view_guanxi).visibility = View.GONE
            rootView.findViewById<TextViewApp>(R.id.no_data_tip_text_guanxi).visibility =
                View.VISIBLE
        } else {
            rootView.findViewById<RecyclerView>(R.id.recycler_view_guanxi).visibility =
                View.VISIBLE
            rootView.findViewById<TextViewApp>(R.id.no_data_tip_text_guanxi).visibility =
                View.GONE
        }
    }
}
