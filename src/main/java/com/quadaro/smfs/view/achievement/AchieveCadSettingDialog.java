/*
 * Presents a settings dialog for DXF export options. It loads their stored values from
 * SharedPreferences into the widgets, lets the user change them, and writes them all back on save.
 * onCreateDialog runs setInit, setView and setFunc in that order, because setInitPrefValue needs
 * the preference objects, every bound widget and the radio listener. Colours are picked in a
 * separate CadSelectColorDialog targeted at this fragment, and its result comes back through
 * onActivityResult into setResultColor. Choices stay in private fields until actionSave commits
 * them, reports RESULT_OK to this dialog's own target fragment and dismisses.
 */
package com.quadaro.smfs.view.achievement;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.utility.Util;

/**
 * Whoever shows this dialog must set a target fragment on it, because actionSave calls
 * getTargetFragment().onActivityResult without a null check.
 */
public class AchieveCadSettingDialog extends DialogFragment{
    public static final String TAG = AchieveCadSettingDialog.class.getName();
    /**
     * Request code given to the colour picker with setTargetFragment and checked in
     * onActivityResult to recognise its reply.
     */
    public static final int REQ_SELECT_COLOR = 100000;
    /**
     * The six callType codes travel to CadSelectColorDialog in its arguments and come back in the
     * result intent, so setResultColor knows which field and swatch to update. They must differ
     * from each other and from -1, the default used when the extra is missing.
     */
    public static final int POINT = 100;        //도형색
    public static final int POINT_NAME = 200;   //포인트 이름색
    public static final int COORD = 300;        //좌표색
    public static final int LEVEL = 400;        //표고색
    public static final int CODE = 500;         //코드색
    public static final int LINE = 600;         //선색

    /**
     * Shape values stored under ACHIEVE_DXF_OPTION_POINT_SHAPE, one for each image iv_cad_point_1
     * to 6. setInitPrefValue and changeSelectCadPointImage both map between values and images, so
     * a new shape needs a case in both switches.
     */
    public static final int CAD_POINT_1 = 3;        //3
    public static final int CAD_POINT_2 = 0;        //0
    public static final int CAD_POINT_3 = 32;       //32
    public static final int CAD_POINT_4 = 65;       //65
    public static final int CAD_POINT_5 = 35;       //35
    public static final int CAD_POINT_6 = 67;       //67

    /**
     * Set in setInit. edit is the preferences manager's shared editor and is committed only in
     * actionSave.
     */
    protected SmartMGApplication app = null;
    protected SharedPreferences pref = null;
    protected SharedPreferences.Editor edit = null;

    private Button btn_tab1_normal = null;
    private Button btn_tab2_track = null;
    private LinearLayout lin_tab1_normal = null;
    private LinearLayout lin_tab2_track = null;

    /**
     * Six shape images. Only the selected one carries the selected_image background and the others
     * are cleared.
     */
    private ImageView iv_cad_point_1 = null;
    private ImageView iv_cad_point_2 = null;
    private ImageView iv_cad_point_3 = null;
    private ImageView iv_cad_point_4 = null;
    private ImageView iv_cad_point_5 = null;
    private ImageView iv_cad_point_6 = null;

    /**
     * Clickable rows that open the colour picker. The view_* fields below are their swatches and
     * the tv_* fields their colour names, both refreshed by setResultColor.
     */
    private LinearLayout lin_color_point = null;
    private LinearLayout lin_color_point_name = null;
    private LinearLayout lin_color_coord = null;
    private LinearLayout lin_color_level = null;
    private LinearLayout lin_color_code = null;
    private LinearLayout lin_color_line = null;

    private View view_point = null;
    private View view_point_name = null;
    private View view_coord = null;
    private View view_level = null;
    private View view_code = null;
    private View view_line = null;

    private TextView tv_point = null;
    private TextView tv_point_name = null;
    private TextView tv_coord = null;
    private TextView tv_level = null;
    private TextView tv_code = null;
    private TextView tv_line = null;

    /**
     * Include flags for the export, each tied to one ACHIEVE_SAVE_DXF_* boolean key.
     */
    private CheckBox ckb_point = null;  //도형타입 포함
    private CheckBox ckb_point_name = null;
    private CheckBox ckb_coord = null;
    private CheckBox ckb_level = null;
    private CheckBox ckb_code = null;
    private CheckBox ckb_line = null;

    /**
     * Point and text size are typed as free text and turned into floats by parseSize on save.
     */
    private EditText et_point_size = null;
    private EditText et_text_size = null;

    private RadioGroup rg_track_line_opt = null;

    //============================================
    private int selected_cad_point = 3;

    /**
     * Colour indices 1 to 8 as read by setSelectColor and setSelectColorText. 7 maps to white, the
     * default when no preference is stored.
     */
    private int point_color = 7;
    private int point_name_color = 7;
    private int coord_color = 7;
    private int level_color = 7;
    private int code_color = 7;
    private int line_color = 7;
    /**
     * 0 means polyline, 1 line and 2 no line, following the radio mapping in setView.
     */
    private int select_track_line_opt = 0;
    //============================================

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The custom view is inflated with no parent because AlertDialog attaches it through
        // setView.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_DARK);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View customView = inflater.inflate(R.layout.achieve_cad_setting_dialog, null);
        // Any exception in these steps is only printed, and the dialog is still built from the
        // view as far as it got.
        try{
            //init
            setInit();

            //view
            setView(customView);

            //func
            setFunc();
        }catch(Exception e){
            e.printStackTrace();
        }
        builder.setView(customView);
        return builder.create();
    }

    @Override public void onResume() {
        super.onResume();
    }

    @Override public void onPause() {

        super.onPause();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
    }

    //============================================================
    //init function
    //============================================================
    protected void setInit() throws Exception {
        // The application context is cast to SmartMGApplication to reach its preferences manager,
        // which supplies both the reader and the editor.
        app = (SmartMGApplication)getActivity().getApplicationContext();
        pref = app.getPreferencesManager().getSharedPreferences();
        edit = app.getPreferencesManager().getSharedPreferencesEditor();
    }

    //============================================================
    //view -> id 
    //============================================================
    protected void setView(View v) throws Exception {
        // Both tab buttons share clickListener, which switches the visible panel.
        btn_tab1_normal = (Button) v.findViewById(R.id.btn_tab1_normal);
        btn_tab1_normal.setOnClickListener(clickListener);
        btn_tab2_track = (Button)v.findViewById(R.id.btn_tab2_track);
        btn_tab2_track.setOnClickListener(clickListener);
        lin_tab1_normal = (LinearLayout)v.findViewById(R.id.lin_tab1_normal);
        lin_tab2_track = (LinearLayout)v.findViewById(R.id.lin_tab2_track);

        iv_cad_point_1 = (ImageView) v.findViewById(R.id.iv_cad_point_1);
        iv_cad_point_2 = (ImageView) v.findViewById(R.id.iv_cad_point_2);
        iv_cad_point_3 = (ImageView) v.findViewById(R.id.iv_cad_point_3);
        iv_cad_point_4 = (ImageView) v.findViewById(R.id.iv_cad_point_4);
        iv_cad_point_5 = (ImageView) v.findViewById(R.id.iv_cad_point_5);
        iv_cad_point_6 = (ImageView) v.findViewById(R.id.iv_cad_point_6);

        lin_color_point = (LinearLayout)v.findViewById(R.id.lin_color_point);
        lin_color_point_name = (LinearLayout)v.findViewById(R.id.lin_color_point_name);
        lin_color_coord = (LinearLayout)v.findViewById(R.id.lin_color_coord);
        lin_color_level = (LinearLayout)v.findViewById(R.id.lin_color_level);
        lin_color_code = (LinearLayout)v.findViewById(R.id.lin_color_code);
        lin_color_line = (LinearLayout)v.findViewById(R.id.lin_color_line);

        view_point = v.findViewById(R.id.view_point);
        view_point_name = v.findViewById(R.id.view_point_name);
        view_coord = v.findViewById(R.id.view_coord);
        view_level = v.findViewById(R.id.view_level);
        view_code = v.findViewById(R.id.view_code);
        view_line = v.findViewById(R.id.view_line);

        tv_point = (TextView)v.findViewById(R.id.tv_point);
        tv_point_name = (TextView)v.findViewById(R.id.tv_point_name);
        tv_coord = (TextView)v.findViewById(R.id.tv_coord);
        tv_level = (TextView)v.findViewById(R.id.tv_level);
        tv_code = (TextView)v.findViewById(R.id.tv_code);
        tv_line = (TextView)v.findViewById(R.id.tv_line);

        ckb_point = (CheckBox) v.findViewById(R.id.ckb_point);
        ckb_point_name = (CheckBox) v.findViewById(R.id.ckb_point_name);
        ckb_coord = (CheckBox) v.findViewById(R.id.ckb_coord);
        ckb_level = (CheckBox) v.findViewById(R.id.ckb_level);
        ckb_code = (CheckBox) v.findViewById(R.id.ckb_code);
        ckb_line = (CheckBox) v.findViewById(R.id.ckb_line);

        et_point_size = (EditText) v.findViewById(R.id.et_point_size);
        et_text_size = (EditText) v.findViewById(R.id.et_text_size);

        rg_track_line_opt = (RadioGroup) v.findViewById(R.id.rg_track_line_opt);
        // Attached before setInitPrefValue calls check(), so restoring the stored option fires
        // this listener and syncs select_track_line_opt. An id matching none of the three cases
        // leaves the field unchanged.
        rg_track_line_opt.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.rbtn_track_opt_polyline: select_track_line_opt = 0;  break;
                    case R.id.rbtn_track_opt_line: select_track_line_opt = 1;  break;
                    case R.id.rbtn_track_opt_noline: select_track_line_opt = 2;  break;
                }
            }
        });

        // Cancel and save are bound here, not in setViewListener. Cancel dismisses without writing
        // anything.
        v.findViewById(R.id.btn_cancel).setOnClickListener(clickListener);
        v.findViewById(R.id.btn_save).setOnClickListener(clickListener);
    }

    //============================================================
    //function
    //============================================================
    protected void setFunc() throws Exception {
        // Values are restored before the image and row listeners are attached. Restoring calls
        // changeSelectCadPointImage directly, so it does not depend on those listeners.
        setInitPrefValue();
        setViewListener();
    }

    private void setInitPrefValue(){
        // The stored shape picks the image to highlight. An unknown value highlights none and
        // leaves selected_cad_point at its initial 3.
        switch (pref.getInt("ACHIEVE_DXF_OPTION_POINT_SHAPE", CAD_POINT_1)){    //default : 3
            case CAD_POINT_1:   changeSelectCadPointImage(iv_cad_point_1); break;
            case CAD_POINT_2:   changeSelectCadPointImage(iv_cad_point_2); break;
            case CAD_POINT_3:   changeSelectCadPointImage(iv_cad_point_3); break;
            case CAD_POINT_4:   changeSelectCadPointImage(iv_cad_point_4); break;
            case CAD_POINT_5:   changeSelectCadPointImage(iv_cad_point_5); break;
            case CAD_POINT_6:   changeSelectCadPointImage(iv_cad_point_6); break;
        }

        // Defaults differ per flag: coordinates are off unless stored, and every other flag is on.
        ckb_point.setChecked(pref.getBoolean("ACHIEVE_SAVE_DXF_POINT_X",true));
        ckb_point_name.setChecked(pref.getBoolean("ACHIEVE_SAVE_DXF_NAME",true));
        ckb_coord.setChecked(pref.getBoolean("ACHIEVE_SAVE_DXF_POS",false));
        ckb_level.setChecked(pref.getBoolean("ACHIEVE_SAVE_DXF_POS_LEVEL",true));
        ckb_code.setChecked(pref.getBoolean("ACHIEVE_SAVE_DXF_CODE",true));
        ckb_line.setChecked(pref.getBoolean("ACHIEVE_SAVE_DXF_LINE",true));

        // Colour fields are loaded first so setResultColor can paint each swatch and label from
        // them. setResultColor then writes the same value back into the field.
        point_color = pref.getInt("ACHIEVE_DXF_OPTION_POINT_COLOR", 7);
        point_name_color = pref.getInt("ACHIEVE_DXF_OPTION_POINT_NAME_COLOR", 7);
        coord_color = pref.getInt("ACHIEVE_DXF_OPTION_COORD_COLOR", 7);
        level_color = pref.getInt("ACHIEVE_DXF_OPTION_LEVEL_COLOR", 7);
        code_color = pref.getInt("ACHIEVE_DXF_OPTION_CODE_COLOR", 7);
        line_color = pref.getInt("ACHIEVE_DXF_OPTION_LINE_COLOR", 7);

        setResultColor(POINT, point_color);
        setResultColor(POINT_NAME, point_name_color);
        setResultColor(COORD, coord_color);
        setResultColor(LEVEL, level_color);
        setResultColor(CODE, code_color);
        setResultColor(LINE, line_color);

        // Concatenating with an empty string formats the float, so the default 0.2f shows as 0.2.
        et_point_size.setText("" + pref.getFloat("ACHIEVE_DXF_OPTION_POINT_SIZE", 0.2f));
        et_text_size.setText("" + pref.getFloat("ACHIEVE_DXF_OPTION_TEXT_SIZE", 0.2f));

        // check() triggers the radio listener attached in setView. A stored value outside 0 to 2
        // checks nothing, and the field keeps 0.
        int track_line_opt = pref.getInt("ACHIEVE_DXF_TRACK_LINE_OPTION", 0);
        switch (track_line_opt){
            case 0: rg_track_line_opt.check(R.id.rbtn_track_opt_polyline); break;
            case 1: rg_track_line_opt.check(R.id.rbtn_track_opt_line); break;
            case 2: rg_track_line_opt.check(R.id.rbtn_track_opt_noline); break;
        }
    }

    /**
     * Every shape image and colour row goes to the single clickListener, which dispatches on view
     * id.
     */
    private void setViewListener(){
        iv_cad_point_1.setOnClickListener(clickListener);
        iv_cad_point_2.setOnClickListener(clickListener);
        iv_cad_point_3.setOnClickListener(clickListener);
        iv_cad_point_4.setOnClickListener(clickListener);
        iv_cad_point_5.setOnClickListener(clickListener);
        iv_cad_point_6.setOnClickListener(clickListener);

        lin_color_point.setOnClickListener(clickListener);
        lin_color_point_name.setOnClickListener(clickListener);
        lin_color_coord.setOnClickListener(clickListener);
        lin_color_level.setOnClickListener(clickListener);
        lin_color_code.setOnClickListener(clickListener);
        lin_color_line.setOnClickListener(clickListener);
    }

    //============================================================
    //set listeners
    //============================================================
    private View.OnClickListener clickListener = new View.OnClickListener() {
        // Ids not listed below fall through with no effect.
        public void onClick(View v) {
            switch (v.getId()) {
                // The two tab cases mirror each other. Each shows one panel, hides the other, and
                // moves the tab background and main_color text to the clicked tab.
                case R.id.btn_tab1_normal:
                    lin_tab1_normal.setVisibility(View.VISIBLE);
                    lin_tab2_track.setVisibility(View.GONE);
                    btn_tab1_normal.setBackgroundResource(R.drawable.bg_tab_select);
                    btn_tab2_track.setBackgroundResource(0);
                    btn_tab1_normal.setTextColor(Util.getColor(getContext(), R.color.main_color));
                    btn_tab2_track.setTextColor(Util.getColor(getContext(), R.color.white));
                    break;
                case R.id.btn_tab2_track:
                    lin_tab1_normal.setVisibility(View.GONE);
                    lin_tab2_track.setVisibility(View.VISIBLE);
                    btn_tab1_normal.setBackgroundResource(0);
                    btn_tab2_track.setBackgroundResource(R.drawable.bg_tab_select);
                    btn_tab1_normal.setTextColor(Util.getColor(getContext(), R.color.white));
                    btn_tab2_track.setTextColor(Util.getColor(getContext(), R.color.main_color));
                    break;
                // All six shape images share one path. changeSelectCadPointImage picks the value
                // from the clicked view's id.
                case R.id.iv_cad_point_1:
                case R.id.iv_cad_point_2:
                case R.id.iv_cad_point_3:
                case R.id.iv_cad_point_4:
                case R.id.iv_cad_point_5:
                case R.id.iv_cad_point_6:
                    changeSelectCadPointImage(v);
                    break;
                // Each colour row passes its callType and current colour so the picker can
                // preselect it. getThis supplies the dialog because this, inside the anonymous
                // listener, means the listener.
                case R.id.lin_color_point:  //도형색
                    showCADColorDialog(getFragmentManager(), getThis(), POINT, point_color);
                    break;
                case R.id.lin_color_point_name: //포인트 이름색
                    showCADColorDialog(getFragmentManager(), getThis(), POINT_NAME, point_name_color);
                    break;
                case R.id.lin_color_coord:  // 좌표색
                    showCADColorDialog(getFragmentManager(), getThis(), COORD, coord_color);
                    break;
                case R.id.lin_color_level:  //표고색
                    showCADColorDialog(getFragmentManager(), getThis(), LEVEL, level_color);
                    break;
                case R.id.lin_color_code:   //코드색
                    showCADColorDialog(getFragmentManager(), getThis(), CODE, code_color);
                    break;
                case R.id.lin_color_line:   //선색
                    showCADColorDialog(getFragmentManager(), getThis(), LINE, line_color);
                    break;

                // Cancel leaves preferences and the target fragment untouched, so changes held
                // only in fields are lost with the dialog.
                case R.id.btn_cancel:   //취소
                    closePopup();
                    break;
                case R.id.btn_save:   //저장
                    actionSave();
                    break;
            }
        }
    };

    //cad 도형 변경
    private void changeSelectCadPointImage(View v){
        // Clearing all six first means that, for an id matching a case below, exactly one image
        // stays highlighted.
        iv_cad_point_1.setBackgroundColor(0);
        iv_cad_point_2.setBackgroundColor(0);
        iv_cad_point_3.setBackgroundColor(0);
        iv_cad_point_4.setBackgroundColor(0);
        iv_cad_point_5.setBackgroundColor(0);
        iv_cad_point_6.setBackgroundColor(0);

        // Example: clicking iv_cad_point_4 sets selected_cad_point to 65, which actionSave later
        // stores.
        switch (v.getId()){
            case R.id.iv_cad_point_1:  //3
                selected_cad_point = CAD_POINT_1;
                iv_cad_point_1.setBackgroundColor(Util.getColor(getActivity() , R.color.selected_image));
                break;
            case R.id.iv_cad_point_2: //0
                selected_cad_point = CAD_POINT_2;
                iv_cad_point_2.setBackgroundColor(Util.getColor(getActivity() , R.color.selected_image));
                break;
            case R.id.iv_cad_point_3: //32
                selected_cad_point = CAD_POINT_3;
                iv_cad_point_3.setBackgroundColor(Util.getColor(getActivity() , R.color.selected_image));
                break;
            case R.id.iv_cad_point_4: //65
                selected_cad_point = CAD_POINT_4;
                iv_cad_point_4.setBackgroundColor(Util.getColor(getActivity() , R.color.selected_image));
                break;
            case R.id.iv_cad_point_5: //35
                selected_cad_point = CAD_POINT_5;
                iv_cad_point_5.setBackgroundColor(Util.getColor(getActivity() , R.color.selected_image));
                break;
            case R.id.iv_cad_point_6: //67
                selected_cad_point = CAD_POINT_6;
                iv_cad_point_6.setBackgroundColor(Util.getColor(getActivity() , R.color.selected_image));
                break;
        }
    }

    /**
     * Opens the colour picker targeted at dialog with REQ_SELECT_COLOR, so the chosen colour
     * returns to that dialog's onActivityResult. A null fragment manager shows nothing.
     */
    public static void showCADColorDialog(FragmentManager fragmentManager, AchieveCadSettingDialog dialog, int callType, int selectDefColor) {
        CadSelectColorDialog cadColorDlg = new CadSelectColorDialog();
        if (fragmentManager == null)
            return;

        // The tag lookup blocks a second picker while one is already showing, for example after a
        // double tap on a colour row.
        if (fragmentManager.findFragmentByTag(CadSelectColorDialog.TAG) == null) {
            Bundle args = new Bundle();
            args.putInt("callType", callType);
            args.putInt("selectDefColor", selectDefColor);
            cadColorDlg.setArguments(args);
            cadColorDlg.setTargetFragment(dialog, REQ_SELECT_COLOR);
            cadColorDlg.show(fragmentManager, CadSelectColorDialog.TAG);
        }
    }


    private void actionSave(){

        // Every setting goes through the shared editor and is committed once below, so one save
        // stores them all together.
        edit.putInt("ACHIEVE_DXF_OPTION_POINT_SHAPE", selected_cad_point);

        // An empty field, or text that Float.valueOf cannot parse, is stored as 0.0f.
        edit.putFloat("ACHIEVE_DXF_OPTION_POINT_SIZE", parseSize(et_point_size.getText().toString())); //  point size
        edit.putFloat("ACHIEVE_DXF_OPTION_TEXT_SIZE", parseSize(et_text_size.getText().toString())); //     text size

        edit.putBoolean("ACHIEVE_SAVE_DXF_POINT_X", ckb_point.isChecked());
        edit.putBoolean("ACHIEVE_SAVE_DXF_NAME", ckb_point_name.isChecked());
        edit.putBoolean("ACHIEVE_SAVE_DXF_POS", ckb_coord.isChecked());
        edit.putBoolean("ACHIEVE_SAVE_DXF_POS_LEVEL", ckb_level.isChecked());
        edit.putBoolean("ACHIEVE_SAVE_DXF_CODE", ckb_code.isChecked());
        edit.putBoolean("ACHIEVE_SAVE_DXF_LINE", ckb_line.isChecked());

        edit.putInt("ACHIEVE_DXF_OPTION_POINT_COLOR", point_color);       // 1=red,...
        edit.putInt("ACHIEVE_DXF_OPTION_POINT_NAME_COLOR", point_name_color);  // (pt_name)
        edit.putInt("ACHIEVE_DXF_OPTION_COORD_COLOR", coord_color);       // (position(E,N) )
        edit.putInt("ACHIEVE_DXF_OPTION_LEVEL_COLOR", level_color);       // (z)
        edit.putInt("ACHIEVE_DXF_OPTION_CODE_COLOR", code_color);         // (code)
        edit.putInt("ACHIEVE_DXF_OPTION_LINE_COLOR", line_color);         // (line)

        edit.putInt("ACHIEVE_DXF_TRACK_LINE_OPTION", select_track_line_opt);

        // commit writes synchronously, so the stored values are in place before the target
        // fragment is notified below.
        edit.commit();

        Intent intent = new Intent();
        // Reports to the fragment that showed this dialog, with that fragment's request code. The
        // intent carries no data, so the receiver reads the new settings from preferences.
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        closePopup();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // CadSelectColorDialog 색상 선택 결과
        if(requestCode == REQ_SELECT_COLOR) {
            if (resultCode == Activity.RESULT_OK) {
                // A missing callType extra gives -1, which matches no case in setResultColor, so
                // no field changes.
                setResultColor(data.getIntExtra("callType", -1)
                        , data.getIntExtra("selectColor", -1));
            }
        }
    }

    /**
     * Stores the index in the field for callType and repaints that row. Example: callType 300 with
     * colour 1 sets coord_color to 1, paints view_coord with R.color.red and shows
     * R.string.color_red.
     */
    private void setResultColor(int callType, int selectColor) {

        //  callType : 값을 등록했던 COLOR 타입 의미
        //  selectColor : 선택된 COLOR 값

        switch (callType) {
            case POINT: //도형 색상
                //  pref에서 사용할 변수 point_color에 값 등록
                point_color = selectColor;

                //  아래는 선택된 색상을 view 의 Background에 적용하는 로직임
                view_point.setBackgroundColor(Util.getColor(getActivity(), setSelectColor(selectColor)));
                tv_point.setText(setSelectColorText(selectColor));
                break;
            case POINT_NAME:    //  포인트 이름 색상

                point_name_color = selectColor;
                view_point_name.setBackgroundColor(Util.getColor(getActivity(), setSelectColor(selectColor)));
                tv_point_name.setText(setSelectColorText(selectColor));
                break;
            case COORD: //  좌표 색상
                coord_color = selectColor;
                view_coord.setBackgroundColor(Util.getColor(getActivity(), setSelectColor(selectColor)));
                tv_coord.setText(setSelectColorText(selectColor));
                break;
            case LEVEL: //  표고 색상
                level_color = selectColor;
                view_level.setBackgroundColor(Util.getColor(getActivity(), setSelectColor(selectColor)));
                tv_level.setText(setSelectColorText(selectColor));
                break;
            case CODE:  //  코드 색상
                code_color = selectColor;
                view_code.setBackgroundColor(Util.getColor(getActivity(), setSelectColor(selectColor)));
                tv_code.setText(setSelectColorText(selectColor));
                break;
            case LINE:  //  선 색상
                line_color = selectColor;
                view_line.setBackgroundColor(Util.getColor(getActivity(), setSelectColor(selectColor)));
                tv_line.setText(setSelectColorText(selectColor));
                break;
        }
    }

    private void closePopup() {
        // Shared by cancel and save. It dismisses through the dialog this fragment created.
        getDialog().dismiss();
    }

    private AchieveCadSettingDialog getThis() {
        return this;
    }

    /**
     * Example: "1.5" gives 1.5f. "" gives 0.0f without parsing, and "abc" throws
     * NumberFormatException and also gives 0.0f.
     */
    private float parseSize(String text) {
        try {
            return text.equals("") ? 0.0f : Float.valueOf(text);
        } catch (NumberFormatException e) {
            return 0.0f;
        }
    }

    //color에 맞게 int 값 리턴
    private int setSelectColor(int selColor) {
        // Maps index 1 to 8 to a colour resource for the swatch. Any other index returns 0.
        switch (selColor) {
            case 1: return R.color.red;
            case 2: return R.color.yellow;
            case 3: return R.color.green;
            case 4: return R.color.cyan;
            case 5: return R.color.blue;
            case 6: return R.color.magenta;
            case 7: return R.color.white;
            case 8: return R.color.colorGray;
        }
        return 0;
    }

    //color에 맞게 string 값 리턴
    private int setSelectColorText(int selColor) {
        // Uses the same index table as setSelectColor to give the colour's display name, so the
        // two switches must stay in step.
        switch (selColor) {
            case 1: return R.string.color_red;
            case 2: return R.string.color_yellow;
            case 3: return R.string.color_green;
            case 4: return R.string.color_cyan;
            case 5: return R.string.color_blue;
            case 6: return R.string.color_magenta;
            case 7: return R.string.color_white;
            case 8: return R.string.color_gray;
        }
        return 0;
    }

}
