/*
 * Opens the taste comparison screen for the saved logged-in user 1001 against user 1002 passed in
 * the intent, then checks that the country circles fill from the stub server's data. The texts
 * helper gathers the percent-bearing texts of views with one id, so each circle size can be read
 * as a single string.
 */
package com.altanex.altanex.controlls.homepage;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.altanex.altanex.AppRun;
import com.altanex.altanex.R;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.apistub.ApiStubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SimilarityActivityTest {

    private static ApiStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Finds every view under root whose text contains %, keeps those with the given id, and joins
     * their texts with spaces. It returns an empty string while none match, which keeps the
     * polling condition false.
     */
    private static String texts(View root, int id) {
        ArrayList<View> found = new ArrayList<View>();
        root.findViewsWithText(found, "%", View.FIND_VIEWS_WITH_TEXT);
        StringBuilder all = new StringBuilder();
        for (View v : found) {
            if (v.getId() == id) {
                all.append(((TextView) v).getText()).append(' ');
            }
        }
        return all.toString();
    }

    @Test
    public void theTasteOfBothUsersIsComparedByCountryFromTheWinesTheyPosted() throws Exception {
        UserInfoModel lin = new UserInfoModel();
        lin.userId = "1001";
        lin.userType = "3";
        lin.nickname = "林小酒";
        // User 1001 is saved as the logged-in user; user 1002 is only passed as the intent extra
        // the screen compares against.
        UserManager.getInstance().saveUserInfo(lin);
        UserInfoModel chen = new UserInfoModel();
        chen.userId = "1002";
        chen.userType = "3";
        chen.nickname = "陈侍酒师";
        SimilarityActivity screen = Robolectric.buildActivity(SimilarityActivity.class,
                new Intent().putExtra("user.info.model", chen)).setup().visible().get();
        View root = screen.findViewById(R.id.similarity_layout_country);

        // Waits until the large circles carry a country from the stub reply before reading both
        // circle sizes.
        assertTrue(AppRun.runUntil(() -> texts(root, R.id.similarity_circle_large).contains("法国"), 10000));
        String lins = texts(root, R.id.similarity_circle_large) + texts(root, R.id.similarity_circle_middle);
        assertTrue(lins, lins.contains("新西兰") && lins.contains("澳大利亚"));
    }
}
