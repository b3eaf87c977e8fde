/*
 * Shows a bottom-sheet dialog that hosts ChatRoomMusicListTabFragment for the room id passed to
 * newInstance. It also declares the two event types that carry a picked song and playback progress
 * over the event bus. The id is read in onCreate, before initView places the child fragment, so
 * the child always receives it. onStart then sizes the dialog each time the dialog becomes
 * visible.
 */
package syrator.hzy.app.chatroom

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import syrator.hzy.app.R
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil

/**
 * 房间音乐弹窗（底部弹出），内容是 ChatRoomMusicListTabFragment
 */
class ChatRoomMusicListFragment : BaseDialogFragment() {

    /**
     * 选择了一首音乐：MainActivity 停掉当前音乐并开始播放它
     */
    class SelectMusicInfoEvent {
        var info: DataInfoBean? = null
    }

    /**
     * 音乐播放进度（毫秒）；complete 不为 0 表示放完
     */
    class MusicPlayInfoEvent {
        var progress: Int = 0
        var max: Int = 0
        var complete: Int = 0

        /**
         * The setter gets the JVM name setIsComplete, and isComplete reads and writes the same
         * stored value as complete, so a change through either name is seen through both.
         */
        @set:JvmName("setIsComplete")
        var isComplete: Int
            get() = complete
            set(value) {
                complete = value
            }
    }

    companion object {
        fun newInstance(objectId: Int = 0): ChatRoomMusicListFragment {
            val fragment = ChatRoomMusicListFragment()
            val bundle = Bundle()
            bundle.putInt("objectId", objectId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var objectId = 0

    override fun getLayoutId(): Int = R.layout.chatroom_fragment_dialog_music_list

    override fun getEmptyLayout(): View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument bundle leaves objectId at 0, and the child receives that 0 unchanged.
        objectId = arguments?.getInt("objectId") ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun initView(mView: View) {
        dialog?.setCanceledOnTouchOutside(true)
        mView.findViewById<ImageView>(R.id.close_img).setOnClickListener {
            // Taps that AppUtil.isFastClick reports as too quick are dropped.
            if (AppUtil.isFastClick()) return@setOnClickListener
            dismiss()
        }
        childFragmentManager.beginTransaction()
            .replace(R.id.fragment_layout, ChatRoomMusicListTabFragment.newInstance(objectId))
            .commitAllowingStateLoss()
    }

    override fun onStart() {
        super.onStart()
        // This is reapplied on every onStart: 480dp tall, pinned to the bottom, full width, and
        // sliding in with AnimToUp.
        setDialogHeight(AppUtil.dp2px(480f), Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, R.style.AnimToUp, 0, 0, true)
    }
}
