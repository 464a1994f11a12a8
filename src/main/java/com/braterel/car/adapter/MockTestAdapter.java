/*
 * Renders mock test rows, each with a left label, a percentage text and a progress bar.
 * onCreateViewHolder inflates a row, the holder looks up the three views once, and
 * onBindViewHolder copies the item's fields into them. The percentage is shown twice: once as the
 * item's ready-made text and once as the bar's number.
 */
package com.braterel.car.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braterel.car.R;
import com.braterel.car.model.MockTest;

import java.util.List;

public class MockTestAdapter extends RecyclerView.Adapter<MockTestAdapter.MyViewHolder> {

    private List<MockTest> mockTestList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView itemId,numberPercent;
        ProgressBar progressBar;

        public MyViewHolder(View view) {
            super(view);
            itemId = (TextView) view.findViewById(R.id.itemId);
            numberPercent = (TextView) view.findViewById(R.id.numberPercent);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }

    public MockTestAdapter(List<MockTest> mockTestList) {
        this.mockTestList = mockTestList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mock_test_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        MockTest mockTest = mockTestList.get(position);
        holder.itemId.setText(mockTest.getLeftText());
        holder.numberPercent.setText(mockTest.getPercentageText());
        // The bar's maximum is not set here, so the number is read against whatever maximum the
        // row layout gives the bar.
        holder.progressBar.setProgress(mockTest.getPercentageNumber());

    }

    @Override
    public int getItemCount() {
        return mockTestList.size();
    }
}
