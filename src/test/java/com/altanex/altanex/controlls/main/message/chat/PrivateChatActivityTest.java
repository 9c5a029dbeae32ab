/*
 * Runs private and customer service chat under Robolectric against the local API server and the
 * chat client reached through EMChatManager. loginAndOpenMain logs in through AppRun, builds the
 * main screen and waits until the chat client's current user is the logged-in user. Only after
 * that do the tests open PrivateChatActivity, either from the UI or from a chat bundle. Sent and
 * received messages are checked through shown, which reads the chat list's ChatSessionModel rows.
 * Incoming messages are delivered with receiveMessage. ChatSessionManager's session list shows
 * what another user finds after logging in, including unread counts.
 */
package com.altanex.altanex.controlls.main.message.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.altanex.altanex.AppRun;
import com.altanex.altanex.R;
import com.altanex.altanex.controlls.login.LoginActionBarActivity;
import com.altanex.altanex.controlls.main.ApplicationActivity;
import com.altanex.altanex.controlls.main.message.MessageActivity;
import com.altanex.altanex.controlls.main.message.MessageType;
import com.altanex.altanex.manager.ChatSessionManager;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.message.chat.ChatSessionModel;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.util.JsonModelParser;
import com.altanex.apistub.ApiStubServer;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PrivateChatActivityTest {

    private ApiStubServer server;

    @Before
    public void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Logs in on the login screen and lets the main screen log the user in to chat. */
    private static ApplicationActivity loginAndOpenMain(String account, String password) throws Exception {
        AppRun.login(account, password);
        ApplicationActivity main = Robolectric.buildActivity(ApplicationActivity.class).setup().visible().get();
        // The id is read into a local before the lambda so the wait compares against the user who
        // has just logged in.
        final String userId = UserManager.getInstance().getUserInfo().userId;
        assertTrue(AppRun.runUntil(() -> userId.equals(EMChatManager.getInstance().getCurrentUser()), 10000));
        // After the chat login, a further 300 ms of queued work is allowed to run before the test
        // acts.
        AppRun.runUntil(() -> false, 300);
        return main;
    }

    private static String shown(ListView list) {
        StringBuilder texts = new StringBuilder();
        ListAdapter adapter = list.getAdapter();
        // Only ChatSessionModel items are listed. A row with no text is shown as "[image " plus
        // its local path, and every entry ends with ";". For example, a text "a" followed by a
        // picture gives "a;[image /p];".
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof ChatSessionModel) {
                ChatSessionModel item = (ChatSessionModel) adapter.getItem(i);
                texts.append(item.chat_message != null ? item.chat_message : "[image " + item.chat_image_local_path + "]").append(';');
            }
        }
        return texts.toString();
    }

    private static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.chat_message_edit)).setText(text);
        chat.findViewById(R.id.chat_message_submit).performClick();
    }

    private static void menu(int entry) {
        // This uses the most recently shown popup and fails if none has been shown.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) window.getContentView().findViewById(R.id.listview)).performItemClick(null, entry, entry);
    }

    @Test
    public void customerServiceFromTheMineTabTakesATextAndFromTheSessionListAPicture() throws Exception {
        ApplicationActivity main = loginAndOpenMain("lin@altanex.example", "wine123");
        // myButton switches to the mine tab, and the grid cell may render later, so the test waits
        // for it.
        main.findViewById(R.id.myButton).performClick();
        assertTrue(AppRun.runUntil(() -> main.findViewById(R.id.minetab_grid_kefu) != null, 5000));
        main.findViewById(R.id.minetab_grid_kefu).performClick();
        // The customer service cell opens a popup, and its first entry starts the chat.
        menu(0);
        Activity chat = AppRun.followStartedActivity(main);
        assertTrue(chat instanceof PrivateChatActivity);
        ListView list = (ListView) chat.findViewById(R.id.chat_listview);

        send(chat, "");
        // An empty text is refused with a toast before anything is sent.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        send(chat, "我的订单什么时候发货？");
        assertTrue(AppRun.runUntil(() -> shown(list).endsWith("我的订单什么时候发货？;"), 5000));

        Intent sessions = new Intent(main, MessageActivity.class).putExtras(BundleFactory.messageFragmentBundle(MessageType.PrivateMessage));
        Activity sessionScreen = Robolectric.buildActivity(MessageActivity.class, sessions).setup().visible().get();
        ListView sessionList = ((PullToRefreshListView) sessionScreen.findViewById(R.id.pulltorefresh_listview)).getRefreshableView();
        // The list must equal exactly the one text, so the customer service chat is the only
        // session. The test then taps that session at adapter position 1.
        assertTrue(AppRun.runUntil(() -> shown(sessionList).equals("我的订单什么时候发货？;"), 5000));
        sessionList.performItemClick(null, 1, 1);
        Activity kefuChat = AppRun.followStartedActivity(sessionScreen);
        kefuChat.findViewById(R.id.chat_extrapnel_selectimage).performClick();
        // getNextStartedActivityForResult keeps the request intent, and receiveResult needs it to
        // deliver the answer to the same request.
        Intent picker = shadowOf(kefuChat).getNextStartedActivityForResult().intent;
        assertTrue(picker.getComponent().getClassName().endsWith("ChoiceImageActivity"));
        // the picture the picker hands back
        Intent picked = new Intent().putStringArrayListExtra("activity.result.extra.arraylist", new ArrayList<String>(Arrays.asList("/sdcard/DCIM/label.jpg")));
        // The picked path comes back in the "activity.result.extra.arraylist" extra, and the chat
        // adds it as an image row.
        shadowOf(kefuChat).receiveResult(picker, Activity.RESULT_OK, picked);
        ListView kefuList = (ListView) kefuChat.findViewById(R.id.chat_listview);
        assertTrue(AppRun.runUntil(() -> shown(kefuList).endsWith("[image /sdcard/DCIM/label.jpg];"), 5000));
    }

    @Test
    public void aMessageToAnotherUserIsKeptForHimOneReceivedWhileOpenIsShownAndReportAndBlockWork() throws Exception {
        loginAndOpenMain("lin@altanex.example", "wine123");
        // The other user's model is built from the store's JSON for user 1002 as seen by user
        // 1001, the same shape the chat bundle expects.
        UserInfoModel chen = JsonModelParser.parseModel(server.getStore().userJson(server.getStore().findUser("1002"), "1001"), UserInfoModel.class);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PrivateChatActivity.class)
                .putExtras(BundleFactory.chatBundle(ChatWithType.WithUser, chen));
        Activity chat = Robolectric.buildActivity(PrivateChatActivity.class, open).setup().visible().get();
        ListView list = (ListView) chat.findViewById(R.id.chat_listview);
        send(chat, "陈老师，周末有空吗？");
        assertTrue(AppRun.runUntil(() -> shown(list).endsWith("陈老师，周末有空吗？;"), 5000));

        // the phone reports the chat as the app's top screen
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = chat.getComponentName();
        // setTasks makes the shadowed ActivityManager report this task list, so any lookup of the
        // top running activity finds the chat.
        shadowOf((ActivityManager) chat.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(top));
        EMMessage reply = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        reply.setFrom("1002");
        reply.addBody(new TextMessageBody("有空，一起喝一杯"));
        // The sender's and receiver's user JSON ride along as message attributes with these two
        // keys.
        reply.setAttribute("extra_attr_user_json_mine", JsonModelParser.toJson(chen));
        reply.setAttribute("extra_attr_user_json_to", JsonModelParser.toJson(UserManager.getInstance().getUserInfo()));
        EMChatManager.getInstance().receiveMessage(reply);
        assertTrue(AppRun.runUntil(() -> shown(list).endsWith("有空，一起喝一杯;"), 5000));

        chat.findViewById(R.id.actionbar_right_textView).performClick();
        menu(0);
        assertTrue(AppRun.runUntil(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The report is stored with the tid "3_1002" for the reported user.
        assertEquals("3_1002", server.getStore().reports.get(0).optString("tid"));
        chat.findViewById(R.id.actionbar_right_textView).performClick();
        // The second menu entry is used to block the user. The message after it must not reach the
        // list.
        menu(1);
        EMMessage blocked = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        blocked.setFrom("1002");
        blocked.addBody(new TextMessageBody("在吗？"));
        EMChatManager.getInstance().receiveMessage(blocked);
        // The condition never holds, so this only lets 500 ms pass for the blocked message to
        // arrive, which it must not.
        AppRun.runUntil(() -> false, 500);
        assertTrue(shown(list).endsWith("有空，一起喝一杯;"));

        loginAndOpenMain("chen@altanex.example", "grape456");
        // After switching to user 1002, the first session holds the message the first user sent,
        // with one unread message.
        ChatSessionModel session = ChatSessionManager.getInstance().getSessionList().get(0);
        assertEquals("陈老师，周末有空吗？", session.chat_message);
        assertEquals("林小酒", session.userInfoTo.nickname);
        assertEquals(1, session.chat_message_unread);
    }

    @Test
    public void afterALogoutALoginInsideTheAppLogsChatInForTheNewUser() throws Exception {
        loginAndOpenMain("zhao@altanex.example", "merlot789");
        UserInfoModel chen = JsonModelParser.parseModel(server.getStore().userJson(server.getStore().findUser("1002"), "1004"), UserInfoModel.class);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PrivateChatActivity.class)
                .putExtras(BundleFactory.chatBundle(ChatWithType.WithUser, chen));
        Activity chat = Robolectric.buildActivity(PrivateChatActivity.class, open).setup().visible().get();
        send(chat, "陈老师好");
        send(chat, "想请教拉菲2010");
        // Logging out must also end the chat login, which happens asynchronously.
        UserManager.getInstance().logout();
        assertTrue(AppRun.runUntil(() -> !ChatSessionManager.getInstance().isChatLoggedIn(), 5000));

        // the main screen stays; the login-check screen logs chen in
        Activity login = Robolectric.buildActivity(LoginActionBarActivity.class).setup().visible().get();
        ((EditText) login.findViewById(R.id.login_edit_email)).setText("chen@altanex.example");
        ((EditText) login.findViewById(R.id.login_edit_password)).setText("grape456");
        login.findViewById(R.id.login_btn).performClick();
        // Only the login screen is built here, yet the chat client switches to user 1002.
        assertTrue(AppRun.runUntil(() -> "1002".equals(EMChatManager.getInstance().getCurrentUser()), 10000));
        ChatSessionModel session = ChatSessionManager.getInstance().getSessionList().get(0);
        assertEquals("想请教拉菲2010", session.chat_message);
        // Both messages sent before the logout are unread for the new user, and the session shows
        // the later one.
        assertEquals(2, session.chat_message_unread);
    }
}
