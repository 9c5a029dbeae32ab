package com.altanex.altanex.controlls.main;

import android.content.Intent;

import com.commonsware.cwac.camera.CameraHost;
import com.commonsware.cwac.camera.CameraHostProvider;
import com.altanex.altanex.BaseFragmentActivity;
import com.altanex.altanex.R;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.commonsware.cwac.camera.CameraFragment;
import com.commonsware.cwac.camera.CameraView;
import com.altanex.altanex.dialog.PopupFactory;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.util.PathUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ToastUtil;
import java.util.Timer;

/**
 * 
 * @ClassName: CameraPhotoActivity
 * @Description: 相机界面
 * 
 */
public class CameraPhotoActivity extends BaseFragmentActivity implements CameraHostProvider {

	private CameraPhotoActivity.CameraPhotoFragment photoFragment = new CameraPhotoActivity.CameraPhotoFragment();

	@Override
	public CameraHost getCameraHost() {
		return new CameraPhotoHost(this, this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_layout_blank;
	}

	@Override
	protected void initViews() {
		addFragmentToContainer(photoFragment);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		photoFragment.onActivityResult(requestCode, resultCode, intent);
	}

public static class CameraPhotoFragment extends CameraFragment implements View.OnClickListener {
		private ImageButton helperButton;
		private ImageButton focusButton;
		private ImageButton flashButton;
		private TextView cancelView;
		private ImageButton okButton;
		private ImageButton useImageButton;
		private View loadingView;
		private View bottomBar;
		private Timer autoFocusTimer;
		PopupWindow scanningHelpPopup;

		/**
		 * 打开闪光灯
		 */
		private void turnOnFlash() {
			if (getFlashMode() != null && getCameraView().isEnabled() && getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH) == false) {

				setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				flashButton.setImageResource(R.drawable.png_camera_takephoto_flashlight_pressed);
			}
		}

		/**
		 * 关闭闪光灯
		 */
		private void turnOffFlash() {
			if (getCameraView().isEnabled()) {
				if (StringUtils.isEmpty(getFlashMode()) || getFlashMode().equals(Camera.Parameters.FLASH_MODE_OFF)) {
					return;
				}
				setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				flashButton.setImageResource(R.drawable.png_camera_takephoto_flashlight_normal);
			}
		}

		/**
		 * 帮助提示
		 */
		private void showScanningHelp() {
			View scanningHelpContent = LayoutInflater.from(getActivity()).inflate(R.layout.view_camera_scanninghelp, null);
			View btnOK = scanningHelpContent.findViewById(R.id.camera_text_ok);
			btnOK.setOnClickListener(new DismissDialogClickListener(this));

			if (scanningHelpPopup == null) {
				scanningHelpPopup = PopupFactory.createPopupWindow(scanningHelpContent);
			}
			scanningHelpPopup.showAtLocation(getView(), Gravity.CENTER, 0, 0);
		}

		/**
		 * 显示加载中的状态
		 */
		private void showLoadingState() {
			bottomBar.setVisibility(View.INVISIBLE);
			loadingView.setVisibility(View.VISIBLE);
		}

		/**
		 * 启动一个定时，每2秒自动对焦
		 */
		private void startAutoFocusTimer() {
			if (getCameraView() == null || getCameraView().getCamera() == null) {
				return;
			}
			stopAutoFocusTimer();
			autoFocusTimer = new Timer();
			autoFocusTimer.schedule(new AutoFocusTimerTask(this), 2000, 2000);
		}

		/**
		 * 关闭自动对焦定时
		 */
		final void stopAutoFocusTimer() {
			if (getCameraView() == null || getCameraView().getCamera() == null) {
				return;
			}
			turnOffFlash();
			if (autoFocusTimer != null) {
				autoFocusTimer.cancel();
				autoFocusTimer = null;
			}
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			View rootView = getView();
			helperButton = (ImageButton) rootView.findViewById(R.id.takephoto_helper);
			focusButton = (ImageButton) rootView.findViewById(R.id.takephoto_focus);
			flashButton = (ImageButton) rootView.findViewById(R.id.takephoto_flashligth);
			cancelView = (TextView) rootView.findViewById(R.id.takephoto_cancel);
			okButton = (ImageButton) rootView.findViewById(R.id.takephoto_ok);
			useImageButton = (ImageButton) rootView.findViewById(R.id.takephoto_useimage);
			loadingView = rootView.findViewById(R.id.camera_loading);
			bottomBar = rootView.findViewById(R.id.camera_takephoto_bottom);
			helperButton.setOnClickListener(this);
			focusButton.setOnClickListener(this);
			flashButton.setOnClickListener(this);
			cancelView.setOnClickListener(this);
			okButton.setOnClickListener(this);
			useImageButton.setOnClickListener(this);
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);

			if (requestCode == 2 && data != null) {
				String path = PathUtil.getPathFromUri(data.getData(), getActivity());
				if (StringUtils.isEmpty(path)) {
					ToastUtil.show("没有找到该图片，请重试!");
				} else {
					Bundle b = BundleFactory.cameraCaptureBundle(path);
					ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_ScanningPhotoActivity, b);
					getActivity().finish();
				}
			}
		}

		@Override
		public void onClick(View view) {
			if (view == helperButton) {
				showScanningHelp();
			}

			if (view == focusButton) {
				this.autoFocus();
			} else if (view == flashButton) {
				if (Camera.Parameters.FLASH_MODE_TORCH.equals(getCameraView().getCamera().getParameters().getFlashMode())) {
					turnOffFlash();
				} else {
					turnOnFlash();
				}
			} else if (view == cancelView) {
				ActivityNavigator.finishWithTransition(getActivity());
			} else if (view == okButton) {
				showLoadingState();
				stopAutoFocusTimer();
				this.takePicture();
			} else if (view == useImageButton) {
				ActivityNavigator.startActivityForResultWithTransition(getActivity(), BundleFactory.createPickImageIntent(), 2);
			}
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View cameraView = inflater.inflate(R.layout.fragment_camera_photo, container, false);
			setCameraView((CameraView) cameraView.findViewById(R.id.camera));
			return cameraView;
		}

		@Override
		public void onPause() {
			stopAutoFocusTimer();
			super.onPause();
		}

		@Override
		public void onResume() {
			super.onResume();
			startAutoFocusTimer();
		}
	}
}
