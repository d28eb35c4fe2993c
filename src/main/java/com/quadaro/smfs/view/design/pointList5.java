/*
 * Fetches the design point list for the shared point-list screen. requestList creates a
 * designoperarion with this screen as listener, shows a wait dialog and requests page 0 of ten
 * jobs. listCode reports POINTLIST.
 */
package com.quadaro.smfs.view.design;

import com.quadaro.fislib.constraints;
import com.quadaro.fislib.job.listpage;
import com.quadaro.fislib.job.designoperarion;
import com.quadaro.smfs.R;

/**
 * 설계점 목록 (80500).
 */
public class pointList5 extends pointList1 {

    designoperarion design_operation = null;

    @Override
    void requestList() throws Exception {
        design_operation = new designoperarion(app.getMagnet_libmain());
        design_operation.setEventListener(this);

        listpage info = new listpage();
        info.itemCount = 10;
        info.startPage = 0;
        view_interface.showProgressDialog(getString(R.string.wait_msg));
        design_operation.Get_JobList(info);
    }

    @Override
    int listCode() {
        return constraints.ACTIONCODE.POINTLIST;
    }
}
