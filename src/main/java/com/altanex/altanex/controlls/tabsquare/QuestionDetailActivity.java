/*
 * Shows a question's detail screen, where the activity hosts one QDetailFragment and passes
 * right-menu clicks and activity results on to it. The fragment reads the question id from the
 * intent and hands it to its provider. It then binds the columnist header and the list of entries
 * from the provider's shared model whenever setupDataView runs. The comment panel uploads a new
 * question with its images. List cells send like and unlike requests, changing the model at once
 * and undoing the change on failure. Loading more sends the last entry's sortId and appends the
 * page that comes back.
 */
package com.altanex.altanex.controlls.tabsquare;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.controlls.BaseActionBarActivity;
import com.altanex.altanex.controlls.PageEventListener;
import com.altanex.altanex.controlls.PageDataFragment;
import com.altanex.altanex.controlls.common.ImageCommentListViewFragment;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.tabsquare.QuestionDetailModel;
import com.altanex.altanex.models.tabsquare.QuestionDetailModel.QModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.http.AbstractResponseListener;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.http.UploadRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.providers.PageDataNetworkProvider;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.tabsquare.QuestionDetailProvider;
import com.altanex.altanex.util.JsonModelParser;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.view.CommentView;
import com.altanex.altanex.view.dialog.DialogUtils;
import com.altanex.altanex.view.tabsquare.QuestionDetailCmtCell;
import com.altanex.altanex.view.tabsquare.QuestionDetailHeaderView;
import com.altanex.altanex.view.winedetail.WineCommentNullCell;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;
import com.altanex.altanex.controlls.FragmentLoadMode;

/**
 * 问答-问题详情页面
 */
public class QuestionDetailActivity extends BaseActionBarActivity {

    /**
     * Created together with the activity, so the same instance fills the content slot and receives
     * the forwarded menu clicks and activity results.
     */
    private QDetailFragment detailFragment = new QDetailFragment();

    @Override
    protected void initViews() {
        super.initViews();
        setContentFragment(detailFragment);
    }

    //right menu
    @Override
    public void onRightMenuClick(TextView clickedBtn) {
        // The fragment decides which reply list and tab to open from the current user's role.
        detailFragment.openReplyList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed on to the fragment, so anything the fragment or its base class
        // started for a result gets its answer here.
        detailFragment.onActivityResult(requestCode, resultCode, data);
    }

    public static class QDetailFragment extends ImageCommentListViewFragment {
        private String questionId;
        private QuestionDetailHeaderView headerView;
        private QuestionDetailProvider dataProvider = new QuestionDetailProvider();
        private QuestionDetailCmtListAdapter listAdapter;

        @Override
        protected void handleIntent(Intent intentExtras) {
            // Left null if the intent lacks this extra; the provider then receives null in
            // onCreate.
            questionId = intentExtras.getStringExtra("question.detail.id");
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Depends on handleIntent having already stored questionId; the provider needs the id
            // before the load that starts with the fragment.
            dataProvider.setReqCid(questionId);
        }

        @Override
        protected void initViews(ViewGroup rootView, Bundle savedInstanceState) {
            super.initViews(rootView, savedInstanceState);
            //config comment view
            this.commentView.setSubmitButtonText("提问");
            // Replaces the library-supplied hint for the comment input.
            this.commentView.hideQQImageButton();
            this.commentView.setPanelListener(new CommentView.CommentPanelListener() {
                @Override
                public void onDataSubmit(ArrayList<String> imgsPath, String content) {
                    try {
                        // If building the params or the map throws, the error is only printed and
                        // no upload starts, so submitCallback never runs and no loading dialog
                        // appears.
                        JSONObject request = RequestBuilder.questionCommentParams(QDetailFragment.this.questionId, content);
                        LinkedHashMap imgsMap = new LinkedHashMap<>();
                        for(int i = 0 ; i < imgsPath.size() ; i++) {
                            // Files are keyed up1, up2, … in the order they were picked; with two
                            // paths the map holds up1 and up2, and LinkedHashMap keeps that order
                            // in the upload.
                            imgsMap.put("up"+(i+1), new File(imgsPath.get(i)));
                        }
                        // The upload's start, success and failure go to submitCallback, which
                        // manages the dialog and the panel reset.
                        UploadRequest.upload(ApiAction.QuestionDetailCommentAdd, request, imgsMap, submitCallback);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            //headerview
            headerView = new QuestionDetailHeaderView(getActivity());
            // The header is added before setAdapter, which older ListView versions require.
            this.listView.addHeaderView(headerView);
            //setup adapter
            this.listAdapter = new QuestionDetailCmtListAdapter(getActivity(), dataProvider.getQuestionDetailModel().question, replyCallback);
            // The adapter and the provider share the same question list, so anything appended to
            // the model shows up after the next setDataSource.
            this.listView.setAdapter(this.listAdapter);
        }

        @Override
        protected void setupDataView() {
            // Runs after each load and after every like toggle, so the header is rebound every
            // time the model changes.
            headerView.bindToView(dataProvider.getQuestionDetailModel().columnist);
            // The same list instance is passed again; this call mainly tells the adapter to
            // redraw.
            this.listAdapter.setDataSource(dataProvider.getQuestionDetailModel().question);
            QuestionDetailActivity act = (QuestionDetailActivity) getActivity();
            // The label depends on whether the logged-in user is this question's columnist; the
            // same comparison in openReplyList picks the matching list.
            if(UserManager.getInstance().getUserInfo().userId.equals(dataProvider.getQuestionDetailModel().columnist.user.userId)) {
                act.getPai9ActionBar().setRightMenuText("我的回答");
            } else {
                act.getPai9ActionBar().setRightMenuText("我的提问");
            }
        }

        public void openReplyList() {
            QuestionReplyListActivity.ReplyListType replyType ;
            QuestionReplyListActivity.ReplyTabFragment.ReplyTabType tabType ;
            // For the columnist the list opens as Manager on the WatiSolw tab; every other user
            // gets ViewerUser on the Solwed tab.
            if(UserManager.getInstance().getUserInfo().userId.equals(dataProvider.getQuestionDetailModel().columnist.user.userId)) {
                //主编
                replyType = QuestionReplyListActivity.ReplyListType.Manager;
                tabType =  QuestionReplyListActivity.ReplyTabFragment.ReplyTabType.WatiSolw;
            } else {
                replyType = QuestionReplyListActivity.ReplyListType.ViewerUser;
                tabType = QuestionReplyListActivity.ReplyTabFragment.ReplyTabType.Solwed;
            }
            Bundle bundle = BundleFactory.questionReplyListBundle(questionId, tabType, replyType);
            ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_QuestionReplyListActivity,  bundle);
        }

        @Override
        protected PageDataProvider createDataProvider() {
            // Delegates to getNetworkProvider, so the base class loads through the same provider
            // whose model the header and adapter read.
            return getNetworkProvider();
        }

        protected PageDataNetworkProvider getNetworkProvider() {
            return dataProvider;
        }

        @Override
        protected FragmentLoadMode getLoadMode() {
            // The first load starts when the fragment starts.
            return FragmentLoadMode.OnFragmentStart;
        }

        @Override
        protected void handleBack() {
            // Back first closes an open comment panel and leaves the page only when the panel is
            // already hidden.
            if(commentView.isVisible()) {
                commentView.hidePanel();
            } else {
                super.handleBack();
            }
        }


        @Override
        protected void loadData(PageEventListener controlEvent, PageDataProvider.PageDataLoadEvent loadEvent) {
            // Only load-more requests are handled here; refreshes and the first load go to the
            // base class.
            if(loadEvent == PageDataProvider.PageDataLoadEvent.LoadMoreData) {
                //加载更多数据
                List<QModel> replyList = this.dataProvider.getQuestionDetailModel().question;
                String lastSortId = "0";
                // An empty list sends "0"; if the last entry has sortId "57", the request asks for
                // entries after "57".
                if(!replyList.isEmpty()) lastSortId = replyList.get(replyList.size()-1).sortId ;
                JSONObject request = RequestBuilder.getQuestionReplyParams(questionId, "0", lastSortId);
                JsonRequest.post(ApiAction.QuestionDetailReplyList, request, new SimpleResponseListener() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        // The new page is read from the "question" array of the response.
                        List<QModel> replyList = JsonModelParser.parseList("question", json, QModel.class);
                        // Appended to the shared list rather than replacing it, so earlier pages
                        // stay visible.
                        QDetailFragment.this.dataProvider.getQuestionDetailModel().question.addAll(replyList);
                        QDetailFragment.this.listAdapter.setDataSource(QDetailFragment.this.dataProvider.getQuestionDetailModel().question);
                        // Called on both success and failure so the pull-to-refresh footer never
                        // stays spinning.
                        QDetailFragment.this.pullRefreshView.onRefreshComplete();
                    }

                    @Override
                    public void onFailure(String errorMsg, JSONObject json, FailureType error) {
                        QDetailFragment.this.pullRefreshView.onRefreshComplete();
                    }
                });
            } else {
                super.loadData(controlEvent, loadEvent);
            }
        }

        ////////回答列表操作//////////////////////////////////////////////////////////////////////
        private QuestionDetailCmtCell.QuestionDetailReplyCellCallback replyCallback = new QuestionDetailCmtCell.QuestionDetailReplyCellCallback() {
            @Override
            public void onAddLove(final QModel reply) {
                // The current like flag decides whether to send the remove or the add request.
                if(reply.like) {
                    //取消赞
                    JSONObject request = RequestBuilder.withId(reply.id);
                    JsonRequest.post(ApiAction.QuestionDetailReplyLoveRemove, request, new SimpleResponseListener() {
                        @Override
                        public void onStart() {
                            // The change is made as soon as the request starts and undone only in
                            // onFailure; success leaves it. For example, like=true with likes=5
                            // becomes false/4, and a failure restores true/5.
                            reply.like = false;
                            reply.likes -= 1;
                            // Rebinds the whole page, header and list, to show the changed count.
                            QDetailFragment.this.setupDataView();
                        }

                        @Override
                        public void onFailure(String errorMsg, JSONObject json, FailureType error) {
                            reply.like = true;
                            reply.likes += 1;
                            QDetailFragment.this.setupDataView();
                        }
                    });
                } else {
                    //添加赞
                    JSONObject request = RequestBuilder.withId(reply.id);
                    JsonRequest.post(ApiAction.QuestionDetailReplyLoveAdd, request, new SimpleResponseListener() {
                        @Override
                        public void onStart() {
                            // Mirrors the removal branch: like=false with likes=5 becomes true/6
                            // when the request starts, and a failure restores false/5.
                            reply.like = true;
                            reply.likes += 1;
                            QDetailFragment.this.setupDataView();
                        }

                        @Override
                        public void onFailure(String errorMsg, JSONObject json, FailureType error) {
                            reply.like = false;
                            reply.likes -= 1;
                            QDetailFragment.this.setupDataView();
                        }
                    });
                }
            }

            @Override
            public void onAddTalk(QModel answer) {
                // Opens the discussion for this answer, keyed by its id.
                Bundle params = BundleFactory.questionDiscuzBundle(answer.id);
                ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_QuestionDiscuzActivity, params);
            }
        };

        ///////////////////////////////////////////////////////////////////////////////////////////////
        //// LIST ADAPTER
        ///////////////////////////////////////////////////////////////////////////////////////////////
        public static class QuestionDetailCmtListAdapter extends CommentGridListAdapter<QModel> {
            /**
             * Stays null when the two-argument constructor is used, and cells are then bound with
             * a null callback.
             */
            private QuestionDetailCmtCell.QuestionDetailReplyCellCallback replyCallback ;

            public QuestionDetailCmtListAdapter(Context context, List<QModel> dataSource, QuestionDetailCmtCell.QuestionDetailReplyCellCallback cellCallback) {
                // Chains to the base constructor first and only then stores the callback.
                this(context, dataSource);
                this.replyCallback = cellCallback ;
            }

            public QuestionDetailCmtListAdapter(Context context, List<QModel> dataSource) {
                super(context, dataSource);
            }

            @Override
            public View createCellView() {
                return new QuestionDetailCmtCell(mContext);
            }

            @Override
            public View createEmptyView() {
                // The empty cell is a separate view type from the entry cells.
                return new WineCommentNullCell(mContext);
            }

            @Override
            public View bindCellView(View cellView, QModel model) {
                QuestionDetailCmtCell cmtCell = (QuestionDetailCmtCell) cellView ;
                cmtCell.bindDataToCell(model, replyCallback);
                // shouldHideBottom is false here, so the bottom layout stays unless a subclass
                // overrides it.
                if(shouldHideBottom()) cmtCell.hideBottomLayout();
                return cmtCell;
            }

            @Override
            public View bindEmptyView(View emptyView, QModel model) {
                WineCommentNullCell emptyCell = (WineCommentNullCell) emptyView ;
                // The empty text is set only when the placeholder row's extra model is a
                // QuestionDetailModel; the columnist's question text is formatted into
                // qdetail_empty.
                if(model.getExtraModel() instanceof QuestionDetailModel) {
                    QuestionDetailModel proModel = (QuestionDetailModel) model.getExtraModel() ;
                    emptyCell.setEmptyText(ResourceUtil.getString(R.string.qdetail_empty,
                            proModel.columnist.question));
                }
                return emptyCell;
            }

            /**
             * A hook for subclasses; this adapter always shows the cell's bottom layout.
             */
            public boolean shouldHideBottom() {
                return false;
            }
        }

        ///////////////////////////////////////////////////////////////////////////////////////
        // 评论提交回调
        ///////////////////////////////////////////////////////////////////////////////////////
        private AbstractResponseListener submitCallback = new AbstractResponseListener() {

            // Set in onStart and read by dismissLoading; it stays null if the upload fails before
            // onStart.
            private Dialog loadingDialog;

            @Override
            public void onStart() {
                loadingDialog = DialogUtils.showLoadingDialog(QDetailFragment.this.getActivity(), "评论提交中,请稍候...");
            }

            @Override
            public void onSuccess(JSONObject json) {
                dismissLoading();
                // The panel is cleared only on success, so a failed submit keeps the typed text
                // for another try.
                QDetailFragment.this.commentView.resetPanel();
                ToastUtil.show("提问成功，回答后可见!");
            }

            @Override
            public void onFailure(String errorMsg, JSONObject json, FailureType error) {
                dismissLoading();
                ToastUtil.show(errorMsg);
            }

            private void dismissLoading() {
                // The dialog is not dismissed after the fragment is gone or if onStart never
                // ran.
                if(QDetailFragment.this.isActivityAlive() && loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        };

    }
}
