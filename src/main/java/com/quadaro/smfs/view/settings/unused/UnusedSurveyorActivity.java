/*
 * Hosts the surveyor screens in one container and shows a list, an add form or an edit form
 * according to an integer page index. onCreate opens the list. onFragmentChange swaps the fragment
 * and remembers the index. onKeyDown maps back to a return to the list from add or edit, and to
 * closing the activity from the list.
 */
package com.quadaro.smfs.view.settings.unused;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.quadaro.smfs.R;
import com.quadaro.smfs.view.settings.unused.fragment.UnusedSurveyorAddFragment;
import com.quadaro.smfs.view.settings.unused.fragment.UnusedSurveyorEditFragment;
import com.quadaro.smfs.view.settings.unused.fragment.UnusedSurveyorListFragment;

public class UnusedSurveyorActivity extends AppCompatActivity {

    /**
     * Index of the shown page, 0 list, 1 add, 2 edit. It is kept in step with the container by
     * onFragmentChange.
     */
    int pageIndex = 0;

    /**
     * Single list instance reused whenever page 0 is shown. The add and edit fragments are new
     * objects on each switch.
     */
    UnusedSurveyorListFragment fragmentUnusedSurveyorList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested after content
        // is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_unused_surveyor);

        fragmentUnusedSurveyorList = new UnusedSurveyorListFragment();
        onFragmentChange(pageIndex, null);

    }

    /**
     * view 변경
     *
     * @param fragmentIndex
     * @param bundle
     */
    public void onFragmentChange(int fragmentIndex, Bundle bundle) {
        // Assigned before the branches run. An index other than 0, 1 or 2 updates pageIndex but
        // leaves the current fragment in place.
        this.pageIndex = fragmentIndex;
        if (fragmentIndex == 0) {
            fragmentUnusedSurveyorList.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.surveyorContainer, fragmentUnusedSurveyorList).commit();
        } else if (fragmentIndex == 1) {
            UnusedSurveyorAddFragment fragmentUnusedSurveyorAdd = new UnusedSurveyorAddFragment();
            fragmentUnusedSurveyorAdd.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.surveyorContainer, fragmentUnusedSurveyorAdd).commit();
        } else if (fragmentIndex == 2) {
            UnusedSurveyorEditFragment fragmentUnusedSurveyorEdit = new UnusedSurveyorEditFragment();
            fragmentUnusedSurveyorEdit.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.surveyorContainer, fragmentUnusedSurveyorEdit).commit();
        }
    }

    /**
     * hard key setting
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For back, the final return evaluates to true without calling super, because || stops at
        // the first true operand. A pageIndex outside 0 to 2 makes back do nothing while still
        // consuming it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //뒤로가기
            if (pageIndex == 0) {
                //리스트-> 이전으로
                finish();
            } else if (pageIndex == 1 || pageIndex == 2) {
                // Back from add or edit shows the list again, with no arguments.
                onFragmentChange(0, null);
            }
        }
        // Back is reported handled; other keys fall through to default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
