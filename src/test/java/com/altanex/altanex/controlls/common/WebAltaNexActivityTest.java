/*
 * Checks that the manifest routes a browsable VIEW link with the app's scheme to
 * WebAltaNexActivity. Once created, that screen starts the main screen with
 * FLAG_ACTIVITY_CLEAR_TOP and finishes itself.
 */
package com.altanex.altanex.controlls.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.altanex.altanex.controlls.main.ApplicationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebAltaNexActivityTest {

    @Test
    public void aLinkWithTheAppsSchemeOpensTheMainScreen() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("altanex://open"))
                .addCategory(Intent.CATEGORY_BROWSABLE).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(WebAltaNexActivity.class.getName(), target.activityInfo.name);

        // Makes the intent explicit so the built activity receives exactly the resolved link.
        link.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        // Only setup is run, since the forwarding already happens while the screen is created.
        Activity screen = Robolectric.buildActivity(WebAltaNexActivity.class, link).setup().get();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ApplicationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(screen.isFinishing());
    }
}
