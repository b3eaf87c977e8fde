/*
 * Toggles free shipping on each click. It flips the selected state of shifou_baoyou_text, hides
 * youfei_price_edit while that text is selected, and shows it again when it is not.
 */
package syrator.hzy.app.good

import android.view.View
import syrator.hzy.app.R
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.TextViewApp

class ShifouBaoyouClickListener(private val thisWith: View) : View.OnClickListener {
    override fun onClick(view: View) {
        thisWith.findViewById<TextViewApp>(R.id.shifou_baoyou_text).isSelected = !thisWith.findViewById<TextViewApp>(R.id.shifou_baoyou_text).isSelected
        // Visibility follows the state after the flip, so successive clicks alternate between GONE
        // and VISIBLE.
        thisWith.findViewById<EditTextApp>(R.id.youfei_price_edit).visibility =
                if (thisWith.findViewById<TextViewApp>(R.id.shifou_baoyou_text).isSelected) View.GONE else View.VISIBLE
    }
}
