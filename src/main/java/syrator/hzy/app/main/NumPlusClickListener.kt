/*
 * Adds one to the count shown in num_text under root and passes the new value to
 * fragment.calcPrice.
 */
package syrator.hzy.app.main

import android.view.View

import syrator.hzy.app.R

import hzy.app.networklibrary.view.TextViewApp

internal class NumPlusClickListener(
        var root: View
        , var fragment: GiftDialogFragmentSvga
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The count is read back from the displayed text, so the view holds the state; for example
        // "3" becomes 4.
        val currentNum = root.findViewById<TextViewApp>(R.id.num_text).text.toString().toInt() + 1
        root.findViewById<TextViewApp>(R.id.num_text).text = "$currentNum"
        fragment.calcPrice(currentNum)

    }
}
