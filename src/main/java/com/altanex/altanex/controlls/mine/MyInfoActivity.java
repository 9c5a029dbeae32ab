/*
 * Profile editing. The activity forwards back presses, the action-bar save button and activity
 * results to MyInfoFragment. The fragment fills its fields from the logged-in user and keeps a
 * chosen avatar's local path as the avatar view's tag. On save it compares every field with the
 * stored user: if nothing changed and no avatar was picked, it goes straight to uploadAlbum;
 * otherwise it uploads the profile change first. Activity results either replace the locally
 * chosen album photos or set a new avatar from the camera or gallery.
 */
package com.altanex.altanex.controlls.mine;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.loopj.android.http.RequestHandle;
import com.altanex.altanex.BaseFragment;
import com.altanex.altanex.Pai9Application;
import com.altanex.altanex.R;
import com.altanex.altanex.controlls.BaseActionBarActivity;
import com.altanex.altanex.http.UploadRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.dialog.PopupFactory;
import com.altanex.altanex.util.BitmapUtils;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.util.PathUtil;
import com.altanex.altanex.view.MenuListView;
import com.altanex.altanex.view.PhotoSelectPanelView;
import com.altanex.altanex.view.PhotoSelectPanelView.PhotoEntry;
import com.altanex.altanex.view.PhotoSelectPanelView.PhotoEntry.PhotoSourceType;
import com.altanex.altanex.view.paimai.PaimaiAddrssView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的资料
 * 
 */
public class MyInfoActivity extends BaseActionBarActivity {

	/**
	 * One instance, so the back, save and result calls all reach the fragment that
	 * setContentFragment shows.
	 */
	private MyInfoFragment infoFragment = new MyInfoFragment();

	@Override
	protected void initViews() {
		super.initViews();
		setActionBarTitle("修改个人资料");
		setContentFragment(infoFragment);
	}

	@Override
	public void exitActivity() {
		// Back is handled by the fragment's handleBack, which may return to the main screen when
		// the page was opened from registration.
		infoFragment.handleBack();
	}

	@Override
	protected int getRightMenuText() {
		return R.string.actionbar_right_over;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go to the fragment, which reads the request code to tell an album pick from a
		// camera or gallery avatar.
		infoFragment.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRightMenuClick(TextView rightMenu) {
		infoFragment.onSaveClick();
	}

	/**
	 * 我的资料Fragment
	 * 
	 */
	public static class MyInfoFragment extends BaseFragment {

		private CircleImageView avatarView;
		private TextView avatarEditButton;// 编辑图标

		private EditText nicknameEdit;// 昵称编辑框
		TextView sexText;// 性别编辑框
		private EditText introEdit;// 简介编辑框
		PhotoSelectPanelView photoPanel;
		PaimaiAddrssView addressView;

		/**
		 * Read from the "myinfo.inner.type" extra; only ByRegister changes how handleBack works.
		 */
		private MyInfoType entryType;
		/**
		 * Holds both network and local entries for photoPanel. A 103 result replaces only the
		 * LocalFileImage entries.
		 */
		ArrayList<PhotoEntry> photoEntries = new ArrayList<PhotoEntry>();
		/**
		 * How many more album photos may be added: 6 minus the photos already on the server. It is
		 * recalculated in initViews and after each album pick.
		 */
		int maxPhotoCount = 6;

		private void showGenderMenu() {
			ArrayList<String> menuList = new ArrayList<String>();
			menuList.add("男");
			menuList.add("女");
			menuList.add("取消");
			MenuListView menuView = new MenuListView(getActivity());
			menuView.setMenuList(menuList);
			PopupWindow popupWindow = PopupFactory.createPopupWindow(menuView);
			popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
			// The menu list is passed to GenderMenuListener, which can then map a clicked position
			// back to its text.
			menuView.setMenuViewClickCallback(new GenderMenuListener(this, popupWindow, menuList));
		}

		private void submitInfo() {
			try {
				final UserInfoModel userModel = UserManager.getInstance().getUserInfo();
				String nickname = nicknameEdit.getText().toString();
				String gender = sexText.getText().toString();
				String intro = introEdit.getText().toString();
				HashMap<String, File> params = new HashMap<String, File>();

				// The tag is set only by setAvatar, so a non-empty tag means the user picked a new
				// avatar whose file should go up as "upfile".
				if (avatarView.getTag() != null) {
					String localPath = String.valueOf(avatarView.getTag());
					if (!StringUtils.isEmpty(localPath)) {// 设置了头像，则上传头像文件
						params.put("upfile", new File(localPath));
					}
				}

				// 先判断更新有无修改，若有修改则更新，若无修改则进行相册上传
				if (userModel.nickname.equals(nickname) && userModel.sex.equals(gender) && userModel.intro.equals(intro)
						&& userModel.addr_p.equals(this.addressView.getExtraProvice())
						&& userModel.addr_c.equals(this.addressView.getExtraCity())
						&& userModel.addr_d.equals(this.addressView.getExtraDis())
						&& userModel.mp.equals(this.addressView.getExtraPhone())
						&& userModel.name.equals(this.addressView.getExtraName())
						&& userModel.address.equals(this.addressView.getExtraDetail())
						&& params.isEmpty()) {
					// 个人资料没有修改
					uploadAlbum();
				}
				else {
					// 个人资料有修改
					JSONObject reqJsonObject = RequestBuilder.withProfileAddress(nickname, gender, intro, addressView.getExtraPhone(),
							addressView.getExtraName(), addressView.getExtraProvice(), addressView.getExtraCity(),
							addressView.getExtraDis(), addressView.getExtraDetail());
					// The avatar file, if any, is sent with the profile fields in one multipart
					// request.
					UploadRequest.upload(ApiAction.MyInfoChange, reqJsonObject, params,
							new ProfileSubmitCallback(this));
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Kept from the album upload request; set only when there are files to send.
		 */
		RequestHandle uploadHandle;

		/**
		 * Package-private and final so helper classes in this package, such as the callbacks, can
		 * call it.
		 */
		final void uploadAlbum() {
			try {
				HashMap<String, File> params = new HashMap<String, File>();
				ArrayList<String> localPathList = photoPanel.getLocalFilePathList();
				for (int i = 0; i < localPathList.size(); i++) {
					String localPath = localPathList.get(i);
					// Keys are numbered from 1: three local photos become "up1", "up2" and "up3".
					params.put("up" + (i + 1), new File(localPath));
				}
				// With no local photos there is nothing to upload, so the page closes through
				// handleBack, which also checks the registration entry.
				if (params.isEmpty()) {
					// 相册中没有上传的图片，直接关闭页面
					handleBack();
				}
				else {
					// 有需要上传的图片
					final JSONObject reqJsonObject = RequestBuilder.withRemoveId("");
					// The request body asks for no removals; only the new files are sent.
					uploadHandle = UploadRequest.upload(ApiAction.MyInfoAlbum, reqJsonObject,
							params, new AlbumUploadCallback(this));
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}

		/** 根据从其他页面返回的结果选择图片 **/
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			// A photo-picker result. Every local photo already chosen is dropped, then one entry
			// is added for each returned path, so picking again replaces the earlier choice
			// instead of adding to it.
			if (requestCode == 103) {
				if (data != null) {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						List<String> localFilePaths = bundle.getStringArrayList("activity.result.extra.arraylist");
						if (localFilePaths != null && !localFilePaths.isEmpty()) {
							ArrayList<PhotoEntry> removedEntries = new ArrayList<PhotoEntry>();
							for (PhotoEntry photoEntry : photoEntries) {
								if (photoEntry.photoSourceType == PhotoSourceType.LocalFileImage) {
									removedEntries.add(photoEntry);
								}
							}
							photoEntries.removeAll(removedEntries);
							for (String localFilePath : localFilePaths) {// 重新添加到列表中，每张图片为一个PhotoEntry
								PhotoEntry photoEntry = new PhotoEntry(PhotoSourceType.LocalFileImage);
								photoEntry.localFilePath = localFilePath;
								photoEntries.add(photoEntry);
							}
							photoPanel.setDataSource(photoEntries);

							// 设置最大照片数
							int maxCount = 6
									- photoPanel.getNetworkImageSize();
							// For example, with 2 photos already on the server, 4 more can be
							// added.
							this.maxPhotoCount = maxCount;

						}
					}
				}
			}
			else if (requestCode == 101
					|| requestCode == 102) {
				String localFilePath = "";
				if (requestCode == 101) {
					// For the camera (101) the photo is at the path saved in cameraPhotoPath; a
					// non-OK result means nothing was taken.
					if (resultCode != Activity.RESULT_OK) {
						return;
					}
					localFilePath = cameraPhotoPath;
				}
				else if (requestCode == 102) {
					if (data == null) {
						return;
					}
					// For the gallery (102) the returned content URI is turned into a file path;
					// no data means nothing was chosen.
					Uri uri = data.getData();
					localFilePath = PathUtil.getPathFromUri(uri, getActivity());
				}
				if (StringUtils.isEmpty(localFilePath)) {
					ToastUtil.show("地址不存在");
					return;
				}
				// The file is decoded only to check that it is a usable image. The bitmap is then
				// recycled, and only the path is kept.
				Bitmap bitmap = BitmapUtils.decodeFile(localFilePath);
				if (!BitmapUtils.isValid(bitmap)) {
					ToastUtil.show("您选择的图片存在问题，请选择其它图片试试");
					return;
				}
				// 设置图片
				BitmapUtils.recycle(bitmap);
				setAvatar(localFilePath);
			}
		}

		/**
		 * Holds the camera output path between starting the camera and its 101 result.
		 */
		String cameraPhotoPath;// 拍照临时变量

		private void showAvatarMenu() {
			ArrayList<String> menuList = new ArrayList<String>();
			menuList.add("相册");
			menuList.add("照相");
			menuList.add("取消");
			MenuListView menuView = new MenuListView(getActivity());
			menuView.setMenuList(menuList);
			PopupWindow popupWindow = PopupFactory.createPopupWindow(menuView);
			popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
			menuView.setMenuViewClickCallback(new AvatarMenuListener(this, popupWindow));
		}

		public void onSaveClick() {
			submitInfo();
		}

		@Override
		protected void handleIntent(Intent intent) {
			entryType = (MyInfoType) intent.getSerializableExtra("myinfo.inner.type");
		}

		@Override
		protected void initViews(ViewGroup container, Bundle savedInstanceState) {
			avatarView = (CircleImageView) rootView.findViewById(R.id.myinfo_icon);
			avatarEditButton = (TextView) rootView.findViewById(R.id.myinfo_fixicon);
			nicknameEdit = (EditText) rootView.findViewById(R.id.myinfo_fixnick);
			sexText = (TextView) rootView.findViewById(R.id.myinfo_fixsex);
			introEdit = (EditText) rootView.findViewById(R.id.myinfo_fixintro);
			addressView = (PaimaiAddrssView) rootView.findViewById(R.id.addressview);
			photoPanel = (PhotoSelectPanelView) rootView.findViewById(R.id.myinfo_panelview);
			// The grid shows at most 6 photos, the same cap used for maxPhotoCount.
			photoPanel.setGridMaxPhoto(6);
			// 设置最大照片数
			maxPhotoCount = 6 - UserManager.getInstance().getUserInfo().album.size();
			LogUtil.log("count=" + maxPhotoCount + ",albumSize=" + UserManager.getInstance().getUserInfo().album.size());
			photoPanel.setPhotoPanelListener(new PhotoPanelListener(this));
			// Only the avatar edit button and the gender text open menus in onClick; clicks on the
			// nickname and intro fields do nothing there.
			avatarEditButton.setOnClickListener(this);
			nicknameEdit.setOnClickListener(this);
			sexText.setOnClickListener(this);
			introEdit.setOnClickListener(this);
			// 初始化个人资料
			UserInfoModel userModel = UserManager.getInstance().getUserInfo();
			ImageLoader.displayImage(userModel.headPic, avatarView, R.drawable.png_common_usericon);
			nicknameEdit.setText(userModel.nickname);
			sexText.setText(userModel.sex);
			introEdit.setText(userModel.intro);
			// The address view is filled from the same user model, and submitInfo later compares
			// its extra fields against it.
			addressView.bindDataToView(userModel);
		}

		/** 设置头像Uri */
		public void setAvatar(String localPath) {
			ImageLoader.display(Uri.fromFile(new File(localPath)), avatarView, R.drawable.icon);
			// The path is stored as the view's tag; submitInfo reads it back to decide whether to
			// upload a new avatar.
			avatarView.setTag(localPath);
		}

		@Override
		protected int getLayoutId() {
			return R.layout.fragment_mine_myinfo;
		}

		@Override
		protected void handleBack() {
			// When entered from registration and the main application activity is no longer
			// running, that activity is started and this one is finished, so the user lands on the
			// main screen and not outside the app.
			if (entryType == MyInfoType.ByRegister) {
				// 如果是从注册页面进来则判断该页面是否已经销毁，若没有销毁则返回主页
				final boolean running = Pai9Application.getInstance().isApplicationActivityRunning();
				LogUtil.log("applicationActivityRunning=" + running);
				if (running) {
					super.handleBack();
				}
				else {
					ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_ApplicationActivity);
					finishActivity(false);
				}
			}
			else {
				super.handleBack();
			}
		}

		@Override
		protected BroadcastReceiver createReceiver() {
			return new AlbumChangeReceiver(this);
		}

		@Override
		protected String[] getActions() {
			// The receiver built by createReceiver gets album-delete and order-address-edit
			// broadcasts.
			return new String[] { "action.album.delete",
					"action.edit.order.address" };
		}

		@Override
		public void onClick(View v) {
			if (v == avatarEditButton) {
				showAvatarMenu();
			}
			else if (v == sexText) {
				showGenderMenu();
			}
		}
	}

}
