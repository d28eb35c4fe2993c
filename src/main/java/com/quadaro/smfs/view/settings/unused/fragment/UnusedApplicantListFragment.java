/*
 * Shows the applicant list and keeps it in SharedPreferences as one JSON array string under
 * "UNUSED_APPLICANT_LIST". onCreateView runs setInit, setView and setFunc in that order. Together
 * they fetch the preferences and create the adapter over mList, wire the RecyclerView and the add
 * and item-click navigation, then load the stored list and apply any Mode result passed in the
 * arguments. Mode 100 appends, 200 replaces by position and 300 removes by position, after which
 * the list is written back. Exceptions in these steps are printed and swallowed, so the inflated
 * view is returned even when loading fails.
 */
package com.quadaro.smfs.view.settings.unused.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.view.settings.unused.UnusedApplicantActivity;
import com.quadaro.smfs.view.settings.unused.adapter.RecyclerApplicantAdapter;
import com.quadaro.smfs.view.settings.unused.vo.ApplicantData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UnusedApplicantListFragment extends Fragment {

    public static final String TAG = "UnusedApplicantListFragment";

    /**
     * Activity captured in setInit and used to reach the application object.
     */
    Activity mActivity = null;
    UnusedApplicantActivity unusedApplicantActivity = null;

    SmartMGApplication app = null;
    /**
     * pref is used for reading and edit for writing; both come from the application's preferences
     * manager.
     */
    SharedPreferences pref = null;
    SharedPreferences.Editor edit = null;

    private RecyclerView mRecyclerView;
    private RecyclerApplicantAdapter mAdapter;

    /**
     * Backing list handed to the adapter. setInit creates it only when it is null, and
     * laodPreferences clears and refills it in place, so the adapter and this fragment keep
     * sharing one list object.
     */
    List<ApplicantData> mList = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context); //상위 액티비티 가져오기
        this.unusedApplicantActivity = (UnusedApplicantActivity) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.unusedApplicantActivity = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_unused_applicant_list, container, false);

        // The order is required: setView uses mAdapter from setInit, and initList uses pref and
        // edit from setInit. A failure in one step skips the later steps.
        try{
            setInit();
            setView(rootView);
            setFunc();
        }catch(Exception e){
            e.printStackTrace();
        }

        return rootView;
    }

    private void setInit() throws Exception{
        mActivity = getActivity();
        // A ClassCastException here, if the application is some other class, is caught by the
        // caller.
        app = (SmartMGApplication)mActivity.getApplication();
        pref = app.getPreferencesManager().getSharedPreferences();
        edit = app.getPreferencesManager().getSharedPreferencesEditor();
        if(mList == null){
            mList = new ArrayList<>();
        }
        mAdapter = new RecyclerApplicantAdapter(mList);
    }

    private void setView(View rootView) throws Exception{
        mRecyclerView = rootView.findViewById(R.id.applicantRecycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

        Button btn_add = rootView.findViewById(R.id.applicantAddButton);
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page index 1 with no bundle, used for adding.
                UnusedApplicantListFragment.this.unusedApplicantActivity.onFragmentChange(1, null);
            }
        });

        mAdapter.setOnItemClickListener(new RecyclerApplicantAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position)
            {
                // The entry and its index go to page 2. The edit screen returns the same index
                // with Mode 200 or 300 to locate the entry.
                ApplicantData applicantData = mList.get(position);
                Bundle data = new Bundle();
                data.putSerializable("ApplicantData", applicantData);
                data.putInt("ApplicantDataPosition", position);
                UnusedApplicantListFragment.this.unusedApplicantActivity.onFragmentChange(2, data);
            }

        });
    }

    private void setFunc() throws Exception{
        initList();
    }

    private void initList(){
        try{
            Bundle data = getArguments();
            // With arguments, stored entries are loaded first, the Mode result is applied once (it is
            // consumed, so a recreated fragment does not apply it again) and the list is then saved.
            // Without arguments, stored entries are loaded.
            if(data != null){
                // getInt returns 0 when "Mode" is missing, for example after it was removed on an
                // earlier pass. 0 matches no branch, so the stored list is loaded and written back
                // unchanged.
                laodPreferences();
                int mode = data.getInt("Mode");
                data.remove("Mode");
                if(mode == 100){
                    ApplicantData applicantData = (ApplicantData) data.getSerializable("ApplicantDataAdd");
                    addApplicant(applicantData);
                    mAdapter.setList(mList);
                } else if(mode == 200){
                    int position = data.getInt("ApplicantDataEditPosition");
                    ApplicantData applicantData = (ApplicantData) data.getSerializable("ApplicantDataEdit");
                    // An out-of-range position throws IndexOutOfBoundsException here or in remove
                    // below. The catch then skips savePreferences and the final refresh.
                    mList.set(position,applicantData);
                    mAdapter.setList(mList);
                    mAdapter.notifyItemChanged(position);
                } else if(mode == 300){
                    int position = data.getInt("ApplicantDataEditPosition");
                    // Removal is by index, so later entries shift down. In a list of 3, removing
                    // position 1 moves the last entry to index 1.
                    mList.remove(position);
                    mAdapter.setList(mList);
                    mAdapter.notifyItemRemoved(position);
                }
                savePreferences();
            } else {
                laodPreferences();
            }
            // A full refresh runs after any item-level notification above.
            mAdapter.notifyDataSetChanged();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Appends to the end and keeps duplicates. It creates the list only when none exists yet.
     */
    public void addApplicant(ApplicantData applicantData){
        if(mList == null){
            mList = new ArrayList<>();
        }
        mList.add(applicantData);
    }

    /**
     * Empties mList and rebuilds it from the stored JSON array, in array order. When the key is
     * absent the default is returned and the list stays empty. If parsing fails partway, entries
     * read before the failure remain and the rest are skipped.
     */
    private void laodPreferences(){
        try{
            if(mList != null) {
                mList.clear();
            }
            String strJsonResult = pref.getString("UNUSED_APPLICANT_LIST", "");
            if(!strJsonResult.equals("")){ //저장된 목록이 있을 경우
                JSONArray group = new JSONArray(strJsonResult);
                if(group.length() > 0){
                    JSONObject jsonObject = null;
                    ApplicantData applicantData = null;
                    for(int i = 0; i < group.length(); i++){
                        applicantData = new ApplicantData();
                        jsonObject = group.getJSONObject(i);
                        applicantData.convertJsonToClass(jsonObject);
                        addApplicant(applicantData);
                    }
                    mAdapter.setList(mList);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Writes mList as a JSON array, one convertClassToJson object per entry in list order; two
     * entries give an array of two objects. A null list writes nothing, and commit() writes
     * synchronously.
     */
    private void savePreferences(){
        try{
            if(mList == null) {
                return;
            }
            // An empty list removes the stored value.
            if(mList.size() == 0) {
                edit.remove("UNUSED_APPLICANT_LIST");
                edit.commit();
                return;
            }
            JSONArray group = new JSONArray();
            JSONObject jsonObject = null;
            for(int i = 0 ; i < mList.size() ; i++){
                jsonObject = mList.get(i).convertClassToJson();
                group.put(jsonObject);
            }
            edit.putString("UNUSED_APPLICANT_LIST", group.toString());
            edit.commit();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
