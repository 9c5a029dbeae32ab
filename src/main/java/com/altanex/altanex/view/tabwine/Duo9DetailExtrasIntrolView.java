/*
 * Lists the join records of one treasure-draw item page by page inside a vertical container.
 * startLoadData begins at cursor "0", and each load posts to the DuoBaoLog endpoint. The "0"
 * cursor clears the container, while any other cursor appends after the rows already shown. While
 * a request runs, a loading row with jumping dots replaces the "load more" row. When the request
 * finishes, successful or not, the "load more" row is re-added at the bottom. Its tap continues
 * from the sortId of the last record received, and each record row opens that user's home page.
 */
package com.altanex.altanex.view.tabwine;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.util.DensityUtil;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.JsonModelParser;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.models.tabwine.Duo9JoinLogModel;
import com.altanex.altanex.view.BaseLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import net.frakbot.jumpingbeans.JumpingBeans;

import org.json.JSONObject;

public class Duo9DetailExtrasIntrolView extends BaseLinearLayout {
    private LinearLayout panellistview_root;
    /**
     * Holds every record received since the view was created; its last element supplies the cursor
     * for the next page, and it is never cleared here, not even when a "0" load clears the rows.
     */
    private List<Duo9JoinLogModel> logLists = new ArrayList<Duo9JoinLogModel>();
    private JSONObject param;
    /**
     * Item id passed to the request builder on every page; set by startLoadData, so it must be
     * called before any other load.
     */
    private String mReqId;
    private TextView moreTextView;
    private JumpingBeans jumpingBeans;

    public Duo9DetailExtrasIntrolView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startLoadData(String reqId) {
        mReqId = reqId;
        loadDatas("0");
    }

    private void loadDatas(String sortId) {
        // Only the first-page cursor clears the rows; other cursors append after the rows already
        // shown.
        if ("0".equals(sortId)) {
            panellistview_root.removeAllViews();
        }
        param = RequestBuilder.withBidForUser(mReqId, sortId);
        LogUtil.d("param=" + param.toString());
        JsonRequest.post(ApiAction.DuoBaoLog, param, new SimpleResponseListener() {
            @Override
            public void onStart() {
                // The "load more" row is removed and the loading row appended, so during a request
                // the loading row is the container's last child.
                removeMoreTextView();
                startLoadAnim();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                stopLoadAnim();
                // Records are parsed from the "records" array of the response and inflated in the
                // order received.
                List<Duo9JoinLogModel> logs = JsonModelParser.parseList("records", jsonObject, Duo9JoinLogModel.class);
                LogUtil.d("logs=" + logs.size());
                // An empty page shows the finished toast only if earlier pages returned records;
                // an empty first load stays silent.
                if (logs.isEmpty()) {
                    if (!logLists.isEmpty()) {
                        ToastUtil.show("夺宝记录加载完成");
                    }
                } else {
                    logLists.addAll(logs);
                    for (Duo9JoinLogModel data : logs) {
                        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_duo9_logcell, panellistview_root, false);
                        CircleImageView log_icon = (CircleImageView) view.findViewById(R.id.log_icon);
                        // The record is stored as the row's tag so the one shared iconListener can
                        // tell which user was tapped.
                        view.setTag(data);
                        view.setOnClickListener(iconListener);
                        TextView log_nick_ = (TextView) view.findViewById(R.id.log_nick);
                        TextView log_address_ = (TextView) view.findViewById(R.id.log_address);
                        TextView log_peoples_ = (TextView) view.findViewById(R.id.log_peoples);
                        TextView log_times_ = (TextView) view.findViewById(R.id.log_times_1);
                        TextView log_ip_ = (TextView) view.findViewById(R.id.log_ip);

                        ImageLoader.display(data.user.headPic, log_icon, R.drawable.gray);
                        log_nick_.setText(data.user.nickname);
                        log_address_.setText(data.city);
                        log_peoples_.setText("参与" + data.num + "份");
                        log_times_.setText(data.time);
                        log_ip_.setText("IP:" + data.ip);
                        panellistview_root.addView(view);
                    }
                }
                // Re-added after each page, so it always sits below the newest rows; it reappears
                // even after the last page.
                addMoreTextView();
            }

            @Override
            public void onFailure(String s, JSONObject jsonObject, FailureType apiError) {
                // On failure nothing is appended, and the re-added "load more" row lets the user
                // retry with the same cursor.
                stopLoadAnim();
                addMoreTextView();
            }
        });

    }

    /**
     * Reads the record from the tapped row's tag and opens that user's home page with the id and
     * type from the record.
     */
    private View.OnClickListener iconListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Duo9JoinLogModel data = (Duo9JoinLogModel) v.getTag();
            Bundle bundle = BundleFactory.defaultHomepageBundle(data.user.userId, data.user.userType);
            ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_HomePageActivity, bundle);
        }
    };


    @Override
    protected int getLayoutResID() {
        return R.layout.view_duo9_extras_cmtview;
    }

    @Override
    protected void initView() {
        panellistview_root = (LinearLayout) findViewById(R.id.panellistview_root);
    }

    /**
     * Removes any earlier "load more" row first, so at most one is in the container whenever this
     * method runs.
     */
    public void addMoreTextView() {
        removeMoreTextView();
        moreTextView = new TextView(getContext());
        moreTextView.setBackgroundResource(R.drawable.patch9_common_cell_bg_line_gary);
        moreTextView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        moreTextView.setText("点击加载更多夺宝记录");
        moreTextView.setTextSize(20);
        int padding = DensityUtil.dip2px(15);
        moreTextView.setPadding(padding, padding, padding, padding);
        moreTextView.setGravity(Gravity.CENTER);
        panellistview_root.addView(moreTextView);
        moreTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continues from the sortId of the last record received; with no records yet, it
                // starts again from "0", which also clears the container.
                if(!logLists.isEmpty()){
                    loadDatas(logLists.get(logLists.size() - 1).sortId);
                }else{
                    loadDatas("0");
                }
            }
        });
    }

    /**
     * Only detaches the row from the container; the field keeps the old reference, so a later
     * removal call is harmless.
     */
    private void removeMoreTextView() {
        if (moreTextView != null) {
            panellistview_root.removeView(moreTextView);
        }
    }

    /**
     * Current loading-indicator row, kept so stopLoadAnim can take it off the container.
     */
    private TextView textView;

    /**
     * Stops and removes any earlier indicator first, so a new request does not leave a second
     * loading row in the container.
     */
    private void startLoadAnim() {
        stopLoadAnim();
        textView = new TextView(getContext());
        textView.setBackgroundResource(R.drawable.patch9_common_cell_bg_line_gary);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        textView.setTextSize(20);
        textView.setGravity(Gravity.CENTER);
        int padding = DensityUtil.dip2px(15);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText("加载中，请稍候");
        jumpingBeans = JumpingBeans.with(textView).appendJumpingDots().build();
        panellistview_root.addView(textView);
    }

    /**
     * Stops the dot animation before detaching the row; both checks let it run before any load has
     * started.
     */
    private void stopLoadAnim(){
        if(jumpingBeans!=null){
            jumpingBeans.stopJumping();
        }
        if (textView != null) {
            panellistview_root.removeView(textView);
        }
    }
}
