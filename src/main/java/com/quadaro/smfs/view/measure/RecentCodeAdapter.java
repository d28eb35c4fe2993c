/*
 * Shows a list of code entries as image buttons in a RecyclerView. A non-null entry gets the
 * drawable named after its lowercased codeSign, or a fallback "none" drawable with the code name
 * as text when no such drawable exists, and a tap reports its position and entry to
 * OnItemClickListener. A null entry is drawn as an empty transparent slot that answers only to a
 * long press, reported by position to OnItemLongClickListener. The list is kept by reference, and
 * getItemCount reads its current size.
 */
package com.quadaro.smfs.view.measure;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadaro.fislib.type.code;
import com.quadaro.smfs.R;

import java.util.List;
import java.util.Locale;

public class RecentCodeAdapter extends RecyclerView.Adapter<RecentCodeAdapter.ViewHolder> {

    private List<code> mCodeList;
    private Activity mActivity;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    public static interface OnItemClickListener {
        public void onItemClick(View view, int position, code codeObj);
    }

    public static interface OnItemLongClickListener {
        public void onItemLongClick(View view, int position);
    }

    /**
     * Either listener may be null; taps and long presses are then ignored.
     */
    RecentCodeAdapter(Activity activity, List<code> codeList, OnItemClickListener onitemClickListener, OnItemLongClickListener onItemLongClickListener) {
        mActivity = activity;
        setData(codeList);

        mOnItemClickListener = onitemClickListener;
        mOnItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_recent_code, parent, false);

        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Null elements are allowed and stand for empty slots, handled in the else branch.
        final code codeItem = mCodeList.get(position);
        if (codeItem != null) {
            // the name is only shown when no icon exists for the code sign
            String code_name = "";
            // For a codeSign "AB1" this builds "@drawable/ab1"; Locale.ROOT keeps the lowercasing
            // the same on every device locale.
            String code_icon_name  = "@drawable/" + codeItem.codeSign.toLowerCase(Locale.ROOT);
            int resid = mActivity.getResources().getIdentifier(code_icon_name, "drawable",  mActivity.getPackageName());

            // getIdentifier returns 0 when no drawable of that name exists.
            if (resid == 0) {
                resid = mActivity.getResources().getIdentifier("@drawable/none", "drawable",  mActivity.getPackageName());
                code_name = codeItem.codeName;
            }
            holder.tv_code.setText(code_name);
            holder.ibtn_code.setImageResource(resid);

            holder.ibtn_code.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The position captured at bind time is reported, not the holder's current
                        // adapter position.
                        mOnItemClickListener.onItemClick(v, position, codeItem);
                    }
                }
            });
            // Holders are recycled, so a long-click listener left from an earlier null slot is
            // cleared here.
            holder.ibtn_code.setOnLongClickListener(null);
        } else {
            holder.tv_code.setText("");
            holder.ibtn_code.setImageResource(android.R.color.transparent);

            // Clears a click listener left from an earlier non-null entry bound to this recycled
            // holder.
            holder.ibtn_code.setOnClickListener(null);
            holder.ibtn_code.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnItemLongClickListener != null) {
                        mOnItemLongClickListener.onItemLongClick(v, position);
                    }
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mCodeList.size(); // size를 리턴해준다
    }

    /**
     * Only swaps the reference; the view refreshes only when the caller uses the adapter's notify
     * methods.
     */
    public void setData(List<code> list) {
        mCodeList = list;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView ibtn_code;
        public TextView tv_code;

        public ViewHolder(View itemView) {
            super(itemView);

            // The view is cast to ImageButton, so the layout's ibtn_code must be an ImageButton or
            // this throws.
            ibtn_code = (ImageButton) itemView.findViewById(R.id.ibtn_code);
            tv_code = itemView.findViewById(R.id.tv_code);
        }
    }
}
