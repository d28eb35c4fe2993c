/*
 * Writes one result file for each selected list item on a worker thread. doInBackground walks the
 * items in order and passes each item's idx to actionCreateResultFile. That method builds a base
 * path from the saved output folder, the job name and a suffix, then uses the same code to pick a
 * FisResultUtil writer. A failed item clears the shared success flag, but later items are still
 * written. The listener then receives the combined flag once, from the background thread.
 */
package com.quadaro.smfs.view.achievement;

import android.app.Activity;
import android.os.AsyncTask;

import com.quadaro.fislib.job.workinfo;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.fis.FisListResultType;
import com.quadaro.smfs.utility.AppPath;
import com.quadaro.smfs.utility.FisGlobal;
import com.quadaro.smfs.utility.FisResultUtil;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.utility.unused.UnusedReportVO;
import com.quadaro.smfs.view.work.FisListAdapter;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 조사 결과 파일 생성
 */
public class FisAsyncCreateResult extends AsyncTask {

    private Activity mActivity = null;
    private SmartMGApplication app = null;
    private workinfo mJobInfo = null;
    private List<FisListAdapter.Item> mItems = null;
    /**
     * Photo names keyed by integer; they are passed unchanged to savePhotoResult and used only for
     * code 300.
     */
    private Map<Integer, String> mPhotoName = null;
    private ResultListener resultListener = null;
    /**
     * Shared across all items; it is set true at the start and only ever cleared, so one failing
     * item makes the whole run report false.
     */
    private boolean mSuccessFlag = true;

    public FisAsyncCreateResult(Activity activity, SmartMGApplication application, workinfo jobInfo, List<FisListAdapter.Item> onceItem, Map<Integer, String> photoName, ResultListener listener) {
        mActivity = activity;
        app = application;
        mJobInfo = jobInfo;
        mItems = onceItem;
        mPhotoName = photoName;
        resultListener = listener;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        try {
            mSuccessFlag = true;

            for (int i = 0; i < mItems.size(); i++) {
                FisListAdapter.Item item = mItems.get(i);
                // item.idx is the result-type code; it picks both the file-name suffix and the
                // writer method.
                int current_result_type = item.idx;

                // 파일 생성
                boolean returnValue = actionCreateResultFile(current_result_type);
                // A false return only marks the run as failed; the loop goes on, so the remaining
                // files are still written.
                if (!returnValue) {
                    // 에러 있음 false
                    mSuccessFlag = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception from any writer skips every item after it and fails the run.
            mSuccessFlag = false;
        }

        // This runs on the worker thread, so a listener that touches views must move that work to
        // the main thread itself.
        if (resultListener != null) resultListener.getResult(mSuccessFlag);
        return null;
    }

    /**
     * Returns the writer's result for one code; a code with no case in the switch writes nothing
     * and returns true. Example: code 101 with job name X gives the folder, then the converted X,
     * then an underscore, then the FisListResultType suffix for 101, and that path goes to
     * saveDiaHeightResult.
     */
    private boolean actionCreateResultFile(int current_result_type) {
        boolean returnValue = true;

        // The folder comes from the SAVE_ACHIEVE_FILE_PATH preference and falls back to
        // AppPath.AchieveDataPath. setFileSeparator is applied to the folder before the converted
        // job name and the underscore are appended.
        String strFilePath = Util.setFileSeparator(((SmartMGApplication) mActivity.getApplicationContext()).getPreferencesManager().getSharedPreferences()
                .getString("SAVE_ACHIEVE_FILE_PATH", AppPath.AchieveDataPath)) + Util.convertFileName(mJobInfo.workName) + "_";

        // 파일 이름
        if (current_result_type == 499 || current_result_type == 599) {
            // Codes 499 and 599 share one fixed suffix. Code 899 also writes a track file, but it
            // falls to the else branch and takes its suffix from FisListResultType.
            strFilePath += "\ud2b8\ub799";
        } else if (current_result_type == 7 || current_result_type == 607
                || current_result_type == 8 || current_result_type == 608) {
            // The four inventory codes share a second fixed suffix, so 7 and 8 build the same base
            // path, and so do 607 and 608.
            strFilePath += "\uc804\uccb4\ub370\uc774\ud130";
        } else {
            // Every other code, including one with no writer below, takes the suffix that
            // FisListResultType maps it to.
            strFilePath += FisListResultType.getStrFromIdx(current_result_type);
        }

        // There is no default branch, so an unmatched code leaves returnValue at true.
        switch (current_result_type) {
            case 1:
                returnValue = FisResultUtil.saveDiaHeightResultData(
                        mActivity, strFilePath, FisGlobal.standardList, mJobInfo);
                break;
            case 4:
            case 5:
            case 6:
                returnValue = FisResultUtil.saveDiaHeightResultData(
                        mActivity, strFilePath, FisGlobal.standardList, mJobInfo);
                break;
            case 7:
            case 8:
                returnValue = FisResultUtil.saveInventoryResultData(
                        mActivity, strFilePath, FisGlobal.standardList, mJobInfo);
                break;
            case 107:
                returnValue = FisResultUtil.saveInventoryResult(
                        mActivity, strFilePath, FisGlobal.standardList, mJobInfo);
                break;
            case 117:
                returnValue = FisResultUtil.saveInventorySuperResult(
                        mActivity, strFilePath, mJobInfo);
                break;
            case 100:
                // Uses the current measure's design points; 500 and 800 write the same list
                // through the DXF and KML writers.
                returnValue = FisResultUtil.savePointList(mActivity, strFilePath, mJobInfo.currentMeasure.designPointList());
                break;
            case 101:
                returnValue = FisResultUtil.saveDiaHeightResult(mActivity, strFilePath, FisGlobal.standardList, mJobInfo);
                break;
            case 102:
                // The final flag is false for 102 and 103 and true only for 203.
                returnValue = FisResultUtil.saveGridResult(mActivity, strFilePath, FisGlobal.standardList, mJobInfo, false);
                break;
            case 103:
                returnValue = FisResultUtil.saveGridResult(mActivity, strFilePath, FisGlobal.standardList, mJobInfo, false);
                break;
            case 104:
                returnValue = FisResultUtil.saveDiaHeightResult(mActivity, strFilePath, FisGlobal.standardList, mJobInfo);
                break;
            case 500:
                returnValue = FisResultUtil.savePointListDxf(mActivity, strFilePath, mJobInfo.currentMeasure.designPointList());
                break;
            case 501:
                returnValue = FisResultUtil.saveDiaHeightResultComplete(mActivity, strFilePath, FisGlobal.standardList, mJobInfo);
                break;
            case 200:
                // Uses the stakeout list; 698 and 803 write the same list as DXF and KML.
                returnValue = FisResultUtil.savePointList(mActivity, strFilePath, mJobInfo.stakeoutMeasure.getStakeOutList());
                break;
            case 201:
                returnValue = FisResultUtil.saveDiaNumResult(mActivity, strFilePath, FisGlobal.standardList, mJobInfo);
                break;
            case 203:
                returnValue = FisResultUtil.saveGridResult(mActivity, strFilePath, FisGlobal.standardList, mJobInfo, true);
                break;
            case 204:
                returnValue = FisResultUtil.saveDiaNumResult(mActivity, strFilePath, FisGlobal.standardList, mJobInfo);
                break;
            case 607:
            case 608:
                returnValue = FisResultUtil.saveInventoryDxfResultData(mActivity, strFilePath, FisGlobal.standardList, mJobInfo);
                break;
            case 698:
                returnValue = FisResultUtil.savePointListDxf(mActivity, strFilePath, mJobInfo.stakeoutMeasure.getStakeOutList());
                break;
            case 807:
                // The code itself is passed on, which is the only difference between the 807 and
                // 808 calls.
                returnValue = FisResultUtil.saveInventoryKmlResultData(mActivity, strFilePath, FisGlobal.standardList, mJobInfo, 807);
                break;
            case 808:
                returnValue = FisResultUtil.saveInventoryKmlResultData(mActivity, strFilePath, FisGlobal.standardList, mJobInfo, 808);
                break;
            case 300:
                returnValue = FisResultUtil.savePhotoResult(mActivity, strFilePath, FisGlobal.standardList, mJobInfo, mPhotoName);
                break;
            case 499: // 경로추적
                // The last argument is 0 for 499, 1 for 599 and 2 for 899.
                returnValue = FisResultUtil.saveTrackResult(mActivity, strFilePath, mJobInfo, 0);
                break;
            case 599: // 경로추적
                returnValue = FisResultUtil.saveTrackResult(mActivity, strFilePath, mJobInfo, 1);
                break;
            case 800:
                returnValue = FisResultUtil.savePointListKml(mActivity, strFilePath, mJobInfo.currentMeasure.designPointList());
                break;
            case 803:
                returnValue = FisResultUtil.savePointListKml(mActivity, strFilePath, mJobInfo.stakeoutMeasure.getStakeOutList());
                break;
            case 901: // 미이용부산물 생산량
                // The report inputs are read from preferences at the moment the file is written.
                UnusedReportVO vo = getUnusedData();
                returnValue = FisResultUtil.saveUnusedBiomassReport(mActivity, strFilePath, FisGlobal.standardList, mJobInfo, vo);
                break;
            case 899: // 경로추적
                returnValue = FisResultUtil.saveTrackResult(mActivity, strFilePath, mJobInfo, 2);
                break;
        }

        return returnValue;
    }


    /**
     * Receives the combined success flag for all items.
     */
    public interface ResultListener {
        void getResult(boolean result);
    }

    // 보고서(미이용 부산물) ####################################################################
    public UnusedReportVO getUnusedData() {
        UnusedReportVO returnValue = new UnusedReportVO();
        try {
            String sData = app.getPreferencesManager().getSharedPreferences().getString("UNUSED_REPORT_DATA", "");

            if (sData.equals("")) {
                // 저장값이 없음
            } else {
                JSONObject data = new JSONObject(sData);
                returnValue = new UnusedReportVO();
                returnValue.convertJsonToClass(data);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return returnValue;
    }
    // ##############################################################################################
}
