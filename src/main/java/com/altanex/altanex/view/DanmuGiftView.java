/*
 * Shows live-room gift notices in two alternating cells, and each cell stays visible for three
 * seconds after its last update. addGiftAnim checks a set of the gift ids now on screen. A new id
 * goes to a free cell or, when both are busy, replaces the older cell, while a repeated id rebinds
 * the cell already showing it and restarts that cell's timer. bindViewData tags the cell with the
 * gift id and marks it as the newest, and each cell's runnable drops the id and hides the cell
 * when its timer ends.
 */
package com.altanex.altanex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ViewUtil;
import com.altanex.altanex.models.live.LivePlaybackModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashSet;

/**
 * @ClassName: DanmuGiftView
 * @Description: 直播间礼物动画
 */
public class DanmuGiftView extends BaseLinearLayout {

    /**
     * 最近一次显示礼物的view
     */
    private View lastTempView;

    /**
     * 礼物动画，共两个cell，动画轮换播放
     */
    private RelativeLayout mGiftCell1, mGiftCell2;

    /**
     * 记录正在展示的礼物id
     */
    private HashSet<String> hashSet = new HashSet<String>();

    /**
     * Views are looked up in initView, which must run before addGiftAnim.
     */
    public DanmuGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_live_giftanim;
    }

    @Override
    protected void initView() {
        mGiftCell1 = (RelativeLayout) findViewById(R.id.giftcell_layout1);
        mGiftCell2 = (RelativeLayout) findViewById(R.id.giftcell_layout2);
        // INVISIBLE keeps both cells' space in the layout and is the state addGiftAnim tests to
        // find a free cell.
        mGiftCell1.setVisibility(View.INVISIBLE);
        mGiftCell2.setVisibility(View.INVISIBLE);
    }

    /**
     * 线程1，礼物结束展示
     */
    private Runnable cell1Runnable = new Runnable() {
        // Posted with a 3000 ms delay; dropping the id lets the same gift count as new when it
        // arrives again.
        @Override
        public void run() {
            // 删除本礼物id
            String tag = String.valueOf(mGiftCell1.getTag());
            hashSet.remove(tag);
            // 设置不可见
            mGiftCell1.setVisibility(View.INVISIBLE);
        }
    };

    /**
     * 线程2，礼物结束展示
     */
    private Runnable cell2Runnable = new Runnable() {
        @Override
        public void run() {
            // 删除本礼物id
            String tag = String.valueOf(mGiftCell2.getTag());
            hashSet.remove(tag);
            // 设置不可见
            mGiftCell2.setVisibility(View.INVISIBLE);
        }
    };

    public void addGiftAnim(LivePlaybackModel.BarragesEntity barragesEntity) {

        // 新礼物
        if (!hashSet.contains(barragesEntity.gid)) {
            // 维护hashset
            hashSet.add(barragesEntity.gid);
            // Both busy: the cell that was not bound last holds the older gift and is reused. Its
            // pending hide is cancelled and posted again, and its old id is removed from the set.
            if (mGiftCell1.getVisibility() == View.VISIBLE && mGiftCell2.getVisibility() == View.VISIBLE) {
                // 都可见
                if (lastTempView == mGiftCell1) {
                    // 最新的显示在cell1，替换cell2
                    mGiftCell2.setVisibility(View.VISIBLE);
                    mGiftCell2.removeCallbacks(cell2Runnable);
                    // The old id must be removed before bindViewData overwrites the tag; the new
                    // id was already added above.
                    hashSet.remove(String.valueOf(mGiftCell2.getTag()));
                    mGiftCell2.postDelayed(cell2Runnable, 3000);
                    bindViewData(mGiftCell2, barragesEntity);
                } else if (lastTempView == mGiftCell2) {
                    // 最新的显示在cell2，替换cell1
                    mGiftCell1.setVisibility(View.VISIBLE);
                    mGiftCell1.removeCallbacks(cell1Runnable);
                    hashSet.remove(String.valueOf(mGiftCell1.getTag()));
                    mGiftCell1.postDelayed(cell1Runnable, 3000);
                    bindViewData(mGiftCell1, barragesEntity);
                }
            } else {
                // One cell is free, and cell1 is tried first; e.g. with only cell2 showing, the
                // new gift goes to cell1.
                if (mGiftCell1.getVisibility() == View.INVISIBLE) {
                    // cell1不可见，显示在cell1
                    mGiftCell1.setVisibility(View.VISIBLE);
                    mGiftCell1.postDelayed(cell1Runnable, 3000);
                    bindViewData(mGiftCell1, barragesEntity);

                } else if (mGiftCell2.getVisibility() == View.INVISIBLE) {
                    // cell2不可见，显示在cell2
                    mGiftCell2.setVisibility(View.VISIBLE);
                    mGiftCell2.postDelayed(cell2Runnable, 3000);
                    bindViewData(mGiftCell2, barragesEntity);
                }
            }
        } else {
            // 连击礼物，替换掉原有view
            String tag1 = String.valueOf(mGiftCell1.getTag());
            String tag2 = String.valueOf(mGiftCell2.getTag());
            // Rebinding shows the new combo count; the hide timer is cancelled and posted again,
            // so the cell stays up 3000 ms from this gift.
            if (barragesEntity.gid.equals(tag1)) {
                mGiftCell1.removeCallbacks(cell1Runnable);
                bindViewData(mGiftCell1, barragesEntity);
                mGiftCell1.postDelayed(cell1Runnable, 3000);
            } else if (barragesEntity.gid.equals(tag2)) {
                mGiftCell2.removeCallbacks(cell2Runnable);
                bindViewData(mGiftCell2, barragesEntity);
                mGiftCell2.postDelayed(cell2Runnable, 3000);
            }

        }

    }

    /**
     * 给view填充数据
     *
     * @param view
     */
    private void bindViewData(View view, LivePlaybackModel.BarragesEntity barragesEntity) {
        view.setTag(barragesEntity.gid);
        lastTempView = view;
        CircleImageView iconImg = (CircleImageView) view.findViewById(R.id.anim_icon);
        TextView nickTv = (TextView) view.findViewById(R.id.anim_nick);
        TextView contentTv = (TextView) view.findViewById(R.id.anim_content);
        ImageView giftImg = (ImageView) view.findViewById(R.id.anim_image);
        TextView comboTv = (TextView) view.findViewById(R.id.anim_image_xcombo);
        // The combo text is cleared and hidden first because cells are reused for different gifts.
        comboTv.setVisibility(View.INVISIBLE);
        comboTv.setText("");
        ImageLoader.display(barragesEntity.head_pic, iconImg, R.drawable.gray);
        nickTv.setText(barragesEntity.nickname);
        contentTv.setText(barragesEntity.content);
        ImageLoader.display(barragesEntity.gift.pic, giftImg, R.drawable.gray);
        // A combo of "5" shows "x5" and animates only the combo text; an empty combo or "1"
        // animates the whole cell instead.
        if (StringUtils.isNotEmpty(barragesEntity.combo) && !"1".equals(barragesEntity.combo)) {
            comboTv.setVisibility(View.VISIBLE);
            comboTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.danmugifttext_size_normal));
            comboTv.setText("x" + barragesEntity.combo);
            // comboTv动画
            ViewUtil.playAnimation(comboTv);
        } else {
            // viewlayout动画
            ViewUtil.playAnimation(view);
        }
    }
}
