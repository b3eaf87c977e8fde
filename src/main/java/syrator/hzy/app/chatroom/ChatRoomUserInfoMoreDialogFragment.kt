/*
 * Reports the picked menu entry as an integer code to mOnDismissListener.onConfirmClick and then
 * closes; the caller decides what each code does. Labels and visibility come from flags that
 * onCreate reads out of the newInstance bundle. The admin entry shows only for a non-zero isOwner,
 * and isShield and isCare choose between the add/remove and follow/unfollow wording. The cancel
 * entry closes without reporting anything.
 */
package syrator.hzy.app.chatroom

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import syrator.hzy.app.R
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.TextViewApp

/**
 * 房间资料卡的更多菜单：管理员（仅房主，onConfirmClick(1)）/ 举报（3）/ 加入或解除黑名单（4）/ 关注或取消关注（6）/ 取消
 */
class ChatRoomUserInfoMoreDialogFragment : BaseDialogFragment() {

    private var info: PersonInfoBean? = null
    private var isOwner = 0
    private var isAdmin = 0
    private var isEmcee = 0
    private var isShield = 0
    private var isCare = 0

    companion object {
        fun newInstance(info: PersonInfoBean, isOwner: Int, isAdmin: Int, isEmcee: Int, isShield: Int, isCare: Int): ChatRoomUserInfoMoreDialogFragment {
            val fragment = ChatRoomUserInfoMoreDialogFragment()
            val bundle = Bundle()
            // putSerializable requires PersonInfoBean to be Serializable.
            bundle.putSerializable("info", info)
            bundle.putInt("isOwner", isOwner)
            bundle.putInt("isAdmin", isAdmin)
            bundle.putInt("isEmcee", isEmcee)
            bundle.putInt("isShield", isShield)
            bundle.putInt("isCare", isCare)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.chatroom_fragment_dialog_user_info_more

    override fun getEmptyLayout(): View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A stored value of another type yields null rather than a cast exception.
            info = it.getSerializable("info") as? PersonInfoBean
            isOwner = it.getInt("isOwner")
            isAdmin = it.getInt("isAdmin")
            isEmcee = it.getInt("isEmcee")
            isShield = it.getInt("isShield")
            isCare = it.getInt("isCare")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun initView(mView: View) {
        dialog?.setCanceledOnTouchOutside(true)
        val guanliText = mView.findViewById<TextViewApp>(R.id.guanliyuan_text)
        guanliText.visibility = if (isOwner != 0) View.VISIBLE else View.GONE
        // isShield 0 offers adding to the blacklist; any other value offers removal.
        mView.findViewById<TextViewApp>(R.id.heimingdan_text).text = getString(if (isShield == 0) R.string.room_jiaru_heimingdan else R.string.room_jiechu_heimingdan)
        // isCare 0 offers following; any other value offers unfollowing.
        mView.findViewById<TextViewApp>(R.id.guanzhu_text).text = getString(if (isCare == 0) R.string.guanzhu_str else R.string.room_quxiao_guanzhu)
        // The admin entry is wired even when hidden, but a GONE view cannot be tapped, so
        // non-owners never emit code 1.
        choose(guanliText, 1)
        choose(mView.findViewById(R.id.jubao_text), 3)
        choose(mView.findViewById(R.id.heimingdan_text), 4)
        choose(mView.findViewById(R.id.guanzhu_text), 6)
        mView.findViewById<TextViewApp>(R.id.cancel_text).setOnClickListener {
            dismiss()
        }
    }

    private fun choose(view: View, type: Int) {
        view.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // The listener runs before dismiss, while the dialog is still shown; with no listener
            // set, the tap only closes the menu.
            mOnDismissListener?.onConfirmClick(type)
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // The height wraps the menu's content.
        setDialogHeight(ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, R.style.AnimToUp, 0, 0, true)
    }
}
