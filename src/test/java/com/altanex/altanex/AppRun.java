/*
 * Static helpers shared by the Robolectric runs. startServer launches the API stub server,
 * runUntil drives the main looper until a condition holds, and followStartedActivity builds
 * whatever screen the current one launched. login and saveUser put a user in place, either through
 * the login screen or directly through UserManager. runUntil is the waiting step the other helpers
 * depend on.
 */
package com.altanex.altanex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.altanex.altanex.controlls.login.LoginActivity;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.apistub.ApiStubServer;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * What a phone does around the app in these runs: the API stand-in on this machine, the main
 * looper turning, and each started activity created as the system would.
 */
public final class AppRun {

    private AppRun() {
    }

    /** Starts the API stand-in on a free port and points the app at it. */
    public static ApiStubServer startServer() throws Exception {
        ApiStubServer server = new ApiStubServer().start(0);
        System.setProperty("altanex.api.url", server.getUrl());
        return server;
    }

    /**
     * Turns the main looper, its clock going on with the real one, until the condition holds
     * (answers arrive on other threads).
     */
    public static boolean runUntil(Callable<Boolean> condition, long timeoutMillis) throws Exception {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            // Each round advances the looper clock by 20 ms and runs whatever falls due, then
            // sleeps 20 ms of real time so work on other threads can post its results. A timeout
            // of 10000 ms therefore allows at most about 500 rounds.
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        // Reached only on timeout; an exception thrown by the condition propagates instead.
        return false;
    }

    /** Creates the activity that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity followStartedActivity(Activity from) throws ClassNotFoundException {
        // getNextStartedActivity removes the intent from the shadow's record, so each started
        // screen is followed at most once; null means nothing was started.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        // setup runs the lifecycle from create to resume and visible attaches the window, so the
        // new screen is drawn and can be searched by id.
        return Robolectric.buildActivity(type, next).setup().visible().get();
    }

    /** Types the account and password on the login screen, presses login and waits until it closes. */
    public static void login(String account, String password) throws Exception {
        Activity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.login_edit_email)).setText(account);
        ((EditText) screen.findViewById(R.id.login_edit_password)).setText(password);
        screen.findViewById(R.id.login_btn).performClick();
        // Ten seconds of looper and real time are allowed; on timeout, an AssertionError names the
        // account.
        if (!runUntil(screen::isFinishing, 10000)) {
            throw new AssertionError("login as " + account + " failed");
        }
    }

    /** Keeps the given user as the logged-in one, as a login does. */
    public static void saveUser(String userId, String userType) {
        UserInfoModel user = new UserInfoModel();
        user.userId = userId;
        user.userType = userType;
        UserManager.getInstance().saveUserInfo(user);
    }

    /** The text of the view with this id on the screen ("" while no such view is laid out). */
    public static String text(Activity screen, int id) {
        TextView view = (TextView) screen.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }
}
