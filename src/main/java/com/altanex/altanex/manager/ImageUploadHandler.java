/*
 * Listens for the result of one image upload and records it on its ImageUploadCacheModel through
 * LocalPhotoDao. On both success and failure it then calls uploadManager.uploadNext, so the queue
 * moves on one image at a time. When a success leaves the image's group fully uploaded, the
 * group's rows are deleted and the server is asked to mark the group complete.
 */
package com.altanex.altanex.manager;

import org.json.JSONObject;

import com.altanex.altanex.http.AbstractResponseListener;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.dbhelper.LocalPhotoDao;
import com.altanex.altanex.storage.ImageUploadCacheModel;
import com.altanex.altanex.storage.UploadState;
import com.altanex.altanex.util.LogUtil;

class ImageUploadHandler extends AbstractResponseListener {
    final UploadManager uploadManager;
    private ImageUploadCacheModel uploadModel;


    public ImageUploadHandler(UploadManager uploadManager, ImageUploadCacheModel imageUploadCacheModel) {
        this.uploadManager = uploadManager;
        this.uploadModel = imageUploadCacheModel;
    }

    @Override
    public void prepare() {
        LogUtil.log("UPListener onBefore");
    }

    @Override
    public void onCancel() {
        LogUtil.log("UPListener onCancel ");
    }

    @Override
    public void onFailure(String message, JSONObject jsonObject, FailureType failureType) {
        LogUtil.log("UPListener onFailure jsonObject=" + jsonObject.toString());
        // Marks the row as failed and adds one to its retry count. UploadManager takes failed rows
        // again only when no untried rows remain.
        uploadModel.uploadState = UploadState.UploadFail.value;
        uploadModel.failRetryCount = uploadModel.failRetryCount + 1;
        LocalPhotoDao.updateState(uploadModel);
        uploadManager.uploadNext();
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        LogUtil.log("UPListener onProgress bytesWritten=" + bytesWritten + ",totalSize=" + totalSize + "-model=" + uploadModel.toString());
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        LogUtil.log("UPListener onSuccess jsonObject=" + jsonObject.toString());
        uploadModel.uploadState = UploadState.UploadSuccess.value;
        LocalPhotoDao.updateState(uploadModel);
        // 判断此组的图片是否都上传成功了：
        if (LocalPhotoDao.groupIsUploadOver(uploadModel.groupId)) {
            LogUtil.log("UPListener 组 " + uploadModel.groupId + " 上传完成");
            LocalPhotoDao.deleteGroup(uploadModel.groupId);
            uploadManager.notifyUploadCompleteRequest(uploadModel.groupId);
        }
        // The queue moves on after every success, whether or not that image finished its group.
        uploadManager.uploadNext();
    }
}
