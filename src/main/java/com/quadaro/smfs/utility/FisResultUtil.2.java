package com.quadaro.smfs.utility;

import android.app.Activity;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.smfs.R;
import com.quadaro.smfs.entity.fis.FisAddrVO;
import com.quadaro.smfs.entity.fis.FisColor;
import com.quadaro.smfs.entity.fis.FisGridItemVO;
import com.quadaro.smfs.entity.fis.FisGridSurveyType;
import com.quadaro.smfs.entity.fis.FisGridVO;
import com.quadaro.smfs.entity.fis.FisListStdType;
import com.quadaro.smfs.entity.fis.FisResultVO;
import com.quadaro.smfs.entity.fis.FisRouteVO;
import com.quadaro.smfs.entity.fis.FisRouteWorkVO;
import com.quadaro.smfs.entity.fis.FisStandardVO;
import com.quadaro.smfs.utility.fisDB.FisRouteDB;
import com.quadaro.smfs.utility.fisDB.FisRouteWorkDB;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * 결과 파일 제작
 */
public class FisResultUtil {

    // 트랙 결과출력 (0: 엑셀, 1: dxf, 2: kml)
    public static boolean saveTrackResult(Activity actv, String fileName, workinfo workInfo, int exportType) {

        // Export types other than 0, 1 and 2 write nothing and return true.
        boolean result = true;

        try {

            Vector<FisRouteVO> routeAll = FisRouteDB.selectAll(actv, workInfo.workIndex);

            // 트랙이 없으면 저장 안함.
            if (routeAll == null || routeAll.size() <= 0) {
                // With no track points, no file is written and true is still returned.
                return true;
            }

            // 엑셀 그리기
            if (exportType == 0) {

                // The registration time column is formatted with the device locale.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                String saveFile = getOutputFileName(fileName, ".xlsx");

                XSSFWorkbook workbook = new XSSFWorkbook();
                Vector<FisRouteWorkVO> vec_routework = FisRouteWorkDB.selectForWorkIdx(actv, workInfo.workIndex);

                // Pass -1 builds the sheet titled with R.string.all and queries with rwIdx -1.
                // Each later pass builds one sheet for a route work using its twIdx. A null route
                // work list throws here, and the method returns false.
                for (int itemIdx = -1; itemIdx < vec_routework.size(); itemIdx++) {

                    String sheetName = "";
                    int rwIdx = -1;

                    if (itemIdx == -1) {
                        sheetName = actv.getString(R.string.all);
                    } else {
                        FisRouteWorkVO rw = vec_routework.get(itemIdx);
                        sheetName = rw.getRouteTitle();
                        rwIdx = rw.getTwIdx();
                    }

                    Sheet sheet = workbook.createSheet(sheetName);
                    // Headers go into row 1, and point i goes into row i + 2, directly under them.
                    sheet.createRow(1);

                    int th = 1;
                    writeCellData(sheet, th++, 1, actv.getString(R.string.serial_number));
                    writeCellData(sheet, th++, 1, actv.getString(R.string.lat));
                    writeCellData(sheet, th++, 1, actv.getString(R.string.lon));
                    writeCellData(sheet, th++, 1, actv.getString(R.string.x2));
                    writeCellData(sheet, th++, 1, actv.getString(R.string.y2));
                    writeCellData(sheet, th++, 1, actv.getString(R.string.fis_reg_date));
                    writeCellData(sheet, th++, 1, actv.getString(R.string.coord_system) + " : " + FisUtil.getEpsgToCoordStr(actv, FisUtil.getWorkInfoToEpsg(workInfo)));

                    int i = 0;

                    // The all pass and each route work pass query the same work index and differ
                    // only in rwIdx. A sheet with no points keeps just its header row.
                    Vector<FisRouteVO> tv = FisRouteDB.selectForTwIdx(actv, workInfo.workIndex, rwIdx);
                    if (tv != null && tv.size() > 0) {

                        for (i = 0; i < tv.size(); i++) {

                            FisRouteVO rv = tv.get(i);

                            measurepoint mp = new measurepoint();
                            mp.setWorkCoord(workInfo.workCoord);
                            mp.setDisplayValue(workInfo.workDisplay);
                            mp.setLatO(rv.getLat());
                            mp.setLonO(rv.getLon());
                            mp.setHeightO(rv.getAlt());
                            mp.autoCalcByOne();

                            int tw = 0;
                            // For example, the first point (i = 0) goes to row 2 and is numbered
                            // 1.
                            sheet.createRow(i + 1 + 1);

                            writeCellData(sheet, ++tw, (i + 1) + 1, (i + 1) + "");
                            writeCellData(sheet, ++tw, (i + 1) + 1, "" + FisUtil.convertDegreeToDMSFormat(mp.getOriginLatO() + ""));
                            writeCellData(sheet, ++tw, (i + 1) + 1, "" + FisUtil.convertDegreeToDMSFormat(mp.getOriginLonO() + ""));
                            writeCellData(sheet, ++tw, (i + 1) + 1, mp.getY() + "");
                            writeCellData(sheet, ++tw, (i + 1) + 1, mp.getX() + "");
                            // The stored date string is turned into a long and read as epoch
                            // milliseconds.
                            writeCellData(sheet, ++tw, (i + 1) + 1, sdf.format(new Date(FisUtil.convertStrToLong(rv.getRegDate()))));
                        }
                    }
                }

                File f = new File(saveFile);
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));

                // A row window of -1 keeps every row in memory, so nothing is flushed away before
                // the whole workbook is written.
                SXSSFWorkbook wb = new SXSSFWorkbook(workbook, -1);
                wb.write(bos);

                if (!Util.fileCheck(f.getAbsolutePath())) {
                    result = false;
                } else {
                    MediaScanner.newInstance().mediaScanning(actv, f.getAbsolutePath());
                    result = true;
                }

            } else if (exportType == 1) {

                Vector<FisRouteWorkVO> vec_routework = FisRouteWorkDB.selectForWorkIdx(actv, workInfo.workIndex);

                // This starts true and turns false only when a written file fails the check. A
                // later success does not set it back, and a route work with no points writes no
                // file and leaves it unchanged.
                result = true;
                for (int itemIdx = -1; itemIdx < vec_routework.size(); itemIdx++) {

                    String sheetName = "";
                    int rwIdx = -1;

                    if (itemIdx == -1) {
                        sheetName = actv.getString(R.string.all);
                    } else {
                        FisRouteWorkVO rw = vec_routework.get(itemIdx);
                        sheetName = rw.getRouteTitle();
                        rwIdx = rw.getTwIdx();
                    }

                    // Each pass writes its own dxf file, with the sheet title appended to the
                    // given name.
                    String saveFile = getOutputFileName(fileName + "_" + sheetName, ".dxf");

                    Vector<FisRouteVO> vec_route = FisRouteDB.selectForTwIdx(actv, workInfo.workIndex, rwIdx);
                    if (vec_route != null && vec_route.size() > 0) {

                        Vector<measurepoint> _measurepoints = new Vector<>();
                        for (int i = 0; i < vec_route.size(); i++) {
                            FisRouteVO rv = vec_route.get(i);

                            measurepoint mp = new measurepoint();
                            mp.setWorkCoord(workInfo.workCoord);
                            mp.setDisplayValue(workInfo.workDisplay);
                            mp.setLatO(rv.getLat());
                            mp.setLonO(rv.getLon());
                            mp.setHeightO(rv.getAlt());
                            mp.autoCalcByOne();

                            // Points are named from 1 in the order the query returns them.
                            mp.setMeasurePointName((i + 1) + "");
                            _measurepoints.add(mp);
                        }

                        saveToDxfTrackFile(actv, _measurepoints, saveFile);

                        File f = new File(saveFile);
                        if (!Util.fileCheck(f.getAbsolutePath())) {
                            result = false;
                        } else {
                            MediaScanner.newInstance().mediaScanning(actv, f.getAbsolutePath());
                        }

                    }
                }


            } else if (exportType == 2) {

                Vector<FisRouteWorkVO> vec_routework = FisRouteWorkDB.selectForWorkIdx(actv, workInfo.workIndex);
                String saveFile = "";

                for (int itemIdx = -1; itemIdx < vec_routework.size(); itemIdx++) {

                    String sheetName = "";
                    int rwIdx = -1;

                    if (itemIdx == -1) {
                        sheetName = actv.getString(R.string.all);
                    } else {
                        FisRouteWorkVO rw = vec_routework.get(itemIdx);
                        sheetName = rw.getRouteTitle();
                        rwIdx = rw.getTwIdx();
                    }

                    // saveFile keeps the name from the last pass only, so after the loop only that
                    // file is checked and scanned.
                    saveFile = getOutputFileName(fileName + "_" + sheetName, ".kml");

                    Vector<FisRouteVO> vec_route = FisRouteDB.selectForTwIdx(actv, workInfo.workIndex, rwIdx);
                    if (vec_route != null && vec_route.size() > 0) {

                        Vector<measurepoint> _measurepoints = new Vector<>();
                        for (int i = 0; i < vec_route.size(); i++) {
                            FisRouteVO rv = vec_route.get(i);

                            measurepoint mp = new measurepoint();
                            mp.setWorkCoord(workInfo.workCoord);
                            mp.setDisplayValue(workInfo.workDisplay);
                            mp.setLatO(rv.getLat());
                            mp.setLonO(rv.getLon());
                            mp.setHeightO(rv.getAlt());
                            mp.autoCalcByOne();

                            mp.setMeasurePointName((i + 1) + "");
                            _measurepoints.add(mp);
                        }

                        KmlWriter kmlWriter = new KmlWriter();
                        kmlWriter.saveToFile(_measurepoints, saveFile, 899);

                    }
                }

                if (saveFile.equals("")) {
                    result = false;
                } else {
                    File f = new File(saveFile);
                    if (!Util.fileCheck(f.getAbsolutePath())) {
                        result = false;
                    } else {
                        MediaScanner.newInstance().mediaScanning(actv, f.getAbsolutePath());
                        result = true;
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    /**
     *   예전 양식의 성적서 작성
     * @param activity
     * @param stds
     * @param workInfo
     * @param withSurvey
     * @param workbook
     * @return
     */
    private static boolean createGridSheetOld(Activity activity, Vector<FisStandardVO> stds, workinfo workInfo, boolean withSurvey,XSSFWorkbook workbook) {

        boolean result = false;
        XSSFWorkbook newWorkbook = workbook;

        try {
            String stdUnit = activity.getString(R.string.fis_diaheight_std_num_unit);
            String yearUnit = activity.getString(R.string.fis_year_unit);

            for (int i = 0; i < stds.size(); i++) {

                FisStandardVO std = stds.get(i);
                FisResultVO result_grid = std.getResultGrid(withSurvey);
                // Standards with no result grid or no grid info get no sheet and do not affect the
                // result.
                if (result_grid == null) {
                    continue;
                }

                FisGridVO grid_info = result_grid.getGridInfo();
                if (grid_info == null) {
                    continue;
                }

                // 본수(ha)에 따라 복사할 양식 시트 선택
                int i_sheetIdx = 0, gridHa = grid_info.getNumHa();
                // This rounds the trees per ha up to a template bucket. For example, 500 picks
                // sheet 1 with gridHa 600, and anything above 2000 picks sheet 4 with gridHa 3000.
                if (gridHa <= 400) {
                    i_sheetIdx = 0;
                    gridHa = 400;
                } else if (gridHa <= 600) {
                    i_sheetIdx = 1;
                    gridHa = 600;
                } else if (gridHa <= 1500) {
                    i_sheetIdx = 2;
                    gridHa = 1500;
                } else if (gridHa <= 2000) {
                    i_sheetIdx = 3;
                    gridHa = 2000;
                } else {
                    i_sheetIdx = 4;
                    gridHa = 3000;
                }

                // Template sheets sit at indexes 0 to 4, and the clone is added after them, so the
                // workbook passed in must start with those five sheets in this order.
                Sheet _worksheet = newWorkbook.cloneSheet(i_sheetIdx);

                // 같은 이름의 시트가 있으면 "(번호)"를 붙임
                String newSheetName = getStdName(activity, std);
                String modifySheetName = newSheetName;

                // The counter starts at 1, so the first duplicate becomes "(2)". After each rename
                // the scan restarts from the first sheet, so if "A" and "A(2)" both exist the
                // sheet gets "A(3)". The clone's own name is part of the scan too.
                int int_sheet_idx = 1;
                boolean ExistedSheetName = true;
                while (ExistedSheetName) {
                    int sheet_idx = 0;
                    ExistedSheetName = false;
                    while (sheet_idx < newWorkbook.getNumberOfSheets()) {
                        if (modifySheetName.equals(newWorkbook.getSheetName(sheet_idx))) {
                            ++int_sheet_idx;
                            modifySheetName = newSheetName + "(" + int_sheet_idx + ")";
                            ExistedSheetName = true;
                            break;
                        }
                        sheet_idx++;
                    }
                }
                newSheetName = modifySheetName;
                // The clone is looked up by its current name to get the index to rename.
                newWorkbook.setSheetName(newWorkbook.getSheetIndex(_worksheet.getSheetName()), newSheetName);

                CellStyle defaultStyle = newWorkbook.createCellStyle();
                defaultStyle.setVerticalAlignment(XSSFCellStyle.VERTICAL_CENTER);
                defaultStyle.setAlignment(XSSFCellStyle.ALIGN_CENTER);

                String title = readCellData(_worksheet, 1, 1);
                // The template's title is kept and prefixed for work types 2 and 3. Other work
                // types keep it unchanged.
                if (workInfo.workType == 2) {
                    title = activity.getString(R.string.fis_grid_result_title_type2) + " " + title;
                } else if (workInfo.workType == 3) {
                    title = activity.getString(R.string.fis_grid_result_title_type3) + " " + title;
                }
                writeCellData(_worksheet, 1, 1, title, getCellStyle(_worksheet, 1, 1), false);
                if (workInfo.workType == 2) {
                    writeCellData(_worksheet, 1, 2, activity.getString(R.string.fis_grid_result_type_super), getCellStyle(_worksheet, 1, 2), false);
                }

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy년 MM월 dd일", Locale.getDefault());
                // A missing registration date writes an empty cell.
                writeCellData(_worksheet, 5, 3, grid_info.getRegDate() == null ? "" : sdf.format(grid_info.getRegDate()), defaultStyle, false);

                // This is off by default. When set, the labels in row 5 are replaced with latitude
                // and longitude text before the position values are written.
                boolean isShowLatLng = getPref(activity).getBoolean("RESULT_LATLON", false);
                FisAddrVO addrVO = getPosInfo(activity, workInfo, std, isShowLatLng);
                writeCellData(_worksheet, 18, 3, addrVO.getAddress(), defaultStyle, false);
                writeCellData(_worksheet, 5, 4, std.getNum() + "", defaultStyle, false);
                writeCellData(_worksheet, 18, 4, FisListStdType.getStrFromIdx(std.getType()), defaultStyle, false);
                // The template's unit text is read before the cell is overwritten, so it stays as
                // a suffix after the size. For example, size 10 gives "10" followed by that text.
                String stdUnitStr = readCellData(_worksheet, 27, 4);
                writeCellData(_worksheet, 27, 4, std.getSize() + stdUnitStr, defaultStyle, false);
                if (isShowLatLng) {
                    writeCellDataKeepStyle(_worksheet, 5, 5, activity.getString(R.string.lat), true);
                    writeCellDataKeepStyle(_worksheet, 14, 5, activity.getString(R.string.lon), true);
                }
                writeCellData(_worksheet, 9, 5, addrVO.getPosX(), defaultStyle, isShowLatLng);
                writeCellData(_worksheet, 18, 5, addrVO.getPosY(), defaultStyle, isShowLatLng);
                writeCellData(_worksheet, 27, 5, FisUtil.getEpsgToCoordStr(activity, FisUtil.getWorkInfoToEpsg(workInfo)), defaultStyle, false);
                writeCellData(_worksheet, 5, 6, result_grid.getTree(), defaultStyle, false);
                // A planting year of zero or less leaves the cell blank.
                String yearPlant = grid_info.getYearPlant() > 0 ? grid_info.getYearPlant() + yearUnit : "";
                writeCellData(_worksheet, 13, 6, yearPlant, defaultStyle, false);
                writeCellData(_worksheet, 20, 6, grid_info.getSeedling(), defaultStyle, false);
                writeCellData(_worksheet, 27, 6, grid_info.getNumHa() + "", defaultStyle, false);
                FisGridUtil.createGridFromTreeNumHa(activity, null, std, grid_info.getNumHa());
                FisGridSurveyType gridSurveyType = FisGridUtil.getGridSurveyInfo(grid_info);
                // With survey, the rows hold counts and rates. Without it, they hold counts plus
                // the remove type and year marks, each at its own cell layout.
                if (withSurvey) {
                    writeCellData(_worksheet, 9, 8, gridSurveyType.noDamage + "", defaultStyle, false);
                    writeCellData(_worksheet, 9, 9, gridSurveyType.damage + "", defaultStyle, false);
                    writeCellData(_worksheet, 9, 10, gridSurveyType.dead + "", defaultStyle, false);
                    writeCellData(_worksheet, 9, 11, gridSurveyType.getSurvRate() + "", defaultStyle, false);   // 생존율
                    writeCellData(_worksheet, 9, 12, gridSurveyType.getDamageRate() + "", defaultStyle, false);   // 피해율
                    writeCellData(_worksheet, 27, 8, gridSurveyType.getTotal() + "", defaultStyle, false);
                } else {
                    writeCellData(_worksheet, 9, 8, gridSurveyType.noDamage + "", defaultStyle, false);
                    writeCellData(_worksheet, 20, 8, gridSurveyType.dead + "", defaultStyle, false);
                    writeCellData(_worksheet, 27, 8, gridSurveyType.getTotal() + "", defaultStyle, false);
                    // A remove type other than 0, 1 or 2 leaves every mark cell in row 10 empty.
                    switch (grid_info.getRemoveType()) {
                        case 0:
                            writeCellData(_worksheet, 5, 10, "O", defaultStyle, false);
                            break;
                        case 1:
                            writeCellData(_worksheet, 13, 10, "O", defaultStyle, false);
                            break;
                        case 2:
                            writeCellData(_worksheet, 21, 10, "O", defaultStyle, false);
                            break;
                    }
                    // A year other than 0, 1 or 2 leaves every mark cell in row 12 empty.
                    switch (grid_info.getYear()) {
                        case 0:
                            writeCellData(_worksheet, 5, 12, "O", defaultStyle, false);
                            break;
                        case 1:
                            writeCellData(_worksheet, 13, 12, "O", defaultStyle, false);
                            break;
                        case 2:
                            writeCellData(_worksheet, 21, 12, "O", defaultStyle, false);
                            break;
                    }
                }
                writeCellData(_worksheet, 5, 13, result_grid.getMemo(), getCellStyle(_worksheet, 5, 13), false);
                int angle = Math.round(result_grid.getAzimuth());
                // The value is rounded first, so 360.4 prints as 360, while 360.5 becomes 361 and
                // prints "-".
                String angleStr = (angle > 360) ? "-" : angle + ConstantValueBase.getString(R.string.unit_degree);
                writeCellData(_worksheet, 1, 34, ConstantValueBase.getString(R.string.azimuth2) + angleStr, getCellStyle(_worksheet, 1, 34), false);

                FisColor colorNoDamge = new FisColor(activity, R.color.fis_survey_type_no_damage);
                FisColor colorDead = new FisColor(activity, R.color.fis_survey_type_dead);
                FisColor colorDamage = new FisColor(activity, R.color.fis_survey_type_damage);
                FisColor colorEtc = new FisColor(activity, R.color.fis_survey_type_etc);
                AnchorPos.setCenter(withSurvey);
                // This takes the bucket value chosen above, not the raw count from grid_info.
                AnchorPos.setGridWH(gridHa);
                Vector<FisGridItemVO> gridItems = grid_info.getGridItems();
                for (int j = 0; j < gridItems.size(); j++) {
                    FisGridItemVO g = gridItems.get(j);
                    // Points out of range are not drawn, and types other than 1 to 4 pass through
                    // the switch without a mark.
                    if (!FisGridUtil.checkSurveyPointInRange(g)) {
                        continue;
                    }
                    switch (g.getType()) {
                        case 1:
                            drawPointByGridXY(_worksheet, g.getX(), g.getY(), colorNoDamge);
                            break;
                        case 2:
                            drawPointByGridXY(_worksheet, g.getX(), g.getY(), colorDead);
                            break;
                        case 3:
                            drawPointByGridXY(_worksheet, g.getX(), g.getY(), colorDamage);
                            break;
                        case 4:
                            drawPointByGridXY(_worksheet, g.getX(), g.getY(), colorEtc);
                            break;
                    }
                }
            }
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;

    }


}
