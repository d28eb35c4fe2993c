/*
 * Shows a list of text items in a RecyclerView, where each row is a single TextView that flips a
 * selected flag when tapped and shows a green background while selected. The selection lives on
 * the Item objects rather than in the views. onBindViewHolder repaints each row from its flag, so
 * setSelectItemAll and setDataList only change flags and notify. In single-selection mode the
 * adapter remembers the last selected position so the next tap can clear it, and getSelectedItem
 * reads the flags back for the caller.
 */
package com.quadaro.smfs.view.work;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadaro.smfs.R;

import java.util.List;
import java.util.Vector;

public class FisListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row model: selected is the per-row toggle state read by getSelectedItem, and idx is filled
     * by callers with the row's index in their source data; the adapter itself never reads idx.
     */
    public static class Item {
        public boolean selected = false;
        public int idx;
        public String text;

        public Item() {}
        public Item(int idx, String text) {
            this.idx = idx;
            this.text = text;
        }
    }

    private List<Item> data = null;
    /**
     * When false, selecting a row first unselects the row at selected_pos, so taps keep only the
     * newest selection.
     */
    private boolean multiMode = true;
    /**
     * Position and view of the last row selected; -1 means none has been selected since the list
     * was set.
     */
    private int selected_pos = -1;
    private TextView selected_tv = null;

    public FisListAdapter(List<Item> data, boolean multiMode) {
        this.data = data;
        this.multiMode = multiMode;
    }

    public void setDataList(List<Item> data){
        // Clears the flags on the list held before the swap (if any) and forgets the last selected
        // row; when the caller passes the same list object it already holds, this loop runs over
        // the new entries instead.
        for(int i = 0; this.data != null && i < this.data.size(); i++){
            this.data.get(i).selected = false;
        }
        selected_pos = -1;
        selected_tv = null;
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Collects the flagged items in list order into a new Vector, which is empty when nothing is
     * selected.
     */
    public Vector<Item> getSelectedItem(){
        Vector<Item> result = new Vector<>();
        for(int i = 0; i < data.size(); i++){
            if(data.get(i).selected){
                result.add(data.get(i));
            }
        }
        return result;
    }

    /**
     * Sets every item's flag, then rebinds all rows so each background matches its new flag.
     */
    public void setSelectItemAll(boolean selected){
        for(int i = 0; i < data.size(); i++){
            data.get(i).selected = selected;
        }
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.fis_list_item, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListViewHolder vh = (ListViewHolder) holder;
        if(data != null){
            Item item = data.get(position);
            if(item != null) {
                vh.tv_text.setText(data.get(position).text);
                // The listener captures this bind's position and looks the item up in data on each
                // tap, so it acts on whatever item sits at that index when tapped.
                vh.tv_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TextView tv_text = (TextView)view;
                        Log.i("#### Choice #### ","text = " + tv_text.getText().toString());

                        // Tapping a selected row unselects it and clears the clicked view's
                        // background directly, without a rebind.
                        if(data.get(position).selected){
                            data.get(position).selected = false;
                            view.setBackground(null);


                        }else{

                            // In single-selection mode, clear the previously selected item first
                            if(multiMode==false){
                                // notifyItemChanged makes the old row rebind, and the bind
                                // repaints it from its now-cleared flag; nothing is cleared while
                                // selected_pos is still -1.
                                if(selected_pos != -1) {
                                    data.get(selected_pos).selected = false;
                                    notifyItemChanged(selected_pos);
                                    selected_tv = null;
                                }
                            }

                            selected_pos = position;
                            data.get(position).selected = true;
                            view.setBackgroundResource(R.drawable.button_one_green_p);

                            selected_tv = tv_text;
                        }
                    }
                });

                // Recycled holders can still carry an earlier row's background, so both cases set
                // it explicitly.
                if(data.get(position).selected){
                    vh.tv_text.setBackgroundResource(R.drawable.button_one_green_p);
                }else{
                    vh.tv_text.setBackground(null);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // With no list set, the view shows no rows instead of failing.
        if(data==null){
            return 0;
        }
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    private static class ListViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_text;
        public ListViewHolder(View itemView) {
            super(itemView);
            tv_text = itemView.findViewById(R.id.tv_text);
        }
    }
}
