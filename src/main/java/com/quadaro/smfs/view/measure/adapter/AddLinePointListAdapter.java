/*
 * Shows a list of measurepoint entries in a RecyclerView, one row per point, with only the point
 * name as text. The adapter holds the caller's Vector by reference, from the constructor or from
 * setDate, and never calls a notify method itself. A caller that replaces or changes the list must
 * notify the adapter so the rows are redrawn.
 */
package com.quadaro.smfs.view.measure.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quadaro.fislib.job.measurepoint;
import com.quadaro.smfs.R;

import java.util.Vector;

public class AddLinePointListAdapter extends RecyclerView.Adapter<AddLinePointListAdapter.ViewHolder> {
    private Vector<measurepoint> mList;
    private Activity mActivity;

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }


    public AddLinePointListAdapter(Activity mActivity, Vector<measurepoint> mList) {
        this.mActivity = mActivity;
        setDate(mList);
    }

    /**
     * Without a list, getItemCount returns 0 and no row is bound until setDate is given a non-null
     * Vector.
     */
    public AddLinePointListAdapter(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.add_line_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only positions below getItemCount reach this method, so mList is non-null here.
        measurepoint item = mList.get(position);
        holder.tv_point_name.setText(item.getMeasurePointName());
    }

    @Override
    public int getItemCount() {
        return (mList == null) ? 0 : mList.size();
    }

    /**
     * Stores the reference only and does not refresh the view; for example, passing a Vector with
     * 3 points shows 3 rows only after the caller notifies the adapter.
     */
    public void setDate(Vector<measurepoint> list) {
        mList = list;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_point_name;

        ViewHolder(View itemView) {
            super(itemView);
            tv_point_name = itemView.findViewById(R.id.tv_point_name);
        }
    }
}
