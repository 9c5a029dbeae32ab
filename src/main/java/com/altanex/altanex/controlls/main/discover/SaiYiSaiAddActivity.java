/*
 * Composes a photo post with text, up to six photos in a three-column panel, and an optional
 * use-location flag. The action bar's publish button calls submit, which requires non-empty text
 * and at least one photo, then posts the text with the checkbox state. Photo-picker results come
 * through the activity and replace the fragment's path list. addImagesToUpload turns those paths
 * into upload cache models under a given group id and hands them to the upload manager.
 */
package com.altanex.altanex.controlls.main.discover;

import android.content.Intent;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.controlls.BaseActionBarActivity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import com.altanex.altanex.BaseFragment;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.manager.LocationInfo;
import com.altanex.altanex.manager.LocationManager;
import com.altanex.altanex.manager.UploadManager;
import com.altanex.altanex.storage.ImageUploadCacheModel;
import com.altanex.altanex.storage.UploadState;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.view.PhotoSelectPanelView;
import java.util.ArrayList;
import org.json.JSONObject;

public class SaiYiSaiAddActivity extends BaseActionBarActivity {
    /**
     * Created at field initialization so onActivityResult and onRightMenuClick reach the same
     * instance that initViews adds to the container.
     */
    private SaiYiSaiAddActivity.SaiYiSaiAddFragment fragment = new SaiYiSaiAddActivity.SaiYiSaiAddFragment();

    @Override
    protected void initViews() {
        super.initViews();

        setActionBarTitle("晒一晒");
        addFragmentToContainer(fragment);
    }

    @Override
    protected int getRightMenuText() {
        return R.string.actionbar_right_publish;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is passed straight to the fragment.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRightMenuClick(TextView pRightMenuView) {

        fragment.submit();
    }

public static class SaiYiSaiAddFragment extends BaseFragment {
    private EditText contentEdit;
    private TextView locationView, getLocationView;
    private CheckBox useLocationCheck;

    PhotoSelectPanelView photoPanel;
    /**
     * Taken from the photo panel in initViews and replaced when a picker result arrives. submit
     * and addImagesToUpload both read it, so it must be set before either is called.
     */
    ArrayList<String> localFilePaths;

    private void submitText(String text) {
        try {
            // The second argument is a fixed string and the third is the use-location checkbox
            // state. Any exception is printed and not rethrown, so submit returns normally.
            JSONObject request = RequestBuilder.withContentEntrance(text, "xxxx", useLocationCheck.isChecked());
            JsonRequest.post(ApiAction.UploadSaiYiSaiText, request, new SaiYiSaiAddSubmitHandler(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*
     * 将本地图片路径交给上传管理器上传
     */
    final void addImagesToUpload(String pGroupId) {
        // Each selected path becomes one model in the UnUpload state, all sharing the group id.
        // imageNumber is 1-based: paths [a, b, c] get numbers 1, 2 and 3.
        ArrayList<ImageUploadCacheModel> modelList = new ArrayList<ImageUploadCacheModel>();
        for (int i = 0; i < localFilePaths.size(); i++) {
            ImageUploadCacheModel model = new ImageUploadCacheModel();
            model.uploadState = UploadState.UnUpload.value;
            model.imgPath = localFilePaths.get(i);
            model.groupId = pGroupId;
            model.imageNumber = i + 1;
            modelList.add(model);
        }
        // The whole batch goes to the upload manager singleton in one call.
        UploadManager.getInstance().addAndUpload(modelList);
    }

    public void submit() {
        String str = contentEdit.getText().toString();
        if (StringUtils.isEmpty(str)) {
            ToastUtil.show("内容不能为空哦");
            return;
        }
        // Checked after the text, so a post with neither text nor photos shows only the text
        // warning.
        if (localFilePaths.isEmpty()) {
            ToastUtil.show("要晒图哦");
            return;
        }

        submitText(str);
    }

    @Override
    protected void initViews(ViewGroup pRootView, Bundle pSavedInstanceState) {
        contentEdit = (EditText) rootView.findViewById(R.id.saiyisai_textcontents);
        locationView = (TextView) rootView.findViewById(R.id.saiyisai_location);
        getLocationView = (TextView) rootView.findViewById(R.id.saiyisai_get_location);
        useLocationCheck = (CheckBox) rootView.findViewById(R.id.saiyisai_use_location);
        getLocationView.setOnClickListener(this);

        photoPanel = (PhotoSelectPanelView) rootView.findViewById(R.id.saiyisai_images);
        photoPanel.setGridMaxPhoto(6);
        photoPanel.setGridColumn(3);

        LocationInfo info = LocationManager.getInstance().getCity();
        // The location text joins province, city and district with single spaces.
        locationView.setText(info.province + " " + info.city + " " + info.district);
        localFilePaths = photoPanel.getLocalFilePathList();

        photoPanel.setPhotoPanelListener(new SaiYiSaiAddPhotoListener(this));

        // Removing spaces makes the check ignore the separators: if all three parts are empty, the
        // text "  " becomes "" and the get-location view stays visible.
        if (!StringUtils.isEmpty(locationView.getText().toString().trim().replace(" ", ""))) {
            getLocationView.setVisibility(View.GONE);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_saiyisai_add;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (data != null) {
            Bundle extras = data.getExtras();
            if (extras!=null) {             
                // The picker's path list is read from this extras key.
                ArrayList<String> _list = extras.getStringArrayList("activity.result.extra.arraylist");

                // A null or empty list is ignored, so the previous selection and panel contents
                // stay.
                if (_list != null && !_list.isEmpty()) {
                    this.localFilePaths = _list;
                    photoPanel.setLocalFilePaths(localFilePaths);
                }
            }
        }
    }

    @Override
    public void onClick(View pView) {
        if (pView == getLocationView) {
            // The blank check is the same as in initViews: the hint text replaces only a location
            // that has no real content.
            if (StringUtils.isEmpty(locationView.getText().toString().trim().replace(" ", ""))) {
                locationView.setText("请在设置/安全和位置/定位服务里面更改配置");
            }
        }
    }

}
}
