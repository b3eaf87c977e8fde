/*
 * Reacts to the PK-end dialog. On confirm, the shared flag, read at click time, picks between
 * requesTuichuZhiboPkDaojishi and a new startPk with the same room info. On destroy, it clears the
 * activity's fragmentPKJieshu reference.
 */
package syrator.hzy.app.zhibo

import hzy.app.networklibrary.base.BaseDialogFragment
import kotlin.jvm.internal.Ref

//PK结束提示框的回调：提前结束则请求退出PK，否则重新发起PK
 internal class ZhiboPkDismissListener(private val outer: StartPkClickListener, private val isTiqianJieshu: Ref.BooleanRef) : BaseDialogFragment.OnDismissListener {
        override fun onConfirmClick() {
            if (isTiqianJieshu.element)
            //提前结束
            {
                outer.custom.requesTuichuZhiboPkDaojishi()
            } else {
                //未提前结束,应该是正常走完PK
                outer.custom.startPk(false, outer.info)
            }
        }


        override fun onDestroy() {
            outer.custom.fragmentPKJieshu =null
        }

    }
