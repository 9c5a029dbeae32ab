/*
 * Runs the app from start to finish as a command-line program. main starts the API stub server,
 * runs the nested Phone test through JUnit, prints any failure traces and exits with 0 on success
 * or 1 on failure. Phone builds the launcher activity and follows each screen the app opens until
 * one stays put. It can then type a login, and finally prints and saves the last screen.
 */
package com.altanex.altanex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.altanex.apistub.ApiStubServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the program here: the API stand-in, then the app in Robolectric from its launcher, and
 * lets it run as on a phone; prints the visible texts of the screen it reaches and saves a PNG of
 * it to target/screen.png. With "ACCOUNT PASSWORD" it then logs in on the login screen.
 * Run: mvn -q test-compile exec:exec [-Dstart.args="ACCOUNT PASSWORD"]
 */
public class StartApp {

    public static void main(String[] args) throws Exception {
        // the run below happens in Robolectric's own class loader: hand the account over in a property
        System.setProperty("start.login", args.length == 2 ? args[0] + "\n" + args[1] : "");
        ApiStubServer server = AppRun.startServer();
        try {
            Result result = JUnitCore.runClasses(Phone.class);
            for (Failure failure : result.getFailures()) {
                System.out.println(failure.getTrace());
            }
            System.exit(result.wasSuccessful() ? 0 : 1);
        } finally {
            server.stop();
        }
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Phone {

        @Test
        public void run() throws Exception {
            // The launch intent names the launcher activity from the manifest, the same screen a
            // home-screen tap opens. Its class is resolved by name, so this code does not depend
            // on which activity that is.
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity screen = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                    .setup().visible().get();
            screen = settle(screen);
            // An empty property splits into one element, so only a two-argument run logs in.
            // "ACCOUNT PASSWORD" was joined as "ACCOUNT\nPASSWORD" and splits back into two.
            String[] login = System.getProperty("start.login").split("\n");
            if (login.length == 2) {
                // The screen is shown before typing, so the printed output holds both the login
                // screen and the one reached after it. The PNG is overwritten, so only the last
                // screen's picture remains.
                show(screen);
                ((EditText) screen.findViewById(R.id.login_edit_email)).setText(login[0]);
                ((EditText) screen.findViewById(R.id.login_edit_password)).setText(login[1]);
                screen.findViewById(R.id.login_btn).performClick();
                screen = settle(screen);
            }
            show(screen);
        }

        /** Lets the program go on until no new screen opens for three seconds. */
        private static Activity settle(Activity screen) throws Exception {
            while (true) {
                final Activity current = screen;
                // Waits up to three seconds for the current screen to start another. A timeout
                // just falls through to followStartedActivity, which returns null.
                AppRun.runUntil(() -> org.robolectric.Shadows.shadowOf(current).peekNextStartedActivity() != null, 3000);
                Activity next = AppRun.followStartedActivity(current);
                if (next == null) {
                    return current;
                }
                screen = next;
            }
        }

        private static void show(Activity screen) throws Exception {
            System.out.println("== " + screen.getClass().getName());
            View root = screen.getWindow().getDecorView();
            printTexts(root);
            // A decor view that was never laid out has zero size, so 480 by 800 px is used to keep
            // createBitmap from failing.
            int width = root.getWidth() > 0 ? root.getWidth() : 480;
            int height = root.getHeight() > 0 ? root.getHeight() : 800;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The NATIVE graphics mode set on Phone makes this draw render actual pixels into the
            // bitmap.
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory, so a target folder must exist there.
            OutputStream out = new FileOutputStream("target/screen.png");
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("(picture: target/screen.png)");
        }

        private static void printTexts(View view) {
            // An invisible or gone view hides its whole subtree, so none of the texts inside it
            // are printed.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println(((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    printTexts(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
