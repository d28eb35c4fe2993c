/*
 * Tests the share path of the results-list screen. Two files are written to the results folder,
 * and a mail activity is registered for zip sends in the Robolectric package manager. Every row is
 * checked through the select-all box, and the send button is confirmed. The started chooser intent
 * is then unwrapped to check that the share targets that package and carries a zip, named after
 * the work, that holds both files.
 */
package com.quadaro.smfs.view.achievement;

import static com.quadaro.smfs.view.achievement.ResultWork.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TableLayout;

import com.quadaro.smfs.R;
import com.quadaro.smfs.utility.AppPath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipFile;

/** Screen 20240: the result folder's files, checked and sent to a mail app. */
@RunWith(RobolectricTestRunner.class)
public class FisAchievementListFragmentTest {

	@Test
	public void checkedResultFilesAreZippedAndHandedToTheShareTarget() throws Exception {
		ResultWork w = new ResultWork(7);
		for (String name : new String[]{"시험작업_트랙_20240501.xlsx", "시험작업_현장조사(KML)_20240501.kml"})
			Files.write(new File(AppPath.AchieveDataPath, name).toPath(), name.getBytes("UTF-8"));
		ResolveInfo mail = new ResolveInfo();
		mail.activityInfo = new ActivityInfo();
		mail.activityInfo.packageName = "com.example.email";
		mail.activityInfo.name = "com.example.email.Compose";
		// Registering this activity makes a zip ACTION_SEND resolvable, and its package is the one
		// the share is expected to target.
		shadowOf(w.app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("application/zip"), mail);

		w.act.viewScreen(20240, null);
		idle();
		TableLayout menu = w.act.findViewById(R.id.table_achievement_menu);
		((ViewGroup) menu.getChildAt(0)).getChildAt(0).performClick();	// the select-all box
		idle();
		w.act.findViewById(R.id.btn_send_file).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();

		// The next started activity is the chooser; the actual share intent sits in its
		// EXTRA_INTENT.
		Intent chooser = shadowOf(w.act).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.example.email", share.getPackage());
		// The stream URI's path is read directly as a file path.
		File zipped = new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals("시험작업_성과.zip", zipped.getName());
		List<String> entries = new ArrayList<>();
		try (ZipFile zip = new ZipFile(zipped)) {
			zip.stream().forEach(e -> entries.add(e.getName()));
		}
		// The entries are sorted so the check does not depend on their order in the zip.
		Collections.sort(entries);
		assertEquals(List.of("시험작업_트랙_20240501.xlsx", "시험작업_현장조사(KML)_20240501.kml"), entries);
	}
}
