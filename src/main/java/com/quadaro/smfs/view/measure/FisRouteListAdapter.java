/*
 * Shows a list of rows of two kinds, PARENT and CHILD, chosen by each Item's type, and lets the
 * user pick one CHILD row at a time by tapping it. The pick is kept in three places that must
 * agree: the selected flag on each Item, selected_pos as its list position, and selected_tv as the
 * TextView painted with the green background. Taps, setSelectedItem and setDataList update these
 * together, and getSelectedItem reads back the flags.
 */
package com.quadaro.smfs.view.measure;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadaro.smfs.R;

import java.util.List;
import java.util.Vector;

public class FisRouteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int PARENT = 10;

    public static final int CHILD = 20;

    /**
     * Position of the current pick, or -1 when none; only setDataList resets it, so after a tap
     * unpicks a row it still points at that row.
     */
    private int selected_pos = -1;

    /**
     * Row view last painted as picked, kept so the next pick can clear its background without
     * rebinding the list.
     */
    private TextView selected_tv = null;

    public static class Item {
        public int type;
        public int idx;
        public List<Item> invisibleChildren;
        public String text;
        public boolean selected = false;
        public Item() {
        }

        public Item(int type, int idx, String text) {
            this.type = type;
            this.idx = idx;
            this.text = text;
        }
    }

    private List<Item> data;

    public FisRouteListAdapter(List<Item> data) {
        this.data = data;
    }

    /**
     * Clears the flags on the old list before swapping, so those Items don't stay picked if they
     * are used again, then resets the pick state and redraws every row.
     */
    public void setDataList(List<Item> dataList){
        for (int i = 0; i < data.size(); i++) {
            data.get(i).selected = false;
        }

        data = dataList;
        selected_pos = -1;
        selected_tv = null;
        notifyDataSetChanged();
    }

    /**
     * Scans the whole list and collects every Item whose flag is set; returns an empty Vector when
     * nothing is picked.
     */
    public Vector<Item> getSelectedItem(){
        Vector<Item> cd = new Vector<>();
        for (int i = 0; i < data.size(); i++) {
            if(data.get(i).selected == true){
                cd.add(data.get(i));
            }
        }
        return cd;
    }

    /**
     * Moves the pick flag to position without touching any view, so the change shows only when
     * that row is next bound; selected_tv is left as it was.
     */
    public void setSelectedItem(int position){
        if(selected_pos != -1){
            data.get(selected_pos).selected = false;
        }
        selected_pos = position;
        data.get(position).selected = true;
    }

    public List<Item> getDataList(){
        return data;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The view type comes from getItemViewType, which is Item.type; any value other than
        // PARENT or CHILD gets no holder.
        return switch (viewType) {
            case PARENT -> {
                LayoutInflater li = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = li.inflate(R.layout.fis_tree_kinds_parent_item, parent, false);
                yield new ListParentViewHolder(view);
            }
            case CHILD -> {
                LayoutInflater li = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = li.inflate(R.layout.fis_tree_kinds_child_item, parent, false);
                yield new ListChildViewHolder(view);
            }
            default -> null;
        };
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if(data.get(position).type == CHILD) {
            final ListChildViewHolder viewHolder = (ListChildViewHolder) holder;
            // Records this row's view as selected_tv so a later tap elsewhere can clear it; the
            // flag check below still sets the final background.
            if(position == selected_pos){
                selected_pos = position;
                viewHolder.tv_child_title.setBackgroundResource(R.drawable.button_one_green_p);
                selected_tv = viewHolder.tv_child_title;
            }
            // Shows a 1-based number before the text, e.g. position 0 with text "A" reads "1.
            // A".
            viewHolder.tv_child_title.setText((position+1) + ".    " + data.get(position).text);
            viewHolder.tv_child_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView child_title = (TextView)v;
                    Log.i("#### Choice #### ", "text = " + child_title.getText().toString());
                    // position is the one captured at bind time. Tapping a picked row only unpicks
                    // it; tapping another first clears the old pick's flag and background, then
                    // flags and paints this one.
                    if(data.get(position).selected){
                        data.get(position).selected = false;
                        v.setBackground(null);
                    }else{
                        if(selected_pos != -1){
                            data.get(selected_pos).selected = false;
                            if(selected_tv != null){
                                selected_tv.setBackground(null);
                            }
                            selected_tv = null;
                        }
                        selected_pos = position;
                        data.get(selected_pos).selected = true;
                        v.setBackgroundResource(R.drawable.button_one_green_p);
                        selected_tv = child_title;
                    }
                }
            });

            // The flag alone decides the background here, so a recycled view never keeps another
            // row's green.
            if(data.get(position).selected){
                viewHolder.tv_child_title.setBackgroundResource(R.drawable.button_one_green_p);
            }else{
                viewHolder.tv_child_title.setBackground(null);
            }

        }
    }


    private static class ListParentViewHolder extends RecyclerView.ViewHolder {
        public Item refferalItem;
        public TextView tv_title;
        public LinearLayout lin_parent;
        public ImageView btn_toggle;
        public ListParentViewHolder(View v) {
            super(v);
            lin_parent = v.findViewById(R.id.lin_parent);
            tv_title = v.findViewById(R.id.tv_title);
            btn_toggle = v.findViewById(R.id.btn_toggle);
        }
    }

    private static class ListChildViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_child_title;
        public ListChildViewHolder(View v) {
            super(v);
            tv_child_title = v.findViewById(R.id.tv_child_title);
        }
    }

    /**
     * Feeds Item.type to onCreateViewHolder, so each Item's type picks its layout.
     */
    @Override
    public int getItemViewType(int position) {
        return data.get(position).type;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
