/*
 * A RecyclerView adapter that shows each Item's text as a tappable row and keeps selection in each
 * Item's selected flag. A tap toggles that flag and the row's green background. In single mode,
 * selecting a row first clears the row recorded in selected_pos and selected_tv. Because selection
 * lives in the items, rebinding during scrolling repaints it, and getSelectedItem collects it in
 * list order.
 */
package com.quadaro.smfs.view.design.popup;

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

public class FisImbanAndSobanListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private boolean multiMode = false;

    /**
     * idx also serves as the row's view type.
     */
    public static class Item {
        public int idx;
        public String text;
        public boolean selected = false;

        public Item() { }
        public Item(int idx, String text) {
            this.idx = idx;
            this.text = text;
        }
    }

    private List<Item> data = null;

    /**
     * Track the most recently selected row and its TextView, so single mode can clear that row
     * when another is chosen; -1 and null mean none.
     */
    private int selected_pos = -1;
    private TextView selected_tv = null;

    public FisImbanAndSobanListAdapter(List<Item> mData, boolean multiMode) {
        this.data = mData;
        this.multiMode = multiMode;
    }

    /**
     * Clears the flags on the outgoing list before replacing it, so items the caller still holds
     * do not keep their selection.
     */
    public void setDataList(List<Item> mData) {
        for(int i=0; i<data.size(); i++) {
            data.get(i).selected = false;
        }
        this.data = mData;
        selected_pos = -1;
        selected_tv = null;
        notifyDataSetChanged();
    }

    /**
     * Returns a new Vector in list order, empty when nothing is selected.
     */
    public Vector<Item> getSelectedItem() {
        Vector<Item> ret = new Vector<>();

        for(int i=0; i<data.size(); i++) {
            if(data.get(i).selected) {
                ret.add(data.get(i));
            }
        }
        return ret;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.fis_list_item,parent,false);
        return new ListChildViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The click listener below captures this position at bind time.
        int pos = holder.getAdapterPosition();
        // 텍스트 입력
        ((ListChildViewHolder)holder).tv_text.setText(data.get(pos).text);
        // 클릭시.
        ((ListChildViewHolder)holder).tv_text.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TextView tmp_tv = (TextView)v;
                Log.i("#### Choice #### ", "text = " + tmp_tv.getText().toString());
                // Example: in single mode, row 2 is selected and row 5 is tapped; row 2's flag and
                // background are cleared, then row 5 is marked and recorded.
                if(data.get(pos).selected) { // 현재 choice 끄기.
                    data.get(pos).selected = false;
                    v.setBackground(null);
                } else { // choice 켜기.
                    if(multiMode == false) {
                        if(selected_pos != -1) { // 기존 choice 있으면 끄기.
                            data.get(selected_pos).selected = false;
                            selected_tv.setBackground(null);
                            selected_tv = null;
                        }
                    }
                    selected_pos = pos;
                    data.get(pos).selected = true;
                    v.setBackgroundResource(R.drawable.button_one_green_p);
                    selected_tv = tmp_tv;
                }
            }
        });

        // 스크롤시 이 뷰홀더를 다시 그릴때를 위해.
        if(data.get(pos).selected) {
            // Rebinding a selected row records it again, so a preset or scrolled-away selection
            // can still be cleared by the next tap in single mode.
            selected_pos = pos;
            selected_tv = ((ListChildViewHolder)holder).tv_text;
            ((ListChildViewHolder)holder).tv_text.setBackgroundResource(R.drawable.button_one_green_p);
        } else {
            ((ListChildViewHolder)holder).tv_text.setBackground(null);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView only reuses holders of the same view type, and onCreateViewHolder ignores
        // viewType, so every row uses the same layout.
        return data.get(position).idx;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    private static class ListChildViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_text;

        public ListChildViewHolder(View itemView) {
            super(itemView);
            tv_text = (TextView) itemView.findViewById(R.id.tv_text);
        }
    }

}
