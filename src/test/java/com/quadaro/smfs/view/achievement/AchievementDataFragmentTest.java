/*
 * Tests the result-data export screen and the raw-data save popup on a ResultWork fixture with two
 * measured points. The first test opens the file popup twice. It first saves a simplified EUC-KR
 * CSV, then a DXF whose text entities are read back in order. The second test saves the
 * measurement data as a .sdc file and decrypts its cells with AES/CBC, using a key built from the
 * user ID, to show that each cell carries its own IV.
 */
package com.quadaro.smfs.view.achievement;

import static com.quadaro.smfs.view.achievement.ResultWork.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.util.Base64;
import android.widget.TableLayout;

import com.quadaro.smfs.R;
import com.quadaro.smfs.androdxfglviewer.DXFFileDrawing;
import com.quadaro.smfs.androdxfglviewer.Drawing.DxfObjDrawing;
import com.quadaro.smfs.utility.AppPath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Screen 20210: the work's measured points exported as CSV and as DXF with the options chosen in the file popup. */
@RunWith(RobolectricTestRunner.class)
public class AchievementDataFragmentTest {

	/**
	 * Advancing the looper by one second before the tap keeps the create button from treating it
	 * as a double tap of an earlier one.
	 */
	private static Dialog filePopup(ResultWork w) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));	// a second tap, not a double tap
		w.act.findViewById(R.id.btn_creation).performClick();
		idle();
		// The popup is found by the tag 20260 under which the screen adds it.
		return ((AchievementFileSelectPopupDialog) w.act.getSupportFragmentManager().findFragmentByTag("20260")).getDialog();
	}

	@Test
	public void measuredPointsAreExportedAsCsvAndDxfWithTheChosenOptions() throws Exception {
		ResultWork w = new ResultWork(0);
		w.addPoint(false, "P1", 37.51, 127.01);
		w.addPoint(false, "P2", 37.52, 127.01);
		w.act.viewScreen(20210, null);
		idle();
		// One table row is expected per point added.
		assertEquals(2, ((TableLayout) w.act.findViewById(R.id.table_list)).getChildCount());

		Dialog popup = filePopup(w);
		popup.findViewById(R.id.cb_csv_simple).performClick();
		popup.findViewById(R.id.btn_file_save).performClick();
		idle();
		File csv = new File(AppPath.AchieveDataPath, "시험작업_현황측량_성과_간소화.csv");
		List<String> rows = Files.readAllLines(csv.toPath(), java.nio.charset.Charset.forName("EUC-KR"));
		// Two lines for two points means the simplified CSV has no header line.
		assertEquals(2, rows.size());
		assertTrue(rows.get(0), rows.get(0).startsWith(" P1 "));

		popup = filePopup(w);
		popup.findViewById(R.id.radio_dxf).performClick();
		// The click turns the point-code box off, so each point exports its name and its height
		// but no code text.
		popup.findViewById(R.id.cb_point_code).performClick();	// names and heights, no codes
		popup.findViewById(R.id.btn_file_save).performClick();
		idle();
		DxfObjDrawing reader = new DxfObjDrawing();
		assertTrue(reader.load(AppPath.AchieveDataPath, "시험작업_현황측량_성과.dxf"));
		DXFFileDrawing d = reader.getDxfFileDrawing();
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < d.mText.size(); i++) texts.add(d.mText.get(i).getText());
		// Texts come in point order, name then height, with the footer text last; both points show
		// the same height, 12.5.
		assertEquals(Arrays.asList("P1", "12.5", "P2", "12.5", "FIS.APP - ExampleSoft.LTD"), texts);
		assertEquals(2, d.mPoint.size());
	}

	@Test
	public void rawDataCellsGetTheirOwnIvAndDecryptBack() throws Exception {
		ResultWork w = new ResultWork(0);
		w.addPoint(false, "P1", 37.51, 127.01);
		w.addPoint(false, "P2", 37.51, 127.01);
		new AchievementSaveRawDataPopupDialog().show(w.act.getSupportFragmentManager(), "20270");
		idle();
		Dialog popup = ((AchievementSaveRawDataPopupDialog) w.act.getSupportFragmentManager().findFragmentByTag("20270")).getDialog();
		popup.findViewById(R.id.cb_measurement).performClick();
		popup.findViewById(R.id.cb_stakeout_measurement).performClick();
		popup.findViewById(R.id.btn_file_save).performClick();
		idle();
		// The key is the UTF-8 bytes of the string containing the user ID, cut or zero-padded to
		// 16 bytes for AES-128.
		byte[] key = Arrays.copyOf(("digital_" + w.app.getMagnet_libmain().getUserInfo().userID + "_curve").getBytes(StandardCharsets.UTF_8), 16);
		List<String> rows = Files.readAllLines(w.file("현황측량", ".sdc").toPath(), java.nio.charset.Charset.forName("EUC-KR"));
		// Row 0 is skipped as a header; in these rows, column 0 holds the name and column 8 the
		// latitude.
		String[] a = rows.get(1).split(","), b = rows.get(2).split(",");
		assertEquals("P1", decrypt(key, a[0]));
		assertEquals("37.51", decrypt(key, a[8]));
		assertEquals("37.51", decrypt(key, b[8]));
		// Equal plaintexts give different ciphertexts only if each cell is encrypted under its own
		// IV.
		assertNotEquals(a[8], b[8]);	// the same latitude in both rows, encrypted apart
	}

	/**
	 * Each cell is the Base64 of a 16-byte IV followed by the ciphertext. The IV is split off and
	 * the rest is decrypted with PKCS5 padding, so a cell shorter than 16 bytes or with bad
	 * padding throws.
	 */
	private static String decrypt(byte[] key, String cell) throws Exception {
		byte[] in = Base64.decode(cell.trim(), Base64.NO_WRAP);
		Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
		c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(in, 0, 16));
		return new String(c.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
	}
}
