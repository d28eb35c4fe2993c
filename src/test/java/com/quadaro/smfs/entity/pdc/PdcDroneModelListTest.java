/*
 * Drives the drone model screen through Robolectric: it opens the screen behind the licence step
 * and checks that the list view shows one row per entry of the PdcDroneModelList singleton. It
 * then focuses the third row and reads the chosen key back from shared preferences. Focusing is
 * the only selection step taken, so the saved value shows that focusing a row is enough to store
 * it.
 */
package com.quadaro.smfs.entity.pdc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.StartState;
import com.quadaro.smfs.utility.ConstantValue;
import com.quadaro.smfs.view.main.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PdcDroneModelListTest {

	/** The drone model screen lists the model list; the model chosen there is kept in the preferences. */
	@Test
	public void droneModelIsChosenAndSaved() throws Exception {
		MainActivity main = StartState.mainBehindLicence(null);
		main.viewScreen(ConstantValue.PDC_SELECT_MODEL, null);
		// Runs queued main-looper work so the fragment's view and its adapter exist before they
		// are looked up.
		StartState.idle(Duration.ZERO);

		RecyclerView models = main.getSupportFragmentManager().findFragmentByTag("140100").getView().findViewById(R.id.recycler_view);
		PdcDroneModelList list = PdcDroneModelList.getInstance();
		assertEquals(list.size(), models.getAdapter().getItemCount());
		int phantom4 = 2;
		assertEquals("PHANTOM4", list.get(phantom4).getKey());
		// The row has to be scrolled in and laid out before findViewHolderForAdapterPosition
		// returns a holder instead of null.
		models.scrollToPosition(phantom4);
		StartState.idle(Duration.ZERO);
		assertTrue(models.findViewHolderForAdapterPosition(phantom4).itemView.requestFocus());

		SmartMGApplication app = (SmartMGApplication) main.getApplication();
		// The empty default makes the check fail rather than throw when nothing was saved.
		assertEquals("PHANTOM4", app.getPreferencesManager().getSharedPreferences().getString("PDC_MODEL", ""));
	}
}
