/*
 * Shows the comment thread for one wine in a pull-to-refresh list and posts new comments to it.
 * The wine arrives in the intent extra "pai9.wine.object". handleIntent stores it, and onCreate
 * copies its owner's user type, user id and pid into the DiscussDataProvider as request keys.
 * initViews shows the wine in a list header above a DiscussAdapter fed from the provider's entry
 * list. The comment button posts through sendComment, and setupDataView rebinds the adapter to the
 * provider's list.
 */
package com.altanex.altanex.controlls.winedetail;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.altanex.altanex.R;
import com.altanex.altanex.controlls.FragmentLoadMode;
import com.altanex.altanex.controlls.JPushActivity;
import com.altanex.altanex.controlls.PullRefreshListViewFragment;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.winedetail.DiscussDataProvider;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.view.winedetail.WineDetailCommentHeader;

import org.json.JSONObject;

/**
 * Hosts a single CmtFragment, added to the container after the base views are set up.
 */
public class WineDetailCommentActivity extends JPushActivity {

    /*
     * add the comment fragment
     */
    @Override
    protected void initViews() {
        super.initViews();
        addFragmentToContainer(new CmtFragment());
    }

    public static class CmtFragment extends PullRefreshListViewFragment {
        /**
         * Set only by handleIntent, and dereferenced elsewhere with no null check, so it must be
         * filled before onCreate and initViews run.
         */
        Pai9WineModel   wineModel;

        /**
         * Created with the fragment and also returned from createDataProvider, so the base class
         * and the adapter work with one provider object.
         */
        DiscussDataProvider dataProvider = new DiscussDataProvider();

        private Button        commentButton;
        EditText              commentEdit;
        private DiscussAdapter commentAdapter;
        WineDetailCommentHeader headerView;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Request keys come from the wine's owner (user type and user id) and the wine pid,
            // not from the viewing user.
            dataProvider.setReqUserType(wineModel.user.userType);
            dataProvider.setReqUserId(wineModel.user.userId);
            dataProvider.setReqPid(wineModel.pid);
        }
        
        @Override
        protected void handleIntent(Intent data) {
            // A missing extra leaves wineModel null, and an extra of another type throws
            // ClassCastException here.
            wineModel = (Pai9WineModel) data.getSerializableExtra("pai9.wine.object");
        }
        
        @Override
        protected void initViews(ViewGroup contentView, Bundle savedInstanceState) {
            super.initViews(contentView, savedInstanceState);
            commentEdit = (EditText) rootView.findViewById(R.id.comment_edit);
            commentButton = (Button) rootView.findViewById(R.id.comment_btn);
            commentButton.setOnClickListener(this);

            headerView = new WineDetailCommentHeader(getActivity());
            headerView.bindDataToView(wineModel);
            // The header is added before setAdapter, which older ListView versions require; adding
            // it afterwards throws IllegalStateException there.
            listView.addHeaderView(headerView);

            commentAdapter = new DiscussAdapter(this, getActivity(), dataProvider.getEntryList());
            listView.setAdapter(commentAdapter);
        }
        
        @Override
        protected int getLayoutId() {
            return R.layout.fragment_winedetail_comment;
        }
        
        @Override
        protected BroadcastReceiver createReceiver() {
            return new CommentRefreshReceiver(this);
        }
        
        @Override
        protected String[] getActions() {
            return new String[] { "action.user.follow.add", "action.user.follow.remove" };
        }
        
        @Override
        protected FragmentLoadMode getLoadMode() {
            return FragmentLoadMode.OnFragmentStart;
        }

        @Override
        public void onClick(View v) {
            // Only the comment button is handled; clicks from other views do nothing here.
            if (v == commentButton) {
                String text = commentEdit.getText().toString();
                // Empty text shows a toast and sends nothing; whether whitespace-only text counts
                // as empty depends on StringUtils.isEmpty.
                if (StringUtils.isEmpty(text)) {
                    ToastUtil.show("内容不能为空!");
                } else {
                    sendComment(text);
                }
            }
        }

        private void sendComment(String text) {
            // The reply targets the wine's owner comment: the owner's user id and type, the pid
            // and ownerComment.id go with the text, so ownerComment must be non-null.
            JSONObject reqParams = RequestBuilder.buildDiscussParams(wineModel.user.userId, wineModel.user.userType, wineModel.pid, wineModel.ownerComment.id, text);
            // The callback is given the text, so the result handler knows what was sent; the edit
            // box is not cleared here.
            JsonRequest.post(ApiAction.Discuss, reqParams, new SendCommentCallback(this, text));
        }

        @Override
        protected PageDataProvider createDataProvider() {
            return dataProvider;
        }

        @Override
        protected void setupDataView() {
            // Rebinds the adapter to whatever list the provider now holds, so a replaced list
            // object is picked up too.
            commentAdapter.setDataSource(dataProvider.getEntryList());
        }
    }

}
