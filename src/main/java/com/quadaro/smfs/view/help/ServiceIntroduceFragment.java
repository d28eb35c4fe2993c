/*
 * Shows one web page from the app's host inside a WebView. onCreateView inflates the layout, then
 * runs setInit, setView and setFunc in that order; only setView does work, setting up the WebView
 * and loading URL.HOST_URL plus the service page path. Any exception from these steps is printed,
 * and the inflated view is still returned, possibly without the page loaded.
 */
package com.quadaro.smfs.view.help;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.quadaro.smfs.R;
import com.quadaro.smfs.utility.URL;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.view.ViewInterface;

public class ServiceIntroduceFragment extends Fragment {
// ===========================================================
// Fields
// ===========================================================
    ViewInterface view_interface;
    WebView webview;
    WebSettings webset;

    Button btn_download = null;

// ===========================================================
// Methods for/from SuperClass/Interfaces
// ===========================================================
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement ViewInterface, or this cast throws ClassCastException
        // during attach.
        view_interface = (ViewInterface) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout's root params are not resolved against the
        // container.
        View mRoot = inflater.inflate(R.layout.service_introduce_fragment, null);

        try {
            setInit();
            setView(mRoot);
            setFunc();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mRoot;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

// ===========================================================
// Methods
// ===========================================================
    private void setInit() throws Exception {
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setView(View root_view) throws Exception {
        webview = (WebView) root_view.findViewById(R.id.webview);
        // A plain WebViewClient makes links inside the page load in this WebView instead of being
        // handed to another app.
        webview.setWebViewClient(new WebViewClient());

        webset = webview.getSettings();
        webset.setJavaScriptEnabled(true);
        // Pages loaded from file URLs may not reach other file URLs or other origins.
        webview.getSettings().setAllowFileAccessFromFileURLs(false);
        webview.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webview.loadUrl(URL.HOST_URL + "polaris_images/service.html");
    }

    private void setFunc() throws Exception {

    }

    /**
     * Dispatches on the clicked view id; btn_download shows the support-later popup, and any other
     * id is ignored.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_download:
                    Util.showPopupSupportLater(getActivity());
                    break;
                default:
                    break;
            }
        }
    };

}
