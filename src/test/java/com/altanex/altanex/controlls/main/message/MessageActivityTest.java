/*
 * Runs the message tab's screens under Robolectric, one per MessageType: the message board
 * (LiuYan), visitors (KanWo) and notifications (TongZi). Each test logs in through AppRun, opens
 * MessageActivity with the type's bundle and waits for rows to load from the local API server.
 * Rows are found by their model's text rather than by position. Menus and dialogs are reached
 * through the latest PopupWindow the Robolectric application shadow recorded. After each action,
 * the server store's messages list is checked for what was kept or removed.
 */
package com.altanex.altanex.controlls.main.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.altanex.altanex.AppRun;
import com.altanex.altanex.R;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.controlls.homepage.HomePageActivity;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.models.homepage.MessageBoardModel;
import com.altanex.altanex.models.message.NotificationModel;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.apistub.ApiStubServer;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    private ApiStubServer server;

    @Before
    public void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The screen an entry of the message tab opens. */
    private static Activity open(MessageType type) {
        // messageFragmentBundle carries the type, and the type decides which list layout and data
        // the screen shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)
                .putExtras(BundleFactory.messageFragmentBundle(type));
        return Robolectric.buildActivity(MessageActivity.class, intent).setup().visible().get();
    }

    private static ListView list(Activity screen) {
        // The unwrapped ListView's adapter positions are what rowOf returns and what
        // performItemClick expects. The tests accept only positions above 0 as found.
        return ((PullToRefreshListView) screen.findViewById(R.id.pulltorefresh_listview)).getRefreshableView();
    }

    /** Position of the first row whose model's text is the given one, -1 if none. */
    private static int rowOf(ListView list, String content) {
        // This is a linear scan in adapter order that skips items which are not MessageBoardModel.
        // Calling equals on the given content means content must not be null.
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof MessageBoardModel && content.equals(((MessageBoardModel) item).content)) {
                return i;
            }
        }
        return -1;
    }

    private static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // A popup that was dismissed gives null, so callers that go on to use the result fail at
        // once if no menu or dialog is open.
        return window != null && window.isShowing() ? window.getContentView() : null;
    }

    /** Taps a row and then the entry at the given place of the menu that opens. */
    private static void menu(ListView list, int row, int entry) {
        // A null view is passed, and the position is also used as the id. The tests use menu entry
        // 0 to reply and entry 2 to delete.
        list.performItemClick(null, row, row);
        ListView menu = (ListView) popup().findViewById(R.id.listview);
        menu.performItemClick(null, entry, entry);
    }

    private JSONObject kept(String content) {
        for (JSONObject message : server.getStore().messages) {
            // optString gives an empty string for a message with no content, so a missing field
            // never matches and never throws. The first match wins.
            if (content.equals(message.optString("content"))) {
                return message;
            }
        }
        return null;
    }

    @Test
    public void theBoardListsMessagesAndAReplyIsListedAndKeptAndADeleteIsGone() throws Exception {
        AppRun.login("lin@altanex.example", "wine123");
        Activity board = open(MessageType.LiuYan);
        final ListView list = list(board);
        assertTrue(AppRun.runUntil(() -> rowOf(list, "周末一起品酒吗？") > 0, 10000));
        assertTrue(rowOf(list, "你的拉菲照片拍得真好") > 0);

        menu(list, rowOf(list, "周末一起品酒吗？"), 0);
        View dialog = popup();
        // The reply dialog starts filled with "@", the replied author's nickname and a space.
        assertEquals("@QQ酒友 ", ((EditText) dialog.findViewById(R.id.dialog_message_edit)).getText().toString());
        ((EditText) dialog.findViewById(R.id.dialog_message_edit)).setText("@QQ酒友 好啊，周六下午");
        dialog.findViewById(R.id.dialog_message_submit).performClick();
        assertTrue(AppRun.runUntil(() -> rowOf(list, "@QQ酒友 好啊，周六下午") > 0, 10000));
        // The new reply must sit at a lower position than the older message, which means newer
        // rows are listed first.
        assertTrue(rowOf(list, "@QQ酒友 好啊，周六下午") < rowOf(list, "你的拉菲照片拍得真好"));
        // The stored reply goes to the replied message's author (2001) and comes from the
        // logged-in user (1001).
        assertEquals("2001", kept("@QQ酒友 好啊，周六下午").optString("toUserId"));
        assertEquals("1001", kept("@QQ酒友 好啊，周六下午").optString("fromUserId"));

        menu(list, rowOf(list, "你的拉菲照片拍得真好"), 2);
        // This is checked straight after the tap with no wait, so the row leaves the list before
        // the server confirms the delete; the store's removal is awaited separately below.
        assertEquals(-1, rowOf(list, "你的拉菲照片拍得真好"));
        assertTrue(AppRun.runUntil(() -> kept("你的拉菲照片拍得真好") == null, 10000));
    }

    @Test
    public void aReplyToOnesOwnMessageAndAnEmptyReplyAreRefused() throws Exception {
        AppRun.login("lin@altanex.example", "wine123");
        Activity board = open(MessageType.LiuYan);
        final ListView list = list(board);
        assertTrue(AppRun.runUntil(() -> rowOf(list, "请教一下勃艮第") > 0, 10000));

        menu(list, rowOf(list, "请教一下勃艮第"), 0);
        // The message used here belongs to the logged-in user, so choosing reply shows a refusal
        // toast instead of a dialog.
        assertEquals("自己不能对自己回复!", ShadowToast.getTextOfLatestToast());

        // The message count is taken before the empty submit, so the final assertion shows that
        // nothing was sent.
        int kept = server.getStore().messages.size();
        menu(list, rowOf(list, "周末一起品酒吗？"), 0);
        View dialog = popup();
        ((EditText) dialog.findViewById(R.id.dialog_message_edit)).setText("");
        dialog.findViewById(R.id.dialog_message_submit).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        // The refused submit must leave the same dialog open.
        assertTrue(popup() == dialog);
        // The condition never holds, so this only lets 500 ms of queued work and requests run
        // before the store is checked.
        AppRun.runUntil(() -> false, 500);
        assertEquals(kept, server.getStore().messages.size());
    }

    /** The visitors' nicknames, group by group (day), as the list shows them. */
    private static String visitors(ExpandableListView list) {
        // The adapter may still be null before loading, and the loop guard handles that. Children
        // within a day are joined by "," and each day ends with ";". For example, "陈侍酒师;QQ酒友;" is
        // two days with one visitor each.
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        StringBuilder shown = new StringBuilder();
        for (int g = 0; adapter != null && g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                shown.append(((MessageBoardModel) adapter.getChild(g, c)).from.nickname).append(c + 1 < adapter.getChildrenCount(g) ? "," : ";");
            }
        }
        return shown.toString();
    }

    @Test
    public void visitorsAreListedNewestFirstAVisitOfTheUsersPageCountsAndAnAvatarOpensThatUsersPage() throws Exception {
        AppRun.login("chen@altanex.example", "grape456");
        // A one-element array gives the anonymous listener a flag it can set while the lambda
        // below reads it.
        final boolean[] answered = new boolean[1];
        // the request the user page (HomePageActivity) makes when chen opens lin's page
        JsonRequest.post(ApiAction.HomePageMyInfo, RequestBuilder.withDefaultFlag("1001", "3", "1002", "3"), new SimpleResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                answered[0] = true;
            }
        });
        assertTrue(AppRun.runUntil(() -> answered[0], 10000));

        AppRun.login("lin@altanex.example", "wine123");
        Activity screen = open(MessageType.KanWo);
        final ExpandableListView list = ((PullToRefreshExpandableListView) screen.findViewById(R.id.pulltorefresh_expand_listview)).getRefreshableView();
        assertTrue(AppRun.runUntil(() -> visitors(list).length() > 0, 10000));
        // The visit just made shows up as the first day's first visitor, ahead of the older
        // visitor.
        assertEquals("陈侍酒师;QQ酒友;", visitors(list));
        MessageBoardModel chen = (MessageBoardModel) list.getExpandableListAdapter().getChild(0, 0);
        assertEquals("刚刚", chen.create_time);

        // The avatar view may appear only after the list has rendered its rows, so the test waits
        // for it before clicking.
        assertTrue(AppRun.runUntil(() -> screen.findViewById(R.id.kanwo_icon) != null, 5000));
        screen.findViewById(R.id.kanwo_icon).performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), page.getComponent().getClassName());
        // Tapping the avatar opens the visitor's own page (1002), not the page of the logged-in
        // user.
        assertEquals("1002", page.getStringExtra("homepage.extra.userid"));
    }

    /** Position of the notification whose text is the given one, -1 if none. */
    private static int noticeRow(ListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // Notifications match on extras.m rather than on a content field.
            if (item instanceof NotificationModel && text.equals(((NotificationModel) item).extras.m)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void notificationsOpenOneAsReadInItsScreenAndDeleteTheChosenOnes() throws Exception {
        AppRun.login("lin@altanex.example", "wine123");
        Activity screen = open(MessageType.TongZi);
        final ListView list = list(screen);
        assertTrue(AppRun.runUntil(() -> noticeRow(list, "QQ酒友关注了你") > 0, 10000));

        int row = noticeRow(list, "QQ酒友关注了你");
        list.performItemClick(null, row, row);
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("2001", page.getStringExtra("homepage.extra.userid"));
        // Opening the notification makes the server mark the stored message m6 as read, and it
        // does so asynchronously.
        assertTrue(AppRun.runUntil(() -> "1".equals(server.getStore().findById(server.getStore().messages, "m6").optString("read")), 10000));

        screen.findViewById(R.id.tongzhi_del).performClick();
        // Pressing delete with nothing chosen only shows a toast.
        assertEquals("您还没有选择，请选择", ShadowToast.getTextOfLatestToast());

        // The action bar's right button is pressed first, so the row tapped next counts as a
        // choice for tongzhi_del rather than opening a page.
        screen.findViewById(R.id.actionbar_right_textView).performClick();
        row = noticeRow(list, "欢迎来到拍酒");
        list.performItemClick(null, row, row);
        screen.findViewById(R.id.tongzhi_del).performClick();
        // The test waits until the chosen notification is gone and the other one is still listed,
        // so only the chosen row was deleted.
        assertTrue(AppRun.runUntil(() -> noticeRow(list, "欢迎来到拍酒") < 0 && noticeRow(list, "QQ酒友关注了你") > 0, 10000));
        assertEquals(null, server.getStore().findById(server.getStore().messages, "m3"));
    }
}
