/*
 * Lets the user publish a picture post made of text, the current location and up to six photos.
 * The activity creates one fragment up front and forwards activity results to it, so the photo
 * panel receives picked or captured images. It calls submit when the right-hand publish item is
 * tapped. submit checks that there is text and at least one photo. It then uploads the photos as
 * numbered files with the text parameters, and PhotoUploadCallback handles the reply.
 */
package com.altanex.altanex.controlls.saiyisai;

import android.content.Intent;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.controlls.BaseActionBarActivity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import com.altanex.altanex.BaseFragment;
import com.altanex.altanex.http.UploadRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.manager.LocationInfo;
import com.altanex.altanex.manager.LocationManager;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.view.MenuListView;
import com.altanex.altanex.view.PhotoSelectPanelView;
import com.altanex.altanex.dialog.PopupFactory;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONObject;

/**
 * Pai9添加Activity
 *
 */
public class SaiYiSaiAddActivity extends BaseActionBarActivity{
	
	/**
	 * Created with the activity and kept in a field, so onActivityResult and onRightMenuClick
	 * reach the same instance that is shown.
	 */
	private SaiYiSaiAddActivity.SaiYiSaiAddFragment addFragment = new SaiYiSaiAddActivity.SaiYiSaiAddFragment();

	@Override
	protected void initViews() {
		super.initViews();
		this.setActionBarTitle("晒一晒");
		this.setContentFragment(addFragment);
	}
	
	@Override
	protected int getRightMenuText() {
		return R.string.actionbar_right_publish;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results reach the activity first; forwarding them is how the fragment's photo panel sees
		// them.
		addFragment.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRightMenuClick(TextView rightMenuView) {
		this.addFragment.submit();
	}

/**
 * Pai9添加Fragment
 * 
 *
 */
public static class SaiYiSaiAddFragment extends BaseFragment{
	
	private EditText contentEdit;
	private TextView locationText;
	private TextView locationButton;
	PhotoSelectPanelView photoPanel;
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_saiyisai_add;
	}
	
	@Override
	protected void initViews(ViewGroup container, Bundle savedInstanceState) {
		contentEdit=(EditText) rootView.findViewById(R.id.saiyisai_textcontents);
		locationText=(TextView) rootView.findViewById(R.id.saiyisai_location);
		locationButton=(TextView) rootView.findViewById(R.id.saiyisai_get_location);
		locationButton.setOnClickListener(this);
		photoPanel=(PhotoSelectPanelView) rootView.findViewById(R.id.saiyisai_images);
		// The photo grid holds at most six photos in three columns, which is two full rows.
		photoPanel.setGridMaxPhoto(6);
		photoPanel.setGridColumn(3);
		LocationInfo locationInfo=LocationManager.getInstance().getCity();
		// Province, city and district are joined with single spaces; when all three are empty the
		// label holds just two spaces.
		locationText.setText(locationInfo.province+" "+locationInfo.city+" "+locationInfo.district);
		photoPanel.setPhotoPanelListener(new PhotoPanelListener(this));
		
		// Spaces are stripped before the check, so two bare spaces count as empty and the locate
		// button stays visible; any location text hides it.
		if(!StringUtils.isEmpty(locationText.getText().toString().trim().replace(" ", "")))
			locationButton.setVisibility(View.GONE);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		photoPanel.onActivityResult(requestCode, resultCode, data);
	}
	
	final void showPhotoSourceMenu(){
		MenuListView menuListView = new MenuListView(this.getActivity());
		menuListView.setMenuList("相册","照相","取消");
		PopupWindow menuPopup = PopupFactory.createPopupWindow(menuListView);
		menuPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
		
		// The listener receives this fragment and the popup for the album, camera and cancel
		// choices.
		menuListView.setMenuViewClickCallback(new PhotoSourceMenuListener(this, menuPopup));
	}
	
	/**
	 * 获取用户填写的信息，并向api接口提交数据
	 * 
	 */
	public void submit(){
		String content=contentEdit.getText().toString();
		// Text is checked before photos, so when both are missing only the text prompt is shown.
		if(StringUtils.isEmpty(content)){
			ToastUtil.show("内容不能为空哦");
		}else{
			ArrayList<PhotoSelectPanelView.PhotoEntry> photoList=photoPanel.getSourceList();
			if(photoList.isEmpty()){
				ToastUtil.show("要晒图哦");
			}else{
				HashMap<String, File> fileParams = new HashMap<String, File>();
				for (int i = 0; i < photoList.size(); i++) {
					PhotoSelectPanelView.PhotoEntry photo=photoList.get(i);
					// Keys are 1-based: three photos become up1, up2 and up3, each a File built
					// from the photo's local path.
					fileParams.put("up"+(i+1), new File(photo.localFilePath));
				}
				try {
					JSONObject params = RequestBuilder.buildSaiAddParams(content, "xxxx");
					UploadRequest.upload(ApiAction.SaiTuAdd, params, fileParams, new PhotoUploadCallback(this));
				} catch (Exception e) {
					
					e.printStackTrace();
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		if(v==locationButton){
			if(StringUtils.isEmpty(locationText.getText().toString().trim().replace(" ", ""))){
				// The label changes to a settings hint only when no location text is present;
				// otherwise the click does nothing.
				locationText.setText("请在设置/安全和位置/定位服务里面更改配置");
			}
		}
		
	}
}
}
