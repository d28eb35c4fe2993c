package com.quadaro.smfs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The build's manifest and compiled resources load: the launcher is the intro screen and the app's label resolves. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ManifestAndResourcesTest {

    @Test
    public void manifestLauncherAndResourcesLoad() {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.getPackageName());
        List<ResolveInfo> launchers = ctx.getPackageManager().queryIntentActivities(main, 0);
        assertEquals(1, launchers.size());
        assertEquals("com.quadaro.smfs.view.intro.IntroActivity", launchers.get(0).activityInfo.name);
        assertTrue(ctx.getString(R.string.app_name).length() > 0);
        assertEquals(ctx.getString(R.string.app_name), ctx.getApplicationInfo().loadLabel(ctx.getPackageManager()).toString());
    }
}
