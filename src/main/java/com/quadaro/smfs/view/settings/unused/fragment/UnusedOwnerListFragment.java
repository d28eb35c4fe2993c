/*
 * Shows the list of owner records kept as a JSON array string in shared preferences under
 * "UNUSED_OWNER_LIST". It applies an add, edit or delete result passed in through the fragment
 * arguments, then writes the list back. onCreateView runs setInit, setView and setFunc in that
 * order, because setView needs the adapter and preferences from setInit, and setFunc's initList
 * then loads, changes and saves the list. The same mList object is read by the row click handler
 * and handed to the adapter. Taps on the add button or on a row go back to the hosting
 * UnusedOwnerActivity through onFragmentChange.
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
import com.quadaro.smfs.view.settings.unused.UnusedOwnerActivity;
import com.quadaro.smfs.view.settings.unused.adapter.RecyclerOwnerAdapter;
import com.quadaro.smfs.view.settings.unused.vo.OwnerData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class UnusedOwnerListFragment extends Fragment {
    public static final String TAG = "UnusedOwnerListFragment";

    /**
     * Set in onAttach and cleared in onDetach; both click handlers call through it, so they depend
     * on the fragment still being attached.
     */
    UnusedOwnerActivity unusedOwnerActivity;
    Activity mActivity = null;
    SmartMGApplication app = null;
    SharedPreferences pref = null;
    SharedPreferences.Editor edit = null;
    /**
     * The working list of owners; loading clears and refills this same object rather than
     * replacing it, and the adapter receives it through its constructor and setList.
     */
    List<OwnerData> mList = null;
    private RecyclerView mRecyclerView;
    private RecyclerOwnerAdapter mAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // UnusedOwnerActivity.
        unusedOwnerActivity = (UnusedOwnerActivity) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        unusedOwnerActivity = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_unused_owner_list, container, false);

        // An exception in any setup step is only printed, and the inflated view is still returned,
        // possibly without its adapter or listeners attached.
        try {
            setInit();
            setView(v);
            setFunc();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return v;
    }

    private void setInit() throws Exception {
        mActivity = getActivity();
        app = (SmartMGApplication) mActivity.getApplication();
        pref = app.getPreferencesManager().getSharedPreferences();
        edit = app.getPreferencesManager().getSharedPreferencesEditor();

        // The list is created only when null, so a reused fragment instance keeps its list object;
        // the adapter is built around it here before setView attaches it.
        if (mList == null) mList = new ArrayList<OwnerData>();
        mAdapter = new RecyclerOwnerAdapter(mList);
    }

    private void setView(View v) throws Exception {
        mRecyclerView = (RecyclerView) v.findViewById(R.id.ownerRecycler);

        // use a linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

        Button addButton = (Button) v.findViewById(R.id.ownerAddButton);

        addButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                unusedOwnerActivity.onFragmentChange(1,null);
            }
        });

        // The adapter's position indexes mList directly, which relies on the list and the
        // adapter's rows matching index for index.
        mAdapter.setOnItemClickListener(new RecyclerOwnerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                OwnerData vo = mList.get(position);
                Bundle bundle = new Bundle();
                // The tapped record and its index travel under "OwnerData" and
                // "OwnerDataPosition".
                bundle.putSerializable("OwnerData",vo);
                bundle.putInt("OwnerDataPosition",position);
                unusedOwnerActivity.onFragmentChange(2,bundle);
            }
        });
    }

    private void setFunc() throws Exception {
        initList();
    }

    private void initList() {
        try {
            Bundle bundle = this.getArguments();
            // Modes: 100 appends "OwnerDataAdd", 200 replaces the entry at
            // "OwnerDataEditPosition", and 300 removes it. An out-of-range position throws, is
            // caught below, and skips the save. The stored list is loaded first, and the result is
            // consumed so that a recreated fragment does not apply it again.
            if (bundle != null) {
                // Loading before the change makes it apply to the stored list, e.g. stored [A, B]
                // with mode 300 and position 0 leaves [B], which is then saved.
                laodPreferences();
                // getInt yields 0 when "Mode" is absent, so once the key has been removed no
                // branch matches and the loaded list is saved back unchanged.
                int mode = bundle.getInt("Mode");
                bundle.remove("Mode");
                if (mode == 100) {
                    //add
                    OwnerData vo = (OwnerData) bundle.getSerializable("OwnerDataAdd");
                    addOwner(vo);
                    mAdapter.setList(mList);
                } else if (mode == 200) {
                    //edit
                    int position = bundle.getInt("OwnerDataEditPosition");
                    OwnerData vo = (OwnerData) bundle.getSerializable("OwnerDataEdit");
                    // position comes from getInt, which defaults to 0, and set needs 0 <= position
                    // < size.
                    mList.set(position,vo);
                    mAdapter.setList(mList);
                    mAdapter.notifyItemChanged(position);
                } else if (mode == 300) {
                    //delete
                    int position = bundle.getInt("OwnerDataEditPosition");
                    mList.remove(position);
                    mAdapter.setList(mList);
                    mAdapter.notifyItemRemoved(position);
                }
                // Runs whenever arguments exist, even when no mode matched.
                savePreferences();
            } else {
                // Without arguments the list is only read, never written.
                laodPreferences();
            }
            // A full refresh after the item-level notifications keeps the adapter in step
            // whichever branch ran.
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a record from separate fields and appends it; like the other overload it changes only
     * memory, so savePreferences must follow for the entry to persist.
     */
    public void addOwner(Integer businessType, String ownerName, String ownerAddress,String ownerRRN,String ownerBirthDay,String ownerPhoneNumber) {
        OwnerData vo = new OwnerData();
        vo.setBusinessType(businessType);
        vo.setOwnerName(ownerName);
        vo.setOwnerAddress(ownerAddress);
        vo.setOwnerRRN(ownerRRN);
        vo.setOwnerBirthDay(ownerBirthDay);
        vo.setOwnerPhoneNumber(ownerPhoneNumber);

        if (mList == null) mList = new ArrayList<OwnerData>();
        mList.add(vo);
    }

    public void addOwner(OwnerData vo) {
        if (mList == null) mList = new ArrayList<OwnerData>();
        mList.add(vo);
    }

    /**
     * The list is cleared first so repeated loads do not duplicate entries. A parse error partway
     * through is caught, but the entries appended before it stay in the list.
     */
    private void laodPreferences() {
        String ownerListStr = "";
        try {
            if (mList != null) mList.clear();
            // A missing key reads as "", the same state savePreferences leaves when it removes the
            // key for an empty list.
            ownerListStr = pref.getString("UNUSED_OWNER_LIST","");
            if (!ownerListStr.equals("")) {

                JSONArray jaList = new JSONArray(ownerListStr);
                if (jaList.length() > 0) {
                    for (int idx = 0; idx < jaList.length(); idx++) {
                        OwnerData vo = new OwnerData();
                        vo.convertJsonToClass(jaList.getJSONObject(idx));
                        addOwner(vo);
                    }
                    // The adapter is refreshed here only when the array has elements; for an empty
                    // or missing value, initList's notifyDataSetChanged covers the cleared list.
                    mAdapter.setList(mList);
                    mAdapter.notifyDataSetChanged();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each entry is turned into JSON with convertClassToJson in list order, so positions match
     * after the next load. commit writes synchronously before returning.
     */
    private void savePreferences() {
        JSONArray ja = null;
        try {
            // 데이터가 없으면 저장하지 않음
            if (mList == null) {
                return;
            }
            // An empty list removes the stored value, so a later load finds no entries.
            if (mList.size() == 0) {
                edit.remove("UNUSED_OWNER_LIST");
                edit.commit();
                return;
            }

            ja = new JSONArray();
            for (int idx = 0; idx < mList.size(); idx++) {
                ja.put(mList.get(idx).convertClassToJson());
            }

            edit.putString("UNUSED_OWNER_LIST", ja.toString());
            edit.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
