package com.quadaro.smfs.utility;

import android.app.Activity;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.smfs.R;
import com.quadaro.smfs.entity.fis.FisAddrVO;
import com.quadaro.smfs.entity.fis.FisGridSurveyType;
import com.quadaro.smfs.entity.fis.FisResultVO;
import com.quadaro.smfs.entity.fis.FisStandardVO;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.Vector;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class FisResultUtil {

	// Grid survey sheet (type 1): one row per standard, with a subtotal row after each imban
	private static boolean createGridType1Sheet(Activity activity, Vector<FisStandardVO> stdList, workinfo workInfo,
			XSSFWorkbook wb)
	{
		// Row numbers passed to writeCellData start at 5 for the first data row, while
		// Sheet.getRow is zero-based. So getRow(n - 1) is the row just filled, and getRow(4) is
		// the first data row, whose height every added row copies.
		boolean bRet;
		try {
			Sheet s = wb.getSheetAt(0);
			SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy\ub144", Locale.getDefault());
			writeCellDataKeepStyle(s, 3, 2,
					(workInfo.workRegDate == null ? "" : yearFormat.format(workInfo.workRegDate)) + " "
					+ activity.getString(R.string.fis_grid_title_default), true);
			int n = 5;
			CellStyle style_mid = getCellStyle(s, 1, 5);
			// POI border codes: 1 thin, 2 medium, 3 dashed, 6 double. Inner cells are thin at the
			// sides and dashed between rows; the outermost columns get a medium edge below.
			style_mid.setBorderBottom((short) 3);
			style_mid.setBorderLeft((short) 1);
			style_mid.setBorderRight((short) 1);
			style_mid.setBorderTop((short) 3);
			CellStyle style_left = wb.createCellStyle();
			style_left.cloneStyleFrom(style_mid);
			style_left.setBorderLeft((short) 2);
			CellStyle style_right = wb.createCellStyle();
			style_right.cloneStyleFrom(style_mid);
			style_right.setBorderRight((short) 2);
			Vector<FisAddrVO> imbanAddrList = new Vector<>();
			int totalParcelCount = 0;
			// stdList must be grouped by imban, as saveGridResult sorts it. Otherwise one imban
			// splits into several subtotal rows.
			for (int idx = 0; idx < stdList.size(); idx++) {
				FisStandardVO vo = stdList.get(idx);
				// A standard with no grid result still writes its first five cells at row n. n
				// does not advance, so the next row, or the total row, overwrites them.
				FisAddrVO vo_addr = getPosInfo(activity, workInfo, vo, false);
				FisResultVO vo_res = vo.getResultGrid(false);
				writeCellData(s, 1, n, vo.getImban(), style_left);
				writeCellData(s, 2, n, vo.getSoban(), style_mid);
				writeCellData(s, 3, n, vo_addr.getEmd(), style_mid);
				writeCellData(s, 4, n, vo_addr.getR(), style_mid);
				writeCellData(s, 5, n, vo_addr.getJibeon(), style_mid);
				if (vo_res != null) {
					writeCellData(s, 6, n,
							FisUtil.convertStr(Integer.valueOf(vo_res.getGridInfo().getYearPlant())), style_mid);
					writeCellData(s, 7, n, FisUtil.convertStr(vo_res.getTree()), style_mid);
					writeCellData(s, 8, n, FisUtil.convertStr(vo_res.getGridInfo().getSeedling()), style_mid);
					writeCellData(s, 9, n,
							FisUtil.convertStr(Integer.valueOf(vo_res.getGridInfo().getNumHa())), style_mid);
					writeCellData(s, 10, n, "", style_mid);
					writeCellData(s, 11, n, "", style_mid);
					writeCellData(s, 12, n, vo_res.getMemo(), style_right);
					s.getRow(n - 1).setHeight(s.getRow(4).getHeight());
					n++;
					imbanAddrList.add(vo_addr);
					int next = idx + 1;
					// last standard of the current imban -> write the imban subtotal row
					boolean isLastOfImban = next < stdList.size()
							? !FisUtil.convertStr(vo.getImban()).equals(FisUtil.convertStr(stdList.get(next).getImban()))
							: true;
					if (isLastOfImban) {
						int parcelCount = getParcelCount(imbanAddrList);
						// Distinct parcels are counted per imban and then summed. A parcel listed
						// under two imbans counts once in each.
						totalParcelCount += parcelCount;
						imbanAddrList.clear();
						XSSFCellStyle style_sum = wb.createCellStyle();
						style_sum.cloneStyleFrom(style_mid);
						// Subtotal rows get a double bottom border and a solid fill (pattern 1) to
						// separate imbans.
						style_sum.setBorderBottom((short) 6);
						style_sum.setBorderLeft((short) 1);
						style_sum.setBorderRight((short) 1);
						style_sum.setBorderTop((short) 3);
						style_sum.setFillPattern((short) 1);
						XSSFColor color = new XSSFColor();
						// Signed bytes; -39 stores 217 in each channel.
						color.setRgb(new byte[]{-39, -39, -39});
						style_sum.setFillForegroundColor(color);
						CellStyle style_sum_left = wb.createCellStyle();
						style_sum_left.cloneStyleFrom(style_sum);
						style_sum_left.setBorderLeft((short) 2);
						CellStyle style_sum_right = wb.createCellStyle();
						style_sum_right.cloneStyleFrom(style_sum);
						style_sum_right.setBorderRight((short) 2);
						for (int col = 0; col < 12; col++) {
							CellStyle cs = col == 0 ? style_sum_left : col == 11 ? style_sum_right : style_sum;
							writeCellData(s, col + 1, n, "", cs);
						}
						writeCellDataKeepStyle(s, 1, n, activity.getString(R.string.fis_imban_sum), true);
						// The label spans columns 1 to 4. The parcel count lands in column 5, the
						// jibeon column.
						mergeCell(s, 1, n, 4, n);
						writeCellDataKeepStyle(s, 5, n,
								parcelCount + activity.getString(R.string.fis_jibeon_num_unit), true);
						s.getRow(n - 1).setHeight(s.getRow(4).getHeight());
						n++;
					}
				}
			}
			// no rows written -> fill the table with empty rows
			if (n == 5) {
				int emptyRows = 24 - (n - 1);
				for (int r = 0; r < emptyRows; r++) {
					for (int col = 0; col < 12; col++) {
						CellStyle cs = col == 0 ? style_left : col == 11 ? style_right : style_mid;
						writeCellData(s, col + 1, n, "", cs);
					}
					s.getRow(n - 1).setHeight(s.getRow(4).getHeight());
					n++;
				}
			}
			// total row
			XSSFCellStyle style_total = wb.createCellStyle();
			style_total.cloneStyleFrom(style_mid);
			style_total.setBorderBottom((short) 2);
			style_total.setBorderLeft((short) 1);
			style_total.setBorderRight((short) 1);
			// The top border is double, matching the bottom border of the last subtotal row above
			// it.
			style_total.setBorderTop((short) 6);
			style_total.setFillPattern((short) 1);
			XSSFColor color = new XSSFColor();
			color.setRgb(new byte[]{-39, -39, -39});
			style_total.setFillForegroundColor(color);
			CellStyle style_total_left = wb.createCellStyle();
			style_total_left.cloneStyleFrom(style_total);
			style_total_left.setBorderLeft((short) 2);
			CellStyle style_total_right = wb.createCellStyle();
			style_total_right.cloneStyleFrom(style_total);
			style_total_right.setBorderRight((short) 2);
			for (int col = 0; col < 12; col++) {
				CellStyle cs = col == 0 ? style_total_left : col == 11 ? style_total_right : style_total;
				writeCellData(s, col + 1, n, "", cs);
			}
			writeCellDataKeepStyle(s, 1, n, activity.getString(R.string.fis_sum), true);
			// The total row goes at the current n, directly after the last data or subtotal row.
			mergeCell(s, 1, n, 4, n);
			writeCellDataKeepStyle(s, 5, n, totalParcelCount + activity.getString(R.string.fis_jibeon_num_unit), true);
			s.getRow(n - 1).setHeight(s.getRow(4).getHeight());
			bRet = true;
		} catch (Exception e) {
			e.printStackTrace();
			bRet = false;
		}
		return bRet;
	}

	// Grid survey sheet (type 2): one row per standard with survival rate, then subtotal and total rows
	private static boolean createGridType2Sheet(Activity activity, Vector<FisStandardVO> stdList, workinfo workInfo,
			XSSFWorkbook wb)
	{
		boolean bRet;
		try {
			Sheet s = wb.getSheetAt(1);
			SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy\ub144", Locale.getDefault());
			writeCellDataKeepStyle(s, 1, 2,
					(workInfo.workRegDate == null ? "" : yearFormat.format(workInfo.workRegDate)) + " "
					+ activity.getString(R.string.fis_grid_title_default), true);
			CellStyle style_mid = getCellStyle(s, 1, 5);
			style_mid.setBorderBottom((short) 3);
			style_mid.setBorderLeft((short) 1);
			style_mid.setBorderRight((short) 1);
			style_mid.setBorderTop((short) 3);
			CellStyle style_left = wb.createCellStyle();
			style_left.cloneStyleFrom(style_mid);
			style_left.setBorderLeft((short) 2);
			CellStyle style_right = wb.createCellStyle();
			style_right.cloneStyleFrom(style_mid);
			style_right.setBorderRight((short) 2);
			Vector<FisAddrVO> addrList = new Vector<>();
			int n = 5;
			for (int idx = 0; idx < stdList.size(); idx++) {
				FisStandardVO vo = stdList.get(idx);
				FisAddrVO vo_addr = getPosInfo(activity, workInfo, vo, false);
				FisResultVO vo_res = vo.getResultGrid(false);
				writeCellData(s, 1, n, vo_addr.getEmd(), style_left);
				writeCellData(s, 2, n, vo_addr.getR(), style_mid);
				writeCellData(s, 3, n, vo_addr.getJibeon(), style_mid);
				if (vo_res != null) {
					writeCellData(s, 4, n,
							FisUtil.convertStr(Integer.valueOf(vo_res.getGridInfo().getYearPlant())), style_mid);
					writeCellData(s, 5, n, FisUtil.convertStr(vo_res.getTree()), style_mid);
					writeCellData(s, 6, n, FisUtil.convertStr(vo_res.getGridInfo().getSeedling()), style_mid);
					writeCellData(s, 7, n,
							FisUtil.convertStr(Integer.valueOf(vo_res.getGridInfo().getNumHa())), style_mid);
					writeCellData(s, 8, n, "", style_mid);
					// The no-damage and dead counts are converted per ha from the standard, and
					// the survival rate comes from the same survey info.
					FisGridSurveyType gridSurveyInfo = FisGridUtil.getGridSurveyInfo(vo_res.getGridInfo());
					writeCellData(s, 9, n, "" + FisGridUtil.getNumHaFromStdInfo(gridSurveyInfo.noDamage, vo),
							style_mid);
					writeCellData(s, 10, n, "" + FisGridUtil.getNumHaFromStdInfo(gridSurveyInfo.dead, vo),
							style_mid);
					writeCellData(s, 11, n, gridSurveyInfo.getSurvRate() + "%", style_right);
					s.getRow(n - 1).setHeight(s.getRow(4).getHeight());
					n++;
					addrList.add(vo_addr);
				}
			}
			// fill the table with empty rows up to row 24
			int lastRow = n - 1;
			if (lastRow < 24) {
				int emptyRows = 24 - lastRow;
				for (int r = 0; r < emptyRows; r++) {
					for (int col = 0; col < 11; col++) {
						CellStyle cs = col == 0 ? style_left : col == 10 ? style_right : style_mid;
						writeCellData(s, col + 1, n, "", cs);
					}
					s.getRow(n - 1).setHeight(s.getRow(4).getHeight());
					n++;
				}
			}
			// The count runs over all rows in the sheet, not per imban. The subtotal and total
			// rows therefore show the same number.
			int parcelCount = getParcelCount(addrList);
			// subtotal row
			XSSFCellStyle style_sum = wb.createCellStyle();
			style_sum.cloneStyleFrom(style_mid);
			style_sum.setBorderBottom((short) 6);
			style_sum.setBorderLeft((short) 1);
			style_sum.setBorderRight((short) 1);
			style_sum.setBorderTop((short) 3);
			style_sum.setFillPattern((short) 1);
			XSSFColor color = new XSSFColor();
			color.setRgb(new byte[]{-39, -39, -39});
			style_sum.setFillForegroundColor(color);
			CellStyle style_sum_left = wb.createCellStyle();
			style_sum_left.cloneStyleFrom(style_sum);
			style_sum_left.setBorderLeft((short) 2);
			CellStyle style_sum_right = wb.createCellStyle();
			style_sum_right.cloneStyleFrom(style_sum);
			style_sum_right.setBorderRight((short) 2);
			for (int col = 0; col < 11; col++) {
				CellStyle cs = col == 0 ? style_sum_left : col == 10 ? style_sum_right : style_sum;
				writeCellData(s, col + 1, n, "", cs);
			}
			writeCellDataKeepStyle(s, 1, n, activity.getString(R.string.fis_small_sum), true);
			// Type 2 has no imban/soban columns. The label spans columns 1 and 2, and the count
			// goes in column 3, the jibeon column.
			mergeCell(s, 1, n, 2, n);
			writeCellDataKeepStyle(s, 3, n, parcelCount + activity.getString(R.string.fis_jibeon_num_unit), true);
			s.getRow(n - 1).setHeight(s.getRow(4).getHeight());
			// total row
			int totalRow = n + 1;
			XSSFCellStyle style_total = wb.createCellStyle();
			style_total.cloneStyleFrom(style_mid);
			style_total.setBorderBottom((short) 2);
			style_total.setBorderLeft((short) 1);
			style_total.setBorderRight((short) 1);
			style_total.setBorderTop((short) 6);
			style_total.setFillPattern((short) 1);
			XSSFColor color_total = new XSSFColor();
			color_total.setRgb(new byte[]{-39, -39, -39});
			style_total.setFillForegroundColor(color_total);
			CellStyle style_total_left = wb.createCellStyle();
			style_total_left.cloneStyleFrom(style_total);
			style_total_left.setBorderLeft((short) 2);
			CellStyle style_total_right = wb.createCellStyle();
			style_total_right.cloneStyleFrom(style_total);
			style_total_right.setBorderRight((short) 2);
			for (int col = 0; col < 11; col++) {
				CellStyle cs = col == 0 ? style_total_left : col == 10 ? style_total_right : style_total;
				writeCellData(s, col + 1, totalRow, "", cs);
			}
			writeCellDataKeepStyle(s, 1, totalRow, activity.getString(R.string.fis_sum), true);
			mergeCell(s, 1, totalRow, 2, totalRow);
			String totalText = parcelCount + activity.getString(R.string.fis_jibeon_num_unit);
			bRet = true;
			writeCellDataKeepStyle(s, 3, totalRow, totalText, true);
			s.getRow(totalRow - 1).setHeight(s.getRow(4).getHeight());
		} catch (Exception e) {
			e.printStackTrace();
			bRet = false;
		}
		return bRet;
	}

	// Number of distinct parcels (emd, r, jibeon) in the list; the list is sorted in place
	private static int getParcelCount(Vector<FisAddrVO> addrList)
	{
		int idx = 0;
		if (addrList != null && addrList.size() != 0) {
			int size = addrList.size();
			int count = 1;
			if (size == 1) {
				return 1;
			}
			Collections.sort(addrList, new Comparator<FisAddrVO>() {
				@Override
				public int compare(FisAddrVO A, FisAddrVO B) {
					String emdA = A.getEmd();
					String emdB = B.getEmd();
					if (emdA.equals(emdB)) {
						String rA = A.getR();
						String rB = B.getR();
						if (rA.equals(rB)) {
							return A.getJibeon().compareTo(B.getJibeon());
						}
						return rA.compareTo(rB);
					}
					return emdA.compareTo(emdB);
				}
			});
			// count starts at 1 for the first parcel. Each neighbour that differs from the one
			// before it adds 1.
			while (idx < addrList.size()) {
				FisAddrVO cur = addrList.get(idx);
				idx++;
				if (idx < addrList.size()) {
					FisAddrVO next = addrList.get(idx);
					if (cur.getEmd().equals(next.getEmd()) && cur.getR().equals(next.getR())
							&& cur.getJibeon().equals(next.getJibeon())) {
						continue;
					}
					count++;
				}
			}
			return count;
		}
		return 0;
	}

	public static boolean saveGridResult(Activity activity, String output_path, Vector<FisStandardVO> stdList,
			workinfo workInfo, boolean isSupervision)
	{
		BufferedInputStream in = null;
		BufferedOutputStream out = null;
		boolean bRet = false;
		try {
			activity.getString(R.string.unit_m);
			// Work type 2 always uses the design template, whatever the caller passes.
			if (workInfo.workType == 2) {
				isSupervision = false;
			}
			String absolute_path = getOutputFileName(output_path, ".xlsx");
			// template file in assets: supervision or design
			String template_name = (isSupervision ? "\uaca9\uc790\uc870\uc0ac_\uac10\ub9ac"
					: "\uaca9\uc790\uc870\uc0ac_\uc124\uacc4") + ".xlsx";
			Util.copyAssetsFileToLocal(activity, AppPath.ResultTemplatePath + template_name, absolute_path);
			File output_fp = new File(absolute_path);
			in = new BufferedInputStream(new FileInputStream(output_fp));

			XSSFWorkbook wb = new XSSFWorkbook(in);
			FisGlobal.orderStdList();
			boolean bCreated = isSupervision
					? createGridSupervisionSheet(activity, stdList, workInfo, isSupervision, wb)
					: createGridSheet(activity, stdList, workInfo, isSupervision, wb);
			if (!bCreated) {
				return false;
			}
			// remove the template sheets
			for (int i = 0; i < 5; i++) {
				wb.removeSheetAt(0);
			}
			if (!isSupervision) {
				// Sorts by imban, soban, then num. createGridType1Sheet relies on this grouping by
				// imban. The num tie-break returns -1, 0 or 1 from the sign of the difference.
				Collections.sort(stdList, new Comparator<FisStandardVO>() {
					@Override
					public int compare(FisStandardVO A, FisStandardVO B) {
						String imbanA = FisUtil.convertStr(A.getImban());
						String imbanB = FisUtil.convertStr(B.getImban());
						if (imbanA.equals(imbanB)) {
							String sobanA = FisUtil.convertStr(A.getSoban());
							String sobanB = FisUtil.convertStr(B.getSoban());
							if (sobanA.equals(sobanB)) {
								return (int) Math.signum(A.getNum() - B.getNum());
							}
							return sobanA.compareTo(sobanB);
						}
						return imbanA.compareTo(imbanB);
					}
				});
				if (!createGridType1Sheet(activity, stdList, workInfo, wb)) {
					return false;
				}
				if (!createGridType2Sheet(activity, stdList, workInfo, wb)) {
					return false;
				}
			}
			// The first sheet is made active only when at least one sheet is left after the
			// removals.
			if (wb.getNumberOfSheets() > 0) {
				wb.setActiveSheet(0);
			}
			out = new BufferedOutputStream(new FileOutputStream(output_fp));
			// A window of -1 keeps every row in memory and never flushes rows to temp files. The
			// output overwrites the copied template at the same path.
			new SXSSFWorkbook(wb, -1).write(out);
			// The file is media-scanned, and true returned, only if the written file passes
			// fileCheck.
			if (Util.fileCheck(output_fp.getAbsolutePath())) {
				MediaScanner.newInstance().mediaScanning(activity, output_fp.getAbsolutePath());
				bRet = true;
			}
			return bRet;
		} catch (Exception e) {
			e.printStackTrace();
			return bRet;
		} finally {
			// Both streams are closed on every exit path, including the early returns.
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
