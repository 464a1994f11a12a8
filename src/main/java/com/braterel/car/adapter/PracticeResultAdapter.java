/*
 * Lists answered practice questions, showing each question stem with a thumbs up or thumbs down
 * icon. onBindViewHolder reads the scenario result first and falls back to the plain result only
 * when the scenario field is null or empty. A value of exactly "right" gives thumbs up, and
 * anything else gives thumbs down. The icon is tagged with its row position.
 */
package com.braterel.car.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braterel.car.R;
import com.braterel.car.model.PracticeQuestionsModel;

import java.util.List;

public class PracticeResultAdapter extends RecyclerView.Adapter<PracticeResultAdapter.MyViewHolder> {

    private List<PracticeQuestionsModel> resultList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView imgButton;

        public MyViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.textView);
            imgButton = (ImageView) view.findViewById(R.id.imgButton);

        }
    }

    public PracticeResultAdapter(List<PracticeQuestionsModel> resultList) {
        this.resultList = resultList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custome_result_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final PracticeQuestionsModel resultListValue = resultList.get(position);
        holder.textView.setText(resultListValue.getStem());

        // scenario answers take precedence over the plain answer
        if (resultList.get(position).getScenarioTempData() != null && !resultList.get(position).getScenarioTempData().isEmpty()) {
            // The comparison is case-sensitive, so "Right" and "wrong" both give thumbs down.
            if (resultList.get(position).getScenarioTempData() != null && resultList.get(position).getScenarioTempData().equals("right")) {
                holder.imgButton.setImageResource(R.mipmap.ic_thumb_up_outline_grey600_24dp);
            } else {
                holder.imgButton.setImageResource(R.mipmap.ic_thumb_down_outline_grey600_24dp);
            }
        } else {
            // A null plain result, which means neither field is set, also shows thumbs down.
            if (resultList.get(position).getTempData() != null && resultList.get(position).getTempData().equals("right")) {
                holder.imgButton.setImageResource(R.mipmap.ic_thumb_up_outline_grey600_24dp);
            } else {
                holder.imgButton.setImageResource(R.mipmap.ic_thumb_down_outline_grey600_24dp);
            }
        }

        // The position tag lets code that reads the icon find which row it belongs to.
        holder.imgButton.setTag(position);


    }

    @Override
    public int getItemCount() {
        return resultList.size();
    }



}
