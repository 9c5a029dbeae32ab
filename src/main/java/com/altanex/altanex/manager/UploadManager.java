/*
 * Uploads locally queued images one after another through a singleton that is created on first
 * use. addAndUpload saves a batch to LocalPhotoDao and starts the chain if uploading is false.
 * uploadNext sends the first untried image, or if there is none, the first failed one. Each
 * ImageUploadHandler result calls uploadNext again, until both lists are empty and uploading goes
 * back to false. cancelAll cancels every tracked request and also clears the flag.
 */
package com.altanex.altanex.manager;

import com.loopj.android.http.RequestHandle;

import java.io.File;
import java.io.FileNotFoundException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONObject;

import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.http.UploadRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.dbhelper.LocalPhotoDao;
import com.altanex.altanex.storage.ImageUploadCacheModel;
import com.altanex.altanex.util.LogUtil;

public class UploadManager {
    private static UploadManager instance = null;

    /**
     * Handle of each upload started. Only cancelAll clears it, so the list grows by one per upload
     * until then.
     */
    private ArrayList<RequestHandle> uploadHandles = new ArrayList<RequestHandle>();
    /**
     * Set to true on each uploadNext step. It goes back to false only when both lists are empty or
     * in cancelAll.
     */
    private boolean uploading = false;

    private UploadManager() {
    }

    public static UploadManager getInstance() {
        if (instance == null) {
            instance = new UploadManager();
        }
        return instance;
    }

    private void uploadImage(ImageUploadCacheModel imageUploadCacheModel) throws FileNotFoundException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Sends the group id as sid and the image number, as a string, as sn.
        JSONObject params = RequestBuilder.withSidAndSn(imageUploadCacheModel.groupId, imageUploadCacheModel.imageNumber + "");
        RequestHandle requestHandle = UploadRequest.upload(ApiAction.UploadSaiYiSaiImage, params, new File(imageUploadCacheModel.imgPath), new ImageUploadHandler(this, imageUploadCacheModel));
        // The handle is kept so cancelAll can stop this request.
        uploadHandles.add(requestHandle);
    }

    void notifyUploadCompleteRequest(String groupId) {
        // UploadCompleteCallback broadcasts a list refresh when this request succeeds.
        JSONObject param = RequestBuilder.withSid(groupId);
        JsonRequest.post(ApiAction.UploadSaiYiSaiComplete, param, new UploadCompleteCallback(this));
    }

    private void printList(List<ImageUploadCacheModel> list) {
        for (ImageUploadCacheModel item : list) {
            LogUtil.log("printfListModel=" + item.toString());
        }
    }

    final void uploadNext() {
        // Set before the database queries, so an addAndUpload call made during the chain only
        // saves rows and does not start a second chain.
        uploading = true;
        List<ImageUploadCacheModel> list = LocalPhotoDao.getUnUploadList();
        printList(list);
        // Untried images come before failed ones. Example: with A untried and B failed, A is sent
        // first, and B is retried only after A's result has been recorded and no untried rows
        // remain.
        if (!list.isEmpty()) {
            try {
                uploadImage(list.get(0));
            } catch (Exception e) {
                e.printStackTrace();
                // A request that can't be started is recorded through the same handler's
                // onFailure. That bumps the retry count and calls uploadNext again, so the chain
                // keeps going.
                new ImageUploadHandler(this, list.get(0)).onFailure(e.toString(), new JSONObject(), FailureType.OtherError);
            }
        } else {
            list = LocalPhotoDao.getUploadFailList();
            if (!list.isEmpty()) {
                try {
                    uploadImage(list.get(0));
                } catch (Exception e) {
                    e.printStackTrace();
                    new ImageUploadHandler(this, list.get(0)).onFailure(e.toString(), new JSONObject(), FailureType.OtherError);
                }
            } else {
                LogUtil.log("UPListener 全部上传完成,数据库没有值了 ");
                // Both lists are empty, so the chain stops here and the next addAndUpload can
                // start a new one.
                uploading = false;
            }
        }
    }

    public void addAndUpload(ArrayList<ImageUploadCacheModel> resList) {
        // Rows are saved before the check, so a chain that is already running picks them up
        // through getUnUploadList on its next step.
        LocalPhotoDao.saveAll(resList);
        if (!uploading) {
            uploadNext();
        } else {
            LogUtil.log("UPListener 还有其它图片没有上传完成，请耐心等候 ");
        }

    }

    public void resetAndUpload() {
        // 重置为未上传
        LocalPhotoDao.resetUploadState();
        // Starts a chain without checking uploading.
        uploadNext();
    }

    public void cancelAll() {
        // Only the requests are cancelled. Their rows stay in LocalPhotoDao, so a later
        // resetAndUpload or addAndUpload can send them again.
        for (RequestHandle requestHandle : uploadHandles) {
            if (requestHandle != null) {
                requestHandle.cancel(true);
            }
        }
        uploadHandles.clear();
        uploading = false;
    }
}
