/*
 * Orders measure points by ascending plan survey point index, so sorting a list with it restores
 * the planned survey order.
 */
package com.quadaro.smfs.utility;

import com.quadaro.fislib.job.measurepoint;

import java.util.Comparator;

// 계획 측점 순번으로 정렬
public class CrossMeasureComparator implements Comparator<measurepoint> {

    @Override
    public int compare(measurepoint s, measurepoint s2) {
        if (s.getPlanSurveyPointIndex() > s2.getPlanSurveyPointIndex()) {
            return 1;
        } else if (s.getPlanSurveyPointIndex() < s2.getPlanSurveyPointIndex()) {
            return -1;
        }
        // Equal indices return 0, so a stable sort such as Collections.sort keeps such points in
        // their existing order.
        return 0;
    }
}
