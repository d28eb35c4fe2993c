/*
 * Backs a RecyclerView with one flat list of Item rows, in which PARENT rows head groups of the
 * CHILD rows that directly follow them. Tapping a parent collapses or expands its group by moving
 * those CHILD rows between the shared data list and the parent's invisibleChildren, then notifying
 * the adapter of the changed range. Tapping a child toggles its selected flag. In single mode the
 * adapter also remembers the last selected position and text view, so it can clear them when
 * another child is picked. getSelectedItem reads the flags back in list order.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class FisTreeKindsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
	
	/**
	 * Held by reference and changed in place by collapse and expand, so the caller's list object
	 * changes too.
	 */
	private List<Item> data;
	/**
	 * When false, selecting a child first clears the previously selected one; when true, any
	 * number of children stay selected.
	 */
	private boolean multiMode;
	
	/**
	 * View type codes. Item.type must hold one of them, because getItemViewType returns it
	 * unchanged and onCreateViewHolder inflates only these two.
	 */
	public static final int PARENT = 10;
    public static final int CHILD = 20;
    
    /**
     * Position in data of the last child selected in single mode, or -1 when there is none;
     * selected_tv is the text view that shows that highlight.
     */
    private int selected_pos = -1;

    private TextView selected_tv = null;
    
    public FisTreeKindsListAdapter(List<Item> data, boolean multiMode) {
        this.data = data;
        this.multiMode = multiMode;
    }
    
    /**
     * Clears the flags on the old list before swapping it out, so an Item object that is reused in
     * the new list starts out unselected.
     */
    public void setDataList(List<Item> data) {
    	for(int i=0 ; i<this.data.size() ; i++) {
    		this.data.get(i).selected = false;
    	}
    	
    	this.data = data;
    	notifyDataSetChanged();
    }
    
    /**
     * Only scans rows currently in data, so a selected child hidden inside a collapsed parent's
     * invisibleChildren is not returned.
     */
    public Vector<Item> getSelectedItem() {
    	Vector<Item> list = new Vector<Item>();
    	for(int i=0 ; i<data.size() ; i++) {
    		if(data.get(i).selected) {
    			list.add(data.get(i));
    		}
    	}
    	return list;
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = (LayoutInflater)parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        switch (viewType) {
            case PARENT:
                // attachToRoot is false because the RecyclerView attaches the row itself.
                view =  inflater.inflate(R.layout.fis_tree_kinds_parent_item, parent, false);
                return new ListParentViewHolder(view);
            case CHILD:
                view =  inflater.inflate(R.layout.fis_tree_kinds_child_item, parent, false);
                return new ListChildViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Item item = data.get(position);
        switch (item.type) {
            case PARENT:
                final ListParentViewHolder parentController = (ListParentViewHolder) holder;
                // The holder keeps its item so the click handler can look up the parent's current
                // position with indexOf; that position shifts as groups above it collapse or
                // expand.
                parentController.refferalItem = item;
                parentController.tv_title.setText(item.text);
                // minus while the children are shown, plus while they are collapsed
                if (item.invisibleChildren == null) {
                	parentController.btn_toggle.setImageResource(R.drawable.btn_minus2);
                } else {
                	parentController.btn_toggle.setImageResource(R.drawable.btn_plus2);
                }
                parentController.lin_parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.invisibleChildren == null) {
                            item.invisibleChildren = new ArrayList<FisTreeKindsListAdapter.Item>();
                            int count = 0;
                            // Item does not override equals, so indexOf finds this exact object.
                            int pos = data.indexOf(parentController.refferalItem);
                            // Collapse removes consecutive CHILD rows after the parent and stops
                            // at the next PARENT or the end of the list. For example, with [P0,
                            // C1, C2, P3] and pos 0, C1 and then C2 are removed, count is 2, range
                            // 1..2 is notified and [P0, P3] is left.
                            while (data.size() > pos + 1 && data.get(pos + 1).type == CHILD) {
                                // Removes at pos + 1 each time because every removal shifts the
                                // next child into that slot.
                                item.invisibleChildren.add(data.remove(pos +1));
                                count++;
                            }
                            // A parent with no children gives count 0 and an empty
                            // invisibleChildren list, so it still switches to the collapsed icon.
                            notifyItemRangeRemoved(pos + 1, count);
                            parentController.btn_toggle.setImageResource(R.drawable.btn_plus2);
                        } else {
                            // Expand reinserts the stored children, in their saved order, directly
                            // after the parent. For example, with pos 0 and two stored children,
                            // index runs from 1 to 3, so the range inserted starts at 1 with
                            // length 3 - 0 - 1 = 2.
                            int pos = data.indexOf(parentController.refferalItem);
                            int index = pos + 1;
                            for (FisTreeKindsListAdapter.Item i : item.invisibleChildren) {
                                data.add(index, i);
                                index++;
                            }
                            notifyItemRangeInserted(pos + 1, index - pos - 1);
                            parentController.btn_toggle.setImageResource(R.drawable.btn_minus2);
                            // Null marks the expanded state, which both the bind code and the next
                            // click read.
                            item.invisibleChildren = null;
                        }
                    }
                });
                break;
            case CHILD:
            	
                final ListChildViewHolder childViewHolder = (ListChildViewHolder) holder;
                childViewHolder.tv_child_title.setText(data.get(position).text);
                
                childViewHolder.tv_child_title.setOnClickListener(new View.OnClickListener() {
                	@Override
                	public void onClick(View v) {
                		TextView tv = (TextView)v;
						Log.i("#### Choice #### ", "text = "+tv.getText().toString());
						// Reads the position at click time rather than using the bound position,
						// because rows above may have been inserted or removed since binding.
						// NO_POSITION means the row is leaving the list, so the click is ignored.
						int pos = childViewHolder.getAdapterPosition();
						if(pos == RecyclerView.NO_POSITION) {
							return;
						}
						// Tapping an already selected child only deselects it.
						if(data.get(pos).selected) {
							data.get(pos).selected = false;
							v.setBackground(null);
						} else {
							// In single mode the previous selection's flag and highlight are
							// cleared before this child is marked.
							if(!multiMode) {
								if(selected_pos!=-1) {
									data.get(selected_pos).selected = false;
									selected_tv.setBackground(null);
									selected_tv = null;
								}
							}
							selected_pos = pos;
							data.get(pos).selected = true;
							v.setBackgroundResource(R.drawable.button_one_green_p);
							selected_tv = tv;
						}
                	}
    			});
                // The highlight is set from the flag on every bind because holders are recycled
                // and could still show another row's background.
                if(data.get(position).selected) {
                	childViewHolder.tv_child_title.setBackgroundResource(R.drawable.button_one_green_p);
                } else {
                	childViewHolder.tv_child_title.setBackground(null);
                }
                
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).type;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * type is PARENT or CHILD and idx is the caller's identifier. invisibleChildren is null while
     * the group is expanded and holds the removed children while it is collapsed.
     */
    public static class Item {
        public int type;
        public int idx;
        public String text;
        public boolean selected = false;

        public List<Item> invisibleChildren;

        public Item() {
        }

        public Item(int type, int idx, String text) {
            this.type = type;
            this.idx = idx;
            this.text = text;
        }
    }

    /**
     * refferalItem is set in onBindViewHolder and updated each time the holder is rebound.
     */
    private static class ListParentViewHolder extends RecyclerView.ViewHolder {
        public Item refferalItem;
        public LinearLayout lin_parent;
        public ImageView btn_toggle;
        public TextView tv_title;

        public ListParentViewHolder(View itemView) {
            super(itemView);
            lin_parent = (LinearLayout) itemView.findViewById(R.id.lin_parent);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            btn_toggle = (ImageView) itemView.findViewById(R.id.btn_toggle);
        }
    }

    private static class ListChildViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_child_title;

        public ListChildViewHolder(View itemView) {
            super(itemView);
            tv_child_title = (TextView) itemView.findViewById(R.id.tv_child_title);
        }
    }
}
