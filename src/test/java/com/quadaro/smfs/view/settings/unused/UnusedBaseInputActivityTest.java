package com.quadaro.smfs.view.settings.unused;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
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
import org.robolectric.shadows.ShadowDialog;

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
		StartState.idle(Duration.ZERO);
		MainActivity main = StartState.mainFrom(login, null);
		main.getSupportFragmentManager().findFragmentByTag("10000").getView().findViewById(R.id.btn_settings).performClick();
		StartState.idle(Duration.ZERO);
		View row = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("10020")).getDialog()
				.findViewById(R.id.lin_base_input_unused_biomass);
		assertEquals(View.VISIBLE, row.getVisibility());
		row.performClick();
		UnusedBaseInputActivity base = Robolectric.buildActivity(UnusedBaseInputActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

		person(base, R.id.surveyorSpinnerButton, R.id.surveyorAddButton, R.id.surveyorAddSaveButton, R.id.surveyorEditSaveButton,
				R.id.surveyorRecycler, R.id.surveyorSpinner, "UNUSED_SURVEYOR_LIST",
				new int[] { R.id.surveyorName, R.id.surveyorAddress, R.id.surveyorPosition, R.id.surveyorPhoneNumber },
				"김조사", "강원도 강릉시", "주임", "01012345678");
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
		Activity list = Robolectric.buildActivity(activityClass(intent), intent).setup().get();

		click(list, add);
		for (int i = 0; i < fields.length; i++) {
			((TextView) list.findViewById(fields[i])).setText(values[i]);
		}
		click(list, addSave);
		RecyclerView rows = list.findViewById(recycler);
		assertEquals(1, rows.getAdapter().getItemCount());

		rows.findViewHolderForAdapterPosition(0).itemView.performClick();
		StartState.idle(Duration.ZERO);
		String renamed = "수정 " + values[0];
		((TextView) list.findViewById(fields[0])).setText(renamed);
		click(list, editSave);
		Dialog confirm = ShadowDialog.getLatestDialog();
		(confirm instanceof AlertDialog ? ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE)
				: ((android.app.AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
		StartState.idle(Duration.ZERO);

		rows = list.findViewById(recycler);
		assertEquals(1, rows.getAdapter().getItemCount());
		String saved = ((SmartMGApplication) base.getApplication()).getPreferencesManager().getSharedPreferences().getString(prefKey, "");
		assertTrue(saved, saved.contains(renamed) && !saved.contains("\"" + values[0] + "\""));

		list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(list.isFinishing());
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
}
