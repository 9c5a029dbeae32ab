/*
 * Checks how the app reacts to an opened push notification. Each test broadcasts the push
 * service's notification-opened action with a JSON extra and looks at the activity started in
 * response. One API stub server serves the whole class: it starts before the first test and stops
 * after the last, so screens that load data get answers from it.
 */
package com.altanex.altanex.broadcasts.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.altanex.altanex.AppRun;
import com.altanex.altanex.R;
import com.altanex.altanex.controlls.main.ApplicationActivity;
import com.altanex.altanex.controlls.main.discover.PaimaiListActivity;
import com.altanex.altanex.controlls.main.discover.SaiYiSaiDetailActivity;
import com.altanex.altanex.controlls.main.discover.TemaiDetailActivity;
import com.altanex.altanex.controlls.main.discover.TemaiGropuActivity;
import com.altanex.altanex.controlls.main.discover.TemaiListActivity;
import com.altanex.altanex.controlls.main.message.MessageActivity;
import com.altanex.altanex.controlls.pay.TemaiPayActivity;
import com.altanex.altanex.controlls.tabsquare.QuestionDetailActivity;
import com.altanex.altanex.controlls.tabwine.Duo9DetailActivity;
import com.altanex.altanex.controlls.homepage.HomePageActivity;
import com.altanex.altanex.controlls.webview.PushWebViewActivity;
import com.altanex.altanex.controlls.webview.WebViewActivity;
import com.altanex.apistub.ApiStubServer;

import cn.jpush.android.api.JPushInterface;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {

    private static ApiStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Sends what the push service sends when the user opens a notification; the screen started then, or null. */
    private static Intent open(String extra) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage restricts the broadcast to this app's receivers.
        Intent sent = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName());
        sent.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        app.sendBroadcast(sent);
        // The started intent is looked for on the application's shadow, waiting up to five seconds
        // of looper and real time for it.
        AppRun.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 5000);
        // getNextStartedActivity also removes the intent, so the next call of open never sees this
        // one; the result is null when nothing was started in time.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void eachPushTypeOpensTheScreenTheRouterNamesForIt() throws Exception {
        // Each row pairs a push extra with the activity it must start. The first two rows differ
        // only in "u": adding a link moves the same "t":"0" push from MessageActivity to
        // WebViewActivity.
        Object[][] pushes = {
                {"{\"t\":\"0\",\"d\":\"m2\"}", MessageActivity.class},
                {"{\"t\":\"0\",\"d\":\"m2\",\"u\":\"http://www.service.example/new\"}", WebViewActivity.class},
                {"{\"t\":\"9\",\"u\":\"q1\"}", QuestionDetailActivity.class},
                {"{\"t\":\"5\",\"u\":\"1002\",\"p\":\"3\"}", HomePageActivity.class},
                {"{\"t\":\"11\",\"u\":\"s1\"}", SaiYiSaiDetailActivity.class},
                {"{\"t\":\"13\"}", PaimaiListActivity.class},
                {"{\"t\":\"14\"}", TemaiListActivity.class},
                {"{\"t\":\"15\",\"u\":\"1\",\"b\":\"新世界\"}", TemaiGropuActivity.class},
                {"{\"t\":\"16\",\"u\":\"1\"}", TemaiDetailActivity.class},
                {"{\"t\":\"17\",\"u\":\"O1001\"}", TemaiPayActivity.class},
                {"{\"t\":\"100\",\"u\":\"7\",\"b\":\"新人活动\"}", PushWebViewActivity.class},
        };
        for (Object[] push : pushes) {
            Intent started = open((String) push[0]);
            // The extra is the assertion message, so a failure names its row; a null start fails
            // against any expected class.
            assertEquals((String) push[0], ((Class<?>) push[1]).getName(),
                    started == null ? null : started.getComponent().getClassName());
        }
    }

    @Test
    public void aLotteryPushOpensTheLotteryDetailWithTheLoadedLottery() throws Exception {
        Intent pushed = open("{\"t\":\"18\",\"u\":\"2\"}");
        assertEquals(Duo9DetailActivity.class.getName(), pushed.getComponent().getClassName());
        // The detail screen is built from the pushed intent itself, as the system would start it,
        // and its title is read right after setup and visible.
        Activity detail = Robolectric.buildActivity(Duo9DetailActivity.class, pushed).setup().visible().get();
        assertEquals("一元夺宝：云雾之湾长相思", ((TextView) detail.findViewById(R.id.dbdetail_title)).getText().toString());
    }

    @Test
    public void aCommentPushOnADeletedPhotoPostOpensNothing() throws Exception {
        // Same "t":"11" as the table row that opens SaiYiSaiDetailActivity, but with id "s9"
        // instead of "s1". Because nothing starts, open waits out its full five seconds here.
        assertEquals(null, open("{\"t\":\"11\",\"u\":\"s9\"}"));
    }

    @Test
    public void backOnAPushedScreenGoesToTheMainScreen() throws Exception {
        Intent pushed = open("{\"t\":\"0\",\"d\":\"m2\"}");
        Activity messages = Robolectric.buildActivity(MessageActivity.class, pushed).setup().visible().get();
        // The follow-up screen is recorded on the message screen's own shadow, not on the
        // application's, so it is read from there.
        messages.onBackPressed();

        assertTrue(messages.isFinishing());
        assertEquals(ApplicationActivity.class.getName(),
                shadowOf(messages).getNextStartedActivity().getComponent().getClassName());
    }
}
