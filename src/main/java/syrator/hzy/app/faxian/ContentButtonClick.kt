package syrator.hzy.app.faxian

import android.view.View

import syrator.hzy.app.R

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.expandtextview.ExpandTextView

/**
 * The "全文/收起" label of a feed item's text: keeps the state on the bean and, since the text was
 * set again, applies the @mention spans once more.
 */
class ContentButtonClick(
    private val itemView: View, private val adapter: MainRecyclerAdapter,
    private val position: Int, private val info: DataInfoBean
) : ExpandTextView.OnButtonClickListener {

    override fun onButtonClick(isExpand: Boolean) {
        info.setExpand(isExpand)
        if (info.atInfo.isNotEmpty()) {
            val nickName = arrayListOf<String>()
            val userId = arrayListOf<Int>()
            info.atInfo.forEach {
                nickName.add("@" + it.userInfo.realNickname)
                userId.add(it.userInfo.userId)
            }
            val contentText = itemView.findViewById<ExpandTextView>(R.id.content_text)
            contentText.text = AppUtil.putStrMultiAte(
                contentText, adapter.fragment.mContext,
                nickName.toTypedArray(), userId.toTypedArray(),
                contentText.text, adapter.eventType, R.color.main_color
            )
        }
    }

    override fun onClickTag(objectId: Int, url: String?) {
    }
}
