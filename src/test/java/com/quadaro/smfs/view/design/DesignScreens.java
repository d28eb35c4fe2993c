/*
 * Static helpers shared by the design screen tests. A screen is opened by its code and found again
 * under a fragment tag equal to that code as a string. The helpers reach the current work and the
 * preferences through SmartMGApplication. They also drive views, file picker results and confirm
 * dialogs. Every helper that starts UI work ends with idle(), so the screen's posted work has run
 * before the test asserts.
 */
package com.quadaro.smfs.view.design;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quadaro.fislib.job.workinfo;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.StartState;
import com.quadaro.smfs.view.main.MainActivity;

import java.io.File;
import java.time.Duration;

import org.robolectric.shadows.ShadowAlertDialog;

/** The design screens' tests: screens opened through MainActivity.viewScreen behind the licence. */
final class DesignScreens {
	private DesignScreens() {
	}

	@SuppressWarnings("unchecked")
	static <T extends Fragment> T open(MainActivity main, int code, Bundle bundle) {
		main.viewScreen(code, bundle);
		idle();
		// Returns null if viewScreen did not tag the fragment with the code; a wrong T surfaces as
		// a ClassCastException at the caller's assignment.
		return (T) main.getSupportFragmentManager().findFragmentByTag(String.valueOf(code));
	}

	@SuppressWarnings("unchecked")
	static <T extends Fragment> T find(MainActivity main, int tag) {
		return (T) main.getSupportFragmentManager().findFragmentByTag(String.valueOf(tag));
	}

	static workinfo work(MainActivity main) {
		return ((SmartMGApplication) main.getApplication()).getCurrentWorkInfo();
	}

	static SharedPreferences prefs(MainActivity main) {
		return ((SmartMGApplication) main.getApplication()).getPreferencesManager().getSharedPreferences();
	}

	static void idle() {
		// Runs queued main-looper work through StartState with a one-second duration; all helpers
		// here share this bound.
		StartState.idle(Duration.ofSeconds(1));
	}

	static void click(View root, int id) {
		root.findViewById(id).performClick();
		idle();
	}

	/**
	 * No idle here: setting text starts nothing the tests wait on, and the click that follows runs
	 * the looper.
	 */
	static void type(View root, int id, String text) {
		((TextView) root.findViewById(id)).setText(text);
	}

	/** The result a file picker (FileExplorer) hands back for file. */
	static void picked(Fragment screen, int requestCode, File file) {
		// For /data/설계점.csv this sends GetPath "/data" and GetFileName "설계점.csv", the two extras
		// the screens read from the picker.
		Intent data = new Intent().putExtra("GetPath", file.getParent()).putExtra("GetFileName", file.getName());
		screen.onActivityResult(requestCode, Activity.RESULT_OK, data);
		idle();
	}

	/** Presses the positive button of the latest confirm dialog. */
	static void confirm() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// getLatestAlertDialog is null when no dialog has been shown, so this fails with a
		// NullPointerException rather than an assertion.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}
}
