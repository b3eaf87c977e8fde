/*
 * Switches the list screen between a browse mode and an edit mode each time its toggle view is
 * clicked. The selected state of bianji_tip_text_daren holds the current mode. Each click flips
 * that state, rewrites the label and swaps which bottom bars are visible, then refreshes the
 * fragment.
 */
package syrator.hzy.app.good

import android.view.View
import android.widget.LinearLayout

import syrator.hzy.app.R

import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.TextViewApp

class DarenToggleClickListener(
    private val rootView: View,
    private val fragment: ShouhouShopListFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (AppUtil.isFastClick()) {
            return
        }
        // Flipping comes first, so the check below reads the new mode rather than the old one.
        rootView.findViewById<TextViewApp>(R.id.bianji_tip_text_daren).isSelected =
            !rootView.findViewById<TextViewApp>(R.id.bianji_tip_text_daren).isSelected
        // Edit mode: the label shows quxiao_str, bot_layout_daren appears and xuanze_daren_layout
        // is hidden.
        if (rootView.findViewById<TextViewApp>(R.id.bianji_tip_text_daren).isSelected) {
            rootView.findViewById<TextViewApp>(R.id.bianji_tip_text_daren).text = fragment.getString(R.string.quxiao_str)
            rootView.findViewById<LinearLayout>(R.id.quanxuan_layout_car).visibility = View.VISIBLE
            rootView.findViewById<TextViewApp>(R.id.delete_text_car).visibility = View.VISIBLE
            rootView.findViewById<LinearLayout>(R.id.xuanze_daren_layout).visibility = View.GONE
            rootView.findViewById<LinearLayout>(R.id.bot_layout_daren).visibility = View.VISIBLE
        } else {
            // Browse mode reverses those two bars, and the label shows xuanze_str again.
            rootView.findViewById<TextViewApp>(R.id.bianji_tip_text_daren).text = fragment.getString(R.string.xuanze_str)
            rootView.findViewById<LinearLayout>(R.id.quanxuan_layout_car).visibility = View.VISIBLE
            rootView.findViewById<TextViewApp>(R.id.delete_text_car).visibility = View.VISIBLE
            rootView.findViewById<LinearLayout>(R.id.xuanze_daren_layout).visibility = View.VISIBLE
            rootView.findViewById<LinearLayout>(R.id.bot_layout_daren).visibility = View.GONE
        }
        // Refreshes the fragment's list after the mode change.
        fragment.notifyDataSetChanged()
    }
}
