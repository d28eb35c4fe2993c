/*
 * Fetches the stakeout result list for the shared point-list screen. requestList creates a
 * stakeoutoperation on the app's library, registers this screen as its listener, shows a wait
 * dialog and requests page 0 of ten jobs. listCode reports STAKEOUTLIST.
 */
package com.quadaro.smfs.view.design;

import com.quadaro.fislib.constraints;
import com.quadaro.fislib.job.listpage;
import com.quadaro.fislib.job.stakeoutoperation;
import com.quadaro.smfs.R;

/**
 * 측설 결과점 목록 (80200). 고르는 방식은 pointList1 과 같다.
 */
public class pointList2 extends pointList1 {

    stakeoutoperation stakeout_operation = null;

    @Override
    void requestList() throws Exception {
        stakeout_operation = new stakeoutoperation(app.getMagnet_libmain());
        stakeout_operation.setEventListener(this);

        // Same paging values as the other point lists: ten items per request, starting at page 0.
        listpage info = new listpage();
        info.itemCount = 10;
        info.startPage = 0;
        view_interface.showProgressDialog(getString(R.string.wait_msg));
        stakeout_operation.Get_JobList(info);
    }

    @Override
    int listCode() {
        return constraints.ACTIONCODE.STAKEOUTLIST;
    }
}
