/*
 * Shows a camera preview that either captures a photo into a timestamped file under the camera
 * directory or lets the user pick an image from the gallery. In both cases the resulting path goes
 * in a bundle to the scanning-photo screen, and finishActivity(false) is then called. CameraView
 * drives the flow through a single callback for help, capture, close, gallery pick and finished
 * capture. A gallery pick comes back through onActivityResult under request code 2. The help popup
 * is built lazily, and the camera view is released in onDestroy.
 */
package com.altanex.altanex.controlls.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.altanex.altanex.BaseFragmentActivity;
import com.altanex.altanex.R;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.util.PathUtil;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.StorageUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.view.dialog.PopupWindowUtils;
import com.surfaceviewstickercamera.view.CameraView;

import java.io.File;

public class CameraViewActivity extends BaseFragmentActivity {

    /* 预览拍照区域 */
    private CameraView cameraView;
    /* 扫码的说明提示Popup*/
    private PopupWindow scanHelpPopup;

    /* 待识别的图像的路径，使用时间作为图片名 */
    private String imagePath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_layout_camera;
    }

    @Override
    protected void initViews() {
        // The name is the current epoch milliseconds plus "_pai_img" with no extension, such as
        // <millis>_pai_img, and it is computed once for each activity instance.
        imagePath = StorageUtil.getCameraDir() + File.separator + System.currentTimeMillis() + "_pai_img";
        LogUtil.debug("picturePath=" + imagePath);
        cameraView = (CameraView) findViewById(R.id.cameraview);
        // Hands the capture target to the view; onPictureTaken later forwards the path it receives
        // rather than imagePath.
        cameraView.setPictureFile(new File(imagePath));
        cameraView.setCameraViewCallback(new CameraView.CameraViewCallback() {
            @Override
            public void onShowHelp() {
                showScanHelp();
            }

            @Override
            public void onTakePicture() {
                cameraView.takePicture();
            }

            @Override
            public void onClose() {
                finishActivity();
            }

            @Override
            public void onPickFromGallery() {
                // 从相册选图，结果以请求码2在onActivityResult中返回
                ActivityNavigator.startActivityForResultWithTransition(CameraViewActivity.this, BundleFactory.createPickImageIntent(), 2);
            }

            @Override
            public void onPictureTaken(String path) {
                LogUtil.debug("picturePath=" + path);
                // A null or empty path counts as a failed capture, so a retry toast is shown and
                // this screen stays open.
                if (!StringUtils.isEmpty(path)) {
                    Bundle bundle = BundleFactory.cameraCaptureBundle(path);
                    ActivityNavigator.startActivityClass(CameraViewActivity.this, ActivityAction.Action_ScanningPhotoActivity, bundle);
                    // Passes false to finishActivity so that this screen leaves once the scanning page
                    // has been started.
                    finishActivity(false);
                } else {
                    ToastUtil.show("拍照失败，请重试");
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 2 matches the gallery pick; resultCode is not checked, so a cancelled pick is
        // filtered out only when data is null.
        if (requestCode == 2 && data != null) {//成功选择了图片
            String path = PathUtil.getPathFromUri(data.getData(), CameraViewActivity.this);
            // If the content URI cannot be resolved to a file path, the user is told to retry and
            // nothing is started.
            if (StringUtils.isEmpty(path)) {
                ToastUtil.show("没有找到该图片，请重试!");
            } else {
                // The gallery branch builds the same bundle and targets the same screen as a
                // camera capture, so both reach scanning the same way.
                Bundle bundle = BundleFactory.cameraCaptureBundle(path);
                ActivityNavigator.startActivityClass(CameraViewActivity.this, ActivityAction.Action_ScanningPhotoActivity, bundle);
                finishActivity(false);
            }
        }
    }


    @Override
    protected void onDestroy() {
        // The camera view is released before the superclass teardown runs.
        cameraView.release();
        super.onDestroy();
    }

    /**
     * 显示扫码说明信息
     */
    private void showScanHelp() {
        final View rootView = LayoutInflater.from(this).inflate(R.layout.view_camera_scanninghelp, null);
        // The OK handler reaches the popup through the field, which is assigned below before the
        // popup can first be shown.
        rootView.findViewById(R.id.camera_text_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanHelpPopup.dismiss();
            }
        });
        // The popup is created only on the first call, from that call's inflated view, and is
        // reused on every later call.
        if (scanHelpPopup == null) {
            scanHelpPopup = PopupWindowUtils.configPopupWindow(rootView);
        }
        // Centered over the camera view's popup panel.
        scanHelpPopup.showAtLocation(cameraView.getPopupPanel(), Gravity.CENTER, 0, 0);
    }
}
