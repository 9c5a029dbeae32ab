/*
 * Drives a RecyclerView of user rows, each showing an avatar and a comment, from a singleton that
 * also holds a list of users waiting to be shown. attach must run first: it takes the view's
 * adapter and creates the delaying callback, then sends the same message code that resume sends.
 * pause, resume and stop only post message codes to DanmuHandler, so their effects happen later on
 * the handler's thread. getIntervalMillis gives 2500 ms, and the protected constructor lets a
 * subclass override it.
 */
package com.altanex.altanex.manager;

import android.support.v7.widget.RecyclerView;

import com.altanex.altanex.models.user.UserInfoModel;

import java.util.ArrayList;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.altanex.altanex.R;
import com.altanex.altanex.util.ImageLoader;
import java.util.List;
import android.widget.TextView;
import de.hdodenhof.circleimageview.CircleImageView;

public class DanmuManager {
    RecyclerView recyclerView;
    private static DanmuManager instance;
    DanmuManager.RecyclerViewAnimAdapter adapter;

    DanmuHandler handler = new DanmuHandler(this);
    DelayingListener animator;
    ArrayList<PositionInfo> danmus = new ArrayList<>();
    Runnable runnable = new ScrollRunnable(this);

    protected DanmuManager() {
    }

    public static DanmuManager getInstance() {
        if (instance == null) {
            instance = new DanmuManager();
        }
        return instance;
    }

    /**
     * The view's adapter must already be a RecyclerViewAnimAdapter or the cast throws
     * ClassCastException; calling attach again replaces the view, the adapter and the callback.
     */
    public void attach(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        adapter = (DanmuManager.RecyclerViewAnimAdapter) recyclerView.getAdapter();
        animator = new DanmuDelayingCallback(this);
        handler.sendEmptyMessage(1602151627);
    }

    /**
     * Each entry's position is the list size at the moment it is added, so positions run on
     * without gaps: with 2 entries queued, adding 3 users gives positions 2, 3 and 4.
     */
    public void addUsers(List<UserInfoModel> models) {
        for (UserInfoModel model : models) {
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

    protected long getIntervalMillis() {
        return 2500;
    }

/**
 * Adapter backed by the very list passed to its constructor, so insertUser and clearAll also
 * change the caller's list.
 */
public static class RecyclerViewAnimAdapter extends RecyclerView.Adapter {
    List<UserInfoModel> users;
    Context context;
    private View.OnClickListener clickListener = new AvatarClickListener(this);

    public RecyclerViewAnimAdapter(Context context, List<UserInfoModel> list) {
        this.context = context;
        this.users = list;
    }

    @Override
    public int getItemCount() {
        return this.users.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders only come from createHolder, so this cast holds for every row.
        DanmuManager.RecyclerViewAnimAdapter.AnimViewHolder realHolder = (DanmuManager.RecyclerViewAnimAdapter.AnimViewHolder) holder;
        bindView(realHolder, position);
    }

    /**
     * The head picture loads with the default user icon as a placeholder. One click listener
     * serves every row, and the row's user is stored as the avatar's tag.
     */
    public void bindView(DanmuManager.RecyclerViewAnimAdapter.AnimViewHolder holder, int position) {
        ImageLoader.load(users.get(position).headPic, holder.avatar, R.drawable.png_common_usericon);
        holder.avatar.setTag(users.get(position));
        holder.avatar.setOnClickListener(clickListener);
        holder.content.setText(users.get(position).comment);
    }

    /**
     * A position equal to the size appends the user; a larger one is silently ignored. With 3
     * users, position 3 adds a fourth row and position 4 changes nothing. A negative position
     * makes List.add throw.
     */
    public void insertUser(UserInfoModel model, int position) {
        if (position <= users.size()) {
            users.add(position, model);
            notifyItemInserted(position);
        }
    }

    public DanmuManager.RecyclerViewAnimAdapter.AnimViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.view_paimai_detail_comment, parent, false);
        return new DanmuManager.RecyclerViewAnimAdapter.AnimViewHolder(v);
    }

    /**
     * The removed count is read before the list is emptied; reading it afterwards would report
     * zero rows.
     */
    public void clearAll() {
        notifyItemRangeRemoved(0, users.size());
        users.clear();
    }

/**
 * Looks up the avatar and comment views once per inflated row, so binding a reused row needs no
 * further lookups.
 */
public static class AnimViewHolder extends RecyclerView.ViewHolder {
    public CircleImageView avatar;
    public TextView content;

    public AnimViewHolder(View itemView) {
        super(itemView);
        avatar = (CircleImageView) itemView.findViewById(R.id.comment_icon);
        content = (TextView) itemView.findViewById(R.id.comment_content);
    }
}
}
}
