/*
 * Shows the drone model selection grid: three columns fed by the shared model list. The adapter's
 * listener is the point where a focused model becomes the chosen one. On each report it writes the
 * model's key to the PDC_MODEL preference and, when a global flight value object exists, sets that
 * object's model to the model's display name.
 */
package com.quadaro.smfs.view.settings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.pdc.PdcDroneModelInfo;
import com.quadaro.smfs.entity.pdc.PdcDroneModelList;
import com.quadaro.smfs.utility.PdcGlobal;

/**
 * PDC 드론 모델 목록을 격자로 보여주고,
 * 포커스된 모델을 프리퍼런스(PDC_MODEL)에 저장한다.
 */
public class PdcSelectModelFragment extends Fragment {
    /**
     * Tag string holding the class's full name.
     */
    final static String TAG = "com.quadaro.smfs.view.settings.PdcSelectModelFragment";

    /** 선언한 객체 */
    private Activity mActivity = null;
    private SmartMGApplication app = null;
    /**
     * Preferences and their editor from the app's preferences manager, set in setInit; the item
     * listener writes through the editor.
     */
    private SharedPreferences pref = null;
    private SharedPreferences.Editor edit = null;

    private RecyclerView recyclerView = null;
    private PdcSelectModelAdapter mAdapter = null;

    public PdcSelectModelFragment() {}

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pdc_select_model, null);

        // setInit must run before setView because the adapter's listener uses the editor. An
        // exception is printed and the view is still returned, possibly without a working grid.
        try {
            setInit();
            setView(view);
            setFunc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void setInit() throws Exception {
        mActivity = getActivity();
        app = (SmartMGApplication ) mActivity.getApplicationContext();
        pref = app.getPreferencesManager().getSharedPreferences();
        edit = app.getPreferencesManager().getSharedPreferencesEditor();
    }

    private void setView(View view) throws Exception {
        LinearLayout root_view = (LinearLayout) view.findViewById(R.id.main_root_view);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Three items per row.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity,3));

        mAdapter = new PdcSelectModelAdapter(mActivity, PdcDroneModelList.getInstance(), new PdcSelectModelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, PdcDroneModelInfo mItem) {
                if (mItem != null) {
                    // Looks the model up again by key in the shared list to get its display name.
                    // The runtime flight values take the name, while the preference stores the
                    // key.
                    String model = PdcDroneModelList.getInstance().get(mItem.getKey()).getName();
                    if (PdcGlobal.pdcFlightValueInfo != null) {
                        PdcGlobal.pdcFlightValueInfo.getModel().setModel(model);
                    }
                    edit.putString("PDC_MODEL", mItem.getKey());
                    // commit writes synchronously, and it runs on every focus change, so moving
                    // focus across three items writes three times.
                    edit.commit();
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
    }


    /**
     * Empty last step of the setInit, setView, setFunc order.
     */
    private void setFunc() throws Exception {
    }
}
