/*
 * Popup that shows the route points stored for one workIdx and twIdx pair on a web map.
 * onCreateDialog runs setInit (application, current work info and ids from the arguments), then
 * setView, then setFunc, which configures the WebView and loads the map page from URL.REQ_URL.
 * When a page finishes loading, loadRoutePoint reads the points from FisRouteDB, converts each
 * through measurepoint into map coordinates, passes them to the page's fisMap script and centres
 * on the last one. Page scripts can call back into the app through the FisApp bridge.
 */
package com.quadaro.smfs.view.measure;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.fis.FisRouteVO;
import com.quadaro.smfs.utility.AppWebChromeClient;
import com.quadaro.smfs.utility.URL;
import com.quadaro.smfs.utility.WebViewCallBack;
import com.quadaro.smfs.utility.fisDB.FisRouteDB;

import java.util.Vector;

public class FisRoutePointMapPopupDialog extends DialogFragment {
    public static final String TAG = FisRoutePointMapPopupDialog.class.getSimpleName();

    private Activity mActivity = null;

    private SmartMGApplication app = null;

    private WebView webview;

    private workinfo mWorkInfo = null;

    private int workIdx = -1;

    private int twIdx = -1;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        this.mActivity = (Activity) activity;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_DARK);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.fis_route_point_map_dialog, null);
        try {
            setInit();
            setView(dialogView);
            setFunc();
        }catch(Exception e){
            e.printStackTrace();
        }

        dialogBuilder.setView(dialogView);
        return dialogBuilder.create();
    }

    private void setInit() throws Exception{
        app = (SmartMGApplication) mActivity.getApplication();
        // Snapshot of the work settings used to convert every point; loadUrl reads the current
        // work info afresh instead.
        mWorkInfo = app.getCurrentWorkInfo();

        Bundle bundle = getArguments();
        if(bundle != null){
            this.workIdx = bundle.getInt("workIdx");
            this.twIdx = bundle.getInt("twIdx");
        }
    }

    private void setView(View v) throws Exception{
        webview = (WebView) v.findViewById(R.id.webview);
        View btn_close = v.findViewById(R.id.btn_close);
        btn_close.setOnClickListener(this.listener);
    }

    private void setFunc() throws Exception{
        setWebView();
    }

    @SuppressLint("JavascriptInterface")
    private void setWebView() throws Exception {
        PackageInfo info = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
        String versionName = info.versionName;
        // Appends " appver=" and the app's versionName to the WebView's default user agent.
        webview.getSettings().setUserAgentString(webview.getSettings().getUserAgentString() + " appver=" + versionName);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setAppCacheMaxSize(1024*1024*8);
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.getSettings().setAppCacheEnabled(false);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setAllowFileAccessFromFileURLs(false);
        webview.getSettings().setAllowUniversalAccessFromFileURLs(false);
        // Exposes AndroidScrisptBridge to page scripts as the global FisApp, which needs
        // JavaScript enabled as set above.
        webview.addJavascriptInterface(new AndroidScrisptBridge(), "FisApp");
        webview.setWebViewClient(new WebViewCallBack() {
            @Override
            public void onLoadResource(WebView view, String url) { }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadRoutePoint();
            }
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
            }
        });
        webview.setWebChromeClient(new AppWebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
            }
        });

        loadUrl();
    }

    private void loadUrl(){
        String ip_map_addr = URL.REQ_URL + "fis_common_mobile_map.do";
        // The query carries the selected base map and the current work index; type is fixed and
        // geojson_file is sent empty.
        String url = ip_map_addr + "?base_map=" + app.getCurrentWorkInfo().workCoord.workMap.getMapSelected() + "&work_idx=" + app.getCurrentWorkInfo().workIndex + "&type=111" + "&geojson_file=";
        webview.loadUrl(url);
    }

    private void loadRoutePoint(){
        try {
            Vector<FisRouteVO> route_model =  FisRouteDB.selectForTwIdx(mActivity, this.workIdx, this.twIdx);

            // The size check keeps mPoint non-null for the centring call after the loop.
            if(route_model.size() > 0){
                measurepoint mPoint = null;
                for (FisRouteVO r_model : route_model) {
                    // Each point takes the stored lat, lon and height plus the work's coordinate
                    // and display settings; autoCalcByOne is called after all inputs are set and
                    // before the map coordinates are read.
                    mPoint = new measurepoint();
                    mPoint.setWorkCoord(mWorkInfo.workCoord);
                    mPoint.setDisplayValue(mWorkInfo.workDisplay);
                    mPoint.setLatO(r_model.getLat());
                    mPoint.setLonO(r_model.getLon());
                    mPoint.setHeightO(r_model.getAlt());
                    mPoint.autoCalcByOne();

                    // One script call per point, with longitude passed before latitude.
                    webview.loadUrl("javascript:fisMap.fisAddRoutePoint(" + mPoint.getMpLonMap() + ", " + mPoint.getMpLatMap() + ")");
                }
                // Centres the map on the last point in query order at zoom level 12.
                webview.loadUrl("javascript:fisMap.moveCenter_level(" + mPoint.getMpLonMap() + ", " + mPoint.getMpLatMap() + ", 12)");
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Created with the fragment, so it posts to the thread that built it; bridge calls arrive on a
     * WebView background thread and reach the WebView through this handler.
     */
    private final Handler javascript_handler = new Handler();

    private class AndroidScrisptBridge {
        @JavascriptInterface
        public void checkAppCall() {
            javascript_handler.post(new Runnable() {
                @Override
                public void run() {
                    webview.loadUrl("javascript:checkAppCall()");
                }
            });
        }
    }

    private OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_close) {
                closePopup();
            }
        }
    };

    private void closePopup(){
        try {
            // getDialog returns null when the fragment has no dialog, in which case the dismiss is
            // skipped.
            if (getDialog() != null) {
                getDialog().dismiss();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
