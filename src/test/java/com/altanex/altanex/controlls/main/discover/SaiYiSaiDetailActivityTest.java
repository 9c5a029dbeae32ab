/*
 * Tests the post detail screen, opened the way a row of the home feed opens it. The feed is
 * fetched from the stub server, and the matching entry is parsed into a Pai9WineModel and passed
 * in through BundleFactory. Every test signs in as 1001 first, and the server is shared by the
 * class, so data one test writes stays in the store for the rest. The tests cover listing and
 * adding comments, a comment with two pictures, sharing through ShareSDK, collecting, and a praise
 * that counts only once per user.
 */
package com.altanex.altanex.controlls.main.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.TextView;

import com.altanex.altanex.AppRun;
import com.altanex.altanex.R;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.controlls.common.ChoiceImageActivity;
import com.altanex.altanex.gallery.PraiseHelper;
import com.altanex.altanex.gallery.PraiseType;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.models.winedetal.CommentModel;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.util.JsonModelParser;
import com.altanex.apistub.ApiStubServer;

import cn.sharesdk.framework.ShareSDK;

import org.json.JSONArray;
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

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SaiYiSaiDetailActivityTest {

    /**
     * One server for the whole class. The tests use posts s1, s2 and s3, and two of them both
     * touch s2.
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
    public void logInAsLin() {
        UserInfoModel lin = new UserInfoModel();
        lin.userId = "1001";
        lin.userType = "3";
        UserManager.getInstance().saveUserInfo(lin);
    }

    /** The detail screen of a post as a row of the square's feed opens it. */
    private static SaiYiSaiDetailActivity open(String postId) throws Exception {
        // Sends the same request the home feed makes for user 1001, type "1".
        JSONArray feed = server.answer(ApiAction.Home.getPath(), new JSONObject().put("type", "1").put("userId", "1001"), null)
                .getJSONArray("data");
        for (int i = 0; i < feed.length(); i++) {
            if (feed.getJSONObject(i).getString("id").equals(postId)) {
                Pai9WineModel row = JsonModelParser.fromJson(feed.getJSONObject(i).toString(), Pai9WineModel.class);
                Intent intent = new Intent().putExtras(BundleFactory.pai9WineBundle(row));
                return Robolectric.buildActivity(SaiYiSaiDetailActivity.class, intent).setup().visible().get();
            }
        }
        // Fails the test, naming the id, when no feed entry matches.
        throw new AssertionError(postId);
    }

    private static JSONObject post(String id) {
        return server.getStore().findById(server.getStore().posts, id);
    }

    @Test
    public void theCommentsAreListedAndANewCommentGoesFirstAndIsKept() throws Exception {
        SaiYiSaiDetailActivity screen = open("s2");
        SaiYiSaiDetailActivity.SaiYiSaiDetailListViewFragment list = (SaiYiSaiDetailActivity.SaiYiSaiDetailListViewFragment)
                screen.getSupportFragmentManager().getFragments().get(0);
        // s2 starts with two comments, and the first one listed is checked by its text.
        assertTrue(AppRun.runUntil(() -> list.provider.getCommentCount() == 2, 10000));
        assertEquals("是香波慕西尼村的。", list.provider.getEntryList().get(0).comment);

        ((EditText) screen.findViewById(R.id.commentview_edit)).setText("下次也叫上我");
        screen.findViewById(R.id.commentview_submit).performClick();

        // The new comment takes index 0, and the count goes from 2 to 3 in the list provider, in
        // the stored post's comments field and on the count label.
        assertTrue(AppRun.runUntil(() -> list.provider.getCommentCount() == 3, 10000));
        CommentModel first = list.provider.getEntryList().get(0);
        assertEquals("下次也叫上我", first.comment);
        assertEquals("1001", first.user.userId);
        assertEquals(3, post("s2").getInt("comments"));
        // Non-digits are stripped from the label, so only the number is compared.
        assertEquals("3", ((TextView) screen.findViewById(R.id.saitu_cmt_count)).getText().toString().replaceAll("\\D", ""));
    }

    @Test
    public void aCommentWithTwoPicturesKeepsThemAndSharingThePostReachesTheShareService() throws Exception {
        SaiYiSaiDetailActivity screen = open("s3");
        screen.findViewById(R.id.commentview_photo).performClick();
        ((GridView) screen.findViewById(R.id.commentview_photopanel).findViewById(R.id.photopanel_gridview)).performItemClick(null, 0, 0);
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ChoiceImageActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<String>();
        for (String name : new String[] {"cork.png", "label.png"}) {
            File file = new File(screen.getCacheDir(), name);
            // Empty files are enough here, since only their paths are passed back.
            new FileOutputStream(file).close();
            paths.add(file.getAbsolutePath());
        }
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("activity.result.extra.arraylist", paths));
        ((EditText) screen.findViewById(R.id.commentview_edit)).setText("酒塞和酒标");
        screen.findViewById(R.id.commentview_submit).performClick();
        // commentList is missing on s3 until the first comment is stored, so its appearance shows
        // the comment was saved.
        assertTrue(AppRun.runUntil(() -> post("s3").optJSONArray("commentList") != null, 10000));
        // Index 0 is the comment just sent, which must carry both pictures.
        assertEquals(2, post("s3").getJSONArray("commentList").getJSONObject(0).getJSONArray("pics").length());

        // Shares are counted before the tap so the check holds whatever earlier tests shared.
        int shares = ShareSDK.getShares().size();
        ((ViewGroup) screen.findViewById(R.id.actionbar_right_layout)).getChildAt(1).performClick();
        GridView platforms = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.share_gridview);
        // Picking the first platform must add exactly one share.
        platforms.performItemClick(null, 0, 0);
        assertEquals(shares + 1, ShareSDK.getShares().size());
    }

    @Test
    public void collectingThePostIsKeptByTheServer() throws Exception {
        SaiYiSaiDetailActivity screen = open("s2");
        // Waits 500 ms on a condition that never holds, so the screen's startup work can settle
        // before the tap.
        AppRun.runUntil(() -> false, 500);
        screen.collectButton.performClick();
        assertTrue(AppRun.runUntil(() -> screen.isCollected, 10000));
        // Exactly one collection entry must exist for this user and post.
        assertEquals(1, server.getStore().countWhere(server.getStore().collections, "userId", "1001", "id", "s2"));
    }

    @Test
    public void praiseCountsOncePerUser() throws Exception {
        SaiYiSaiDetailActivity screen = open("s1");
        TextView praise = (TextView) screen.findViewById(R.id.saitu_praise_tag);
        // s1 starts with two likes. The tap raises the count on screen at once, while the server's
        // like count is awaited separately.
        assertEquals("2", praise.getText().toString());
        praise.performClick();
        assertEquals("3", praise.getText().toString());
        assertTrue(AppRun.runUntil(() -> post("s1").getJSONArray("likes").length() == 3, 10000));

        ShadowToast.reset();
        // A second praise from the same user is sent through PraiseHelper directly, after the
        // earlier toasts are cleared.
        PraiseHelper.addPraise("s1", PraiseType.SaiTuPraise);
        // A fixed 1.5 s wait is used because the check is that nothing changes, so after it the
        // store must still hold three likes.
        AppRun.runUntil(() -> false, 1500);
        assertEquals(3, post("s1").getJSONArray("likes").length());
    }
}
