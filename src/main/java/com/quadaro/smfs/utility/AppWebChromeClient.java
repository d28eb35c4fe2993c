/*
 * Extends WebChromeClient without overrides, so every callback keeps the platform's default
 * behaviour.
 */
package com.quadaro.smfs.utility;

import android.webkit.WebChromeClient;

public class AppWebChromeClient extends WebChromeClient {
}
