/*
 * Hosts the owner screens in one container and swaps between a list, an add form and an edit form
 * by a page index. onFragmentChange replaces the fragment and saves the index in pageIndex.
 * onKeyDown uses that saved index to decide whether back returns to the list or ends the activity.
 */
package com.quadaro.smfs.view.settings.unused;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.quadaro.smfs.R;
import com.quadaro.smfs.view.settings.unused.fragment.UnusedOwnerAddFragment;
import com.quadaro.smfs.view.settings.unused.fragment.UnusedOwnerEditFragment;
import com.quadaro.smfs.view.settings.unused.fragment.UnusedOwnerListFragment;

public class UnusedOwnerActivity extends AppCompatActivity {

    /**
     * Page now shown: 0 list, 1 add, 2 edit. onKeyDown depends on it matching the last
     * onFragmentChange call.
     */
    int pageIndex = 0;

    /**
     * Kept for the life of the activity and shown again on every return to the list. Add and edit
     * fragments are recreated on each switch.
     */
    UnusedOwnerListFragment fragmentUnusedOwnerList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_unused_owner);

        fragmentUnusedOwnerList = new UnusedOwnerListFragment();
        // pageIndex still holds its initial 0 here, so the first page is the list.
        onFragmentChange(pageIndex, null);

    }

    /**
     * view 변경
     *
     * @param fragmentIndex
     * @param bundle
     */
    public void onFragmentChange(int fragmentIndex, Bundle bundle) {
        // Set before the branches run, so an unmatched index such as 5 changes pageIndex without
        // replacing the fragment.
        this.pageIndex = fragmentIndex;
        if (fragmentIndex == 0) {
            fragmentUnusedOwnerList.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.ownerContainer, fragmentUnusedOwnerList).commit();
        } else if (fragmentIndex == 1) {
            UnusedOwnerAddFragment fragmentUnusedOwnerAdd = new UnusedOwnerAddFragment();
            fragmentUnusedOwnerAdd.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.ownerContainer, fragmentUnusedOwnerAdd).commit();
        } else if (fragmentIndex == 2) {
            UnusedOwnerEditFragment fragmentUnusedOwnerEdit = new UnusedOwnerEditFragment();
            fragmentUnusedOwnerEdit.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.ownerContainer, fragmentUnusedOwnerEdit).commit();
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
                // From add or edit, back goes to the list with null arguments instead of leaving
                // the activity.
                onFragmentChange(0, null);
            }
            return true;
        }
        // Keys other than back go to the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
