/*
 * Supplies one shared DanmuManager with a 2000 ms interval, plus a RecyclerView adapter that shows
 * each UserInfoModel as an avatar next to its comment text. onCreateViewHolder inflates the
 * comment row, and onBindViewHolder fills it from the inherited users list. A tap on an avatar
 * reads the user stored in that view's tag and opens that user's home page with a bundle built
 * from userId and userType.
 */
package com.altanex.altanex.manager;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.util.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class DanmuWineManager extends DanmuManager{
    private static DanmuWineManager instance;

    private DanmuWineManager(){
    }

    /**
     * Created on the first call and reused after that; the constructor is private, so this is the
     * only way to get an instance.
     */
    public static DanmuWineManager getInstance(){
        if(instance == null){
            instance=new DanmuWineManager();
        }
        return instance;
    }

    @Override
    protected long getIntervalMillis(){
        return 2000;
    }

    public static class RecyclerViewWineAnimAdapter extends RecyclerViewAnimAdapter{
        /**
         * One listener serves every row. It works because bindCommentViewHolder stores the row's
         * UserInfoModel as the icon's tag, so the cast on the tag yields the user of the tapped
         * row.
         */
        private View.OnClickListener clickListener = new View.OnClickListener(){
            @Override
            public void onClick(View v){
                UserInfoModel info=(UserInfoModel)v.getTag();
                Bundle bundle=BundleFactory.defaultHomepageBundle(info.userId,info.userType);
                // Reaches the inherited context through the outer adapter instance to start the
                // home page activity.
                ActivityNavigator.startActivityClass(RecyclerViewWineAnimAdapter.this.context,ActivityAction.Action_HomePageActivity,bundle);
            }
        };

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder,int position){
            // The cast holds because createCommentViewHolder only returns AnimViewHolder
            // subclasses.
            bindCommentViewHolder((AnimViewHolder)holder,position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType){
            return createCommentViewHolder(parent,viewType);
        }

        public RecyclerViewWineAnimAdapter(Context context,List<UserInfoModel> data){
            super(context,data);
        }

        public AnimViewHolder createCommentViewHolder(ViewGroup parent,int viewType){
            View v=LayoutInflater.from(context).inflate(R.layout.view_paimai_detail_comment,parent,false);
            return new CommentViewHolder(v);
        }

        public void bindCommentViewHolder(AnimViewHolder holder,int position){
            // A holder of any other AnimViewHolder type is left unbound.
            if(holder instanceof CommentViewHolder){
                CommentViewHolder commentViewHolder=(CommentViewHolder)holder;
                // position indexes the inherited users list, so it must be below that list's size.
                ImageLoader.loadImage(users.get(position).headPic,commentViewHolder.icon,R.drawable.png_common_usericon);
                // The tag is the only link from the clicked view back to its user, so it has to be
                // set before a click can arrive.
                commentViewHolder.icon.setTag(users.get(position));
                commentViewHolder.icon.setOnClickListener(clickListener);
                commentViewHolder.content.setText(users.get(position).comment);

            }
        }

        private static class CommentViewHolder extends AnimViewHolder{
            public CircleImageView icon;
            public TextView content;

            public CommentViewHolder(View itemView){
                super(itemView);
                icon=(CircleImageView)itemView.findViewById(R.id.comment_icon);
                content=(TextView)itemView.findViewById(R.id.comment_content);
            }
        }
    }
}
