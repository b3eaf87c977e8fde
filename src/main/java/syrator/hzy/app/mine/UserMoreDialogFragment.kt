/*
 * Shows a small menu at a given screen position and reports the tapped item to the listener.
 * newInstance packs the position and two flags into the arguments, and onCreate unpacks them.
 * initView sets the block row's label and shows or hides the follow row from the flags, and
 * onStart places the window with x and y. Each tap goes through choose, which ignores fast
 * repeats, marks the dialog confirmed, notifies the listener and dismisses. The menu has no cancel
 * row.
 */
package syrator.hzy.app.mine

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import syrator.hzy.app.R

import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.TextViewApp

/**
 * The "more" menu of another user's profile, shown at (x, y): 拉黑/取消拉黑 (1), 举报 (2),
 * 私信 (3) and, while not followed, 关注 (4). The choice goes to onConfirmClick(position).
 */
class UserMoreDialogFragment : BaseDialogFragment() {

    private var x = 0
    private var y = 0
    /**
     * 0 shows the block label; any other value shows the unblock label.
     */
    private var isShield = 0
    /**
     * 0 shows the follow row; any non-zero value hides it, so choice 4 can only come while the
     * user is not followed.
     */
    private var isCare = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments all four stay 0: position 0,0, the block label, and the follow row
        // visible.
        arguments?.let {
            x = it.getInt("x")
            y = it.getInt("y")
            isShield = it.getInt("isShield")
            isCare = it.getInt("isCare")
        }
        isClearAlpha = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun getLayoutId(): Int = R.layout.mine_fragment_dialog_user_more

    override fun getEmptyLayout(): View = mView.findViewById<LinearLayout>(R.id.root_layout)

    override fun initView(mView: View) {
        mView.findViewById<TextViewApp>(R.id.lahei_text).text = getString(if (isShield == 0) R.string.lahei_str else R.string.mine_quxiao_lahei_str)
        mView.findViewById<TextViewApp>(R.id.guanzhu_text).visibility = if (isCare != 0) View.GONE else View.VISIBLE
        mView.findViewById<TextViewApp>(R.id.lahei_text).setOnClickListener { choose(1) }
        mView.findViewById<TextViewApp>(R.id.jubao_text).setOnClickListener { choose(2) }
        mView.findViewById<TextViewApp>(R.id.sixin_text).setOnClickListener { choose(3) }
        mView.findViewById<TextViewApp>(R.id.guanzhu_text).setOnClickListener { choose(4) }
    }

    private fun choose(position: Int) {
        if (AppUtil.isFastClick()) {
            return
        }
        // Records that the dialog closed through a menu choice before the listener is called and
        // the dialog dismissed.
        mClickPosition = CLICK_CONFIRM
        mOnDismissListener?.onConfirmClick(position)
        dismiss()
    }

    override fun onStart() {
        super.onStart()
        // Width and height both wrap the content, and the x and y from the arguments are passed
        // through each time the dialog starts.
        setDialogHeight(
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.START,
            ViewGroup.LayoutParams.WRAP_CONTENT, 0, x, y, false
        )
    }

    companion object {
        fun newInstance(x: Int, y: Int, isShield: Int, isCare: Int): UserMoreDialogFragment {
            val fragment = UserMoreDialogFragment()
            val bundle = Bundle()
            bundle.putInt("x", x)
            bundle.putInt("y", y)
            bundle.putInt("isShield", isShield)
            bundle.putInt("isCare", isCare)
            fragment.arguments = bundle
            return fragment
        }
    }
}
