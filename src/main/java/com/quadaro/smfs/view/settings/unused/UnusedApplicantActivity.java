/*
 * Hosts the applicant screens in one container and switches between a list, an add form and an
 * edit form by an integer page index. onCreate opens the list. onFragmentChange performs every
 * switch and records the index in pageIndex. onKeyDown reads that index, so back from the add or
 * edit page returns to the list, and back from the list closes the activity.
 */
package com.quadaro.smfs.view.settings.unused;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.quadaro.smfs.R;
import com.quadaro.smfs.view.settings.unused.fragment.UnusedApplicantAddFragment;
import com.quadaro.smfs.view.settings.unused.fragment.UnusedApplicantEditFragment;
import com.quadaro.smfs.view.settings.unused.fragment.UnusedApplicantListFragment;

public class UnusedApplicantActivity extends AppCompatActivity {

    /**
     * Current page: 0 is the list, 1 is add and 2 is edit. It is written only by onFragmentChange
     * and read by onKeyDown.
     */
    int pageIndex = 0;

    /**
     * Created once in onCreate and reused on each return to the list. The add and edit fragments
     * are built new on every switch.
     */
    UnusedApplicantListFragment fragmentUnusedApplicantList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, because window features must be requested before content
        // is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_unused_applicant);

        fragmentUnusedApplicantList = new UnusedApplicantListFragment();
        onFragmentChange(pageIndex, null);

    }

    /**
     * view 변경
     *
     * @param fragmentIndex
     * @param bundle
     */
    public void onFragmentChange(int fragmentIndex, Bundle bundle) {
        // Stored before the branches run. An index outside 0 to 2, such as 3, still sets pageIndex
        // but leaves the shown fragment unchanged, and a later back press is then consumed without
        // doing anything.
        this.pageIndex = fragmentIndex;
        if (fragmentIndex == 0) {
            fragmentUnusedApplicantList.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.applicantContainer, fragmentUnusedApplicantList).commit();
        } else if (fragmentIndex == 1) {
            UnusedApplicantAddFragment fragmentUnusedApplicantAdd = new UnusedApplicantAddFragment();
            fragmentUnusedApplicantAdd.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.applicantContainer, fragmentUnusedApplicantAdd).commit();
        } else if (fragmentIndex == 2) {
            UnusedApplicantEditFragment fragmentUnusedApplicantEdit = new UnusedApplicantEditFragment();
            fragmentUnusedApplicantEdit.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.applicantContainer, fragmentUnusedApplicantEdit).commit();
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
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //뒤로가기
            if (pageIndex == 0) {
                //리스트-> 이전으로
                finish();
            } else if (pageIndex == 1 || pageIndex == 2) {
                // Null arguments, so the list is shown again without any bundle it had before.
                onFragmentChange(0, null);
            }
            return true;
        }
        // Only back is consumed; other hard keys get default handling.
        return super.onKeyDown(keyCode, event);
    }
}
