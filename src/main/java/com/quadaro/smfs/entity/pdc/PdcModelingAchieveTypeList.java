/*
 * Builds the two modeling acquisition types, codes 10 and 11, with name and description text from
 * the activity's string resources, in a public mutable list.
 */
package com.quadaro.smfs.entity.pdc;

import android.app.Activity;

import com.quadaro.smfs.R;

import java.util.ArrayList;
import java.util.List;

public class PdcModelingAchieveTypeList {
    public List<PdcAchieveType> typeList = new ArrayList<>();

    public PdcModelingAchieveTypeList(Activity mapActivity) {
        PdcAchieveType achieveTypeNormal = new PdcAchieveType();
        // Codes start at 10, so unlike in PdcAchieveTypeList's list a type code here is not its
        // list index; code 10 sits at index 0.
        achieveTypeNormal.setType(10);
        achieveTypeNormal.setAchieveType(mapActivity.getResources().getString(R.string.pdc_modeling_achieve_type_normal));
        achieveTypeNormal.setAchieveTypeDescript(mapActivity.getResources().getString(R.string.pdc_modeling_achieve_type_note_normal));
        achieveTypeNormal.setNote("");
        typeList.add(achieveTypeNormal);

        PdcAchieveType achieveType3D = new PdcAchieveType();
        achieveType3D.setType(11);
        achieveType3D.setAchieveType(mapActivity.getResources().getString(R.string.pdc_modeling_achieve_type_3d));
        achieveType3D.setAchieveTypeDescript(mapActivity.getResources().getString(R.string.pdc_modeling_achieve_type_note_3d));
        achieveType3D.setNote("");
        typeList.add(achieveType3D);
    }

}
