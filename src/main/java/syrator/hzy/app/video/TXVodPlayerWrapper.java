package syrator.hzy.app.video;

import android.content.Context;
import android.os.Bundle;

import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import hzy.app.networklibrary.util.LogUtil;

/**
 * One short video's player: prepared ahead (started without auto play) so it starts at once when
 * its item is shown, with the play state the feed reads, and its events passed to the view that
 * shows it.
 */
public class TXVodPlayerWrapper implements ITXVodPlayListener {

    private static final String TAG = "TXVodPlayerWrapper";

    public enum TxVodStatus {
        TX_VIDEO_PLAYER_STATUS_UNLOAD,
        TX_VIDEO_PLAYER_STATUS_PREPARED,
        TX_VIDEO_PLAYER_STATUS_LOADING,
        TX_VIDEO_PLAYER_STATUS_PLAYING,
        TX_VIDEO_PLAYER_STATUS_PAUSED,
        TX_VIDEO_PLAYER_STATUS_ENDED
    }

    /** What the view showing this player hears. */
    public interface ITxVodPlayStatusListener {
        void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle);

        void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle);
    }

    private final TXVodPlayer vodPlayer;
    private final String url;
    private TxVodStatus status = TxVodStatus.TX_VIDEO_PLAYER_STATUS_UNLOAD;
    private ITxVodPlayStatusListener statusListener;
    private VodInfoCallbackManager vodInfoCallbackManager;

    public TXVodPlayerWrapper(Context context, String url) {
        this.url = url == null ? "" : url;
        vodPlayer = new TXVodPlayer(context);
        vodPlayer.setVodListener(this);
        vodPlayer.setAutoPlay(false);
    }

    public TXVodPlayer getVodPlayer() {
        return vodPlayer;
    }

    public String getUrl() {
        return url;
    }

    public TxVodStatus getStatus() {
        return status;
    }

    public void setVodStatusListener(ITxVodPlayStatusListener listener) {
        statusListener = listener;
    }

    void setVodInfoCallbackManager(VodInfoCallbackManager manager) {
        vodInfoCallbackManager = manager;
    }

    public void setPlayerView(TXCloudVideoView view) {
        vodPlayer.setPlayerView(view);
    }

    /** Loads the video without playing it; it reports PREPARED when ready. */
    public void preStartPlay() {
        if (status != TxVodStatus.TX_VIDEO_PLAYER_STATUS_UNLOAD && status != TxVodStatus.TX_VIDEO_PLAYER_STATUS_ENDED) {
            return;
        }
        status = TxVodStatus.TX_VIDEO_PLAYER_STATUS_LOADING;
        vodPlayer.setAutoPlay(false);
        vodPlayer.startPlay(url);
    }

    /** Plays: from where it was paused, or loads it first when it was never loaded. */
    public void resumePlay() {
        switch (status) {
            case TX_VIDEO_PLAYER_STATUS_UNLOAD:
            case TX_VIDEO_PLAYER_STATUS_ENDED:
                status = TxVodStatus.TX_VIDEO_PLAYER_STATUS_LOADING;
                vodPlayer.setAutoPlay(true);
                vodPlayer.startPlay(url);
                break;
            case TX_VIDEO_PLAYER_STATUS_PREPARED:
            case TX_VIDEO_PLAYER_STATUS_PAUSED:
                vodPlayer.resume();
                status = TxVodStatus.TX_VIDEO_PLAYER_STATUS_PLAYING;
                break;
            default:
                break;
        }
    }

    public void pausePlay() {
        if (status == TxVodStatus.TX_VIDEO_PLAYER_STATUS_PLAYING || status == TxVodStatus.TX_VIDEO_PLAYER_STATUS_LOADING) {
            vodPlayer.pause();
            status = TxVodStatus.TX_VIDEO_PLAYER_STATUS_PAUSED;
        }
    }

    /** Stops and forgets the loaded video; the next resumePlay loads it again. */
    public void stopPlay() {
        vodPlayer.stopPlay(true);
        status = TxVodStatus.TX_VIDEO_PLAYER_STATUS_UNLOAD;
    }

    public void seekTo(int progressMs) {
        vodPlayer.seek(progressMs / 1000f);
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        if (event == TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED) {
            if (status == TxVodStatus.TX_VIDEO_PLAYER_STATUS_LOADING) {
                status = vodPlayer.isPlaying() ? TxVodStatus.TX_VIDEO_PLAYER_STATUS_PLAYING : TxVodStatus.TX_VIDEO_PLAYER_STATUS_PREPARED;
            }
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            if (status == TxVodStatus.TX_VIDEO_PLAYER_STATUS_LOADING && vodPlayer.isPlaying()) {
                status = TxVodStatus.TX_VIDEO_PLAYER_STATUS_PLAYING;
            }
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            status = TxVodStatus.TX_VIDEO_PLAYER_STATUS_ENDED;
        } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
            status = TxVodStatus.TX_VIDEO_PLAYER_STATUS_UNLOAD;
        }
        LogUtil.INSTANCE.show("onPlayEvent event:" + event + " status:" + status + " url:" + url, TAG);
        ITxVodPlayStatusListener listener = statusListener;
        if (listener != null) {
            listener.onPlayEvent(player, event, param);
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {
        // The SDK's net status carries the stream size under NET_STATUS_VIDEO_WIDTH/HEIGHT
        // ("VIDEO_WIDTH", "VIDEO_HEIGHT"); the feed keeps it per url.
        VodInfoCallbackManager manager = vodInfoCallbackManager;
        if (manager != null && status != null && status.containsKey("VIDEO_WIDTH")) {
            manager.sendVodInfo(status.getInt("VIDEO_WIDTH"), status.getInt("VIDEO_HEIGHT"), url);
        }
        ITxVodPlayStatusListener listener = statusListener;
        if (listener != null) {
            listener.onNetStatus(player, status);
        }
    }
}
