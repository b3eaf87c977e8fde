/*
 * Keeps a character counter in step with the name field. After the parent watcher handles each
 * change, it reads good_mingcheng_edit from thisWith and writes "length/maxLength" into
 * good_mingcheng_num_text.
 */
package syrator.hzy.app.good

import android.text.Editable
import android.view.View
import android.widget.TextView
import syrator.hzy.app.R
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.LayoutTextWithContent
import hzy.app.networklibrary.view.TextViewApp

class GoodMingchengTextWatcher(private val thisWith: View, private val maxLength: Int, view: TextView, isReset: Boolean) : LayoutTextWithContent.LayoutTextWatch(view, isReset) {
    override fun afterTextChanged(s: Editable?) {
        super.afterTextChanged(s)
        // A null or empty field shows 0/maxLength, e.g. 0/30 when maxLength is 30. Otherwise the
        // text's length is used, so 12 characters show 12/30. maxLength is only shown here, not
        // enforced.
        if (thisWith.findViewById<EditTextApp>(R.id.good_mingcheng_edit).text == null ||
                thisWith.findViewById<EditTextApp>(R.id.good_mingcheng_edit).text!!.isEmpty()) {
            thisWith.findViewById<TextViewApp>(R.id.good_mingcheng_num_text).text = "0/" + maxLength
        } else {
            thisWith.findViewById<TextViewApp>(R.id.good_mingcheng_num_text).text = thisWith.findViewById<EditTextApp>(R.id.good_mingcheng_edit).text!!.length.toString() + "/" + maxLength
        }
    }
}
