package com.altanex.altanex.manager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.altanex.altanex.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DanmuManager$RecyclerViewAnimAdapter$AnimViewHolder extends RecyclerView.ViewHolder {
    public CircleImageView avatar;
    public TextView content;

    /**
     * The layout must contain comment_icon and comment_content, or these fields are null.
     */
    public DanmuManager$RecyclerViewAnimAdapter$AnimViewHolder(View itemView) {
        super(itemView);
        avatar = (CircleImageView) itemView.findViewById(R.id.comment_icon);
        content = (TextView) itemView.findViewById(R.id.comment_content);
    }
}
