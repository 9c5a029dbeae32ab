/*
 * Shows the detail page of one wine record, looked up by its pid in the app's own or public cache,
 * and lets the user rate it, add a price, comment, report and log in. onCreate reads the intent
 * extras and loads the cached PJData. It then builds the page by adding one detail view after
 * another into a vertical layout inside a pull-to-refresh scroll view, attaching click listeners
 * as it goes. Comments arrive in pages through background tasks and are merged by onCommentsLoaded
 * into a list the adapter displays. Callbacks from dialogs and child views come back through
 * onAction, which reloads cache data, refreshes views or starts network tasks. Each task is
 * cancelled before a new one of its kind starts, and all four are cancelled again in onDestroy.
 */
package com.altanex.altanex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.altanex.altanex.Pai9Applicatin;
import com.altanex.altanex.R;
import com.altanex.altanex.adapter.CommentAdapter;
import com.altanex.altanex.api.requestapi.GetPublishComment;
import com.altanex.altanex.api.requestapi.GetReport;
import com.altanex.altanex.api.responseapi.CommentData;
import com.altanex.altanex.api.responseapi.Comments;
import com.altanex.altanex.api.responseapi.PJData;
import com.altanex.altanex.data.AppDataCache;
import com.altanex.altanex.data.ResponseParser;
import com.altanex.altanex.dialog.CommentDialog;
import com.altanex.altanex.dialog.LoginDialog;
import com.altanex.altanex.util.AppContextHolder;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.StretchHelper;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.action.ActionListener;
import com.altanex.altanex.util.action.ActionType;
import com.altanex.altanex.widget.DetailCommentView;
import com.altanex.altanex.widget.DetailStyle1View;
import com.altanex.altanex.widget.DetailStyle2View;
import com.altanex.altanex.widget.DetailStyle3View;
import com.altanex.altanex.widget.DetailStyle4View;
import com.altanex.altanex.widget.DetailStyle5View;
import com.altanex.altanex.widget.DetailStyle7View;
import com.altanex.altanex.widget.Line;
import com.altanex.altanex.widget.ListViewForScrollView;
import com.altanex.altanex.widget.Spacing;
import com.altanex.altanex.widget.WineDetailTitleBar;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONException;

public class WineDetailActivity extends FragmentActivity implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener, ActionListener
{
    // start and view parameter
    String pid;
    /**
     * True when the caller opened the user's own record. It picks ownCache over publicCache in
     * loadData and, on its own, grants the owner-only controls.
     */
    boolean own;
    private boolean isNew;
    // wine data
    PJData pageData;
    
    // views
    private ImageView wineImage;
    private WineDetailTitleBar titleBar;
    private LinearLayout contentLayout;
    private TextView writeComment;
    /**
     * Holds contentLayout and the wine image. onGlobalLayout hands it to StretchHelper, and its
     * refreshable view also gets a touch listener.
     */
    PullToRefreshScrollView scrollView;
    // details views
    DetailStyle1View pictureView;
    private DetailStyle2View priceView;
    private DetailStyle3View ratingView;
    private DetailStyle4View foreignPriceView;
    private DetailStyle4View originView;
    private DetailStyle4View wineryView;
    private DetailStyle4View typeView;
    private DetailStyle4View grapeView;
    private DetailStyle4View noteView;
    private DetailStyle5View expertView;
    private DetailStyle5View awardView;
    private DetailStyle7View foodView;
    DetailCommentView commentView;
    private ListViewForScrollView commentListView;
    /**
     * Given the comments list in onCreate. onCommentsLoaded appends to that same list and then
     * calls notifyDataSetChanged.
     */
    CommentAdapter commentAdapter;
    
    // tasks
    private LoadCommentsTask loadTask;
    /**
     * At most one task of each kind is kept: each start method cancels the previous instance
     * through its cancel method before assigning the new one.
     */
    private ModifyRatingTask ratingTask;
    private ReportTask reportTask;
    private RefreshCommentsTask refreshTask;
    
    // request datas
    String tid;
    /**
     * Comments currently shown, with no two sharing an id. Entries are only added after an id
     * check against every existing entry.
     */
    ArrayList<CommentData> comments;
    /**
     * One entry per non-empty page received, stored whole even when some of its comments were
     * duplicates. Its size plus one is the next page number that loadComments is asked for.
     */
    ArrayList<ArrayList<CommentData>> commentPages;
    
    // assist tools
    StretchHelper stretchHelper;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.activity_winedetail);
        
        // get parameter
        own = getIntent().getBooleanExtra("own", false);
        isNew = getIntent().getBooleanExtra("isNew", false);
        pid = getIntent().getStringExtra("pid");
        
        // load data
        loadData();
        
        // return directly
        if (pageData == null) {
            // The page cannot be built without cached data, so the activity closes when pid is
            // missing from the chosen cache, and nothing below runs.
            finish();
            return;
        }
        
        // get views
        wineImage = (ImageView) findViewById(R.id.winePic);
        scrollView = (PullToRefreshScrollView) findViewById(R.id.detailRefreshScrollView);
        contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
        titleBar = (WineDetailTitleBar) findViewById(R.id.wineDetailTitlebar);
        // titleBar
        titleBar.getCnNameText().setText(pageData.picInfo.cnname);
        titleBar.getEnNameText().setText(pageData.picInfo.engname);
        // writeComment
        writeComment = (TextView) findViewById(R.id.writeComment);
        writeComment.setOnClickListener(this);
        
        // attach layout listener
        wineImage.getViewTreeObserver().addOnGlobalLayoutListener(this);
        
        // init details
        // picture
        pictureView = new DetailStyle1View(this);
        // Must follow the creation of pictureView, since it changes that view's voice controls,
        // and it reads pageData, which is loaded above.
        updateVoiceButtons();
        // picture detail info
        if (!StringUtils.isEmpty(pageData.picInfo.picurl)) Picasso.with(this).load(pageData.picInfo.picurl)
                .placeholder(R.drawable.android_detail_winethumbbg).error(R.drawable.android_detail_winethumbbg).fit()
                .into(pictureView.getWineThumbImage());
        pictureView.getWineNameText().setText(pageData.picInfo.cnname);
        pictureView.getWineNameEnText().setText(pageData.picInfo.engname);
        
        // add view
        contentLayout.addView(pictureView);
        contentLayout.addView(new Spacing(this));
        
        // add click listener
        pictureView.getWineThumbImage().setOnClickListener(new PictureClickListener(WineDetailActivity.this));
        pictureView.playingView.setOnClickListener(new PlayVoiceClickListener(WineDetailActivity.this));
        pictureView.getRecordingImage().setOnClickListener(new RecordClickListener(WineDetailActivity.this));
        scrollView.getRefreshableView().setOnTouchListener(new ScrollTouchListener(WineDetailActivity.this));
        
        // price and year
        priceView = new DetailStyle2View(this);
        updatePriceInfo();
        
        // Owner-only controls appear when the caller passed own, or when the record's user id
        // equals the current user's id. updateVoiceButtons uses the same two-part test.
        if (own || pageData.user.userId.equals(Pai9Applicatin.getInstance().getUser().userId)) {
            priceView.getAgeFlagImage().setVisibility(View.VISIBLE);
            priceView.getAgeLabelText().setOnClickListener(new AgeLabelClickListener(this));
            priceView.getAgeFlagImage().setOnClickListener(new AgeFlagClickListener(this));
        }
        else priceView.getAgeFlagImage().setVisibility(View.GONE);
        // add view
        contentLayout.addView(priceView);
        contentLayout.addView(new Spacing(this));
        
        // evaluate
        ratingView = new DetailStyle3View(this);
        // The view gets this activity as its ActionListener, so its callbacks arrive in onAction.
        ratingView.setListener(this);
        // update rating info
        updateRatingInfo();
        // add
        contentLayout.addView(ratingView);
        contentLayout.addView(new Spacing(this));
        
        // add click listener
        ratingView.getAddPriceText().setOnClickListener(new AddPriceClickListener(this));
        ratingView.getModifyInfoText().setOnClickListener(new ModifyInfoClickListener(this));
        
        // foreign price
        foreignPriceView = new DetailStyle4View(this);
        // This row shows fixed text only, not record data. The whole row is clickable and leads
        // through ForeignPriceClickListener.
        foreignPriceView.getLabelText().setTextColor(getResources().getColor(R.color.color_999999));
        foreignPriceView.getLabelText().setText("国外报价");
        foreignPriceView.getContentText().setGravity(Gravity.RIGHT);
        foreignPriceView.getContentText().setTextColor(getResources().getColor(R.color.color_999999));
        foreignPriceView.getContentText().setText("全球价格，一手掌握");
        foreignPriceView.getArrowImage().setVisibility(View.VISIBLE);
        // add click listener
        foreignPriceView.setOnClickListener(new ForeignPriceClickListener(WineDetailActivity.this));
        // add view
        contentLayout.addView(foreignPriceView);
        contentLayout.addView(new Spacing(this));
        
        // origin
        originView = new DetailStyle4View(this);
        originView.getLabelText().setText("产地");
        String ccountry = pageData.picInfo.country;
        String ecountry = pageData.picInfo.ecountry;
        String careagroup = pageData.picInfo.area_cnname;
        String eareagroup = pageData.picInfo.area_engname;
        // Country names go on the first line and region names on the second, each given in Chinese
        // and then in English.
        originView.getContentText().setText(ccountry + " " + ecountry + "\r\n" + careagroup + " " + eareagroup);
        // add view
        contentLayout.addView(originView);
        contentLayout.addView(new Line(WineDetailActivity.this));
        // The arrow and click-through appear only when region info with a non-empty Chinese region
        // name exists. Otherwise the arrow is INVISIBLE, which keeps its space in the row.
        if (pageData.picInfo.objregionInfo == null || StringUtils.isEmpty(pageData.picInfo.objregionInfo.region_cn)) originView.getArrowImage().setVisibility(View.INVISIBLE);
        else {
            originView.getArrowImage().setVisibility(View.VISIBLE);
            originView.setOnClickListener(new OriginClickListener(this));
        }
        
        // winery
        wineryView = new DetailStyle4View(this);
        wineryView.getLabelText().setText("酒庄");
        String ccomapnyname = StringUtils.nullToEmpty(pageData.picInfo.winery_cnname);
        String ecompanyname = StringUtils.nullToEmpty(pageData.picInfo.winery_engname);
        wineryView.getContentText().setText(ccomapnyname + " " + ecompanyname);
        // add view
        contentLayout.addView(wineryView);
        contentLayout.addView(new Line(WineDetailActivity.this));
        // Same rule as the origin row, keyed on winery info with a non-empty Chinese name.
        if (pageData.picInfo.objwineryInfo == null || StringUtils.isEmpty(pageData.picInfo.objwineryInfo.name_cn)) wineryView.getArrowImage().setVisibility(View.INVISIBLE);
        else {
            wineryView.getArrowImage().setVisibility(View.VISIBLE);
            wineryView.setOnClickListener(new WineryClickListener(this));
        }
        
        // type
        typeView = new DetailStyle4View(this);
        typeView.getLabelText().setText("类型");
        typeView.getArrowImage().setVisibility(View.INVISIBLE);
        String cwinetype = StringUtils.nullToEmpty(pageData.picInfo.winetype_cnname);
        typeView.getContentText().setText(cwinetype + "");
        // add
        contentLayout.addView(typeView);
        contentLayout.addView(new Line(WineDetailActivity.this));
        
        // grape
        grapeView = new DetailStyle4View(this);
        grapeView.getLabelText().setText("品种");
        String cgraype = StringUtils.nullToEmpty(pageData.picInfo.grape_cnname);
        grapeView.getContentText().setText(cgraype + "");
        // hide grape arrow when there is nothing to show
        if (pageData.picInfo.grapearr != null && pageData.picInfo.grapearr.size() > 0) {
            grapeView.getArrowImage().setVisibility(View.VISIBLE);
            // add listener
            grapeView.setOnClickListener(new GrapeClickListener(WineDetailActivity.this));
        }
        else grapeView.getArrowImage().setVisibility(View.GONE);
        // add view
        contentLayout.addView(grapeView);
        contentLayout.addView(new Line(WineDetailActivity.this));
        
        // picNote
        noteView = new DetailStyle4View(this);
        noteView.getLabelText().setText("酒评");
        noteView.getArrowImage().setVisibility(View.INVISIBLE);
        // add view
        if (!StringUtils.isEmpty(pageData.picInfo.overview_cn)) {
            noteView.getContentText().setText(pageData.picInfo.overview_cn);
            contentLayout.addView(noteView);
            contentLayout.addView(new Spacing(WineDetailActivity.this));
        }
        
        // expert
        expertView = new DetailStyle5View(this);
        expertView.getLabelText().setText("专家打分");
        
        // Only the first expert entry is shown in the row. The row, its divider and its click
        // listener exist only when the list is non-empty.
        if (pageData.picInfo.expertInfo != null && pageData.picInfo.expertInfo.size() > 0) {
            expertView.getContentText1().setText(pageData.picInfo.expertInfo.get(0).wineyear);
            expertView.getContentText2().setText(pageData.picInfo.expertInfo.get(0).reviewer);
            expertView.getContentText3().setText(pageData.picInfo.expertInfo.get(0).score);
            // add view
            contentLayout.addView(expertView);
            contentLayout.addView(new Line(WineDetailActivity.this));
            // set click listener
            expertView.setOnClickListener(new ExpertClickListener(WineDetailActivity.this));
        }
        
        // award
        awardView = new DetailStyle5View(this);
        awardView.getLabelText().setText("荣誉获奖");
        // Same as the expert row: first award only, and added only when the award list is
        // non-empty.
        if (pageData.picInfo.awardeds != null && pageData.picInfo.awardeds.size() > 0) {
            awardView.getContentText1().setText(pageData.picInfo.awardeds.get(0).wineyear);
            awardView.getContentText2().setText(pageData.picInfo.awardeds.get(0).award_org);
            awardView.getContentText3().setText(pageData.picInfo.awardeds.get(0).award_grade_cn);
            // add view
            contentLayout.addView(awardView);
            contentLayout.addView(new Line(WineDetailActivity.this));
            // set click listener
            awardView.setOnClickListener(new AwardClickListener(WineDetailActivity.this));
        }
        
        // food
        foodView = new DetailStyle7View(this);
        foodView.getLabelText().setText("餐饮搭配");
        String cfooditem = StringUtils.nullToEmpty(pageData.picInfo.food_cnname);
        foodView.getContentText().setText(cfooditem + "");
        // add view
        contentLayout.addView(foodView);
        contentLayout.addView(new Spacing(WineDetailActivity.this));
        
        // comments
        commentPages = new ArrayList<ArrayList<CommentData>>();
        comments = new ArrayList<CommentData>();
        // init views
        commentView = new DetailCommentView(this);
        // A list that works inside the scroll view, placed after the header and divider. The
        // adapter and click listener are set on it below.
        commentListView = new ListViewForScrollView(this);
        commentListView.setCacheColorHint(getResources().getColor(R.color.clear));
        commentListView.setDividerHeight(0);
        // init adapter
        commentAdapter = new CommentAdapter(WineDetailActivity.this);
        commentAdapter.setData(comments);
        commentListView.setAdapter(commentAdapter);
        // The no-comments text shows until a loaded page reports a count above zero.
        commentView.getCommentCountNoneText().setVisibility(View.VISIBLE);
        commentView.getCommentCountText().setVisibility(View.GONE);
        // add view
        contentLayout.addView(commentView);
        contentLayout.addView(new Line(WineDetailActivity.this));
        contentLayout.addView(commentListView);
        // set listener
        commentListView.setOnItemClickListener(new CommentItemClickListener(WineDetailActivity.this));
        
        // set listeners
        writeComment.setOnClickListener(this);
        titleBar.getRightView().setOnClickListener(new TitleBarRightClickListener(WineDetailActivity.this));
        titleBar.getBackView().setOnClickListener(new TitleBarBackClickListener(WineDetailActivity.this));
        // Pulling the scroll view runs PullRefreshListener. The first refresh and the first load
        // of comment page 1 follow directly below.
        scrollView.setOnRefreshListener(new PullRefreshListener(WineDetailActivity.this));
        
        // refresh
        refreshComments(false);
        
        // start load comment data
        loadComments(commentPages.size() + 1, false);
        
        // android analyze
        MobclickAgent.onEvent(this, "regnize_template");
    }
    
    /**
     * Replaces pageData with the cache entry for pid from ownCache or publicCache, depending on
     * own. A missing entry leaves pageData null. onCreate and the LOGIN branch of onAction close
     * the activity in that case.
     */
    private void loadData() {
        if (own) pageData = AppDataCache.getInstance().ownCache.get(pid);
        else pageData = AppDataCache.getInstance().publicCache.get(pid);
    }
    
    /**
     * Cancels any running load and starts a new one for the given page. Callers pass
     * commentPages.size() + 1, e.g. page 1 when nothing is loaded and page 3 after two non-empty
     * pages.
     */
    private void loadComments(int pageNUm, boolean forceLoad) {
        cancelLoadTask();
        loadTask = new LoadCommentsTask(WineDetailActivity.this, WineDetailActivity.this, pageNUm, forceLoad);
        loadTask.execute();
    }
    
    /**
     * Entry point that always asks for a forced load of the given page.
     */
    void loadCommentsForced(int pageNum) {
        loadComments(pageNum, true);
    }
    
    // parses a comment page response and merges new comments into the list
    void onCommentsLoaded(String response, boolean forceLoad) {
        // The status is parsed first. The body is mapped to Comments only when the first status
        // field is "1". Any other value shows the second field as a toast.
        try {
            String[] status = ResponseParser.parseStatus(response);
            if (status[0].equals("1")) {
                Comments result = JSON.parseObject(response, Comments.class);
                int count;
                // A missing or empty count is treated as zero, which shows the no-comments text.
                // For example, "5" shows the header 共5条评论.
                if (StringUtils.isEmpty(result.count)) count = 0;
                else count = Integer.parseInt(result.count);
                
                if (count > 0) {
                    commentView.getCommentCountNoneText().setVisibility(View.GONE);
                    commentView.getCommentCountText().setVisibility(View.VISIBLE);
                    commentView.getCommentCountText().setText("共" + count + "条评论");
                }
                else {
                    commentView.getCommentCountNoneText().setVisibility(View.VISIBLE);
                    commentView.getCommentCountText().setVisibility(View.GONE);
                }
                
                // An empty or null data list adds nothing to commentPages, so the next requested
                // page number stays the same.
                if (result.data != null && result.data.size() > 0) {
                    commentPages.add(result.data);
                    for (int index = 0; index < result.data.size(); index++) {
                        // skip comments that are already shown
                        boolean exists = false;
                        // Linear scan by id. For example, with shown ids a and b, a page holding b
                        // and c appends only c, while the whole page is still kept in
                        // commentPages.
                        for (int shown = 0; shown < comments.size(); shown++) {
                            if (result.data.get(index).id.equals(comments.get(shown).id)) exists = true;
                        }
                        if (!exists) comments.add(result.data.get(index));
                        // Runs once per entry of the page, after that entry has been checked and
                        // possibly added.
                        commentAdapter.notifyDataSetChanged();
                        // Unless the load was forced, focus moves to the thumbnail image at the
                        // top of the content.
                        if (!forceLoad) {
                            pictureView.getWineThumbImage().setFocusable(true);
                            pictureView.getWineThumbImage().setFocusableInTouchMode(true);
                            pictureView.getWineThumbImage().requestFocus();
                        }
                    }
                }
            }
            else AppContextHolder.showToast(status[1]);
        }
        catch (JSONException e) {
            // Covers failures from parsing the status. The exception message is shown to the user
            // as a toast.
            e.printStackTrace();
            AppContextHolder.showToast(e.getMessage());
        }
    }
    
    /**
     * All three voice controls start visible and are then hidden case by case. The playing view
     * also gets pid and this activity as listener.
     */
    private void updateVoiceButtons() {
        pictureView.getRecordingImage().setVisibility(View.VISIBLE);
        pictureView.getRecordingHintImage().setVisibility(View.VISIBLE);
        pictureView.playingView.setVisibility(View.VISIBLE);
        // prepare data
        pictureView.playingView.pid = pageData.pid;
        pictureView.playingView.listener = WineDetailActivity.this;
        
        // For the owner, a saved voice shows the player and hides recording. With no voice, the
        // player is hidden and the record button and hint are shown.
        if (own || pageData.user.userId.equals(Pai9Applicatin.getInstance().getUser().userId)) {
            if (!StringUtils.isEmpty(pageData.voice)) {
                pictureView.getRecordingHintImage().setVisibility(View.INVISIBLE);
                pictureView.getRecordingImage().setVisibility(View.INVISIBLE);
            }
            else {
                pictureView.playingView.setVisibility(View.INVISIBLE);
                pictureView.getRecordingHintImage().setVisibility(View.VISIBLE);
                pictureView.getRecordingImage().setVisibility(View.VISIBLE);
            }
        }
        else {
            // Others can never record. The player stays visible only when the record has a
            // non-empty voice.
            pictureView.getRecordingHintImage().setVisibility(View.INVISIBLE);
            pictureView.getRecordingImage().setVisibility(View.INVISIBLE);
            if (StringUtils.isEmpty(pageData.voice)) pictureView.playingView.setVisibility(View.INVISIBLE);
        }
    }
    
    private void updatePriceInfo() {
        // nullToEmpty puts an empty string into the view where a field is null. The score here
        // comes from the record's rating, and the year and price come from picInfo.
        priceView.getScoreText().setText(StringUtils.nullToEmpty(pageData.rating));
        priceView.getAgeText().setText(StringUtils.nullToEmpty(pageData.picInfo.wineyear));
        priceView.getPriceText().setText(StringUtils.nullToEmpty(pageData.picInfo.price));
    }
    
    private void updateRatingInfo() {
        // The rater count is parsed as a float and truncated toward zero, so "12.7" shows 12人评分. A
        // null or non-numeric value throws here.
        int cnt = (int) Float.parseFloat(pageData.discount);
        ratingView.getScoreNumberText().setText(cnt + "人评分");
        // A missing own comment or an empty rating shows the rating parsed from "0".
        if (pageData.myComment != null && !StringUtils.isEmpty(pageData.myComment.rating)) ratingView.setRating(ratingView.parseRating(pageData.myComment.rating));
        else ratingView.setRating(ratingView.parseRating("0"));
        
        // Shows the user's own buy price if one exists, otherwise the add-price string resource.
        if (pageData.myComment != null && !StringUtils.isEmpty(pageData.myComment.buyprice)) ratingView.getAddPriceText().setText(pageData.myComment.buyprice);
        else ratingView.getAddPriceText().setText(R.string.addprice);
    }
    
    /**
     * Cancels any running report before sending the new one.
     */
    private void reportComment(GetReport post) {
        cancelReportTask();
        reportTask = new ReportTask(WineDetailActivity.this, WineDetailActivity.this, post);
        reportTask.execute();
    }
    
    /**
     * Sets own, pid and this activity as listener on the dialog returned by getDialog() before
     * showing it under the tag logindialog.
     */
    final void showLoginDialog() {
        LoginDialog.getDialog().setOwn(own);
        LoginDialog.getDialog().setPid(pid);
        LoginDialog.getDialog().setListener(WineDetailActivity.this);
        LoginDialog.getDialog().show(getSupportFragmentManager(), "logindialog");
    }
    
    /**
     * Puts pid, own and isNew into the intent that onCreate reads. When finish is true, the
     * starting activity is closed right after the start.
     */
    public static void start(Activity startingActivity, String pid, boolean own, boolean isNew, boolean finish) {
        Intent intent = new Intent(startingActivity, WineDetailActivity.class);
        intent.putExtra("pid", pid);
        intent.putExtra("own", own);
        intent.putExtra("isNew", isNew);
        startingActivity.startActivity(intent);
        if (finish) startingActivity.finish();
    }
    
    /**
     * cancel(true) may interrupt a running task. The field is cleared in every case, so calling
     * this again does nothing.
     */
    private void cancelLoadTask() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = null;
    }
    
    private void cancelRatingTask() {
        if (ratingTask != null) {
            ratingTask.cancel(true);
        }
        ratingTask = null;
    }
    
    private void cancelReportTask() {
        if (reportTask != null) {
            reportTask.cancel(true);
        }
        reportTask = null;
    }
    
    private void cancelRefreshTask() {
        if (refreshTask != null) refreshTask.cancel(true);
        
        refreshTask = null;
    }
    
    /**
     * Shared callback from child views and dialogs. The branches reload cached data, refresh
     * views, or send rating and report requests.
     */
    @Override
    public final void onAction(ActionType action, String... parameters) {
        switch (action) {
            // MODIFYPRICE falls through to LOGIN. Both reload the record from the cache because it
            // may have changed, and close the page if it is gone.
            case MODIFYPRICE:
            case LOGIN: {
                loadData();
                if (pageData == null) {
                    finish();
                    break;
                }
                
                updateRatingInfo();
                updatePriceInfo();
                
                // clear status
                comments.clear();
                // With both lists cleared, the forced load below asks for page 1 again, and
                // comments that were shown before can be added back.
                commentPages.clear();
                // start load with forced refresh
                loadComments(commentPages.size() + 1, true);
            }
                break;
            // Only the price block is redrawn from the current pageData. Nothing is reloaded from
            // the cache.
            case MODIFYYEAR: {
                updatePriceInfo();
            }
                break;
            case MODIFYRATINGREQUEST: {
                // A user of type "4" is sent to log in instead of rating. Otherwise the first
                // parameter must be an integer string, or parseInt throws.
                if (Pai9Applicatin.getInstance().getUser().userType.equals("4")) showLoginDialog();
                else {
                    int rating = Integer.parseInt(parameters[0]);
                    ratingView.changeRating(rating);
                }
            }
                break;
            case MODIFYRATING: {
                // modify rating
                int rating = ratingView.getRating();
                // prepare request
                GetPublishComment getPublishComment = new GetPublishComment();
                // The rating request carries pid, the current user's id and type, and the rating
                // now held by ratingView.
                getPublishComment.pid = pid;
                getPublishComment.userId = Pai9Applicatin.getInstance().getUser().userId;
                getPublishComment.userType = Pai9Applicatin.getInstance().getUser().userType;
                getPublishComment.rating = String.valueOf(rating);
                
                // A rating request still in flight is cancelled, so only the latest rating is
                // sent.
                cancelRatingTask();
                ratingTask = new ModifyRatingTask(WineDetailActivity.this, WineDetailActivity.this, getPublishComment);
                ratingTask.execute();
                
                // android analyze
                MobclickAgent.onEvent(this, "regnize_rating");
            }
                break;
            // Redraws the voice controls, for example to show the player once a voice exists.
            case UPLOADVOICE: {
                updateVoiceButtons();
            }
                break;
            case REPORT: {
                // report post
                GetReport reportPost = new GetReport();
                // Report requests take the current user's id and the tid field. For this branch,
                // the type sent is "2".
                reportPost.userId = Pai9Applicatin.getInstance().getUser().userId;
                reportPost.type = Pai9Applicatin.getInstance().getUser().userType;
                reportPost.tid = tid;
                reportPost.type = "2";
                reportComment(reportPost);
            }
                break;
            case REPORTPJ: {
                // report post
                GetReport reportPost = new GetReport();
                reportPost.userId = Pai9Applicatin.getInstance().getUser().userId;
                reportPost.type = Pai9Applicatin.getInstance().getUser().userType;
                reportPost.tid = tid;
                // Same request as REPORT, but the type sent is "1".
                reportPost.type = "1";
                reportComment(reportPost);
            }
                break;
            default:
                break;
        }
    }
    
    /**
     * Only result type "1" reloads the record and redraws the rating block. Other values are
     * ignored.
     */
    public final void onLoginResult(String type) {
        if (type.equals("1")) {
            loadData();
            updateRatingInfo();
        }
    }
    
    @Override
    protected void onDestroy() {
        // All four tasks are cancelled so none of them keeps running after the activity is gone.
        super.onDestroy();
        // 取消网络请求
        cancelLoadTask();
        cancelRatingTask();
        cancelReportTask();
        cancelRefreshTask();
    }
    
    /**
     * removeOnGlobalLayoutListener below needs API level 16, and the annotation silences the lint
     * check for it.
     */
    @SuppressLint("NewApi")
    @Override
    public void onGlobalLayout() {
        // init pull and stretch
        int imageHeight = wineImage.getHeight();
        // The image height is only known after layout, which is why this runs from the layout
        // callback. The 64 dp value is converted to pixels and passed on as the ratio start
        // height.
        int ratioBeginHeight = AppContextHolder.dpToPx(64.0F);
        // Created from measured values. The listener is removed below, so the helper is built only
        // once, even though layout passes repeat.
        stretchHelper = new StretchHelper(wineImage, scrollView, imageHeight, ratioBeginHeight);
        stretchHelper.setListener(new StretchListener(this));
        
        // only needed once
        wineImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
    
    /**
     * Cancels any running refresh, then starts a new one. onCreate calls this with false.
     */
    public final void refreshComments(boolean forceRefresh) {
        cancelRefreshTask();
        refreshTask = new RefreshCommentsTask(WineDetailActivity.this, WineDetailActivity.this, forceRefresh);
        refreshTask.execute();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume. The header image then comes from picUrl in the pageData that was
        // current before the reload below.
        ImageLoader.display(pageData.picUrl, wineImage, R.drawable.android_newest_celldefaultpic);
        // load data
        loadData();
        // update ui
        updatePriceInfo();
        // Reloading and redrawing here brings in cache changes made while another screen was in
        // front.
        updateRatingInfo();
    }
    
    @Override
    public void onClick(View v) {
        // Only the write-comment view is handled. A user of type "4" gets the login dialog
        // instead.
        if (v.getId() == writeComment.getId()) {
            if (Pai9Applicatin.getInstance().getUser().userType.equals("4")) showLoginDialog();
            else {
                // android analyze
                MobclickAgent.onEvent(this, "regnize_comment");
                
                // The dialog from CommentDialog.create gets this activity as listener and type 2
                // before it is shown under the tag commentdialog.
                CommentDialog.create(pid, pageData, own).setListener(WineDetailActivity.this);
                CommentDialog.create(pid, pageData, own).setType(2);// comment
                CommentDialog.create(pid, pageData, own).show(getSupportFragmentManager(), "commentdialog");
                
            }
        }
    }
}
