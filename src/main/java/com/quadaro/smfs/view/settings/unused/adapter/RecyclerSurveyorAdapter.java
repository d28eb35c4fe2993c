/*
 * Presents surveyor records as RecyclerView rows with a name and a phone number and forwards row
 * taps to an optional listener. Each row is inflated in onCreateViewHolder, and its holder finds
 * the two text views and sets a click handler once. onBindViewHolder writes the record at the
 * position into them, and a tap hands the listener the tapped view and its adapter position.
 */
package com.quadaro.smfs.view.settings.unused.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quadaro.smfs.R;
import com.quadaro.smfs.view.settings.unused.vo.SurveyorData;

import java.util.List;

public class RecyclerSurveyorAdapter extends RecyclerView.Adapter<RecyclerSurveyorAdapter.ViewHolder> {

    /**
     * Used by onBindViewHolder and getItemCount. It must be non-null, because size is called on
     * it.
     */
    private List<SurveyorData> surveyorDataList;
    /**
     * Stays null until setOnItemClickListener is called, and taps meanwhile are dropped. It is
     * read on each click, not captured when a row is built.
     */
    private OnItemClickListener mListener = null;

    public RecyclerSurveyorAdapter(List<SurveyorData> surveyorDataList){
        this.surveyorDataList = surveyorDataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot false leaves attaching to RecyclerView. Passing parent lets the row's
        // layout parameters come from it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_surveyor, parent,false);
        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SurveyorData surveyorData = surveyorDataList.get(position);
        holder.surveyorName.setText(surveyorData.getSurveyorName());
        holder.surveyorPhoneNumber.setText(surveyorData.getSurveyorPhoneNumber());
    }

    @Override
    public int getItemCount() {
        return surveyorDataList.size();
    }

    /**
     * Replaces only the reference. Rows do not change until the caller notifies the adapter.
     */
    public void setList(List<SurveyorData> surveyorDataList){
        this.surveyorDataList = surveyorDataList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView surveyorName;
        TextView surveyorPhoneNumber;

        ViewHolder(View view) {
            super(view);
            surveyorName = view.findViewById(R.id.surveyorName);
            surveyorPhoneNumber = view.findViewById(R.id.surveyorPhoneNumber);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taken when tapped, so a row that has moved reports its current index. A row
                    // whose item has no position gets NO_POSITION, and that tap is not passed on.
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
