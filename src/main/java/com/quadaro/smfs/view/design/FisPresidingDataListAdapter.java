/*
 * Binds a list of presiding inventory rows to a RecyclerView. Each item shows a 1-based number,
 * the serial and label joined by a slash, and the X and Y values.
 */
package com.quadaro.smfs.view.design;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quadaro.smfs.R;
import com.quadaro.smfs.entity.fis.FisInventoryPresidingVO;

import java.util.List;

public class FisPresidingDataListAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String TAG = FisPresidingDataListAdapter.class.getSimpleName(); // logcat 출력용 태그

    private List<FisInventoryPresidingVO> data; // 데이터를 담을 컬렉션

    // 생성자
    public FisPresidingDataListAdapter(List<FisInventoryPresidingVO> data) {
        // The list is kept as given; the fragment builds a fresh list for each adapter, so later
        // changes to its Vector do not show here.
        this.data = data;
    }

    // 뷰홀더 생성
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // item을 inflate
        Context context = parent.getContext();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The parent is passed with attach set to false so the item gets the parent's layout
        // params without being added twice.
        View view = inflater.inflate(R.layout.fis_presiding_data_list_item, parent, false);

        // 위에서 생성한 view를 ViewHolder로 반환한다.
        return new FisPresidingDataListAdapter.ListViewHolder(view);
    }

    // 뷰홀더 바인딩
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FisInventoryPresidingVO ticketData = data.get(position);
        FisPresidingDataListAdapter.ListViewHolder listViewHolder = (FisPresidingDataListAdapter.ListViewHolder)holder;

        // Numbering follows position rather than stored data, so the first item shows "1".
        listViewHolder.tv_num.setText(String.valueOf(position+1));
        // A serial of "S1" with label number 5 shows as "S1/5".
        listViewHolder.tv_sn_label.setText(ticketData.getSn()+"/"+ticketData.getLabelNum());
        listViewHolder.tv_x.setText(String.valueOf(ticketData.getX()));
        listViewHolder.tv_y.setText(String.valueOf(ticketData.getY()));
    }

    @Override
    public int getItemViewType(int position) {
        // Each distinct idx is reported as its own view type, but onCreateViewHolder ignores the
        // type and inflates the same item layout for all.
        return data.get(position).getIdx();
    }

    // getItemCount() - 전체 데이터 갯수 리턴.
    @Override
    public int getItemCount() {
        return data.size();
    }

    // 아이템 뷰를 저장하는 뷰홀더 클래스
    private static class ListViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_num;
        public TextView tv_sn_label;
        public TextView tv_x;
        public TextView tv_y;

        /**
         * Looks up the four text views once per inflated item, so binding only sets their text.
         */
        public ListViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_sn_label = itemView.findViewById(R.id.tv_sn_label);
            tv_x = itemView.findViewById(R.id.tv_x);
            tv_y = itemView.findViewById(R.id.tv_y);
        }
    }
}
