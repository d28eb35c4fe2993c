/*
 * Fetches the cross-section observation list for the shared point-list screen. requestList creates
 * a surveyoperation with this screen as listener, shows a wait dialog and requests page 0 of ten
 * jobs. listCode reports SURVEYLIST.
 */
package com.quadaro.smfs.view.design;

import com.quadaro.fislib.constraints;
import com.quadaro.fislib.job.listpage;
import com.quadaro.fislib.job.surveyoperation;
import com.quadaro.smfs.R;

/**
 * 횡단 관측점 목록 (80400): 횡단 측량에서 관측한 중심점.
 */
public class pointList4 extends pointList1 {

    surveyoperation survey_operation = null;

    @Override
    void requestList() throws Exception {
        survey_operation = new surveyoperation(app.getMagnet_libmain());
        survey_operation.setEventListener(this);

        listpage info = new listpage();
        info.itemCount = 10;
        info.startPage = 0;
        view_interface.showProgressDialog(getString(R.string.wait_msg));
        survey_operation.Get_JobList(info);
    }

    @Override
    int listCode() {
        return constraints.ACTIONCODE.SURVEYLIST;
    }
}
