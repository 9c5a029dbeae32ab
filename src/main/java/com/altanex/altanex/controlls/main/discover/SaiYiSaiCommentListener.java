/*
 * Turns a comment submitted from the saiyisai detail panel into an upload. JSON parameters come
 * from the model id, the text and the mentioned user. Each image path becomes a File under up1,
 * up2 and so on, and UploadRequest sends both with the fragment's responseListener.
 */
package com.altanex.altanex.controlls.main.discover;

import com.altanex.altanex.http.UploadRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.view.CommentView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * 赛一赛详情页面的评论提交回调
 */
class SaiYiSaiCommentListener implements CommentView.CommentPanelListener {

    final SaiYiSaiDetailActivity.SaiYiSaiDetailListViewFragment fragment;

    SaiYiSaiCommentListener(SaiYiSaiDetailActivity.SaiYiSaiDetailListViewFragment saiYiSaiDetailListViewFragment) {
        fragment = saiYiSaiDetailListViewFragment;
    }

    /**
     * @see com.altanex.altanex.view.CommentView.CommentPanelListener#onDataSubmit(java.util.ArrayList, java.lang.String)
     */
    @Override
    public void onDataSubmit(ArrayList<String> imagePaths, String socialContent) {
        JSONObject jsonPara = null;
        try {
            jsonPara = RequestBuilder.withSidContentReceiver(fragment.model.id, socialContent, fragment.commentView.getAtUserModel());
            LinkedHashMap<String, File> filePathsMap = new LinkedHashMap<String, File>();
            // Keys are 1-based in list order: three paths give up1, up2 and up3. LinkedHashMap
            // keeps that order, and no paths means no files.
            for (int i = 0; i < imagePaths.size(); i++) {
                String localImageStr = imagePaths.get(i);
                filePathsMap.put("up" + (i + 1), new File(localImageStr));
            }
            //上传数据
            UploadRequest.upload(ApiAction.SaiYiSaiCommentAdd, jsonPara, filePathsMap, fragment.responseListener);
        } catch (Exception e) {
            // Errors while building the request are only printed, and no upload is started.
            e.printStackTrace();
        }
    }
}
