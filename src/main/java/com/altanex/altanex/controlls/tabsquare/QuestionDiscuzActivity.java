/*
 * Shows the discussion thread under one answer, with the activity setting the title and hosting
 * DiscuzFragment. The fragment passes the intent's id to its provider and loads when it starts,
 * with pull-to-refresh turned off. It binds the header from the provider's QModel and the list
 * from that model's follow list. A submitted comment is posted, the returned follow entry is added
 * to the provider, the page is rebound and the list scrolls to its end. Tapping a row targets its
 * user in the input, and long-pressing one's own row offers a delete that goes through the
 * provider.
 */
package com.altanex.altanex.controlls.tabsquare;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.altanex.altanex.R;
import com.altanex.altanex.adapter.BaseModelAdapter;
import com.altanex.altanex.controlls.JPushActivity;
import com.altanex.altanex.controlls.PageDataFragment;
import com.altanex.altanex.controlls.PullRefreshListViewFragment;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.tabsquare.QuestionDetailModel.QModel.AnswerModel;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.tabsquare.QuestionDiscuzProvider;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.JsonModelParser;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.KeyboardUtils;
import com.altanex.altanex.view.CommentView;
import com.altanex.altanex.view.MenuListView;
import com.altanex.altanex.view.dialog.DialogUtils;
import com.altanex.altanex.view.dialog.PopupWindowUtils;
import com.altanex.altanex.view.tabsquare.QuestionDiscuzHeaderView;
import com.altanex.altanex.widget.TextViewFixMovementTouch;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import com.altanex.altanex.controlls.FragmentLoadMode;

/**
 * 问答 - 回答讨论区
 */
public class QuestionDiscuzActivity extends JPushActivity {

    @Override
    protected void initViews() {
        super.initViews();
        setActionBarTitle("讨论区");
        // A new fragment is created each time initViews runs.
        setContentFragment(new DiscuzFragment());
    }

    public static class DiscuzFragment extends PullRefreshListViewFragment {
        private String questionId ;
        private QuestionDiscuzHeaderView headerView ;
        private DiscuzAdapter adapter ;
        private QuestionDiscuzProvider dataProvider = new QuestionDiscuzProvider();
        private CommentView commentView ;

        @Override
        protected void handleIntent(Intent intentExtras) {
            super.handleIntent(intentExtras);
            // Missing extras leave the id null, and onCreate passes that on to the provider.
            questionId = intentExtras.getStringExtra("question.qmodel.id");
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Relies on handleIntent having stored questionId before this point.
            dataProvider.setRequestQid(questionId);
        }

        @Override
        protected void initViews(ViewGroup rootView, Bundle savedInstanceState) {
            super.initViews(rootView, savedInstanceState);
            // The comment view comes from the fragment_question_discuz layout named by
            // getLayoutId.
            commentView = (CommentView) this.rootView.findViewById(R.id.cmtview);
            // The option buttons are hidden, so only text is submitted; imgsPath in the listener
            // goes unused.
            commentView.hideOptionButtons();
            commentView.setPanelListener(cmtListener);
            headerView = new QuestionDiscuzHeaderView(getActivity());
            // The header is added before setAdapter, and it takes list position 0.
            listView.addHeaderView(headerView);
            // The adapter shares the provider's follow list, which addFollow and
            // deleteDiscuzeComment change.
            adapter = new DiscuzAdapter(getActivity(), dataProvider.getQModel().follow);
            listView.setAdapter(adapter);
        }

        //cmt listener
        private CommentView.CommentPanelListener cmtListener = new CommentView.CommentPanelListener() {
            @Override
            public void onDataSubmit(ArrayList<String> imgsPath, String cmtContent) {
                // Only the text is sent, keyed by this fragment's id.
                JSONObject params = RequestBuilder.questionCommentParams(questionId, cmtContent);
                JsonRequest.post(ApiAction.QuestionDetailDiscuzCmt, params, new SimpleResponseListener() {
                    private Dialog loadingDialog ;
                    @Override
                    public void onStart() {
                        loadingDialog = DialogUtils.showLoadingDialog(getActivity(), "提交中,请耐心等候...", true, false);
                    }

                    @Override
                    public void onSuccess(JSONObject json) {
                        dismissLoading();
                        //加入dataprovider
                        JSONObject follow = JsonUtils.getJSONObject("follow", json);
                        AnswerModel fModel = JsonModelParser.parseObject(follow, AnswerModel.class);
                        dataProvider.addFollow(fModel);
                        // Rebinding must come before the scroll so that getCount includes the new
                        // row.
                        setupDataView();
                        // scroll to bottom and dimiss keyboard
                        scrollToBottom();
                    }

                    @Override
                    public void onFailure(String errorMsg, JSONObject json, FailureType error) {
                        // On failure the dialog is closed with no message, and the typed text
                        // stays in the panel.
                        dismissLoading();
                    }

                    private void dismissLoading() {
                        // Skips dismissing when the activity is gone or onStart never ran.
                        if(isActivityAlive() && loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }
                });
            }
        };

        @Override
        protected PageDataProvider createDataProvider() {
            return dataProvider;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.fragment_question_discuz;
        }

        @Override
        protected PullToRefreshBase.Mode getPullMode() {
            // Pull gestures are off, so the data only reloads through the start-time load.
            return PullToRefreshBase.Mode.DISABLED;
        }

        @Override
        protected void setupDataView() {
            // Header and list both read the same provider model, so one call refreshes the whole
            // page.
            this.headerView.bindDataToHeader(dataProvider.getQModel());
            this.adapter.setDataSource(dataProvider.getQModel().follow);
        }

        @Override
        protected FragmentLoadMode getLoadMode() {
            return FragmentLoadMode.OnFragmentStart;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The list's adapter wraps the header, so positions count it; the header row gives a
            // null item, which the check below skips.
            AnswerModel follow = (AnswerModel) parent.getAdapter().getItem(position);
            if(follow != null) {
                // Tapping a row sets that row's author as the @-target of the next comment.
                commentView.setAtUserModel(follow.user);
            }
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            AnswerModel answer = (AnswerModel) parent.getAdapter().getItem(position);
            // Only the author of an entry may delete it; header rows and other users' rows fail
            // this check.
            boolean isOwner = (answer != null &&
                    UserManager.getInstance().getUserInfo().userId.equals(answer.user.userId));
            if(isOwner) showDeleteMenu(answer);
            // Returning false for other users' rows leaves the long press unconsumed, so the list
            // may still deliver the normal click.
            return isOwner;
        }

        private void showDeleteMenu(final AnswerModel answer) {
            ArrayList<String> menuList = new ArrayList<>();
            // Menu order matters: index 0 is delete and index 1 is cancel.
            menuList.add("删除");
            menuList.add("取消");
            MenuListView menuListView = new MenuListView(getActivity());
            menuListView.setMenuList(menuList);
            final PopupWindow popup = PopupWindowUtils.configPopupWindow(menuListView);
            // Shown at the bottom of the fragment's root view.
            popup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            menuListView.setMenuViewClickCallback(new MenuListView.MenuViewClickCallback() {
                @Override
                public void onItemClick(int index) {
                    popup.dismiss();
                    // The popup closes before deletion, and any index other than 0 only closes it.
                    if(index == 0) {
                        deleteComment(answer);
                    }
                }

                @Override
                public void onCancel() {
                    // Cancel only closes the popup.
                    popup.dismiss();
                }
            });
        }

        private void deleteComment(final AnswerModel model) {
            //删除-使用dataprovider删除掉
            dataProvider.deleteDiscuzeComment(model);
            // Rebinds at once, so the row disappears as soon as the provider drops it.
            setupDataView();
        }

        //////////////////////////////////////////////////////////////////////////////////
        private void scrollToBottom() {
            //清空评论
            commentView.clearContent();
            //dismiss keyboard
            KeyboardUtils.hideKeyboard(commentView);
            //scroller bottom
            listView.setSelection(listView.getCount() - 1);
        }

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Discuz List Adapter
        ////////////////////////////////////////////////////////////////////////////////////////////
        private static class DiscuzAdapter extends BaseModelAdapter<AnswerModel> {

            public DiscuzAdapter(Context context, List<AnswerModel> dataSource) {
                super(context, dataSource);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are inflated only when there is no recycled view, and the child views are
                // looked up again on each bind.
                if(convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.view_questiondiscuz_cell, parent, false);
                }
                //bind and return
                CircleImageView icon = (CircleImageView) convertView.findViewById(R.id.discuz_icon);
                TextView nick = (TextView) convertView.findViewById(R.id.discuz_nick);
                TextView time = (TextView) convertView.findViewById(R.id.discuz_time);
                TextViewFixMovementTouch content = (TextViewFixMovementTouch) convertView.findViewById(R.id.discuz_content);
                AnswerModel model = getItem(position);
                // The gray drawable is the placeholder shown until the avatar loads.
                ImageLoader.loadImage(model.user.headPic, icon, R.drawable.gray);
                nick.setText(model.user.nickname);
                time.setText(model.time);
                // The content uses TextViewFixMovementTouch rather than a plain TextView.
                content.setText(model.content);
                //return
                return convertView;
            }
        }
    }
}
