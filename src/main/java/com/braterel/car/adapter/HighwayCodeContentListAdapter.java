/*
 * Shows a list of highway code text entries, one text view per row, and keeps no other state. The
 * RecyclerView inflates each row from its layout, the holder caches the text view, and each bind
 * copies the entry's content string into it. The constructor keeps the list by reference, so the
 * row count follows the caller's list.
 */
package com.braterel.car.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braterel.car.R;
import com.braterel.car.model.HighwayCodeContent;

import java.util.List;

public class HighwayCodeContentListAdapter extends RecyclerView.Adapter<HighwayCodeContentListAdapter.MyViewHolder> {

    private List<HighwayCodeContent> highwayContentList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView contentText;

        public MyViewHolder(View view) {
            super(view);
            contentText = (TextView) view.findViewById(R.id.contentText);

        }
    }

    public HighwayCodeContentListAdapter(List<HighwayCodeContent> highwayContentList) {
        this.highwayContentList = highwayContentList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.highwaycode_item_content, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        HighwayCodeContent highwayContent = highwayContentList.get(position);

        // Each bind overwrites the text, so a recycled row never keeps an earlier entry's content.
        holder.contentText.setText(highwayContent.getContentStr());

    }

    @Override
    public int getItemCount() {
        return highwayContentList.size();
    }
}
