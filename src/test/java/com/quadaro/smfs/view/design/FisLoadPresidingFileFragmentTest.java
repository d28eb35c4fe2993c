/*
 * Tests the presiding-file load screen (code 31200). Each test writes a workbook with Apache POI
 * into the presiding folder and passes it to the screen as a picker result. It then checks the
 * rows in recyclerview_presiding_list, or saves them with btn_save and a confirm and reads them
 * back from FisInventoryPresidingDB by the work's index. Other cases cover numeric cells, a picked
 * .xls file, a text file named .xlsx, and a second save that an SQLite trigger makes fail. After a
 * bad file, main.progressDialog must be null.
 */
package com.quadaro.smfs.view.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.recyclerview.widget.RecyclerView;

import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.StartState;
import com.quadaro.smfs.utility.AppPath;
import com.quadaro.smfs.utility.fisDB.FisInventoryPresidingDB;
import com.quadaro.smfs.view.main.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FisLoadPresidingFileFragmentTest {

	/** The supervision Excel file is read into the table (its header row skipped) and saved for the work. */
	@Test
	public void presidingFileIsLoadedIntoTheTableAndSaved() throws Exception {
		MainActivity main = StartState.mainBehindLicence("감리 작업");
		// Column 0 is left empty in every row and row 0 is a header; the last data row has an
		// empty lot number, so an empty cell must not drop the row.
		String[][] rows = {
				{ "", "번호", "표찰", "X", "Y", "시도", "시군구", "읍면동", "리", "지번" },
				{ "", "1", "A-1", "550000.5", "200000.5", "강원도", "강릉시", "성산면", "보광리", "12" },
				{ "", "2", "A-2", "550010.5", "200010.5", "강원도", "강릉시", "성산면", "보광리", "" } };
		File xlsx = new File(AppPath.FisPresidingFilePath, "감리.xlsx");
		xlsx.getParentFile().mkdirs();
		// Both the workbook and the stream are closed at the end of the block, so the file is
		// complete before the screen reads it.
		try (XSSFWorkbook book = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(xlsx)) {
			XSSFSheet sheet = book.createSheet();
			for (int r = 0; r < rows.length; r++) {
				XSSFRow row = sheet.createRow(r);
				for (int c = 0; c < rows[r].length; c++) row.createCell(c).setCellValue(rows[r][c]);
			}
			book.write(out);
		}

		FisLoadPresidingFileFragment screen = DesignScreens.open(main, 31200, null);
		DesignScreens.picked(screen, FisLoadPresidingFileFragment.GET_PRESIDING_FILE, xlsx);
		RecyclerView table = screen.getView().findViewById(R.id.recyclerview_presiding_list);
		// Three sheet rows minus the header give the two table rows.
		assertEquals(2, table.getAdapter().getItemCount());

		DesignScreens.click(screen.getView(), R.id.btn_save);
		DesignScreens.confirm();
		int work = DesignScreens.work(main).workIndex;
		assertEquals(2, FisInventoryPresidingDB.selectDataFromResultIdx(main, work).size());
		// Reading index 1 as "A-2" also checks that the rows are stored in sheet order.
		assertEquals("A-2", FisInventoryPresidingDB.selectDataFromResultIdx(main, work).get(1).getLabelNum());
	}

	/** Serial numbers and coordinates typed as numbers in Excel (numeric cells) are read. */
	@Test
	public void numericCellsAreRead() throws Exception {
		MainActivity main = StartState.mainBehindLicence("감리 작업");
		File xlsx = new File(AppPath.FisPresidingFilePath, "감리-숫자.xlsx");
		xlsx.getParentFile().mkdirs();
		try (XSSFWorkbook book = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(xlsx)) {
			XSSFSheet sheet = book.createSheet();
			// This sheet has no header row and no cell in column 0; both rows are numeric in
			// columns 1, 3 and 4 and are expected as two table rows.
			for (int r = 0; r < 2; r++) {
				XSSFRow row = sheet.createRow(r);
				row.createCell(1).setCellValue(r + 1);
				row.createCell(2).setCellValue("A-" + (r + 1));
				row.createCell(3).setCellValue(550000.5 + r);
				row.createCell(4).setCellValue(200000.5 + r);
				row.createCell(5).setCellValue("강원도");
			}
			book.write(out);
		}

		FisLoadPresidingFileFragment screen = DesignScreens.open(main, 31200, null);
		DesignScreens.picked(screen, FisLoadPresidingFileFragment.GET_PRESIDING_FILE, xlsx);
		RecyclerView table = screen.getView().findViewById(R.id.recyclerview_presiding_list);
		assertEquals(2, table.getAdapter().getItemCount());
	}

	/** A picked file that is not XLSX is refused with a message and leaves no progress dialog up. */
	@Test
	public void nonXlsxFileLeavesNoProgressDialog() throws Exception {
		MainActivity main = StartState.mainBehindLicence("감리 작업");
		File xls = new File(AppPath.FisPresidingFilePath, "감리.xls");
		xls.getParentFile().mkdirs();
		// An empty file with the .xls extension is enough to be refused.
		xls.createNewFile();

		FisLoadPresidingFileFragment screen = DesignScreens.open(main, 31200, null);
		DesignScreens.picked(screen, FisLoadPresidingFileFragment.GET_PRESIDING_FILE, xls);
		// The field must be null again, or a progress dialog would stay over the screen.
		assertNull(main.progressDialog);
	}

	/** When writing a newly loaded file fails, the rows saved before stay saved. */
	@Test
	public void failedSaveKeepsTheRowsSavedBefore() throws Exception {
		MainActivity main = StartState.mainBehindLicence("감리 작업");
		// Neither file has a header row; the first holds two labels and the second one.
		File first = presidingFile("감리-1.xlsx", "A-1", "A-2"), second = presidingFile("감리-2.xlsx", "B-1");
		FisLoadPresidingFileFragment screen = DesignScreens.open(main, 31200, null);
		DesignScreens.picked(screen, FisLoadPresidingFileFragment.GET_PRESIDING_FILE, first);
		DesignScreens.click(screen.getView(), R.id.btn_save);
		DesignScreens.confirm();
		// The storage refuses the second file's rows, as a full disk would.
		((SmartMGApplication) main.getApplication()).getMagent_db().getReadDBConnection().execSQL(
				"CREATE TRIGGER refuse BEFORE INSERT ON tbl_fis_inv_presiding WHEN NEW.label_num = 'B-1' BEGIN SELECT RAISE(ABORT, 'full'); END");

		// The screen is opened again for the second file, as a user would do after the first save.
		screen = DesignScreens.open(main, 31200, null);
		DesignScreens.picked(screen, FisLoadPresidingFileFragment.GET_PRESIDING_FILE, second);
		DesignScreens.click(screen.getView(), R.id.btn_save);
		DesignScreens.confirm();
		int work = DesignScreens.work(main).workIndex;
		// Still two rows, and "A-2" still second: the abort on "B-1" left the rows of the first
		// file untouched.
		assertEquals(2, FisInventoryPresidingDB.selectDataFromResultIdx(main, work).size());
		assertEquals("A-2", FisInventoryPresidingDB.selectDataFromResultIdx(main, work).get(1).getLabelNum());
	}

	/** A file named .xlsx that is not a workbook ends the wait with a message. */
	@Test
	public void brokenXlsxFileLeavesNoProgressDialog() throws Exception {
		MainActivity main = StartState.mainBehindLicence("감리 작업");
		File xlsx = new File(AppPath.FisPresidingFilePath, "감리-깨짐.xlsx");
		xlsx.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(xlsx)) {
			// Plain comma text rather than a zip-based workbook, under an .xlsx name.
			out.write("1,A-1,550000.5,200000.5\n".getBytes("UTF-8"));
		}

		FisLoadPresidingFileFragment screen = DesignScreens.open(main, 31200, null);
		DesignScreens.picked(screen, FisLoadPresidingFileFragment.GET_PRESIDING_FILE, xlsx);
		assertNull(main.progressDialog);
	}

	/**
	 * Writes one row per label: serial r + 1, the label, fixed coordinates and a province; for
	 * "A-1", "A-2" the rows are serials 1 and 2.
	 */
	private static File presidingFile(String name, String... labels) throws Exception {
		File xlsx = new File(AppPath.FisPresidingFilePath, name);
		xlsx.getParentFile().mkdirs();
		try (XSSFWorkbook book = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(xlsx)) {
			XSSFSheet sheet = book.createSheet();
			for (int r = 0; r < labels.length; r++) {
				XSSFRow row = sheet.createRow(r);
				String[] cells = { "", String.valueOf(r + 1), labels[r], "550000.5", "200000.5", "강원도" };
				for (int c = 0; c < cells.length; c++) row.createCell(c).setCellValue(cells[c]);
			}
			book.write(out);
		}
		return xlsx;
	}
}
