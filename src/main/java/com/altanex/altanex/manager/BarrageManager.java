/*
 * Keeps one shared list of barrage listeners; addBarrage hands each barrage to every listener
 * registered at that moment.
 */
package com.altanex.altanex.manager;

import com.altanex.altanex.models.live.LivePlaybackModel.BarragesEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物弹幕的分发: 弹幕列表 (DanmuTextView) 收到带礼物的弹幕时交给这里, 再转给登记的监听者 (直播页的礼物动画).
 */
public class BarrageManager {

    public interface BarrageListener {
        void onBarrage(BarragesEntity barrage);
    }

    private static BarrageManager instance;

    private final List<BarrageListener> listeners = new ArrayList<BarrageListener>();

    public static synchronized BarrageManager getInstance() {
        if (null == instance) {
            instance = new BarrageManager();
        }
        return instance;
    }

    public void addListener(BarrageListener listener) {
        // A listener equal to one already present is not added twice, so it gets each barrage
        // once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(BarrageListener listener) {
        listeners.remove(listener);
    }

    public void addBarrage(BarragesEntity barrage) {
        // Iterates over a copy, so a listener may remove itself or others inside onBarrage without
        // breaking the loop; listeners added meanwhile wait for the next barrage.
        for (BarrageListener listener : new ArrayList<BarrageListener>(listeners)) {
            listener.onBarrage(barrage);
        }
    }
}
