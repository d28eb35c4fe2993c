/*
 * Draws a SlopeInfo profile as a line chart, with distance on the x axis and height on the y axis.
 * onCreateDialog runs setInit, setView and setFunc in that order, and setFunc builds the chart at
 * once from mSlopeInfo. The caller must therefore pass data with setData before the dialog is
 * created. Activity setup comes from FisBaseDialogFragment; the dialog is made non-cancelable here
 * and is closed through btn_close, which calls closePopup.
 */
package com.quadaro.smfs.view.measure.popup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.quadaro.smfs.FisBaseDialogFragment;
import com.quadaro.smfs.R;
import com.quadaro.smfs.utility.ConstantValueBase;
import com.quadaro.smfs.utility.Util;
import com.quadaro.smfs.view.measure.data.SlopeInfo;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SlopeAnalysisDialog extends FisBaseDialogFragment {
    public static final String TAG = SlopeAnalysisDialog.class.getName();

    LineChart mLineChart = null;
    Button btn_close = null;

    SlopeInfo mSlopeInfo = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // mActivity is inherited from FisBaseDialogFragment and must already be set when
        // onCreateDialog runs.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, 2);
        LayoutInflater inflater = mActivity.getLayoutInflater();

        View dialogView = inflater.inflate(R.layout.slop_analysis_dialog, null);

        try {
            setInit();
            setView(dialogView);
            setFunc();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        builder.setView(dialogView);

        return builder.create();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 초기 설정
     */
    @Override
    protected void setInit() throws Exception {
        super.setInit();
        setCancelable(false);   //화면 밖 터치나 뒤로가기 키로 닫히지 않게 함
    }

    /**
     * 화면구성
     */
    @Override
    protected void setView(View dialogView) throws Exception {
        super.setView(dialogView);

        mLineChart = dialogView.findViewById(R.id.line_chart);

        //닫기
        btn_close = dialogView.findViewById(R.id.btn_close);
        btn_close.setOnClickListener(clickListener);
    }
    /**
     * 기능 지정
     */
    @Override
    protected void setFunc() throws Exception {
        super.setFunc();
        setChart();
    }

    /**
     * Must be called before the dialog is created; setChart reads mSlopeInfo only once, from
     * setFunc, so later calls are not drawn.
     */
    public void setData(SlopeInfo slopeInfo) {
        mSlopeInfo = slopeInfo;
    }

    private void setChart() {

        // An empty no-data text leaves the chart blank, rather than showing a message, when
        // mSlopeInfo is null or the two lists differ in length.
        mLineChart.setNoDataText("");
        mLineChart.invalidate();

        if(mSlopeInfo == null) {

        } else {
            // Distances and heights are paired by index, so lists of unequal length draw nothing.
            if(mSlopeInfo.vecDist.size() != mSlopeInfo.vecHeight.size()) {

            } else {
                List<Entry> entries = new ArrayList<Entry>();

                for (int i = 0; i < mSlopeInfo.vecDist.size(); i++) {
                    // For example, vecDist [0, 10.5] and vecHeight [100, 102.25] give the points
                    // (0, 100) and (10.5, 102.25). Values are narrowed to float.
                    float x = mSlopeInfo.vecDist.get(i).floatValue();
                    float y = mSlopeInfo.vecHeight.get(i).floatValue();
                    entries.add(new Entry(x, y));
                }

                LineDataSet dataSet = new LineDataSet(entries, ConstantValueBase.getString(R.string.slop));
                dataSet.setLineWidth(2.0f);
                dataSet.setColor(Util.getColor(mActivity, R.color.main_color));

                dataSet.setCircleHoleRadius(3.0f);
                dataSet.setCircleHoleColor(Util.getColor(mActivity, R.color.colorWhite));
                dataSet.setDrawCircleHole(true);

                dataSet.setCircleRadius(6.0f);
                dataSet.setCircleColor(Util.getColor(mActivity, R.color.main_color));
                dataSet.setDrawCircles(true);

                dataSet.setDrawHorizontalHighlightIndicator(false); // Highlight 가로 줄 표시 여부
                dataSet.setDrawHighlightIndicators(false);  // 세로줄 Highlight 표시 여부

                LineData lineData = new LineData(dataSet);
                lineData.setValueTextSize(9f);
                lineData.setValueTextColor(Util.getColor(mActivity, R.color.colorBlack));
                lineData.setDrawValues(true);
                // Each point's value label goes through CustomValueFormatter, which prints three
                // decimals.
                lineData.setValueFormatter(new CustomValueFormatter());

                mLineChart.setData(lineData);

                //X축 설정
                XAxis xAxis = mLineChart.getXAxis();
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);  //x축 위치
                xAxis.setTextColor(Util.getColor(mActivity, R.color.black));
                xAxis.enableGridDashedLine(8f, 24f, 0f);    //격자줄 점선 설정(선 길이, 간격, 위상)

                // Pads the x axis by 15 axis units on each side, so the first and last points do
                // not sit on the chart edge.
                xAxis.setSpaceMin(15f);
                xAxis.setSpaceMax(15f);

                mLineChart.getAxisLeft().setTextColor(Util.getColor(mActivity, R.color.black));
                // The right y axis is fully hidden; heights are labelled on the left axis only.
                YAxis yAxis = mLineChart.getAxisRight();
                yAxis.setDrawLabels(false);
                yAxis.setDrawAxisLine(false);
                yAxis.setDrawGridLines(false);

                // An empty Description replaces the chart's default description text.
                Description description = new Description();
                description.setText("");

                mLineChart.setDoubleTapToZoomEnabled(true);
                mLineChart.setDrawGridBackground(true); // grid background

                mLineChart.setDescription(description);
                // Redraws the chart after the data and axis settings above are applied.
                mLineChart.invalidate();
            }
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_close:
                    closePopup();
                    break;
            }
        }
    };

    /**
     * 차트에 표시될 값을 변경 함 String형으로 표시하고 싶을때 사용
     */
    public class CustomValueFormatter extends ValueFormatter {
        /**
         * Uses the pattern "0.000": three decimals and at least one integer digit, so 102.25f
         * becomes "102.250" and 0.5f becomes "0.500".
         */
        private DecimalFormat mFormat;

        CustomValueFormatter() {
            mFormat = new DecimalFormat("0.000");
        }

        @Override
        public String getFormattedValue(float value) {
            try {
                return mFormat.format(value);
            } catch (Exception e) {
                // If formatting throws, the float's own string form is shown instead.
                return value + "";
            }

        }
    }

}
