package com.altanex.altanex.controlls.main.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.altanex.altanex.AppRun;
import com.altanex.altanex.R;
import com.altanex.altanex.models.homepage.MessageBoardModel;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.apistub.ApiStubServer;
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
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)
                .putExtras(BundleFactory.messageFragmentBundle(type));
        return Robolectric.buildActivity(MessageActivity.class, intent).setup().visible().get();
    }

    private static ListView list(Activity screen) {
        return ((PullToRefreshListView) screen.findViewById(R.id.pulltorefresh_listview)).getRefreshableView();
    }

    /** Position of the first row whose model's text is the given one, -1 if none. */
    private static int rowOf(ListView list, String content) {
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
        return window != null && window.isShowing() ? window.getContentView() : null;
    }

    /** Taps a row and then the entry at the given place of the menu that opens. */
    private static void menu(ListView list, int row, int entry) {
        list.performItemClick(null, row, row);
        ListView menu = (ListView) popup().findViewById(R.id.listview);
        menu.performItemClick(null, entry, entry);
    }

    private JSONObject kept(String content) {
        for (JSONObject message : server.getStore().messages) {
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
        assertEquals("@QQ酒友 ", ((EditText) dialog.findViewById(R.id.dialog_message_edit)).getText().toString());
        ((EditText) dialog.findViewById(R.id.dialog_message_edit)).setText("@QQ酒友 好啊，周六下午");
        dialog.findViewById(R.id.dialog_message_submit).performClick();
        assertTrue(AppRun.runUntil(() -> rowOf(list, "@QQ酒友 好啊，周六下午") > 0, 10000));
        assertTrue(rowOf(list, "@QQ酒友 好啊，周六下午") < rowOf(list, "你的拉菲照片拍得真好"));
        assertEquals("2001", kept("@QQ酒友 好啊，周六下午").optString("toUserId"));
        assertEquals("1001", kept("@QQ酒友 好啊，周六下午").optString("fromUserId"));

        menu(list, rowOf(list, "你的拉菲照片拍得真好"), 2);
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
        assertEquals("自己不能对自己回复!", ShadowToast.getTextOfLatestToast());

        int kept = server.getStore().messages.size();
        menu(list, rowOf(list, "周末一起品酒吗？"), 0);
        View dialog = popup();
        ((EditText) dialog.findViewById(R.id.dialog_message_edit)).setText("");
        dialog.findViewById(R.id.dialog_message_submit).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(popup() == dialog);
        AppRun.runUntil(() -> false, 500);
        assertEquals(kept, server.getStore().messages.size());
    }
}
