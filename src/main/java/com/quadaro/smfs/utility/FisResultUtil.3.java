package com.quadaro.smfs.utility;

import android.app.Activity;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.smfs.R;
import com.quadaro.smfs.entity.fis.FisAddrVO;
import com.quadaro.smfs.entity.fis.FisColor;
import com.quadaro.smfs.entity.fis.FisGridItemVO;
import com.quadaro.smfs.entity.fis.FisGridSurveyType;
import com.quadaro.smfs.entity.fis.FisGridVO;
import com.quadaro.smfs.entity.fis.FisListStdType;
import com.quadaro.smfs.entity.fis.FisResultVO;
import com.quadaro.smfs.entity.fis.FisStandardVO;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Vector;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class FisResultUtil {

    /**
     * For each standard with a grid result, clones a template sheet picked by trees per ha, gives
     * it a unique name, fills the survey fields and draws one image per surveyed point. Returns
     * true only if every standard was processed. On an exception, sheets already cloned stay in
     * the workbook and false is returned.
     */
    private static boolean createGridSheet(Activity activity, Vector<FisStandardVO> vStd, workinfo work, boolean isCenter, XSSFWorkbook workbook) {
        boolean ret = false;

        try {
            activity.getString(R.string.fis_diaheight_std_num_unit);
            String year = activity.getString(R.string.fis_year_unit);

            // A standard with no grid result for isCenter, or a result without grid info, is
            // skipped and gets no sheet.
            for (int i = 0; i < vStd.size(); i++) {
                FisStandardVO stdVo = vStd.get(i);
                FisResultVO resultVO = stdVo.getResultGrid(isCenter);
                if (resultVO == null) {
                    continue;
                }

                FisGridVO gridVo = resultVO.getGridInfo();
                if (gridVo == null) {
                    continue;
                }

                // get grid template sheet index
                int numHa = gridVo.getNumHa();
                // The template sheets must sit at indices 0 to 4 in this order. gridWidth is the
                // grid size used for point placement, e.g. numHa 500 picks sheet 1 with width 600.
                // Zero or negative numHa falls into sheet 0, and anything above 2000 into sheet 4
                // with width 3000.
                int gridWidth = 1500;
                int sheet_index;
                if (numHa <= 400) {
                    sheet_index = 0;
                    gridWidth = 400;
                } else if (numHa <= 600) {
                    sheet_index = 1;
                    gridWidth = 600;
                } else if (numHa <= 1500) {
                    sheet_index = 2;
                    gridWidth = 1500;
                } else if (numHa <= 2000) {
                    sheet_index = 3;
                    gridWidth = 2000;
                } else {
                    sheet_index = 4;
                    gridWidth = 3000;
                }
                // POI appends the clone at the end, so the templates keep indices 0 to 4 for the
                // next standards.
                Sheet cloneSheet = workbook.cloneSheet(sheet_index);
                String sheetName = getStdName(activity, stdVo);
                String strSheetName = sheetName;
                // Makes the name unique among all sheets, including earlier clones. The first
                // clash gives "name(2)", the next "name(3)", and the scan restarts from sheet 0
                // after every change.
                boolean bIsconti = true;
                int cnt = 1;
                while (bIsconti) {
                    bIsconti = false;
                    for (int n = 0; n < workbook.getNumberOfSheets(); n++) {
                        if (strSheetName.equals(workbook.getSheetName(n))) {
                            bIsconti = true;
                            cnt++;
                            strSheetName = sheetName + "(" + cnt + ")";
                            break;
                        }
                    }
                }
                // set sheet name
                workbook.setSheetName(workbook.getSheetIndex(cloneSheet.getSheetName()), strSheetName);

                // style
                CellStyle cs = workbook.createCellStyle();
                cs.setVerticalAlignment(CellStyle.VERTICAL_CENTER);    // 세로중앙정렬
                cs.setAlignment(CellStyle.ALIGN_CENTER);    // 가로중앙정렬

                // write title
                String title = readCellData(cloneSheet, 1, 1);
                // Work types 2 and 3 prefix the template title with their own label. Any other
                // type keeps the template text unchanged. The cell is read before the write so the
                // template title survives as the suffix.
                writeCellData(cloneSheet, 1, 1, work.workType == 2 ? (activity.getString(R.string.fis_grid_result_title_type2) + " " + title) : work.workType == 3 ? (activity.getString(R.string.fis_grid_result_title_type3) + " " + title) : title, getCellStyle(cloneSheet, 1, 1), false);
                // Only work type 2 gets the extra line in row 2.
                if (work.workType == 2) writeCellData(cloneSheet, 1, 2, activity.getString(R.string.fis_grid_result_type_super), getCellStyle(cloneSheet, 1, 2), false);

                // write content
                SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy년 MM월 dd일", Locale.getDefault());

                // 1. survey info
                writeCellData(cloneSheet, 5, 3, gridVo.getRegDate() == null ? "" : dateFormat1.format(gridVo.getRegDate()), cs, false);
                // When RESULT_LATLON is on, the coordinate cells get lat/lon labels instead of X/Y
                // values. posInfo is also requested in that mode.
                boolean latlon = getPref(activity).getBoolean("RESULT_LATLON", false);
                FisAddrVO posInfo = getPosInfo(activity, work, stdVo, latlon);
                writeCellData(cloneSheet, 18, 3, posInfo.getAddress(), cs, false);
                writeCellData(cloneSheet, 5, 4, "" + stdVo.getNum(), cs, false);
                writeCellData(cloneSheet, 18, 4, FisListStdType.getStrFromIdx(stdVo.getType()), cs, false);
                // The template text in this cell is read first and kept after the size value, so
                // the read must stay before the write.
                String tmpTitle = readCellData(cloneSheet, 27, 4);
                writeCellData(cloneSheet, 27, 4, stdVo.getSize() + tmpTitle, cs, false);

                // --- 위도 경도 ---
                if (latlon) {
                    // This branch only relabels the cells and keeps their template style. No
                    // coordinate values are written here.
                    writeCellDataKeepStyle(cloneSheet, 9, 5, activity.getString(R.string.lat), true);
                    writeCellDataKeepStyle(cloneSheet, 18, 5, activity.getString(R.string.lon), true);
                } else {
                    writeCellData(cloneSheet, 9, 5, posInfo.getPosX(), cs, latlon);
                    writeCellData(cloneSheet, 18, 5, posInfo.getPosY(), cs, latlon);
                }

                // The coordinate system text comes from the work's EPSG code.
                writeCellData(cloneSheet, 27, 5, FisUtil.getEpsgToCoordStr(activity, FisUtil.getWorkInfoToEpsg(work)), cs, false);
                writeCellData(cloneSheet, 5, 6, resultVO.getTree(), cs, false);
                // A planting year of zero or less leaves the cell blank.
                writeCellData(cloneSheet, 18, 6, gridVo.getYearPlant() > 0 ? (gridVo.getYearPlant() + year) : "", cs, false);
                writeCellData(cloneSheet, 27, 6, gridVo.getSeedling(), cs, false);

                // --- grid items ---
                FisGridUtil.createGridFromTreeNumHa(activity, null, stdVo, gridVo.getNumHa());

                // All counts below come from this one summary of the grid items.
                FisGridSurveyType gridCnt = FisGridUtil.getGridSurveyInfo(gridVo);

                // 2. withering
                String strNoDamage = "" + gridCnt.noDamage;
                // Column 8 gets the getCount5String form of the count and column 27 the plain
                // number.
                writeCellData(cloneSheet, 8, 8, getCount5String(gridCnt.noDamage), cs, false);
                writeCellData(cloneSheet, 27, 8, strNoDamage, cs, false);

                String strDead = "" + gridCnt.dead;
                writeCellData(cloneSheet, 8, 9, getCount5String(gridCnt.dead), cs, false);
                writeCellData(cloneSheet, 27, 9, strDead, cs, false);

                // The total row uses getTotal(), not a sum of the two rows above.
                writeCellData(cloneSheet, 8, 10, getCount5String(gridCnt.getTotal()), cs, false);
                writeCellData(cloneSheet, 27, 10, "" + gridCnt.getTotal(), cs, false);

                // 3. remove type
                switch (gridVo.getRemoveType()) {
                    // Remove types 0, 1 and 2 mark rows 11, 12 and 13 with "O". Any other value
                    // leaves all three blank.
                    case 0:
                        writeCellData(cloneSheet, 21, 11, "O", cs, false);
                        break;
                    case 1:
                        writeCellData(cloneSheet, 21, 12, "O", cs, false);
                        break;
                    case 2:
                        writeCellData(cloneSheet, 21, 13, "O", cs, false);
                        break;
                    default:
                        break;
                }

                // 4. plant sapling year
                switch (gridVo.getYear()) {
                    // Years 0, 1 and 2 mark rows 14, 15 and 16 with "O". Any other value leaves
                    // them blank.
                    case 0:
                        writeCellData(cloneSheet, 21, 14, "O", cs, false);
                        break;
                    case 1:
                        writeCellData(cloneSheet, 21, 15, "O", cs, false);
                        break;
                    case 2:
                        writeCellData(cloneSheet, 21, 16, "O", cs, false);
                        break;
                    default:
                        break;
                }

                // 5. memo
                writeCellData(cloneSheet, 8, 17, resultVO.getMemo(), cs, false);

                // write title
                String title2 = readCellData(cloneSheet, 1, 35);
                // The second page title at row 35 follows the same prefix rule as row 1.
                writeCellData(cloneSheet, 1, 35, work.workType == 2 ? (activity.getString(R.string.fis_grid_result_title_type2) + " " + title2) : work.workType == 3 ? (activity.getString(R.string.fis_grid_result_title_type3) + " " + title2) : title2, getCellStyle(cloneSheet, 1, 35), false);

                // write content
                // 1. survey info
                writeCellData(cloneSheet, 6, 37, posInfo.getAddress(), cs, false);      // 지번주소
                writeCellData(cloneSheet, 25, 37, resultVO.getTree(), cs, false);       // 수종
                writeCellData(cloneSheet, 6, 38, "" + stdVo.getNum(), cs, false);       // 표준지번호

                // - 방위각
                int roundAngle = Math.round(resultVO.getAzimuth());
                // The azimuth is rounded first, so 359.6 shows as 360 and 360.5 rounds to 361,
                // which shows "-". Only rounded values above 360 print "-".
                String azimuth = roundAngle > 360 ? "-" : roundAngle + ConstantValueBase.getString(R.string.unit_degree);
                writeCellData(cloneSheet, 1, 68, ConstantValueBase.getString(R.string.azimuth2) + azimuth, getCellStyle(cloneSheet, 1, 68), false);

                // - 고사현황
                writeCellData(cloneSheet, 6, 71, strNoDamage + " 본", cs, false);
                writeCellData(cloneSheet, 12, 71, gridCnt.etc + " 본", cs, false);
                writeCellData(cloneSheet, 18, 71, strDead + " 본", cs, false);
                writeCellData(cloneSheet, 24, 71, gridCnt.damage + " 본", cs, false);

                // - draw point
                new FisColor(activity, R.color.fis_survey_type_no_damage);
                new FisColor(activity, R.color.fis_survey_type_dead);
                new FisColor(activity, R.color.fis_survey_type_damage);
                new FisColor(activity, R.color.fis_survey_type_etc);

                // AnchorPos is set per standard before drawing, because gridWidth and the template
                // change from one standard to the next.
                AnchorPos.setCenter(isCenter);
                AnchorPos.setGridWH(gridWidth);
                Vector<FisGridItemVO> gridItems = gridVo.getGridItems();
                for (int g = 0; g < gridItems.size(); g++) {
                    FisGridItemVO item = gridItems.get(g);
                    // Points outside the survey range are not drawn. Type 0 and unknown types are
                    // counted above but get no image.
                    if (!FisGridUtil.checkSurveyPointInRange(item)) continue;
                    switch (item.getType()) {
                        case 0:
                            // skip
                            break;
                        case 1:
                            // 양호
                            drawImageByGridXY(activity.getApplicationContext(), workbook, cloneSheet, item.getX(), item.getY(), "fis/image/img_no_damage.png");
                            break;
                        case 2:
                            // 고사
                            drawImageByGridXY(activity.getApplicationContext(), workbook, cloneSheet, item.getX(), item.getY(), "fis/image/img_dead.png");
                            break;
                        case 3:
                            // 피해
                            drawImageByGridXY(activity.getApplicationContext(), workbook, cloneSheet, item.getX(), item.getY(), "fis/image/img_damage.png");
                            break;
                        case 4:
                            // 기타
                            drawImageByGridXY(activity.getApplicationContext(), workbook, cloneSheet, item.getX(), item.getY(), "fis/image/img_etc.png");
                            break;
                        default:
                            break;
                    }
                }
            }

            // Reached only if no standard threw.
            ret = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Same flow as createGridSheet, but for the supervision template. The withering block lists
     * no-damage, damage and dead at column 9, adds a damage rate in row 11 and puts the memo in
     * row 12. There are no remove-type or year marks.
     */
    private static boolean createGridSupervisionSheet(Activity activity, Vector<FisStandardVO> vStd, workinfo work, boolean isCenter, XSSFWorkbook workbook) {
        boolean ret = false;

        try {
            activity.getString(R.string.fis_diaheight_std_num_unit);
            String year = activity.getString(R.string.fis_year_unit);

            for (int i = 0; i < vStd.size(); i++) {
                FisStandardVO stdVo = vStd.get(i);
                FisResultVO resultVO = stdVo.getResultGrid(isCenter);
                if (resultVO == null) {
                    continue;
                }

                FisGridVO gridVo = resultVO.getGridInfo();
                if (gridVo == null) {
                    continue;
                }

                // get grid template sheet index
                int numHa = gridVo.getNumHa();
                int gridWidth = 1500;
                int sheet_index;
                // Same thresholds and template order as createGridSheet, e.g. numHa 1800 picks
                // sheet 3 with width 2000.
                if (numHa <= 400) {
                    sheet_index = 0;
                    gridWidth = 400;
                } else if (numHa <= 600) {
                    sheet_index = 1;
                    gridWidth = 600;
                } else if (numHa <= 1500) {
                    sheet_index = 2;
                    gridWidth = 1500;
                } else if (numHa <= 2000) {
                    sheet_index = 3;
                    gridWidth = 2000;
                } else {
                    sheet_index = 4;
                    gridWidth = 3000;
                }
                // The clone goes to the end, so template indices stay valid for later standards.
                Sheet cloneSheet = workbook.cloneSheet(sheet_index);
                String sheetName = getStdName(activity, stdVo);
                String strSheetName = sheetName;
                // Same naming rule: "name", then "name(2)", "name(3)" until no sheet has it.
                boolean bIsconti = true;
                int cnt = 1;
                while (bIsconti) {
                    bIsconti = false;
                    for (int n = 0; n < workbook.getNumberOfSheets(); n++) {
                        if (strSheetName.equals(workbook.getSheetName(n))) {
                            bIsconti = true;
                            cnt++;
                            strSheetName = sheetName + "(" + cnt + ")";
                            break;
                        }
                    }
                }
                // set sheet name
                workbook.setSheetName(workbook.getSheetIndex(cloneSheet.getSheetName()), strSheetName);

                // style
                CellStyle cs = workbook.createCellStyle();
                cs.setVerticalAlignment(CellStyle.VERTICAL_CENTER);    // 세로중앙정렬
                cs.setAlignment(CellStyle.ALIGN_CENTER);    // 가로중앙정렬

                // write title
                String title = readCellData(cloneSheet, 1, 1);
                // Work types 2 and 3 prefix the template title. Others keep it as is.
                writeCellData(cloneSheet, 1, 1, work.workType == 2 ? (activity.getString(R.string.fis_grid_result_title_type2) + " " + title) : work.workType == 3 ? (activity.getString(R.string.fis_grid_result_title_type3) + " " + title) : title, getCellStyle(cloneSheet, 1, 1), false);
                if (work.workType == 2) writeCellData(cloneSheet, 1, 2, activity.getString(R.string.fis_grid_result_type_super), getCellStyle(cloneSheet, 1, 2), false);

                // write content
                SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy년 MM월 dd일", Locale.getDefault());

                // 1. survey info
                writeCellData(cloneSheet, 5, 3, gridVo.getRegDate() == null ? "" : dateFormat1.format(gridVo.getRegDate()), cs, false);
                // RESULT_LATLON chooses lat/lon labels or projected X/Y values, as in
                // createGridSheet.
                boolean latlon = getPref(activity).getBoolean("RESULT_LATLON", false);
                FisAddrVO posInfo = getPosInfo(activity, work, stdVo, latlon);
                writeCellData(cloneSheet, 18, 3, posInfo.getAddress(), cs, false);
                writeCellData(cloneSheet, 5, 4, "" + stdVo.getNum(), cs, false);
                writeCellData(cloneSheet, 18, 4, FisListStdType.getStrFromIdx(stdVo.getType()), cs, false);
                // The template text is kept as the suffix of the size, so read before writing.
                String tmpTitle = readCellData(cloneSheet, 27, 4);
                writeCellData(cloneSheet, 27, 4, stdVo.getSize() + tmpTitle, cs, false);

                // --- 위도 경도 ---
                if (latlon) {
                    writeCellDataKeepStyle(cloneSheet, 9, 5, activity.getString(R.string.lat), true);
                    writeCellDataKeepStyle(cloneSheet, 18, 5, activity.getString(R.string.lon), true);
                } else {
                    writeCellData(cloneSheet, 9, 5, posInfo.getPosX(), cs, latlon);
                    writeCellData(cloneSheet, 18, 5, posInfo.getPosY(), cs, latlon);
                }

                writeCellData(cloneSheet, 27, 5, FisUtil.getEpsgToCoordStr(activity, FisUtil.getWorkInfoToEpsg(work)), cs, false);
                writeCellData(cloneSheet, 5, 6, resultVO.getTree(), cs, false);
                // Blank when the planting year is zero or less.
                writeCellData(cloneSheet, 18, 6, gridVo.getYearPlant() > 0 ? (gridVo.getYearPlant() + year) : "", cs, false);
                writeCellData(cloneSheet, 27, 6, gridVo.getSeedling(), cs, false);

                // --- grid items ---
                FisGridUtil.createGridFromTreeNumHa(activity, null, stdVo, gridVo.getNumHa());

                FisGridSurveyType gridCnt = FisGridUtil.getGridSurveyInfo(gridVo);

                // 2. withering
                getCount5String(gridCnt.noDamage);
                // Rows 8 to 10 here are no-damage, damage and dead, in that order, unlike the
                // other sheet, which shows no-damage, dead and total.
                writeCellData(cloneSheet, 9, 8, getCount5String(gridCnt.noDamage), cs, false);
                writeCellData(cloneSheet, 27, 8, gridCnt.noDamage + "", cs, false);

                getCount5String(gridCnt.damage);
                writeCellData(cloneSheet, 9, 9, getCount5String(gridCnt.damage), cs, false);
                writeCellData(cloneSheet, 27, 9, gridCnt.damage + "", cs, false);

                writeCellData(cloneSheet, 9, 10, getCount5String(gridCnt.dead), cs, false);
                writeCellData(cloneSheet, 27, 10, gridCnt.dead + "", cs, false);

                // The rate is written as returned with "%" appended, and no rounding is done here.
                writeCellData(cloneSheet, 9, 11, gridCnt.getDamageRate() + "%", cs, false);

                // 3. memo
                writeCellData(cloneSheet, 5, 12, resultVO.getMemo(), cs, false);

                // write title
                String title2 = readCellData(cloneSheet, 1, 35);
                // Same title prefix rule for the second page at row 35.
                writeCellData(cloneSheet, 1, 35, work.workType == 2 ? (activity.getString(R.string.fis_grid_result_title_type2) + " " + title2) : work.workType == 3 ? (activity.getString(R.string.fis_grid_result_title_type3) + " " + title2) : title2, getCellStyle(cloneSheet, 1, 35), false);

                // write content
                // 1. survey info
                writeCellData(cloneSheet, 6, 37, posInfo.getAddress(), cs, false);      // 지번주소
                writeCellData(cloneSheet, 25, 37, resultVO.getTree(), cs, false);       // 수종
                writeCellData(cloneSheet, 6, 38, "" + stdVo.getNum(), cs, false);       // 표준지번호

                // - 방위각
                int roundAngle = Math.round(resultVO.getAzimuth());
                // Rounded azimuths above 360 print "-".
                String azimuth = roundAngle > 360 ? "-" : roundAngle + ConstantValueBase.getString(R.string.unit_degree);
                writeCellData(cloneSheet, 1, 68, ConstantValueBase.getString(R.string.azimuth2) + azimuth, getCellStyle(cloneSheet, 1, 68), false);

                // - 고사현황
                writeCellData(cloneSheet, 6, 71, gridCnt.noDamage + " 본", cs, false);      // 이상없음
                writeCellData(cloneSheet, 12, 71, gridCnt.etc + " 본", cs, false);          // 기타 (분석불가)
                writeCellData(cloneSheet, 18, 71, gridCnt.dead + " 본", cs, false);         // 고사
                writeCellData(cloneSheet, 24, 71, gridCnt.damage + " 본", cs, false);       // 피해

                // - draw point
                new FisColor(activity, R.color.fis_survey_type_no_damage);
                new FisColor(activity, R.color.fis_survey_type_dead);
                new FisColor(activity, R.color.fis_survey_type_damage);
                new FisColor(activity, R.color.fis_survey_type_etc);

                // Set before drawing because the grid width depends on this standard's template.
                AnchorPos.setCenter(isCenter);
                AnchorPos.setGridWH(gridWidth);
                Vector<FisGridItemVO> gridItems = gridVo.getGridItems();
                for (int g = 0; g < gridItems.size(); g++) {
                    FisGridItemVO item = gridItems.get(g);
                    // Out-of-range points and type 0 or unknown types get no image.
                    if (!FisGridUtil.checkSurveyPointInRange(item)) continue;
                    switch (item.getType()) {
                        case 0:
                            // skip
                            break;
                        case 1:
                            // 양호
                            drawImageByGridXY(activity.getApplicationContext(), workbook, cloneSheet, item.getX(), item.getY(), "fis/image/img_no_damage.png");
                            break;
                        case 2:
                            // 고사
                            drawImageByGridXY(activity.getApplicationContext(), workbook, cloneSheet, item.getX(), item.getY(), "fis/image/img_dead.png");
                            break;
                        case 3:
                            // 피해
                            drawImageByGridXY(activity.getApplicationContext(), workbook, cloneSheet, item.getX(), item.getY(), "fis/image/img_damage.png");
                            break;
                        case 4:
                            // 기타 (분석불가)
                            drawImageByGridXY(activity.getApplicationContext(), workbook, cloneSheet, item.getX(), item.getY(), "fis/image/img_etc.png");
                            break;
                        default:
                            break;
                    }
                }
            }

            // True only when every standard has been processed. After an exception, the sheets
            // already cloned remain.
            ret = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}
