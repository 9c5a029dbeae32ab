/*
 * Renders one list cell for a Duo9Model item. initView sizes the card to a half-screen-high block
 * and caches its child views. bindDataToCell fills the title and image and shows at most one
 * status block, chosen by the model's state. setRefreshTime rewrites only the waiting block's time
 * text, which is visible only while the bound state is WaitKaiJiang.
 */
package com.altanex.altanex.view.discover;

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
import com.altanex.altanex.util.TimeUtil;
import com.altanex.altanex.models.discover.Duo9Model;
import com.altanex.altanex.view.BaseLinearLayout;

public class DuoBaoCell extends BaseLinearLayout {

    private RelativeLayout duobao_layout;
    private ImageView duobao_image;
    private TextView duobao_title;
    private TextView duobao_subititle;

    private LinearLayout duobao_playing_layout;
    private TextView duobao_playing_total;
    private TextView duobao_playing_need;

    private LinearLayout duobao_wait_layout;
    private TextView duobao_wait_time;
    private TextView duobao_wait_tip;

    private LinearLayout duobao_kaijiang_layout;
    private TextView duobao_kaijiang_nick;

    private LinearLayout duobao_progress_layout;
    private ProgressBar duobao_progress;

    private TextView duobao_qihao;


    public DuoBaoCell(Context context) {
        super(context);
    }

    /**
     * Every status block and the progress row are hidden first. A recycled cell would otherwise
     * keep the blocks of its previous state. A model without pictures shows the gray placeholder.
     */
    public void bindDataToCell(Duo9Model model)
    {
        if(!model.pics.isEmpty())
            ImageLoader.displayImage(model.pics.get(0).pic,duobao_image,R.drawable.gray);
        else
            ImageLoader.displayImage(null,duobao_image,R.drawable.gray);
        duobao_title.setText(model.subtitle);
        duobao_subititle.setText(model.title);

        duobao_playing_layout.setVisibility(View.GONE);
        duobao_wait_layout.setVisibility(View.GONE);
        duobao_kaijiang_layout.setVisibility(View.GONE);

        duobao_progress_layout.setVisibility(View.GONE);
        duobao_qihao.setVisibility(View.GONE);
        // The state is looked up from model.rate. A state other than the three below leaves every
        // status block and the issue number hidden.
        Duo9Model.DuobaoState state = Duo9Model.DuobaoState.valueOf(model.rate);
        if(state==Duo9Model.DuobaoState.DuobaoPlaying)
        {
            duobao_playing_layout.setVisibility(View.VISIBLE);
            duobao_progress_layout.setVisibility(View.VISIBLE);
            // Max is the total count and progress is the part already taken: a total of 100 with
            // need 30 gives a bar that is 70 of 100 full.
            duobao_progress.setMax(model.total);
            duobao_progress.setProgress(model.total-model.need);
            duobao_playing_total.setText(model.total+"");
            duobao_playing_need.setText(model.need+"");
        }
        else if(state==Duo9Model.DuobaoState.WaitKaiJiang)
        {
            duobao_qihao.setVisibility(View.VISIBLE);
            // The issue number appears for the waiting and the finished states, never while still
            // playing.
            duobao_qihao.setText("期号:"+model.issue_number);
            duobao_wait_layout.setVisibility(View.VISIBLE);
            // The tip text comes from the state enum, not the model. The countdown itself is
            // filled in separately by setRefreshTime.
            duobao_wait_tip.setText(state.text);
        }
        else if(state==Duo9Model.DuobaoState.YiKaiJiang)
        {
            duobao_qihao.setVisibility(View.VISIBLE);
            duobao_qihao.setText("期号:"+model.issue_number);
            duobao_kaijiang_layout.setVisibility(View.VISIBLE);
            // Reads the winner through model.win_user, so this branch needs the model to carry a
            // winner in this state.
            duobao_kaijiang_nick.setText(model.win_user.nickname);
        }
    }

@Override
    protected int getLayoutResID() {
        return R.layout.view_discovery_duobao_cell;
    }

    @Override
    protected void initView() {
        duobao_layout = (RelativeLayout) findViewById(R.id.duobao_layout);
        // Height is half the screen width, so on a 1080-pixel-wide screen the card is 540 pixels
        // tall and spans the full width.
        duobao_layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.getScreenWidth() / 2));
        duobao_image = (ImageView) findViewById(R.id.duobao_image);
        duobao_title = (TextView) findViewById(R.id.duobao_title);
        duobao_subititle = (TextView) findViewById(R.id.duobao_subititle);

        duobao_playing_layout = (LinearLayout) findViewById(R.id.duobao_playing_layout);
        duobao_playing_total = (TextView) findViewById(R.id.duobao_playing_total);
        duobao_playing_need = (TextView) findViewById(R.id.duobao_playing_need);

        duobao_wait_layout = (LinearLayout) findViewById(R.id.duobao_wait_layout);
        duobao_wait_time = (TextView) findViewById(R.id.duobao_wait_time);
        duobao_wait_tip = (TextView) findViewById(R.id.duobao_wait_tip);

        duobao_kaijiang_layout = (LinearLayout) findViewById(R.id.duobao_kaijiang_layout);
        duobao_kaijiang_nick = (TextView) findViewById(R.id.duobao_kaijiang_nick);

        duobao_progress_layout = (LinearLayout) findViewById(R.id.duobao_progress_layout);
        duobao_progress =(ProgressBar) findViewById(R.id.duobao_progress);
        duobao_qihao = (TextView) findViewById(R.id.duobao_qihao);

    }
    public void setRefreshTime(long time)
    {
        // The same time value is split by TimeUtil into hours, minutes and seconds, and each part
        // is followed by its unit character.
        duobao_wait_time.setText(TimeUtil.getHours(time)+"时"
                +TimeUtil.getMinutes(time)+"分"
                +TimeUtil.getSeconds(time)+"秒");
    }
}
