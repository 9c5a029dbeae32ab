/*
 * Turns a comment submitted from the question-detail panel into an upload. JSON parameters come
 * from the question id, the text and the panel's mentioned user. Each image path becomes a File
 * under keys up1, up2 and so on, and UploadRequest sends both with the fragment's listener.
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
 * 问题详情页面的评论提交回调
 */
class QuestionDetailCommentListener implements CommentView.CommentPanelListener {

    final QuestionDetailActivity.QuestionDetailListViewFragment fragment;

    QuestionDetailCommentListener(QuestionDetailActivity.QuestionDetailListViewFragment questionDetailListViewFragment) {
        fragment = questionDetailListViewFragment;
    }

    /**
     * @see com.altanex.altanex.view.CommentView.CommentPanelListener#onDataSubmit(java.util.ArrayList, java.lang.String)
     */
    @Override
    public void onDataSubmit(ArrayList<String> imagePaths, String socialContent) {
        JSONObject jsonPara = null;
        try {
            jsonPara = RequestBuilder.withQidContentReceiver(fragment.questionId, socialContent, fragment.commentView.getAtUserModel());
            LinkedHashMap<String, File> filePathsMap = new LinkedHashMap<String, File>();
            // Keys are 1-based and follow list order: paths [a, b] become up1 for a and up2 for b.
            // LinkedHashMap keeps that order, and an empty list sends no files.
            for (int i = 0; i < imagePaths.size(); i++) {
                String localImageStr = imagePaths.get(i);
                filePathsMap.put("up" + (i + 1), new File(localImageStr));
            }
            //上传数据
            UploadRequest.upload(ApiAction.QuestionCommentAdd, jsonPara, filePathsMap, fragment.listener);
        } catch (Exception e) {
            // Any exception while building the request is printed, and no upload is started.
            e.printStackTrace();
        }
    }
}
