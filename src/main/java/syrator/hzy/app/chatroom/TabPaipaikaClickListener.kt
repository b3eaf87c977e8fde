/*
 * Switches the same two-tab panel to the paipaika tab, mirroring TabGuanxiClickListener. The
 * guanxi views are hidden, and the paipaika list or its empty tip is shown according to
 * owner.mListPaipaika.
 */
package syrator.hzy.app.chatroom

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.R

import hzy.app.networklibrary.view.TextViewApp

class TabPaipaikaClickListener(
    private val rootView: View,
    private val owner: UserInfoDialogFragment
) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        // The guanxi indicator goes INVISIBLE, not GONE, so its space stays reserved.
        rootView.findViewById<ImageView>(R.id.guanxiwei_tip_img).visibility = View.INVISIBLE
        rootView.findViewById<ImageView>(R.id.paipaika_tip_img).visibility = View.VISIBLE
        rootView.findViewById<RecyclerView>(R.id.recycler_view_guanxi).visibility = View.GONE
        rootView.findViewById<TextViewApp>(R.id.no_data_tip_text_guanxi).visibility = View.GONE
        // For an empty owner.mListPaipaika, the list is hidden and the no-data text shown.
        // Otherwise the list is shown and the text hidden, so exactly one of them is visible.
        if (owner.mListPaipaika.isEmpty()) {
            rootView.findViewById<RecyclerView>(R.id.recycler_view_paipaika).visibility = View.GONE
            rootView.findViewById<TextViewApp>(R.id.no_data_tip_text_paipaika).visibility =
                View.VISIBLE
        } else {
            rootView.findViewById<RecyclerView>(R.id.recycler_view_paipaika).visibility =
                View.VISIBLE
            rootView.findViewById<TextViewApp>(R.id.no_data_tip_text_paipaika).visibility =
                View.GONE
        }
    }
}
