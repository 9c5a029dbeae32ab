/*
 * Tests correcting a wine's information against a stub API server shared by the class's tests.
 * Each test opens the correction form with the extras of a real detail screen, submits it, and
 * then checks the toast, whether the form finishes, and the corrections the stub kept.
 */
package com.altanex.altanex.controlls.winedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.altanex.altanex.AppRun;
import com.altanex.altanex.R;
import com.altanex.apistub.ApiStubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** B7: correcting the wine's information from the detail's menu. */
@RunWith(RobolectricTestRunner.class)
public class WineDetailFixActivityTest {

    private static ApiStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    static WineDetailFixActivity open(String pid) throws Exception {
        // Building the detail screen first and copying its intent extras gives the form the same
        // extras for this pid that the detail screen carries.
        WineDetailActivity detail = WineDetailActivityTest.open(pid);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WineDetailFixActivity.class);
        intent.putExtras(detail.getIntent());
        return Robolectric.buildActivity(WineDetailFixActivity.class, intent).setup().visible().get();
    }

    @Test
    public void aCorrectedYearIsSentAndKept() throws Exception {
        WineDetailFixActivity fix = open("5003");
        ((EditText) fix.findViewById(R.id.fixinfo_name_year)).setText("2017");
        fix.findViewById(R.id.actionbar_right_textView).performClick();

        assertTrue(AppRun.runUntil(fix::isFinishing, 10000));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The exact count of 1 holds because the other test in this class adds no correction.
        assertEquals(1, server.getStore().corrections.size());
        assertEquals("2017", server.getStore().corrections.get(0).getString("wine_year"));
        assertEquals("5003", server.getStore().corrections.get(0).getString("pid"));
    }

    @Test
    public void aCorrectionThatChangesNothingIsNotKeptAndTheFormStaysWithTheServersMessage() throws Exception {
        // The count is taken first because the store is shared and may already hold the other
        // test's correction.
        int before = server.getStore().corrections.size();
        WineDetailFixActivity fix = open("5002");
        // Nothing is edited before submitting, so the form sends the values it was opened with.
        fix.findViewById(R.id.actionbar_right_textView).performClick();

        assertTrue(AppRun.runUntil(() -> "没有修改任何信息".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The form stays open and the stub keeps no new correction.
        assertFalse(fix.isFinishing());
        assertEquals(before, server.getStore().corrections.size());
    }
}
