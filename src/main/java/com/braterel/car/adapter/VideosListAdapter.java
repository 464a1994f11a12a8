/*
 * Binds video clips into list rows: a thumbnail loaded by Picasso, the clip name, and a star
 * rating read from saved preferences keyed by the clip id. A negative saved score marks the clip
 * as not attempted, which hides the stars and the solution link and shows a message instead. Row
 * taps and solution-link taps both go to the one ItemClickListener given through
 * setItemClickListener. The solution link calls that listener with no null check, so a listener is
 * expected to be set before such a tap.
 */
package com.braterel.car.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.braterel.car.R;
import com.braterel.car.listeners.ItemClickListener;
import com.braterel.car.model.VideoClip;
import com.braterel.car.utils.OurPreferenceData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class VideosListAdapter extends RecyclerView.Adapter<VideosListAdapter.ViewHolder> {

    private Context mContext;
    private List<VideoClip> mList = new ArrayList<>();
    private ItemClickListener<VideoClip> mItemClickListener;

    public VideosListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_videoclip, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        VideoClip item = mList.get(position);

        Picasso.with(mContext).load(item.image).into(holder.imageViewThumbnail);

        holder.textViewName.setText(item.name);

        // The key is the clip id as a string, the same key VideoPlayerActivity saves under; for
        // example, clip 7 reads key "7".
        int score = OurPreferenceData.getInstance(mContext).getScore(String.valueOf(item.id));
        holder.ratingBar.setRating(score);

        if (score < 0) {
            holder.textViewSolution.setVisibility(View.GONE);
            holder.ratingBar.setVisibility(View.GONE);
            holder.textMessage.setVisibility(View.VISIBLE);
            holder.textMessage.setText("Not Attempted");
        } else {
            holder.textViewSolution.setVisibility(View.VISIBLE);
            holder.textMessage.setVisibility(View.GONE);
            holder.ratingBar.setVisibility(View.VISIBLE);
            holder.ratingBar.setRating(score);
        }

        // This handler captures the position at bind time, while the row tap below reads
        // getAdapterPosition at tap time.
        holder.textViewSolution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mItemClickListener.viewSolution(mList.get(position));
            }
        });

        // The first row never shows stars or the not-attempted message, whatever its score; the
        // solution link keeps the visibility chosen above.
        if (position == 0) {
            holder.ratingBar.setVisibility(View.GONE);
            holder.textMessage.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Replaces the list reference and redraws all rows.
     */
    public void setData(List<VideoClip> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener<VideoClip> listener) {
        mItemClickListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView imageViewThumbnail;
        private TextView textViewName;
        private RatingBar ratingBar;
        private TextView textViewSolution;
        private TextView textMessage;

        public ViewHolder(View itemView) {
            super(itemView);

            imageViewThumbnail = (ImageView) itemView.findViewById(R.id.image_thumbnail);
            textViewName = (TextView) itemView.findViewById(R.id.text_video_clip);
            ratingBar = (RatingBar) itemView.findViewById(R.id.text_score);
            textViewSolution = (TextView) itemView.findViewById(R.id.text_video_status);
            textMessage = (TextView) itemView.findViewById(R.id.text_message);

            itemView.setOnClickListener(this);
        }

        /**
         * getAdapterPosition gives the row's index at tap time; with no listener set, the tap is
         * ignored.
         */
        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                mItemClickListener.onClick(mList.get(getAdapterPosition()));
            }
        }

    }
}
