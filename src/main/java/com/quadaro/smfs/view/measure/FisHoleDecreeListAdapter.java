/*
 * Shows a list of hole items in a RecyclerView, one row per item from the layout
 * fis_hole_decree_item, with a diameter range, a hole count and two injection values. There is one
 * row type, so every holder is a ListViewHolder and binding reads the item at the row's position
 * straight from the held list.
 */
package com.quadaro.smfs.view.measure;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadaro.smfs.R;
import com.quadaro.smfs.utility.FisPineTreeHoleItem;

import java.util.List;

/**
 * 유공제원 리스트 아답터
 */
public class FisHoleDecreeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list handed to the constructor is kept as is, not copied, so the row count and contents
     * follow that list.
     */
    private List<FisPineTreeHoleItem> data = null;
    private int selected_pos = -1;

    /**
     * Looks up the four TextViews once per inflated row so that each rebind only sets text.
     */
    private static class ListViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_dia;
        public TextView tv_hole_number;
        public TextView tv_injection_hole;
        public TextView tv_injection_bon;

        public ListViewHolder(View view) {
            super(view);
            tv_dia = (TextView) view.findViewById(R.id.tv_dia);
            tv_hole_number = (TextView) view.findViewById(R.id.tv_hole_number);
            tv_injection_hole = (TextView) view.findViewById(R.id.tv_injection_hole);
            tv_injection_bon = (TextView) view.findViewById(R.id.tv_injection_bon);
        }
    }

    public FisHoleDecreeListAdapter(List<FisPineTreeHoleItem> data) {
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates against the parent for its layout params but with attachToRoot false, because
        // RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.fis_hole_decree_item, parent, false);
        RecyclerView.ViewHolder viewHolder = new ListViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FisPineTreeHoleItem item = data.get(position);
        ListViewHolder listViewHolder = (ListViewHolder) holder;
        // Diameter is shown as "min~max"; for example, a minimum of 10 and a maximum of 20 gives
        // "10~20".
        listViewHolder.tv_dia.setText(item.getWidthMin() + "~" + item.getWidthMax());
        listViewHolder.tv_hole_number.setText(String.valueOf(item.getHoleNum()));
        // Only when the minimum width is 10 does the hole value become a range ending in 4; for
        // example, an injection value of 2 shows "2~4", while any other width shows just "2".
        String hole = item.getWidthMin() == 10 ? item.getInjectionValHole() + "~" + 4 : String.valueOf(item.getInjectionValHole());
        listViewHolder.tv_injection_hole.setText(String.format("%s", hole));
        listViewHolder.tv_injection_bon.setText(String.valueOf(item.getInjectionValBon()));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
