/*
 * Binds a drone model list to grid items, each showing a model name and a drawable looked up by
 * name, and reports a model to the listener when its item gains focus. Focus works as selection
 * here. The adapter keeps the key of the last focused item, and during binding it requests focus
 * for the item whose key matches that key. Before any item has had focus, it matches the stored
 * preferred model's key instead, so the listener fires again for that item.
 */
package com.quadaro.smfs.view.settings;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quadaro.fislib.pdc.PdcValueInfo;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.pdc.PdcDroneModelInfo;
import com.quadaro.smfs.entity.pdc.PdcDroneModelList;

public class PdcSelectModelAdapter extends RecyclerView.Adapter<PdcSelectModelAdapter.ViewHolder> {

    /**
     * Stored flight values, read once in the constructor; their model key picks the item to focus
     * before the user has focused any.
     */
    private PdcValueInfo prefFlightValueInfo;
    /**
     * Key of the item that last gained focus; null until the first focus change.
     */
    private String mFocusedKey;

    private Activity mActivity;
    private PdcDroneModelList mList;
    private OnItemClickListener mOnItemClickListener;

    SmartMGApplication app;

    PdcSelectModelAdapter(Activity activity, PdcDroneModelList list, OnItemClickListener onItemClickListener) {
        mActivity = activity;
        setData(list);
        mOnItemClickListener = onItemClickListener;
        // The cast requires the application object to be a SmartMGApplication.
        app = (SmartMGApplication)mActivity.getApplicationContext();
        prefFlightValueInfo = app.getPrefFlightValueInfo();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.pdc_select_model_item,parent,false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PdcDroneModelInfo mItem = mList.get(position);
        if(mItem != null) {
            holder.tv_name.setText(mItem.getName());
            // getIdentifier returns 0 when no drawable has the model's resource name, and that
            // triggers the drone_none fallback below.
            int resId = mActivity.getResources().getIdentifier(mItem.getImageResName(),"drawable",mActivity.getPackageName());
            if(resId == 0) {
                resId = mActivity.getResources().getIdentifier("@drawable/drone_none","drawable",mActivity.getPackageName());
            }
            holder.img_image.setImageResource(resId);

            // Each bind replaces the holder's listener, so a recycled holder reports its current
            // item. The position passed on is the one captured at bind time.
            holder.lin_item.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(hasFocus) {
                        mFocusedKey = mItem.getKey();
                        if(mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(v, position, mItem);
                        }
                    }
                }
            });

            // Matching by key ignores case. Requesting focus here fires the focus listener above,
            // so binding the last focused (or else the stored) model reports it again as a selection.
            String focusKey = mFocusedKey != null ? mFocusedKey : prefFlightValueInfo.getModel();
            if(mItem.getKey().equalsIgnoreCase(focusKey)) {
                holder.lin_item.requestFocus();
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list, which must be non-null because neither the
        // constructor nor setData checks it.
        return mList.size();
    }

    /**
     * Replaces only the reference. The grid redraws only if the adapter is notified afterwards.
     */
    public void setData(PdcDroneModelList list) {
        mList = list;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, PdcDroneModelInfo mItem);
    }

    /**
     * Caches the item's root, image and name views so binding does not look them up again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout lin_item;
        private ImageView img_image;
        private TextView tv_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            lin_item = (LinearLayout)itemView.findViewById(R.id.root_view);
            img_image = (ImageView)itemView.findViewById(R.id.img_image);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
