/*
 * Shows a Vector of PointInfo rows in a RecyclerView. onCreateViewHolder inflates point_list_item,
 * ViewHolder looks up its six TextViews once per view, and onBindViewHolder copies a row's strings
 * into them and attaches a click handler that forwards to the optional listener. The list is held
 * by reference, so changes made by its owner show only when the RecyclerView rebinds.
 */
package com.quadaro.smfs.androdxfglviewer.UI;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quadaro.smfs.R;

import java.util.Vector;

/** The rows of a point list (PointInfo): index, name, object type and X, Y, Z. */
public class PointListAdapter extends RecyclerView.Adapter<PointListAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(ViewHolder holder, int position);
    }

    private final Activity mActivity;
    /**
     * This field is not final because setDate replaces it. It may be null, which getItemCount
     * treats as an empty list.
     */
    private Vector<PointInfo> mList;
    /**
     * The listener may be null, and then row clicks do nothing.
     */
    private final OnItemClickListener listener;

    public PointListAdapter(Activity activity, Vector<PointInfo> list, OnItemClickListener listener) {
        this.mActivity = activity;
        this.mList = list;
        this.listener = listener;
    }

    /**
     * setDate only swaps the reference and does not notify the RecyclerView, so the caller must
     * ask for a rebind before the new rows appear.
     */
    public void setDate(Vector<PointInfo> list) {
        this.mList = list;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView tvIndex, tvName, tvType, tvX, tvY, tvZ;

        public ViewHolder(View v) {
            super(v);
            tvIndex = v.findViewById(R.id.tv_point_index);
            tvName = v.findViewById(R.id.tv_point_name);
            tvType = v.findViewById(R.id.tv_object_type);
            tvX = v.findViewById(R.id.tv_point_x);
            tvY = v.findViewById(R.id.tv_point_y);
            tvZ = v.findViewById(R.id.tv_point_z);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is passed
        // only so the layout params come from it.
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.point_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        PointInfo p = mList.get(position);
        holder.tvIndex.setText(p.getIndex());
        holder.tvName.setText(p.getPointName());
        holder.tvType.setText(p.getObjectType());
        holder.tvX.setText(p.getX());
        holder.tvY.setText(p.getY());
        holder.tvZ.setText(p.getZ());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not when the row was bound, so a
                // row that has moved reports its current index. A row already removed gets
                // RecyclerView.NO_POSITION (-1).
                if (listener != null) listener.onItemClick(holder, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so onBindViewHolder is never called against it.
        return mList == null ? 0 : mList.size();
    }
}
