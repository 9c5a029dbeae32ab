package com.altanex.altanex.manager;

import android.support.v7.widget.RecyclerView;

import com.altanex.altanex.models.user.UserInfoModel;

import java.util.ArrayList;

public class DanmuManager {
    RecyclerView recyclerView;
    private static DanmuManager instance;
    DanmuManager$RecyclerViewAnimAdapter adapter;

    /**
     * All control goes through handler messages so start, pause and stop run on the handler's
     * thread.
     */
    DanmuHandler handler = new DanmuHandler(this);
    DelayingListener animator;
    ArrayList<PositionInfo> danmus = new ArrayList<>();
    Runnable runnable = new ScrollRunnable(this);

    private DanmuManager() {
    }

    public static DanmuManager getInstance() {
        if (instance == null) {
            instance = new DanmuManager();
        }
        return instance;
    }

    public void attach(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The RecyclerView must already hold this adapter type, or the cast throws.
        adapter = (DanmuManager$RecyclerViewAnimAdapter) recyclerView.getAdapter();
        animator = new DanmuDelayingCallback(this);
        // Attaching also starts scrolling, with the same message as resume().
        handler.sendEmptyMessage(1602151627);
    }

    public void addUsers(ArrayList<UserInfoModel> models) {
        for (UserInfoModel model : models) {
            // Each entry is stamped with its index at insertion time: 0, 1, 2, and so on.
            danmus.add(new PositionInfo(danmus.size(), model));
        }
    }

    public void pause() {
        handler.sendEmptyMessage(1602151628);
    }

    public void resume() {
        handler.sendEmptyMessage(1602151627);
    }

    public void stop() {
        handler.sendEmptyMessage(1602151629);
    }
}
