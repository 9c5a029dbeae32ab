/*
 * Previews a captured photo whose file path comes in the intent, and on request uploads a 500×500
 * scaled copy for image analysis, with a scanning animation while it waits. handleIntent stores
 * the path. initViews decodes and shows the image and closes the screen if decoding fails. The
 * start button scales, saves and re-reads the copy before requestAnalysis uploads it with an
 * AnalysisCallback. showAnalysingState and showStartState switch the busy flag and the button
 * together, showFailView pops up a failure panel, and onDestroy cancels the upload and recycles
 * the image.
 */
package com.altanex.altanex.controlls.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.loopj.android.http.RequestHandle;
import com.altanex.altanex.BaseFragment;
import com.altanex.altanex.R;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.http.UploadRequest;
import com.altanex.altanex.util.AnalyticsUtil;
import com.altanex.altanex.util.BitmapUtils;
import com.altanex.altanex.util.ScreenUtil;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.dialog.PopupFactory;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.view.camera.AnalysisFailView;
import com.altanex.altanex.view.camera.AnalysisFailView.ClickOperation;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

//【拍照分析Fragment】
public class PhotoAnalysisFragment extends BaseFragment {
    private ImageView previewImage;//作为分析用的预览图
    private TextView takePhotoText;//重新拍照按钮
    private TextView startText;//开始分析按钮
    private ImageButton scanningButton;//扫描动画按钮

    private Bitmap bitmap;//分析的源图
    private String bitmapPath;//分析图的路径
    /**
     * Set true by showAnalysingState and false by showStartState; while it is true, start taps are
     * ignored.
     */
    private boolean analysing = false;//是否正在分析
    private Animation scanAnimation;//图片扫描动画
    private RequestHandle requestHandle;//请求
    /**
     * Wall-clock milliseconds taken when an upload is started.
     */
    long startTime = 0;
    ClickOperation failOperation;

    /* (non-Javadoc)
     * @see com.altanex.altanex.BaseFragment#getLayoutId()
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_camera_analysis;
    }

    /* (non-Javadoc)
     * @see com.altanex.altanex.BaseFragment#initViews(android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    protected void initViews(ViewGroup rootContainer, Bundle savedInstanceState) {
        previewImage = (ImageView) rootView.findViewById(R.id.analysis_preview);//预览图片
        takePhotoText = (TextView) rootView.findViewById(R.id.analysis_takephoto);//重新拍照按钮
        startText = (TextView) rootView.findViewById(R.id.analysis_start);//“开始分析”
        scanningButton = (ImageButton) rootView.findViewById(R.id.analysis_scaning);

        scanAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.xml_anim_scanning_down);
        // Infinite repeat keeps the scan looping until showStartState clears it.
        scanAnimation.setRepeatCount(Animation.INFINITE);

        // bitmapPath comes from handleIntent, which must run before initViews; a path that fails
        // to decode closes the screen.
        bitmap = BitmapUtils.decodeFile(bitmapPath);
        if (bitmap == null) {
            finishActivity();
            return;
        }

        //横图居中显示,不做缩放处理
        if (bitmap.getWidth() > bitmap.getHeight()) {
            previewImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // The scanning overlay image is hidden for landscape photos.
            rootView.findViewById(R.id.analysis_scaning_image).setVisibility(View.GONE);
        } else {//照片缩放处理
            // Portrait photos are scaled to the screen size so the preview holds no more pixels
            // than it can show.
            Bitmap compressBitmap = BitmapUtils.scale(bitmap, ScreenUtil.getScreenWidth(getActivity()), ScreenUtil.getScreenHeight(getActivity()));
            if (BitmapUtils.isValid(bitmap)) {//源图有效时回收,换成缩放后的图
                bitmap.recycle();
                bitmap = compressBitmap;
            }
        }

        previewImage.setImageBitmap(bitmap);

        takePhotoText.setOnClickListener(this);
        startText.setOnClickListener(this);
    }

    /* (non-Javadoc)
     * @see com.altanex.altanex.BaseFragment#handleIntent(android.content.Intent)
     */
    @Override
    protected void handleIntent(Intent intent) {
        bitmapPath = intent.getStringExtra("camera.intent.extra.bitmap.path");
        LogUtil.debug("mExtraBitmapPath=" + bitmapPath);
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {

        if (v == takePhotoText) {// 【重新拍照】//
            showStartState();
            // The UI is reset before the screen is closed, so the user can take the photo again.
            finishActivity();
        } else if (v == startText) {// 【开始识别】//
            LogUtil.debug("isAnalysising=" + analysing);
            if (!analysing) {// '没有开始分析的时候'才可以进
                // This scales the preview bitmap, which for portrait photos is already the
                // screen-sized copy.
                Bitmap compressBitmap = BitmapUtils.scale(bitmap, 500, 500);// 缩放到500*500
                // For a path such as "/a/b/c.jpg" this gives "c.jpg", the same name
                // requestAnalysis uses to find the saved file.
                String fileName = getFileName(bitmapPath);
                if (BitmapUtils.saveBitmap(compressBitmap, fileName)) {// 保存缩放图
                    // Reading the saved file back confirms the write produced an image that
                    // decodes; any failure here does nothing at all.
                    if (BitmapUtils.isValid(BitmapUtils.loadBitmap(BitmapUtils.getSavedFile(fileName).getAbsolutePath()))) {// 读取保存的图并检查
                        requestAnalysis();// 请求分析
                    }
                }
            }
        }
    }

    /**
     * The failure popup made by showFailView; each call replaces it.
     */
    PopupWindow popupWindow;

    /**
     * 请求分析
     */
    private void requestAnalysis() {
        try {
            startTime = System.currentTimeMillis();
            UserInfoModel user = UserManager.getInstance().getUserInfo();
            // A null user throws inside this try, which puts the screen back in its
            // start state.
            JSONObject request = RequestBuilder.imageAnalysisParams(user.userId, user.userType, ScreenUtil.getScreenInfo(), null, null, null, null, null);
            HashMap<String, File> fileHashMap = new HashMap<String, File>();
            String bitmapFileName = getFileName(bitmapPath);
            // The saved 500×500 copy is attached under the form field "upfile".
            fileHashMap.put("upfile", BitmapUtils.getSavedFile(bitmapFileName));

            AnalysisCallback analysisCallback = new AnalysisCallback(this);
            // The handle is kept so onDestroy can cancel an upload that is still running.
            requestHandle = UploadRequest.upload(ApiAction.ImageAnalysis, request, fileHashMap, analysisCallback);

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while the request is built or sent puts the button back in its start
            // state.
            showStartState();
        }

    }

    /**
     *【显示分析中】--------------------
     */
    public void showAnalysingState() {
        analysing = true;
        startText.setTextColor(ResourceUtil.getColor(R.color.color_red));
        startText.setText("识别中,请稍后...");
        // Disabling the click backs up the analysing flag, so a second tap cannot queue another
        // upload.
        startText.setClickable(false);

        scanningButton.setVisibility(View.VISIBLE);
        // 开始动画
        scanningButton.startAnimation(scanAnimation);
    }

    /**
     *【显示开始分析】--------------------
     */
    public void showStartState() {
        analysing = false;
        startText.setTextColor(ResourceUtil.getColor(R.color.white));
        startText.setText("开始识别");
        scanningButton.clearAnimation();
        scanningButton.setVisibility(View.GONE);
        startText.setClickable(true);
    }

    /**
     *【显示分析失败】--------------------
     */
    final void showFailView() {
        AnalyticsUtil.onEvent("app_analysis_error_page");

        AnalysisFailView failView = new AnalysisFailView(getActivity());
        popupWindow = PopupFactory.createPopupWindow(failView);
        // The popup is centred over this fragment's root view.
        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);

        failView.setFailViewCallback(new FailViewCallback(this));

        // Both the fail-view callback and the dismiss listener hold this fragment so they can act
        // on it.
        popupWindow.setOnDismissListener(new DismissListener(this));
    }

    /**
     *【销毁时取消请求并回收图片】--------------------
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestHandle != null) {
            // cancel(true) stops the upload even if it has already begun.
            requestHandle.cancel(true);
        }
        if (BitmapUtils.isValid(bitmap)) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     *【获取文件名】--------------------
     */
    private static String getFileName(String fullBitmapPath) {
        // With no slash, lastIndexOf returns -1, so the whole string is kept; a null path throws.
        return fullBitmapPath.substring(fullBitmapPath.lastIndexOf("/") + 1);
    }
}
