/*
 * Lists stored route points, one row per FisRouteVO, showing a 1-based number, latitude,
 * longitude, altitude and registration time. Each value is read from the list at bind time; only
 * the date formatter is shared between rows.
 */
package com.quadaro.smfs.view.measure;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadaro.smfs.R;
import com.quadaro.smfs.entity.fis.FisRouteVO;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FisRoutePointListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    SimpleDateFormat sdf = null;

    private List<FisRouteVO> data;

    public FisRoutePointListAdapter(List<FisRouteVO> data) {
        this.data = data;

        // One formatter, using the device's default locale and time zone, serves every row.
        sdf = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater li = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(R.layout.fis_route_point_list_item, parent, false);
        // viewType is ignored, so every row gets the same layout whatever its type.
        return new FisRoutePointListAdapter.ListViewHolder(view);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        FisRouteVO smmRouteVO = data.get(position);

        final FisRoutePointListAdapter.ListViewHolder viewHolder = (FisRoutePointListAdapter.ListViewHolder) holder;
        viewHolder.tv_num.setText(String.valueOf(position+1));
        viewHolder.tv_lat.setText(String.valueOf(smmRouteVO.getLat()));
        viewHolder.tv_lon.setText(String.valueOf(smmRouteVO.getLon()));
        viewHolder.tv_alt.setText(String.valueOf(smmRouteVO.getAlt()));

        // regDate must hold a decimal count of milliseconds since the epoch, or parseLong throws;
        // e.g. "0" shows as 70-01-01 00:00:00 when the default zone is UTC.
        Date date = new Date(Long.parseLong(smmRouteVO.getRegDate()));
        String year_sdate = sdf.format(date);
        viewHolder.tv_reg_date.setText(year_sdate);

    }


    private static class ListViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_num;
        public TextView tv_lat;
        public TextView tv_lon;
        public TextView tv_alt;
        public TextView tv_reg_date;
        public ListViewHolder(View v) {
            super(v);
            tv_num = v.findViewById(R.id.tv_num);
            tv_lat = v.findViewById(R.id.tv_lat);
            tv_lon = v.findViewById(R.id.tv_lon);
            tv_alt = v.findViewById(R.id.tv_alt);
            tv_reg_date = v.findViewById(R.id.tv_reg_date);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each distinct idx becomes its own view type; RecyclerView pools holders by type, so a
        // row reuses holders only from rows with the same idx.
        return data.get(position).getIdx();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
