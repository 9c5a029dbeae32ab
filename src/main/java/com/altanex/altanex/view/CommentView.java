/*
 * An input bar for comments with a text field, a send button and two panels that never show
 * together: a face panel that types into the text field, and a photo panel listing chosen local
 * images. The chosen paths live in localPaths. The picker result and panel removals update it, and
 * only copies go to the panel or the listener. Sending goes through the inherited login-check
 * listener. For photo picking to work, the host activity must call setActivityContext and forward
 * onActivityResult.
 */
package com.altanex.altanex.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.altanex.altanex.R;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.util.KeyboardUtils;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ToastUtil;

import java.util.ArrayList;

/**
 * 评论输入面板: 输入框、发送按钮、QQ表情面板 (PrvChatQQFacePanel) 和附图面板 (PhotoSelectPanelView).
 * 发送时把本地图片路径和文字交给 CommentPanelListener; 可以 @ 一个用户 (回复某人).
 */
public class CommentView extends BaseLinearLayout {

    /**
     * Request code that onActivityResult matches to recognize the image picker's result.
     */
    private static final int REQUEST_CODE_SELECT_IMAGE = 1603;

    public interface CommentPanelListener {
        void onDataSubmit(ArrayList<String> imagePaths, String content);
    }

    private EditText contentEdit;
    private Button submitButton;
    private ImageButton faceButton;
    private ImageButton photoButton;
    private PrvChatQQFacePanel facePanel;
    private PhotoSelectPanelView photoPanel;

    private CommentPanelListener panelListener;
    private Activity activityContext;
    private UserInfoModel atUserModel;
    /**
     * Default picker limit; setMaxPhoto also passes the new limit to the panel's grid.
     */
    private int maxPhoto = 3;
    /**
     * Paths of attached images in picker order; the panel only ever receives copies.
     */
    private final ArrayList<String> localPaths = new ArrayList<String>();

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_common_commentview;
    }

    @Override
    protected void initView() {
        contentEdit = (EditText) findViewById(R.id.commentview_edit);
        submitButton = (Button) findViewById(R.id.commentview_submit);
        faceButton = (ImageButton) findViewById(R.id.commentview_face);
        photoButton = (ImageButton) findViewById(R.id.commentview_photo);
        facePanel = (PrvChatQQFacePanel) findViewById(R.id.commentview_facepanel);
        photoPanel = (PhotoSelectPanelView) findViewById(R.id.commentview_photopanel);

        // Both panels start hidden.
        facePanel.setFaceEditText(contentEdit);
        facePanel.hidePanel();
        photoPanel.hidePanel();
        // Send uses the login-check listener rather than this view, so its click arrives in
        // onLoginClick instead of onClick.
        submitButton.setOnClickListener(loginCheckListener);
        faceButton.setOnClickListener(this);
        photoButton.setOnClickListener(this);
        photoPanel.setPhotoPanelListener(new PhotoSelectPanelView.PhotoPanelListenerImpl() {
            @Override
            public void onPhotoRemoved(PhotoSelectPanelView.PhotoEntry photoEntry) {
                // Removing the path and then sending a fresh copy keeps the panel in step with
                // localPaths.
                localPaths.remove(photoEntry.localFilePath);
                photoPanel.setLocalFilePaths(new ArrayList<String>(localPaths));
            }

            @Override
            public void onPhotoAddClick() {
                // Unless setActivityContext was given a FragmentActivity, the add click does
                // nothing.
                if (activityContext instanceof FragmentActivity) {
                    // The current paths and maxPhoto go into the picker intent.
                    Intent intent = BundleFactory.createImageSelectIntent(true, maxPhoto, new ArrayList<String>(localPaths));
                    intent.setClass(activityContext, ActivityAction.Action_ChoiceImageActivity.getActivityClass());
                    ActivityNavigator.startActivityForResultWithTransition((FragmentActivity) activityContext, intent, REQUEST_CODE_SELECT_IMAGE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == faceButton) {
            // Opening either panel always hides the other one first.
            photoPanel.hidePanel();
            facePanel.togglePanel();
        } else if (v == photoButton) {
            facePanel.hidePanel();
            if (photoPanel.isVisible()) {
                photoPanel.hidePanel();
            } else {
                KeyboardUtils.hideKeyboard(contentEdit);
                photoPanel.showPanel();
            }
        }
    }

    @Override
    protected void onLoginClick(View v) {
        // 发送
        String content = contentEdit.getText().toString().trim();
        // Text or at least one image is enough to send; because of trim, text made only of spaces
        // counts as empty.
        if (StringUtils.isEmpty(content) && localPaths.isEmpty()) {
            ToastUtil.show("请输入评论内容");
            return;
        }
        if (null != panelListener) {
            // The listener gets a copy, so later changes to localPaths do not reach it. Nothing is
            // cleared here; resetPanel does that.
            panelListener.onDataSubmit(new ArrayList<String>(localPaths), content);
        }
    }

    public void setPanelListener(CommentPanelListener panelListener) {
        this.panelListener = panelListener;
    }

    public void setActivityContext(Activity activity) {
        this.activityContext = activity;
    }

    public void setMaxPhoto(int maxPhoto) {
        this.maxPhoto = maxPhoto;
        photoPanel.setGridMaxPhoto(maxPhoto);
    }

    public void setMaxColumn(int column) {
        photoPanel.setGridColumn(column);
    }

    public void setSubmitButtonText(String text) {
        submitButton.setText(text);
    }

    /** 回复某个用户 */
    public void setAtUserModel(UserInfoModel user) {
        this.atUserModel = user;
        if (null == user) {
            contentEdit.setHint("");
        } else {
            // Replying changes only the hint and the focus; the user stays in atUserModel for the
            // caller to read.
            contentEdit.setHint("回复 " + user.nickname + ":");
            contentEdit.requestFocus();
        }
    }

    public UserInfoModel getAtUserModel() {
        return atUserModel;
    }

    public void clearAtUserModel() {
        setAtUserModel(null);
    }

    public void clearContent() {
        contentEdit.setText("");
    }

    /** 不提供附图 */
    public void hideOptionPanel() {
        photoButton.setVisibility(View.GONE);
        photoPanel.hidePanel();
    }

    /** 不提供表情和附图 */
    public void hideOptionButtons() {
        faceButton.setVisibility(View.GONE);
        hideOptionPanel();
    }

    public void hideQQImageButton() {
        faceButton.setVisibility(View.GONE);
        facePanel.hidePanel();
    }

    /** 收起表情/附图面板和键盘 */
    public void hidePanel() {
        facePanel.hidePanel();
        photoPanel.hidePanel();
        KeyboardUtils.hideKeyboard(contentEdit);
    }

    public boolean isVisible() {
        return facePanel.isVisible() || photoPanel.isVisible();
    }

    /** 发送成功后: 清空文字、图片和 @ 的用户, 收起面板 */
    public void resetPanel() {
        clearContent();
        clearAtUserModel();
        localPaths.clear();
        // The panel is refreshed only while it still shows images.
        if (photoPanel.getSourceSize() > 0) {
            photoPanel.setLocalFilePaths(new ArrayList<String>());
        }
        hidePanel();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with another request code or no data are ignored. A missing or empty path list
        // also keeps the previous selection.
        if (requestCode != REQUEST_CODE_SELECT_IMAGE || null == data) {
            return;
        }
        Bundle bundle = data.getExtras();
        if (null == bundle) {
            return;
        }
        // The returned selection replaces the current paths rather than adding to them.
        ArrayList<String> paths = bundle.getStringArrayList("activity.result.extra.arraylist");
        if (null != paths && !paths.isEmpty()) {
            localPaths.clear();
            localPaths.addAll(paths);
            photoPanel.setLocalFilePaths(new ArrayList<String>(localPaths));
        }
    }
}
