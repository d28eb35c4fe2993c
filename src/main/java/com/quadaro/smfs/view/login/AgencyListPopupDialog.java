/*
 * Shows the agency list web page inside an alert dialog that has a title and a close button.
 */
package com.quadaro.smfs.view.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.DialogFragment;

import com.quadaro.smfs.R;
import com.quadaro.smfs.utility.URL;

/**
 * 판매 대리점 목록 (대리점 안내 페이지)
 */
public class AgencyListPopupDialog extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		WebView webview = new WebView(getActivity());
		// A plain WebViewClient makes links followed inside the page load in this WebView rather
		// than being handed to another app.
		webview.setWebViewClient(new WebViewClient());
		webview.loadUrl(URL.Request_URL.polaris_agency_list);

		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.agency_list)
				.setView(webview)
				.setNegativeButton(R.string.close, null)
				.create();
	}
}
