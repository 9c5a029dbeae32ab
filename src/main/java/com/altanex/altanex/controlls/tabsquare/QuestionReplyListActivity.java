/*
 * Shows two pull-to-refresh lists of question replies, split into a waiting tab and an answered
 * tab, under one pager. The activity reads a ReplyListType from its intent, which sets the action
 * bar title and decides whether a right menu appears. The tab fragment reads a ReplyTabType, which
 * picks the starting page. Each list fragment reads a question cid from its intent in handleIntent
 * and hands it to its own provider in onCreate, along with a request type set by the subclass.
 * Loaded entries reach the list through an adapter that reads the provider's entry list.
 */
package com.altanex.altanex.controlls.tabsquare;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.controlls.JPushActivity;
import com.altanex.altanex.controlls.PageDataFragment;
import com.altanex.altanex.controlls.PageTabIndicatoFragment;
import com.altanex.altanex.controlls.PullRefreshListViewFragment;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.tabsquare.QuestionDetailModel;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.tabsquare.QuestionReplyListProvider;
import com.altanex.altanex.view.tabsquare.QuestionDetailCmtCell;

import org.json.JSONObject;
import com.altanex.altanex.controlls.FragmentLoadMode;

public class QuestionReplyListActivity extends JPushActivity {

    // ================================================================================================
    // inner class
    // ================================================================================================
    public enum ReplyListType {
        /**
         * The label becomes the action bar title in initViews, and only ViewerUser also gets the
         * right menu text.
         */
        ViewerUser("我的提问"), Manager("我的回答");

        public String label;

        private ReplyListType(String label) {
            this.label = label;
        }
    }

    // ================================
    // fragments
    // ================================

    public static abstract class ReplyBaseFragment extends PullRefreshListViewFragment {

        /**
         * Each fragment instance owns its own provider, so the two tabs load and page separately.
         */
        protected QuestionReplyListProvider provider = new QuestionReplyListProvider();
        protected QuestionDetailActivity.QDetailFragment.QuestionDetailCmtListAdapter adapter;
        protected String questionCid;

        @Override
        protected PageDataProvider createDataProvider() {
            return provider;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The provider gets whatever cid handleIntent stored; getStringExtra yields null when
            // the extra is absent.
            provider.setReqCid(questionCid);
        }

        @Override
        protected void handleIntent(Intent intent) {
            super.handleIntent(intent);
            questionCid = intent.getStringExtra("question.reply.cid");
        }

        @Override
        protected void initViews(ViewGroup contentView, Bundle savedInstanceState) {
            super.initViews(contentView, savedInstanceState);
            adapter = createAdapter();
            // The adapter reads the provider's entry list, so pages the provider loads show up
            // once setupDataView rebinds it.
            adapter.setDataSource(provider.getEntryList());
            listView.setAdapter(adapter);
        }

        protected abstract QuestionDetailActivity.QDetailFragment.QuestionDetailCmtListAdapter createAdapter();

        @Override
        protected void setupDataView() {
            // Runs after each data load and after every optimistic like change in SolFragment, so
            // the visible cells redraw.
            adapter.setDataSource(provider.getEntryList());
        }

        @Override
        protected FragmentLoadMode getLoadMode() {
            // The first load waits until this tab is shown in the pager, not when the fragment is
            // created.
            return FragmentLoadMode.OnFragmentVisible;
        }

        @Override
        public void onResume() {
            super.onResume();
            // Refreshes only after a first load has happened, so returning from a pushed screen
            // reloads the list without adding a second request before the visibility-driven first
            // load.
            if (provider.isDataLoaded()) {
                refreshData();
            }
        }
    }

    // ================================
    // fragment
    // ================================

    public static class WaitFragment extends ReplyBaseFragment {

        @Override
        protected QuestionDetailActivity.QDetailFragment.QuestionDetailCmtListAdapter createAdapter() {
            // The waiting list hides each cell's bottom section and passes no like/discuss
            // callback.
            return new QuestionDetailActivity.QDetailFragment.QuestionDetailCmtListAdapter(getActivity(),
                provider.getEntryList()) {
                @Override
                public boolean shouldHideBottom() {
                    return true;
                }
            };
        }

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            QuestionDetailModel.QModel detailModel = (QuestionDetailModel.QModel) arg0.getAdapter().getItem(arg2);
            // Opens the reply screen only when the question's author is not the signed-in user, so
            // tapping your own question does nothing.
            if (!UserManager.getInstance().getUserInfo().userId.equals(detailModel.user.userId)) {
                Bundle bundle = BundleFactory.replyAddBundle(detailModel);
                ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_QuesitonReplyAddActivity, bundle);
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Request type "1" belongs to the first tab, whose title is the first entry in
            // ReplyTabFragment.getTitles.
            provider.setReqType("1");
        }
    }

    public static class SolFragment extends ReplyBaseFragment {

        @Override
        protected QuestionDetailActivity.QDetailFragment.QuestionDetailCmtListAdapter createAdapter() {
            return new QuestionDetailActivity.QDetailFragment.QuestionDetailCmtListAdapter(getActivity(),
                provider.getEntryList(), replyCallback) {
                @Override
                public boolean shouldHideBottom() {
                    return false;
                }
            };
        }

        /**
         * Likes update optimistically: onStart flips the flag and count and redraws at once, and
         * onFailure undoes it, for example liked with 5 becomes unliked with 4 on tap and returns
         * to liked with 5 if the request fails; success changes nothing further.
         */
        private QuestionDetailCmtCell.QuestionDetailReplyCellCallback replyCallback = new QuestionDetailCmtCell.QuestionDetailReplyCellCallback() {
            @Override
            public void onAddLove(final QuestionDetailModel.QModel item) {
                if (item.like) {
                    JsonRequest.post(ApiAction.QuestionDetailReplyLoveRemove,
                        RequestBuilder.withId(item.id), new SimpleResponseListener() {

                            @Override
                            public void onStart() {
                                item.like = false;
                                item.likes -= 1;
                                setupDataView();
                            }

                            @Override
                            public void onFailure(String info, JSONObject jsonObj,
                                    FailureType error) {
                                item.like = true;
                                item.likes += 1;
                                setupDataView();
                            }
                        });
                } else {
                    JsonRequest.post(ApiAction.QuestionDetailReplyLoveAdd,
                        RequestBuilder.withId(item.id), new SimpleResponseListener() {

                            @Override
                            public void onStart() {
                                item.like = true;
                                item.likes += 1;
                                setupDataView();
                            }

                            @Override
                            public void onFailure(String info, JSONObject jsonObj,
                                    FailureType error) {
                                item.like = false;
                                item.likes -= 1;
                                setupDataView();
                            }
                        });
                }

            }

            @Override
            public void onAddTalk(QuestionDetailModel.QModel model) {
                // Opens the discussion screen for this reply, keyed by its id.
                Bundle bundle = BundleFactory.questionDiscuzBundle(model.id);
                ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_QuestionDiscuzActivity, bundle);
            }
        };

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Request type "2" belongs to the second tab, matching the second title.
            provider.setReqType("2");
        }
    }

    // ================================
    // tab
    // ================================
    public static class ReplyTabFragment extends PageTabIndicatoFragment {

        @Override
        protected String[] getTitles() {
            return new String[] { "待回答", "已回答" };
        }

        @Override
        protected void initViews(ViewGroup contentView, Bundle savedInstanceState) {
            super.initViews(contentView, savedInstanceState);
            // Jumps to the page named in the intent: WatiSolw is index 0 and Solwed is index 1,
            // matching the order of getTitles and getFragmentClasses.
            viewPager.setCurrentItem(replyTabType.index);
        }

        @Override
        protected Class<?>[] getFragmentClasses() {
            return new Class<?>[] { WaitFragment.class, SolFragment.class };
        }

        /**
         * Set from the intent in handleIntent and read in initViews to choose the page.
         */
        private ReplyTabType replyTabType;

        @Override
        protected void handleIntent(Intent intent) {
            super.handleIntent(intent);
            replyTabType = (ReplyTabType) intent.getSerializableExtra("question.reply.ui.type");
        }

        public static enum ReplyTabType {
            WatiSolw(0), Solwed(1);
            public int index;

            private ReplyTabType(int index) {
                this.index = index;
            }
        }
    }

    private ReplyTabFragment tabFragment = new ReplyTabFragment();
    private ReplyListType replyType;

    // ================================================================================================
    // override
    // ================================================================================================
    @Override
    protected int getRightMenuText() {
        // Returns 0 instead of a string resource for Manager.
        return replyType == ReplyListType.ViewerUser ? R.string.actionbar_right_ruzhu : 0;
    }

    @Override
    public void onRightMenuClick(TextView menuView) {
        // Tapping the right menu only shows a toast asking the user to contact support; it opens
        // nothing.
        ToastUtil.show("请联系客服入驻");
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Reads replyType, so handleIntent must have stored a non-null value before initViews
        // runs.
        setActionBarTitle(replyType.label);
        setContentFragment(tabFragment);
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        replyType = (ReplyListType) intent.getSerializableExtra("activity.intent.type.from");
    }
}
