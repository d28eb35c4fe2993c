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

/**
 * Builds the Excel result files by copying a bundled template from ResultTemplatePath to the
 * output path, reopening that copy, filling its cells in place and writing it back over the same
 * file.
 */
public class FisResultUtil {

    /**
     * 격자조사 결과 엑셀 생성 (조사지별)
     */
    public static boolean saveGridResultPerFile(Activity activity, String fileName, Vector<FisStandardVO> stdList, workinfo workinfo, boolean isSuperVision) {
        FileInputStream fis = null;
        BufferedInputStream inputStream = null;
        BufferedOutputStream fileOutStream = null;
        boolean bCheck = true;

        try {
            activity.getString(R.string.unit_m);
            activity.getString(R.string.fis_diaheight_std_num_unit);
            String strYearUnit = activity.getString(R.string.fis_year_unit);

            // Work type 2 always uses the non-supervision template, whatever the caller passed for
            // isSuperVision.
            if (workinfo.workType == 2) {
                // 작업 유형 2는 감리 양식을 쓰지 않음
                isSuperVision = false;
            }

            for(int i = 0;i < stdList.size(); i++) {
                FisStandardVO vo = stdList.get(i);
                // Each survey site gets its own workbook, named after the base name with the site
                // name in parentheses.
                String newFileName = getOutputFileName(fileName + "("+getStdName(activity,vo)+")", ".xlsx");
                String templateName = "격자조사_";

                if (isSuperVision) {
                    templateName += "감리_";
                }

                // If a site has no result or no grid info, no file is written for it and bCheck is
                // left unchanged, so such sites do not make the method return false.
                FisResultVO resultVO = vo.getResultGrid(isSuperVision);
                if (resultVO != null && resultVO.getGridInfo() != null) {
                    FisGridVO gridVO = resultVO.getGridInfo();
                    // 본수에 따른 격자 양식 크기
                    int halfWH;
                    // The template is picked by trees per hectare. For example, numHa 450 selects
                    // "격자조사_600.xlsx", or "격자조사_감리_600.xlsx" for supervision. Anything above 2000
                    // uses the 3000 template.
                    if (gridVO.getNumHa() <= 400) {
                        halfWH = 400;
                    } else if (gridVO.getNumHa() <= 600) {
                        halfWH = 600;
                    } else if (gridVO.getNumHa() <= 1500) {
                        halfWH = 1500;
                    } else if (gridVO.getNumHa() <= 2000) {
                        halfWH = 2000;
                    } else {
                        halfWH = 3000;
                    }

                    templateName += halfWH + ".xlsx";


                    Util.copyAssetsFileToLocal(activity, AppPath.ResultTemplatePath + templateName, newFileName);

                    File outFile = new File(newFileName);
                    fis = new FileInputStream(outFile);
                    inputStream = new BufferedInputStream(fis);

                    XSSFWorkbook workbook = new XSSFWorkbook(inputStream);
                    XSSFSheet sheet = workbook.getSheetAt(0);

                    CellStyle cellStyleVerticalCenter = workbook.createCellStyle();     // 가운데 정렬
                    cellStyleVerticalCenter.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
                    cellStyleVerticalCenter.setAlignment(CellStyle.ALIGN_CENTER);

                    String strVal;

                    // 조사지명
                    strVal = readCellData(sheet,1,1);
                    // Work types 2 and 3 prefix the template's own title text. Other types keep it
                    // unchanged.
                    strVal = (workinfo.workType == 2) ? activity.getString(R.string.fis_grid_result_title_type2) + " " + strVal :
                            (workinfo.workType == 3) ? activity.getString(R.string.fis_grid_result_title_type3) + " " + strVal : strVal;
                    writeCellData(sheet,1,1,strVal, getCellStyle(sheet, 1, 1), false);
                    if (workinfo.workType == 2){
                        strVal = activity.getString(R.string.fis_grid_result_type_super);
                        writeCellData(sheet, 1, 2, strVal, getCellStyle(sheet, 1, 2), false);
                    }

                    // 조사일자
                    SimpleDateFormat dformat = new SimpleDateFormat("yyyy년 MM월 dd일", Locale.getDefault());
                    // A missing registration date leaves the cell empty.
                    strVal = (gridVO.getRegDate() == null) ? "" : dformat.format(gridVO.getRegDate());
                    writeCellData(sheet, 5, 3, strVal, cellStyleVerticalCenter, false);

                    boolean isLatLon = getPref(activity).getBoolean("RESULT_LATLON",false);
                    FisAddrVO fisAddrVO = getPosInfo(activity, workinfo, vo, isLatLon);

                    // 기재사항
                    writeCellData(sheet, 18, 3, fisAddrVO.getAddress(), cellStyleVerticalCenter, false);  // 주소
                    writeCellData(sheet, 5, 4, vo.getNum() + "", cellStyleVerticalCenter, false);         // 조사지번호
                    writeCellData(sheet, 18, 4, FisListStdType.getStrFromIdx(vo.getType()) , cellStyleVerticalCenter, false);  // 조사지종류

                    // The cell's existing template text is kept as a suffix after the area value,
                    // so it must be read before it is overwritten.
                    String haStr = readCellData(sheet, 27, 4);
                    writeCellData(sheet, 27, 4, vo.getSize() + haStr, cellStyleVerticalCenter, false);               // 조사지면적

                    // 위경도 출력
                    if(isLatLon){
                        writeCellDataKeepStyle(sheet, 5, 5, activity.getString(R.string.lat), true);    // '위도' 텍스트 출력
                        writeCellDataKeepStyle(sheet, 14, 5, activity.getString(R.string.lon), true);   // '경도' 텍스트 출력
                    }

                    writeCellData(sheet, 9, 5, fisAddrVO.getPosX(), cellStyleVerticalCenter, isLatLon);
                    writeCellData(sheet, 18, 5, fisAddrVO.getPosY(), cellStyleVerticalCenter, isLatLon);

                    // 좌표계
                    writeCellData(sheet, 27, 5, FisUtil.getEpsgToCoordStr(activity, FisUtil.getWorkInfoToEpsg(workinfo)), cellStyleVerticalCenter, false);

                    // 수종
                    writeCellData(sheet, 5, 6, resultVO.getTree(), cellStyleVerticalCenter, false);

                    // 조림년도
                    String strPlantYear = (gridVO.getYearPlant() > 0) ? gridVO.getYearPlant() + strYearUnit : "";
                    writeCellData(sheet, 13, 6, strPlantYear, cellStyleVerticalCenter, false);

                    // 묘령
                    writeCellData(sheet, 20, 6, gridVO.getSeedling(), cellStyleVerticalCenter, false);

                    // 총 본수
                    writeCellData(sheet, 27, 6, gridVO.getNumHa() + "", cellStyleVerticalCenter, false);

                    // 본수에 맞는 격자 생성
                    FisGridUtil.createGridFromTreeNumHa(activity, null, vo, gridVO.getNumHa());

                    // 조사지 유형별 수 합계 계산
                    FisGridSurveyType surveyType = new FisGridSurveyType();
                    surveyType.initCount();
                    Vector<FisGridItemVO> itemList = gridVO.getGridItems();
                    // Only items that pass checkSurveyPointInRange are counted. Types outside 0..4
                    // are ignored.
                    for (int it1 = 0; it1 < itemList.size(); it1++) {
                        FisGridItemVO gridItemVO = itemList.get(it1);
                        if (FisGridUtil.checkSurveyPointInRange(gridItemVO)) {
                            switch (gridItemVO.getType()) {
                                case 0:
                                    surveyType.none++;
                                    break;
                                case 1:
                                    surveyType.noDamage++;
                                    break;
                                case 2:
                                    surveyType.dead++;
                                    break;
                                case 3:
                                    surveyType.damage++;
                                    break;
                                case 4:
                                    surveyType.etc++;
                                    break;
                            }
                        }
                    }

                    // The two templates place the counts in different cells. Only the
                    // non-supervision template has the removal and extension check boxes.
                    if (isSuperVision) {
                        writeCellData(sheet, 9, 8, surveyType.noDamage + "", cellStyleVerticalCenter, false);
                        writeCellData(sheet, 9, 9, surveyType.damage + "", cellStyleVerticalCenter, false);
                        writeCellData(sheet, 9, 10, surveyType.dead + "", cellStyleVerticalCenter, false);
                        writeCellData(sheet, 9, 11, surveyType.getSurvRate() + "", cellStyleVerticalCenter, false);
                        writeCellData(sheet, 9, 12, surveyType.getDamageRate() + "", cellStyleVerticalCenter, false);
                        writeCellData(sheet, 27, 8, surveyType.getTotal() + "", cellStyleVerticalCenter, false);
                    } else {
                        writeCellData(sheet, 9, 8, surveyType.noDamage + "", cellStyleVerticalCenter, false);
                        writeCellData(sheet, 20, 8, surveyType.dead + "", cellStyleVerticalCenter, false);
                        writeCellData(sheet, 27, 8, surveyType.getTotal() + "", cellStyleVerticalCenter, false);

                        // 조사지 제거 여부
                        switch (gridVO.getRemoveType()) {
                            case 0:
                                writeCellData(sheet, 5, 10, "O", cellStyleVerticalCenter, false);
                                break;
                            case 1:
                                writeCellData(sheet, 13, 10, "O", cellStyleVerticalCenter, false);
                                break;
                            case 2:
                                writeCellData(sheet, 21, 10, "O", cellStyleVerticalCenter, false);
                                break;
                        }

                        // 조사지 연장 여부
                        switch (gridVO.getYear()) {
                            case 0:
                                writeCellData(sheet, 5, 12, "O", cellStyleVerticalCenter, false);
                                break;
                            case 1:
                                writeCellData(sheet, 13, 12, "O", cellStyleVerticalCenter, false);
                                break;
                            case 2:
                                writeCellData(sheet, 21, 12, "O", cellStyleVerticalCenter, false);
                                break;
                        }
                    }

                    // 비고
                    String strMemo = resultVO.getMemo();
                    writeCellData(sheet, 5, 13, strMemo, getCellStyle(sheet, 5, 13), false);


                    // 그리드 색상 표시
                    FisColor survType1 = new FisColor(activity, R.color.fis_survey_type_no_damage);     // 정상
                    FisColor survType2 = new FisColor(activity, R.color.fis_survey_type_dead);          // 고사
                    FisColor survType3 = new FisColor(activity, R.color.fis_survey_type_damage);        // 피해
                    FisColor survType4 = new FisColor(activity, R.color.fis_survey_type_etc);           // 기타

                    // 감리 여부와 격자 크기에 따라 격자도면 위치 설정
                    AnchorPos.setCenter(isSuperVision);
                    AnchorPos.setGridWH(halfWH);

                    // Type 0 is counted above but never drawn. Out-of-range items are skipped
                    // exactly as in the tally.
                    for (int it = 0; it < itemList.size(); it++) {
                        FisGridItemVO gridVO2 = itemList.get(it);
                        if (FisGridUtil.checkSurveyPointInRange(gridVO2)) {
                            switch (gridVO2.getType()) {
                                case 1:
                                    drawPointByGridXY(sheet, gridVO2.getX(), gridVO2.getY(), survType1);
                                    break;
                                case 2:
                                    drawPointByGridXY(sheet, gridVO2.getX(), gridVO2.getY(), survType2);
                                    break;
                                case 3:
                                    drawPointByGridXY(sheet, gridVO2.getX(), gridVO2.getY(), survType3);
                                    break;
                                case 4:
                                    drawPointByGridXY(sheet, gridVO2.getX(), gridVO2.getY(), survType4);
                                    break;
                            }
                        }
                    }


                    fileOutStream = new BufferedOutputStream(new FileOutputStream(outFile));
                    // A window of -1 keeps every row in memory instead of flushing rows to
                    // temporary files, so the whole XSSF workbook is written out as-is.
                    SXSSFWorkbook sxssfWorkbook = new SXSSFWorkbook(workbook, -1);
                    sxssfWorkbook.write(fileOutStream);

                    // A failed file check marks the result false but does not stop the remaining
                    // sites.
                    if (Util.fileCheck(outFile.getAbsolutePath())) {
                        MediaScanner ms = MediaScanner.newInstance();
                        ms.mediaScanning(activity, outFile.getAbsolutePath());
                    } else {
                        bCheck = false;
                    }
                }
            }

        } catch (Exception e){
            bCheck = false;
            e.printStackTrace();
        }finally {
            // Errors while closing are only printed and do not change the returned result.
            try {
                if(fis != null)
                    fis.close();
                if(inputStream != null)
                    inputStream.close();
                if(fileOutStream != null)
                    fileOutStream.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        return bCheck;
    }

    /**
     * 재적조사 결과 저장
     */
    public static boolean saveDiaHeightResultComplete(Activity activity, String fileName, Vector<FisStandardVO> stdList, workinfo wiTmp) {

        FileInputStream fis = null;
        BufferedInputStream inputStream = null;
        BufferedOutputStream fileOutStream = null;
        File outFile;
        String templateFile;
        // bCheck stays false unless the file is saved, passes the check and every sheet writer
        // succeeded.
        boolean bCheck = false;
        boolean bSheetCheck = true;

        try{
            activity.getString(R.string.unit_m);
            activity.getString(R.string.fis_diaheight_std_num_unit);
            fileName = getOutputFileName(fileName, ".xlsx");

            //파일 복사
            templateFile = "산림조사서.xlsx";
            Util.copyAssetsFileToLocal(activity, AppPath.ResultTemplatePath + templateFile, fileName);
            outFile = new File(fileName);
            fis = new FileInputStream(outFile);
            inputStream = new BufferedInputStream(fis);
            XSSFWorkbook workbook = new XSSFWorkbook(inputStream);


            //시트 복제
            for (int i = 0; i < stdList.size(); i++) {
                //재적조사/매목조사야장/수고조사 시트를 조사지 수만큼 복제
                if(i != 0){
                    // cloneSheet appends each copy at the end, so site i's sheets sit at i*3 to
                    // i*3+2. For example, with two sites, the originals are 0–2 and the clones
                    // 3–5. The indexing relies on the template having only these three sheets. An
                    // empty stdList leaves the template unchanged.
                    workbook.cloneSheet(0);
                    workbook.cloneSheet(1);
                    workbook.cloneSheet(2);
                }
            }

            for (int i = 0; i < stdList.size(); i++) {
                FisStandardVO vo = stdList.get(i);
                //1. 재적조사
                workbook.setSheetName(i*3+0, "재적조사(" + getStdName(activity,vo) + ")");
                // A failed sheet writer does not stop the loop. Every sheet is still filled and
                // the file saved, but the method returns false.
                if (!saveJaeJeokResultSheet(activity,vo, wiTmp, workbook.getSheetAt(i*3+0))) {
                    bSheetCheck = false;
                }
                //2. 매목조사야장
                workbook.setSheetName(i*3+1, "매목조사야장(" + getStdName(activity,vo) + ")");
                if (!saveDiaNumResultSheet(activity, vo, wiTmp, workbook.getSheetAt(i*3+1))) {
                    bSheetCheck = false;
                }
                //3. 수고조사
                workbook.setSheetName(i*3+2, "수고조사(" + getStdName(activity,vo) + ")");
                if (!saveDiaHeightResultSheet(activity, vo,wiTmp, workbook.getSheetAt(i*3+2))) {
                    bSheetCheck = false;
                }
            }

            //엑셀파일수정 및 저장
            fileOutStream = new BufferedOutputStream(new FileOutputStream(outFile));
            SXSSFWorkbook sxssfWorkbook = new SXSSFWorkbook(workbook, -1);
            sxssfWorkbook.write(fileOutStream);

            if (Util.fileCheck(outFile.getAbsolutePath())) {
                MediaScanner ms = MediaScanner.newInstance();
                ms.mediaScanning(activity, outFile.getAbsolutePath());
                bCheck = bSheetCheck;
            }
        }catch (Exception e) {
            // An exception leaves bCheck false.
            e.printStackTrace();
        } finally {
            try{
                if (inputStream != null)
                    inputStream.close();
                if (fileOutStream != null)
                    fileOutStream.close();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return bCheck;
    }

}
