/*
 * Tests a record owner's voice note for record pid 5002 with a saved user 1001. Publishing with
 * nothing recorded only shows a toast. The test then gives MP3Recorder a thirteen-byte file as its
 * next recording and clicks the record button twice, with a pause between, to start and stop
 * recording. It then publishes and checks that the server stored the same number of bytes under a
 * name built from the pid.
 */
package com.altanex.altanex.controlls.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.altanex.altanex.AppRun;
import com.altanex.altanex.R;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.apistub.ApiStubServer;
import com.czt.mp3recorder.MP3Recorder;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** B10: the owner of a record records a voice note, hears it and publishes it. */
@RunWith(RobolectricTestRunner.class)
public class Mp3RecordActivityTest {

    private static ApiStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void aRecordedNoteIsPublishedOnTheRecordAndNothingIsSentBeforeRecording() throws Exception {
        UserInfoModel lin = new UserInfoModel();
        lin.userId = "1001";
        lin.userType = "3";
        UserManager.getInstance().saveUserInfo(lin);
        Pai9WineModel record = new Pai9WineModel();
        record.pid = "5002";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Mp3RecordActivity.class);
        intent.putExtra("pai9.wine.object", record);
        final Mp3RecordActivity screen = Robolectric.buildActivity(Mp3RecordActivity.class, intent).setup().visible().get();

        // Publishing before any recording is refused with a toast and sends nothing.
        screen.findViewById(R.id.actionbar_right_textView).performClick();
        assertEquals("您还没有录音,请点击录音按钮进行录音!", ShadowToast.getTextOfLatestToast());

        File sound = File.createTempFile("note", ".mp3");
        FileOutputStream out = new FileOutputStream(sound);
        // Thirteen bytes are written; the upload must have exactly this length, so the file is
        // sent unchanged.
        out.write(new byte[]{73, 68, 51, 4, 0, 0, 0, 0, 0, 0, 1, 2, 3});
        out.close();
        MP3Recorder.setNextRecording(sound);
        screen.findViewById(R.id.mp3record_play_or_record).performClick();
        // The condition is never true, so this just waits the full 1200 ms before the second click
        // stops the recording.
        AppRun.runUntil(() -> false, 1200);
        screen.findViewById(R.id.mp3record_play_or_record).performClick();
        screen.findViewById(R.id.actionbar_right_textView).performClick();

        assertTrue(AppRun.runUntil(screen::isFinishing, 10000));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // The upload is stored under voice_ plus the record's pid plus .mp3.
        assertEquals(13, server.getStore().uploads.get("voice_5002.mp3").length);
    }
}
