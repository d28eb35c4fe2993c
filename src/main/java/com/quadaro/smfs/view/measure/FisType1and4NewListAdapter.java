/*
 * Lists one row per tree width, showing the width and up to six survey tree cells. Each cell shows
 * a tree count followed, in parentheses, by the number of recorded heights for that tree. Tapping
 * a cell reports the row's width, its position and the cell index 0 to 5 through
 * OnClickListener.onClick. setBackgroundTreeWidth marks one row to be drawn in the main colour.
 * The data and listener live in static fields shared with the static ListViewHolder, so the latest
 * constructed adapter or setData call decides what every instance reads.
 */
package com.quadaro.smfs.view.measure;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadaro.smfs.R;
import com.quadaro.smfs.entity.fis.FisType1NewRowVO;

import java.util.List;

public class FisType1and4NewListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private static List<FisType1NewRowVO> data = null;
	
	private static OnClickListener clickListener = null;
	
	private Activity mActivity = null;

	/**
	 * -1 means no row is highlighted; any other value is compared with the bound position.
	 */
	private int selected_pos = -1;

	public FisType1and4NewListAdapter(Activity mActivity, List<FisType1NewRowVO> data, OnClickListener listener) {
		this.mActivity = mActivity;
		FisType1and4NewListAdapter.data = data;
		clickListener = listener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fis_type1_and_4_new_survey_item, parent, false);

		return new ListViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ListViewHolder viewHolder = (ListViewHolder) holder;

		FisType1NewRowVO fisType1NewRowVO = data.get(position);

		viewHolder.tv_tree_width.setText(""+fisType1NewRowVO.getTreeWidth());

		// Both branches set a colour because holders are recycled; a row bound after the
		// highlighted one would otherwise keep its colour.
		if(selected_pos != -1 && selected_pos == position)
		{
			viewHolder.tv_tree_width.setBackgroundResource(R.color.main_color);
		}
		else
		{
			viewHolder.tv_tree_width.setBackgroundResource(R.color.fis_menu_gray);
		}

		// All six cells are hidden first for the same reason, so a row with fewer trees does not
		// show cells left over from an earlier binding.
		viewHolder.tv_survey_tree1.setVisibility(View.GONE);
		viewHolder.tv_survey_tree2.setVisibility(View.GONE);
		viewHolder.tv_survey_tree3.setVisibility(View.GONE);
		viewHolder.tv_survey_tree4.setVisibility(View.GONE);
		viewHolder.tv_survey_tree5.setVisibility(View.GONE);
		viewHolder.tv_survey_tree6.setVisibility(View.GONE);

		// Trees beyond the sixth match no case and are not shown. For example, a count of 3 with
		// two stored heights renders "3 (2)".
		for(int i=0; i<fisType1NewRowVO.getTreeCount(); i++)
		{
			// Both values are looked up by index i, so each structure needs an entry for every
			// tree below getTreeCount; a missing entry makes these lines throw.
			int treeCountValue = fisType1NewRowVO.getMapSurveyTreeCountKeyPos().get(i);
			int treeHeightValue = fisType1NewRowVO.getMapSurveyTreeHeightKeyPos().get(i).size();

			switch (i)
			{
				case 0:
					viewHolder.tv_survey_tree1.setVisibility(View.VISIBLE);
					viewHolder.tv_survey_tree1.setText(treeCountValue + " ("+treeHeightValue+")");
					break;
				case 1:
					viewHolder.tv_survey_tree2.setVisibility(View.VISIBLE);
					viewHolder.tv_survey_tree2.setText(treeCountValue + " ("+treeHeightValue+")");
					break;
				case 2:
					viewHolder.tv_survey_tree3.setVisibility(View.VISIBLE);
					viewHolder.tv_survey_tree3.setText(treeCountValue + " ("+treeHeightValue+")");
					break;
				case 3:
					viewHolder.tv_survey_tree4.setVisibility(View.VISIBLE);
					viewHolder.tv_survey_tree4.setText(treeCountValue + " ("+treeHeightValue+")");
					break;
				case 4:
					viewHolder.tv_survey_tree5.setVisibility(View.VISIBLE);
					viewHolder.tv_survey_tree5.setText(treeCountValue + " ("+treeHeightValue+")");
					break;
				case 5:
					viewHolder.tv_survey_tree6.setVisibility(View.VISIBLE);
					viewHolder.tv_survey_tree6.setText(treeCountValue + " ("+treeHeightValue+")");
					break;
			}
		}
	}

	@Override
	public int getItemCount() {
		return data.size();
	}

	/**
	 * Returns the shared list itself, so changes made through it show on the next bind.
	 */
	public List<FisType1NewRowVO> getData() {
		return data;
	}

	/**
	 * Writes the static field; nothing here redraws, so the caller has to notify the adapter for
	 * the change to appear.
	 */
	public void setData(List<FisType1NewRowVO> data) {
		this.data = data;
	}

	/**
	 * Only stores the position; rows are recoloured when they are next bound, so the caller
	 * notifies the adapter after setting it.
	 */
	public void setBackgroundTreeWidth(int selected_pos) {
		this.selected_pos = selected_pos;
	}

	private static class ListViewHolder extends RecyclerView.ViewHolder {
		public TextView tv_tree_width;
		public TextView tv_survey_tree1;
		public TextView tv_survey_tree2;
		public TextView tv_survey_tree3;
		public TextView tv_survey_tree4;
		public TextView tv_survey_tree5;
		public TextView tv_survey_tree6;

		public ListViewHolder(View itemView) {
			super(itemView);

			tv_tree_width = itemView.findViewById(R.id.tv_tree_width);
			tv_survey_tree1 = itemView.findViewById(R.id.tv_survey_tree1);
			tv_survey_tree2 = itemView.findViewById(R.id.tv_survey_tree2);
			tv_survey_tree3 = itemView.findViewById(R.id.tv_survey_tree3);
			tv_survey_tree4 = itemView.findViewById(R.id.tv_survey_tree4);
			tv_survey_tree5 = itemView.findViewById(R.id.tv_survey_tree5);
			tv_survey_tree6 = itemView.findViewById(R.id.tv_survey_tree6);

			tv_survey_tree1.setOnClickListener(listener);
			tv_survey_tree2.setOnClickListener(listener);
			tv_survey_tree3.setOnClickListener(listener);
			tv_survey_tree4.setOnClickListener(listener);
			tv_survey_tree5.setOnClickListener(listener);
			tv_survey_tree6.setOnClickListener(listener);
		}

		public View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int pos = getAdapterPosition();

				// Ignores taps while the holder has no current adapter position. Each cell id maps
				// to its fixed index, in the same order the cells are filled in onBindViewHolder.
				if(pos != RecyclerView.NO_POSITION) {
					switch (v.getId())
					{
						case R.id.tv_survey_tree1:
							clickListener.onClick(v, data.get(pos).getTreeWidth(), pos, 0);
							break;
						case R.id.tv_survey_tree2:
							clickListener.onClick(v, data.get(pos).getTreeWidth(), pos, 1);
							break;
						case R.id.tv_survey_tree3:
							clickListener.onClick(v, data.get(pos).getTreeWidth(), pos, 2);
							break;
						case R.id.tv_survey_tree4:
							clickListener.onClick(v, data.get(pos).getTreeWidth(), pos, 3);
							break;
						case R.id.tv_survey_tree5:
							clickListener.onClick(v, data.get(pos).getTreeWidth(), pos, 4);
							break;
						case R.id.tv_survey_tree6:
							clickListener.onClick(v, data.get(pos).getTreeWidth(), pos, 5);
							break;
					}
				}
			}
		};
	}

	public interface OnClickListener {
		/**
		 * tree_width_position is the row's adapter position and tree_pos is the cell index, 0 to
		 * 5.
		 */
		void onClick(View v, int treeWidth, int tree_width_position, int tree_pos);
	}
}
