package com.altanex.altanex.controlls.saiyisai;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.altanex.altanex.R;
import com.altanex.altanex.controlls.FragmentLoadMode;
import com.altanex.altanex.controlls.PullRefreshFragment;
import com.altanex.altanex.http.ApiClient;
import com.altanex.altanex.http.api.ApiAction;
import com.altanex.altanex.http.api.RequestParamsBuilder;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.models.saiyisai.SaiYiSaiCommentModel;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.saiyisai.SaiYiSaiCmtListProvider;
import com.altanex.altanex.utils.StringUtils;
import com.altanex.altanex.utils.ToastUtils;
import com.altanex.altanex.view.MenuListView;
import com.altanex.altanex.view.saiyisai.SaiYiSaiDetailHeaderView;
import com.altanex.altanex.widget.popup.MenuPopupFactory;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 晒一晒Fragment
 *
 */
public class SaiYiSaiDetailActivity$SaiYiSaiDetailFragment extends PullRefreshFragment{
	
	EditText commentEdit;
	private SaiYiSaiDetailHeaderView headerView;
	private TextView submitButton;
	
	private Pai9WineModel wineRecord;
	private CommentListAdapter commentAdapter;
	SaiYiSaiCmtListProvider commentProvider = new SaiYiSaiCmtListProvider();
	
	/**
	 * 供同包的回调类调用私有的绑定回复对象方法
	 */
	static void doBindReplyTarget(SaiYiSaiDetailActivity$SaiYiSaiDetailFragment fragment, UserInfoModel userModel) {
		fragment.bindReplyTarget(userModel);
	}
	
	@Override
	protected void parseIntent(Intent intent) {
		// Does not call super. It reads the record from the same extra key the activity uses.
		wineRecord = (Pai9WineModel) intent.getSerializableExtra("pai9.wine.object");
	}
	
	@Override
	protected PageDataProvider getPageDataProvider() {
		return commentProvider;
	}
	
	@Override
	protected void initContent(ViewGroup container, Bundle savedInstanceState) {
		super.initContent(container, savedInstanceState);
		// 添加头部显示图片/基本信息等区域
		headerView = new SaiYiSaiDetailHeaderView(this.getActivity());
		headerView.bindDataToView(wineRecord);
		// 添加本地Adapter设置数据源
		this.listView.addHeaderView(headerView);
		commentAdapter = new CommentListAdapter(getActivity(), 
				commentProvider.getEntryList());
		// setAdapter comes after addHeaderView. Older Android versions reject headers that are
		// added after the adapter.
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
	protected FragmentLoadMode getFragmentType() {
		return FragmentLoadMode.OnFragmentStart;
	}
	
	@Override
	protected void refreshViews(){
		// The count and the list are refreshed together. Unlike the other lists here, an empty
		// result does not start another load.
		this.headerView.refreshCmtCount(commentProvider.getCommentCount());
		this.commentAdapter.setDataSource(commentProvider.getEntryList());
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// wineRecord is used right after super.onCreate, so it must already be set by then. A
		// missing record throws here.
		commentProvider.setReqId(wineRecord.id);
	}
	
	@Override
	protected void onViewClick(View v) {
		if(v==this.submitButton){
			String commentContent=commentEdit.getText().toString();
			if(StringUtils.isEmpty((CharSequence) commentContent)){
				ToastUtils.show("评论内容不能为空");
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
		// Positions include the header view. Its position yields no comment model, which is why
		// null is checked.
		SaiYiSaiCommentModel commentModel = (SaiYiSaiCommentModel) parent.getAdapter().getItem(position);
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
		PopupWindow menuPopup = MenuPopupFactory.create(menuListView);
		// This menu drops below the activity's action bar, so the host must be a
		// SaiYiSaiDetailActivity or the cast fails.
		menuPopup.showAsDropDown(((SaiYiSaiDetailActivity)getActivity()).getActionBarHelper());
		
		menuListView.setMenuViewClickCallback(new CommentMenuListener(this, menuPopup, commentModel));
	}
	
	@Override
	protected PullToRefreshBase.Mode getPullMode() {
		// Only pulling up from the end of the list is enabled.
		return PullToRefreshBase.Mode.PULL_FROM_END;
	}
	
	/**
	 * 绑定回复评论的用户对象（存放在输入框的tag中）
	 * 
	 * @param userModel 回复的用户对象
	 */
	private void bindReplyTarget(UserInfoModel userModel){
		// bind, clear and get must all use this same tag key, or the reply target is lost.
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
		// The reply target is only sent while the text still contains "@". Otherwise both target
		// fields are sent as empty strings.
		if(text.contains("@")){
			Object replyTarget = this.getReplyTarget();
			if(replyTarget != null && replyTarget instanceof UserInfoModel){
				UserInfoModel userModel = (UserInfoModel)replyTarget;
				targetUserId = userModel.userId;
				targetUserType = userModel.userType;
			}
		}
		
		JSONObject params = RequestParamsBuilder.buildCommentParams(wineRecord.id, text, targetUserId, targetUserType);
		ApiClient.request(ApiAction.SaiYiSaiCommentAdd, params, new CommentSubmitCallback(this));
	}
}
