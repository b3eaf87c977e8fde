/*
 * A single stateless click handler shared by every row. Its body consists only of the
 * AppUtil.isFastClick check.
 */
package syrator.hzy.app.video.comment

import android.view.View
import hzy.app.networklibrary.util.AppUtil

object ItemEmptyClickListener :
    View.OnClickListener {
    override fun onClick(v: View?) {
        if (AppUtil.isFastClick()) {
            return
        }
    }
}
