/*
 * Shows a web map page in a WebView and, once the page finishes loading, draws a fixed rectangular
 * domain and a fixed ten-point flight path on it. setWebView registers the FisApp bridge and a
 * page-finished callback, and then loadUrl loads the page. On each page finish the callback
 * rebuilds fly_path_arr from PathPoint values and sends the corners and the joined path to the
 * page's fisMap object. The page can later request the same data again through the bridge's
 * viewFlyDomain and drawFlyPath, which read the same fields.
 */
package com.quadaro.smfs.view.fly;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.utility.AppWebChromeClient;
import com.quadaro.smfs.utility.URL;
import com.quadaro.smfs.utility.WebViewCallBack;
import com.quadaro.smfs.view.ViewInterface;

import java.util.ArrayList;
import java.util.List;

public class PolarisFly2OnMapFragment extends Fragment {
    static final String TAG = "Fly2OnMapFrag";

    Activity mActivity = null;
    SmartMGApplication app = null;
    SharedPreferences pref = null;
    SharedPreferences.Editor edit = null;

    /* 지도 */
    public WebView webview = null;

    /* Fragment Interface */
    ViewInterface view_interface = null;

    /**
     * Same 100 by 100 square: x runs from 191602.77203 to 191702.77203 and y from 452716.70274 to
     * 452816.70274. Nothing in this class changes these corners.
     */
    String vertex_point1 = "191602.77203,452816.70274";
    String vertex_point2 = "191702.77203,452816.70274";
    String vertex_point3 = "191702.77203,452716.70274";
    String vertex_point4 = "191602.77203,452716.70274";

    /**
     * Holds the path as "lon,lat,alt,index" strings and is filled only in onPageFinished, so
     * before the first page finish it is empty and drawFlyPath sends an empty string.
     */
    List<String> fly_path_arr = new ArrayList<String>();

    /* ---------- LifeCycle - start ---------- */
    @Override
    public void onAttach (Activity activity) {
        super.onAttach(activity) ;

        // Throws ClassCastException if the host activity does not implement ViewInterface.
        view_interface = (ViewInterface)activity;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mapviewer_fly2, null) ;

        // setWebView needs the webview found by setView, and loadUrl needs the app set by setInit.
        // An exception skips the later steps and is only printed, so the view is still returned.
        try {
            /* 초기화 */
            setInit() ;

            /* 화면 설정 */
            setView(view);

            /* 기능 설정 */
            setFunc() ;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view ;
    }
    @Override
    public void onResume() {
        super.onResume() ;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    /* ---------- LifeCycle - end------------ */

    /* ---------- init method - start ------------ */
    /**
     * 초기화
     */
    private void setInit() throws Exception {
        mActivity = getActivity();
        app = (SmartMGApplication)mActivity.getApplication();
        pref = ((SmartMGApplication)mActivity.getApplication()).getPreferencesManager().getSharedPreferences();
        edit = ((SmartMGApplication)mActivity.getApplication()).getPreferencesManager().getSharedPreferencesEditor();
    }

    /**
     * 버튼 리스너 : 이벤트 처리
     */
    View.OnClickListener btn_listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    };

    /**
     * 화면 설정
     * @throws Exception
     */
    private void setView(View view) throws Exception {
        /* 지도 */
        webview = view.findViewById(R.id.webview) ;
    }

    /**
     * 기능 설정 : 각종 값들, 이벤트...
     * @throws Exception
     */
    private void setFunc() throws Exception {
        /* 지도 */
        setWebView() ;
    }

    private void setWebView () throws Exception {
        webview.clearHistory();
        webview.clearCache(true);

        webview.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
        webview.getSettings().setAllowFileAccess(true);

        webview.getSettings().setAllowFileAccessFromFileURLs(true);
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        webview.getSettings().setJavaScriptEnabled(true);

        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.getSettings().setBuiltInZoomControls(true);

        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        webview.getSettings().setAllowFileAccessFromFileURLs(false) ;
        webview.getSettings().setAllowUniversalAccessFromFileURLs(false) ;

        webview.addJavascriptInterface(new AndroidScrisptBridge(), "FisApp");

        webview.setWebViewClient(new WebViewCallBack(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Runs on each page finish, including reloads, so the domain and the path are
                // resent every time.
                webview.loadUrl("javascript:fisMap.viewDomain('"+vertex_point1+"','"+vertex_point2+"','"+vertex_point3+"','"+vertex_point4+"')");

                // Clearing first keeps repeated page finishes from appending a second copy of the
                // ten points.
                fly_path_arr.clear();
                // Points go down the column x = 191622.77203 (20 in from the left edge) from y
                // 452796.70274 to 452726.70274, then back up the column x = 191642.77203. This
                // keeps the path 20 inside the top edge (452816.70274 - 452796.70274) and 10
                // inside the bottom edge (452726.70274 - 452716.70274).
                fly_path_arr.add(new PathPoint(191622.77203, 452796.70274, 0.0, 1).getDataStr());
                fly_path_arr.add(new PathPoint(191622.77203, 452786.70274, 0.0, 2).getDataStr());
                fly_path_arr.add(new PathPoint(191622.77203, 452766.70274, 0.0, 3).getDataStr());
                fly_path_arr.add(new PathPoint(191622.77203, 452746.70274, 0.0, 4).getDataStr());
                fly_path_arr.add(new PathPoint(191622.77203, 452726.70274, 0.0, 5).getDataStr());
                fly_path_arr.add(new PathPoint(191642.77203, 452726.70274, 0.0, 6).getDataStr());
                fly_path_arr.add(new PathPoint(191642.77203, 452746.70274, 0.0, 7).getDataStr());
                fly_path_arr.add(new PathPoint(191642.77203, 452766.70274, 0.0, 8).getDataStr());
                fly_path_arr.add(new PathPoint(191642.77203, 452786.70274, 0.0, 9).getDataStr());
                fly_path_arr.add(new PathPoint(191642.77203, 452796.70274, 0.0, 10).getDataStr());

                // Joins the entries with "|" and no leading separator; the empty-buffer test works
                // because getDataStr never returns an empty string. For the first two points this
                // gives "191622.77203,452796.70274,0.0,1|191622.77203,452786.70274,0.0,2", the
                // same text that TextUtils.join produces in drawFlyPath.
                StringBuffer buffer = new StringBuffer();
                for(String fly_path : fly_path_arr){
                    if(buffer.toString().equals("")) {
                        buffer.append(fly_path);
                    }else{
                        buffer.append("|");
                        buffer.append(fly_path);
                    }
                }
                webview.loadUrl("javascript:fisMap.drawFlyPath('"+buffer.toString()+"')");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            // Overridden with an empty body, so whatever WebViewCallBack does for each resource
            // load is skipped.
            @Override
            public void onLoadResource(WebView view, String url) {
            }
        });

        webview.setWebChromeClient(new AppWebChromeClient(){

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

        loadUrl() ;
    }

    /**
     * 지도 페이지 로드
     * @throws Exception
     */
    private void loadUrl() throws Exception {
        app.getCurrentWorkInfo().workCoord.workMap.getMapSelected();

        String url = URL.REQ_URL + "polaris_fly2_mobile_map.do";

        webview.loadUrl(url) ;
    }

    /**
     * Page scripts call these methods on a WebView worker thread, so each method posts through
     * javascript_handler before it touches webview or the shared fields.
     */
    private class AndroidScrisptBridge {
        @JavascriptInterface
        public void viewFlyDomain(){
            javascript_handler.post(new Runnable() {
                @Override
                public void run() {
                    webview.loadUrl("javascript:fisMap.viewFlyDomain('"+vertex_point1+"','"+vertex_point2+"','"+vertex_point3+"','"+vertex_point4+"')");
                }
            });
        }

        @JavascriptInterface
        public void drawFlyPath(){
            javascript_handler.post(new Runnable() {
                @Override
                public void run() {
                    // Reads fly_path_arr when the runnable runs, so the page gets the list as the
                    // last onPageFinished rebuilt it.
                    webview.loadUrl("javascript:fisMap.drawFlyPath('"+TextUtils.join("|", fly_path_arr)+"')");
                }
            });
        }
    }

    /**
     * One path vertex, formatted by getDataStr with Java's double-to-string conversion; for
     * example, (191622.77203, 452796.70274, 0.0, 1) gives "191622.77203,452796.70274,0.0,1". An
     * altitude of 0.0 prints as "0.0", not "0".
     */
    private class PathPoint{

        double lon = 0.0;
        double lat = 0.0;
        double alt = 0.0;
        int p_idx = 0;

        public PathPoint(double lon, double lat, double alt, int p_idx){
            this.lon = lon;
            this.lat = lat;
            this.alt = alt;
            this.p_idx = p_idx;
        }

        public String getDataStr(){
            return lon+","+lat+","+alt+","+p_idx;
        }
    }

    /**
     * Built when the fragment is constructed, so runnables run on that thread's Looper; Handler()
     * with no argument requires the constructing thread to have one.
     */
    private final Handler javascript_handler = new Handler() ;

}
