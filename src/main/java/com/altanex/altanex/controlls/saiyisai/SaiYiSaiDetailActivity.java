/*
 * Shows one picture post with its comments and lets the user collect it, share it and comment on
 * it. The activity reads the post from the intent, places collect and share buttons on the action
 * bar, asks the server for the collection state and hosts the detail fragment. The fragment reads
 * the same intent extra, shows the post as a list header above a paged comment list, and posts new
 * comments. doBindReplyTarget lets same-package classes store a user on the comment box, and
 * submitComment attaches that user to replies.
 */
package com.altanex.altanex.controlls.saiyisai;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.altanex.altanex.R;
import com.altanex.altanex.controlls.JPushActivity;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.ApiRequest;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.manager.SharePopupFactory;
import com.altanex.altanex.models.home.Pai9WineModel;

import org.json.JSONObject;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.altanex.altanex.controlls.FragmentLoadMode;
import com.altanex.altanex.controlls.PullRefreshListViewFragment;
import com.altanex.altanex.models.saiyisai.SaiYiSaiCommentModel;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.saiyisai.SaiYiSaiCmtListProvider;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.view.MenuListView;
import com.altanex.altanex.view.saiyisai.SaiYiSaiDetailHeaderView;
import com.altanex.altanex.dialog.PopupFactory;
import java.util.ArrayList;

/**
 * 晒一晒记录详细
 * 包括发布信息/晒图/评论等
 *
 */
public class SaiYiSaiDetailActivity extends JPushActivity{
	
	ImageButton collectButton;
	private ImageButton shareButton;
	PopupWindow sharePopup;
	Pai9WineModel wineRecord;
	/**
	 * Starts false and stays so until something updates it after the collection query.
	 */
	boolean collected = false;
	
	@Override
	protected void handleIntent(Intent intent) {
		super.handleIntent(intent);
		// initViews reads wineRecord.id for the collection query, so this extra must already be
		// set by then.
		wineRecord = (Pai9WineModel) intent.getSerializableExtra("pai9.wine.object");
	}
	
	@Override
	protected void initViews() {
		super.initViews();
		this.collectButton = new ImageButton(this);
	    this.collectButton.setImageResource(R.drawable.png_common_actionbar_collection);
		this.collectButton.setBackgroundResource(R.drawable.transparent_background);
		this.shareButton = new ImageButton(this);
	    this.shareButton.setImageResource(R.drawable.png_common_actionbar_share);
		this.shareButton.setBackgroundResource(R.drawable.transparent_background);
		// Both buttons go on the right side of the action bar, collect first, then share.
		this.getActionBarHelper().addViewToActonBarRight(new View[]{collectButton,shareButton});
		this.collectButton.setOnClickListener(new CollectClickListener(this, this));
		this.shareButton.setOnClickListener(new ShareClickListener(this, this));
		// The query goes out before the fragment is attached; its answer is handled by
		// CollectionQueryCallback, which holds this activity.
		this.queryCollectionState();
		this.setContentFragment(new SaiYiSaiDetailActivity.SaiYiSaiDetailFragment());
	}
	
	private void queryCollectionState(){
		JSONObject params = RequestBuilder.withSidField(wineRecord.id);
		ApiRequest apiRequest = new ApiRequest(ApiAction.SaiYiSaiCollectionQuery, params);
		JsonRequest.post(apiRequest, new CollectionQueryCallback(this));
	}
	
	/**
	 * 弹出分享界面
	 * 
	 */
	final void showSharePopup() {
		// Each call builds a new popup, stores it in sharePopup in place of the previous one, and
		// drops it down below the action bar.
		ShareDialogCallback dialogCallback = new ShareDialogCallback(this);
		sharePopup = SharePopupFactory.getInstance().createPopup(this, dialogCallback);
		sharePopup.showAsDropDown(this.getActionBarHelper());
	}

/**
 * 晒一晒Fragment
 *
 */
public static class SaiYiSaiDetailFragment extends PullRefreshListViewFragment{
	
	EditText commentEdit;
	private SaiYiSaiDetailHeaderView headerView;
	private TextView submitButton;
	
	private Pai9WineModel wineRecord;
	private CommentListAdapter commentAdapter;
	/**
	 * Returned by createDataProvider; its entry list backs the comment adapter, and its comment
	 * count feeds the header.
	 */
	SaiYiSaiCmtListProvider commentProvider = new SaiYiSaiCmtListProvider();
	
	/**
	 * 供同包的回调类调用私有的绑定回复对象方法
	 */
	static void doBindReplyTarget(SaiYiSaiDetailActivity.SaiYiSaiDetailFragment fragment, UserInfoModel userModel) {
		fragment.bindReplyTarget(userModel);
	}
	
	@Override
	protected void handleIntent(Intent intent) {
		// Does not call super; it reads only the post, from the same extra the activity uses.
		wineRecord = (Pai9WineModel) intent.getSerializableExtra("pai9.wine.object");
	}
	
	@Override
	protected PageDataProvider createDataProvider() {
		return commentProvider;
	}
	
	@Override
	protected void initViews(ViewGroup container, Bundle savedInstanceState) {
		super.initViews(container, savedInstanceState);
		// 添加头部显示图片/基本信息等区域
		headerView = new SaiYiSaiDetailHeaderView(this.getActivity());
		headerView.bindDataToView(wineRecord);
		// 添加本地Adapter设置数据源
		this.listView.addHeaderView(headerView);
		commentAdapter = new CommentListAdapter(getActivity(), 
				commentProvider.getEntryList());
		this.listView.setAdapter(commentAdapter);
		
		commentEdit = (EditText) this.rootView.findViewById(R.id.cmt_message_edit);
		this.submitButton=(TextView) rootView.findViewById(R.id.cmt_message_submit);
		this.submitButton.setOnClickListener(clickListener);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_saiyisai_detail;
	}
	
	@Override
	protected FragmentLoadMode getLoadMode() {
		return FragmentLoadMode.OnFragmentStart;
	}
	
	@Override
	protected void setupDataView(){
		// Both the header's comment count and the list are refreshed from the provider each time
		// the data view is set up.
		this.headerView.refreshCmtCount(commentProvider.getCommentCount());
		this.commentAdapter.setDataSource(commentProvider.getEntryList());
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Relies on wineRecord already being set by handleIntent, so the provider requests
		// comments for this post.
		commentProvider.setReqId(wineRecord.id);
	}
	
	@Override
	protected void onClickView(View v) {
		if(v==this.submitButton){
			String commentContent=commentEdit.getText().toString();
			// Empty text shows a toast and sends nothing.
			if(StringUtils.isEmpty(commentContent)){
				ToastUtil.show("评论内容不能为空");
			}else{
				this.submitComment(commentContent);
			}
		}
	}
	
	/**
	 * 列表项点击处理
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SaiYiSaiCommentModel commentModel = (SaiYiSaiCommentModel) parent.getAdapter().getItem(position);
		// With a header added, the wrapping adapter returns null for the header row, so tapping
		// the post itself opens no menu.
		if(commentModel!=null){
			this.showCommentMenu(commentModel);
		}
	}
	
	/**
	 * 弹出评论菜单
	 * 
	 * @param commentModel 评论数据（如评论用户等）
	 */
	private void showCommentMenu(final SaiYiSaiCommentModel commentModel){
		ArrayList<String> menuList = new ArrayList<String>();
		menuList.add("回复");
		menuList.add("举报该用户");
		menuList.add("取消");
		
		MenuListView menuListView = new MenuListView(this.getActivity());
		menuListView.setMenuList(menuList);
		PopupWindow menuPopup = PopupFactory.createPopupWindow(menuListView);
		// This menu drops down below the action bar of the hosting activity; the cast requires the
		// host to be a SaiYiSaiDetailActivity.
		menuPopup.showAsDropDown(((SaiYiSaiDetailActivity)getActivity()).getActionBarHelper());
		
		menuListView.setMenuViewClickCallback(new CommentMenuListener(this, menuPopup, commentModel));
	}
	
	@Override
	protected PullToRefreshBase.Mode getPullMode() {
		// The pull gesture is allowed only from the end of the list.
		return PullToRefreshBase.Mode.PULL_FROM_END;
	}
	
	/**
	 * 绑定回复评论的用户对象（存放在输入框的tag中）
	 * 
	 * @param userModel 回复的用户对象
	 */
	private void bindReplyTarget(UserInfoModel userModel){
		// The bind, clear and get methods use the same tag key; changing it in one place would
		// lose the stored target.
		this.commentEdit.setTag(1508281730, userModel);
	}
	
	final void clearReplyTarget(){
		this.commentEdit.setTag(1508281730, null);
	}
	
	private Object getReplyTarget(){
		return this.commentEdit.getTag(1508281730);
	}
	
	/**
	 * 提交评论
	 * 
	 * @param text 评论文本内容
	 */
	private void submitComment(String text){
		String targetUserId = "";
		String targetUserType = "";
		// A stored target is sent only when the text contains @. For example, with a bound user,
		// "@abc ok" sends that user's id and type, while "ok" sends two empty strings.
		if(text.contains("@")){
			Object replyTarget = this.getReplyTarget();
			// Anything other than a UserInfoModel in the tag leaves both target fields empty.
			if(replyTarget != null && replyTarget instanceof UserInfoModel){
				UserInfoModel userModel = (UserInfoModel)replyTarget;
				targetUserId = userModel.userId;
				targetUserType = userModel.userType;
			}
		}
		
		JSONObject params = RequestBuilder.buildCommentParams(wineRecord.id, text, targetUserId, targetUserType);
		// CommentSubmitCallback, which holds this fragment, handles the server reply.
		JsonRequest.post(ApiAction.SaiYiSaiCommentAdd, params, new CommentSubmitCallback(this));
	}
}
}
