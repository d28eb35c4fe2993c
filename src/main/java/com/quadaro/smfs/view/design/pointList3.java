/*
 * Fetches the cross-section design result list for the shared point-list screen. requestList
 * creates a surveydesignoperation with this screen as listener, shows a wait dialog and asks
 * Get_ResultJobList for page 0 of ten items. listCode reports SURVEYDRESULTLIST.
 */
package com.quadaro.smfs.view.design;

import com.quadaro.fislib.constraints;
import com.quadaro.fislib.job.listpage;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.job.surveydesignoperation;
import com.quadaro.smfs.R;

/**
 * 횡단 설계점 목록 (80300): 종단계획에서 만든 측점 (평면 X, Y 만 있으므로 위경도는 X, Y 에서 계산한다).
 */
public class pointList3 extends pointList1 {

    surveydesignoperation survey_design_operation = null;

    @Override
    void requestList() throws Exception {
        survey_design_operation = new surveydesignoperation(app.getMagnet_libmain());
        survey_design_operation.setEventListener(this);

        listpage info = new listpage();
        info.itemCount = 10;
        info.startPage = 0;
        view_interface.showProgressDialog(getString(R.string.wait_msg));
        survey_design_operation.Get_ResultJobList(info);
    }

    @Override
    int listCode() {
        return constraints.ACTIONCODE.SURVEYDRESULTLIST;
    }

    /**
     * This is the only list here that overrides the per-point calculation hook of pointList1. It
     * runs autoCalcByTmNoCalib on each point it is given.
     */
    @Override
    void calc(measurepoint point) {
        point.autoCalcByTmNoCalib();
    }
}
