/*
 * Shows backup entries in a RecyclerView, each row with a check box, a file name and an upload
 * time. The list is held by reference. It comes either from the constructor or later from setDate,
 * and a null list counts as empty. Taps on a row are passed to the OnItemClickListener together
 * with the row's adapter position.
 */
package com.quadaro.smfs.view.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadaro.smfs.R;
import com.quadaro.smfs.entity.BackupVO;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public class BRListAdapter extends RecyclerView.Adapter<BRListAdapter.ViewHolder> {
    private Vector<BackupVO> mList;
    private Activity mActivity;
    private OnItemClickListener mOnItemClickListener;

    public BRListAdapter(Activity activity, Vector<BackupVO> list, OnItemClickListener listener) {
        this.mActivity = activity;
        setDate(list);
        this.mOnItemClickListener = listener;
    }
    public BRListAdapter(Activity activity, OnItemClickListener listener) {
        this.mActivity = activity;
        this.mOnItemClickListener = listener;
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        private CheckBox ckb_select;
        private TextView tv_file_name;
        private TextView tv_upload_date;

        ViewHolder(View itemView) {
            super(itemView);
            ckb_select = itemView.findViewById(R.id.ckb_select);
            tv_file_name = itemView.findViewById(R.id.tv_file_name);
            tv_upload_date = itemView.findViewById(R.id.tv_upload_date);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, not when the row was bound, so it
                    // follows moved rows. A tap that lands during a pending update gets
                    // NO_POSITION and is dropped.
                    int position = getAdapterPosition();
                    // A null listener, or a row with no position, makes the tap do nothing.
                    if (position != RecyclerView.NO_POSITION && mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, position);
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position) ;
    }

    @Override
    public BRListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.backup_list_item, parent, false);

        return new BRListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BRListAdapter.ViewHolder viewHolder, int position) {
        BackupVO item = mList.get(position);
        if (mList == null || item == null) return;

        try {
            // The check box only displays the stored isCheck value. No change listener is attached
            // here, so toggling it does not update the BackupVO.
            viewHolder.ckb_select.setChecked(item.isCheck());
            viewHolder.tv_file_name.setText(item.getFileName());
            // 업로드 일시를 연-월-일 시:분 형식으로 표시
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S").parse(item.getUploadDate());
            String date_text = new SimpleDateFormat("yy-MM-dd HH:mm").format(date);
            viewHolder.tv_upload_date.setText(date_text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list, as left by the constructor without a list, reports zero items.
        return mList == null ? 0 : mList.size();
    }

    /**
     * dataset update
     */
    public void setDate(Vector<BackupVO> list) {
        // Only the reference is replaced. Nothing here notifies the RecyclerView, so the displayed
        // rows change only after a notify call or a rebind.
        this.mList = list;
    }
}
