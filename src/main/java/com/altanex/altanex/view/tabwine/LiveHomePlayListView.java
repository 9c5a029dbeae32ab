/*
 * Builds the live-stream home list: bindDataToView adds one section per LiveModel, with a cover
 * image and title, and lays its lives out in rows of two cards. Each card is tagged with its
 * LivesEntity and clicks go through the inherited loginCheckListener to onLoginClick, which opens
 * the viewer in live or playback mode according to the stream's state. When hasMyRecord is true
 * the first section also shows an action that opens the recording screen.
 */
package com.altanex.altanex.view.tabwine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.controlls.live.rtmprecord.LiveRecordActivity;
import com.altanex.altanex.controlls.live.rtmpviewer.LiveViewersActivity;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.view.listeners.LoginCheckOnClickListener;
import com.altanex.altanex.util.DensityUtil;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.ScreenUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.models.live.LiveBaseModel;
import com.altanex.altanex.models.tabwine.LiveModel;
import com.altanex.altanex.view.BaseLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class LiveHomePlayListView extends BaseLinearLayout {
    private LinearLayout linearLayout;

    public LiveHomePlayListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_live_home_playlistview;
    }

    @Override
    protected void initView() {
        linearLayout = (LinearLayout) findViewById(R.id.livehomeroot);
    }

    /**
     * Reads back the LivesEntity tag set on each card in bindDataToView and picks the viewer mode
     * from its live_state.
     */
    @Override
    protected void onLoginClick(View v) {
        LiveModel.LivesEntity livesEntity = (LiveModel.LivesEntity) v.getTag();
        LiveBaseModel.LiveStateEnum stateEnum = LiveBaseModel.LiveStateEnum.valueOfState(livesEntity.live_state);
        // A stream that is live, or whose state maps to None, opens in normal viewer mode.
        if (stateEnum == LiveBaseModel.LiveStateEnum.Streaming || stateEnum == LiveBaseModel.LiveStateEnum.None) { //直播
            ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_LiveViewerActivity, BundleFactory.liveViewerBundle(livesEntity.id + "", LiveViewersActivity.FromType.Viewer));
        } else if (stateEnum == LiveBaseModel.LiveStateEnum.StreamingOver) { //回放
            // A finished stream opens as playback; any other state matches neither branch, so the
            // tap does nothing.
            ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_LiveViewerActivity, BundleFactory.liveViewerBundle(livesEntity.id + "", LiveViewersActivity.FromType.Playback));
        }
    }

    /**
     * Rebuilds the whole list on every call; hasMyRecord only affects the section at index 0.
     */
    public void bindDataToView(List<LiveModel> livemodels, boolean hasMyRecord) {
        //绑定数据(源数据)
        linearLayout.removeAllViews();
        for (int i = 0; i < livemodels.size(); i++) {
            LiveModel model = livemodels.get(i);
            LinearLayout celllayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_live_home_playlistview_playtypecell, linearLayout, false);
            LinearLayout.LayoutParams cellparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            cellparams.topMargin = DensityUtil.dip2px(8f);
            celllayout.setLayoutParams(cellparams);
            ImageView type_state_img = (ImageView) celllayout.findViewById(R.id.type_state_img);
            ImageLoader.display(model.pic, type_state_img, R.drawable.gray);
            TextView type_state = (TextView) celllayout.findViewById(R.id.type_state);
            type_state.setText(model.title);
            TextView type_action = (TextView) celllayout.findViewById(R.id.type_action);
            // The record action is shown only on the first section and only when hasMyRecord is
            // set; every other section hides it with GONE.
            if ((i == 0) && hasMyRecord) {
                type_action.setVisibility(View.VISIBLE);
                type_action.setOnClickListener(new LoginCheckOnClickListener(getContext()) {
                    @Override
                    public void onClickExecute(View v) {
                        // Opens recording in user publish mode with an empty string as the second
                        // bundle argument; the listener's own login check wraps the click.
                        ActivityNavigator.startActivityClass(LiveHomePlayListView.this.getContext(), ActivityAction.Action_LiveRecordActivity, BundleFactory.createRecordBundle(LiveRecordActivity.PublishMode.UserPublish, ""));
                    }
                });
            } else {
                type_action.setVisibility(View.GONE);//隐藏
            }

            LinearLayout cellchildgroup = (LinearLayout) celllayout.findViewById(R.id.cellchildgroup);
            // Rows needed for two cards per row, rounding up: 5 lives give 5 / 2 + 1 = 3 rows, 4
            // lives give 2 rows, and 0 lives give none.
            int rownum = (model.lives.size() % 2 == 0) ? (model.lives.size() / 2) : (model.lives.size() / 2 + 1);
            // Index into model.lives that advances once per slot, including empty ones, so it runs
            // in step with row and column.
            int searchNum = 0;
            int itemCount = model.lives.size();
            for (int j = 0; j < rownum; j++) {
                LinearLayout cellitemlayout = new LinearLayout(getContext());
                LinearLayout.LayoutParams childrenrootparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                childrenrootparams.topMargin = DensityUtil.dip2px(5f);
                cellitemlayout.setLayoutParams(childrenrootparams);

                for (int k = 0; k < 2; k++) {
                    View cellitemchildview = LayoutInflater.from(getContext()).inflate(R.layout.view_live_home_playlistview_playtypecellitem, cellitemlayout, false);
                    // Weight 1 lets the two slots in a row split the row between them.
                    LinearLayout.LayoutParams childviewparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
                    childviewparams.leftMargin = (k == 0) ? 0 : DensityUtil.dip2px(5f);
                    cellitemchildview.setLayoutParams(childviewparams);
                    // The last row may have a free slot when the count is odd; that slot stays
                    // INVISIBLE rather than GONE so the lone card keeps half the width.
                    if (searchNum < itemCount) {
                        LiveModel.LivesEntity livesEntity = model.lives.get(searchNum);
                        //显示
                        cellitemchildview.setVisibility(View.VISIBLE);
                        cellitemchildview.setTag(livesEntity);
                        cellitemchildview.setOnClickListener(loginCheckListener);
                        //绑定数据

                        TextView playstate = (TextView) cellitemchildview.findViewById(R.id.playstate);

                        ImageView playimage = (ImageView) cellitemchildview.findViewById(R.id.playimage);
                        // Cover height is half the screen width, about the width of one of two
                        // side-by-side cards, so covers are close to square.
                        int playimagewh = ScreenUtil.getScreenWidth() / 2;
                        playimage.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, playimagewh));

                        LinearLayout playuserlayout = (LinearLayout) cellitemchildview.findViewById(R.id.playuserlayout);
                        RelativeLayout.LayoutParams userlayoutparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                        // Places the avatar row so its top sits half an icon height above the
                        // cover's bottom edge, centring the avatar on that edge; for example a 540
                        // px cover and an 80 px icon give a 500 px top margin.
                        userlayoutparams.topMargin = playimagewh - ResourceUtil.getDimensionPixelSize(R.dimen.user_icon_height) / 2;
                        playuserlayout.setLayoutParams(userlayoutparams);
                        CircleImageView cell_playicon = (CircleImageView) cellitemchildview.findViewById(R.id.playicon);
                        ImageButton cell_playbigv = (ImageButton) cellitemchildview.findViewById(R.id.playbigv);
                        TextView cell_playnick = (TextView) cellitemchildview.findViewById(R.id.playnick);
                        TextView playsummary = (TextView) cellitemchildview.findViewById(R.id.playsummary);

                        playstate.setText(livesEntity.time);
                        int choosedWidth = ScreenUtil.getScreenWidth() / 2;
                        // The image is loaded at half screen width on both sides, which matches
                        // the cover's height.
                        ImageLoader.display(livesEntity.pic, playimage, new ImageLoader.ImageSize(choosedWidth, choosedWidth));
                        ImageLoader.display(livesEntity.user.headPic, cell_playicon, R.drawable.gray);
                        // The big-V badge is shown only when the user's bigV flag reads as true,
                        // and is removed with GONE otherwise.
                        if (StringUtils.isTrue(livesEntity.user.bigV)) {
                            cell_playbigv.setVisibility(View.VISIBLE);
                        } else {
                            cell_playbigv.setVisibility(View.GONE);
                        }
                        cell_playnick.setText(livesEntity.user.nickname);
                        playsummary.setText(livesEntity.title);
                    } else {
                        //隐藏
                        cellitemchildview.setVisibility(View.INVISIBLE);
                    }

                    cellitemlayout.addView(cellitemchildview);
                    // Incremented for hidden slots too, so it ends at rownum times 2, which may be
                    // one past the list size.
                    searchNum++;
                }

                // Each finished row of two slots is added under this section's child group before
                // the section itself is added.
                cellchildgroup.addView(cellitemlayout);
            }

            linearLayout.addView(celllayout);
        }
    }
}
