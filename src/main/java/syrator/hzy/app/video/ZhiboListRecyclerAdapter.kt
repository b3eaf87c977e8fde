/*
 * Binds live room rows. Each row shows a lock or charge icon when either flag is set, plus the
 * host's avatar and nickname. A looping pulse fades an indicator view out and back while the
 * avatar shrinks slightly and returns. The animator is kept in the indicator's view tag so that a
 * rebind can cancel it first.
 */
package syrator.hzy.app.video

import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.github.florent37.viewanimator.ViewAnimator
import syrator.hzy.app.R
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp

class ZhiboListRecyclerAdapter(private val list: ArrayList<Any>,layoutId: Int, list1: List<ZhiboRoomInfo>) : BaseRecyclerAdapter<ZhiboRoomInfo>(layoutId,list1){
    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    override fun initView(holderOld: RecyclerView.ViewHolder,position: Int) {
        if(holderOld is MainViewHolder){
            // Items are read from the list constructor parameter, not list1, and cast to
            // ZhiboRoomInfo. userInfo must be non-null below, because !! throws otherwise.
            val item = list[position] as ZhiboRoomInfo
            with(holderOld.itemView){
                //密码图标和收费图标，如果都没有就不显示
                findViewById<ImageView>(R.id.mima_shoufei_tip_img).visibility = if(item.isPassword == 0&&item.isCharge == 0) View.INVISIBLE else View.VISIBLE
                //处理头像及昵称
                findViewById<CircleImageView>(R.id.header_icon_layout).setCircleImageUrl(item.userInfo!!.headIcon)
                findViewById<TextViewApp>(R.id.name_text).text = item.userInfo!!.nickname

                findViewById<ImageView>(R.id.zhibo_tip_img_person_guanzhu).visibility = View.VISIBLE
                findViewById<View>(R.id.zhibo_tip_img_person_guanzhu2).visibility = View.VISIBLE
                // Recycled rows keep their tag, so the previous animator is cancelled and cleared
                // before a new one starts. Without this, each rebind would add another endless
                // animation on the same views.
                if(findViewById<View>(R.id.zhibo_tip_img_person_guanzhu2).tag!=null&&findViewById<View>(R.id.zhibo_tip_img_person_guanzhu2).tag is ViewAnimator){
                    (findViewById<View>(R.id.zhibo_tip_img_person_guanzhu2).tag as ViewAnimator).cancel()
                    findViewById<View>(R.id.zhibo_tip_img_person_guanzhu2).tag = null
                }
                //头像的循环动画
                val animator = ViewAnimator.animate(findViewById<View>(R.id.zhibo_tip_img_person_guanzhu2))
                    .alpha(1f, 0f, 1f)
                    .andAnimate(findViewById<CircleImageView>(R.id.header_icon_layout))
                    .scale(1f, 0.95f, 1f)
                    .interpolator(LinearInterpolator())
                    .duration(1000)
                    .repeatCount(-1)
                    .start()
                // The animator is stored after it starts, so the next bind of this holder can find
                // and cancel it.
                findViewById<View>(R.id.zhibo_tip_img_person_guanzhu2).tag = animator
            }
        }
    }
}
