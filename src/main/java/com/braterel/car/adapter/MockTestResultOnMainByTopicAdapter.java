/*
 * Shows per-topic mock test results as rows with a topic name, a percentage and a progress bar
 * drawn in a pass or fail style. onBindViewHolder first sets visibility from the item's status. It
 * then chooses the bar drawable and value from the percentage, and last sets the topic text.
 * Status "1" marks a locked topic, and status "0" an unlocked one that can carry a score.
 */
package com.braterel.car.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braterel.car.R;
import com.braterel.car.model.MockTestResultOnMain;

import java.util.List;

public class MockTestResultOnMainByTopicAdapter extends RecyclerView.Adapter<MockTestResultOnMainByTopicAdapter.MyViewHolder> {

    private List<MockTestResultOnMain> mockTestResultOnMainList;
    /**
     * Used only to load the pass and fail progress drawables during binding.
     */
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView dateORTopic,percentage;
        ProgressBar progressBar;
        ImageView lockImg;


        public MyViewHolder(View view) {
            super(view);
            dateORTopic = (TextView) view.findViewById(R.id.topicText);
            percentage = (TextView) view.findViewById(R.id.percentText);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            lockImg = (ImageView) view.findViewById(R.id.lockImg);
        }
    }

    public MockTestResultOnMainByTopicAdapter(Context context, List<MockTestResultOnMain> mockTestResultOnMainList) {
        this.mockTestResultOnMainList = mockTestResultOnMainList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.by_topic, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        MockTestResultOnMain mockTestResultOnMain = mockTestResultOnMainList.get(position);

        // Locked rows show the lock icon and hide the percent text. In both branches the bar stays
        // visible with a maximum of 100.
        if(mockTestResultOnMain.getStatus().equalsIgnoreCase("1")){
            holder.lockImg.setVisibility(View.VISIBLE);
            holder.percentage.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.setMax(100);
        }
        else{
            holder.lockImg.setVisibility(View.GONE);
            holder.percentage.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.setMax(100);
        }
        // A score is drawn only for status "0" with a non-empty percentage. Locked rows and empty
        // or null percentages fall to the zero branch below.
        if(mockTestResultOnMain.getPercentage() !=null && !mockTestResultOnMain.getPercentage().isEmpty() && mockTestResultOnMain.getStatus().equalsIgnoreCase("0")) {
            // 86 is the pass line. "90" gives the pass drawable with progress 90, and "85" gives
            // the fail drawable with progress 85. Both show their number followed by "%".
            if (Integer.parseInt(mockTestResultOnMain.getPercentage()) >= 86) {
                // The old drawable's bounds are copied to the new one, so the swapped drawable
                // keeps the same area on the bar.
                Rect bounds = holder.progressBar.getProgressDrawable().getBounds();
                holder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_pass));
                holder.progressBar.getProgressDrawable().setBounds(bounds);
                holder.progressBar.setProgress(Integer.parseInt(mockTestResultOnMain.getPercentage()));
            } else {
                Rect bounds = holder.progressBar.getProgressDrawable().getBounds();
                holder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_fail));
                holder.progressBar.getProgressDrawable().setBounds(bounds);
                holder.progressBar.setProgress(Integer.parseInt(mockTestResultOnMain.getPercentage()));
            }
            holder.percentage.setText(mockTestResultOnMain.getPercentage()+"%");
        }
        else{
            // The fail drawable with zero progress is set every time here, so a recycled row that
            // once showed a pass does not keep it.
            holder.percentage.setText("0%");
            Rect bounds = holder.progressBar.getProgressDrawable().getBounds();
            holder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_fail));
            holder.progressBar.getProgressDrawable().setBounds(bounds);
            holder.progressBar.setProgress(0);
        }
        holder.dateORTopic.setText(mockTestResultOnMain.getDateORTopic());
    }

    @Override
    public int getItemCount() {
        return mockTestResultOnMainList.size();
    }
}
