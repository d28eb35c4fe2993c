/*
 * Binds applicant records to RecyclerView rows that show a business name and a phone number, and
 * passes row taps to one optional listener. onCreateViewHolder inflates a row, and the ViewHolder
 * finds its two text views and attaches a click handler once per row. onBindViewHolder fills those
 * views from the record at the bound position, and a tap reports the row view and its adapter
 * position to the listener.
 */
package com.quadaro.smfs.view.settings.unused.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quadaro.smfs.R;
import com.quadaro.smfs.view.settings.unused.vo.ApplicantData;

import java.util.List;

public class RecyclerApplicantAdapter extends RecyclerView.Adapter<RecyclerApplicantAdapter.ViewHolder> {

    /**
     * Read by every bind and count. It must not be null, since getItemCount calls size on it.
     */
    private List<ApplicantData> applicantDataList;
    /**
     * Null until setOnItemClickListener runs. Taps before that are ignored, and because the field
     * is read at tap time, a listener set later applies to existing rows too.
     */
    private OnItemClickListener mListener = null;

    public RecyclerApplicantAdapter(List<ApplicantData> applicantDataList) {
        this.applicantDataList = applicantDataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the row's layout parameters are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_applicant, parent, false);
        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ApplicantData applicantData = applicantDataList.get(position);
        holder.applicantBusinessName.setText(applicantData.getApplicantBusinessName());
        holder.applicantPhoneNumber.setText(applicantData.getApplicantPhoneNumber());
    }

    @Override
    public int getItemCount() {
        return applicantDataList.size();
    }

    /**
     * Only replaces the reference and does not notify the adapter, so the caller must trigger a
     * refresh before the rows show the new list.
     */
    public void setList(List<ApplicantData> applicantDataList) {
        this.applicantDataList = applicantDataList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView applicantBusinessName;
        TextView applicantPhoneNumber;

        ViewHolder(View view) {
            super(view);
            applicantBusinessName = view.findViewById(R.id.applicantBusinessName);
            applicantPhoneNumber = view.findViewById(R.id.applicantPhoneNumber);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at tap time rather than at bind time, so it stays correct after rows
                    // move. NO_POSITION means the holder's item currently has no position, for
                    // example while it is being removed.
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
