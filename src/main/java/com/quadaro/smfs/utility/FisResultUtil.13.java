package com.quadaro.smfs.utility;

import android.app.Activity;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.smfs.R;
import com.quadaro.smfs.entity.fis.FisAddrVO;
import com.quadaro.smfs.entity.fis.FisInventoryPresidingVO;
import com.quadaro.smfs.entity.fis.FisInventoryVO;
import com.quadaro.smfs.entity.fis.FisListPresidingStateType;
import com.quadaro.smfs.entity.fis.FisResultVO;
import com.quadaro.smfs.entity.fis.FisStandardVO;
import com.quadaro.smfs.utility.fisDB.FisInventoryPresidingDB;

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
import java.util.regex.Pattern;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class FisResultUtil {

    /**
     * Writes every non-null inventory point of every result as a DXF point named by its label.
     * Coordinates are converted into the work's coordinate system. An empty selection writes no
     * file but still returns true. Otherwise true means the file exists and was handed to the
     * media scanner.
     */
    public static boolean saveInventoryDxfResultData(Activity activity, String fileNm, Vector<FisStandardVO> list, workinfo workInfo) {
        boolean result = false;

        try {
            String outputFileName = getOutputFileName(fileNm, ".dxf");

            Vector<measurepoint> mps = new Vector<>();
            for ( int i = 0; i < list.size(); i++ ) {
                FisStandardVO standardVO = list.get(i);

                for ( int ii = 0; ii < standardVO.getResultList().size(); ii++ ) {
                    FisResultVO resultVO = standardVO.getResultList().get(ii);

                    if ( resultVO != null ) {
                        for ( int iii = 0; iii < resultVO.getInvList().size(); iii++ ) {
                            FisInventoryVO inventoryVO = resultVO.getInvList().get(iii);
                            if ( inventoryVO != null ) {
                                // Each point takes the work's coordinate setting before
                                // conversion, so autoCalcByOne runs against that system.
                                measurepoint mp = new measurepoint();
                                mp.setWorkCoord(workInfo.workCoord);
                                mp.setDisplayValue(workInfo.workDisplay);
                                mp.setLatO(FisUtil.convertStrToDouble(inventoryVO.getLat()));
                                mp.setLonO(FisUtil.convertStrToDouble(inventoryVO.getLon()));
                                mp.setHeightO(FisUtil.convertStrToDouble(inventoryVO.getAlt()));
                                mp.autoCalcByOne();
                                mp.setMeasurePointName(inventoryVO.getLabelNum());
                                mps.add(mp);
                            }
                        }
                    }

                }

            }

            if (mps.size() > 0) {
                saveToDxfFile(activity, mps, outputFileName);

                File f = new File(outputFileName);

                if (Util.fileCheck(f.getAbsolutePath())) {
                    MediaScanner.newInstance().mediaScanning(activity, f.getAbsolutePath());

                    result = true;
                }
            } else {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Same point collection as the DXF export, written as KML instead. deoderogine is passed to
     * the writer unchanged. Returns true with no file when there are no points.
     */
    public static boolean saveInventoryKmlResultData(Activity activity, String fileNm, Vector<FisStandardVO> list, workinfo workInfo, int deoderogine) {
        boolean result = false;

        try {
            String outputFileName = getOutputFileName(fileNm, ".kml");

            Vector<measurepoint> mps = new Vector<>();
            for ( int i = 0; i < list.size(); i++ ) {
                FisStandardVO standardVO = list.get(i);

                for ( int ii = 0; ii < standardVO.getResultList().size(); ii++ ) {
                    FisResultVO resultVO = standardVO.getResultList().get(ii);

                    if ( resultVO != null ) {
                        for ( int iii = 0; iii < resultVO.getInvList().size(); iii++ ) {
                            FisInventoryVO inventoryVO = resultVO.getInvList().get(iii);
                            if ( inventoryVO != null ) {
                                measurepoint mp = new measurepoint();
                                mp.setWorkCoord(workInfo.workCoord);
                                mp.setDisplayValue(workInfo.workDisplay);
                                mp.setLatO(FisUtil.convertStrToDouble(inventoryVO.getLat()));
                                mp.setLonO(FisUtil.convertStrToDouble(inventoryVO.getLon()));
                                mp.setHeightO(FisUtil.convertStrToDouble(inventoryVO.getAlt()));
                                mp.autoCalcByOne();
                                mp.setMeasurePointName(inventoryVO.getLabelNum());
                                mps.add(mp);
                            }
                        }
                    }

                }

            }

            if (mps.size() > 0) {
                KmlWriter kmlWriter = new KmlWriter();
                kmlWriter.saveToFile(mps, outputFileName, deoderogine);

                File f = new File(outputFileName);

                if (Util.fileCheck(f.getAbsolutePath())) {
                    MediaScanner.newInstance().mediaScanning(activity, f.getAbsolutePath());

                    result = true;
                }
            } else {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Fills a copy of the xlsx template with one row per record for this work, sorted by label
     * number. Returns true only when records exist and the written file is found afterwards, or
     * when there are no records at all. Any exception yields false.
     */
    public static boolean saveInventorySuperResult(Activity activity, String fileNm, workinfo workInfo) {
        boolean result = false;

        BufferedInputStream bis   = null;
        BufferedOutputStream bos  = null;

        try {
            activity.getString(R.string.unit_m);
            String outputFileName = getOutputFileName(fileNm, ".xlsx");
            Util.copyAssetsFileToLocal(activity, AppPath.ResultTemplatePath + "소나무재선충_감리.xlsx", outputFileName);

            File f = new File(outputFileName);
            bis = new BufferedInputStream(new FileInputStream(f));

            XSSFWorkbook wb          = new XSSFWorkbook(bis);
            XSSFSheet sheet          = wb.getSheetAt(0);
            int         xls_rowIndex  = 0;

            // Prefixes the registration year to the existing title in A1, keeping its style.
            if ( workInfo.workRegDate != null ) {
                SimpleDateFormat smf = new SimpleDateFormat("yyyy년", Locale.getDefault());
                String dateStr = smf.format(workInfo.workRegDate);
                String oldStr  = readCellData(sheet, 1, 1);
                dateStr = dateStr + " " + oldStr;

                writeCellDataKeepStyle(sheet, 1, 1, dateStr, true);
            }

            String coordText  = FisUtil.getEpsgToCoordStr(activity, FisUtil.getWorkInfoToEpsg(workInfo));
            boolean isLatLon  = getPref(activity).getBoolean("RESULT_LATLON", false);
            if ( isLatLon == true ) {
                coordText = activity.getString(R.string.lonlat);
                writeCellDataKeepStyle(sheet, 10, 3, activity.getString(R.string.lat), true);
                writeCellDataKeepStyle(sheet, 11, 3, activity.getString(R.string.lon), true);
            }

            // The coordinate name is appended in parentheses to the header in J2. An empty name
            // leaves the header unchanged.
            if ( "".equals(coordText) == false ) {
                String xText = readCellData(sheet, 10, 2);
                xText += "(" + coordText + ")";
                writeCellDataKeepStyle(sheet, 10, 2, xText, true);
            }

            SimpleDateFormat smf = new SimpleDateFormat("yyyy년 MM월 dd일", Locale.getDefault());
            // Data starts at 1-based row 4. Every cell takes its style from row 4 of the template,
            // so row 4 itself is overwritten first and later rows copy its look.
            xls_rowIndex = 3;
            xls_rowIndex++;
            int tooNum   = 0;

            Vector<FisInventoryPresidingVO> list = FisInventoryPresidingDB.selectDataFromResultIdx(activity, workInfo.workIndex);
            if ( list != null && list.size() > 0 ) {
                // natural order of label numbers: digit runs compare numerically
                Collections.sort(list, new Comparator<FisInventoryPresidingVO>() {
                    // Splits at each digit/non-digit boundary, so "T12a" becomes "T", "12", "a".
                    private final Pattern BOUNDARY_SPLIT = Pattern.compile("(?<=\\D)(?=\\d)|(?<=\\d)(?=\\D)");

                    @Override
                    public int compare(FisInventoryPresidingVO lhs, FisInventoryPresidingVO rhs) {
                        String[] left = BOUNDARY_SPLIT.split(FisUtil.convertStr(lhs.getLabelNum()));
                        String[] right = BOUNDARY_SPLIT.split(FisUtil.convertStr(rhs.getLabelNum()));

                        for(int i = 0; i < left.length && i < right.length; i++) {
                            if(left[i].compareTo(right[i]) != 0) {
                                try {
                                    int cmp = Integer.parseInt(left[i]) - Integer.parseInt(right[i]);
                                    if(cmp != 0) return cmp;
                                } catch(NumberFormatException e) {
                                    return left[i].compareTo(right[i]);
                                }
                            }
                        }
                        return 0;
                    }
                });

                for ( int i = 0; i < list.size(); i++ ) {
                    FisInventoryPresidingVO vo = list.get(i);
                    tooNum++;

                    writeCellData(sheet, 1, xls_rowIndex, tooNum + "", getCellStyle(sheet, 1, 4));
                    writeCellData(sheet, 2, xls_rowIndex, vo.getLabelNum(), getCellStyle(sheet, 2, 4));
                    writeCellData(sheet, 3, xls_rowIndex, vo.getTree(), getCellStyle(sheet, 3, 4));

                    FisAddrVO addrVO = FisUtil.convertAddressToClass(vo.getAddress());

                    writeCellData(sheet, 4, xls_rowIndex, addrVO.getSd(), getCellStyle(sheet, 4, 4));
                    writeCellData(sheet, 5, xls_rowIndex, addrVO.getSgg(), getCellStyle(sheet, 5, 4));
                    writeCellData(sheet, 6, xls_rowIndex, addrVO.getEmd(), getCellStyle(sheet, 6, 4));
                    writeCellData(sheet, 7, xls_rowIndex, addrVO.getR(), getCellStyle(sheet, 7, 4));
                    writeCellData(sheet, 8, xls_rowIndex, addrVO.getJibeon(), getCellStyle(sheet, 8, 4));

                    String regDate = "";
                    try {
                        // If formatting fails, the stored value is written as it is.
                        regDate = vo.getRegDate() ==  null ? "" : smf.format(vo.getRegDate());
                    } catch (Exception e) {
                        regDate = vo.getRegDate();
                    }

                    writeCellData(sheet, 9, xls_rowIndex, regDate, getCellStyle(sheet, 9, 4));

                    // The lat/lon preference switches columns 10 and 11 from the stored X/Y to
                    // degrees converted from them, written in DMS form. The headers in row 3 were
                    // relabelled above to match.
                    if ( isLatLon == true ) {
                        measurepoint mp = new measurepoint();
                        mp.setWorkCoord(workInfo.workCoord);
                        mp.setDisplayValue(workInfo.workDisplay);
                        mp.setX(FisUtil.convertStrToDouble(vo.getY()));
                        mp.setY(FisUtil.convertStrToDouble(vo.getX()));
                        mp.setHeightO(0);
                        mp.autoCalcTmToDegree(true);

                        writeCellData(sheet, 10, xls_rowIndex, FisUtil.convertDegreeToDMSFormat(mp.getLatO() + ""), getCellStyle(sheet, 10, 4));
                        writeCellData(sheet, 11, xls_rowIndex, FisUtil.convertDegreeToDMSFormat(mp.getLonO() + ""), getCellStyle(sheet, 11, 4));
                    } else {
                        writeCellData(sheet, 10, xls_rowIndex, vo.getX(), getCellStyle(sheet, 10, 4));
                        writeCellData(sheet, 11, xls_rowIndex, vo.getY(), getCellStyle(sheet, 11, 4));
                    }

                    writeCellData(sheet, 12, xls_rowIndex, vo.getDia(), getCellStyle(sheet, 12, 4));
                    writeCellData(sheet, 13, xls_rowIndex, vo.getsHoleNum() + "", getCellStyle(sheet, 13, 4));
                    writeCellData(sheet, 14, xls_rowIndex, vo.getsHj(), getCellStyle(sheet, 14, 4));
                    writeCellData(sheet, 15, xls_rowIndex, vo.getType(), getCellStyle(sheet, 15, 4));
                    writeCellData(sheet, 16, xls_rowIndex, vo.getActionMethod(), getCellStyle(sheet, 16, 4));
                    writeCellData(sheet, 17, xls_rowIndex, vo.getsMethod(), getCellStyle(sheet, 17, 4));
                    writeCellData(sheet, 18, xls_rowIndex, FisListPresidingStateType.getStrFromIdx(vo.getsState()), getCellStyle(sheet, 18, 4));
                    writeCellData(sheet, 19, xls_rowIndex, vo.getsNote(), getCellStyle(sheet, 19, 4));

                    xls_rowIndex++;
                }
            } else {
                // With no records the template copied above is left on disk unedited and still
                // reported as success. The finally block still closes the input stream.
                return true;
            }

            bos = new BufferedOutputStream(new FileOutputStream(f));

            // XSSFWorkbook has already read the whole template into memory, so the same file can
            // be overwritten here. A window of -1 means rows are never flushed to temporary files.
            SXSSFWorkbook swb = new SXSSFWorkbook(wb, -1);
            swb.write(bos);

            if (Util.fileCheck(f.getAbsolutePath())) {
                MediaScanner.newInstance().mediaScanning(activity, f.getAbsolutePath());

                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();

            result = false;
        } finally {
            try {
                if ( bis != null ) {
                    bis.close();
                }
                if ( bos != null ) {
                    bos.close();
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Returns "" for a missing row or cell, for blank, boolean and error cells, and on any
     * exception. Numbers come back in Double form, so 5 reads as "5.0".
     */
    private static String readCellData(Sheet xls_sheet, int xls_colNum, int xls_rowNum) {
        String result = "";

        try {
            if ( xls_colNum < 1 ) xls_colNum = 0;
            else xls_colNum = xls_colNum - 1;
            if ( xls_rowNum < 1 )
                xls_rowNum = 0;
            else
                xls_rowNum = xls_rowNum - 1;

            Row row = xls_sheet.getRow(xls_rowNum);
            if ( row == null ) {
                return "";
            }

            Cell cell = row.getCell(xls_colNum);
            if ( cell == null ) {
                return "";
            }

            String tmpStr = "";

            switch ( cell.getCellType() ) {
                case Cell.CELL_TYPE_NUMERIC:
                    Double d = cell.getNumericCellValue();
                    tmpStr  = "" + d;
                    break;
                case Cell.CELL_TYPE_STRING:
                    tmpStr = cell.getStringCellValue();
                    break;
                // Reads the cached string result. A formula with a numeric result throws here,
                // which the catch turns into "".
                case Cell.CELL_TYPE_FORMULA:
                    tmpStr = cell.getStringCellValue();
                    break;
                default:
                    break;
            }
            if ( tmpStr != null ) {
                result = tmpStr;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Leaves the cell's style untouched.
     */
    private static void writeCellData(Sheet xls_sheet, int xls_colNum, int xls_rowNum, String value) {
        writeCellData(xls_sheet, xls_colNum, xls_rowNum, value, null);
    }

    /**
     * Column comes before row, and both are 1-based: (1, 1) is A1 and (10, 4) is J4. Values below
     * 1 are clamped to the first column or row. Parse failures and other exceptions are printed
     * and swallowed, leaving the cell partly written.
     */
    private static void writeCellData(Sheet xls_sheet, int xls_colNum, int xls_rowNum, String value, CellStyle replaceStyle, boolean isSapceKeepStyle, boolean isFomula) {
        if ( xls_colNum < 1 ) {
            xls_colNum = 0;
        } else {
            xls_colNum = xls_colNum - 1;
        }

        try {
            if ( xls_rowNum < 1 ) {
                xls_rowNum = 0;
            } else {
                xls_rowNum = xls_rowNum - 1;
            }

            Row row = xls_sheet.getRow(xls_rowNum);
            if ( row == null )
                row = xls_sheet.createRow(xls_rowNum);

            Cell cell = row.getCell(xls_colNum);
            if ( cell == null )
                cell = row.createCell(xls_colNum);

            if ( isFomula == true ) {
                // An empty formula is skipped, so the cell keeps whatever it held before.
                if ( value.equals("") == false )
                    cell.setCellFormula(value);
            } else {
                // Any value Double accepts is stored as a number rather than text, so "007"
                // becomes 7 and "1e3" becomes 1000. Only unparseable strings stay text.
                try {
                    double dVal = Double.parseDouble(value);
                    cell.setCellValue(dVal);
                } catch ( Exception e ) {
                    cell.setCellValue(value);
                }
            }
            if ( replaceStyle != null ) {
                // True reuses the given style object for this cell. False instead copies only its
                // alignment into the cell's current style. POI styles belong to the workbook, so
                // that also realigns every other cell sharing that style.
                if ( isSapceKeepStyle == true ) {
                    cell.setCellStyle(replaceStyle);
                } else {
                    CellStyle cs = cell.getCellStyle();
                    cs.setAlignment(replaceStyle.getAlignment());
                    cs.setVerticalAlignment(replaceStyle.getVerticalAlignment());
                }
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    private static void writeCellData(Sheet xls_sheet, int xls_colNum, int xls_rowNum, String value, CellStyle replaceStyle, boolean isSapceKeepStyle) {
        writeCellData(xls_sheet, xls_colNum, xls_rowNum, value, replaceStyle, isSapceKeepStyle, false);
    }

    /**
     * Replaces the cell's style outright with the given one. A null style leaves it untouched.
     */
    private static void writeCellData(Sheet xls_sheet, int xls_colNum, int xls_rowNum, String value, CellStyle replaceStyle) {
        writeCellData(xls_sheet, xls_colNum, xls_rowNum, value, replaceStyle, true, false);
    }

    /**
     * Rewrites a cell with the style it already has. Passing false re-applies only its own
     * alignment.
     */
    private static void writeCellDataKeepStyle(Sheet xls_sheet, int xls_colNum, int xls_rowNum, String value, boolean isSapceKeepStyle) {
        CellStyle currentCellStyle = getCellStyle(xls_sheet, xls_colNum, xls_rowNum);
        writeCellData(xls_sheet, xls_colNum, xls_rowNum, value, currentCellStyle, isSapceKeepStyle);
    }

    /**
     * Returns null when the row or cell does not exist. The writers treat a null style as "leave
     * the style alone".
     */
    private static CellStyle getCellStyle(Sheet xls_sheet, int xls_colNum, int xls_rowNum) {
        if ( xls_colNum < 1 ) {
            xls_colNum = 0;
        } else {
            xls_colNum = xls_colNum - 1;
        }

        try {
            if ( xls_rowNum < 1 ) {
                xls_rowNum = 0;
            } else {
                xls_rowNum = xls_rowNum - 1;
            }

            Row row = xls_sheet.getRow(xls_rowNum);
            if ( row == null ) {
                return null;
            }

            Cell cell = row.getCell(xls_colNum);
            if ( cell == null ) {
                return null;
            }

            return cell.getCellStyle();
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }
    }

    /**
     * Takes 1-based columns and rows, start then end, clamped like the cell helpers.
     * CellRangeAddress itself wants rows before columns. Overlapping or invalid regions are
     * printed and ignored.
     */
    private static void mergeCell(Sheet xls_sheet, int fCol, int fRow, int eCol, int eRow) {
        if ( fCol < 1 ) fCol = 0;
        else fCol = fCol - 1;

        if ( fRow < 1 ) fRow = 0;
        else fRow = fRow - 1;

        if ( eCol < 1 ) eCol = 0;
        else eCol = eCol - 1;

        if ( eRow < 1 )
            eRow = 0;
        else
            eRow = eRow - 1;

        try {
            xls_sheet.addMergedRegion(new CellRangeAddress(fRow, eRow, fCol, eCol));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
