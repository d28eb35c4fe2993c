/*
 * Shows owner records as RecyclerView rows of name and phone number and reports row taps to a
 * single optional listener. Rows are inflated in onCreateViewHolder, and their holders look up the
 * text views and register one click handler each. onBindViewHolder copies the record at the given
 * position into those views, and a tap passes the view and its adapter position to the listener.
 */
package com.quadaro.smfs.view.settings.unused.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quadaro.smfs.R;
import com.quadaro.smfs.view.settings.unused.vo.OwnerData;

import java.util.List;

public class RecyclerOwnerAdapter extends RecyclerView.Adapter<RecyclerOwnerAdapter.ViewHolder> {

    /**
     * Source for binding and for the item count. A null list would fail in getItemCount.
     */
    private List<OwnerData> ownerDataList;
    /**
     * Read on each tap, so setting it after rows exist still takes effect. While it is null, taps
     * do nothing.
     */
    private OnItemClickListener mListener = null;

    public RecyclerOwnerAdapter(List<OwnerData> ownerDataList) {
        this.ownerDataList = ownerDataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // false for attachToRoot, since RecyclerView attaches the row. parent supplies the layout
        // parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_owner, parent, false);
        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OwnerData ownerData = ownerDataList.get(position);
        holder.ownerName.setText(ownerData.getOwnerName());
        holder.ownerPhoneNumber.setText(ownerData.getOwnerPhoneNumber());
    }

    @Override
    public int getItemCount() {
        return ownerDataList.size();
    }

    /**
     * Swaps the list without any notify call, so the caller has to tell the adapter that the data
     * changed.
     */
    public void setList(List<OwnerData> ownerDataList) {
        this.ownerDataList = ownerDataList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView ownerName;
        TextView ownerPhoneNumber;

        ViewHolder(View view) {
            super(view);
            ownerName = view.findViewById(R.id.ownerName);
            ownerPhoneNumber = view.findViewById(R.id.ownerPhoneNumber);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position is looked up at the moment of the tap. NO_POSITION, returned while
                    // the item has no current position, is skipped so the listener never gets an
                    // invalid index.
                    int pos = getAdapterPosition();

                    if(pos != RecyclerView.NO_POSITION) {
                        if (mListener != null) {
                            mListener.onItemClick(v, pos);
                        }
                    }
                }
            });
        }

    }

    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }
}
