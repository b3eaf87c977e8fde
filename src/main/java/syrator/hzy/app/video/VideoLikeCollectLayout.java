package syrator.hzy.app.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import syrator.hzy.app.R;

/**
 * The column at the right of a feed video: the author's avatar with its follow button, then like, comment, collect and
 * share, each an icon with its count. The feed fills the counts and sets the clicks.
 */
public class VideoLikeCollectLayout extends LinearLayout {

    private final ImageView headerIconView;
    private final ImageView guanzhuView;
    private final TextView dianzanView;
    private final TextView pinglunView;
    private final TextView shoucangView;
    private final TextView fenxiangView;

    public VideoLikeCollectLayout(Context context) {
        this(context, null);
    }

    public VideoLikeCollectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.video_layout_like_collect, this, true);
        headerIconView = findViewById(R.id.header_icon_img_like_collect);
        guanzhuView = findViewById(R.id.guanzhu_img_like_collect);
        dianzanView = findViewById(R.id.dianzan_text_part);
        pinglunView = findViewById(R.id.pinglun_text_like_collect);
        shoucangView = findViewById(R.id.shoucang_text_like_collect);
        fenxiangView = findViewById(R.id.fenxiang_text_like_collect);
    }

    public ImageView getHeaderIconView() {
        return headerIconView;
    }

    /** The "+" under the avatar that follows the author; hidden once followed. */
    public ImageView getGuanzhuView() {
        return guanzhuView;
    }

    public TextView getDianzanView() {
        return dianzanView;
    }

    public TextView getPinglunView() {
        return pinglunView;
    }

    public TextView getShoucangView() {
        return shoucangView;
    }

    public TextView getFenxiangView() {
        return fenxiangView;
    }
}
