/*
 * Renders one grid cell for a treasure-draw item: a half-screen-high picture with title text, plus
 * one of several status blocks. bindDataToCell hides every status block, resolves a state from the
 * item's rate, and reveals only the blocks that belong to that state. In the playing state the
 * item type then chooses between a counts-and-tip layout and a counts-and-progress-bar layout.
 * setRefreshTime is a separate entry point that writes an hours/minutes/seconds string into the
 * wait block's time text.
 */
package com.altanex.altanex.view.tabwine;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.ScreenUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.TimeUtil;
import com.altanex.altanex.models.tabwine.Duo9Model;
import com.altanex.altanex.view.BaseLinearLayout;

/**
 * 拍酒/夺宝界面的cell
 */
public class Duo9Cell extends BaseLinearLayout {
    private RelativeLayout duobao_layout;
    private ImageView duobao_image;
    private TextView duobao_title, duobao_subititle;
    private LinearLayout duobao_playing_layout;
    private TextView duobao_playing_total, duobao_playing_need;
    private LinearLayout duobao_wait_layout;
    private TextView duobao_wait_time, duobao_wait_tip;
    private LinearLayout duobao_kaijiang_layout;
    private TextView duobao_kaijiang_nick;
    private LinearLayout duobao_progress_layout;
    private ProgressBar duobao_progress;
    private TextView duobao_qihao;
    private View duobao_playing_layout_left;
    private View duobao_playing_layout_right;

    public Duo9Cell(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_duo9_gridcell;
    }

    @Override
    protected void initView() {
        duobao_layout = (RelativeLayout) findViewById(R.id.duobao_layout);
        // The picture area is as tall as half the screen width; for example, a 1080 px screen
        // gives 540 px, whatever the width the parent assigns.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtil.getScreenWidth() / 2);
        duobao_layout.setLayoutParams(params);
        duobao_image = (ImageView) findViewById(R.id.duobao_image);
        duobao_title = (TextView) findViewById(R.id.duobao_title);
        duobao_subititle = (TextView) findViewById(R.id.duobao_subititle);
        duobao_playing_layout = (LinearLayout) findViewById(R.id.duobao_playing_layout);
        duobao_playing_total = (TextView) findViewById(R.id.duobao_playing_total);
        duobao_playing_need = (TextView) findViewById(R.id.duobao_playing_need);
        duobao_playing_layout_left = findViewById(R.id.duobao_playing_layout_left);
        duobao_playing_layout_right = findViewById(R.id.duobao_playing_layout_right);
        duobao_wait_layout = (LinearLayout) findViewById(R.id.duobao_wait_layout);
        duobao_wait_time = (TextView) findViewById(R.id.duobao_wait_time);
        duobao_wait_tip = (TextView) findViewById(R.id.duobao_wait_tip);
        duobao_kaijiang_layout = (LinearLayout) findViewById(R.id.duobao_kaijiang_layout);
        duobao_kaijiang_nick = (TextView) findViewById(R.id.duobao_kaijiang_nick);
        duobao_progress_layout = (LinearLayout) findViewById(R.id.duobao_progress_layout);
        duobao_progress = (ProgressBar) findViewById(R.id.duobao_progress);
        duobao_qihao = (TextView) findViewById(R.id.duobao_qihao);

    }

    public void bindDataToCell(Duo9Model data) {
        // Uses only the first picture in the list; an empty list still goes through ImageLoader
        // with a null source, so the gray placeholder replaces any image from an earlier bind.
        if (!data.pics.isEmpty()) {
            ImageLoader.display(data.pics.get(0).pic, duobao_image, R.drawable.gray);
        } else {
            ImageLoader.load(null, duobao_image, R.drawable.gray);
        }
        // Resets to the transparent background on every bind, so a cell bound again without a
        // subtitle loses the translucent backing from a previous item.
        duobao_title.setBackgroundResource(R.drawable.transparent_background);
        if (!StringUtils.isEmpty(data.subtitle)) {
            duobao_title.setBackgroundResource(R.drawable.translucent_background);
        }
        duobao_title.setText(data.subtitle);
        duobao_subititle.setText(data.title);

        // Every status block starts hidden, so only the branch matched below decides what shows; a
        // state that matches no branch leaves all five hidden.
        duobao_playing_layout.setVisibility(View.GONE);
        duobao_wait_layout.setVisibility(View.GONE);
        duobao_kaijiang_layout.setVisibility(View.GONE);
        duobao_progress_layout.setVisibility(View.GONE);
        duobao_qihao.setVisibility(View.GONE);
        Duo9Model.Duo9State state = Duo9Model.Duo9State.valueOf(data.rate);
        if (state == Duo9Model.Duo9State.DuobaoPlaying) {
            // The right-hand part of the playing block is hidden by default and shown again only
            // for the Default type.
            duobao_playing_layout_right.setVisibility(View.GONE);
            // The WillOpen type shows the total and needed counts with the wait block's tip text,
            // but no progress bar.
            if (Duo9Model.Dou9Type.WillOpen.type.equals(data.type)) {
                duobao_playing_layout.setVisibility(View.VISIBLE);
                duobao_playing_total.setText("" + data.total);
                duobao_playing_need.setText("" + data.need);
                duobao_wait_layout.setVisibility(View.VISIBLE);
                duobao_wait_tip.setText("可参与");
                duobao_playing_layout_right.setVisibility(View.GONE);
            } else if (Duo9Model.Dou9Type.Default.type.equals(data.type)) {
                duobao_playing_layout.setVisibility(View.VISIBLE);
                duobao_playing_total.setText("" + data.total);
                duobao_playing_need.setText("" + data.need);
                duobao_progress_layout.setVisibility(View.VISIBLE);
                // The bar counts filled slots; for example, total 100 and need 30 gives max 100
                // and progress 70.
                duobao_progress.setMax(data.total);
                duobao_progress.setProgress(data.total - data.need);
                duobao_playing_layout_right.setVisibility(View.VISIBLE);
            }
        } else if (state == Duo9Model.Duo9State.WaitKaiJiang) {
            duobao_qihao.setVisibility(View.VISIBLE);
            duobao_qihao.setText("期号:" + data.issue_number);
            duobao_wait_layout.setVisibility(View.VISIBLE);
            duobao_wait_tip.setText(state.text);
        } else if (state == Duo9Model.Duo9State.YiKaiJiang) {
            duobao_qihao.setVisibility(View.VISIBLE);
            duobao_qihao.setText("期号:" + data.issue_number);
            duobao_kaijiang_layout.setVisibility(View.VISIBLE);
            // Reads win_user directly when the state is drawn, so that state needs a winner object
            // in the data.
            duobao_kaijiang_nick.setText(data.win_user.nickname);
        }
    }

    /**
     * Formats the value through TimeUtil's hour, minute and second getters, with no zero padding,
     * into the wait block's time text.
     */
    public void setRefreshTime(long theTargetTime) {
        duobao_wait_time.setText((TimeUtil.getHours(theTargetTime) + "时" + TimeUtil.getMinutes(theTargetTime) + "分" + TimeUtil.getSeconds(theTargetTime) + "秒"));
    }
}
