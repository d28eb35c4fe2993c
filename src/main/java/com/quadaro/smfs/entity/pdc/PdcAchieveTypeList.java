/*
 * Builds a fixed, ordered list of five acquisition types, with codes 0 to 4. Each type's name and
 * description text is read from the activity's string resources. The whole list is filled in the
 * constructor and exposed as a public mutable field, so callers read or change it directly.
 */
package com.quadaro.smfs.entity.pdc;

import android.app.Activity;

import com.quadaro.smfs.R;

import java.util.ArrayList;
import java.util.List;

public class PdcAchieveTypeList {
    /**
     * After construction each entry's type code equals its list index, e.g.
     * typeList.get(3).getType() is 3, but only while no caller reorders or edits the list.
     */
    public List<PdcAchieveType> typeList = new ArrayList<>();

    /**
     * Needs a non-null activity with loaded resources, since every entry's text is looked up here;
     * each note is set to an empty string.
     */
    public PdcAchieveTypeList(Activity mapActivity) {
        PdcAchieveType achieveTypeDetail = new PdcAchieveType();
        achieveTypeDetail.setType(0);
        achieveTypeDetail.setAchieveType(mapActivity.getResources().getString(R.string.pdc_achieve_type_detail));
        achieveTypeDetail.setAchieveTypeDescript(mapActivity.getResources().getString(R.string.pdc_achieve_type_note_detail));
        achieveTypeDetail.setNote("");
        typeList.add(achieveTypeDetail);

        PdcAchieveType achieveTypeNormal = new PdcAchieveType();
        achieveTypeNormal.setType(1);
        achieveTypeNormal.setAchieveType(mapActivity.getResources().getString(R.string.pdc_achieve_type_normal));
        achieveTypeNormal.setAchieveTypeDescript(mapActivity.getResources().getString(R.string.pdc_achieve_type_note_normal));
        achieveTypeNormal.setNote("");
        typeList.add(achieveTypeNormal);

        PdcAchieveType achieveTypewaypoint = new PdcAchieveType();
        achieveTypewaypoint.setType(2);
        achieveTypewaypoint.setAchieveType(mapActivity.getResources().getString(R.string.pdc_achieve_type_waypoint));
        achieveTypewaypoint.setAchieveTypeDescript(mapActivity.getResources().getString(R.string.pdc_achieve_type_note_waypoint));
        achieveTypewaypoint.setNote("");
        typeList.add(achieveTypewaypoint);

        PdcAchieveType achieveTypeFlightInfo = new PdcAchieveType();
        achieveTypeFlightInfo.setType(3);
        achieveTypeFlightInfo.setAchieveType(mapActivity.getResources().getString(R.string.pdc_achieve_type_flight_info));
        achieveTypeFlightInfo.setAchieveTypeDescript(mapActivity.getResources().getString(R.string.pdc_achieve_type_note_flight_info));
        achieveTypeFlightInfo.setNote("");
        typeList.add(achieveTypeFlightInfo);

        // Last entry, code 4; a new type appended after it with the next code keeps code and index
        // aligned.
        PdcAchieveType achieveTypeMetaInfo = new PdcAchieveType();
        achieveTypeMetaInfo.setType(4);
        achieveTypeMetaInfo.setAchieveType(mapActivity.getResources().getString(R.string.pdc_achieve_type_meta_info));
        achieveTypeMetaInfo.setAchieveTypeDescript(mapActivity.getResources().getString(R.string.pdc_achieve_type_note_meta_info));
        achieveTypeMetaInfo.setNote("");
        typeList.add(achieveTypeMetaInfo);
    }

}
