/*
 * Shows two side-by-side summary cards, one for an auction and one for a treasure draw, each
 * opening its own list screen when tapped. setData binds the given bean and then starts a one-time
 * refresh through WineManager, which rebinds both cards from the fetched data. The refresh also
 * derives an auction countdown from the server time and either marks the auction ended or feeds
 * the countdown to TimeManager. TimeManager then pushes ticks into the TimeBackView through a
 * listener kept in fields for the life of the view.
 */
package com.altanex.altanex.view.tabwine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.DensityUtil;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.ScreenUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.TimeUtil;
import com.altanex.altanex.manager.TimeManager;
import com.altanex.altanex.manager.WineManager;
import com.altanex.altanex.models.tabmine.Wine2Model;
import com.altanex.altanex.view.BaseLinearLayout;
import com.altanex.altanex.view.TimeBackView;

/**
 * 拍卖或者夺宝的摘要入口
 */
public class AudbView extends BaseLinearLayout {
    private LinearLayout auction_layout;
    private TextView acution_state;
    private TextView auction_wine_title;
    private ImageView auction_wine_pic;
    private LinearLayout duobao_layout;
    private TextView duobao_wine_title;
    private TextView duobao_wine_avl;
    private ProgressBar duobao_wine_progress;
    private ImageView duobao_wine_pic;
    private TimeBackView auction_timeBackView;
    /**
     * Guards refresh so that repeated setData calls on the same view fetch from WineManager only
     * once.
     */
    private boolean state_Refreshed = false;
    /**
     * Entry and listener are created together, the first time a fetch yields a positive countdown,
     * and both stay null until then; the unsubscribe branches check them for that reason.
     */
    private TimeManager.TimeEntry observableTimeEntry;
    private TimeManager.TimeListener observableTimeListener;
    /**
     * End time seen on an earlier fetch, used to notice when the server reports a different end
     * time for the auction.
     */
    private String lastServerEndTime;

    public AudbView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_tabwine_audb_view;
    }

    @Override
    protected void initView() {
        auction_layout = (LinearLayout) findViewById(R.id.auction_layout);
        // Card width is 80% of the screen, so two cards do not fit side by side; for example, a
        // 1080 px screen gives (int)(864.0) = 864 px each.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)(ScreenUtil.getScreenWidth() * 0.8f), LayoutParams.WRAP_CONTENT);
        auction_layout.setLayoutParams(params);
        auction_timeBackView = (TimeBackView) findViewById(R.id.acution_timebackview);
        acution_state = (TextView) findViewById(R.id.acution_state);
        auction_wine_title = (TextView) findViewById(R.id.auction_wine_title);
        auction_wine_pic = (ImageView) findViewById(R.id.auction_wine_pic);
        auction_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_PaimaiListActivity);
            }
        });
        duobao_layout = (LinearLayout) findViewById(R.id.duobao_layout);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams((int)(ScreenUtil.getScreenWidth() * 0.8f), LayoutParams.WRAP_CONTENT);
        // Only the second card gets the 10 dp left margin, which puts the gap between the two
        // cards.
        params1.leftMargin = DensityUtil.dip2px(10);
        duobao_layout.setLayoutParams(params1);
        duobao_wine_title = (TextView) findViewById(R.id.duobao_wine_title);
        duobao_wine_progress = (ProgressBar) findViewById(R.id.duobao_wine_progress);
        duobao_wine_avl = (TextView) findViewById(R.id.duobao_wine_avl);
        duobao_wine_pic = (ImageView) findViewById(R.id.duobao_wine_pic);
        duobao_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_Duo9ListActivity);
            }
        });


    }


    /**
     * Binds the supplied data first so the cards show content at once, then asks for fresh data;
     * the countdown is only set up from the fetched copy, never from this argument.
     */
    public void setData(Wine2Model.AuDbBean data) {
        bindAuctionView(data.auction);
        bindDuobaoView(data.duobao);
        autoRefresh();
    }

    private void bindAuctionView(Wine2Model.AuDbBean.AuctionBean data) {
        auction_wine_title.setText(data.title);
        ImageLoader.display(data.pic, auction_wine_pic);
    }

    private void bindDuobaoView(Wine2Model.AuDbBean.DuobaoBean data) {
        duobao_wine_title.setText(data.title);
        duobao_wine_progress.setMax(100);
        // progress is read as a fraction of 1; for example, 0.37 becomes 37.0 and then 37 on a
        // 0–100 bar, and the int cast truncates, so 0.999 shows as 99.
        double avl = data.progress * 100.0;
        duobao_wine_progress.setProgress((int) avl);
        ImageLoader.display(data.pic, duobao_wine_pic);
        duobao_wine_avl.setText("剩余" + data.rest);
    }

    private void autoRefresh() {
        // Sets the flag before fetching, so a second setData arriving while the request is pending
        // does not start another fetch.
        if (!state_Refreshed) {
            state_Refreshed = true;
            refresh();
        }
    }

    /**
     * 刷新拍卖信息
     */
    private void refresh() {
        WineManager.getInstance().fetchAuDb(getContext(), new WineManager.WineCallback() {
            @Override
            public void onResult(Wine2Model.AuDbBean data) {
                bindAuctionView(data.auction);
                bindDuobaoView(data.duobao);
                // All three auction times are turned into millis with the same TimeUtil call, so
                // the differences below are in milliseconds.
                long serverTime = TimeUtil.toMillis(data.auction.server_time);
                long theTargetTime = TimeUtil.toMillis(data.auction.start_time);
                long countdown = 0;
                // Before the start the countdown runs to the start time; afterwards it runs to the
                // end time. For example, server 1,000 ms and start 5,000 ms gives 4,000 ms with
                // the start label; server 6,000 ms and end 9,000 ms gives 3,000 ms with the end
                // label.
                if (serverTime < theTargetTime) {
                    countdown = theTargetTime - serverTime;
                    acution_state.setText(ResourceUtil.getString(R.string.audbview_acution_state_start));
                } else {
                    countdown = TimeUtil.toMillis(data.auction.end_time) - serverTime;
                    acution_state.setText(ResourceUtil.getString(R.string.audbview_acution_state_end));
                }

                // A zero or negative countdown overrides the label chosen above with the ended
                // text; an existing subscription is zeroed, marked finished and dropped.
                if (countdown <= 0) {
                    acution_state.setText("已结束");
                    if (observableTimeEntry != null && observableTimeListener != null) {
                        observableTimeEntry.time = 0;
                        observableTimeEntry.finished = true;
                        TimeManager.getInstance().unsubscribe(observableTimeEntry, observableTimeListener);
                    }
                } else {
                    // Subscribes only on the first positive countdown, so later fetches reuse the
                    // same entry and listener rather than adding another subscriber.
                    if (observableTimeEntry == null && observableTimeListener == null) {
                        observableTimeEntry = new TimeManager.TimeEntry(countdown);
                        observableTimeListener = new TimeManager.TimeListener() {
                            @Override
                            public void onTimeNext(TimeManager.TimeEntry entry) {
                                auction_timeBackView.setTime(entry.time);
                            }

                            @Override
                            public void onTimeCompleted() {
                                auction_timeBackView.setTime(0);
                            }
                        };
                        TimeManager.getInstance().subscribe(observableTimeEntry, observableTimeListener);
                    }
                    // The first fetch with a positive countdown only records the end time; later
                    // fetches act only when the end time string differs.
                    if (StringUtils.isEmpty(lastServerEndTime)) {
                        lastServerEndTime = data.auction.end_time;
                    } else if (!data.auction.end_time.equals(lastServerEndTime)) {
                        // On a changed end time, the entry gets the newly computed countdown and
                        // its finished flag is cleared before the unsubscribe call.
                        lastServerEndTime = data.auction.end_time;
                        observableTimeEntry.time = countdown;
                        observableTimeEntry.finished = false;
                        TimeManager.getInstance().unsubscribe(observableTimeEntry, observableTimeListener);
                    }
                }
            }
        });
    }

}
