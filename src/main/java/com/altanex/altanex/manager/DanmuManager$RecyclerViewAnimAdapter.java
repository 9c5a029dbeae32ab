package com.altanex.altanex.manager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.altanex.altanex.R;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.util.ImageLoader;

import java.util.List;

public class DanmuManager$RecyclerViewAnimAdapter extends RecyclerView.Adapter {
    private List<UserInfoModel> users;
    Context context;
    /**
     * One shared listener; the clicked user is found through the avatar's tag.
     */
    private View.OnClickListener clickListener = new AvatarClickListener(this);

    public DanmuManager$RecyclerViewAnimAdapter(Context context, List<UserInfoModel> list) {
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
        DanmuManager$RecyclerViewAnimAdapter$AnimViewHolder realHolder = (DanmuManager$RecyclerViewAnimAdapter$AnimViewHolder) holder;
        bindView(realHolder, position);
    }

    public void bindView(DanmuManager$RecyclerViewAnimAdapter$AnimViewHolder holder, int position) {
        ImageLoader.load(users.get(position).headPic, holder.avatar, R.drawable.png_common_usericon);
        // The tag carries the bound user for clickListener.
        holder.avatar.setTag(users.get(position));
        holder.avatar.setOnClickListener(clickListener);
        holder.content.setText(users.get(position).comment);
    }

    public void insertUser(UserInfoModel model, int position) {
        // position equal to size appends at the end; larger values are silently ignored.
        if (position <= users.size()) {
            users.add(position, model);
            notifyItemInserted(position);
        }
    }

    public DanmuManager$RecyclerViewAnimAdapter$AnimViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.view_paimai_detail_comment, parent, false);
        return new DanmuManager$RecyclerViewAnimAdapter$AnimViewHolder(v);
    }

    public void clearAll() {
        // Notifies before clear() so the removed count is the size before removal.
        notifyItemRangeRemoved(0, users.size());
        users.clear();
    }
}
