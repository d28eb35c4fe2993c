package com.quadaro.smfs.utility;

import android.app.Activity;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.smfs.R;
import com.quadaro.smfs.entity.fis.FisResultVO;
import com.quadaro.smfs.entity.fis.FisStandardVO;
import com.quadaro.smfs.utility.unused.UnusedReportVO;
import com.quadaro.smfs.view.settings.unused.util.TextCheck;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Vector;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class FisResultUtil {
    /**
     * Writes one workbook per standard from the bundled template and returns false if any write
     * fails; an empty vector writes nothing and returns true.
     */
    public static boolean saveUnusedBiomassReport(Activity activity, String fileName, Vector<FisStandardVO> standardVO, workinfo job, UnusedReportVO reportVO){
        boolean retVal = true;

        BufferedInputStream     inputStream     = null;
        BufferedOutputStream    outputStream    = null;

        try{
            activity.getString(R.string.unit_m);
            activity.getString(R.string.fis_diaheight_std_num_unit);

            for(int i=0; i<standardVO.size(); i++){
                FisStandardVO standard = standardVO.get(i);

                //  입목폐기물산출서 엑셀파일 파일쓰기
                String outputPathName = getOutputFileName(fileName + "(" + standard.getImban() + "-" + standard.getSoban() + ")", ".xlsx");
                //  템플릿 사본 적용
                Util.copyAssetsFileToLocal(activity, AppPath.ResultTemplatePath + "입목폐기물산출서_템플릿.xlsx", outputPathName);

                // This path is the fresh template copy, so the workbook is read from it and then
                // written back over the same file.
                File inputFile = new File(outputPathName);
                inputStream = new BufferedInputStream( new FileInputStream(inputFile) );


                //  필지정보 기록
                XSSFWorkbook workbook = new XSSFWorkbook(inputStream);
                // Makes the template's formulas recompute on open, since only input cells are
                // changed here.
                workbook.setForceFormulaRecalculation(true);
                XSSFSheet sheet = workbook.getSheet("배치");

                // A permission code of 1000 selects the first label; every other code selects the
                // change label.
                writeCellData(sheet,  8,  2, (reportVO.getPermission() == 1000) ? "인      가" : "변경인가");

                writeCellData(sheet,  3,  3, standard.getImban());
                writeCellData(sheet,  3,  4, standard.getSoban());
                writeCellData(sheet,  3,  5, reportVO.getAddressCptrvn());
                writeCellData(sheet,  4,  5, reportVO.getAddressSgg());
                writeCellData(sheet,  5,  5, reportVO.getAddressEmd());
                writeCellData(sheet,  6,  5, reportVO.getAddressLi());
                writeCellData(sheet,  7,  5, reportVO.getAddressEtc());
                // Numeric fields are written as text by appending an empty string.
                writeCellData(sheet,  3,  6, reportVO.getForestAreaSize()+"");
                writeCellData(sheet,  3,  8, reportVO.getTreesAreaSize()+"");

                writeCellData(sheet,  3, 11, reportVO.getInvestigatorAddress());
                writeCellData(sheet,  3, 12, reportVO.getInvestigatorPosition());
                writeCellData(sheet,  3, 13, reportVO.getInvestigatorName());
                writeCellData(sheet,  3, 14, TextCheck.convertContainHyphenText(reportVO.getInvestigatorPhoneNumber()));

                writeCellData(sheet,  3, 15, reportVO.getForestManagementPlanApprovalAndChangeApprovalDate());
                writeCellData(sheet,  3, 16, reportVO.getTimberFellingAndBusinessReportingApplicationDate());
                writeCellData(sheet,  3, 17, reportVO.getStandardAreaCount() + "");

                // Only owner type 100 is an individual; any other code, including unset, prints
                // the corporate label.
                writeCellData(sheet,  3, 19, (reportVO.getOwnerType() == 100) ? "개인" : "법인");
                writeCellData(sheet,  3, 20, reportVO.getOwnerName());
                writeCellData(sheet,  3, 21, reportVO.getOwnerAddress());
                writeCellData(sheet,  3, 22, reportVO.getOwnerTypeNumber());
                writeCellData(sheet,  3, 23, reportVO.getOwnerBirthday());
                writeCellData(sheet,  3, 24, TextCheck.convertContainHyphenText(reportVO.getOwnerPhoneNumber()));

                writeCellData(sheet,  3, 25, (reportVO.getApplicantType() == 100) ? "개인" : "법인");
                writeCellData(sheet,  3, 26, reportVO.getApplicantBusinessName());
                writeCellData(sheet,  3, 27, reportVO.getApplicantRepresentatives());
                writeCellData(sheet,  3, 28, reportVO.getApplicantTypeNumber());
                writeCellData(sheet,  3, 29, reportVO.getApplicantAddress());
                writeCellData(sheet,  3, 30, reportVO.getApplicantCorporationNumber());
                writeCellData(sheet,  3, 31, reportVO.getApplicantBirthDay());
                writeCellData(sheet,  3, 32, TextCheck.convertContainHyphenText(reportVO.getApplicantPhoneNumber()));

                writeCellData(sheet,  3, 33, reportVO.getForestManagementPlanPeriod());
                writeCellData(sheet,  3, 34, reportVO.getTimberHarvestingPermitPeriod());

                writeCellData(sheet,  3, 35, reportVO.getReceivingOrganization());
                writeCellData(sheet,  3, 36, reportVO.getFacilityType());
                writeCellData(sheet,  7, 36, reportVO.getFacilityCount() + "");

                writeCellData(sheet,  3, 37, reportVO.getDeforestationRunYear() + "");
                writeCellData(sheet,  3, 38, reportVO.getReforestationRunYear() + "");
                writeCellData(sheet,  3, 39, reportVO.getForestMowingRunYear() + "");

                writeCellData(sheet,  3, 40, reportVO.getReforestationTreeSpecies());
                writeCellData(sheet,  7, 40, reportVO.getTreesPerHectare() + "");
                writeCellData(sheet,  3, 41, reportVO.getUnusedForestryConversionFactor());

                sheet   = workbook.getSheet("매목조사야장");
                XSSFSheet addSheet;

                // Row 11 is the top of the first survey block and is the same row the second entry
                // uses.
                int position = 11;

                // Only the first six results have a slot; the switch ignores later ones. Entries
                // pair up left and right (columns 1 and 13, survey at 12 and 24) in blocks
                // starting at rows 11, 47 and 83, 36 rows apart.
                for(int j=0; j<standard.getResultList().size(); j++){
                    FisResultVO unusedVO = (FisResultVO) standard.getResultList().get(j);

                    // A null entry is skipped but keeps its index, so its slot and volume sheet
                    // stay empty and hidden.
                    if(unusedVO == null) continue;

                    switch(j){
                        case 0:
                            writeCellData(sheet, 1, position, unusedVO.getTree());
                            setUnusedForestSurveyFalconiformes(sheet, 12, position, unusedVO);
                            addSheet = workbook.getSheet("재적1");
                            // State 0 makes the sheet visible; volume sheets for unused slots stay
                            // hidden.
                            workbook.setSheetHidden(workbook.getSheetIndex(addSheet), 0);   //  시트 보이기
                            setUnusedDiaHeight(addSheet, unusedVO);
                            break;
                        case 1:
                            writeCellData(sheet, 13, 11, unusedVO.getTree());
                            setUnusedForestSurveyFalconiformes(sheet, 24, 11, unusedVO);
                            addSheet = workbook.getSheet("재적2");
                            workbook.setSheetHidden(workbook.getSheetIndex(addSheet), 0);   //  시트 보이기
                            setUnusedDiaHeight(addSheet, unusedVO);
                            break;
                        case 2:
                            writeCellData(sheet, 1, 47, unusedVO.getTree());
                            setUnusedForestSurveyFalconiformes(sheet, 12, 47, unusedVO);
                            addSheet = workbook.getSheet("재적3");
                            workbook.setSheetHidden(workbook.getSheetIndex(addSheet), 0);   //  시트 보이기
                            setUnusedDiaHeight(addSheet, unusedVO);
                            break;
                        case 3:
                            writeCellData(sheet, 13, 47, unusedVO.getTree());
                            setUnusedForestSurveyFalconiformes(sheet, 24, 47, unusedVO);
                            addSheet = workbook.getSheet("재적4");
                            workbook.setSheetHidden(workbook.getSheetIndex(addSheet), 0);   //  시트 보이기
                            setUnusedDiaHeight(addSheet, unusedVO);
                            break;
                        case 4:
                            writeCellData(sheet, 1, 83, unusedVO.getTree());
                            setUnusedForestSurveyFalconiformes(sheet, 12, 83, unusedVO);
                            addSheet = workbook.getSheet("재적5");
                            workbook.setSheetHidden(workbook.getSheetIndex(addSheet), 0);   //  시트 보이기
                            setUnusedDiaHeight(addSheet, unusedVO);
                            break;
                        case 5:
                            writeCellData(sheet, 13, 83, unusedVO.getTree());
                            setUnusedForestSurveyFalconiformes(sheet, 24, 83, unusedVO);
                            addSheet = workbook.getSheet("재적6");
                            workbook.setSheetHidden(workbook.getSheetIndex(addSheet), 0);   //  시트 보이기
                            setUnusedDiaHeight(addSheet, unusedVO);
                            break;
                    }
                }
                // Opened only after the whole workbook is in memory, because this truncates the
                // file it was read from.
                outputStream = new BufferedOutputStream(new FileOutputStream(inputFile));
                // A window of -1 keeps every row in memory, so nothing is flushed to temporary
                // files before the write.
                SXSSFWorkbook sxssfWorkbook = new SXSSFWorkbook(workbook, -1);
                sxssfWorkbook.write(outputStream);

                //  파일 기록됐는지 여부 판단
                if(Util.fileCheck(inputFile.getAbsolutePath())){
                    MediaScanner scanner = MediaScanner.newInstance();
                    scanner.mediaScanning(activity, inputFile.getAbsolutePath());
                }else{
                    retVal = false;
                }
            }
        }
        catch(Exception e){
            retVal = false;
            e.printStackTrace();
        }
        finally{
            // Close failures are only logged and do not change the returned result.
            try{
                if(inputStream != null) inputStream.close();
                if(outputStream != null) outputStream.close();
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }
        return retVal;
    }

}
