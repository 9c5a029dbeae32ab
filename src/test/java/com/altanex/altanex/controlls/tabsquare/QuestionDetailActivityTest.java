/*
 * Covers asking and answering questions against a stub API server shared by the class, with user
 * 1001 logged in before every test. Asking goes through QuestionAddActivity and is checked by
 * querying the server's question list endpoint directly. Answering goes through the comment bar of
 * QuestionDetailActivity and is checked by refreshing the list fragment the activity hosts.
 */
package com.altanex.altanex.controlls.tabsquare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.altanex.altanex.AppRun;
import com.altanex.altanex.R;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.controlls.PullRefreshListViewFragment;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.tabsquare.QuestionDetailModel.QModel;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.apistub.ApiStubServer;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuestionDetailActivityTest {

    private static ApiStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void logInAsLin() {
        UserInfoModel lin = new UserInfoModel();
        lin.userId = "1001";
        lin.userType = "3";
        UserManager.getInstance().saveUserInfo(lin);
    }

    @Test
    public void anAskedQuestionIsFirstInTheQuestionList() throws Exception {
        QuestionAddActivity screen = Robolectric.buildActivity(QuestionAddActivity.class).setup().visible().get();
        ((EditText) screen.findViewById(R.id.question_add_title)).setText("桃红酒要冰多久？");
        ((EditText) screen.findViewById(R.id.question_add_content)).setText("第一次买桃红");
        screen.findViewById(R.id.actionbar_right_textView).performClick();

        assertTrue(AppRun.runUntil(screen::isFinishing, 10000));
        // Asks the stub server itself for user 1001's question list, bypassing the app, and treats
        // index 0 as the newest entry.
        JSONObject first = server.answer(ApiAction.QuestionList.getPath(), new JSONObject().put("userId", "1001"), null)
                .getJSONArray("data").getJSONObject(0);
        assertEquals("桃红酒要冰多久？", first.getString("question"));
        assertEquals("1001", first.getJSONObject("user").getString("userId"));
    }

    @Test
    public void aQuestionWithoutTitleIsStopped() throws Exception {
        int questions = server.getStore().questions.size();
        QuestionAddActivity screen = Robolectric.buildActivity(QuestionAddActivity.class).setup().visible().get();
        ((EditText) screen.findViewById(R.id.question_add_content)).setText("没有标题");
        screen.findViewById(R.id.actionbar_right_textView).performClick();

        // The toast is checked at once, without waiting, so the empty-title check must run on the
        // click itself. The store's question count must stay the same.
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(questions, server.getStore().questions.size());
    }

    @Test
    public void theAnswersAreListedAndANewAnswerIsListedFirst() throws Exception {
        Intent intent = new Intent().putExtras(BundleFactory.questionDetailBundle("q3"));
        QuestionDetailActivity screen = Robolectric.buildActivity(QuestionDetailActivity.class, intent).setup().visible().get();
        // The detail list is the activity's first fragment, and its listView gives access to the
        // adapter.
        PullRefreshListViewFragment detail = (PullRefreshListViewFragment) screen.getSupportFragmentManager().getFragments().get(0);
        ListView rows = detail.listView;
        // Data rows are the adapter count minus header and footer views. Question q3 starts with
        // two rows, the first being 同问.
        assertTrue(AppRun.runUntil(() -> rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 2, 10000));
        assertEquals("同问", ((QModel) rows.getAdapter().getItem(rows.getHeaderViewsCount())).question);

        ((EditText) screen.findViewById(R.id.commentview_edit)).setText("勃艮第大区级就很好");
        screen.findViewById(R.id.commentview_submit).performClick();
        // The answer is posted through the comment bar and confirmed by this toast.
        assertTrue(AppRun.runUntil(() -> "提问成功，回答后可见!".equals(ShadowToast.getTextOfLatestToast()), 10000));

        // Calls the pull-to-refresh callback directly with a null view to reload the list.
        // Afterwards there are three rows, and the new answer by 1001 comes first.
        detail.onPullDownToRefresh(null);
        assertTrue(AppRun.runUntil(() -> rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 3, 10000));
        QModel first = (QModel) rows.getAdapter().getItem(rows.getHeaderViewsCount());
        assertEquals("勃艮第大区级就很好", first.question);
        assertEquals("1001", first.user.userId);
    }
}
