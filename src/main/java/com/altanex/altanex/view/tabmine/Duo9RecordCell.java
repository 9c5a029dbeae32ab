/*
 * Shows one Duo9Model entry as a record row whose look depends on the state from
 * Duo9State.valueOf(rate). bindDataToCell resets the state text and hides the detail block on
 * every call, so a recycled cell never keeps the previous entry's result. Only the YiKaiJiang
 * state shows the block, filling the lucky number, the time, the winner's name in blue and the
 * winner's count in red. Tapping logcell_duobaolayout opens a dialog with the stored model's nums,
 * so it needs an earlier bindDataToCell.
 */
package com.altanex.altanex.view.tabmine;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.tabwine.Duo9Model;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.view.BaseLinearLayout;
import com.altanex.altanex.view.dialog.DialogUtils;

/**
 * 夺宝日志cell
 * 
 */
public class Duo9RecordCell extends BaseLinearLayout {
    private TextView logcell_qihao;
    private TextView logcell_state;
    private ImageView logcell_image;
    private TextView logcell_title;
    private TextView logcell_suliang;
    private TextView logcell_renci;
    private TextView logcell_heji;
    /**
     * Tap target that opens the numbers dialog.
     */
    private TextView logcell_duobaolayout;
    // 夺宝具体内容（默认不显示）
    private LinearLayout logcell_duobaolayout_root;
    private TextView logcell_lucky;
    private TextView logcell_jiexiao;
    private TextView logcell_huojiang;
    private TextView logcell_canyu;

    private Duo9Model mDuo9Model;

    public Duo9RecordCell(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_mine_duobaolog_cell;
    }

    @Override
    protected void initView() {
        logcell_qihao = (TextView) findViewById(R.id.logcell_qihao);
        logcell_state = (TextView) findViewById(R.id.logcell_state);
        logcell_image = (ImageView) findViewById(R.id.logcell_image);
        logcell_title = (TextView) findViewById(R.id.logcell_title);
        logcell_suliang = (TextView) findViewById(R.id.logcell_suliang);
        logcell_renci = (TextView) findViewById(R.id.logcell_renci);
        logcell_heji = (TextView) findViewById(R.id.logcell_heji);
        logcell_duobaolayout = (TextView) findViewById(R.id.logcell_duobaolayout);
        logcell_duobaolayout.setOnClickListener(this);

        logcell_duobaolayout_root = (LinearLayout) findViewById(R.id.logcell_duobaolayout_root);
        logcell_lucky = (TextView) findViewById(R.id.logcell_lucky);
        logcell_jiexiao = (TextView) findViewById(R.id.logcell_jiexiao);
        logcell_huojiang = (TextView) findViewById(R.id.logcell_huojiang);
        logcell_canyu = (TextView) findViewById(R.id.logcell_canyu);
        // Hidden until a bind reaches the YiKaiJiang state.
        logcell_duobaolayout_root.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v == logcell_duobaolayout) {
            DialogUtils.showDuobaoNumbersDialog(getContext(), mDuo9Model.nums);
        }
    }

    /**
     * 填充view
     */
    public void bindDataToCell(Duo9Model dataSource) {
        mDuo9Model = dataSource;
        // The period text is formatted from id.
        logcell_qihao.setText(ResourceUtil.getString(R.string.logcell_qihao, dataSource.id));
        Duo9Model.Duo9State state = Duo9Model.Duo9State.valueOf(dataSource.rate);
        // Reset before the state checks, so states without a text, or a recycled cell, show no
        // stale label or details.
        logcell_state.setText("");
        logcell_duobaolayout_root.setVisibility(View.GONE);
        if (state == Duo9Model.Duo9State.DuobaoPlaying) {
            logcell_state.setText("夺酒进行中");
        } else if (state == Duo9Model.Duo9State.WaitKaiJiang) {
            logcell_state.setText("等待开奖");
        } else if (state == Duo9Model.Duo9State.YiKaiJiang) {
            // Compares the winner's userId with the logged-in user's userId to choose between the
            // two drawn labels.
            if (dataSource.win_user.userId.equals(UserManager.getInstance().getUserInfo().userId))
                logcell_state.setText("恭喜已中奖");
            else
                logcell_state.setText("已开奖");
            logcell_duobaolayout_root.setVisibility(View.VISIBLE);
            logcell_lucky.setText(ResourceUtil.getString(R.string.logcell_lucky, dataSource.win_number));
            logcell_jiexiao.setText(ResourceUtil.getString(R.string.logcell_jiexiao, dataSource.server_time));
            String str1 = ResourceUtil.getString(R.string.logcell_huojiang, dataSource.win_user.nickname);
            SpannableString sp = new SpannableString(str1);
            // Finds where the nickname starts in the formatted string; the blue span runs from
            // there to the end of the text. For example, in a 12-char string with the name at
            // index 8, chars 8 to 11 turn blue.
            int index = str1.indexOf(dataSource.win_user.nickname);
            sp.setSpan(new ForegroundColorSpan(Color.BLUE), index, str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            logcell_huojiang.setText(sp);
            String str2 = ResourceUtil.getString(R.string.logcell_canyu, dataSource.win_user.num);
            SpannableString sp2 = new SpannableString(str2);
            // Unlike the name's span, the red span covers only the count: num.length() chars from
            // index2. For example, num "15" found at index 4 colors chars 4 and 5.
            int index2 = str2.indexOf(dataSource.win_user.num);
            sp2.setSpan(new ForegroundColorSpan(Color.RED), index2, index2 + dataSource.win_user.num.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            logcell_canyu.setText(sp2);
        }
        // The image loads only when a picture exists; otherwise the view keeps what it showed
        // before.
        if (!dataSource.pics.isEmpty())
            ImageLoader.display(dataSource.pics.get(0).pic, logcell_image, R.drawable.gray);
        logcell_title.setText(dataSource.title);
        // The quantity line is a fixed 1.0 times num, and num also fills the share and total
        // strings below.
        logcell_suliang.setText("1.0*" + dataSource.num);
        logcell_renci.setText(ResourceUtil.getString(R.string.logcell_fen, dataSource.num));
        logcell_heji.setText(ResourceUtil.getString(R.string.logcell_heji, dataSource.num));
    }

}
