/*
 * Fills a comment row from a CommentModel: the author's avatar and nickname, a one-to-five star
 * rating image, and either the comment text or a placeholder. bindDataToCell keeps the model so
 * that a later avatar tap can open the author's home page through ActivityNavigator.
 */
package com.altanex.altanex.view.winedetail;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.models.winedetal.CommentModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ViewUtil;
import com.altanex.altanex.view.BaseLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class WineCommentCell extends BaseLinearLayout {
    private TextView mUserNick;
    private TextView mCommentRating;
    private TextView mCommentText;
    private CircleImageView mUsericon;
    private CommentModel commentModel;
    /**
     * Star drawables are indexed by rating minus one, so a rating of 1 maps to index 0 and a
     * rating of 5 to index 4.
     */
    private int[] ratingRes = {R.drawable.png_hometab_block_star1, R.drawable.png_hometab_block_star2, R.drawable.png_hometab_block_star3, R.drawable.png_hometab_block_star4, R.drawable.png_hometab_block_star5};

    public WineCommentCell(Context context) {
        super(context);
    }

    public void bindDataToCell(CommentModel comment) {
        this.commentModel = comment;
        ImageLoader.displayImage(comment.user.headPic, mUsericon, R.drawable.png_common_usericon);
        mUserNick.setText(comment.user.nickname);
        if (!StringUtils.isEmpty(comment.rating)) {
            mCommentRating.setVisibility(View.VISIBLE);
            // A non-empty rating that is not a decimal integer makes parseInt throw
            // NumberFormatException. For example, "3" shows ratingRes[2], while "0" or "7" falls
            // outside 1 to 5 and hides the rating view.
            int rating = Integer.parseInt(comment.rating);
            if (rating > 0 && rating <= 5) {
                ViewUtil.setLeftDrawable(mCommentRating, ratingRes[rating - 1]);
            } else {
                mCommentRating.setVisibility(View.GONE);
            }
        } else {
            mCommentRating.setVisibility(View.GONE);
        }

        if (StringUtils.isEmpty(comment.comment)) {
            // An empty comment shows a fixed placeholder prompt instead of leaving the row blank.
            mCommentText.setText("点评才是真爱，求点评!");
        } else {
            mCommentText.setText(comment.comment);
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_winedetail_comment_cell;
    }

    @Override
    protected void initView() {
        mUsericon = (CircleImageView) findViewById(R.id.comment_usericon);
        mUserNick = (TextView) findViewById(R.id.comment_usernick);
        mCommentRating = (TextView) findViewById(R.id.comment_rating);
        mCommentText = (TextView) findViewById(R.id.message_text);
        mUsericon.setOnClickListener(this.loginCheckListener);
    }

    @Override
    protected void onLoginClick(View v) {
        // Reads commentModel, which bindDataToCell sets. If the avatar is tapped before any bind,
        // commentModel is null and this line throws.
        if (mUsericon == v) {
            Bundle bundle = BundleFactory.defaultHomepageBundle(commentModel.user.userId, commentModel.user.userType);
            ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_HomePageActivity, bundle);
        }
    }
}
