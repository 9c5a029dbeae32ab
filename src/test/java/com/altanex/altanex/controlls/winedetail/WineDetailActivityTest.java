/*
 * Tests the detail screen of a recognised wine against the server's comment, collection and report
 * stores. open loads a record through Pai9InfoLoader and waits for its callback. It then builds
 * WineDetailActivity with the loaded wine under the pai9.wine.object extra, and the other
 * winedetail tests reuse it; text reads a TextView's text. Every test logs user 1001 in first,
 * then drives popup windows and the comment list and checks what the server kept. The server is
 * shared by the whole class, so tests that count store rows take the count before acting.
 */
package com.altanex.altanex.controlls.winedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.altanex.altanex.AppRun;
import com.altanex.altanex.R;
import com.altanex.altanex.gallery.Pai9InfoListener;
import com.altanex.altanex.gallery.Pai9InfoLoader;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.models.winedetal.CommentModel;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.apistub.ApiStubServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** B3: the detail of a recognised wine: comments, comment with a score, report, collect. */
@RunWith(RobolectricTestRunner.class)
public class WineDetailActivityTest {

    /**
     * Started once for the class, so comments, collections and reports added by one test are still
     * in the store for the next.
     */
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
    public void logIn() {
        // The store assertions expect rows under userId 1001, so that user is saved before every
        // test.
        UserInfoModel lin = new UserInfoModel();
        lin.userId = "1001";
        lin.userType = "3";
        UserManager.getInstance().saveUserInfo(lin);
    }

    /** The detail screen of a record, as the home banner opens it (GetPai9Info). */
    static WineDetailActivity open(String pid) throws Exception {
        // A one-element array lets the anonymous listener hand the wine back, because a captured
        // local can't be reassigned.
        final Pai9WineModel[] loaded = new Pai9WineModel[1];
        Pai9InfoLoader.loadPai9Info(pid, new Pai9InfoListener() {
            @Override
            public void onWineLoaded(Pai9WineModel wine) {
                loaded[0] = wine;
            }

            @Override
            public void onWineLoadFailed(String failureTips) {
            }
        });
        assertTrue(AppRun.runUntil(() -> loaded[0] != null, 10000));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WineDetailActivity.class);
        // The wine model goes into the intent as an extra. The screens opened from the detail read
        // it back under this key, and the winery test reads it with getSerializableExtra.
        intent.putExtra("pai9.wine.object", loaded[0]);
        // The screen returns as soon as it is set up and visible. Its comments may still be
        // loading, which is why the tests wait before reading them.
        return Robolectric.buildActivity(WineDetailActivity.class, intent).setup().visible().get();
    }

    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theDetailShowsTheWineAndItsCommentsAndAScoredCommentJoinsThem() throws Exception {
        final WineDetailActivity detail = open("5001");
        // This waits until the count label mentions 2, the record's two comments, which also shows
        // that the comment list has loaded.
        assertTrue(AppRun.runUntil(() -> text(detail, R.id.adapter_comment_count).contains("2"), 10000));
        assertEquals("拉菲古堡 Chateau Lafite Rothschild", text(detail, R.id.blocktwo_hotel));

        detail.findViewById(R.id.comment_btn).performClick();
        // The comment form is a PopupWindow, so it is fetched from the application's shadow rather
        // than from the activity.
        PopupWindow dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((RatingBar) dialog.getContentView().findViewById(R.id.winedetail_comment_ratingbar)).setRating(4);
        ((EditText) dialog.getContentView().findViewById(R.id.winedetail_comment_edit_cmtcontent)).setText("果香浓郁，值得收藏");
        dialog.getContentView().findViewById(R.id.winedetail_comment_submit).performClick();

        // The pull-to-refresh widget wraps the real ListView. Its header views shift adapter
        // positions, so the first comment sits at getHeaderViewsCount().
        final ListView comments = ((PullToRefreshListView) detail.findViewById(R.id.pulltorefresh_listview)).getRefreshableView();
        // The wait passes once the first comment row is the text just sent.
        assertTrue(AppRun.runUntil(() -> "果香浓郁，值得收藏".equals(
                ((CommentModel) comments.getAdapter().getItem(comments.getHeaderViewsCount())).comment), 10000));
        // The last comment kept carries the user, the text and the rating bar's value 4, stored as
        // the string "4".
        JSONObject kept = server.getStore().wineComments.get(server.getStore().wineComments.size() - 1);
        assertEquals("1001", kept.getString("userId"));
        assertEquals("果香浓郁，值得收藏", kept.getString("comment"));
        assertEquals("4", kept.getString("rating"));
    }

    @Test
    public void theFirstCommentOnAWineWithoutCommentsIsCountedAsOne() throws Exception {
        final WineDetailActivity detail = open("5003");
        // Record 5003 has no comments, so the count label is GONE once loading has finished.
        assertTrue(AppRun.runUntil(() -> detail.findViewById(R.id.adapter_comment_count).getVisibility() == View.GONE, 10000));
        ListView comments = ((PullToRefreshListView) detail.findViewById(R.id.pulltorefresh_listview)).getRefreshableView();
        // The first position past the headers is clicked even though the wine has no comments. The
        // menu's first entry then brings up the commentview input at the bottom of the screen.
        int row = comments.getHeaderViewsCount();
        comments.performItemClick(null, row, row);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) menu.getContentView().findViewById(R.id.listview)).performItemClick(null, 0, 0); // 回复
        ((EditText) detail.findViewById(R.id.commentview_edit)).setText("黑醋栗味很足");
        detail.findViewById(R.id.commentview_submit).performClick();

        assertTrue(AppRun.runUntil(() -> detail.findViewById(R.id.adapter_comment_count).getVisibility() == View.VISIBLE, 10000));
        // After the first comment the label becomes visible and counts exactly one.
        assertEquals("共1条评论", text(detail, R.id.adapter_comment_count));
    }

    @Test
    public void aCommentWithNeitherTextNorScoreIsRefusedAndNotKept() throws Exception {
        final WineDetailActivity detail = open("5001");
        // The store size is taken before acting, because earlier tests in the class may already
        // have added comments.
        int before = server.getStore().wineComments.size();
        detail.findViewById(R.id.comment_btn).performClick();
        PopupWindow dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The form is submitted with the rating left untouched and the text empty.
        dialog.getContentView().findViewById(R.id.winedetail_comment_submit).performClick();

        // The wait is for the popup to close. The store size compared afterwards shows that no
        // comment was kept.
        assertTrue(AppRun.runUntil(() -> !dialog.isShowing(), 10000));
        assertEquals(before, server.getStore().wineComments.size());
    }

    @Test
    public void collectThenUncollectKeepsTheWineAndRemovesItAgain() throws Exception {
        final WineDetailActivity detail = open("5002");
        // This checks that user 1001 has no kept row with id w2 before clicking, so the counts
        // below start from 0.
        assertTrue(AppRun.runUntil(() -> server.getStore().countWhere(server.getStore().collections, "userId", "1001", "id", "w2") == 0, 5000));

        detail.collectButton.performClick();
        // collected is the activity's own flag. Once it turns true, the store must hold exactly
        // one matching row.
        assertTrue(AppRun.runUntil(() -> detail.collected, 10000));
        assertEquals(1, server.getStore().countWhere(server.getStore().collections, "userId", "1001", "id", "w2"));

        // A second click on the same button removes the row, and the flag goes back to false.
        detail.collectButton.performClick();
        assertTrue(AppRun.runUntil(() -> !detail.collected, 10000));
        assertEquals(0, server.getStore().countWhere(server.getStore().collections, "userId", "1001", "id", "w2"));
    }

    @Test
    public void reportingACommentsAuthorIsKeptByTheServer() throws Exception {
        final WineDetailActivity detail = open("5001");
        final ListView comments = ((PullToRefreshListView) detail.findViewById(R.id.pulltorefresh_listview)).getRefreshableView();
        // This waits until the count label contains 条, that is until the comments have been
        // counted.
        assertTrue(AppRun.runUntil(() -> text(detail, R.id.adapter_comment_count).contains("条"), 10000));
        int before = server.getStore().reports.size();
        int row = comments.getHeaderViewsCount();
        // The author is read before clicking, so the report's tid can be matched against it.
        String author = ((CommentModel) comments.getAdapter().getItem(row)).user.userId;
        comments.performItemClick(null, row, row);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) menu.getContentView().findViewById(R.id.listview)).performItemClick(null, 1, 1); // 举报该用户

        assertTrue(AppRun.runUntil(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(before + 1, server.getStore().reports.size());
        // The new report is appended at index before, and its tid is the userId of the reported
        // comment's author.
        assertEquals(author, server.getStore().reports.get(before).getString("tid"));
    }
}
