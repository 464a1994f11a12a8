/*
 * Shows one flag image per stored integer in a RecyclerView. The integers only set the row count,
 * since every bound row gets the same flag drawable. setData swaps the whole list and redraws
 * every row, while addData appends one entry and animates just that new row.
 */
package com.braterel.car.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.braterel.car.R;

import java.util.ArrayList;
import java.util.List;

public class VideoFlagsAdapter extends RecyclerView.Adapter<VideoFlagsAdapter.ViewHolder> {

    private List<Integer> mList = new ArrayList<>();

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_flag, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.imageViewThumbnail.setImageResource(R.drawable.ic_flag);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Keeps the caller's list reference rather than a copy, then redraws every row.
     */
    public void setData(List<Integer> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Appends the item and reports its index (size - 1) as the inserted position.
     */
    public void addData(int item) {
        mList.add(item);
        notifyItemInserted(mList.size() - 1);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageViewThumbnail;

        public ViewHolder(View itemView) {
            super(itemView);

            imageViewThumbnail = (ImageView) itemView.findViewById(R.id.image_thumbnail);
        }
    }
}
