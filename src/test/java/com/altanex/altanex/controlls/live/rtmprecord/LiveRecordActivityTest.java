/*
 * Walks a broadcaster through a session in the live record screen opened by a push. It waits for
 * the ready state and user 1001's nickname, starts streaming, and confirms the stub server marks
 * room 504 live. It then checks that the room appears in group 31's list and closes the session
 * through the confirm dialog. Login and screen cleanup come from LiveGroupActivityTest, and room
 * reads the room's JSON straight from the stub store to see what the screen reported.
 */
package com.altanex.altanex.controlls.live.rtmprecord;

import static com.altanex.altanex.controlls.live.LiveGroupActivityTest.openLivePush;
import static com.altanex.altanex.controlls.live.LiveGroupActivityTest.texts;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.altanex.altanex.AppRun;
import com.altanex.altanex.R;
import com.altanex.altanex.controlls.live.LiveGroupActivityTest;
import com.altanex.apistub.ApiStubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LiveRecordActivityTest {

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
        LiveGroupActivityTest.logInAs("1001", "林小酒");
    }

    @After
    public void closePushed() {
        LiveGroupActivityTest.closeOpened();
    }

    private static JSONObject room(String id) {
        // Looks the room up by id in the stub's live list on every call, so polling sees each
        // state the server records.
        return server.getStore().findById(server.getStore().lives, id);
    }

    @Test
    public void theBroadcasterStartsShowsTheStreamStatesIsListedWhileLiveAndStops() throws Exception {
        Activity record = openLivePush("25", "504");
        TextView state = (TextView) record.findViewById(R.id.livestate);
        assertTrue(AppRun.runUntil(() -> record.getString(R.string.string_state_ready).equals(state.getText().toString())
                && "林小酒".equals(((TextView) record.findViewById(R.id.usernick)).getText().toString()), 10000));

        record.findViewById(R.id.liverecord_start).performClick();
        assertTrue(AppRun.runUntil(() -> record.getString(R.string.string_state_streaming).equals(state.getText().toString()), 10000));
        // The streaming label alone is not enough; this waits for the stored live_state of 1 that
        // the screen's request writes.
        assertTrue(AppRun.runUntil(() -> "1".equals(room("504").optString("live_state")), 10000));

        // A second push opens the group list while the broadcast screen is still running; the
        // After method closes both.
        Activity group = openLivePush("28", "31");
        View root = group.getWindow().getDecorView();
        assertTrue(AppRun.runUntil(() -> texts(root, R.id.playsummary).contains("林小酒的周五夜酒会"), 10000));

        record.findViewById(R.id.liverecord_close).performClick();
        // Closing asks for confirmation; the right-hand button of the latest dialog confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.select_right).performClick();
        // After confirming, the stored live_state must read 3 and the screen must already be
        // finishing.
        assertTrue(AppRun.runUntil(() -> "3".equals(room("504").optString("live_state")), 10000));
        assertTrue(record.isFinishing());
    }
}
