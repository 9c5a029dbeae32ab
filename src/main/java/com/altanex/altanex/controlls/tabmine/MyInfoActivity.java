/*
 * Hosts a fragment that edits the signed-in user's profile: avatar, nickname, sex, intro, address
 * and a photo album capped at 6 entries. The action bar's right button calls submit, which runs
 * saveProfile. saveProfile sends changed fields and any cropped avatar, then always ends in
 * uploadAlbum, which uploads locally picked photos and finally calls handleBack. Picker, camera
 * and crop screens are started with getActivity(), so their results reach the activity, which
 * forwards every one to the fragment. photoEntries and maxPhotos are shared state, updated by the
 * panel callbacks, onActivityResult and the broadcast receiver.
 */
package com.altanex.altanex.controlls.tabmine;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altanex.altanex.BaseFragment;
import com.altanex.altanex.Pai9Application;
import com.altanex.altanex.R;
import com.altanex.altanex.controlls.BaseActionBarActivity;
import com.altanex.altanex.controlls.common.AddressEditsActivity;
import com.altanex.altanex.controlls.main.mine.RegisterMode;
import com.altanex.altanex.gallery.AbstractUserInfoListener;
import com.altanex.altanex.gallery.AlbumDeleteListener;
import com.altanex.altanex.gallery.PhotoEntryFactory;
import com.altanex.altanex.gallery.UserInfoLoader;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.models.user.UserInfoModel.Album;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.AbstractResponseListener;
import com.altanex.altanex.http.UploadRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.util.FileUtil;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.StorageUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.util.PathUtil;
import com.altanex.altanex.view.MenuListView;
import com.altanex.altanex.view.MenuListView.MenuViewClickCallback;
import com.altanex.altanex.view.PhotoSelectPanelView;
import com.altanex.altanex.view.PhotoSelectPanelView.PhotoEntry;
import com.altanex.altanex.view.dialog.DialogUtils;
import com.altanex.altanex.view.dialog.PopupWindowUtils;
import com.altanex.altanex.view.pay.PayAddressView;
import com.soundcloud.android.crop.Crop;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Thin host that routes action-bar, back and activity-result events to one MyInfoFragment
 * instance.
 */
public class MyInfoActivity extends BaseActionBarActivity {

    /**
     * Created as a field so the instance added to the container is the same one that receives
     * submit, back and result calls.
     */
    private MyInfoFragment fragment = new MyInfoFragment();

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("\u4fee\u6539\u4e2a\u4eba\u8d44\u6599");
        addFragmentToContainer(fragment);
    }

    @Override
    protected int getRightMenuText() {
        return R.string.actionbar_right_over;
    }

    @Override
    public void onRightMenuClick(TextView v) {
        // The right action-bar button is the only place that starts the save-and-upload chain.
        fragment.submit();
    }

    @Override
    public void exitActivity() {
        // Back is delegated so the fragment can pick between a normal back and restarting the main
        // screen after registration.
        fragment.handleBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are handed straight to the fragment without calling super, so every request code
        // (101, 102, 103 and the crop code) is decoded in MyInfoFragment.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    public static class MyInfoFragment extends BaseFragment {

        private CircleImageView iconView;
        private TextView sexView;
        private TextView iconEditLabel;
        private EditText nicknameEdit;
        private EditText introEdit;
        private PhotoSelectPanelView photoPanel;
        private PayAddressView addressView;
        /**
         * Read from the intent; if the extra is absent this is null and handleBack takes its
         * default branch.
         */
        private RegisterMode entryType;

        /**
         * Filled just before the camera is launched with request 101, and read back when that
         * result arrives, since the camera reports no path itself.
         */
        private String cameraFilePath;
        /**
         * Holds both server album photos (NetworkImage, with the Album in extraValue) and picked
         * local files (LocalFileImage); it is the panel's data source.
         */
        private ArrayList<PhotoEntry> photoEntries = new ArrayList<PhotoEntry>();
        /**
         * Slots left for new picks, passed to the image picker: 6 minus the number of network
         * images. For example, 2 album photos leave 4.
         */
        private int maxPhotos = 6;

        @Override
        protected void handleIntent(Intent intent) {
            // The entry mode decides how handleBack leaves the screen.
            entryType = (RegisterMode) intent.getSerializableExtra("myinfo.inner.type");
        }

        @Override
        protected int getLayoutId() {
            return R.layout.fragment_mine_myinfo;
        }

        @Override
        protected void initViews(ViewGroup container, Bundle savedInstanceState) {
            iconView = (CircleImageView) rootView.findViewById(R.id.myinfo_icon);
            iconEditLabel = (TextView) rootView.findViewById(R.id.myinfo_fixicon);
            nicknameEdit = (EditText) rootView.findViewById(R.id.myinfo_fixnick);
            sexView = (TextView) rootView.findViewById(R.id.myinfo_fixsex);
            introEdit = (EditText) rootView.findViewById(R.id.myinfo_fixintro);
            addressView = (PayAddressView) rootView.findViewById(R.id.addressview);
            photoPanel = (PhotoSelectPanelView) rootView.findViewById(R.id.myinfo_panelview);

            // Grid and slot count share the cap of 6; with 6 album photos already saved, maxPhotos
            // becomes 0.
            photoPanel.setGridMaxPhoto(6);
            maxPhotos = 6 - UserManager.getInstance().getUserInfo().album.size();
            LogUtil.log("count=" + maxPhotos + ",albumSize=" + UserManager.getInstance().getUserInfo().album.size());
            photoPanel.setPhotoPanelListener(new PhotoSelectPanelView.PhotoPanelListener() {

                @Override
                public void onPhotoAddClick() {
                    //照片选择页面
                    Intent intent = BundleFactory.createImageSelectIntent(true, maxPhotos, photoPanel.getLocalFilePathList());
                    intent.setClass(getActivity(), ActivityAction.Action_ChoiceImageActivity.getActivityClass());
                    // Request code 103 is handled in onActivityResult, which swaps out all local
                    // entries for the returned list.
                    ActivityNavigator.startActivityForResultWithTransition(getActivity(), intent, 103);
                }

                @Override
                public void onPhotoItemClick(int position) {
                    // 进入 查看大图页面
                    Bundle bundle = BundleFactory.galleryBundle(photoEntries, position, true);
                    // The gallery receives the whole list plus the tapped index, so the index must
                    // match photoEntries order.
                    ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_ImageGalleryActivity, bundle);
                }

                @Override
                public void onPhotoRemoved(final PhotoEntry entry) {
                    // Network photos must be deleted on the server before they leave the list;
                    // local picks are removed at once.
                    if (entry.photoSourceType == PhotoEntry.PhotoSourceType.NetworkImage) {
                        // A network entry without an Album in extraValue is left in place, since
                        // there is nothing to delete.
                        if (entry.extraValue instanceof Album) {
                            PhotoEntryFactory.deleteAlbum((Album) entry.extraValue, new AlbumDeleteListener() {
                                private Dialog dialog;

                                @Override
                                public void onDeleteStart() {
                                    dialog = DialogUtils.showLoadingDialog(getActivity(), "\u5220\u9664\u4e2d,\u8bf7\u7a0d\u7b49...", false, false);
                                }

                                @Override
                                public void onDeleteFailed() {
                                    dismissDialog();
                                }

                                @Override
                                public void onDeleteSucceeded() {
                                    dismissDialog();
                                    // Removal happens only after server success, so a failed
                                    // delete leaves the photo visible.
                                    photoEntries.remove(entry);
                                    photoPanel.setDataSource(photoEntries);
                                    // Freed slot is recomputed from the panel's network count;
                                    // local picks do not lower maxPhotos because the picker always
                                    // returns a full replacement list.
                                    maxPhotos = 6 - photoPanel.getNetworkImageSize();
                                }

                                private void dismissDialog() {
                                    // The callback can arrive after the screen is gone, so the
                                    // dialog is dismissed only while the activity is alive.
                                    if (isActivityAlive() && dialog != null) {
                                        dialog.dismiss();
                                    }
                                }
                            });
                        }
                    } else {
                        photoEntries.remove(entry);
                        photoPanel.setDataSource(photoEntries);
                        maxPhotos = 6 - photoPanel.getNetworkImageSize();
                    }
                }

                @Override
                public void onPreDrawOver() {
                    // Builds one NetworkImage entry per saved album item and keeps the Album in
                    // extraValue so onPhotoRemoved can delete it on the server.
                    for (Album album : UserManager.getInstance().getUserInfo().album) {
                        PhotoEntry entry = new PhotoEntry(PhotoEntry.PhotoSourceType.NetworkImage);
                        entry.networkImageUrl = album.url;
                        entry.extraValue = album;
                        photoEntries.add(entry);
                    }
                    photoPanel.setDataSource(photoEntries);
                }
            });

            // onClick acts only on iconEditLabel and sexView; clicks on the two edit fields fall
            // through with no effect.
            iconEditLabel.setOnClickListener(this);
            nicknameEdit.setOnClickListener(this);
            sexView.setOnClickListener(this);
            introEdit.setOnClickListener(this);


            // Fields start from the cached user info; only the address is refreshed when the
            // loader returns.
            UserInfoModel userinfo = UserManager.getInstance().getUserInfo();
            ImageLoader.displayImage(userinfo.headPic, iconView, R.drawable.png_common_usericon);
            nicknameEdit.setText(userinfo.nickname);
            sexView.setText(userinfo.sex);
            introEdit.setText(userinfo.intro);

            addressView.bindDataToView(userinfo);

            // 收到用户信息后更新地址栏位
            UserInfoLoader.loadUserInfo(new AbstractUserInfoListener() {
                @Override
                public void onUserInfoLoaded(UserInfoModel userinfo) {
                    super.onUserInfoLoaded(userinfo);
                    addressView.bindDataToView(userinfo);
                }
            });
        }

        @Override
        protected void handleBack() {
            // After registration there may be no main screen underneath; if none is running it is
            // started first, so leaving does not close the app.
            if (entryType == RegisterMode.ByRegister) {
                boolean isApplicationActivityRunning = Pai9Application.getInstance().isApplicationActivityRunning();
                LogUtil.log("applicationActivityRunning=" + isApplicationActivityRunning);
                if (isApplicationActivityRunning) {
                    super.handleBack();
                } else {
                    ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_ApplicationActivity);
                    finishActivity(false);
                }
            } else {
                super.handleBack();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {

            // Picker result: keeps network entries and replaces every local entry with the
            // returned paths.
            if (requestCode == 103) {
                if (data == null) {
                    return;
                }
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    List<String> returnedList = bundle.getStringArrayList("activity.result.extra.arraylist");
                    // A missing or empty list returns early, so earlier local picks stay as they
                    // were.
                    if (returnedList == null || returnedList.isEmpty()) {
                        return;
                    }
                    //去除本地文件，net 文件不变
                    ArrayList<PhotoEntry> removeTempList = new ArrayList<PhotoEntry>();
                    for (PhotoEntry entry : photoEntries) {
                        if (entry.photoSourceType == PhotoEntry.PhotoSourceType.LocalFileImage) {
                            removeTempList.add(entry);
                        }
                    }
                    //remove all localfilepath
                    photoEntries.removeAll(removeTempList);
                    // New local entries are appended after the network ones. For example, 2
                    // network photos and 3 returned paths give a list of 5 with the local ones at
                    // indexes 2 to 4.
                    for (String filepath : returnedList) {
                        PhotoEntry entry = new PhotoEntry(PhotoEntry.PhotoSourceType.LocalFileImage);
                        entry.localFilePath = filepath;
                        photoEntries.add(entry);
                    }
                    photoPanel.setDataSource(photoEntries);
                    maxPhotos = 6 - photoPanel.getNetworkImageSize();
                }
                return;
            }

            //换头像取图片
            if (requestCode == 101 || requestCode == 102) {

                String filePath = "";
                if (requestCode == 101) {
                    // The camera writes to cameraFilePath, so only RESULT_OK counts; the gallery
                    // pick (102) instead needs a data Uri.
                    if (resultCode != Activity.RESULT_OK) {
                        return;
                    }
                    filePath = cameraFilePath;
                } else if (requestCode == 102) {
                    if (data == null) {
                        return;
                    }
                    Uri chooseImageUri = data.getData();
                    filePath = PathUtil.getPathFromUri(chooseImageUri, getActivity());
                }
                // An empty path from either source shows a toast instead of opening the cropper.
                if (StringUtils.isEmpty(filePath)) {
                    ToastUtil.show("\u5730\u5740\u4e0d\u5b58\u5728");
                } else {
                    LogUtil.log("filePath=" + filePath);
                    cropIcon(filePath);
                }
                return;
            }

            // Crop result: the cropped file's Uri comes back under the "output" extra and becomes
            // the new avatar preview.
            if (requestCode == Crop.REQUEST_CROP) {
                if (data == null || data.getExtras() == null) {
                    return;
                }
                Uri cropUri = (Uri) data.getExtras().getParcelable("output");
                LogUtil.log("cropUri=" + cropUri);
                if (cropUri == null) {
                    return;
                }
                String cropFilePath = PathUtil.getPathFromUri(cropUri, getActivity());
                setIconPath(cropFilePath);
            }
        }

        private void cropIcon(String iconFilePath) {
            Uri source = Uri.fromFile(new File(iconFilePath));
            // Each crop writes to the same fixed file in the app directory, overwriting the
            // previous crop.
            Uri destination = Uri.fromFile(new File(StorageUtil.getAppDir() + File.separator + "avator_icon.ico"));
            // Forces a square crop and starts it from the activity, so the result returns through
            // MyInfoActivity.onActivityResult.
            Crop.of(source, destination).asSquare().start(getActivity());
        }

        @Override
        public void onClick(View v) {
            if (v == iconEditLabel) {
                showAvatarMenu();
            } else if (v == sexView) {
                showGenderMenu();
            }
        }

        /**
         * Shows three options; the first two set sexView's text, and the third or a cancel leaves
         * it unchanged.
         */
        private void showGenderMenu() {
            final ArrayList<String> options = new ArrayList<String>();
            options.add("\u7537");
            options.add("\u5973");
            options.add("\u53d6\u6d88");

            MenuListView menuListView = new MenuListView(getActivity());
            menuListView.setMenuList(options);
            final PopupWindow popupWindow = PopupWindowUtils.configPopupWindow(menuListView);
            popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
            menuListView.setMenuViewClickCallback(new MenuViewClickCallback() {
                @Override
                public void onItemClick(int position) {
                    popupWindow.dismiss();
                    if (position == 0) {
                        sexView.setText(options.get(0));
                    } else if (position == 1) {
                        sexView.setText(options.get(1));
                    }
                }

                @Override
                public void onCancel() {
                    popupWindow.dismiss();
                }
            });
        }

        /**
         * Compares each edited field with the cached user info; when nothing changed and no new
         * avatar is set, it skips the profile request and goes straight to the album upload.
         */
        private void saveProfile() {
            try {
                //检测数据和保存以前的是否一样，一样则不上传服务器
                UserInfoModel temp = UserManager.getInstance().getUserInfo();
                String currentNickname = nicknameEdit.getText().toString();
                String currentSex = sexView.getText().toString();
                String currentIntro = introEdit.getText().toString();
                String currentMobile = addressView.getExtraPhone();
                String currentName = addressView.getExtraName();
                String currentProvice = addressView.getExtraProvice();
                String currentCity = addressView.getExtraCity();
                String currentDis = addressView.getExtraDis();
                String extraDetail = addressView.getExtraDetail();

                LinkedHashMap<String, File> map = new LinkedHashMap<String, File>();
                // The tag is set only by setIconPath after a crop, so a non-empty tag means a new
                // avatar to upload under the part name "upfile".
                if (iconView.getTag() != null) {
                    String iconFilePath = String.valueOf(iconView.getTag());
                    if (!StringUtils.isEmpty(iconFilePath)) {
                        map.put("upfile", new File(iconFilePath));
                    }
                }
                // A new avatar alone makes map non-empty, which is enough to send the profile
                // request even when every text field matches.
                if (temp.nickname.equals(currentNickname) && temp.sex.equals(currentSex) && temp.intro.equals(currentIntro)
                        && temp.addr_p.equals(currentProvice)
                        && temp.addr_c.equals(currentCity) && temp.addr_d.equals(currentDis) && temp.address.equals(extraDetail)
                        && temp.mp.equals(currentMobile) && temp.name.equals(currentName) && map.isEmpty()) {
                    uploadAlbum();
                } else {
                    // Text fields and address parts go in the JSON params, while the avatar file
                    // goes in the multipart map.
                    JSONObject params = RequestBuilder.withProfileAddress(currentNickname, currentSex, currentIntro, currentMobile, currentName, currentProvice,
                            currentCity, currentDis, extraDetail);

                    UploadRequest.upload(ApiAction.MyInfoChange, params, map, new AbstractResponseListener() {
                        private Dialog dialog;

                        @Override
                        public void onStart() {
                            dialog = DialogUtils.showLoadingDialog(getActivity(), "\u8d44\u6599\u4fee\u6539\u4e2d,\u8bf7\u8010\u5fc3\u7b49\u5019...", true, false);
                        }

                        @Override
                        public void onProgress(long bytesWritten, long totalSize) {
                            LogUtil.log("onProgress MyInfoChange bytesWritten=" + bytesWritten + ",totalSize=" + totalSize);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            dismissDialog();
                            // The server's returned user replaces the cached one before the album
                            // step, so later screens see the saved values.
                            UserInfoModel userinfo = UserInfoModel.parserUser(response);
                            UserManager.getInstance().saveUserInfo(userinfo);
                            // The album upload always follows a successful profile save, keeping
                            // the single-button save as one sequence.
                            uploadAlbum();
                        }

                        @Override
                        public void onFailure(String message, JSONObject rawJsonData, FailureType error) {
                            dismissDialog();
                            // Response-level JSON errors get an extra prefix before the server
                            // message; other failure types show the message alone.
                            if (error == FailureType.ResponseJsonError) {
                                ToastUtil.show("\u4fee\u6539\u8d44\u6599\u5931\u8d25\uff0c" + message);
                            } else {
                                ToastUtil.show(message);
                            }
                        }

                        private void dismissDialog() {
                            if (isActivityAlive() && dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                // Any exception here is only printed: no request is sent and the user sees no
                // message.
                e.printStackTrace();
            }
        }

        /**
         * Uploads each local photo under numbered keys starting at one. For example, 3 picked
         * files become up1, up2 and up3, in panel order.
         */
        private void uploadAlbum() {
            try {

                LinkedHashMap<String, File> map = new LinkedHashMap<String, File>();
                ArrayList<String> filePathList = photoPanel.getLocalFilePathList();
                for (int i = 0; i < filePathList.size(); i++) {
                    map.put("up" + (i + 1), new File(filePathList.get(i)));
                }
                if (map.isEmpty()) {
                    // With no local photos there is nothing to send, so the screen is left at
                    // once.
                    handleBack();
                } else {
                    UploadRequest.upload(ApiAction.MyInfoAlbum, RequestBuilder.withRemoveId(""), map, new AbstractResponseListener() {
                        private Dialog dialog;

                        @Override
                        public void onStart() {

                            dialog = DialogUtils.showLoadingDialog(getActivity(), "\u76f8\u518c\u4e0a\u4f20\u4e2d,\u8bf7\u8010\u5fc3\u7b49\u5019...", false, false);
                        }

                        @Override
                        public void onProgress(long bytesWritten, long totalSize) {
                            LogUtil.log("onProgress MyInfoAlbum bytesWritten=" + bytesWritten + ",totalSize=" + totalSize);
                        }

                        @Override
                        public void onCancel() {
                            dismissDialog();
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            dismissDialog();
                            // The cached album is rebuilt from the response's "album" array, so
                            // the next visit shows the uploaded photos as network images.
                            UserManager.getInstance().getUserInfo().resetAlbumList(JsonUtils.getJSONArray("album", response));
                            // Calls the fragment's own handleBack, so the post-registration
                            // routing also applies after a successful upload.
                            MyInfoFragment.this.handleBack();
                        }

                        @Override
                        public void onFailure(String message, JSONObject rawJsonData, FailureType error) {
                            dismissDialog();
                            // On failure the screen stays open with the picks in place, so the
                            // user can press save again.
                            ToastUtil.show(message);
                        }

                        private void dismissDialog() {
                            if (isActivityAlive() && dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Public entry point used by the activity's action-bar button.
         */
        public void submit() {
            saveProfile();
        }

        /**
         * Shows the file as the avatar preview and stores its path in the view tag, which
         * saveProfile reads later.
         */
        public void setIconPath(String iconFilePath) {
            LogUtil.log("iconFilePath=" + iconFilePath);
            File file = new File(iconFilePath);
            ImageLoader.display(Uri.fromFile(file), iconView, R.drawable.icon);
            iconView.setTag(iconFilePath);
        }

        /**
         * Option 0 opens the image picker (request 102); option 1 starts the camera (request 101)
         * with a fresh file path; the cancel option does nothing beyond closing.
         */
        private void showAvatarMenu() {
            final ArrayList<String> options = new ArrayList<String>();
            options.add("\u76f8\u518c");
            options.add("\u7167\u76f8");
            options.add("\u53d6\u6d88");

            MenuListView menuListView = new MenuListView(getActivity());
            menuListView.setMenuList(options);
            final PopupWindow popupWindow = PopupWindowUtils.configPopupWindow(menuListView);
            popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
            menuListView.setMenuViewClickCallback(new MenuViewClickCallback() {
                @Override
                public void onItemClick(int position) {
                    popupWindow.dismiss();
                    if (position == 0) {
                        Intent intent = BundleFactory.createPickImageIntent();
                        ActivityNavigator.startActivityForResultWithTransition(getActivity(), intent, 102);
                    }
                    if (position == 1) {
                        // The path must exist before launch because the camera result carries no
                        // path; onActivityResult reads this field.
                        cameraFilePath = FileUtil.createPhotoPath();
                        ActivityNavigator.startActivityForResultWithTransition(getActivity(), BundleFactory.createImageCaptureIntent(cameraFilePath), 101);
                    }
                }

                @Override
                public void onCancel() {
                    popupWindow.dismiss();
                }
            });
        }

        @Override
        protected String[] getActions() {
            // The receiver is registered for these two actions, and onReceive branches on the same
            // strings.
            return new String[]{"action.album.delete", "action.address.update"};
        }

        @Override
        protected BroadcastReceiver createReceiver() {
            return new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Deletion broadcast: matches the sent entry by local path or by network URL
                    // and removes only the first match.
                    if ("action.album.delete".equals(intent.getAction())) {
                        PhotoEntry entry = (PhotoEntry) intent.getSerializableExtra("action.extra.gallery.delete.object");
                        if (entry != null) {
                            if (entry.photoSourceType == PhotoEntry.PhotoSourceType.LocalFileImage) {
                                for (PhotoEntry photo : photoEntries) {
                                    if (photo.localFilePath.equals(entry.localFilePath)) {
                                        photoEntries.remove(photo);
                                        // Breaking right after remove is required, because
                                        // continuing a for-each loop over a modified ArrayList
                                        // throws ConcurrentModificationException.
                                        break;
                                    }
                                }
                            } else if (entry.photoSourceType == PhotoEntry.PhotoSourceType.NetworkImage) {
                                for (PhotoEntry photo : photoEntries) {
                                    if (photo.networkImageUrl.equals(entry.networkImageUrl)) {
                                        photoEntries.remove(photo);
                                        break;
                                    }
                                }
                            }
                            photoPanel.setDataSource(photoEntries);
                        }
                    } else if ("action.address.update".equals(intent.getAction())) {
                        // Rebinds the address view from the edited address sent by the broadcast.
                        AddressEditsActivity.EditAddressExtra objcet = (AddressEditsActivity.EditAddressExtra) intent.getSerializableExtra("action.extra.address.objcet");
                        addressView.bindDataToView(objcet);
                    }
                }
            };
        }
    }
}
