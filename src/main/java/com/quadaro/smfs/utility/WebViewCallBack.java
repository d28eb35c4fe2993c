package com.quadaro.smfs.utility;

import android.webkit.WebViewClient;

/**
 * The WebViewClient the web-map screens subclass: pages and their links stay inside the app's
 * WebView, where the screens follow page start, finish and errors.
 */
public class WebViewCallBack extends WebViewClient {
}
