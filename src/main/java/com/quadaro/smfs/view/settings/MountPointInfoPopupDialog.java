/*
 * Displays a set of mount point values in a dark-themed alert dialog that closes when its confirm
 * button is pressed. getInstance packs its nineteen strings into a fresh argument bundle under
 * fixed keys and sets it on the shared static instance. When the dialog is built, the layout is
 * inflated, the nineteen text fields and the button are looked up, each field is filled from its
 * bundle key, and then the click listener is attached. The static instance ties getInstance to
 * onDestroy, which clears it only when that same object is destroyed.
 */
package com.quadaro.smfs.view.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.quadaro.smfs.R;

/**
 * 전달받은 마운트포인트 정보를 보여주는 팝업.
 * 확인 버튼을 누르면 닫힌다.
 */

public class MountPointInfoPopupDialog extends DialogFragment {

    /**
     * One shared instance handed out by getInstance. It is cleared when that fragment is destroyed,
     * so later calls then create a new fragment.
     */
    public static MountPointInfoPopupDialog pmpi = null;

    /**
     * Public no-argument constructor, so the framework can re-create the fragment by itself;
     * values arrive only through the bundle that getInstance sets.
     */
    public MountPointInfoPopupDialog() {
    }

    /**
     * Text fields filled by setViewData; each stays null until setView runs inside onCreateDialog.
     */
    EditText tv_mount_point;
    EditText tv_identifier;
    EditText tv_solution;
    EditText tv_latitude;
    EditText tv_longitude;
    EditText tv_satellite_system;
    EditText tv_country;
    EditText tv_carrier;
    EditText tv_format;
    EditText tv_format_detail;
    EditText tv_nmea;
    EditText tv_generator;
    EditText tv_network;
    EditText tv_compress_passwd;
    EditText tv_auth;
    EditText tv_fee;
    EditText tv_rates;
    EditText tv_desc;
    EditText tv_type;
    /**
     * Confirm button; its listener is attached by setListener after the fields are filled.
     */
    Button btn_mount_point_confirm;

    /**
     * Each parameter is stored under a bundle key spelled like the parameter, and a null value is
     * stored as null. Two calls made before the fragment is destroyed return the same object,
     * which then carries the second call's values.
     */
    public static MountPointInfoPopupDialog getInstance(String type,
                                                        String mount_point,
                                                        String identifier,
                                                        String format,
                                                        String format_detail,
                                                        String carrier,
                                                        String satellite_system,
                                                        String network,
                                                        String country,
                                                        String latitude,
                                                        String longitude,
                                                        String solution,
                                                        String nmea,
                                                        String generator,
                                                        String compress_passwd,
                                                        String auth,
                                                        String fee,
                                                        String rates,
                                                        String desc) {
        // Created when none is held. Later calls reuse this object until it is destroyed and
        // replace its argument bundle.
        if (pmpi == null) {
            pmpi = new MountPointInfoPopupDialog();
        }
        // A new bundle on each call, so no value from an earlier call carries over. The key
        // strings must match the ones read back in setViewData exactly.
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("mount_point", mount_point);
        args.putString("identifier", identifier);
        args.putString("format", format);
        args.putString("format_detail", format_detail);
        args.putString("carrier", carrier);
        args.putString("satellite_system", satellite_system);
        args.putString("network", network);
        args.putString("country", country);
        args.putString("latitude", latitude);
        args.putString("longitude", longitude);
        args.putString("solution", solution);
        args.putString("nmea", nmea);
        args.putString("generator", generator);
        args.putString("compress_passwd", compress_passwd);
        args.putString("auth", auth);
        args.putString("fee", fee);
        args.putString("rates", rates);
        args.putString("desc", desc);

        pmpi.setArguments(args);
        return pmpi;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){

        // The dialog is built on the hosting activity, which also supplies the inflater below.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_DARK);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with no parent because the builder, not a container, hosts the view.
        View view = inflater.inflate(R.layout.mountpoint_info_popupdialog, null);

        // onCreateDialog already runs on the UI thread, so runOnUiThread runs this block at once,
        // before builder.setView. setView must come before setFunc because setFunc uses the views
        // it looks up. An exception is only printed, and the dialog is still created, possibly
        // with some fields left empty.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    setInit();
                    setView(view);
                    setFunc();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        builder.setView(view);

        return builder.create();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check means that destroying an older instance does not clear a newer one
        // that getInstance has created since.
        if (pmpi == this) {
            pmpi = null;
        }
    }

    /**
     * Empty first step of the setInit, setView, setFunc order used in onCreateDialog.
     */
    private void setInit() throws Exception {

    }

    /**
     * Looks up every view by id in the inflated layout. An id missing from the layout leaves its
     * field null, so setViewData then throws and the catch in onCreateDialog absorbs it.
     */
    private void setView(View view) throws Exception {

        tv_mount_point = (EditText) view.findViewById(R.id.tv_mount_point);
        tv_identifier = (EditText) view.findViewById(R.id.tv_identifier);
        tv_solution = (EditText) view.findViewById(R.id.tv_solution);
        tv_latitude = (EditText) view.findViewById(R.id.tv_latitude);
        tv_longitude = (EditText) view.findViewById(R.id.tv_longitude);
        tv_satellite_system = (EditText) view.findViewById(R.id.tv_satellite_system);
        tv_country = (EditText) view.findViewById(R.id.tv_country);
        tv_carrier = (EditText) view.findViewById(R.id.tv_carrier);
        tv_format = (EditText) view.findViewById(R.id.tv_format);
        tv_format_detail = (EditText) view.findViewById(R.id.tv_format_detail);
        tv_nmea = (EditText) view.findViewById(R.id.tv_nmea);
        tv_generator = (EditText) view.findViewById(R.id.tv_generator);
        tv_network = (EditText) view.findViewById(R.id.tv_network);
        tv_compress_passwd = (EditText) view.findViewById(R.id.tv_compress_passwd);
        tv_auth = (EditText) view.findViewById(R.id.tv_auth);
        tv_fee = (EditText) view.findViewById(R.id.tv_fee);
        tv_rates = (EditText) view.findViewById(R.id.tv_rates);
        tv_desc = (EditText) view.findViewById(R.id.tv_desc);
        tv_type = (EditText) view.findViewById(R.id.tv_type);
        btn_mount_point_confirm = (Button) view.findViewById(R.id.btn_mount_point_confirm);

    }

    /**
     * Fills the fields first and attaches the button listener second.
     */
    private void setFunc() throws Exception {

        setViewData();
        setListener();
    }

    /**
     * Reads each value from the bundle set by getInstance. If no arguments were set,
     * getArguments() returns null and the first line throws. The field-to-key pairing follows the
     * names, with tv_type filled last.
     */
    private void setViewData() throws Exception {

        tv_mount_point.setText(getArguments().getString("mount_point"));
        tv_identifier.setText(getArguments().getString("identifier"));
        tv_solution.setText(getArguments().getString("solution"));
        tv_latitude.setText(getArguments().getString("latitude"));
        tv_longitude.setText(getArguments().getString("longitude"));
        tv_satellite_system.setText(getArguments().getString("satellite_system"));
        tv_country.setText(getArguments().getString("country"));
        tv_carrier.setText(getArguments().getString("carrier"));
        tv_format.setText(getArguments().getString("format"));
        tv_format_detail.setText(getArguments().getString("format_detail"));
        tv_nmea.setText(getArguments().getString("nmea"));
        tv_generator.setText(getArguments().getString("generator"));
        tv_network.setText(getArguments().getString("network"));
        tv_compress_passwd.setText(getArguments().getString("compress_passwd"));
        tv_auth.setText(getArguments().getString("auth"));
        tv_fee.setText(getArguments().getString("fee"));
        tv_rates.setText(getArguments().getString("rates"));
        tv_desc.setText(getArguments().getString("desc"));
        tv_type.setText(getArguments().getString("type"));

    }


    /**
     * The only action is closing the dialog; no field value is read back.
     */
    private void setListener() throws Exception {

        btn_mount_point_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses this dialog.
                dismiss();
            }
        });
    }
}
