package com.quadaro.smfs.utility;

import android.app.Activity;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.smfs.R;
import com.quadaro.smfs.entity.fis.FisDiaHeightVO;
import com.quadaro.smfs.entity.fis.FisHeightVO;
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
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Writes survey results into copies of a bundled xlsx template, one workbook per standard plot.
 */
public class FisResultUtil {

    /**
     * 흉고직경 결과 저장 (표준지조사법 , 전수조사)
     */
    public static boolean saveDiaHeightResult(Activity activity, String dirName, Vector<FisStandardVO> vecStdList, workinfo hap) {
        BufferedInputStream bis_input = null;
        BufferedOutputStream bos_output = null;
        String strFileNamePath_Xlsx = "";
        boolean boolean_result = false;

        try {
            String intervalUnit = activity.getString(R.string.unit_m);
            String measureUnit = activity.getString(R.string.fis_diaheight_std_num_unit);
            // Starts true. A failed file check on one plot turns it false but later plots are
            // still written. Any exception stops the remaining plots.
            boolean_result = true;
            for (int i = 0; i < vecStdList.size(); i++) {
                FisStandardVO fisStandardVO = vecStdList.get(i);

                StringBuilder sbFileNamePath = new StringBuilder();
                // The file name is dirName with the plot name in parentheses, so each plot gets
                // its own workbook.
                sbFileNamePath.append(dirName).append("(").append(getStdName(activity, fisStandardVO)).append(")");

                strFileNamePath_Xlsx = getOutputFileName(sbFileNamePath.toString(), ".xlsx");

                // The template is copied fresh for each plot, read back, filled in and then
                // written over the same path.
                Util.copyAssetsFileToLocal(activity, AppPath.ResultTemplatePath+"수고조사.xlsx", strFileNamePath_Xlsx);

                File file_output = new File(strFileNamePath_Xlsx);
                bis_input = new BufferedInputStream(new FileInputStream(file_output));

                XSSFWorkbook wb = new XSSFWorkbook(bis_input);
                XSSFSheet sheet = wb.getSheetAt(0);

                // 지번
                writeCellData(sheet, 4, 2, getPosInfo(activity, hap, fisStandardVO, false).getAddress(), getCellStyle(sheet, 4, 2));

                // 조사자
                String who = "";
                writeCellData(sheet, 4, 3, who, getCellStyle(sheet, 4, 3));

                // 조사일시
                String when = "";
                SimpleDateFormat date = new SimpleDateFormat("yyyy년 MM월 dd일", Locale.getDefault());
                if(fisStandardVO.getRegDate() != null) {
                    when = date.format(fisStandardVO.getRegDate());
                }
                writeCellData(sheet, 12, 3, when, getCellStyle(sheet, 12, 3));

                // 조사법, 표준지 크기, 표준지 번호
                String where = "";
                // stdMode 1 is labelled as a full survey. Any other value is labelled as a
                // standard plot survey.
                if(hap.stdMode == 1) {
                    where += "전수조사";
                }else {
                    where += "표준지조사";
                }
                where += " " + getSurveyMethodSizeDisp(activity, hap, fisStandardVO);
                where += " " + fisStandardVO.getNum() + measureUnit;
                writeCellData(sheet, 4, 4, where + activity.getString(R.string.standard_area), getCellStyle(sheet, 4, 4));

                // 기록자
                writeCellData(sheet, 12, 4, who, getCellStyle(sheet, 12, 4));

                // rowT is not reset per species, so species blocks are stacked one below another.
                int rowT = 9; // 기록 시작 행

                // Pole List
                for(int j = 0; j < fisStandardVO.getResultList().size(); j++) {
                    FisResultVO fisResultVO = fisStandardVO.getResultList().get(j);

                    Vector<Double> poleAvg = new Vector<Double>();
                    Vector<String[]> pole = new Vector<String[]>();
                    // 수목별 흉고직경 표시
                    for(int k = 0; k < fisResultVO.getDiaList().size(); k++) {
                        FisDiaHeightVO fisDiaHeightVO = fisResultVO.getDiaList().get(k);
                        Vector<FisHeightVO> treeT = fisDiaHeightVO.getVecHeight();
                        String[] rowData = new String[15];

                        if(k == 0) {
                            rowData[0] = fisResultVO.getTree();
                        }

                        rowData[1] = "" + Math.round(fisDiaHeightVO.getDia()); // 직경

                        // 수고 1 ~ 9, 합계, 평균
                        Vector<FisHeightVO> limitV = new Vector<FisHeightVO>();

                        // Counts the nine height cells still free.
                        int limitIndex = 9;
                        if(treeT.size() <= 9) {
                            // 9이하면 그냥 전체표시

                            limitV.addAll(treeT);
                        } else {
                            // 9초과면 순서대로 들어가야하는 칸 수를 배분하고 거기에 맞춰서 넣음
                            try {
                                // Collapses equal heights into one copied entry whose weight is
                                // the number of times that height occurs.
                                Vector<FisHeightVO> nodubleV = new Vector<FisHeightVO>();
                                for(int tt = 0; tt < treeT.size(); tt++) {
                                    FisHeightVO resultVO;
                                    if(tt == 0) {
                                        resultVO = new FisHeightVO();
                                        resultVO = resultVO.copyClass(treeT.get(tt));
                                        resultVO.setWeight(1);
                                        nodubleV.add(resultVO);
                                        continue;
                                    }
                                    boolean find = false;
                                    for(int t = 0; t < nodubleV.size(); t++) {
                                        FisHeightVO node = nodubleV.get(t);
                                        if(node.getHeight() == treeT.get(tt).getHeight()) {
                                            node.setWeight(node.getWeight()+1);
                                            find = true;
                                        }
                                    }
                                    if(!find) {
                                        FisHeightVO node1 = new FisHeightVO();
                                        node1 = node1.copyClass(treeT.get(tt));
                                        node1.setWeight(1);
                                        nodubleV.add(node1);
                                    }
                                }
                                Collections.sort(nodubleV, new Comparator<FisHeightVO>() {
                                    @Override
                                    public int compare(FisHeightVO vo1, FisHeightVO vo2) {
                                        if(vo1.getHeight() < vo2.getHeight()) {
                                            return -1;
                                        } else if(vo1.getHeight() == vo2.getHeight()) {
                                            return 0;
                                        } else {
                                            return 1;
                                        }
                                    }
                                });
                                int nodubSize = nodubleV.size();

                                if(nodubSize > 0) {
                                    // The tallest and then the shortest height are taken first, so
                                    // the nine cells always include both extremes.
                                    FisHeightVO nodubt = nodubleV.get(nodubSize - 1);
                                    if(nodubt.getWeight() > 0) {
                                        nodubt.setWeight(nodubt.getWeight()-1);
                                        limitV.add(nodubt);
                                        limitIndex--;
                                    }

                                    if(nodubSize >= 2) {
                                        nodubt = nodubleV.get(0);
                                        if(nodubt.getWeight() > 0) {
                                            nodubt.setWeight(nodubt.getWeight()-1);
                                            limitV.add(nodubt);
                                            limitIndex--;
                                        }
                                    }
                                    // Collections.sort is stable, so distinct heights with equal
                                    // counts stay in ascending height order.
                                    Collections.sort(nodubleV, new Comparator<FisHeightVO>() {
                                        @Override
                                        public int compare(FisHeightVO vo1, FisHeightVO vo2) {
                                            if(vo1.getWeight() > vo2.getWeight()) {
                                                return -1;
                                            } else if(vo1.getWeight() == vo2.getWeight()) {
                                                return 0;
                                            } else {
                                                return 1;
                                            }
                                        }
                                    });
                                    // Round-robin over the distinct heights, taking one from each
                                    // that still has weight. Example:
                                    // 10,10,10,12,12,14,14,14,14,16 keeps
                                    // 10,10,10,12,12,14,14,14,16, dropping one 14.
                                    for(int t = 0; t < treeT.size(); t++) {
                                        int n = t%nodubSize;
                                        FisHeightVO pl = nodubleV.get(n);
                                        if(pl.getWeight() > 0) {
                                            pl.setWeight(pl.getWeight() -1);
                                            limitV.add(pl);
                                            limitIndex--;
                                        }
                                        if(limitIndex <= 0) {
                                            break;
                                        }
                                    }
                                }
                            } catch(Exception e) {
                                // If the reduction throws, fall back to the first nine heights in
                                // recorded order.
                                limitV.clear();
                                for(int t = 0; t < 9; t++) {
                                    limitV.add(treeT.get(t));
                                }
                            }
                        }
                        double r = 0.0,
                                n = 0.0;

                        // Sorted ascending so the nine cells read from low to high. The same entry
                        // can appear more than once.
                        Collections.sort(limitV, new Comparator<FisHeightVO>() {
                            @Override
                            public int compare(FisHeightVO vo1, FisHeightVO vo2) {
                                if(vo1.getHeight() < vo2.getHeight()) {
                                    return -1;
                                } else if(vo1.getHeight() == vo2.getHeight()) {
                                    return 0;
                                } else {
                                    return 1;
                                }
                            }
                        });
                        // Height cells are indexes 2 to 10. Unused cells show "-".
                        for(int a = 0; a < 9; a++) {
                            if(a >= limitV.size()) {
                                rowData[a + 2] = "-";
                                continue;
                            }
                            rowData[a + 2] = Util.AppPointDecimalString(limitV.get(a).getHeight(), 1);
                        }

                        // Sum and mean cover only the kept heights, not the full list. Example:
                        // 10, 12 and 14 give a sum of 36.0 and a mean of 12.0.
                        if(limitV.size() != 0) {
                            for(int a = 0; a < limitV.size(); a++) {
                                r += (double)limitV.get(a).getHeight();
                            }
                            n = r/(double)limitV.size();
                        }

                        rowData[11] = r > 0.0 ? Util.AppPointDecimalString(r, 1) : "-"; // 합
                        rowData[12] = n > 0.0 ? Util.AppPointDecimalString(n, 1) : "-"; // 평균
                        // Placeholders for the smoothed and rounded mean, filled after all rows of
                        // the species are built.
                        rowData[13] = "-";
                        rowData[14] = "-";

                        poleAvg.add(n); // 평균
                        pole.add(rowData);
                    }

                    // 앞뒤 직경과의 3점 평균 및 반올림 값
                    for(int k = 0; k < poleAvg.size(); k++) {
                        double avg = 0.0;
                        double r = 0.0;

                        // Averages with the neighbouring diameter rows only when both neighbours
                        // exist and all three means are positive. Otherwise the row keeps its own
                        // mean. Example: 10.0, 12.0 and 14.0 give 12.0.
                        if(k > 0 && k < fisResultVO.getDiaList().size()-1 && poleAvg.get(k - 1) > 0 && poleAvg.get(k) > 0 && poleAvg.get(k + 1) > 0) {
                            avg = (poleAvg.get(k - 1) + poleAvg.get(k) + poleAvg.get(k + 1)) / 3;
                        } else {
                            avg = poleAvg.get(k);
                        }

                        // Math.round rounds half up, so 12.5 becomes 13.
                        r = Math.round(avg); // 반올림
                        pole.get(k)[13] = (avg > 0.0 ? Util.AppPointDecimalString(avg, 1) : "-");
                        pole.get(k)[14] = (r > 0.0 ? Util.AppPointDecimalString(r, 1) : "-");
                    }

                    // 행 기록 (수종은 첫 행에만)
                    for(int k = 0; k < pole.size(); k++) {
                        String[] rowValue = pole.get(k);
                        for(int a = 0; a < rowValue.length; a++) {
                            if(a == 0) {
                                if(k == 0) {
                                    // rowData index a goes to column a+1. The style is always
                                    // taken from template row 9, so every written row matches the
                                    // first data row.
                                    writeCellData(sheet, 1, rowT, rowValue[a], getCellStyle(sheet, 1, 9));
                                }
                            } else {
                                writeCellData(sheet, a + 1, rowT, rowValue[a], getCellStyle(sheet, a + 1, 9));
                            }
                        }
                        rowT++;
                    }
                }
                bos_output = new BufferedOutputStream(new FileOutputStream(file_output));
                // A window of -1 keeps every row in memory instead of flushing rows during the
                // write.
                SXSSFWorkbook swb = new SXSSFWorkbook(wb, -1);
                swb.write(bos_output);

                File fileChk = new File(file_output.getAbsolutePath());
                // A media scan runs only when the file check passes. Otherwise the result is
                // marked as failed.
                if(Util.fileCheck(fileChk.getAbsolutePath())) {
                    MediaScanner ms = MediaScanner.newInstance();
                    ms.mediaScanning(activity, fileChk.getAbsolutePath());
                } else {
                    boolean_result = false;
                }
            }
        } catch(Exception ex) {
            ex.printStackTrace();
            boolean_result = false;
        } finally {
            try {
                if(bis_input != null) bis_input.close();
                if(bos_output != null) bos_output.close();
            } catch(Exception e) { e.printStackTrace(); }
        }

        return boolean_result;
    }

}
