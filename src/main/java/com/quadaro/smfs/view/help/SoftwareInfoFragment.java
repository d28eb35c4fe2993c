/*
 * Fills an information screen with the app version and license details, and turns logos, a link
 * text and phone-number texts into tappable shortcuts. onCreateView calls setInit, setView and
 * setFunc in order. setInit fetches the application, its library object and this package's
 * PackageInfo; setView looks up the views and attaches one shared click listener; setFunc writes
 * the version and license text and so needs both earlier steps. An exception in any step is
 * printed and skips the later steps, so the returned view may be only partly filled.
 */
package com.quadaro.smfs.view.help;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quadaro.fislib.magnetLibMain;
import com.quadaro.fislib.user.licenseinfo;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.utility.FisUtil;
import com.quadaro.smfs.utility.OnSingleClickListener;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.view.ViewInterface;

import java.util.Date;

public class SoftwareInfoFragment extends Fragment {
// ===========================================================
// Fields
// ===========================================================
    ViewInterface view_interface;
    private SmartMGApplication app;
    magnetLibMain lib_main = null;
    PackageInfo package_info = null;

    TextView tv_reg_date, tv_expiration_date, tv_cur_version, tv_new_version, tv_license_key;
    TextView tv_app_url, tv_dcstek_korean_tel, tv_quadaro_korean_tel, tv_sky_forest_tel, tv_sokkia_korean_tel;
    LinearLayout lin_new_version;
    Button btn_app_download;
// ===========================================================
// Methods for/from SuperClass/Interfaces
// ===========================================================
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context must implement ViewInterface; otherwise the cast throws while the fragment
        // attaches.
        view_interface = (ViewInterface) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRoot = inflater.inflate(R.layout.software_info_fragment, null);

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
        // Uses getActivity(), so this must run while attached, which holds inside onCreateView.
        app = (SmartMGApplication) getActivity().getApplication();
        lib_main = app.getMagnet_libmain(); /* lib 클래스 */
        // Flag 0 asks for no extra package details; only versionName is read later.
        package_info = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
    }

    private void setView(View root_view) throws Exception {
        LinearLayout main_root_view = (LinearLayout) root_view.findViewById(R.id.main_root_view);

        ImageView img_dcstek_logo, img_dc_logo, img_skyforest_logo, img_sokkia_logo;
        img_dcstek_logo = (ImageView) root_view.findViewById(R.id.img_dcstek_logo);
        img_dcstek_logo.setOnClickListener(listener);
        img_dc_logo = (ImageView) root_view.findViewById(R.id.img_dc_logo);
        img_dc_logo.setOnClickListener(listener);
        img_skyforest_logo = (ImageView) root_view.findViewById(R.id.img_skyforest_logo);
        img_skyforest_logo.setOnClickListener(listener);
        img_sokkia_logo = (ImageView) root_view.findViewById(R.id.img_sokkia_logo);
        img_sokkia_logo.setOnClickListener(listener);

        tv_cur_version = (TextView) root_view.findViewById(R.id.tv_cur_version);
        tv_new_version = (TextView) root_view.findViewById(R.id.tv_new_version);

        lin_new_version = (LinearLayout) root_view.findViewById(R.id.lin_new_version);
        // The new-version row starts hidden, and nothing in this class makes it visible again.
        lin_new_version.setVisibility(View.GONE);

        tv_license_key = (TextView) root_view.findViewById(R.id.tv_license_key);
        tv_reg_date = (TextView) root_view.findViewById(R.id.tv_reg_date);
        tv_expiration_date = (TextView) root_view.findViewById(R.id.tv_expiration_date);
        View btn_license_renewal = root_view.findViewById(R.id.btn_license_renewal);
        // License renewal goes to the same listener, which only shows a toast for it.
        btn_license_renewal.setOnClickListener(listener);

        tv_app_url = (TextView) root_view.findViewById(R.id.tv_app_url);
        tv_app_url.setOnClickListener(listener);
        btn_app_download = (Button) root_view.findViewById(R.id.btn_app_download);
        btn_app_download.setOnClickListener(listener);

        tv_dcstek_korean_tel = (TextView) root_view.findViewById(R.id.tv_dcstek_korean_tel);
        tv_dcstek_korean_tel.setOnClickListener(listener);
        tv_quadaro_korean_tel = (TextView) root_view.findViewById(R.id.tv_quadaro_korean_tel);
        tv_quadaro_korean_tel.setOnClickListener(listener);
        tv_sky_forest_tel = (TextView) root_view.findViewById(R.id.tv_sky_forest_tel);
        tv_sky_forest_tel.setOnClickListener(listener);
        tv_sokkia_korean_tel = (TextView) root_view.findViewById(R.id.tv_sokkia_korean_tel);
        tv_sokkia_korean_tel.setOnClickListener(listener);
    }

    private void setFunc() throws Exception {
        // Both the current and new-version labels get the installed versionName, for example
        // "v1.2.3" for versionName "1.2.3".
        tv_cur_version.setText("v" + package_info.versionName);
        tv_new_version.setText("v" + package_info.versionName);
        SharedPreferences pref = app.getPreferencesManager().getSharedPreferences();
        // When no LICENSE_TYPE is stored, type 1 is passed; the check's result decides whether the
        // key field shows the demo-license string instead of the key.
        boolean isDemoLicense = FisUtil.checkDemoLicense(pref.getInt("LICENSE_TYPE", 1));
        licenseinfo license = lib_main.getUserInfo().getLicenseInfo();
        // The library's user info is the primary source; preferences are only read for dates when
        // it has no license object.
        if (license == null) {
            // An offline login gets no license info from the server; it keeps only the license
            // period that the last login saved.
            license = new licenseinfo();
            // An empty key, so the key field shows nothing for a non-demo offline license.
            license.licenseKey = "";
            // Missing preference values default to 0 milliseconds, so the date becomes the epoch
            // instant instead of null.
            license.licenseRegdate = new Date(pref.getLong("LICENSE_START_DATE", 0));
            license.licenseEnddate = new Date(pref.getLong("LICENSE_END_DATE", 0));
        }
        tv_license_key.setText(isDemoLicense ? "" + getString(R.string.demo_license) : license.licenseKey);
        // Both dates go through Util.showDateFormat with the same style argument 2, so they appear
        // in one format.
        tv_reg_date.setText(Util.showDateFormat(license.licenseRegdate, 2));
        tv_expiration_date.setText(Util.showDateFormat(license.licenseEnddate, 2));
    }

    /**
     * One listener serves every clickable view set in setView and branches on the view id.
     */
    private View.OnClickListener listener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            Intent intent;
            switch (view.getId()) {
                case R.id.btn_app_download:
                    try {
                        // A market URI with this package name opens the store listing for the
                        // installed app; if no app can handle it, the ActivityNotFoundException is
                        // caught and printed.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.btn_license_renewal:
                    // Renewal is not implemented here; it shows the support-later toast.
                    Util.showToast(getActivity(), R.string.support_later);
                    break;
                case R.id.img_dcstek_logo:
                    // Each logo opens the web address held in its own string resource with
                    // ACTION_VIEW, so the device's browser or matching app handles it.
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.dcstek_url)));
                    startActivity(intent);
                    break;
                case R.id.img_dc_logo:
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.dc_url)));
                    startActivity(intent);
                    break;
                case R.id.img_skyforest_logo:
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.skyforest_url)));
                    startActivity(intent);
                    break;
                case R.id.img_sokkia_logo:
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.sokkia_url)));
                    startActivity(intent);
                    break;
                case R.id.tv_app_url:
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + getString(R.string.app_url)));
                    startActivity(intent);
                    break;
                case R.id.tv_dcstek_korean_tel:
                    // shown text like "Tel.xxx" becomes a "tel:xxx" URI
                    String dc_kor_tel = tv_dcstek_korean_tel.getText().toString().replace(".", ":").toLowerCase();
                    // ACTION_DIAL only opens the dialer with the number filled in and places no
                    // call; for example "Tel.123" becomes "Tel:123", then "tel:123".
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(dc_kor_tel)));
                    break;
                case R.id.tv_quadaro_korean_tel:
                    // Every dot is replaced, not only the first, so a shown text with dots inside
                    // the number also gets colons there.
                    String quadaro_kor_tel = tv_quadaro_korean_tel.getText().toString().replace(".", ":").toLowerCase();
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(quadaro_kor_tel)));
                    break;
                case R.id.tv_sky_forest_tel:
                    String sky_forest_tel = tv_sky_forest_tel.getText().toString().replace(".", ":").toLowerCase();
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(sky_forest_tel)));
                    break;
                case R.id.tv_sokkia_korean_tel:
                    // Same text-to-URI step as the other phone rows, applied to the fourth phone
                    // text.
                    String sokkia_kor_tel = tv_sokkia_korean_tel.getText().toString().replace(".", ":").toLowerCase();
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(sokkia_kor_tel)));
                    break;
                default:
                    // Any other id does nothing.
                    break;
            }
        }
    };

}
