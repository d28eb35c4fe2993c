/*
 * Robolectric tests for UnusedBaseInputActivity and the surveyor, owner and applicant list screens
 * it opens. Each test logs in with the second login type, clicks the settings button on the
 * fragment tagged "10000", clicks the base-input row of the settings menu dialog tagged "10020",
 * and builds the activity from the intent that click recorded. The list screens are reached the
 * same way, from the base input's spinner buttons. Tests fill form fields, press save or delete,
 * accept the latest dialog's positive button, and then check the recycler rows and the string each
 * list keeps under its SharedPreferences key. After every click, StartState.idle(Duration.ZERO)
 * runs the main-looper work the click posted, so later assertions see its effects.
 */
package com.quadaro.smfs.view.settings.unused;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.StartState;
import com.quadaro.smfs.view.login.LoginActivity;
import com.quadaro.smfs.view.main.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Started activities are only recorded as intents, so every screen is built here with
 * Robolectric.buildActivity from the intent the previous screen started.
 */
@RunWith(RobolectricTestRunner.class)
public class UnusedBaseInputActivityTest {

	/**
	 * A surveyor, an owner and an applicant: each added through its form, renamed through its edit form,
	 * listed, kept in the preferences and offered by the base input's spinner.
	 */
	@Test
	public void surveyorOwnerAndApplicantAreAddedEditedListedAndSaved() throws Exception {
		LoginActivity login = StartState.toLogin();
		((Spinner) login.findViewById(R.id.spinner_login_type)).setSelection(1); // 산림조합 (login type 2000)
		// Idling lets the spinner selection be handled before MainActivity is built from this
		// login.
		StartState.idle(Duration.ZERO);
		MainActivity main = StartState.mainFrom(login, null);
		// The settings button is found on the view of the fragment tagged "10000", not on the
		// activity's own content.
		main.getSupportFragmentManager().findFragmentByTag("10000").getView().findViewById(R.id.btn_settings).performClick();
		StartState.idle(Duration.ZERO);
		View row = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("10020")).getDialog()
				.findViewById(R.id.lin_base_input_unused_biomass);
		// The base-input row must be visible for this login type, or clicking it would test
		// nothing.
		assertEquals(View.VISIBLE, row.getVisibility());
		row.performClick();
		// getNextStartedActivity hands back the intent the row's click recorded; setup() runs
		// create, start and resume on it.
		UnusedBaseInputActivity base = Robolectric.buildActivity(UnusedBaseInputActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

		person(base, R.id.surveyorSpinnerButton, R.id.surveyorAddButton, R.id.surveyorAddSaveButton, R.id.surveyorEditSaveButton,
				R.id.surveyorRecycler, R.id.surveyorSpinner, "UNUSED_SURVEYOR_LIST",
				new int[] { R.id.surveyorName, R.id.surveyorAddress, R.id.surveyorPosition, R.id.surveyorPhoneNumber },
				"김조사", "강원도 강릉시", "주임", "01012345678");
		// The owner screen saves both its add form and its edit form through ownerSaveButton, so
		// the same id is passed for both.
		person(base, R.id.ownerSpinnerButton, R.id.ownerAddButton, R.id.ownerSaveButton, R.id.ownerSaveButton,
				R.id.ownerRecycler, R.id.ownerSpinner, "UNUSED_OWNER_LIST",
				new int[] { R.id.ownerName, R.id.ownerAddress, R.id.ownerRRN, R.id.ownerBirthDay, R.id.ownerPhoneNumber },
				"이산주", "강원도 평창군", "600101-1000000", "1960-01-01", "0331234567");
		person(base, R.id.applicantSpinnerButton, R.id.applicantAddButton, R.id.applicantAddSaveButton, R.id.applicantEditSaveButton,
				R.id.applicantRecycler, R.id.applicantSpinner, "UNUSED_APPLICANT_LIST",
				new int[] { R.id.applicantBusinessName, R.id.applicantLeaderName, R.id.applicantBRN, R.id.applicantAddress,
						R.id.applicantCRN, R.id.applicantBirthday, R.id.applicantPhoneNumber },
				"푸른산림", "박대표", "123-45-67890", "강원도 정선군", "110111-1234567", "1970-05-05", "0337654321");
	}

	/** The person's list screen opened from the base input: values[0] (the name listed) added, renamed to "수정 " + it, and back. */
	private static void person(UnusedBaseInputActivity base, int open, int add, int addSave, int editSave, int recycler, int spinner,
			String prefKey, int[] fields, String... values) {
		base.findViewById(open).performClick();
		Intent intent = shadowOf(base).getNextStartedActivity();
		// The list screen's class is taken from the intent's component, so one helper serves all
		// three person screens.
		Activity list = Robolectric.buildActivity(activityClass(intent), intent).setup().get();

		click(list, add);
		// Fields and values are paired by index; values[0] goes to the first field, which the edit
		// step later renames.
		for (int i = 0; i < fields.length; i++) {
			((TextView) list.findViewById(fields[i])).setText(values[i]);
		}
		click(list, addSave);
		RecyclerView rows = list.findViewById(recycler);
		// Exactly one row is expected, so the list under prefKey must start empty in each test's
		// fresh application.
		assertEquals(1, rows.getAdapter().getItemCount());

		// Clicking the row opens the edit form, and the same field ids are reused there, so
		// fields[0] now holds the stored name.
		rows.findViewHolderForAdapterPosition(0).itemView.performClick();
		StartState.idle(Duration.ZERO);
		String renamed = "수정 " + values[0];
		((TextView) list.findViewById(fields[0])).setText(renamed);
		click(list, editSave);
		// The confirmation may be either an androidx or a platform AlertDialog, so both are
		// checked before pressing the positive button.
		Dialog confirm = ShadowDialog.getLatestDialog();
		(confirm instanceof AlertDialog ? ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE)
				: ((android.app.AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
		StartState.idle(Duration.ZERO);

		rows = list.findViewById(recycler);
		assertEquals(1, rows.getAdapter().getItemCount());
		String saved = ((SmartMGApplication) base.getApplication()).getPreferencesManager().getSharedPreferences().getString(prefKey, "");
		// The old name is looked for in quotes because the new name contains it. For example, old
		// "X" becomes "수정 X": the saved text holds X, but not "\"X\"" once the rename has replaced
		// the entry.
		assertTrue(saved, saved.contains(renamed) && !saved.contains("\"" + values[0] + "\""));

		// A back key on the list screen must finish it.
		list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(list.isFinishing());
		// The result is delivered as cancelled with no data, yet the base input's spinner must
		// already show the renamed entry as selected.
		shadowOf(base).receiveResult(intent, Activity.RESULT_CANCELED, null);
		assertEquals(renamed, ((Spinner) base.findViewById(spinner)).getSelectedItem());
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		StartState.idle(Duration.ZERO);
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent) throws RuntimeException {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Volume keys are left to the system on the surveyor, owner and applicant screens; back on add still returns to the list. */
	@Test
	public void personScreensLeaveVolumeKeysToTheSystem() throws Exception {
		UnusedBaseInputActivity base = openBase();
		int[][] screens = { { R.id.surveyorSpinnerButton, R.id.surveyorAddButton },
				{ R.id.ownerSpinnerButton, R.id.ownerAddButton }, { R.id.applicantSpinnerButton, R.id.applicantAddButton } };
		for (int[] screen : screens) {
			Activity list = openList(base, screen[0]).get();
			// A false return means the volume-up key is not consumed and is left to the system.
			assertFalse(list.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
			click(list, screen[1]);
			// On the add form, back must be consumed (true) without finishing the screen, and the
			// add button shows again, meaning the list is back.
			assertTrue(list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
			StartState.idle(Duration.ZERO);
			assertFalse(list.isFinishing());
			assertEquals(View.VISIBLE, list.findViewById(screen[1]).getVisibility());
		}
	}

	/** A corporate applicant edited without touching the radio buttons is shown and kept as corporate (200). */
	@Test
	public void editedCorporateApplicantStaysCorporate() throws Exception {
		UnusedBaseInputActivity base = openBase();
		Activity list = openList(base, R.id.applicantSpinnerButton).get();
		click(list, R.id.applicantAddButton);
		// The corporate radio button is picked on the add form; the stored JSON records it as
		// businessType 200.
		click(list, R.id.applicantAddCorporateRadioButton);
		((TextView) list.findViewById(R.id.applicantLeaderName)).setText("박대표");
		click(list, R.id.applicantAddSaveButton);
		assertTrue(stored(list, "UNUSED_APPLICANT_LIST").contains("\"businessType\":200"));

		((RecyclerView) list.findViewById(R.id.applicantRecycler)).findViewHolderForAdapterPosition(0).itemView.performClick();
		StartState.idle(Duration.ZERO);
		// The edit form must come up with its corporate radio button checked, taken from the
		// stored entry.
		assertEquals(R.id.applicantEditCorporateRadioButton, ((RadioGroup) list.findViewById(R.id.applicantEditRadioGroup)).getCheckedRadioButtonId());
		click(list, R.id.applicantEditSaveButton);
		yes();
		assertTrue(stored(list, "UNUSED_APPLICANT_LIST").contains("\"businessType\":200"));
	}

	/** A saved facility count that the user clears is saved as none and comes back empty. */
	@Test
	public void clearedFacilityCountIsSaved() throws Exception {
		UnusedBaseInputActivity base = openBase();
		// The intent is kept so a new activity can be built from it, as if the base input were
		// opened again.
		Intent intent = base.getIntent();
		((TextView) base.findViewById(R.id.facilityNum)).setText("5");
		click(base, R.id.btn_save);
		// The rebuilt activity must show the count saved by the previous instance.
		base = Robolectric.buildActivity(UnusedBaseInputActivity.class, intent).setup().get();
		assertEquals("5", ((TextView) base.findViewById(R.id.facilityNum)).getText().toString());
		((TextView) base.findViewById(R.id.facilityNum)).setText("");
		click(base, R.id.btn_save);
		base = Robolectric.buildActivity(UnusedBaseInputActivity.class, intent).setup().get();
		// After the cleared field is saved, reopening must show empty text, not the earlier 5.
		assertEquals("", ((TextView) base.findViewById(R.id.facilityNum)).getText().toString());
	}

	/** The base input opened from the settings menu as a finished login leaves the app. */
	private static UnusedBaseInputActivity openBase() throws Exception {
		LoginActivity login = StartState.toLogin();
		((Spinner) login.findViewById(R.id.spinner_login_type)).setSelection(1); // 산림조합 (login type 2000)
		StartState.idle(Duration.ZERO);
		MainActivity main = StartState.mainFrom(login, null);
		main.getSupportFragmentManager().findFragmentByTag("10000").getView().findViewById(R.id.btn_settings).performClick();
		StartState.idle(Duration.ZERO);
		((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("10020")).getDialog()
				.findViewById(R.id.lin_base_input_unused_biomass).performClick();
		// The same path as the first test's opening steps, ending with the base input built from
		// the recorded intent.
		return Robolectric.buildActivity(UnusedBaseInputActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/**
	 * The controller is returned rather than the activity, so callers can recreate the screen.
	 */
	private static ActivityController<? extends Activity> openList(UnusedBaseInputActivity base, int open) {
		base.findViewById(open).performClick();
		Intent intent = shadowOf(base).getNextStartedActivity();
		return Robolectric.buildActivity(activityClass(intent), intent).setup();
	}

	private static void fill(Activity list, int[] fields, String... values) {
		// There must be at least as many values as fields, or the loop throws on a missing index.
		for (int i = 0; i < fields.length; i++) {
			((TextView) list.findViewById(fields[i])).setText(values[i]);
		}
	}

	private static void yes() {
		// Accepts the latest dialog whichever AlertDialog class it is, then runs what the click
		// posts.
		Dialog d = ShadowDialog.getLatestDialog();
		(d instanceof AlertDialog ? ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)
				: ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
		StartState.idle(Duration.ZERO);
	}

	private static String stored(Activity a, String key) {
		// An absent key reads as "", which is what the tests compare against for a list with no
		// entries.
		return ((SmartMGApplication) a.getApplication()).getPreferencesManager().getSharedPreferences().getString(key, "");
	}

	/**
	 * Each list screen: two entries added, the screen recreated (rotation) with the last add still in the list
	 * fragment's arguments: both stay stored, once each. Then both deleted: the stored list is empty and stays so.
	 */
	@Test
	public void listsKeepEntriesWhenRecreatedAndForgetTheLastDeleted() throws Exception {
		UnusedBaseInputActivity base = openBase();
		recreateAndDeleteAll(base, R.id.surveyorSpinnerButton, R.id.surveyorAddButton, R.id.surveyorAddSaveButton,
				R.id.surveyorEditDeleteButton, R.id.surveyorRecycler, "UNUSED_SURVEYOR_LIST",
				new int[] { R.id.surveyorName, R.id.surveyorAddress, R.id.surveyorPosition, R.id.surveyorPhoneNumber },
				"강릉", "주임", "01012345678");
		recreateAndDeleteAll(base, R.id.ownerSpinnerButton, R.id.ownerAddButton, R.id.ownerSaveButton,
				R.id.ownerDeleteButton, R.id.ownerRecycler, "UNUSED_OWNER_LIST",
				new int[] { R.id.ownerName, R.id.ownerAddress, R.id.ownerRRN, R.id.ownerBirthDay, R.id.ownerPhoneNumber },
				"평창", "600101-1000000", "1960-01-01", "0331234567");
		recreateAndDeleteAll(base, R.id.applicantSpinnerButton, R.id.applicantAddButton, R.id.applicantAddSaveButton,
				R.id.applicantEditDeleteButton, R.id.applicantRecycler, "UNUSED_APPLICANT_LIST",
				new int[] { R.id.applicantBusinessName, R.id.applicantLeaderName, R.id.applicantBRN, R.id.applicantAddress,
						R.id.applicantCRN, R.id.applicantBirthday, R.id.applicantPhoneNumber },
				"123-45-67890", "정선", "110111-1234567", "1970-05-05", "0337654321");
	}

	/** Entries "갑" and "을" added (the first field; for applicants the first two), the screen recreated, then both deleted. */
	private static void recreateAndDeleteAll(UnusedBaseInputActivity base, int open, int add, int addSave, int delete,
			int recycler, String key, int[] fields, String... rest) {
		ActivityController<? extends Activity> c = openList(base, open);
		// The number of leading fields that get the entry's name. Surveyor: 4 fields minus 3 other
		// values gives 1. Owner: 5 minus 4 gives 1. Applicant: 7 minus 5 gives 2, so business name
		// and leader name both get the name.
		int named = fields.length - rest.length;
		for (String name : new String[] { "갑", "을" }) {
			click(c.get(), add);
			String[] values = new String[fields.length];
			// The first named slots take "갑" or "을", and the fixed values fill the rest in order.
			java.util.Arrays.fill(values, 0, named, name);
			System.arraycopy(rest, 0, values, named, rest.length);
			fill(c.get(), fields, values);
			click(c.get(), addSave);
		}
		// recreate() rebuilds the screen as a configuration change would; the last add is still in
		// the list fragment's arguments at this point.
		c.recreate();
		StartState.idle(Duration.ZERO);
		String saved = stored(c.get(), key);
		// Splitting with limit -1 keeps trailing empty pieces, so the number of pieces minus one
		// counts every quoted name. Two entries give 2 matches for the surveyor and owner, and 4
		// for the applicant; a higher count means the last add was stored again.
		assertEquals(saved, 2 * named, saved.split("\"(갑|을)\"", -1).length - 1);
		assertEquals(2, ((RecyclerView) c.get().findViewById(recycler)).getAdapter().getItemCount());

		// Row 0 is deleted each time, so after the first deletion one row is left, and after the
		// second none.
		for (int left = 1; left >= 0; left--) {
			((RecyclerView) c.get().findViewById(recycler)).findViewHolderForAdapterPosition(0).itemView.performClick();
			StartState.idle(Duration.ZERO);
			click(c.get(), delete);
			yes();
			assertEquals(left, ((RecyclerView) c.get().findViewById(recycler)).getAdapter().getItemCount());
		}
		// After the last delete the key must read "" and not an empty list's text, and a recreated
		// screen must still show no rows.
		assertEquals("", stored(c.get(), key));
		c.recreate();
		StartState.idle(Duration.ZERO);
		assertEquals(0, ((RecyclerView) c.get().findViewById(recycler)).getAdapter().getItemCount());
	}

	/** A surveyor's address or position of only spaces is refused, on the add form and on the edit form. */
	@Test
	public void surveyorAddressOrPositionOfOnlySpacesIsRefused() throws Exception {
		UnusedBaseInputActivity base = openBase();
		Activity list = openList(base, R.id.surveyorSpinnerButton).get();
		int[] fields = { R.id.surveyorName, R.id.surveyorAddress, R.id.surveyorPosition, R.id.surveyorPhoneNumber };
		click(list, R.id.surveyorAddButton);
		// The address is only spaces, so saving must store nothing.
		fill(list, fields, "김조사", "  ", "주임", "01012345678");
		click(list, R.id.surveyorAddSaveButton);
		assertEquals("", stored(list, "UNUSED_SURVEYOR_LIST"));

		// The add form is still open after the refusal, so it is refilled with a real address and
		// saved.
		fill(list, fields, "김조사", "강원도 강릉시", "주임", "01012345678");
		click(list, R.id.surveyorAddSaveButton);
		((RecyclerView) list.findViewById(R.id.surveyorRecycler)).findViewHolderForAdapterPosition(0).itemView.performClick();
		StartState.idle(Duration.ZERO);
		((TextView) list.findViewById(R.id.surveyorPosition)).setText("  ");
		click(list, R.id.surveyorEditSaveButton);
		yes();
		assertTrue(stored(list, "UNUSED_SURVEYOR_LIST").contains("주임"));
	}
}
