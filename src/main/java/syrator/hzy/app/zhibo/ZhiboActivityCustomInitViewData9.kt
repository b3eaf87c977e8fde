package syrator.hzy.app.zhibo

import android.view.View
import hzy.app.networklibrary.util.AppUtil

/**
 * An object, so one instance is shared by every view it is set on.
 */
internal object ZhiboActivityCustomInitViewData9 : View.OnClickListener {

    override fun onClick(view: View) {
        if (AppUtil.isFastClick()) return
    }

}
