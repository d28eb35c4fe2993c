/*
 * Reads a file of FisJaeJeokVO records on a worker thread through FisResultUtil.readJaeJeokData,
 * then hands the list to the listener from that same thread.
 */
package com.quadaro.smfs.view.achievement;

import android.app.Activity;
import android.os.AsyncTask;

import com.quadaro.smfs.entity.fis.FisJaeJeokVO;
import com.quadaro.smfs.utility.FisResultUtil;

import java.util.Vector;

public class FisAsyncReadJaeJeok extends AsyncTask {

    private Activity mActivity = null;
    private String mFilePath = "";
    private ResultListener mResultListener = null;

    public FisAsyncReadJaeJeok(Activity activity, String path, ResultListener listener) {
        mActivity = activity;
        mFilePath = path;
        mResultListener = listener;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // Starts as an empty vector, so if the read throws, the listener gets an empty list, not
        // null. Null reaches the listener only if readJaeJeokData itself returns it.
        Vector<FisJaeJeokVO> outputList = new Vector<>();
        try {
            outputList = FisResultUtil.readJaeJeokData(mActivity, mFilePath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mResultListener != null) mResultListener.getResult(outputList);

        return null;
    }

    public interface ResultListener {
        void getResult(Vector<FisJaeJeokVO> outputList);
    }
}
