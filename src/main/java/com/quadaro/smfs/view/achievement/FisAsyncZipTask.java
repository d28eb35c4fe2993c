/*
 * Builds a zip archive on a worker thread, either from a whole folder or from an explicit file
 * list, depending on which constructor was used. It reports success to the listener from that
 * thread. An existing output file is kept as it is unless forceFlag is set.
 */
package com.quadaro.smfs.view.achievement;

import android.os.AsyncTask;
import android.util.Log;

import com.quadaro.smfs.utility.CompressUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class FisAsyncZipTask extends AsyncTask {

    private File mSrcFolder = null;
    private File mOutputFile = null;
    private List<File> mInputFileList = null;
    private boolean mForceFlag = false;
    private ZipListener mZipListener = null;

    /**
     * Folder mode: the file list stays null, and that null is how doInBackground picks the folder
     * as the source.
     */
    public FisAsyncZipTask(File srcFolder, File outputFile, boolean forceFlag, ZipListener listener) {
        mSrcFolder = srcFolder;
        mInputFileList = null;
        mOutputFile = outputFile;
        mForceFlag = forceFlag;
        mZipListener = listener;
    }

    /**
     * List mode: the folder stays null, so doInBackground zips only these files.
     */
    public FisAsyncZipTask(List<File> inputFileList, File outputFile, boolean forceFlag, ZipListener listener) {
        mSrcFolder = null;
        mInputFileList = inputFileList;
        mOutputFile = outputFile;
        mForceFlag = forceFlag;
        mZipListener = listener;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // Stays false when the output file is null, when both sources are null, or when any
        // exception is thrown.
        boolean returnValue = false;
        try {
            if (mOutputFile != null && (mInputFileList != null || mSrcFolder != null)) {
                // zip 파일 이미 있음, 강제실행 옵션으로 true 이면 무조건 실행
                if (mOutputFile.exists() && !mForceFlag) {
                    // Reuses the existing archive and reports success without writing it again.
                    returnValue = true;
                } else {
                    FileOutputStream fos = new FileOutputStream(mOutputFile);
                    CompressUtil util = new CompressUtil();
                    if (mSrcFolder == null && mInputFileList != null) {
                        util.zip(mInputFileList, fos);
                    } else if (mSrcFolder != null && mInputFileList == null) {
                        util.zip(mSrcFolder, fos);
                    }

                    // Success is judged only by whether the output file exists after zip returns.
                    returnValue = mOutputFile.exists();
                }
            }
        } catch (Exception e) {
            Log.e("FisAsyncZipTask", "zip failed", e);
            // Remove a partially written archive so a later run does not treat it as complete.
            if (mOutputFile != null && mOutputFile.exists()) mOutputFile.delete();
        }

        if (mZipListener != null) mZipListener.getResult(returnValue);
        return null;
    }

    public interface ZipListener {
        void getResult(boolean result);
    }
}
