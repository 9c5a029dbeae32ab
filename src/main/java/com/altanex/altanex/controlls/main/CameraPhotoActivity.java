package com.altanex.altanex.controlls.main;

import android.content.Intent;

import com.commonsware.cwac.camera.CameraHost;
import com.commonsware.cwac.camera.CameraHostProvider;
import com.altanex.altanex.BaseFragmentActivity;
import com.altanex.altanex.R;

/**
 * 
 * @ClassName: CameraPhotoActivity
 * @Description: 相机界面
 * 
 */
public class CameraPhotoActivity extends BaseFragmentActivity implements CameraHostProvider {

	private CameraPhotoActivity$CameraPhotoFragment photoFragment = new CameraPhotoActivity$CameraPhotoFragment();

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

}
