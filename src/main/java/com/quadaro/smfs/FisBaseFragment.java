/*
 * Minimal fragment base. onAttach requires the host to be an Activity implementing ViewInterface,
 * and setInit fetches the application object once the fragment is attached. setView and setFunc
 * are empty hooks for subclasses.
 */
package com.quadaro.smfs;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.quadaro.smfs.view.ViewInterface;

public class FisBaseFragment extends Fragment {
    static final String TAG = "FisBaseFragment";
    protected ViewInterface view_interface;
    protected SmartMGApplication app = null;
    protected Activity mActivity = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
        view_interface = (ViewInterface) context;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    protected void setInit() throws Exception {
        // getActivity() is null while detached, so call this only between onAttach and onDetach.
        app = (SmartMGApplication)getActivity().getApplication();
    }

    protected void setView(View v) throws Exception {}
    protected void setFunc() throws Exception {}
}
