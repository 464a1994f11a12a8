/*
 * Shows overall mock test results. Each row has the test time, the percentage, the correct count
 * out of 50 and a pass or fail verdict. onBindViewHolder parses the item's date field as epoch
 * milliseconds and its percentage as an integer. It derives both the count and the verdict from
 * that percentage, using the same 86 pass line that picks the bar style. The context is used only
 * to load the pass and fail drawables.
 */
package com.braterel.car.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braterel.car.R;
import com.braterel.car.model.MockTestResultOnMain;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

public class MockTestResultOnMainOverallAdapter extends RecyclerView.Adapter<MockTestResultOnMainOverallAdapter.MyViewHolder> {

    private List<MockTestResultOnMain> mockTestResultOnMainList;
    /**
     * Used to load the progress drawables in onBindViewHolder.
     */
    Context context;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView dateORTopic,percentage, overallRightQstns, resultTextPass;
        ProgressBar progressBar;

        public MyViewHolder(View view) {
            super(view);
            dateORTopic = (TextView) view.findViewById(R.id.topicText);
            percentage = (TextView) view.findViewById(R.id.percentText);
            overallRightQstns = (TextView) view.findViewById(R.id.qstnsCorrect);
            resultTextPass = (TextView) view.findViewById(R.id.resultText);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }

    public MockTestResultOnMainOverallAdapter(Context context, List<MockTestResultOnMain> mockTestResultOnMainList) {
        this.mockTestResultOnMainList = mockTestResultOnMainList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.overall, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        MockTestResultOnMain mockTestResultOnMain = mockTestResultOnMainList.get(position);
        // for overall results the date field holds the test time in milliseconds
        long milisecond = Long.parseLong(mockTestResultOnMain.getDateORTopic());
        // A new formatter is built on each bind with the device's default locale and time zone, so
        // the same time can read differently across devices.
        SimpleDateFormat formatter = new SimpleDateFormat("EEE MMM dd yyyy HH:mm:ss");
        String dateString = formatter.format(new Date(milisecond));
        holder.dateORTopic.setText(dateString);
        holder.percentage.setText(mockTestResultOnMain.getPercentage()+"%");
        holder.progressBar.setMax(100);
        // Integer division rounds down. 87 gives 87*50/100 = 4350/100 = 43, shown as "43/50". 86
        // also gives 43, which is the lowest passing count.
        int qstnsCorrect =Integer.parseInt(mockTestResultOnMain.getPercentage())*50/100;

        holder.overallRightQstns.setText(qstnsCorrect+"/50");
        // The percentage text must be a whole number, because parseInt throws
        // NumberFormatException on anything else, such as "86.5".
        if (Integer.parseInt(mockTestResultOnMain.getPercentage()) >= 86) {
            holder.resultTextPass.setText("Pass");
            holder.resultTextPass.setTextColor(Color.GREEN);
        }
        else{
            holder.resultTextPass.setText("Fail");
            holder.resultTextPass.setTextColor(Color.RED);
        }
        if (Integer.parseInt(mockTestResultOnMain.getPercentage()) >= 86) {
            // Bounds are taken from the current drawable and applied to its replacement, so the
            // swap keeps the bar's drawn area.
            Rect bounds = holder.progressBar.getProgressDrawable().getBounds();
            holder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_pass));
            holder.progressBar.getProgressDrawable().setBounds(bounds);
            holder.progressBar.setProgress(Integer.parseInt(mockTestResultOnMain.getPercentage()));
            holder.percentage.setTextColor(Color.parseColor("#212121"));
        } else {
            Rect bounds = holder.progressBar.getProgressDrawable().getBounds();
            holder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_fail));
            holder.progressBar.getProgressDrawable().setBounds(bounds);
            holder.progressBar.setProgress(Integer.parseInt(mockTestResultOnMain.getPercentage()));
            holder.percentage.setTextColor(Color.parseColor("#212121"));
        }
    }

    @Override
    public int getItemCount() {
        return mockTestResultOnMainList.size();
    }

}
