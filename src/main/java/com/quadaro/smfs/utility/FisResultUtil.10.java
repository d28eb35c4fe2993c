package com.quadaro.smfs.utility;

import android.app.Activity;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.smfs.R;
import com.quadaro.smfs.entity.fis.FisAddrVO;
import com.quadaro.smfs.entity.fis.FisDiaHeightVO;
import com.quadaro.smfs.entity.fis.FisResultVO;
import com.quadaro.smfs.entity.fis.FisStandardVO;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Vector;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class FisResultUtil
{
    /**
     * 직경별 본수 조사 결과 엑셀 export
     * @param strFileName 파일명
     * @param listStd 조사결과
     */
    public static boolean saveDiaNumResult(Activity activity, String strFileName, Vector<FisStandardVO> listStd, workinfo workInfo){
        try {
            boolean isSuccess = true;
            String st_explain = activity.getString(R.string.unit_m);
            String st_num_unit = activity.getString(R.string.fis_diaheight_std_num_unit);/* (본) */
            for(int nStdIndex = 0; nStdIndex < listStd.size(); nStdIndex++){
                FisStandardVO standard = listStd.get(nStdIndex);

                FileOutputStream fos = null;
                BufferedOutputStream buf = null;
                FileInputStream fis = null;
                BufferedInputStream bis = null;
                try{
                    /* 엑셀 파일 생성. */
                    String strAssetPath = AppPath.ResultTemplatePath + "매목조사야장.xlsx";
                    // One workbook per standard, and the standard's name in the file name keeps
                    // the files apart.
                    String strLocalPath = getOutputFileName(strFileName + "(" + getStdName(activity, standard) + ")",".xlsx");
                    Util.copyAssetsFileToLocal(activity, strAssetPath, strLocalPath);

                    File file = new File(strLocalPath);
                    fis = new FileInputStream(file);
                    bis = new BufferedInputStream(fis);
                    XSSFWorkbook wb = new XSSFWorkbook(bis);
                    XSSFSheet sheet = wb.getSheetAt(0);
                    CellStyle ct = wb.createCellStyle();
                    ct.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
                    ct.setAlignment(CellStyle.ALIGN_CENTER);

                    /* 조사위치 */
                    FisAddrVO addrVO = getPosInfo(activity, workInfo, standard, false);
                    String strPos = activity.getString(R.string.fis_diaheight_location_gap);
                    writeCellData(sheet, 1, 2, strPos + " " + addrVO.getAddress(), getCellStyle(sheet, 1, 2));

                    /* 조사면적 */
                    strPos = activity.getString(R.string.fis_diaheight_size_gap);
                    writeCellData(sheet, 1, 3, strPos + " ", getCellStyle(sheet, 1, 3));

                    /* 조사방법 */
                    strPos = activity.getString(R.string.fis_diaheight_method_gap);
                    // stdMode 1 selects the full-survey label, and any other value selects the
                    // standard-plot label.
                    String record = ((workInfo.stdMode == 1)?"전수조사":"표준지조사") + " " + getSurveyMethodSizeDisp(activity, workInfo, standard);
                    record += " " + standard.getNum() + activity.getString(R.string.fis_diaheight_std_num_unit);
                    record += activity.getString(R.string.standard_area);
                    strPos = strPos + " " + record;
                    writeCellData(sheet, 1, 4, strPos, getCellStyle(sheet, 1, 4));

                    /* 조사일자 */
                    strPos = activity.getString(R.string.fis_diaheight_date_gap);
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy년 MM월 dd일", Locale.getDefault());
                    // A missing registration date leaves only the label in the cell.
                    String strDate = standard.getRegDate() == null ? "" : formatter.format(standard.getRegDate());
                    strPos = strPos + " " + strDate;
                    writeCellData(sheet, 1, 5, strPos, getCellStyle(sheet, 1, 5));

                    /* 작업자 */
                    strPos = activity.getString(R.string.fis_diaheight_worker_gap);
                    writeCellData(sheet, 1, 6, strPos + " ", getCellStyle(sheet, 1, 6));

                    Vector<Integer> listSmallSum = new Vector<>();

                    // Template rows before 11 hold the header. The column 1 to 4 styles of row 11
                    // are reused for every row written below.
                    int nCurRow = 11;/* 데이터 시작 행 */
                    for(int nTreeIndex = 0; nTreeIndex < standard.getResultList().size(); nTreeIndex++){
                        FisResultVO result = standard.getResultList().get(nTreeIndex);
                        Vector<String[]> listCol = new Vector<>();
                        int nSmallNum = 0;
                        for(int nDiaIndex = 0; nDiaIndex < result.getDiaList().size(); nDiaIndex++){
                            FisDiaHeightVO dia = result.getDiaList().get(nDiaIndex);
                            String[] arrData = new String[4];
                            // The species name goes only on the first diameter row of each tree.
                            // If a tree has no diameters, it gets just a subtotal row of 0.
                            if(nDiaIndex == 0){
                                arrData[0] = result.getTree();/* 수종 */
                            }
                            // Rounds to the nearest whole diameter, with halves rounding up, so
                            // 12.5 becomes 13.
                            arrData[1] = "" + Math.round(dia.getDia());
                            arrData[2] = "";
                            arrData[3] = "" + dia.getNum();
                            nSmallNum += dia.getNum();
                            listCol.add(arrData);
                        }
                        listSmallSum.add(nSmallNum);

                        for(int nColIndex = 0; nColIndex < listCol.size(); nColIndex++){
                            String[] arrCol = listCol.get(nColIndex);
                            if(nColIndex == 0)
                                writeCellData(sheet, 1, nCurRow, arrCol[0], getCellStyle(sheet, 1, 11));
                            for(int nCol=1; nCol<arrCol.length; nCol++)
                                writeCellData(sheet, nCol+1, nCurRow, arrCol[nCol], getCellStyle(sheet, nCol+1, 11));

                            nCurRow++;
                        }

                        /* 소계 */
                        CellStyle style = getCellStyle(sheet, 1, 11);
                        if(style != null){
                            style.setVerticalAlignment(ct.getVerticalAlignment());
                            style.setAlignment(ct.getAlignment());
                        }

                        strPos = activity.getString(R.string.fis_diaheight_small_sum);
                        writeCellData(sheet, 1, nCurRow, strPos, style);
                        writeCellData(sheet, 2, nCurRow, "", getCellStyle(sheet, 2, 11));
                        // The subtotal goes in both column 3 and column 4, even though column 3 is
                        // blank on the detail rows.
                        writeCellData(sheet, 3, nCurRow, nSmallNum + "", getCellStyle(sheet, 3, 11));
                        writeCellData(sheet, 4, nCurRow, nSmallNum + "", getCellStyle(sheet, 4, 11));

                        nCurRow++;
                    }

                    /* 합계 */
                    int nSum = 0;
                    for(int i = 0; i < listSmallSum.size(); i++)
                        nSum += listSmallSum.get(i);

                    CellStyle style = getCellStyle(sheet, 1, 11);
                    if(style != null){
                        style.setVerticalAlignment(ct.getVerticalAlignment());
                        style.setAlignment(ct.getAlignment());
                    }
                    strPos = activity.getString(R.string.fis_diaheight_sum);
                    writeCellData(sheet, 1, nCurRow, strPos, style);
                    writeCellData(sheet, 2, nCurRow, "", getCellStyle(sheet, 2, 11));
                    writeCellData(sheet, 3, nCurRow, nSum + "", getCellStyle(sheet, 3, 11));
                    writeCellData(sheet, 4, nCurRow, nSum + "", getCellStyle(sheet, 4, 11));

                    // Opening this stream truncates the same file the template was read from. The
                    // template was already fully loaded into wb, so only the in-memory copy
                    // remains.
                    fos = new FileOutputStream(file);
                    buf = new BufferedOutputStream(fos);

                    // Passing -1 keeps every row in memory with no flushing, so the rows filled in
                    // through the XSSF sheet are all present when the streaming workbook writes.
                    SXSSFWorkbook sxssfworkbook = new SXSSFWorkbook(wb, -1);
                    sxssfworkbook.write(buf);

                    // Media scanning runs only when the written file is found. Otherwise the
                    // export is marked failed, but the loop continues.
                    if(Util.fileCheck(file.getAbsolutePath()))
                        MediaScanner.newInstance().mediaScanning(activity, file.getAbsolutePath());
                    else
                        isSuccess = false;
                }catch (Exception e){
                    /* 오류 발생 시 이후 파일은 만들지 않고 실패로 종료 */
                    e.printStackTrace();
                    // The first failing standard ends the whole export as a failure. Files written
                    // for earlier standards stay on disk, and the finally block still closes the
                    // streams.
                    return false;
                } finally {
                    // Closing the buffered stream also closes the underlying file stream, which is
                    // why fis and fos are not closed separately.
                    if(bis != null){
                        try{
                            bis.close();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    if(buf != null){
                        try{
                            // Closing also flushes the buffer into the file.
                            buf.close();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }

            // True only if every file passed the check. An empty listStd creates no files and
            // returns true.
            return isSuccess;
        } catch (Throwable undeclared) {
            /* 검사되지 않은 예외로 다시 던짐 */
            throw rethrow$(undeclared);
        }
    }
}
