/*
 * Shows a list of surveyed tree heights, each with a delete button whose taps are reported to the
 * caller through OnClickListener.onClickDel with the row's adapter position. Rows flagged as
 * deleted stay in the list but are hidden, so positions keep matching indexes in the caller's
 * list. The list and the listener are held in static fields so that the static ListViewHolder can
 * reach them; a newer adapter therefore replaces them for every instance.
 */
package com.quadaro.smfs.view.measure;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadaro.smfs.R;
import com.quadaro.smfs.entity.fis.FisHeightVO;

import java.util.List;

public class FisType1NewTreeHeightManageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private static List<FisHeightVO> data = null;
	
	private static OnClickListener clickListener = null;
	
	private Activity mActivity = null;

	public FisType1NewTreeHeightManageListAdapter(Activity mActivity, List<FisHeightVO> data, OnClickListener listener) {
		this.mActivity = mActivity;
		this.data = data;
		this.clickListener = listener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fis_type1_new_tree_height_manage_item, parent, false);

		return new ListViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ListViewHolder viewHolder = (ListViewHolder) holder;

		// Deleted rows are hidden instead of removed, so getItemCount still counts them.
		if(data.get(position).isDelFlag()) {
			viewHolder.lin_main.setVisibility(View.GONE);
		}
		else {
			viewHolder.lin_main.setVisibility(View.VISIBLE);

			viewHolder.tv_survey_height.setText(""+data.get(position).getHeight());
		}
	}

	@Override
	public int getItemCount() {
		return data.size();
	}

	private static class ListViewHolder extends RecyclerView.ViewHolder {
		public LinearLayout lin_main;
		public TextView tv_survey_height;
		public Button btn_del;

		public ListViewHolder(View itemView) {
			super(itemView);

			lin_main = itemView.findViewById(R.id.lin_main);
			tv_survey_height = itemView.findViewById(R.id.tv_survey_height);
			btn_del = itemView.findViewById(R.id.btn_del);
			btn_del.setOnClickListener(listener);
		}

		public View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getAdapterPosition is NO_POSITION while the holder is not tied to a current
				// item, for example during a pending data change; such taps are ignored rather
				// than reporting a stale index.
				int pos = getAdapterPosition();

				if(pos != RecyclerView.NO_POSITION) {
					clickListener.onClickDel(v, pos);
				}
			}
		};
	}

	public interface OnClickListener {
		void onClickDel(View v, int position);
	}
}
