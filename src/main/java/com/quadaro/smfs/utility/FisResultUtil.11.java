package com.quadaro.smfs.utility;

import android.app.Activity;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.smfs.R;
import com.quadaro.smfs.entity.fis.FisAddrVO;
import com.quadaro.smfs.entity.fis.FisDiaHeightVO;
import com.quadaro.smfs.entity.fis.FisHeightVO;
import com.quadaro.smfs.entity.fis.FisResultVO;
import com.quadaro.smfs.entity.fis.FisStandardVO;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;

public class FisResultUtil {

    /**
     * 흉고직경, 수고데이터 파일 생성
     */
    public static boolean saveDiaHeightResultData(Activity _activity, String _path, Vector<FisStandardVO> _resultList, workinfo _workinfo) {

        // Writes one spreadsheet row per diameter class of every tree in every standard, with a
        // title row above them. Returns true only if the write finishes and Util.fileCheck accepts
        // the file; any exception leaves it false.
        boolean r_value = false;

        BufferedOutputStream out = null;
        try {
            String filePath = getOutputFileName(_path, ".xlsx");
            File fileName = new File(filePath);

            //엑셀문서객체
            SXSSFWorkbook wb = new SXSSFWorkbook();
            //엑셀 sheet 이름
            Sheet sheet = wb.createSheet(_activity.getString(R.string.fis_all_data));

            String[] TITLE = null;
            boolean hasDanji = false;
            // 17 title columns by default. Work types 5 and 6 add a type column after the tree
            // column, which shifts every later column right by one.
            int colen = 17;

            // 작업 유형 5, 6 은 구분 컬럼 추가
            if(_workinfo.workType == 5 || _workinfo.workType == 6){
                hasDanji = true;
                colen = 18;
            }

            // 3점평균 컬럼 위치
            int num = colen - 3;

            // The last title column heads a run of cells, one per measured height, so data rows
            // can be wider than the title row.
            TITLE = new String[colen];

            if(_workinfo.stdMode != 1){
                TITLE[0] = _activity.getString(R.string.fis_std);
            }else{
                TITLE[0] = _activity.getString(R.string.fis_std_all);
            }
            boolean flagLatLon = getPref(_activity).getBoolean("RESULT_LATLON", false);
            if(flagLatLon == false){
                TITLE[1] = _activity.getString(R.string.x2);
                TITLE[2] = _activity.getString(R.string.y2);
            }else{
                TITLE[1] = _activity.getString(R.string.lat);
                TITLE[2] = _activity.getString(R.string.lon);
            }
            TITLE[3] = _activity.getString(R.string.fis_addr_sd);  // 시도
            TITLE[4] = _activity.getString(R.string.fis_addr_sgg); // 시군구
            TITLE[5] = _activity.getString(R.string.fis_addr_emd); // 읍면동
            TITLE[6] = _activity.getString(R.string.fis_addr_r);   // 리
            TITLE[7] = _activity.getString(R.string.fis_jibeon);

            // 0 1 2 3  4 5 6 7
            int index = 8;
            TITLE[index] = _activity.getString(R.string.fis_tree);
            index++;

            if(hasDanji){
                TITLE[index] = _activity.getString(R.string.fis_type);
                index++;
            }
            TITLE[index] = _activity.getString(R.string.serial_number);
            index++;
            TITLE[index] = _activity.getString(R.string.fis_diaheight_dia);
            index++;
            TITLE[index] = _activity.getString(R.string.tree_count);
            index++;
            TITLE[index] = _activity.getString(R.string.fis_diaheight_sum);
            index++;
            TITLE[index] = _activity.getString(R.string.fis_diaheight_avg);
            index++;
            TITLE[index] = _activity.getString(R.string.fis_diaheight_avg_3p);
            index++;
            TITLE[index] = _activity.getString(R.string.fis_diaheight_apply_height);
            index++;
            TITLE[index] = _activity.getString(R.string.tree_height);

            //첫행에 타이틀 지정
            for(int i=0; i<TITLE.length; i++){
                int j = i + 1;
                writeCellData(sheet, j, 1, TITLE[i]);
            }

            int r = 2;
            int treeno = 0;

            String unit = _activity.getString(R.string.unit_m);

            for(int ix=0; ix<_resultList.size(); ix++) {
                FisStandardVO vo = _resultList.get(ix);

                for(int iy=0; iy<vo.getResultList().size(); iy++) {
                    // 임목 데이터
                    FisResultVO treeresult = (FisResultVO) vo.getResultList().get(iy);

                    Vector<Double> vec_avg_height = new Vector<>();
                    Vector<String[]> vec_dia_height = new Vector<>();

                    for(int ip=0; ip<treeresult.getDiaList().size(); ip++) {
                        FisDiaHeightVO diaheightvo = (FisDiaHeightVO)treeresult.getDiaList().get(ip);
                        Vector<FisHeightVO> heightList = diaheightvo.getVecHeight();
                        // Heights are sorted ascending so the trailing height cells come out in
                        // increasing order.
                        Collections.sort(heightList, new Comparator<FisHeightVO>() {
                            @Override
                            public int compare(FisHeightVO lhs, FisHeightVO rhs) {
                                if (lhs.getHeight() < rhs.getHeight())
                                    return -1;
                                else if (lhs.getHeight() == rhs.getHeight())
                                    return 0;
                                else return 1;
                            }
                        });
                        // Length 16 plus the height count without the type column, for example 16
                        // + 3 = 19 for three heights. With no heights the array stops at the
                        // applied-height cell, so index num+1 still fits.
                        String[] heightinfo = new String[TITLE.length - 1 + heightList.size()]; // 추가될 높이 수를 추가하여 만듬

                        // Standard name, position and address appear only on the first row of each
                        // standard. Later rows leave them blank so the block reads as one
                        // standard.
                        if(iy==0 && ip==0){
                            // 임목명칭, x, y, 시도, 시군구, 읍면동, 리, 지번
                            heightinfo[0] = getStdName(_activity, vo);

                            FisAddrVO addr2vo = getPosInfo(_activity, _workinfo, vo, flagLatLon);
                            heightinfo[1] = addr2vo.getPosX();
                            heightinfo[2] = addr2vo.getPosY();
                            heightinfo[3] = addr2vo.getSd();
                            heightinfo[4] = addr2vo.getSgg();
                            heightinfo[5] = addr2vo.getEmd();
                            heightinfo[6] = addr2vo.getR();
                            heightinfo[7] = addr2vo.getJibeon();
                        }else{
                            // 임목 정보 제거
                            heightinfo[0] = "";  // 임목명칭
                            heightinfo[1] = "";
                            heightinfo[2] = "";
                            heightinfo[3] = "";
                            heightinfo[4] = "";
                            heightinfo[5] = "";
                            heightinfo[6] = "";
                            heightinfo[7] = "";
                        }

                        // 측정번호
                        int index2 = 8;

                        // The tree identifier and the kept/removed label appear only on the first
                        // diameter row of each tree.
                        if(ip==0){
                            heightinfo[index2] = treeresult.getTree();
                        }else{
                            heightinfo[index2] = "";
                        }
                        index2++;

                        if(hasDanji){
                            if(ip == 0){
                                if(treeresult.getRemoveFlag() == 0)
                                    heightinfo[index2] = _activity.getString(R.string.jonchimok);
                                else
                                    heightinfo[index2] = _activity.getString(R.string.jegeomok);
                            }else{
                                heightinfo[index2] = "";
                            }
                            index2++;
                        }

                        // 순번
                        treeno++;  // 순번 증가
                        heightinfo[index2] = "" + treeno;
                        index2++;

                        heightinfo[index2] = "" + Math.round(diaheightvo.getDia());
                        index2++;

                        heightinfo[index2] = diaheightvo.getNum() > 0 ? "" + diaheightvo.getNum() : "-";
                        index2++;

                        double sum_height = 0.0;
                        double avg_height = 0.0;

                        if(heightList.size() == 0){
                            // 측정된 수고 리스트가 0
                            sum_height = 0.0;
                            avg_height = 0.0;
                        }else{
                            for(int j=0; j<heightList.size(); j++){
                                sum_height += heightList.get(j).getHeight();
                            }
                            avg_height = sum_height / (double)heightList.size();
                        }

                        // Zero sums and averages, including those from an empty height list, are
                        // written as "-".
                        heightinfo[index2] = sum_height > 0.0 ? Util.AppPointDecimalString(sum_height, 1) : "-";
                        index2++;
                        heightinfo[index2] = avg_height > 0.0 ? Util.AppPointDecimalString(avg_height, 1) : "-";
                        index2++;
                        // Placeholders for the three-point average and the applied height. They
                        // sit at num and num+1 and are filled once all rows of the tree are known.
                        // For example, num is 14 without the type column.
                        heightinfo[index2] = "-";
                        index2++;
                        heightinfo[index2] = "-";
                        index2++;

                        vec_avg_height.add(avg_height);
                        vec_dia_height.add(heightinfo);

                        for(int j=0; j<heightList.size(); j++){
                            // 수고 컬럼부터 추가
                            heightinfo[TITLE.length - 1 + j] = Util.AppPointDecimalString(heightList.get(j).getHeight(), 1);
                        }

                    }

                    // 3점평균
                    for(int rr=0; rr<vec_dia_height.size(); rr++){

                        // 3점평균을 구한다
                        double avg_3point = 0.0;

                        // Only interior rows (not the first or last diameter row of a tree) can be
                        // smoothed. Both vectors hold one entry per diameter row, so rr+1 stays in
                        // range.
                        if(rr > 0 && rr < treeresult.getDiaList().size()-1) {
                            // The average is used only when all three neighbouring averages are
                            // positive. For example, 10.0, 12.0 and 14.0 give 12.0. If any is
                            // zero, the row keeps its own average.
                            if( vec_avg_height.get(rr-1) > 0 && vec_avg_height.get(rr) > 0 && vec_avg_height.get(rr+1) > 0 ){
                                // 앞,현재,뒤 3점의 평균을 구한다
                                avg_3point = (vec_avg_height.get(rr-1) + vec_avg_height.get(rr) + vec_avg_height.get(rr+1)) / 3.0;
                            }else{
                                // 3점의 평균을 구할 수 없으면 현재 점의 평균을 그대로 적용한다
                                avg_3point = vec_avg_height.get(rr);
                            }
                        }else{
                            // 현재 점의 평균을 그대로 적용한다
                            avg_3point = vec_avg_height.get(rr);
                        }

                        // The applied height is the smoothed value rounded to a whole number, for
                        // example 12.4 gives 12 and 12.5 gives 13.
                        double apply_height = Math.round(avg_3point);

                        vec_dia_height.get(rr)[num] = avg_3point > 0.0 ? Util.AppPointDecimalString(avg_3point, 1) : "-";
                        vec_dia_height.get(rr)[num+1] = apply_height > 0.0 ? Util.AppPointDecimalString(apply_height, 1) : "-";

                        for(int k=0; k<vec_dia_height.get(rr).length; k++) {
                            writeCellData(sheet, (k+1), r, vec_dia_height.get(rr)[k], getCellStyle(sheet, (k+1), 2));
                        }
                        r++;
                    }
                }
            }

            // 파일 경로 및 이름 넣기
            out = new BufferedOutputStream(new FileOutputStream(fileName));

            //엑셀 파일 생성
            wb.write(out);

            // The media scan runs only when the file check passes, so the new file becomes visible
            // to other apps.
            if(Util.fileCheck(fileName.getAbsolutePath())){
                MediaScanner.newInstance().mediaScanning(_activity, fileName.getAbsolutePath());
                r_value = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return r_value;
    }

}
