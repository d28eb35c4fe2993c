/*
 * Holds measurement settings and the latest pdop, hrms, vrms and solution values, plus two
 * histories of used codes with the most recent first. Most members are plain getters and setters
 * over private fields with fixed defaults. setCodeHistory(String) keeps code names in
 * vec_history_code, and setCodeHistory(code) keeps code objects in recentCodeList. Both insert at
 * the front and then drop one earlier copy, so no entry is listed twice and index 0 is always the
 * latest. The getters hand out the live collections, so changes made by callers affect the stored
 * history.
 */
package com.quadaro.smfs.view.measure;

import android.util.Log;

import com.quadaro.fislib.type.code;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class MeasureInfo {

    /**
     * Stays -1 until setCode_idx is called.
     */
    private int code_idx = -1;
    private String code_group = "", code_name = "", code_sign = "", code_picture = "", code_url = "";
    /**
     * Starts as the text "1000", not a number.
     */
    private String point_name = String.valueOf(1000);
    private double ant_height = 0;
    /**
     * Defaults: point_connect 1, code_connect 2, and all other counters 0.
     */
    private int point_connect = 1, code_connect = 2, point_size = 0, measure_type = 0, measure_count = 0;
    private boolean measure_result = false, value_ignore = false;
    private float pdop = 0, hrms = 0, vrms = 0;
    private int solution = 0, conti_type = 0, interval = 0;

    // 코드의 이력을 String으로 저장
    private Vector<String> vec_history_code = new Vector<>();

    // 최신 코드 code객체 list
    private List<code> recentCodeList = new ArrayList<>();


    private boolean electronic_compass = false;
    private boolean display_rms = true; // 기본값 true
    private boolean display_code = true; // 기본값 true
    private int count_current_code = 3;

    public MeasureInfo() {

    }

    /**
     * For history [B, A], adding A gives [A, B, A] and then removes index 2, leaving [A, B]. No
     * length limit is enforced here.
     */
    public void setCodeHistory(String code) {
        try {

            // On an empty history the code is just added, because there is nothing to compare it
            // against.
            if (vec_history_code.size() > 0) {
                //추가
                vec_history_code.add(0, code);

                //중복 데이터 조회
                for (int i = 1; i < vec_history_code.size(); i++) {
                    // The scan stops at the first match. Since earlier calls already keep entries
                    // unique, at most one copy can exist.
                    if (vec_history_code.elementAt(i).equals(code)) {
                        // 중복됨 - 히스토리에서 삭제
                        vec_history_code.remove(i);
                        break;
                    }
                }
            } else {
                vec_history_code.add(code);
            }
            // Logs the whole history under the tag "test" after every call.
            Log.i("test", "++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
            for (int i = 0; i < vec_history_code.size(); i++) {
                Log.i("test", "== >> " + i + "   =   " + vec_history_code.elementAt(i));
            }
            Log.i("test", "++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same front-insert and de-duplicate steps as the String version, but it stores code objects
     * in recentCodeList.
     */
    public void setCodeHistory(code objCode){
        try {

            // codeIdx로 구분할 수 있게 code객체 저장하는 함수

            if (recentCodeList.size() > 0) {
                //code객체를 추가
                recentCodeList.add(0, objCode);

                //중복 데이터 조회
                for (int i = 1; i < recentCodeList.size(); i++) {
                    // Entries count as duplicates when their codeIdx values are equal under ==,
                    // whatever their other fields hold.
                    if (recentCodeList.get(i).codeIdx == objCode.codeIdx) {
                        // 중복됨 - 히스토리에서 삭제
                        recentCodeList.remove(i);
                        break;
                    }
                }
            } else {
                recentCodeList.add(objCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 최신코드 객체리스트 가져오는 함수
    public List<code> getRecentCodeList(){ return recentCodeList; }

    // 기본 getter/setter
    public String getCode_group() {
        return code_group;
    }

    public void setCode_group(String code_group) {
        this.code_group = code_group;
    }

    public String getCode_name() {
        return code_name;
    }

    public void setCode_name(String code_name) {
        this.code_name = code_name;
    }

    public String getCode_url() {
        return code_url;
    }

    public void setCode_url(String code_url) {
        this.code_url = code_url;
    }

    public String getPoint_name() {
        return point_name;
    }

    public void setPoint_name(String point_name) {
        this.point_name = point_name;
    }

    public double getAnt_height() {
        return ant_height;
    }

    public void setAnt_height(double ant_height) {
        this.ant_height = ant_height;
    }

    public int getPoint_connect() {
        return point_connect;
    }

    public void setPoint_connect(int point_connect) {
        this.point_connect = point_connect;
    }

    public int getCode_connect() {
        return code_connect;
    }

    public void setCode_connect(int code_connect) {
        this.code_connect = code_connect;
    }

    public int getPoint_size() {
        return point_size;
    }

    public void setPoint_size(int point_size) {
        this.point_size = point_size;
    }

    public int getMeasure_type() {
        return measure_type;
    }

    public void setMeasure_type(int measure_type) {
        this.measure_type = measure_type;
    }

    public int getMeasure_count() {
        return measure_count;
    }

    public void setMeasure_count(int measure_count) {
        this.measure_count = measure_count;
    }

    public boolean isMeasure_result() {
        return measure_result;
    }

    public void setMeasure_result(boolean measure_result) {
        this.measure_result = measure_result;
    }

    public boolean isElectronic_compass() {
        return electronic_compass;
    }

    public void setElectronic_compass(boolean electronic_compass) {
        this.electronic_compass = electronic_compass;
    }

    public boolean isDisplay_rms() {
        return display_rms;
    }

    public void setDisplay_rms(boolean display_rms) {
        this.display_rms = display_rms;
    }

    public boolean isDisplay_code() {
        return display_code;
    }

    public void setDisplay_code(boolean display_code) {
        this.display_code = display_code;
    }

    /**
     * Defaults to 3; this class only stores the value and never uses it itself.
     */
    public int getCount_current_code() {
        return count_current_code;
    }

    public void setCount_current_code(int count_current_code) {
        this.count_current_code = count_current_code;
    }

    public boolean isValue_ignore() {
        return value_ignore;
    }

    public void setValue_ignore(boolean value_ignore) {
        this.value_ignore = value_ignore;
    }

    public float getPdop() {
        return pdop;
    }

    public void setPdop(float pdop) {
        this.pdop = pdop;
    }

    public float getHrms() {
        return hrms;
    }

    public void setHrms(float hrms) {
        this.hrms = hrms;
    }

    public float getVrms() {
        return vrms;
    }

    public void setVrms(float vrms) {
        this.vrms = vrms;
    }

    public int getSolution() {
        return solution;
    }

    public void setSolution(int solution) {
        this.solution = solution;
    }

    public int getConti_type() {
        return conti_type;
    }

    public void setConti_type(int conti_type) {
        this.conti_type = conti_type;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    /**
     * Returns the live Vector, not a copy, so callers that edit it change the history the next
     * setCodeHistory call works on.
     */
    public Vector<String> getVec_history_code() {
        return vec_history_code;
    }

    /**
     * -1 means no index has been set yet.
     */
    public int getCode_idx() {
        return code_idx;
    }

    public void setCode_idx(int code_idx) {
        this.code_idx = code_idx;
    }

    public String getCode_sign() {
        return code_sign;
    }

    public void setCode_sign(String code_sign) {
        this.code_sign = code_sign;
    }

    /**
     * The string fields start empty rather than null, so these getters return null only if a
     * setter stored null.
     */
    public String getCode_picture() {
        return code_picture;
    }

    public void setCode_picture(String code_picture) {
        this.code_picture = code_picture;
    }
}
