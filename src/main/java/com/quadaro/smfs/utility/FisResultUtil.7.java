package com.quadaro.smfs.utility;

import android.app.Activity;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.smfs.R;
import com.quadaro.smfs.entity.fis.FisAddrVO;
import com.quadaro.smfs.entity.fis.FisDiaHeightVO;
import com.quadaro.smfs.entity.fis.FisHeightVO;
import com.quadaro.smfs.entity.fis.FisResultVO;
import com.quadaro.smfs.entity.fis.FisStandardVO;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.Vector;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Sheet;

/**
 * Writes survey results into pre-formatted sheet templates. Row and column numbers passed to the
 * write helpers match the 1-based numbering of the formulas built here, where column 1 is A.
 */
public class FisResultUtil {

    /**
     * Fills the diameter-height sheet from fisStdVO: first the header cells, then one block of
     * rows per result entry from row 9 down. Returns false on any exception, in which case the
     * sheet may already be partly written.
     */
    public static boolean saveDiaHeightResultSheet(Activity act, FisStandardVO fisStdVO,
                                                   workinfo in_workinfo, Sheet sheet) {

        try {

            //주소
            FisAddrVO addressVO = getPosInfo(act, in_workinfo, fisStdVO, false);
            String address = addressVO.getAddress();

            writeCellDataKeepStyle(sheet,4, 2, address, true);
            writeCellDataKeepStyle(sheet,4, 3, "", true);

            //작업 완료 날짜
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy년 MM월 dd일", Locale.getDefault());
            writeCellDataKeepStyle(sheet,12, 3, fisStdVO.getRegDate() == null ? "" : dateFormat.format(fisStdVO.getRegDate()), true);

            //조사 구분(1: 전수조사, 그 외: 표준지조사)
            String stdTitle = (in_workinfo.stdMode == 1 ? "전수조사" : "표준지조사") + " "
                    + getSurveyMethodSizeDisp(act, in_workinfo, fisStdVO);
            stdTitle += " " + fisStdVO.getNum() + act.getString(R.string.fis_diaheight_std_num_unit);
            stdTitle += " " + (in_workinfo.stdMode == 1 ? act.getString(R.string.location_area) : act.getString(R.string.standard_area));
            writeCellDataKeepStyle(sheet,4, 4, stdTitle, true);
            writeCellDataKeepStyle(sheet,12, 4, "", true);

            //표 시작 행
            int startRow = 9;

            CellStyle headerStyle = getCellStyle(sheet, 1, startRow);
            // In POI's border codes, 1 is thin, 2 is medium and 7 is hair. Body cells get hair
            // lines at top and bottom and thin sides.
            headerStyle.setBorderTop((short) 7);
            headerStyle.setBorderLeft((short) 1);
            headerStyle.setBorderRight((short) 1);
            headerStyle.setBorderBottom((short) 7);

            CellStyle calStdStyle = getCellStyle(sheet, 12, startRow);
            calStdStyle.setBorderTop((short) 7);
            calStdStyle.setBorderLeft((short) 1);
            calStdStyle.setBorderRight((short) 1);
            calStdStyle.setBorderBottom((short) 7);

            // Each result entry becomes one block, with one row per diameter entry.
            for (int i = 0; i < fisStdVO.getResultList().size(); i++) {

                FisResultVO resultVO = fisStdVO.getResultList().get(i);
                Vector<Double> vecHeightInfo = new Vector<>(); //흉고직경별 수고 평균 리스트
                Vector<String[]> vec = new Vector<>(); //수고 데이터

                //흉고직경별 수고들 연산
                for (int j = 0, len = resultVO.getDiaList().size(); j < len; j++) {

                    FisDiaHeightVO dhVO = resultVO.getDiaList().get(j);
                    Vector<FisHeightVO> vecHeight = dhVO.getVecHeight();

                    // arr[k] goes to column k+1. The tree value goes in A, the rounded diameter in
                    // B, up to nine heights in C to K, and the sum, mean, smoothed and applied
                    // heights in L to O.
                    String[] arr = new String[15];
                    arr[0] = j == 0 ? resultVO.getTree() : "";
                    arr[1] = "" + Math.round(dhVO.getDia());

                    Vector<FisHeightVO> pickList = new Vector<>(); //실제 항목값 들어갈 리스트
                    // Only nine height columns (C to K) exist, so more than nine recorded heights
                    // are reduced to nine. Nine or fewer are used as they are.
                    if (vecHeight.size() > 9) {
                        try {
                            //1. 샌드위치용 가중치 테스트용 리스트
                            Vector<FisHeightVO> sandwichTestList = new Vector<>();
                            // Step 1 groups equal heights into one entry whose weight counts how
                            // often that height occurs. The weights are used up below as entries
                            // are picked.
                            for (int k = 0; k < vecHeight.size(); k++) {
                                if (k == 0) {
                                    FisHeightVO testVO = new FisHeightVO().copyClass(vecHeight.get(0));
                                    testVO.setWeight(1);
                                    sandwichTestList.add(testVO);
                                } else {
                                    boolean add = false;
                                    for (int k2 = 0; k2 < sandwichTestList.size(); k2++) {
                                        FisHeightVO vo = sandwichTestList.get(k2);
                                        if (vo.getHeight() == vecHeight.get(k).getHeight()) {
                                            vo.setWeight(vo.getWeight() + 1);
                                            add = true;
                                            break;
                                        }
                                    }
                                    if (!add) {
                                        FisHeightVO testVO = new FisHeightVO().copyClass(vecHeight.get(k));
                                        testVO.setWeight(1);
                                        sandwichTestList.add(testVO);
                                    }
                                }
                            }

                            //2. 수고 기준 정렬(낮은 순 -> 높은 순)
                            Collections.sort(sandwichTestList, new Comparator<FisHeightVO>() {
                                @Override
                                public int compare(FisHeightVO obj1, FisHeightVO obj2) {
                                    int returnVal = 0;
                                    if (obj1.getHeight() < obj2.getHeight()) {
                                        returnVal = -1;
                                    } else if (obj1.getHeight() == obj2.getHeight()) {
                                        returnVal = 0;
                                    } else {
                                        returnVal = 1;
                                    }
                                    return returnVal;
                                }
                            });

                            //3. 최대 9개 항목 추출
                            int resultCount = sandwichTestList.size();
                            if (resultCount > 0) {

                                int needCount = 9;

                                //3-1. 마지막(수고가 제일 높음) 한개 먼저 넣는다.
                                FisHeightVO maxWeightVO = sandwichTestList.get(resultCount - 1);
                                if (maxWeightVO.getWeight() > 0) {
                                    maxWeightVO.setWeight(maxWeightVO.getWeight() - 1);
                                    pickList.add(maxWeightVO);
                                    needCount--;
                                }

                                // The lowest height is taken only when at least two distinct
                                // heights exist. With one distinct height, the highest-height pick
                                // already covers it.
                                if (resultCount >= 2) {
                                    //3-2. 첫번째(수고가 제일 낮음) 한개 넣는다.
                                    FisHeightVO minHeightVO = sandwichTestList.get(0);
                                    if (minHeightVO.getWeight() > 0) {
                                        minHeightVO.setWeight(minHeightVO.getWeight() - 1);
                                        pickList.add(minHeightVO);
                                        needCount--;
                                    }
                                }

                                //3-3. 가중치 기준 다시 정렬(높은 순 -> 낮은 순)
                                Collections.sort(sandwichTestList, new Comparator<FisHeightVO>() {
                                    @Override
                                    public int compare(FisHeightVO obj1, FisHeightVO obj2) {
                                        int returnVal = 0;
                                        if (obj1.getWeight() > obj2.getWeight()) {
                                            returnVal = -1;
                                        } else if (obj1.getWeight() == obj2.getWeight()) {
                                            returnVal = 0;
                                        } else {
                                            returnVal = 1;
                                        }
                                        return returnVal;
                                    }
                                });

                                //3-4. 나머지는 가중치 높은거 먼저 넣는다.
                                for (int k = 0; k < vecHeight.size(); k++) {
                                    // k % resultCount walks the weight-ordered list round and
                                    // round and skips entries with no weight left. It takes one
                                    // pick per remaining occurrence and stops at nine picks or
                                    // after vecHeight.size() steps. The same entry can therefore
                                    // appear in pickList more than once.
                                    FisHeightVO vo = sandwichTestList.get(k % resultCount);
                                    if (vo.getWeight() > 0) {
                                        vo.setWeight(vo.getWeight() - 1);
                                        pickList.add(vo);
                                        needCount--;
                                    }
                                    if (needCount <= 0) break;
                                }
                            }

                        } catch (Exception innerE) {
                            // Any failure in the reduction falls back to the first nine heights in
                            // recorded order. vecHeight has more than nine entries here, so get(k)
                            // stays in range.
                            pickList.clear();
                            //에러나도 그냥 진행되도록
                            for (int k = 0; k < 9; k++) {
                                pickList.add(vecHeight.get(k));
                            }
                        }
                    } else {
                        pickList.addAll(vecHeight);
                    }

                    //선택된 수고들 정렬(낮은 순 -> 높은 순)
                    Collections.sort(pickList, new Comparator<FisHeightVO>() {
                        @Override
                        public int compare(FisHeightVO obj1, FisHeightVO obj2) {
                            int returnVal = 0;
                            if (obj1.getHeight() < obj2.getHeight()) {
                                returnVal = -1;
                            } else if (obj1.getHeight() == obj2.getHeight()) {
                                returnVal = 0;
                            } else {
                                returnVal = 1;
                            }
                            return returnVal;
                        }
                    });

                    //수고 값들 넣기
                    for (int k = 0; k < 9; k++) {
                        if (k >= pickList.size()) {
                            arr[k + 2] = "-";
                        } else {
                            arr[k + 2] = Util.AppPointDecimalString(pickList.get(k).getHeight(), 1);
                        }
                    }

                    double sum = 0;
                    double avg = 0;
                    if (pickList.size() == 0) {
                        arr[11] = "-";
                        arr[12] = "-";
                        arr[13] = "-";
                        arr[14] = "-";
                    } else {
                        sum = 0;
                        for (int k = 0; k < pickList.size(); k++) {
                            sum += pickList.get(k).getHeight();
                        }
                        avg = sum / pickList.size();
                        arr[11] = (sum > 0 ? Util.AppPointDecimalString(sum, 1) : "-");
                        arr[12] = (avg > 0 ? Util.AppPointDecimalString(avg, 1) : "-");

                        //적용수고보정치, 적용수고는 좌우 평균이 모두 모인 뒤 아래에서 계산
                        arr[13] = "-";
                        arr[14] = "-";
                    }

                    vec.add(arr);
                    // avg stays 0 when no heights were picked, and a 0 mean stops the smoothing of
                    // the neighbouring rows.
                    vecHeightInfo.add(avg);
                }

                //좌우 평균을 이용해 적용수고보정치, 적용수고 계산
                for (int It = 0; It < vecHeightInfo.size(); It++) {

                    double currHeight = vecHeightInfo.get(It);
                    double floatHeight = 0;

                    // The applied height is a three-point average of the mean heights of this
                    // diameter class and its two neighbours. It is used only for inner rows whose
                    // three means are all above 0. The first and last classes, and any row next to
                    // a zero mean, keep their own mean. Example: means 10.2, 11.0 and 12.4 give
                    // 11.2, applied as 11.
                    if (It > 0 && It < (resultVO.getDiaList().size() - 1)) {
                        double prevHeight = vecHeightInfo.get(It - 1);
                        if (prevHeight > 0 && currHeight > 0 && vecHeightInfo.get(It + 1) > 0) {
                            double nextHeight = vecHeightInfo.get(It + 1);
                            floatHeight = (prevHeight + currHeight + nextHeight) / 3.0; //적용수고보정
                        } else {
                            floatHeight = currHeight;
                        }
                    } else {
                        floatHeight = currHeight;
                    }
                    // Math.round rounds half up to a whole number, so 11.5 becomes 12. This value
                    // is stored on the diameter entry below.
                    double intHeight = Math.round(floatHeight); //적용수고

                    //N열 적용수고보정치
                    vec.get(It)[13] = floatHeight > 0 ? Util.AppPointDecimalString(floatHeight, 1) : "-";
                    //O열 적용수고
                    vec.get(It)[14] = intHeight > 0 ? Util.AppPointDecimalString(intHeight, 1) : "-";

                    //적용수고 저장
                    if (It <= resultVO.getDiaList().size() - 1) {
                        resultVO.getDiaList().get(It).setApplyHeight(intHeight);
                    }
                }

                for (int j = 0; j < vec.size(); j++) {

                    String[] arr = vec.get(j);

                    //엑셀에 기록될 행
                    int writePosJ = startRow + j;

                    for (int k = 0; k < arr.length; k++) {
                        //0: 첫째열, 2: 끝째열, 1: 그 외
                        int cellPos;
                        if (k == 0) {
                            cellPos = 0;
                        } else if (k == arr.length - 1) {
                            cellPos = 2;
                        } else {
                            cellPos = 1;
                        }

                        //10: 일반 행, 11: 수종 마지막 행, 12: 전체 마지막 행
                        int remark;
                        // Remark 11 gives a thin bottom border and 12 a medium bottom border
                        // through getCellStyle. Every other row gets no extra bottom border.
                        if (j == vec.size() - 1) {
                            if (i == fisStdVO.getResultList().size() - 1) {
                                remark = 12;
                            } else {
                                remark = 11;
                            }
                        } else {
                            remark = 10;
                        }

                        // Columns L to O are written as formulas over the sheet's own cells rather
                        // than from arr[11..14], so they recompute when the height cells C to K
                        // change.
                        if (k == 11) {
                            //수고 총합
                            writeCellData(sheet, k + 1, writePosJ, "SUM(C" + writePosJ + ":K" + writePosJ + ")",
                                    getCellStyle(sheet, cellPos, remark, calStdStyle), true, true);
                        } else if (k == 12) {
                            //수고 평균
                            //=IF(L10>=1,ROUND((L10/(COUNTIF(C10:K10,">=1"))),1),0)
                            writeCellData(sheet, k + 1, writePosJ, "IF(L" + writePosJ + ">=1, ROUND((L" + writePosJ + "/(COUNTIF(C" + writePosJ + ":K" + writePosJ + ",\">=1\"))),1),0)",
                                    getCellStyle(sheet, cellPos, remark, calStdStyle), true, true);
                        } else if (k == 13) {
                            //적용수고보정
                            //=IF((3=COUNTIF(M9:M11,">1")),((M9+M10+M11)/3),M10)
                            writeCellData(sheet, k + 1, writePosJ, "IF((3=COUNTIF(M" + (writePosJ - 1) + ":M" + (writePosJ + 1) + ",\">1\")),((M" + (writePosJ - 1) + "+M" + writePosJ + "+M" + (writePosJ + 1) + ")/3),M" + (writePosJ) + ")",
                                    getCellStyle(sheet, cellPos, remark, calStdStyle), true, true);
                        } else if (k == 14) {
                            //적용수고
                            writeCellData(sheet, k + 1, writePosJ, "ROUND(N" + writePosJ + ",0)",
                                    getCellStyle(sheet, cellPos, remark, calStdStyle), true, true);
                        } else {
                            writeCellData(sheet, k + 1, writePosJ, arr[k], getCellStyle(sheet, cellPos, remark, headerStyle));
                        }
                    }

                    if (j == vec.size() - 1) {
                        //첫째열 합치기
                        mergeCell(sheet, 1, startRow, 1, writePosJ);
                    }

                    //행 높이 설정
                    sheet.getRow(writePosJ - 1).setHeight(sheet.getRow(8).getHeight());
                }

                // The next block starts directly below this one, with no gap row.
                startRow += vec.size();
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Builds a new style cloned from stdStyle for one cell. The first column gets a medium left
     * border and the last column a medium right border. The bottom border is thin on a species'
     * last row and medium on the table's last row. Each call adds a new style to the workbook, one
     * per written cell.
     */
    private static CellStyle getCellStyle(Sheet sheet, int cellPos, int remark, CellStyle stdStyle) {

        CellStyle cstyle;
        if (cellPos == 0) {
            //첫째열
            switch (remark) {
                case 11://수종 마지막 행
                    cstyle = sheet.getWorkbook().createCellStyle();
                    cstyle.cloneStyleFrom(stdStyle);
                    cstyle.setBorderLeft((short) 2);
                    cstyle.setBorderBottom((short) 1);
                    return cstyle;
                case 12://전체 마지막 행
                    cstyle = sheet.getWorkbook().createCellStyle();
                    cstyle.cloneStyleFrom(stdStyle);
                    cstyle.setBorderLeft((short) 2);
                    cstyle.setBorderBottom((short) 2);
                    return cstyle;
                default:
                    cstyle = sheet.getWorkbook().createCellStyle();
                    cstyle.cloneStyleFrom(stdStyle);
                    cstyle.setBorderLeft((short) 2);
                    return cstyle;
            }
        } else if (cellPos == 2) {
            //끝째열
            switch (remark) {
                case 11://수종 마지막 행
                    cstyle = sheet.getWorkbook().createCellStyle();
                    cstyle.cloneStyleFrom(stdStyle);
                    cstyle.setBorderRight((short) 2);
                    cstyle.setBorderBottom((short) 1);
                    return cstyle;
                case 12://전체 마지막 행
                    cstyle = sheet.getWorkbook().createCellStyle();
                    cstyle.cloneStyleFrom(stdStyle);
                    cstyle.setBorderRight((short) 2);
                    cstyle.setBorderBottom((short) 2);
                    return cstyle;
                default:
                    cstyle = sheet.getWorkbook().createCellStyle();
                    cstyle.cloneStyleFrom(stdStyle);
                    cstyle.setBorderRight((short) 2);
                    return cstyle;
            }
        } else {
            switch (remark) {
                case 11://수종 마지막 행
                    cstyle = sheet.getWorkbook().createCellStyle();
                    cstyle.cloneStyleFrom(stdStyle);
                    cstyle.setBorderBottom((short) 1);
                    return cstyle;
                case 12://전체 마지막 행
                    cstyle = sheet.getWorkbook().createCellStyle();
                    cstyle.cloneStyleFrom(stdStyle);
                    cstyle.setBorderBottom((short) 2);
                    return cstyle;
                default:
                    cstyle = sheet.getWorkbook().createCellStyle();
                    cstyle.cloneStyleFrom(stdStyle);
                    return cstyle;
            }
        }
    }

    /**
     * Fills the diameter-count sheet. Header cells keep their template label text. Each result
     * entry gets its rows from row 11 down plus a subtotal row, and a grand total row follows the
     * last subtotal. Returns false on any exception, possibly after partial writes.
     */
    public static boolean saveDiaNumResultSheet(Activity act, FisStandardVO fisStdVO,
                                                   workinfo in_workinfo, Sheet sheet) {
        try {
            //주소
            FisAddrVO addressVO = getPosInfo(act, in_workinfo, fisStdVO, false);
            String address = addressVO.getAddress();

            //기존 기재문구를 보존하기 위해 먼저 읽어서 앞에 붙임
            String originTxt = "";
            originTxt = readCellData(sheet,1, 2);
            writeCellDataKeepStyle(sheet,1, 2, originTxt + " " + address, true);

            originTxt = readCellData(sheet,1, 3);
            writeCellDataKeepStyle(sheet,1, 3, originTxt + " ", true);

            //조사 구분(1: 전수조사, 그 외: 표준지조사)
            originTxt = readCellData(sheet,1, 4);
            String stdTitle = (in_workinfo.stdMode == 1 ? "전수조사" : "표준지조사") + " "
                    + getSurveyMethodSizeDisp(act, in_workinfo, fisStdVO);
            stdTitle += " " + fisStdVO.getNum() + act.getString(R.string.fis_diaheight_std_num_unit);
            stdTitle += " " + (in_workinfo.stdMode == 1 ? act.getString(R.string.location_area) : act.getString(R.string.standard_area));
            writeCellDataKeepStyle(sheet,1, 4, originTxt + " " + stdTitle, true);

            //작업 완료 날짜
            originTxt = readCellData(sheet,1, 5);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy년 MM월 dd일", Locale.getDefault());
            writeCellDataKeepStyle(sheet,1, 5, originTxt + " " + (fisStdVO.getRegDate() == null ? "" : dateFormat.format(fisStdVO.getRegDate())), true);

            originTxt = readCellData(sheet,1, 6);
            writeCellDataKeepStyle(sheet,1, 6, originTxt + " ", true);

            //표 시작 행
            int startRow = 11;

            // The base style has hair borders on all sides. The variants below add a thin right
            // border for column B and medium outer borders for A and D. Subtotal rows get a thin
            // bottom, and the grand total row gets a thin top with a medium bottom.
            CellStyle cs = getCellStyle(sheet, 1, startRow);
            cs.setBorderTop((short) 7);
            cs.setBorderLeft((short) 7);
            cs.setBorderRight((short) 7);
            cs.setBorderBottom((short) 7);

            CellStyle cs_1 = sheet.getWorkbook().createCellStyle();
            cs_1.cloneStyleFrom(cs);

            CellStyle cs_1_1 = sheet.getWorkbook().createCellStyle();
            cs_1_1.cloneStyleFrom(cs);
            cs_1_1.setBorderRight((short) 1);

            CellStyle cs_1_0 = sheet.getWorkbook().createCellStyle();
            cs_1_0.cloneStyleFrom(cs);
            cs_1_0.setBorderLeft((short) 2);

            CellStyle cs_1_2 = sheet.getWorkbook().createCellStyle();
            cs_1_2.cloneStyleFrom(cs);
            cs_1_2.setBorderRight((short) 2);

            CellStyle cs_1_m_sum = sheet.getWorkbook().createCellStyle(); //수구분 합계 개수
            cs_1_m_sum.cloneStyleFrom(cs);
            cs_1_m_sum.setBorderBottom((short) 1);

            CellStyle cs_1_1_sum = sheet.getWorkbook().createCellStyle(); //수구분 합계
            cs_1_1_sum.cloneStyleFrom(cs);
            cs_1_1_sum.setBorderRight((short) 1);
            cs_1_1_sum.setBorderBottom((short) 1);

            CellStyle cs_1_0_sum = sheet.getWorkbook().createCellStyle(); //수구분 합계 title
            cs_1_0_sum.cloneStyleFrom(cs);
            cs_1_0_sum.setBorderLeft((short) 2);
            cs_1_0_sum.setBorderBottom((short) 1);

            CellStyle cs_1_2_sum = sheet.getWorkbook().createCellStyle(); //수구분 합계 sum
            cs_1_2_sum.cloneStyleFrom(cs);
            cs_1_2_sum.setBorderRight((short) 2);
            cs_1_2_sum.setBorderBottom((short) 1);

            CellStyle cs_1_m_sum_t = sheet.getWorkbook().createCellStyle(); //최종 합계 개수
            cs_1_m_sum_t.cloneStyleFrom(cs);
            cs_1_m_sum_t.setBorderTop((short) 1);
            cs_1_m_sum_t.setBorderBottom((short) 2);

            CellStyle cs_1_1_sum_t = sheet.getWorkbook().createCellStyle(); //최종 합계
            cs_1_1_sum_t.cloneStyleFrom(cs);
            cs_1_1_sum_t.setBorderRight((short) 1);
            cs_1_1_sum_t.setBorderBottom((short) 2);

            CellStyle cs_1_0_sum_t = sheet.getWorkbook().createCellStyle(); //최종 합계 title
            cs_1_0_sum_t.cloneStyleFrom(cs);
            cs_1_0_sum_t.setBorderLeft((short) 2);
            cs_1_0_sum_t.setBorderTop((short) 1);
            cs_1_0_sum_t.setBorderBottom((short) 2);

            CellStyle cs_1_2_sum_t = sheet.getWorkbook().createCellStyle(); //최종 합계 sum
            cs_1_2_sum_t.cloneStyleFrom(cs);
            cs_1_2_sum_t.setBorderRight((short) 2);
            cs_1_2_sum_t.setBorderTop((short) 1);
            cs_1_2_sum_t.setBorderBottom((short) 2);

            Vector<Integer> sumIdx = new Vector<Integer>(); //수구분 합계 행 목록

            for (int i = 0; i < fisStdVO.getResultList().size(); i++) {

                FisResultVO resultVO = fisStdVO.getResultList().get(i);
                Vector<String[]> vec = new Vector<String[]>(); //개수 데이터

                //흉고직경별 개수 연산
                for (int j = 0, len = resultVO.getDiaList().size(); j < len; j++){

                    FisDiaHeightVO dhVO = resultVO.getDiaList().get(j);

                    String[] arr = new String[4];
                    arr[0] = j == 0 ? resultVO.getTree() : "";
                    arr[1] = "" + Math.round(dhVO.getDia());
                    arr[2] =  getCount5String(dhVO.getNum());
                    // A count of 0 shows "-" in column D.
                    arr[3] =  dhVO.getNum() == 0 ? "-" : "" + (dhVO.getNum());
                    vec.add(arr);
                }

                int writePos = startRow;
                // lastRow keeps the last data row of the species, so the subtotal's SUM covers
                // only the data rows.
                int lastRow = writePos; //수종의 마지막 데이터 행

                for (int j = 0; j < vec.size(); j++) {

                    String[] arr = vec.get(j);

                    for (int k = 0; k < arr.length; k++) {
                        CellStyle cs_style = null;
                        if (k == 0) {
                            cs_style = cs_1_0;
                        } else if (k == 1) {
                            cs_style = cs_1_1;
                        } else if (k == arr.length - 1) {
                            cs_style = cs_1_2;
                        } else {
                            cs_style = cs_1;
                        }

                        writeCellData(sheet, k + 1, writePos, arr[k], cs_style);
                    }

                    if (j == vec.size() - 1) {
                        mergeCell(sheet, 1, startRow, 1, writePos);
                        lastRow = writePos;
                    }

                    //행 높이 설정
                    sheet.getRow(writePos - 1).setHeight(sheet.getRow(10).getHeight());

                    writePos++;
                }

                //수구분 합계행 업데이트
                sumIdx.add(writePos);
                writeCellData(sheet, 1, writePos, act.getString(R.string.fis_diaheight_small_sum), cs_1_0_sum);
                writeCellData(sheet, 2, writePos, "", cs_1_1_sum);
                // Column C of the subtotal row shows the same value as its own column D.
                writeCellData(sheet, 3, writePos, "D" + writePos, cs_1_m_sum, true, true);
                writeCellData(sheet, 4, writePos, "SUM(D" + startRow + ":D" + lastRow + ")", cs_1_2_sum, true, true);
                mergeCell(sheet, 1, writePos, 2, writePos);

                //행 높이 설정
                sheet.getRow(writePos - 1).setHeight(sheet.getRow(10).getHeight());

                // The next species starts after the subtotal row, so after the last species
                // startRow points at the grand total row.
                startRow = writePos + 1;
            }

            //최종 합계행 업데이트
            String[] arr = new String[4];
            arr[0] = act.getString(R.string.fis_diaheight_sum);
            arr[1] = "";
            arr[2] = getSumString("C", sumIdx);
            arr[3] = getSumString("D", sumIdx);
            for (int k = 0; k < arr.length; k++) {
                CellStyle cs_style = null;
                if (k == 0) {
                    cs_style = cs_1_0_sum_t;
                } else if (k == 1) {
                    cs_style = cs_1_1_sum_t;
                } else if (k == arr.length - 1) {
                    cs_style = cs_1_2_sum_t;
                } else {
                    cs_style = cs_1_m_sum_t;
                }

                // The two count columns of the grand total are formulas built by getSumString over
                // the subtotal rows in sumIdx.
                if (k == 2) {
                    writeCellData(sheet, k + 1, startRow, arr[k], cs_style, true, true);
                } else if (k == 3) {
                    writeCellData(sheet, k + 1, startRow, arr[k], cs_style, true, true);
                } else {
                    writeCellData(sheet, k + 1, startRow, arr[k], cs_style);
                }
            }

            //최종 합계행 첫째열, 둘째열 합치기
            mergeCell(sheet, 1, startRow, 2, startRow);

            //행 높이 설정
            sheet.getRow(startRow - 1).setHeight(sheet.getRow(10).getHeight());

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

}
