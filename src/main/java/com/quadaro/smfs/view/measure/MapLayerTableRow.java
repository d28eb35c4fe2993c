/*
 * Builds one row of a layer list table and reports taps on it to a Handler supplied by the caller.
 * The two-argument constructor makes a header row with a hidden checkbox and the layer_name label.
 * The data constructors inflate either a radio-button item (positions 0 to 2, row id
 * VIEW_MAPLAYER) or a checkbox item (position 3 and above, row id VIEW_APPLAYER), showing the
 * layer's name and selected state. Tapping a data row sends a message with the row id under "view"
 * and the position under "pos". The embedded controls are not clickable, so their checked state
 * changes only when the receiver calls the row's setters.
 */
package com.quadaro.smfs.view.measure;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.quadaro.fislib.setup.layer;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.utility.OnSingleClickListener;

public class MapLayerTableRow extends TableRow {

    private TextView tv_layer_name = null;
    private AppCompatCheckBox ckb_select = null;
    private AppCompatRadioButton rbtn_select = null;
    /**
     * Used as the row's view id and also sent as the "view" value, so the receiver can tell which
     * kind of row was tapped.
     */
    public static final int VIEW_MAPLAYER = 50;
    public static final int VIEW_APPLAYER = 100;

    /**
     * param wraps its content; param1 has zero width and weight 1, so its view takes all remaining
     * row width.
     */
    TableRow.LayoutParams param = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    TableRow.LayoutParams param1 = new TableRow.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);

    /**
     * Stays -1 on header rows, which are built without a position.
     */
    int position = -1;
    layer mlayer = null;

    Handler handler = null;

    /**
     * Header row. Any exception during setup is only printed, which can leave the row partly
     * built.
     */
    public MapLayerTableRow(Context context, Handler handler) {
        super(context);
        try {
            this.handler = handler;
            this.setGravity(Gravity.CENTER);

            setMenuView(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public MapLayerTableRow(Context context, Handler handler, layer obj, int position) {
        super(context);

        try {
            this.handler = handler;
            this.position = position;
            mlayer = obj;

            this.setGravity(Gravity.CENTER_HORIZONTAL);
            this.setPadding(0, 5, 0, 5);
            this.setOnClickListener(listener);

            this.setBackgroundResource(R.drawable.table_content_click);

            // Positions 0, 1 and 2 become single-choice radio rows; every later position becomes a
            // checkbox row.
            if (position >= 3) {  // 3번째 이후 레이어는 체크박스, 그 앞은 라디오버튼
                this.setId(VIEW_APPLAYER);
                setDataView(context);
            } else {
                this.setId(VIEW_MAPLAYER);
                setDataViewRadio(context);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public MapLayerTableRow(Context context, Handler handler, layer obj, int position, int isgone) {
        super(context);

        try {
            this.handler = handler;
            this.position = position;
            mlayer = obj;

            this.setGravity(Gravity.CENTER_HORIZONTAL);
            this.setPadding(0, 5, 0, 5);
            this.setOnClickListener(listener);

            this.setBackgroundResource(R.drawable.table_content_click);

            if (position >= 3) {  // 3번째 이후 레이어는 체크박스, 그 앞은 라디오버튼
                this.setId(VIEW_APPLAYER);
                setDataView(context);
            } else {
                this.setId(VIEW_MAPLAYER);
                setDataViewRadio(context);
            }

            // Only this exact value hides the row; any other value leaves it visible.
            if (isgone == 100000) {
                this.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public View.OnClickListener listener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {

            // The handler must not be null. The row listener runs only on data rows, which always
            // receive a handler from their constructor.
            Message msg = handler.obtainMessage();
            Bundle bundle = new Bundle();

            // Switches on the id of the tapped view. Only the two ids set by the data constructors
            // match a case, and both cases send the same two keys.
            switch (v.getId()) {
                case VIEW_MAPLAYER: {
                    bundle.putInt("view", VIEW_MAPLAYER);
                    bundle.putInt("pos", position);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
                break;
                case VIEW_APPLAYER: {
                    bundle.putInt("view", VIEW_APPLAYER);
                    bundle.putInt("pos", position);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
        }
    };

    private void setMenuView(Context context) {
        ckb_select = new AppCompatCheckBox(context);
        tv_layer_name = new TextView(context);

        ckb_select.setChecked(false);
        ckb_select.setGravity(Gravity.CENTER_HORIZONTAL);
        // The checkbox is added but hidden, so the header keeps the same first column as a data
        // row.
        ckb_select.setVisibility(View.GONE);
        ckb_select.setOnClickListener(listener);

        tv_layer_name.setGravity(Gravity.CENTER);
        tv_layer_name.setText(context.getString(R.string.layer_name));
        // The Context overload of setTextAppearance serves devices below API 23, and the
        // single-argument form is used from API 23 on.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            tv_layer_name.setTextAppearance(context, R.style.common_table_menu_text_style);
        else
            tv_layer_name.setTextAppearance(R.style.common_table_menu_text_style);

        this.addView(ckb_select, param);
        this.addView(tv_layer_name, param1);
    }

    private void setDataView(Context context) {

        // The context must be the SmartMGApplication instance with its main activity set.
        // Otherwise the cast or the call throws, the constructor's catch prints it, and the row
        // stays empty.
        SmartMGApplication smartMGApplication = (SmartMGApplication) context;
        // Inflating with a null parent ignores the item's root layout parameters, so param1
        // decides its size in the row.
        View view = smartMGApplication.getMain_activity().getLayoutInflater().inflate(R.layout.layer_checkbox_item, null);

        ckb_select = (AppCompatCheckBox) view.findViewById(R.id.ckb_layer);
        ckb_select.setChecked(mlayer.getLayerSelect());
        // With clicks turned off, a tap reaches the row's listener instead of toggling the box.
        ckb_select.setClickable(false);
        ckb_select.setText(mlayer.getLayerName());
        this.addView(view, param1);
    }

    private void setDataViewRadio(Context context) {

        SmartMGApplication smartMGApplication = (SmartMGApplication) context;
        View view = smartMGApplication.getMain_activity().getLayoutInflater().inflate(R.layout.layer_radiobutton_item, null);

        rbtn_select = (AppCompatRadioButton) view.findViewById(R.id.rbtn_select);
        rbtn_select.setChecked(mlayer.getLayerSelect());
        rbtn_select.setClickable(false);
        rbtn_select.setText(mlayer.getLayerName());
        this.addView(view, param1);
    }

    /**
     * The checkbox methods need ckb_select, which exists only on header rows and rows at position
     * 3 or above; on radio rows it is null.
     */
    public void setChecked(boolean bool) {
        ckb_select.setChecked(bool);
    }

    public boolean getChecked() {
        return ckb_select.isChecked();
    }

    public String getLayerName() {
        return mlayer.getLayerName();
    }

    public boolean isCkb_checked() {
        return ckb_select.isChecked();
    }

    public void setCkb_check(boolean b) {
        ckb_select.setChecked(b);
    }

    /**
     * The radio methods need rbtn_select, which exists only on rows at positions 0 to 2.
     */
    public boolean getRbtn_select() {
        return rbtn_select.isChecked();
    }

    public void setRbtn_select(boolean b) {
        rbtn_select.setChecked(b);

    }
}
