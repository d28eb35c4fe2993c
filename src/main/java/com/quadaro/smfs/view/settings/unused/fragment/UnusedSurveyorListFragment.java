/*
 * Shows the saved surveyor list in a RecyclerView and stores it in shared preferences as one JSON
 * array string. Each time the view is created, the list is reloaded from preferences. If the
 * fragment arrives with arguments that carry a Mode, that add, edit or delete result is applied to
 * the reloaded rows and the whole list is written back. Taps on the add button and on a row go to
 * the host activity through onFragmentChange. The list field is shared by the adapter, the loader
 * and the saver, so it is changed in place rather than replaced.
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
import com.quadaro.smfs.view.settings.unused.UnusedSurveyorActivity;
import com.quadaro.smfs.view.settings.unused.adapter.RecyclerSurveyorAdapter;
import com.quadaro.smfs.view.settings.unused.vo.SurveyorData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UnusedSurveyorListFragment  extends Fragment {
	
	public static final String TAG = "UnusedSurveyorListFragment";

	UnusedSurveyorActivity unusedSurveyorActivity;
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast throws ClassCastException if any other activity hosts this fragment; onDetach
		// clears the field, so the click handlers depend on it being set while the fragment is
		// attached.
		unusedSurveyorActivity = (UnusedSurveyorActivity) getActivity();
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		unusedSurveyorActivity = null;
	}
	
	private RecyclerView mRecyclerView;
    private RecyclerSurveyorAdapter mAdapter;
	
    
    
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		//초기화 
		View v = inflater.inflate(R.layout.fragment_unused_surveyor_list, container, false);
		try {
			// The order matters: setInit creates the adapter that setView attaches and the
			// preferences that initList reads. Any exception is only printed, and the inflated
			// view is still returned.
			setInit();
			setView(v);
			setFunc();
		} catch (Exception e) { e.printStackTrace(); }		
		
		return v;
	}
	
	public UnusedSurveyorListFragment() {
		
	}
	
	
	Activity mActivity = null;
	SmartMGApplication app = null;
	SharedPreferences pref = null;
	SharedPreferences.Editor edit = null;
	private void setInit() throws Exception {
		mActivity = getActivity();
		app = (SmartMGApplication) mActivity.getApplication();
		pref = app.getPreferencesManager().getSharedPreferences();
		edit = app.getPreferencesManager().getSharedPreferencesEditor();
		
		// An existing list is kept, so a fragment instance whose view is recreated reuses its
		// rows; the adapter is built over this same list object.
		if(mList == null) {
			mList = new ArrayList<>();
		}
		
		mAdapter = new RecyclerSurveyorAdapter(mList);
	}
	
	private void setView(View v) throws Exception {
		mRecyclerView = (RecyclerView) v.findViewById(R.id.surveyorRecycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        
        Button surveyorAddButton = (Button)v.findViewById(R.id.surveyorAddButton);
        surveyorAddButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				// Adding sends code 1 with no arguments, while a row tap below sends code 2 with
				// the tapped item and its position.
				unusedSurveyorActivity.onFragmentChange(1, null);
			}
		});
        
        mAdapter.setOnItemClickListener(new RecyclerSurveyorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                SurveyorData data = mList.get(pos);
                
                Bundle args = new Bundle();
                args.putSerializable("SurveyorData", data);
                args.putInt("SurveyorDataPosition", pos);
                unusedSurveyorActivity.onFragmentChange(2, args);
            }
        });
	}
	
	private void setFunc() throws Exception {
		initList();
	}
	
	//초기화(목록조회)
	private void initList() {
		try {
			//등록데이터를 가져온다. 
			Bundle bundle = getArguments();
			if(bundle != null) {
				// The stored list is loaded first so that a result is applied to the saved rows.
				laodPreferences();
				int mode = bundle.getInt("Mode");
				// The result is consumed so that a recreated fragment does not apply it again.
				bundle.remove("Mode");
				// Mode 100 appends, 200 replaces the row at the position and 300 removes it; any
				// other value changes nothing but still rewrites the list. Example: with three
				// stored rows, mode 300 and position 1 removes the second row, and two rows are
				// saved. An out-of-range position throws, is caught below and skips
				// savePreferences.
				if(mode == 100) {
					SurveyorData surveyorData = (SurveyorData) bundle.getSerializable("SurveyorDataAdd");
					addSurveyor(surveyorData);
					
					mAdapter.setList(mList);
				}else if(mode == 200) {
					int position = bundle.getInt("SurveyorDataEditPosition");
					SurveyorData surveyorData = (SurveyorData) bundle.getSerializable("SurveyorDataEdit");
					mList.set(position, surveyorData);
					
					mAdapter.setList(mList);
					mAdapter.notifyItemChanged(position);
					
				}else if(mode == 300) {
					int position = bundle.getInt("SurveyorDataEditPosition");
					mList.remove(position);
					
					mAdapter.setList(mList);
					mAdapter.notifyItemRemoved(position);
				}
				savePreferences();
			//null이면 최초실행 
			}else {
				// Without arguments the stored list is only loaded, not saved.
				laodPreferences();
			}
			
			mAdapter.notifyDataSetChanged();
		}catch(Exception e) { e.printStackTrace(); }
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * addSurveyor creates the list if it is null and appends without any check, so null items and
	 * duplicates are accepted.
	 */
	List<SurveyorData> mList = null;
	public void addSurveyor(SurveyorData surveyorData) {
		if(mList == null) {
			mList = new ArrayList<SurveyorData>();
		}
		mList.add(surveyorData);
	}
	
	private void laodPreferences() {
		try {
			
			if(mList != null){
				// Clearing in place keeps the adapter's reference valid. The list stays empty if
				// nothing is stored, or if the JSON fails to parse, because that exception is only
				// printed.
				mList.clear();
			}
			
			String surveyorList = pref.getString("UNUSED_SURVEYOR_LIST", "");
			
			if(surveyorList.equals("") == false) {
				
				//1.json객체 surveyor리스트로 변환 
				JSONArray mSurveyorList = new JSONArray(surveyorList);
				if(mSurveyorList.length() > 0) {
					//2.json객체 surveyor리스트 반복문 돌면서, json객체를 SurveyorData 객체로 변환 리스트에 추가 
					for(int i = 0 ; i < mSurveyorList.length() ; i++ ) {
						SurveyorData cctv = new SurveyorData();
						cctv.convertJsonToClass(mSurveyorList.getJSONObject(i));
						addSurveyor(cctv);
					}
					
					mAdapter.setList(mList);
					mAdapter.notifyDataSetChanged();
				}
			}
		}catch(Exception e) { e.printStackTrace(); }
	}
	
	
	//저장 
	private void savePreferences() {
		try {
			// A null list is not written at all; an empty list clears the stored entry.
			if(mList == null) return;
			if(mList.size() == 0) { edit.remove("UNUSED_SURVEYOR_LIST"); edit.commit(); return; }
			
			//1.surveyor리스트를 json객체 리스트로 변환 
			JSONArray mSurveyorList = new JSONArray();
			for(int i = 0 ; i < mList.size() ; i++ ) {
				// Each row becomes one JSON object in the array that laodPreferences reads back
				// under the same key; commit writes synchronously before returning.
				JSONObject cctv = mList.get(i).convertClassToJson();
				mSurveyorList.put(cctv);
			}
			
			//2.json객체 surveyor리스트를 preference에 저장 
			edit.putString("UNUSED_SURVEYOR_LIST", mSurveyorList.toString());
			edit.commit();
		}catch(Exception e) { e.printStackTrace(); }
	}
	
}
