package syrator.hzy.app.float_;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;

import hzy.app.networklibrary.basbean.DataInfoBean;
import hzy.app.networklibrary.basbean.JPushBean;
import hzy.app.networklibrary.base.BaseActivity;
import hzy.app.networklibrary.base.BaseRequestBody;
import hzy.app.networklibrary.base.BaseRequestUtil;
import hzy.app.networklibrary.base.BaseResponse;
import hzy.app.networklibrary.base.HttpObserver;
import hzy.app.networklibrary.util.SpUtil;
import syrator.hzy.app.R;
import syrator.hzy.app.chatroom.ChatRoomActivity;
import syrator.hzy.app.chatroom.ChatRoomInstance;
import syrator.hzy.app.websocket.WebSocketChatRoomUtilLts;

/**
 * The voice room the user left minimised: its info, the public-screen messages that arrive for it
 * while its screen is closed (MainActivity keeps them here), and a small floating card over the
 * current screen that leads back into the room or leaves it.
 */
public class FloatUtil {

    /** Public-screen messages of the minimised room, in arrival order. */
    public static final ArrayList<JPushBean> commentList = new ArrayList<>();

    private static DataInfoBean chatRoomInfo;
    private static View floatView;

    private FloatUtil() {
    }

    public static ArrayList<JPushBean> getCommentList() {
        return commentList;
    }

    /** The list changed: the floating card shows its latest message again. */
    public static void setCommentList() {
        if (floatView != null) {
            showLastComment(floatView);
        }
    }

    public static DataInfoBean getChatRoomInfo() {
        return chatRoomInfo;
    }

    /** Null means no room is minimised. */
    public static void setChatRoomInfo(DataInfoBean info) {
        chatRoomInfo = info;
        if (info == null) {
            commentList.clear();
        }
    }

    /**
     * Shows the floating card of the minimised room over the activity; nothing when no room is
     * minimised.
     */
    public static void startFloatView(final Activity activity) {
        stopFloatView();
        final DataInfoBean info = chatRoomInfo;
        if (info == null || activity == null || activity.isFinishing()) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.float_view_chat_room, content, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.END | Gravity.BOTTOM;
        params.bottomMargin = (int) (activity.getResources().getDisplayMetrics().density * 120);
        ((TextView) view.findViewById(R.id.room_name_text_float)).setText(info.getChatRoomDetails().getName());
        showLastComment(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity instanceof BaseActivity) {
                    ChatRoomActivity.Companion.newInstance((BaseActivity) activity, info.getChatRoomDetails().getChatRoomId(), 0, info.getChatRoomDetails().getChatRoomType(), 0);
                }
            }
        });
        view.findViewById(R.id.close_img_float).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitRoom(activity);
            }
        });
        content.addView(view, params);
        floatView = view;
    }

    public static void stopFloatView() {
        View view = floatView;
        floatView = null;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Leaves the minimised room: tells the server, ends the session and closes the room's socket (kept closed until
     * a room screen opens one), then drops the room and its card.
     */
    public static void exitRoom(Activity activity) {
        if (activity instanceof BaseActivity) {
            requestTuichuRoom((BaseActivity) activity);
        }
        ChatRoomInstance.INSTANCE.exitRoom(activity);
        SpUtil.setCloseWebSocketChatRoomFromMainActLts(activity, true);
        WebSocketChatRoomUtilLts.getInstance().closeConnect();
        setChatRoomInfo(null);
        stopFloatView();
    }

    /** Tells the server the user left the minimised room; nothing when none is minimised. */
    public static void requestTuichuRoom(BaseActivity mContext) {
        DataInfoBean info = chatRoomInfo;
        if (info == null || mContext == null) {
            return;
        }
        BaseRequestBody.ChatRoomInfo body = new BaseRequestBody.ChatRoomInfo();
        body.chatRoomId = String.valueOf(info.getChatRoomDetails().getChatRoomId());
        BaseRequestUtil.INSTANCE.requestApiEntity(BaseRequestUtil.INSTANCE.getHttpApi().tuichuRoom(body), mContext, mContext,
                new HttpObserver<JPushBean>(mContext, false, null) {
                    @Override
                    public void next(BaseResponse<JPushBean> t) {
                    }

                    @Override
                    public void error(String errorInfo) {
                    }
                }, false);
    }

    /** The newest line that has words: an entry (type 1, no content) is worded as the public screen words it. */
    private static void showLastComment(View view) {
        TextView text = view.findViewById(R.id.content_text_float);
        String line = "";
        for (int i = commentList.size() - 1; i >= 0 && TextUtils.isEmpty(line); i--) {
            JPushBean info = commentList.get(i);
            line = info.getPushType() == 1 && TextUtils.isEmpty(info.getContent())
                    ? "欢迎" + info.getDetails().getSendUserInfo().getNickname() + "进入房间" : info.getContent();
        }
        text.setVisibility(TextUtils.isEmpty(line) ? View.GONE : View.VISIBLE);
        text.setText(line);
    }
}
