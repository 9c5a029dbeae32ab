/*
 * Builds a screen for composing a post with text, an optional location flag and up to six photos,
 * then publishes it in two stages. The fragment shows the current location from LocationManager
 * and keeps a photo grid whose paths come back from an image picker. The activity forwards picker
 * results to the fragment. The action bar's publish button calls submit, which requires text and
 * at least one photo, then posts the text. On success it queues each photo for upload under the id
 * the server returned, broadcasts a list refresh and closes the screen. localImagePaths is shared
 * by the panel listener, the picker result and the upload step.
 */
package com.altanex.altanex.controlls.tabsquare;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.altanex.altanex.BaseFragment;
import com.altanex.altanex.R;
import com.altanex.altanex.gallery.PhotoEntryFactory;
import com.altanex.altanex.storage.ImageUploadCacheModel;
import com.altanex.altanex.broadcasts.LocalBroadcasts;
import com.altanex.altanex.controlls.BaseActionBarActivity;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.manager.LocationInfo;
import com.altanex.altanex.manager.LocationManager;
import com.altanex.altanex.manager.UploadManager;
import com.altanex.altanex.view.PhotoSelectPanelView;
import com.altanex.altanex.view.dialog.DialogUtils;

import java.util.ArrayList;

import org.json.JSONObject;
import com.altanex.altanex.storage.UploadState;

public class SaiAddActivity extends BaseActionBarActivity {

    public static class SaiYiSaiAddFragment extends BaseFragment {

        private EditText contentEdit;
        private TextView locationText;
        private TextView locationButton;
        private CheckBox useLocationCheck;
        private PhotoSelectPanelView photoPanel;
        private ArrayList<String> localImagePaths;

        @Override
        protected int getLayoutId() {
            return R.layout.fragment_saiyisai_add;
        }

        @Override
        protected void initViews(ViewGroup contentView, Bundle savedInstanceState) {
            contentEdit = (EditText) rootView.findViewById(R.id.saiyisai_textcontents);
            locationText = (TextView) rootView.findViewById(R.id.saiyisai_location);
            locationButton = (TextView) rootView.findViewById(R.id.saiyisai_get_location);
            useLocationCheck = (CheckBox) rootView.findViewById(R.id.saiyisai_use_location);
            locationButton.setOnClickListener(this);

            photoPanel = (PhotoSelectPanelView) rootView.findViewById(R.id.saiyisai_images);
            // Six photos in three columns fills at most two rows; the picker at onPhotoAddClick is
            // launched with the same limit of 6.
            photoPanel.setGridMaxPhoto(6);
            photoPanel.setGridColumn(3);
            LocationInfo location = LocationManager.getInstance().getCity();
            // Parts are joined with spaces, so empty parts leave only spaces, which the check
            // below treats as no location.
            locationText.setText(location.province + " " + location.city + " " + location.district);
            // Starts from the panel's own list and is later replaced by picker results or edited
            // on removal.
            localImagePaths = photoPanel.getLocalFilePathList();
            photoPanel.setPhotoPanelListener(new PhotoSelectPanelView.PhotoPanelListenerImpl() {
                @Override
                public void onPhotoAddClick() {
                    // Re-read before launching so the picker receives the current selection.
                    localImagePaths = photoPanel.getLocalFilePathList();
                    Intent it = BundleFactory.createImageSelectIntent(true, 6, localImagePaths);
                    it.setClass(getActivity(), ActivityAction.Action_ChoiceImageActivity.getActivityClass());
                    // Uses request code 103, but onActivityResult checks neither the request code
                    // nor the result code, only whether the extras hold a path list.
                    ActivityNavigator.startActivityForResultWithTransition(getActivity(), it, 103);
                }

                @Override
                public void onPhotoRemoved(
                        com.altanex.altanex.view.PhotoSelectPanelView.PhotoEntry photo) {
                    // Removes the path from the shared list and pushes the list back so the grid
                    // redraws without that photo.
                    localImagePaths.remove(photo.localFilePath);
                    photoPanel.setLocalFilePaths(localImagePaths);
                }

                @Override
                public void onPhotoItemClick(int pos) {
                    // Opens the gallery at the tapped position over the panel's current paths.
                    Bundle bundle = BundleFactory.galleryBundle(PhotoEntryFactory.fromLocalPaths(photoPanel
                        .getLocalFilePathList()), pos, false);
                    ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_ImageGalleryActivity,
                        bundle);
                }
            });
            // Trimming and removing every space means a location like "  " counts as empty; any
            // real text hides the get-location button.
            if (!StringUtils.isEmpty(locationText.getText().toString().trim()
                .replace(" ", ""))) {
                locationButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // The button stays visible only when no location was found; tapping it replaces the
            // text with a hint to change the device's location settings and requests nothing.
            if (v == locationButton
                    && StringUtils.isEmpty(locationText.getText().toString().trim()
                        .replace(" ", ""))) {
                locationText.setText("请在设置/安全和位置/定位服务里面更改配置");
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (data != null) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    ArrayList<String> imgs = extras
                        .getStringArrayList("activity.result.extra.arraylist");
                    // A missing or empty result keeps the earlier selection, so backing out of the
                    // picker does not clear chosen photos.
                    if (imgs != null && !imgs.isEmpty()) {
                        localImagePaths = imgs;
                        photoPanel.setLocalFilePaths(localImagePaths);
                    }
                }
            }
        }

        private void uploadText(String contents) {
            try {
                // Any exception while building or sending the request is only printed, and no
                // message reaches the user.
                JSONObject paramsJson = RequestBuilder.withContentEntrance(contents, "xxxx", useLocationCheck.isChecked());
                JsonRequest.post(ApiAction.UploadSaiYiSaiText, paramsJson, new SimpleResponseListener() {
                    // Held by the listener so both onSuccess and onFailure can close the dialog
                    // opened in onStart.
                    private Dialog loadingDialog;

                    @Override
                    public void onStart() {
                        loadingDialog = DialogUtils.showLoadingDialog(getActivity(),"提交中,请耐心等候...",true,false);
                    }

                    @Override
                    public void onSuccess(JSONObject paramsJson) {
                        dismissDialog();
                        // The server's id for the new post becomes the group id of every queued
                        // image, so images are sent only after the text exists.
                        String sayId = JsonUtils.getString("id", paramsJson);
                        uploadImages(sayId);
                        
                        // Broadcasts and closes right after queueing the images, before any of
                        // them finish uploading; UploadManager carries on with them.
                        LocalBroadcasts.send("action.refresh.pai9.list");
                        finishActivity();
                    }

                    @Override
                    public void onFailure(String failureInfo, JSONObject jsonObj,
                            FailureType serverError) {
                        dismissDialog();
                        ToastUtil.show(failureInfo);
                    }
                    
                    private void dismissDialog(){
                        // Dismisses only while the activity is alive, since the response can
                        // arrive after the screen is gone.
                        if (isActivityAlive()) {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        private void uploadImages(String sayId) {
            ArrayList<ImageUploadCacheModel> infos = new ArrayList<ImageUploadCacheModel>();
            // Image numbers start at 1 in selection order, so three paths become numbers 1, 2 and
            // 3, all marked not uploaded under the same group id.
            for (int i = 0; i < localImagePaths.size(); i++) {
                ImageUploadCacheModel info = new ImageUploadCacheModel();
                info.uploadState = UploadState.UnUpload.value;
                info.imgPath = localImagePaths.get(i);
                info.groupId = sayId;
                info.imageNumber = 1 + i;
                infos.add(info);
            }
            UploadManager.getInstance().addAndUpload(infos);
        }

        public void submit() {
            String contents = contentEdit.getText().toString();
            // Checks run in order, text first and then photos, and each failure shows a toast and
            // stops before any request.
            if(StringUtils.isEmpty(contents)){
                ToastUtil.show("内容不能为空哦");
                return;
            }
            if(localImagePaths.isEmpty()){
                ToastUtil.show("要晒图哦");
                return;
            }
            uploadText(contents);
        }
    }

    /**
     * Created with the activity; the action bar and the result forwarding both call into this
     * single instance.
     */
    private SaiYiSaiAddFragment addFragment = new SaiYiSaiAddFragment();

    @Override
    protected void initViews() {
        super.initViews();
        setActionBarTitle("晒一晒");
        setContentFragment(addFragment);
    }

    @Override
    protected int getRightMenuText() {
        return R.string.actionbar_right_publish;
    }

    @Override
    public void onRightMenuClick(TextView menuView) {
        // Publishing is driven from the action bar; the fragment has no submit control of its own.
        addFragment.submit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed straight to the fragment's public onActivityResult rather than
        // through the activity's superclass.
        addFragment.onActivityResult(requestCode, resultCode, data);
    }

}
