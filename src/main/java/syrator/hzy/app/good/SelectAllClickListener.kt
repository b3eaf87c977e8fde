/*
 * Toggles select-all on the list screen. The selected state of quanxuan_text_car records whether
 * everything is selected. Each click flips that state, mirrors it on the tick image, swaps the
 * label between quanxuan_str and qingkong_str, and tells the fragment to select or clear all
 * items.
 */
package syrator.hzy.app.good

import android.view.View
import android.widget.ImageView

import syrator.hzy.app.R

import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.TextViewApp

class SelectAllClickListener(
    private val rootView: View,
    private val fragment: ShouhouShopListFragment
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        if (AppUtil.isFastClick()) {
            return
        }
        // Already selected: everything is cleared, the label offers select-all again and the
        // fragment gets false.
        if (rootView.findViewById<TextViewApp>(R.id.quanxuan_text_car).isSelected) {
            rootView.findViewById<ImageView>(R.id.select_tip_img_quanxuan_car).isSelected = false
            rootView.findViewById<TextViewApp>(R.id.quanxuan_text_car).isSelected = false
            rootView.findViewById<TextViewApp>(R.id.quanxuan_text_car).text =
                fragment.getString(R.string.quanxuan_str)
            fragment.quanxuanOrClearAction(false)
        } else {
            // Not selected: everything is selected, the label now offers clearing and the fragment
            // gets true.
            rootView.findViewById<TextViewApp>(R.id.quanxuan_text_car).isSelected = true
            rootView.findViewById<ImageView>(R.id.select_tip_img_quanxuan_car).isSelected = true
            rootView.findViewById<TextViewApp>(R.id.quanxuan_text_car).text =
                fragment.getString(R.string.qingkong_str)
            fragment.quanxuanOrClearAction(true)
        }
    }
}
