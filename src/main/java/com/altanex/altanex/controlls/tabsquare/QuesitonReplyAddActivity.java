/*
 * Screen for replying to a question with text and up to three photos. The activity hosts one
 * ReplyDetailFragment and forwards the action-bar submit tap and every activity result to it. The
 * fragment reads the question in handleIntent and restores any saved draft for that question id
 * when the photo panel first draws. It keeps photoEntries as the list the panel shows. Submitting
 * uploads the text plus the local image files, and onDestroy either clears the draft after a
 * successful upload or saves the current text and local paths.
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
import com.altanex.altanex.data.cache.DraftCache;
import com.altanex.altanex.data.entity.Draft;
import com.altanex.altanex.gallery.AlbumDeleteListener;
import com.altanex.altanex.gallery.PhotoEntryFactory;
import com.altanex.altanex.controlls.BaseActionBarActivity;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.UploadRequest;
import com.altanex.altanex.http.AbstractResponseListener;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.models.tabsquare.QuestionDetailModel;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.view.PhotoSelectPanelView;
import com.altanex.altanex.view.PhotoSelectPanelView.PhotoEntry;
import com.altanex.altanex.view.PhotoSelectPanelView.PhotoEntry.PhotoSourceType;
import com.altanex.altanex.view.dialog.DialogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class QuesitonReplyAddActivity extends BaseActionBarActivity {

    /**
     * Created once at field initialisation, so the container, the submit tap and the forwarded
     * results all reach the same fragment instance.
     */
    private ReplyDetailFragment replyFragment = new ReplyDetailFragment();

    @Override
    protected void initViews() {
        super.initViews();
        setActionBarTitle("回复");
        addFragmentToContainer(replyFragment);
    }

    @Override
    protected int getRightMenuText() {
        return R.string.actionbar_submit;
    }

    @Override
    public void onRightMenuClick(TextView rightTextView) {
        // The fragment validates and uploads; the screen closes only from the upload's success
        // callback.
        replyFragment.submit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards without calling super; the fragment ignores any request code other than 103.
        replyFragment.onActivityResult(requestCode, resultCode, data);
    }

    public static class ReplyDetailFragment extends BaseFragment {

        private EditText contentEdit;
        private PhotoSelectPanelView photoPanel;
        // 本地图片地址集合
        private ArrayList<PhotoEntry> photoEntries = new ArrayList<PhotoSelectPanelView.PhotoEntry>();
        /**
         * Remaining picks passed to the image chooser; for example, one network image in the panel
         * leaves 2.
         */
        private int maxPhotoCount = 3; // 默认最多可选图片个数
        private QuestionDetailModel.QModel question;
        /**
         * Key used for every DraftCache read, save and removal.
         */
        private String questionId;
        /**
         * Set true only by a successful upload; onDestroy reads it to choose between deleting and
         * saving the draft.
         */
        private boolean submitted = false;

        @Override
        protected int getLayoutId() {
            return R.layout.fragment_questionreply_detail;
        }

        @Override
        protected void initViews(ViewGroup container, Bundle savedInstanceState) {
            contentEdit = (EditText) rootView.findViewById(R.id.replydetail_content);
            photoPanel = (PhotoSelectPanelView) rootView.findViewById(R.id.replydetail_photoselect);
            // The grid limit is fixed at 3, and maxPhotoCount is recalculated as 3 minus the
            // network images after a removal or a new pick.
            photoPanel.setGridMaxPhoto(3);
            photoPanel.setPhotoPanelListener(new PhotoSelectPanelView.PhotoPanelListener() {
                @Override
                public void onPreDrawOver() {
                    // 首先检查是否有草稿，有则读草稿
                    Draft draft = DraftCache.get(questionId);
                    // Draft paths are appended to photoEntries as local-file entries and the whole
                    // list is pushed to the panel; with no draft, nothing on screen changes.
                    if (draft != null) {
                        contentEdit.setText(draft.content);
                        for (String draftPath : Draft.getImagePaths(draft)) {
                            PhotoEntry draftPhotoEntry = new PhotoEntry(PhotoSourceType.LocalFileImage);
                            draftPhotoEntry.localFilePath = draftPath;
                            photoEntries.add(draftPhotoEntry);
                        }
                        photoPanel.setDataSource(photoEntries);
                    }
                }

                @Override
                public void onPhotoAddClick() {
                    // Sends maxPhotoCount and the current local paths so the chooser can preselect
                    // them; the result returns through the activity with request code 103.
                    Intent intent = BundleFactory.createImageSelectIntent(true, maxPhotoCount,
                            photoPanel.getLocalFilePathList());
                    intent.setClass(getActivity(), ActivityAction.Action_ChoiceImageActivity.getActivityClass());
                    ActivityNavigator.startActivityForResultWithTransition(getActivity(), intent, 103);
                }

                @Override
                public void onPhotoRemoved(final PhotoEntry entry) {
                    // 删除网络图片
                    if (entry.photoSourceType == PhotoSourceType.NetworkImage) {
                        // Network photos are deleted on the server first, and only Album extras
                        // are handled; the entry stays in the list unless the deletion succeeds.
                        if (entry.extraValue instanceof UserInfoModel.Album) {
                            PhotoEntryFactory.deleteAlbum((UserInfoModel.Album) entry.extraValue,
                                    new AlbumDeleteListener() {
                                        // Kept so the later callbacks can close the dialog opened
                                        // in onDeleteStart.
                                        private Dialog loadingDialog;

                                        @Override
                                        public void onDeleteStart() {
                                            loadingDialog = DialogUtils.showLoadingDialog(getActivity(), "删除中,请稍等...",
                                                    false, false);
                                        }

                                        @Override
                                        public void onDeleteSucceeded() {
                                            dismissDialog();
                                            // Removal and the new limit happen only after the
                                            // server confirms; for example, with two network
                                            // images left the chooser then allows 1.
                                            photoEntries.remove(entry);
                                            photoPanel.setDataSource(photoEntries);
                                            // 可选图片数量
                                            maxPhotoCount = 3 - photoPanel.getNetworkImageSize();
                                        }

                                        @Override
                                        public void onDeleteFailed() {
                                            dismissDialog();
                                        }

                                        private void dismissDialog() {
                                            // Skips the dismiss when the activity is gone or
                                            // onDeleteStart never set the dialog.
                                            if (isActivityAlive() && loadingDialog != null)
                                                loadingDialog.dismiss();
                                        }
                                    });
                        }
                    } else {
                        // 删除本地图片
                        photoEntries.remove(entry);
                        // Local files need no server call, so the entry is dropped at once and the
                        // panel is redrawn from photoEntries.
                        photoPanel.setDataSource(photoEntries);
                        // 可选图片数量
                        maxPhotoCount = 3 - photoPanel.getNetworkImageSize();
                    }
                }

                @Override
                public void onPhotoItemClick(int currentIndex) {
                    // The gallery gets the full photoEntries list, network and local, opened at
                    // the tapped index.
                    Bundle bundle = BundleFactory.galleryBundle(photoEntries, currentIndex, true);
                    ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_ImageGalleryActivity, bundle);
                }
            });
        }

        @Override
        protected void handleIntent(Intent intent) {
            // The question arrives serialized under "question.qmodel"; its id is cached for the
            // draft restore and the save in onDestroy.
            question = (QuestionDetailModel.QModel) intent.getSerializableExtra("question.qmodel");
            questionId = question.id;
        }

        private String getContent() {
            return contentEdit.getText().toString();
        }

        /**
         * Rejects empty text with a toast. Otherwise it builds the comment JSON, attaches only the
         * panel's local file paths and starts the upload, whose callback then sets submitted.
         */
        public void submit() {
            // 1:内容
            String content = getContent();
            if (StringUtils.isEmpty(content)) {
                ToastUtil.show("内容不能为空");
                return;
            }
            // 2:图片地址
            try {
                JSONObject action = RequestBuilder.questionCommentParams(question.id, getContent());// json
                Map<String, File> fileMap = new LinkedHashMap<String, File>();
                ArrayList<String> localFilePaths = photoPanel.getLocalFilePathList();
                for (int i = 0; i < localFilePaths.size(); i++) {
                    String path = localFilePaths.get(i);
                    // Keys are numbered from 1 in panel order, so three paths give up1, up2 and
                    // up3; LinkedHashMap keeps that order for the upload.
                    fileMap.put("up" + (i + 1), new File(path));
                }
                UploadRequest.upload(ApiAction.QuestionDetailReply, action, fileMap, submitCallback);
            } catch (Exception e) {
                // Any exception from building the request or starting the upload is only printed,
                // and the user gets no message.
                e.printStackTrace();
            }
        }

        /**
         * One listener instance serves every submit; loadingDialog holds the dialog from the
         * latest onStart.
         */
        private AbstractResponseListener submitCallback = new AbstractResponseListener() {
            private Dialog loadingDialog;

            @Override
            public void onSuccess(JSONObject result) {
                // 已提交
                submitted = true;
                dismissLoading();
                // Finishing leads to onDestroy, which removes the draft because submitted is
                // already true at this point.
                finishActivity();
            }

            @Override
            public void onFailure(String message, JSONObject errorInfo, FailureType apiError) {
                // 未提交
                submitted = false;
                dismissLoading();
                ToastUtil.show(message);
            }

            @Override
            public void onStart() {
                loadingDialog = DialogUtils.showLoadingDialog(getActivity(), "回复提交中,请稍候...");
            }

            private void dismissLoading() {
                if (isActivityAlive() && loadingDialog != null) loadingDialog.dismiss();
            }
        };

        @Override
        public void onDestroy() {
            // Every exit other than a successful submit, such as back or an upload failure, saves
            // the current text and local paths as the draft for the next visit.
            if (submitted) DraftCache.remove(questionId);
            else DraftCache.put(new Draft(questionId, getContent(), photoPanel.getLocalFilePathList()));
            super.onDestroy();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // 103 is the request code that onPhotoAddClick uses.
            if (requestCode == 103) {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        ArrayList<String> localFilePathList = bundle
                                .getStringArrayList("activity.result.extra.arraylist");
                        // A missing or empty selection leaves the photos as they were.
                        if (localFilePathList != null && !localFilePathList.isEmpty()) {
                            // The chooser returns the whole local selection, so all local entries
                            // are replaced and network entries stay; for example, [network, a, b]
                            // with result [c] becomes [network, c].
                            ArrayList<PhotoEntry> needToRemove = new ArrayList<PhotoEntry>();
                            for (PhotoEntry photoEntry : photoEntries) {
                                if (photoEntry.photoSourceType == PhotoSourceType.LocalFileImage)
                                    needToRemove.add(photoEntry);
                            }
                            photoEntries.removeAll(needToRemove);
                            for (String filePath : localFilePathList) {
                                PhotoEntry photoEntry = new PhotoEntry(PhotoSourceType.LocalFileImage);
                                photoEntry.localFilePath = filePath;
                                photoEntries.add(photoEntry);
                            }
                            photoPanel.setDataSource(photoEntries);
                            // With one network image this leaves 2 picks for the next chooser
                            // launch.
                            maxPhotoCount = 3 - photoPanel.getNetworkImageSize();
                        }
                    }
                }
            }
        }
    }
}
