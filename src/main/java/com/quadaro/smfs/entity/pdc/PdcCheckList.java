/*
 * Keeps an ordered list of ten pre-flight check entries, each with a fixed key string and a label
 * from the activity's string resources. Entries are found by index or by key, and either lookup
 * writes the found index into the entry's pos before returning it. Calling init() again discards
 * all entries and builds fresh ones, which resets every check flag and colour.
 */
package com.quadaro.smfs.entity.pdc;

import android.app.Activity;

import com.quadaro.fislib.format.StringUtils;
import com.quadaro.smfs.R;

import java.util.ArrayList;
import java.util.List;

public class PdcCheckList {
    private List<PdcCheckInfo> checkList = new ArrayList<>();
    private Activity mActivity = null;

    /**
     * mActivity must be assigned before init(), which reads string resources through it.
     */
    public PdcCheckList(Activity activity) {
        mActivity = activity;
        init();
    }

    /**
     * Returns null for an empty list or an index outside 0..size-1; e.g. get(9) is the battery
     * entry and get(10) is null.
     */
    public PdcCheckInfo get(int iPos) {
        if(checkList.isEmpty()) {
            return null;
        } else if(iPos < 0 || iPos >= checkList.size()) {
            return null;
        } else {
            checkList.get(iPos).setPos(iPos);
            return checkList.get(iPos);
        }
    }

    /**
     * Scans in order for the first entry whose key equals the argument; keys that
     * StringUtils.isEmpty rejects and unknown keys give null. Example: get("KEY_GPS") returns the
     * entry at index 7 with its pos set to 7.
     */
    public PdcCheckInfo get(String key) {
        if(checkList.isEmpty()) {
            return null;
        } else if(StringUtils.isEmpty(key)) {
            return null;
        } else {
            for(int i = 0; i < checkList.size(); i++) {
                if(key.equals(checkList.get(i).getKey())) {
                    checkList.get(i).setPos(i);
                    return checkList.get(i);
                }
            }
        }
        return null;
    }

    public int size() {
        return ((checkList == null) ? 0 : checkList.size());
    }

    /**
     * The order here fixes each entry's index, from KEY_DRONE_CONNECT at 0 to KEY_BATTERY at 9;
     * reordering changes what get(int) returns.
     */
    public void init() {
        checkList.clear();
        PdcCheckInfo info;

        info = new PdcCheckInfo();
        info.setKey("KEY_DRONE_CONNECT");
        info.setDispString(mActivity.getString(R.string.pdc_drone_connecting));
        checkList.add(info);

        info = new PdcCheckInfo();
        info.setKey("KEY_CAMERA");
        info.setDispString(mActivity.getString(R.string.pdc_check_camera));
        checkList.add(info);

        info = new PdcCheckInfo();
        info.setKey("KEY_CALIB");
        info.setDispString(mActivity.getString(R.string.pdc_check_calib));
        checkList.add(info);

        info = new PdcCheckInfo();
        info.setKey("KEY_HOME_SET");
        info.setDispString(mActivity.getString(R.string.pdc_check_home_set));
        checkList.add(info);

        info = new PdcCheckInfo();
        info.setKey("KEY_DISTANCE");
        info.setDispString(mActivity.getString(R.string.pdc_check_distance));
        checkList.add(info);

        info = new PdcCheckInfo();
        info.setKey("KEY_UPLOAD");
        info.setDispString(mActivity.getString(R.string.pdc_check_upload));
        checkList.add(info);

        info = new PdcCheckInfo();
        info.setKey("KEY_STORAGE");
        info.setDispString(mActivity.getString(R.string.pdc_check_storage));
        checkList.add(info);

        info = new PdcCheckInfo();
        info.setKey("KEY_GPS");
        info.setDispString(mActivity.getString(R.string.pdc_check_gps));
        checkList.add(info);

        info = new PdcCheckInfo();
        info.setKey("KEY_MODE");
        info.setDispString(mActivity.getString(R.string.pdc_check_mode));
        checkList.add(info);

        info = new PdcCheckInfo();
        info.setKey("KEY_BATTERY");
        info.setDispString(mActivity.getString(R.string.pdc_check_battery));
        checkList.add(info);
    }
}
