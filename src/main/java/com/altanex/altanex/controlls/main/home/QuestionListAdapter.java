/*
 * Binds each QuestionModel to a recycled question cell. It fills the title, an optional summary,
 * the author's nickname, the time and the answer count. It also builds a row of square thumbnails,
 * new on every bind. Child views are looked up by id on each call rather than cached.
 */
package com.altanex.altanex.controlls.main.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.adapter.BaseModelAdapter;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.ScreenUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.models.discover.QuestionModel;

import java.util.List;

class QuestionListAdapter extends BaseModelAdapter<QuestionModel> {
    public QuestionListAdapter(Context context, List<QuestionModel> dataSource) {
        super(context, dataSource);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Side length in pixels of each square thumbnail, recomputed for every image.
        int thumbImageWH;
        // A recycled convertView is reused, so every field below is reset on each bind so that
        // nothing carries over from the previous row.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.view_discovery_question_cell, null);
        }
        TextView questionTitle = (TextView) convertView.findViewById(R.id.question_title);
        TextView questionSummary = (TextView) convertView.findViewById(R.id.question_summary);
        TextView questionAuthor = (TextView) convertView.findViewById(R.id.question_author);
        TextView questionTime = (TextView) convertView.findViewById(R.id.question_time);
        TextView questionAnswerNumber = (TextView) convertView.findViewById(R.id.question_number);
        LinearLayout questionThumbImages = (LinearLayout) convertView.findViewById(R.id.question_images);
        // model.user and model.pics are read below without null checks, so both must be set.
        QuestionModel model = this.mEntryList.get(position);
        questionTitle.setText(model.title);
        // Visibility is reset first because a recycled cell may have shown a summary; empty
        // content keeps it hidden.
        questionSummary.setVisibility(View.GONE);
        if (!StringUtils.isEmpty(model.content)) {
            questionSummary.setVisibility(View.VISIBLE);
            questionSummary.setText(model.content);
        } else {
            questionSummary.setVisibility(View.GONE);
        }
        questionAuthor.setText(model.user.nickname);
        questionTime.setText(model.time);
        questionAnswerNumber.setText("回答:" + model.answerCount);
        // Old thumbnails are removed before rebuilding; without this, a recycled cell would keep
        // the previous row's images and add the new ones after them.
        questionThumbImages.removeAllViews();
        questionThumbImages.setVisibility(View.GONE);
        if (model.pics.isEmpty()) {
            questionThumbImages.setVisibility(View.GONE);
        } else {
            questionThumbImages.setVisibility(View.VISIBLE);
            for (int i = 0; i < model.pics.size(); i++) {
                ImageView thumbImageView = new ImageView(this.mContext);
                thumbImageView.setScaleType(ScaleType.FIT_XY);
                // Fits four thumbnails across the screen: width minus 20, minus 15 for three
                // 5-pixel gaps, divided by 4. On a 1080-pixel screen, (1080 - 20 - 15) / 4 = 261
                // after integer division.
                thumbImageWH = ((ScreenUtil.getScreenWidth() - 20) - 15) / 4;
                LogUtil.debug("thumbImageWH=" + thumbImageWH);
                LayoutParams params = new LayoutParams(thumbImageWH, thumbImageWH);
                // Only images after the first get the 5-pixel left gap, so the row starts flush.
                if (i > 0) {
                    params.leftMargin = 5;
                }
                thumbImageView.setLayoutParams(params);
                String thumbImageUrl = model.pics.get(i).thumb;
                LogUtil.debug("thumbUrl=" + thumbImageUrl);
                // The gray drawable shows until the thumbnail URL loads.
                ImageLoader.displayImage(thumbImageUrl, thumbImageView, R.drawable.gray);
                questionThumbImages.addView(thumbImageView);
            }
        }
        return convertView;
    }
}
