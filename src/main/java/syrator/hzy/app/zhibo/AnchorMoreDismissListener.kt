/*
 * Turns the item code reported by the more-options dialog into an action on the live activity,
 * reached through the click listener's custom field. Some codes call an activity method directly,
 * some start a list or settings screen, two toggle a setting and show a toast naming the new
 * state, and two open a further dialog on top of the menu. Codes without a branch do nothing.
 */
package syrator.hzy.app.zhibo

import syrator.hzy.app.R
import syrator.hzy.app.common.ViewPagerListActivity
import syrator.hzy.app.main.FriendListFragment
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.getZhiboLiwuTexiao
import hzy.app.networklibrary.util.setZhiboLiwuTexiao
import hzy.app.networklibrary.util.showToast

/**
 * Keeps the click listener to reach the activity and room info, and the menu fragment itself,
 * whose setClearAlpha(false) runs before either nested dialog is shown.
 */
internal class AnchorMoreDismissListener(
        private val outer: AnchorMoreClickListener,
        private val moreFragment: ZhiboMoreDialogFragment) : BaseDialogFragment.OnDismissListener {

    // type is the item code reported by ZhiboMoreDialogFragment
    override fun onConfirmClick(type: Int) {
        // A when with no subject, comparing type to one constant per branch; a code matching none
        // falls into the empty else.
        when {
            type == 22 -> {
                outer.custom.loadQingping()
            }
            type == 1 -> {
                // The room info reaches the share screen only through this sticky event, posted
                // before the screen is started; the newInstance call itself carries only ids and
                // strings.
                val event = FriendListFragment.ShareVodInfoEvent()
                event.zhiboInfo = outer.info
                EventBusUtil.postSticky(event)

                ViewPagerListActivity.newInstance(
                        outer.custom.mContext,
                        36,
                        outer.custom.getString(R.string.fenxiang_zhibo_title_str),
                        6,
                        getUserId(outer.custom.mContext),
                        getUserId(outer.custom.mContext),
                        outer.custom.getString(R.string.sousuo_str)
                )
            }
            type == 34 -> {
                ZitiShezhiActivity.newInstance(outer.custom.mContext)
            }
            type == 24 -> {
                outer.custom.shangpinAction()
            }
            type == 26 -> {
                outer.custom.meiyanAction()
            }
            type == 25 -> {
                outer.custom.qiehuanAction()
            }
            type == 27 -> {
                outer.custom.yinxiaoAction()
            }
            type == 29 -> {
                // The direction comes from the activity's mIsMuteAudio flag at the time of the
                // click: if muted, the local side and every entry in mListLianmaiGg and
                // mListLianmaiFloat are unmuted, otherwise all are muted, so both lists end up
                // matching the local setting.
                if (outer.custom.mIsMuteAudio) {
                    showToast(outer.custom.mContext, outer.custom.getString(R.string.yidakai_shengyin_str))
                    outer.custom.setMute(false)
                    for (bean in outer.custom.mListLianmaiGg) {
                        outer.custom.setMuteLianmai(false, bean)
                    }
                    for (bean in outer.custom.mListLianmaiFloat) {
                        outer.custom.setMuteLianmai(false, bean)
                    }
                } else {
                    showToast(outer.custom.mContext, outer.custom.getString(R.string.yiguanbi_shengyin_str))
                    outer.custom.setMute(true)
                    for (bean in outer.custom.mListLianmaiGg) {
                        outer.custom.setMuteLianmai(true, bean)
                    }
                    for (bean in outer.custom.mListLianmaiFloat) {
                        outer.custom.setMuteLianmai(true, bean)
                    }
                }
            }
            type == 32 -> {
                //切换清晰度
                moreFragment.setClearAlpha(false)
                val fragment = QingxiduMoreDialogFragment.newInstance(outer.custom.qingxiduType)
                fragment.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                    override fun onConfirmClick(type: Int) {
                        // Storing the picked code first means setPushVideoResolution can read it,
                        // and the next menu opened by AnchorMoreClickListener is given it as the
                        // current value.
                        outer.custom.qingxiduType = type
                        outer.custom.setPushVideoResolution()
                    }
                })
                outer.custom.mContext.supportFragmentManager.let { fragment.show(it, QingxiduMoreDialogFragment::class.java.name) }
            }
            type == 30 -> {
                // Toggles the saved flag read by getZhiboLiwuTexiao: a stored true is written as
                // false with the yiguanbi_texiao_str toast, and a stored false becomes true with
                // yidakai_texiao_str.
                if (getZhiboLiwuTexiao(outer.custom.mContext)) {
                    showToast(outer.custom.mContext, outer.custom.getString(R.string.yiguanbi_texiao_str))
                    setZhiboLiwuTexiao(outer.custom.mContext, false)
                } else {
                    showToast(outer.custom.mContext, outer.custom.getString(R.string.yidakai_texiao_str))
                    setZhiboLiwuTexiao(outer.custom.mContext, true)
                }
            }
            type == 33 -> {
                //贴纸
                moreFragment.setClearAlpha(false)
                val fragment = TiezhiListDialogFragment.newInstance(outer.custom.zhiboRoomId)
                outer.custom.mContext.supportFragmentManager.let { fragment.show(it, TiezhiListDialogFragment::class.java.name) }
            }
            type == 31 -> {
                // Unlike code 1, no sticky event is posted before this start; the room id is
                // passed directly as an argument.
                ViewPagerListActivity.newInstance(
                        outer.custom.mContext,
                        34,
                        outer.custom.getString(R.string.guanliyuan_str),
                        2,
                        0,
                        0,
                        outer.custom.getString(R.string.sousuo_str),
                        "",
                        outer.custom.zhiboRoomId,
                        0,
                        1
                )
            }
            else -> {
            }
        }
    }
}
