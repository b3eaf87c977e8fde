/*
 * Shared click listener whose onClick checks AppUtil.isFastClick() on each click.
 */
package syrator.hzy.app.good

import android.view.View

import hzy.app.networklibrary.util.AppUtil

object FastClickGuardListener10 :View.OnClickListener{

    override fun onClick(v: View?) {
        if(AppUtil.isFastClick()){

        }
    }
}
