/*
 * Edits the profile of user 1001 against a stub API server shared by the class, checking both the
 * server's stored user and the app's local copy. openProfile seeds the local user, opens the mine
 * tab and follows its picture to the profile page. It returns both activities so a test can go
 * back to the tab. Saving is always done with the action bar's right text view, and a successful
 * save finishes the profile page.
 */
package com.altanex.altanex.controlls.tabmine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.altanex.altanex.AppRun;
import com.altanex.altanex.R;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.apistub.ApiStubServer;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.altanex.altanex.controlls.main.ApplicationActivity;

@RunWith(RobolectricTestRunner.class)
public class MyInfoActivityTest {

    private static ApiStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The mine tab of lin, and the profile page its picture opens. */
    private static Activity[] openProfile() throws Exception {
        // Nickname, signature and sex are stored locally first so the profile opens with known
        // values; no address is set here.
        UserInfoModel user = new UserInfoModel();
        user.userId = "1001";
        user.userType = UserInfoModel.Pai9UserType.PaiKe.getUserTypeCode();
        user.nickname = "林小酒";
        user.intro = "爱喝波尔多";
        user.sex = "男";
        UserManager.getInstance().saveUserInfo(user);
        Activity main = Robolectric.buildActivity(ApplicationActivity.class).setup().visible().get();
        main.findViewById(R.id.myButton).performClick();
        // The mine tab's views appear only after the tab switch takes effect, so the picture is
        // waited for before it is clicked.
        AppRun.runUntil(() -> main.findViewById(R.id.minetab_icon) != null, 5000);
        main.findViewById(R.id.minetab_icon).performClick();
        Activity profile = AppRun.followStartedActivity(main);
        assertTrue(profile instanceof MyInfoActivity);
        return new Activity[] {main, profile};
    }

    @Test
    public void aChangedNicknameAndSignatureAreKeptAndShownOnTheMineTab() throws Exception {
        Activity[] screens = openProfile();
        Activity main = screens[0];
        Activity profile = screens[1];
        ((EditText) profile.findViewById(R.id.myinfo_fixnick)).setText("林大酒");
        ((EditText) profile.findViewById(R.id.myinfo_fixintro)).setText("更爱勃艮第");
        profile.findViewById(R.id.actionbar_right_textView).performClick();

        // Finishing is polled rather than asserted at once, because it may come only after the
        // save completes.
        assertTrue(AppRun.runUntil(profile::isFinishing, 10000));
        assertEquals("林大酒", server.getStore().findUser("1001").getString("nickname"));
        assertEquals("更爱勃艮第", server.getStore().findUser("1001").getString("intro"));
        // The app's own cached user must change too, not just the server's copy.
        assertEquals("林大酒", UserManager.getInstance().getUserInfo().nickname);

        // Switching to the home tab and back makes the mine tab show the nickname again, and it
        // must now be the new one.
        main.findViewById(R.id.homeButton).performClick();
        main.findViewById(R.id.myButton).performClick();
        TextView nick = (TextView) main.findViewById(R.id.minetab_nick);
        assertTrue(AppRun.runUntil(() -> "林大酒".equals(nick.getText().toString()), 10000));
    }

    @Test
    public void aNewStreetFromTheAddressEditorIsSavedWithTheProfile() throws Exception {
        Activity profile = openProfile()[1];
        // openProfile stores no address, so this value arrives only once the profile page has
        // loaded it.
        assertTrue(AppRun.runUntil(() -> "漕溪北路88号".equals(UserManager.getInstance().getUserInfo().address), 10000));
        profile.findViewById(R.id.addressview).performClick();
        Activity manager = AppRun.followStartedActivity(profile);
        assertTrue(AppRun.runUntil(() -> manager.findViewById(R.id.addrdetail) != null, 10000));
        // The manager's right action-bar button is pressed before the row's edit button, and the
        // edit page then opens from the manager.
        manager.findViewById(R.id.actionbar_right_textView).performClick();
        manager.findViewById(R.id.edit).performClick();
        Activity edit = AppRun.followStartedActivity(manager);
        ((EditText) edit.findViewById(R.id.payaddress_detail)).setText("漕溪北路100号");
        edit.findViewById(R.id.actionbar_right_textView).performClick();
        assertTrue(AppRun.runUntil(() -> AppRun.text(manager, R.id.addrdetail).endsWith("漕溪北路100号"), 10000));
        View row = manager.findViewById(R.id.addrdetail);
        ListView list = (ListView) ((PullToRefreshBase<?>) manager.findViewById(R.id.pulltorefresh_listview)).getRefreshableView();
        // Tapping the edited row hands the address back to the profile, which must show the full
        // joined address ending in the new street.
        list.performItemClick(row, list.getPositionForView(row), 0);
        assertTrue(AppRun.runUntil(() -> AppRun.text(profile, R.id.pay_address).equals("上海上海市徐汇区漕溪北路100号"), 10000));
        profile.findViewById(R.id.actionbar_right_textView).performClick();
        assertTrue(AppRun.runUntil(profile::isFinishing, 10000));
        // The server keeps only the street part under address.
        assertEquals("漕溪北路100号", server.getStore().findUser("1001").getString("address"));
    }

    @Test
    public void anEmptyNicknameIsRefusedWithTheServersMessage() throws Exception {
        Activity profile = openProfile()[1];
        // The stored nickname is read first, so the refusal can be shown to leave it unchanged.
        String kept = server.getStore().findUser("1001").getString("nickname");
        ((EditText) profile.findViewById(R.id.myinfo_fixnick)).setText("");
        profile.findViewById(R.id.actionbar_right_textView).performClick();

        assertTrue(AppRun.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
        assertEquals("修改资料失败，昵称不能为空", ShadowToast.getTextOfLatestToast());
        // The page stays open after the refusal, so the field can still be corrected.
        assertFalse(profile.isFinishing());
        assertEquals(kept, server.getStore().findUser("1001").getString("nickname"));
    }
}
