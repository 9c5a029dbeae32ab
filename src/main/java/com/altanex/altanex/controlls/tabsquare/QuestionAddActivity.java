/*
 * Screen for posting a new question with a required title, optional content and up to three
 * photos. The activity hosts QuestionAddFragment and forwards the submit tap to it, along with
 * activity results after calling super. The fragment tracks chosen local image paths in photoPaths
 * and mirrors them into the photo panel. Submit uploads title, content and files; on success it
 * broadcasts a question-list refresh and finishes the screen.
 */
package com.altanex.altanex.controlls.tabsquare;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.altanex.altanex.BaseFragment;
import com.altanex.altanex.R;
import com.altanex.altanex.gallery.PhotoEntryFactory;
import com.altanex.altanex.broadcasts.LocalBroadcasts;
import com.altanex.altanex.controlls.BaseActionBarActivity;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.UploadRequest;
import com.altanex.altanex.http.AbstractResponseListener;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.view.PhotoSelectPanelView;
import com.altanex.altanex.view.PhotoSelectPanelView.PhotoEntry;
import com.altanex.altanex.view.PhotoSelectPanelView.PhotoPanelListenerImpl;
import com.altanex.altanex.view.dialog.DialogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class QuestionAddActivity extends BaseActionBarActivity {

    private QuestionAddFragment questionFragment = new QuestionAddFragment();

    @Override
    protected void initViews() {
        super.initViews();
        setActionBarTitle("问一问添加");
        addFragmentToContainer(questionFragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 相册活动返回，交由Fragment处理
        questionFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getRightMenuText() {
        return R.string.actionbar_submit;
    }

    @Override
    public void onRightMenuClick(TextView rightTextView) {
        questionFragment.submit();
    }

    public static class QuestionAddFragment extends BaseFragment {

        private EditText titleEdit;
        private EditText contentEdit;
        private PhotoSelectPanelView photoPanel;
        /**
         * Local paths last read from or pushed to the panel; onPhotoRemoved edits this list and
         * hands it back to the panel.
         */
        private ArrayList<String> photoPaths;

        @Override
        protected int getLayoutId() {
            return R.layout.fragment_question_add;
        }

        @Override
        protected void initViews(ViewGroup container, Bundle savedInstanceState) {
            titleEdit = (EditText) rootView.findViewById(R.id.question_add_title);
            contentEdit = (EditText) rootView.findViewById(R.id.question_add_content);
            photoPanel = (PhotoSelectPanelView) rootView.findViewById(R.id.question_add_panelview);
            photoPanel.setGridMaxPhoto(3);
            // 本地图片地址集合
            photoPaths = photoPanel.getLocalFilePathList();
            photoPanel.setPhotoPanelListener(new PhotoPanelListenerImpl() {
                @Override
                public void onPhotoAddClick() {
                    // Refreshed from the panel before launching so the chooser preselects what is
                    // shown, always with a fixed limit of 3.
                    photoPaths = photoPanel.getLocalFilePathList();
                    Intent intent = BundleFactory.createImageSelectIntent(true, 3, photoPaths);
                    intent.setClass(getActivity(), ActivityAction.Action_ChoiceImageActivity.getActivityClass());
                    ActivityNavigator.startActivityForResultWithTransition(getActivity(), intent, 103);
                }

                @Override
                public void onPhotoRemoved(PhotoEntry entry) {
                    // Removal matches by path string, so removing b from [a, b, c] leaves [a, c],
                    // and the panel is redrawn from that list.
                    photoPaths.remove(entry.localFilePath);
                    photoPanel.setLocalFilePaths(photoPaths);
                }

                @Override
                public void onPhotoItemClick(int currentIndex) {
                    // Builds fresh entries from the panel's current local paths on each tap, so
                    // the gallery opens on the same order the grid shows.
                    Bundle bundle = BundleFactory.galleryBundle(PhotoEntryFactory.fromLocalPaths(photoPanel.getLocalFilePathList()),
                            currentIndex, false);
                    ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_ImageGalleryActivity, bundle);
                }
            });
        }

        /**
         * Any request code or result code is accepted. A non-empty path list under the result key
         * replaces photoPaths outright, because the chooser returns the full selection. A missing
         * or empty list leaves the photos unchanged.
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // 相册选择多图
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    ArrayList<String> localFilePathList = bundle
                            .getStringArrayList("activity.result.extra.arraylist");
                    if (localFilePathList != null && !localFilePathList.isEmpty()) {
                        photoPaths = localFilePathList;
                        photoPanel.setLocalFilePaths(photoPaths);
                    }
                }
            }
        }

        /**
         * Only the title is required, and empty content is still sent. Photos are read from the
         * panel at submit time rather than from photoPaths.
         */
        public void submit() {
            // 1:标题
            String title = titleEdit.getText().toString();
            // 2:内容
            String content = contentEdit.getText().toString();
            if (StringUtils.isEmpty(title)) {
                // 必须有标题
                ToastUtil.show("标题不能为空");
                return;
            }
            // 3:添加问一问
            JSONObject action = RequestBuilder.withTitleContent(title, content);// json
            // 图片
            ArrayList<String> photoPaths = photoPanel.getLocalFilePathList();
            Map<String, File> files = new LinkedHashMap<String, File>();
            for (int i = 0; i < photoPaths.size(); i++) {
                String path = photoPaths.get(i);
                // Same numbering as the reply screen: up1 for the first path, up2 for the second.
                files.put("up" + (i + 1), new File(path));
            }
            // The try covers only the upload call; an exception is printed without telling the
            // user.
            try {
                UploadRequest.upload(ApiAction.QuestionAdd, action, files, new AbstractResponseListener() {
                    private Dialog loadingDialog;
    
                    @Override
                    public void onStart() {
                        loadingDialog = DialogUtils.showLoadingDialog(getActivity(), "提交中,请耐心等候...", true, false);
                    }
    
                    @Override
                    public void onFailure(String rspMsg, JSONObject errObject, FailureType apiRequestError) {
                        dismissLoading();
                        ToastUtil.show(rspMsg);
                    }
    
                    @Override
                    public void onSuccess(JSONObject result) {
                        dismissLoading();
                        /* 刷新问一问列表 */
                        LocalBroadcasts.send("action.refresh.question.list");
                        // The broadcast goes out before finishing so a listening question list can
                        // reload and include the new entry.
                        finishActivity();
                    }
                    
                    private void dismissLoading() {
                        // The guard covers a destroyed activity and a failure that arrives before
                        // onStart has set the dialog.
                        if (isActivityAlive() && loadingDialog != null) loadingDialog.dismiss();
                    }
                    
                    @Override
                    public void onProgress(long bytesWritten, long totalSize) {
                        // Progress is only logged; the loading dialog shows no percentage.
                        LogUtil.log("onProgress" + " bytesWritten=" + bytesWritten + ",totalSize=" + totalSize);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
