/*
 * Shows a list of checkboxes. The label of each row comes from mList, and its checked state comes
 * from mBlist at the same index. When a box is toggled, the new state is written back into mBlist
 * and then passed, with its position, to the optional OnCheckedChangeListener. Both lists are held
 * by reference, so the caller's own Boolean list always shows the current ticks. The row count
 * comes from mList alone, so mBlist must be at least as long as mList.
 */
package com.quadaro.smfs.view.measure.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quadaro.smfs.R;

import java.util.List;

public class DrawingItemListAdapter extends RecyclerView.Adapter<DrawingItemListAdapter.ViewHolder> {
    private List<String> mList;
    /**
     * Parallel to mList: element i is the checked state of label i. The checkbox listener changes
     * it in place.
     */
    private List<Boolean> mBlist;
    private Activity mActivity;

    public interface OnCheckedChangeListener{
        void onCheckedChanged(int position, boolean isChecked);
    }

    /**
     * May be null. The toggle handler checks for null before calling it.
     */
    private DrawingItemListAdapter.OnCheckedChangeListener mOnCheckedChangeListener;


    public DrawingItemListAdapter(Activity mActivity, List<String> mList, List<Boolean> bList, DrawingItemListAdapter.OnCheckedChangeListener onCheckedChangeListener) {
        this.mActivity = mActivity;
        setData(mList);
        setBdata(bList);
        this.mOnCheckedChangeListener = onCheckedChangeListener;
    }

    /**
     * Rows stay at zero until setData is called. setBdata must also be called before any row
     * binds, because onBindViewHolder reads mBlist without a null check.
     */
    public DrawingItemListAdapter(Activity mActivity, DrawingItemListAdapter.OnCheckedChangeListener onCheckedChangeListener) {
        this.mActivity = mActivity;
        this.mOnCheckedChangeListener = onCheckedChangeListener;
    }

    @NonNull
    @Override
    public DrawingItemListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.drawing_checkbox_item, parent, false);
        DrawingItemListAdapter.ViewHolder vh = new DrawingItemListAdapter.ViewHolder(itemView);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull DrawingItemListAdapter.ViewHolder holder, int position) {
        String data = mList.get(position);
        // Auto-unboxing means a null element in mBlist throws NullPointerException here.
        boolean bdata = mBlist.get(position);
        holder.ckb_drawing_item.setText(data);
        // The checked-change listener is attached once per holder, so this call also fires it when
        // the recycled box's previous state differs from bdata.
        holder.ckb_drawing_item.setChecked(bdata);
    }

    @Override
    public int getItemCount() {
        return (mList == null) ? 0 : mList.size();
    }

    public void setData(List<String> list) {
        mList = list;
    }

    /**
     * Stores the caller's list itself, so later toggles show up in that list.
     */
    public void setBdata(List<Boolean> list) {
        mBlist = list;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout lin_item;
        private CheckBox ckb_drawing_item;

        ViewHolder(View itemView) {
            super(itemView);
            lin_item = itemView.findViewById(R.id.lin_item);
            ckb_drawing_item = itemView.findViewById(R.id.ckb_drawing_item);
            // Attached once when the holder is created, not on every bind. The row's position is
            // therefore looked up when the toggle happens.
            ckb_drawing_item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // getAdapterPosition is NO_POSITION while the holder is being removed or a
                    // data change is pending layout. Skipping that case keeps mBlist.set from
                    // using index -1.
                    int pos = getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        mBlist.set(pos, isChecked);
                        if (mOnCheckedChangeListener != null) {
                            mOnCheckedChangeListener.onCheckedChanged(pos, isChecked);
                        }
                    }
                }
            });
        }
    }
}
