package syrator.hzy.app.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.Locale;

import syrator.hzy.app.R;

/**
 * The video area of one feed item: the video view, its cover, a loading mark and the seek bar with
 * the time. It shows the player given by setTXVodPlayer; dragging the bar seeks that player.
 */
public class TXVideoBaseView extends FrameLayout implements SeekBar.OnSeekBarChangeListener {

    private TXVodPlayerWrapper playerWrapper;
    private TXVodPlayerWrapper.ITxVodPlayStatusListener statusListener;
    private TXCloudVideoView videoView;
    private View loadingView;
    private SeekBar seekBar;
    private TextView progressTimeText;

    /** The bar was dragged: the next progress report takes the position as it comes. */
    public boolean isSeekBarSeekTo;
    /** The bar is being dragged. */
    public boolean mStartSeek;
    /** When the drag ended (ms), so progress reports don't move the bar right after it. */
    public long mTrackingTouchTS;

    public TXVideoBaseView(Context context) {
        this(context, null);
    }

    public TXVideoBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.video_view_base, this, true);
        videoView = findViewById(R.id.video_view_base);
        loadingView = findViewById(R.id.loading_view_base);
        seekBar = findViewById(R.id.seekbar_short_video);
        progressTimeText = findViewById(R.id.tv_progress_time);
        seekBar.setOnSeekBarChangeListener(this);
    }

    /** Shows this player here; the previous one stops reporting to this view. */
    public void setTXVodPlayer(TXVodPlayerWrapper wrapper) {
        if (playerWrapper != null && playerWrapper != wrapper) {
            playerWrapper.setVodStatusListener(null);
        }
        playerWrapper = wrapper;
        if (wrapper != null) {
            wrapper.setPlayerView(videoView);
            wrapper.setVodStatusListener(statusListener);
        }
    }

    public void setVodStatusListener(TXVodPlayerWrapper.ITxVodPlayStatusListener listener) {
        statusListener = listener;
        if (playerWrapper != null) {
            playerWrapper.setVodStatusListener(listener);
        }
    }

    public TXVodPlayer getVodPlayer() {
        return playerWrapper == null ? null : playerWrapper.getVodPlayer();
    }

    public TXVodPlayerWrapper.TxVodStatus getCurrentVodStatus() {
        return playerWrapper == null ? null : playerWrapper.getStatus();
    }

    public void resumePlay() {
        if (playerWrapper != null) {
            playerWrapper.resumePlay();
        }
        stopLoadingAnim();
    }

    public void pausePlayer() {
        if (playerWrapper != null) {
            playerWrapper.pausePlay();
        }
    }

    public void stopPlayer() {
        if (playerWrapper != null) {
            playerWrapper.stopPlay();
        }
    }

    public void startLoadingAnim() {
        loadingView.setVisibility(View.VISIBLE);
    }

    public void stopLoadingAnim() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        if (fromUser) {
            progressTimeText.setText(String.format(Locale.CHINA, "%02d:%02d / %02d:%02d",
                    progress / 1000 / 60, progress / 1000 % 60, bar.getMax() / 1000 / 60, bar.getMax() / 1000 % 60));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        mStartSeek = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        if (playerWrapper != null) {
            playerWrapper.seekTo(bar.getProgress());
        }
        isSeekBarSeekTo = true;
        mStartSeek = false;
        mTrackingTouchTS = System.currentTimeMillis();
    }
}
