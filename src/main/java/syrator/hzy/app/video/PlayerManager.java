package syrator.hzy.app.video;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import hzy.app.networklibrary.basbean.DataInfoBean;

/**
 * The feed's players, one per video url, kept for the window around the current item
 * (updateManager): those are prepared ahead, the others released.
 */
public class PlayerManager {

    private final Context context;
    private final Map<String, TXVodPlayerWrapper> players = new LinkedHashMap<>();
    private VodInfoCallbackManager vodInfoCallbackManager;

    public PlayerManager(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public void setVodInfoCallbackManager(VodInfoCallbackManager manager) {
        vodInfoCallbackManager = manager;
        for (TXVodPlayerWrapper wrapper : players.values()) {
            wrapper.setVodInfoCallbackManager(manager);
        }
    }

    /** Keeps players for exactly these videos: new ones are prepared, the rest are stopped. */
    public void updateManager(List<DataInfoBean> list) {
        Set<String> urls = new HashSet<>();
        for (DataInfoBean info : list) {
            if (info.getUrl() != null && !info.getUrl().isEmpty()) {
                urls.add(info.getUrl());
            }
        }
        Iterator<Map.Entry<String, TXVodPlayerWrapper>> it = players.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, TXVodPlayerWrapper> entry = it.next();
            if (!urls.contains(entry.getKey())) {
                entry.getValue().stopPlay();
                entry.getValue().setVodStatusListener(null);
                it.remove();
            }
        }
        for (String url : urls) {
            obtain(url).preStartPlay();
        }
    }

    /** The player of this video, made (and prepared) when it has none yet. */
    public TXVodPlayerWrapper getPlayer(DataInfoBean info) {
        TXVodPlayerWrapper wrapper = obtain(info.getUrl() == null ? "" : info.getUrl());
        wrapper.preStartPlay();
        return wrapper;
    }

    /** Stops and drops every player. */
    public void releasePlayer() {
        for (TXVodPlayerWrapper wrapper : new ArrayList<>(players.values())) {
            wrapper.stopPlay();
            wrapper.setVodStatusListener(null);
        }
        players.clear();
    }

    private TXVodPlayerWrapper obtain(String url) {
        TXVodPlayerWrapper wrapper = players.get(url);
        if (wrapper == null) {
            wrapper = new TXVodPlayerWrapper(context, url);
            wrapper.setVodInfoCallbackManager(vodInfoCallbackManager);
            players.put(url, wrapper);
        }
        return wrapper;
    }
}
