/*
 * Tests the update check against a stub server whose version entry decides whether a newer build
 * is offered. Opening the main screen or pressing update in settings fetches that entry, and a
 * newer version shows a dialog whose download button starts ApkDownloadService. The test then runs
 * the service by hand and waits for it to stop itself, after a finished or a failed download.
 */
package com.altanex.altanex.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.altanex.altanex.AppRun;
import com.altanex.altanex.R;
import com.altanex.altanex.controlls.main.ApplicationActivity;
import com.altanex.altanex.controlls.setting.SettingActivity;
import com.altanex.altanex.service.ApkDownloadService;
import com.altanex.apistub.ApiStubServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

    private static ApiStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void seedVersionAgain() throws Exception {
        // Each test may raise the version or change the intro, so both are put back after every
        // test, but url is not, which is why the failure test restores it itself.
        server.getStore().version.put("version", "1.0").put("intro", "1,修改UI细节等一系列Bug处理");
    }

    @Test
    public void settingsUpdateSaysTheAppIsCurrentWhenTheServerHasNoNewerVersion() throws Exception {
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().visible().get();
        settings.findViewById(R.id.setting_update).performClick();

        // With the seeded version of 1.0, pressing update only produces a toast and no dialog.
        assertTrue(AppRun.runUntil(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    @Test
    public void aNewerVersionShowsItsTextAtStartAndDownloadFetchesThePackageThenOpensTheInstaller() throws Exception {
        server.getStore().version.put("version", "1.1").put("intro", "1,新增酒商合作入口");
        // No click is made here, so the dialog comes from the check the main screen runs when it
        // starts.
        Robolectric.buildActivity(ApplicationActivity.class).setup().visible();
        assertTrue(AppRun.runUntil(() -> ShadowDialog.getLatestDialog() != null, 10000));
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertEquals("优化在小处，体验大进步", ((TextView) upgrade.findViewById(R.id.upgrade_title)).getText().toString());
        assertEquals("1,新增酒商合作入口", ((TextView) upgrade.findViewById(R.id.upgrade_intro)).getText().toString());

        upgrade.findViewById(R.id.upgrade_download).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ApkDownloadService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records started services, so the service is built and started by hand
        // from the recorded intent, with flags 0 and startId 1.
        ApkDownloadService service = Robolectric.buildService(ApkDownloadService.class, started).create().startCommand(0, 1).get();

        File apk = UpdateChecker.getApkFile("1.1");
        assertTrue(AppRun.runUntil(() -> shadowOf(service).isStoppedBySelf(), 10000));
        // The downloaded file must hold 262144 bytes, which is 256 * 1024.
        assertEquals(262144, apk.length());
        Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // After the download the service opens the installer, with the package-archive MIME type
        // and the saved file as its data.
        assertEquals(apk.getAbsolutePath(), installer.getData().getPath());
    }

    @Test
    public void aFailedDownloadStopsTheServiceForTheNextRequestToStartAnew() throws Exception {
        String url = server.getStore().version.optString("url");
        int closedPort;
        // Binding to port 0 lets the system pick a free port, which is closed again at once, so
        // nothing in the test listens there and the download fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        server.getStore().version.put("version", "1.2").put("url", "http://127.0.0.1:" + closedPort + "/app.apk");
        try {
            Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().visible().get();
            settings.findViewById(R.id.setting_update).performClick();
            // The latest dialog is accepted only once it has a download button, so a dialog
            // without one does not end the wait.
            assertTrue(AppRun.runUntil(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.upgrade_download) != null, 10000));
            ShadowDialog.getLatestDialog().findViewById(R.id.upgrade_download).performClick();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            ApkDownloadService service = Robolectric.buildService(ApkDownloadService.class, started).create().startCommand(0, 1).get();

            // The service must stop itself after the failure, so that the next download request
            // starts a new service.
            assertTrue(AppRun.runUntil(() -> shadowOf(service).isStoppedBySelf(), 10000));
        } finally {
            // The url is restored even if an assertion fails, because the @After method puts back
            // only version and intro.
            server.getStore().version.put("url", url);
        }
    }
}
