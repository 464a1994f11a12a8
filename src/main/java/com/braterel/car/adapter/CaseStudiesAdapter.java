/*
 * Binds a list of case study items into rows. Each row shows a title on the left and one of three
 * things on the right: a half-star score, a "Not Attempted" label or a lock icon. The RecyclerView
 * calls onCreateViewHolder to inflate a row, and MyViewHolder looks up its views once.
 * onBindViewHolder then picks one of the three row states from the item's right-answer count and
 * status. The constructor keeps the list by reference, so the caller's later changes show up on
 * the next bind.
 */
package com.braterel.car.adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.braterel.car.R;
import com.braterel.car.model.CaseStudies;

import java.util.List;

public class CaseStudiesAdapter extends RecyclerView.Adapter<CaseStudiesAdapter.MyViewHolder> {

    private List<CaseStudies> caseStudiesList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtLeft,txtRight;
        ImageView img;
        RadioButton radioButton;
        RatingBar ratingBar;

        public MyViewHolder(View view) {
            super(view);
            txtLeft = (TextView) view.findViewById(R.id.txtLeft);
            txtRight = (TextView) view.findViewById(R.id.txtRight);
            img = (ImageView) view.findViewById(R.id.img);
            ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
        }
    }

    public CaseStudiesAdapter(List<CaseStudies> caseStudiesList) {
        this.caseStudiesList = caseStudiesList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.case_studies_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        CaseStudies caseStudies = caseStudiesList.get(position);
        // A right-answer count that is absent or the literal text "NULL" marks the item as not
        // scored. The check trims and ignores case, so " null " also counts as not scored. Scored
        // rows hide the right label and show a chevron.
        if (caseStudies.getRightQuestions() != null && !caseStudies.getRightQuestions().trim().equalsIgnoreCase("NULL")) {
            holder.ratingBar.setVisibility(View.VISIBLE);
            holder.txtRight.setVisibility(View.GONE);
            holder.img.setImageResource(R.mipmap.ic_chevron_right_grey600_24dp);
            holder.ratingBar.setNumStars(5);
            // A count of 7 becomes 3.5 of 5 stars in half-star steps, and a count of 10 or more
            // fills all five. A count of 0 resets the progress, so a recycled row keeps no stars
            // from an earlier item.
            if (Integer.parseInt(caseStudies.getRightQuestions()) > 0) {
                // each right answer is worth half a star
                double rating = Integer.parseInt(caseStudies.getRightQuestions()) * 0.5;
                holder.ratingBar.setNumStars(5);
                holder.ratingBar.setMax(5);
                holder.ratingBar.setStepSize(0.5f);
                holder.ratingBar.setRating((float) rating);
                // The third layer of the bar's layer drawable is tinted green.
                LayerDrawable stars = (LayerDrawable) holder.ratingBar.getProgressDrawable();
                stars.getDrawable(2).setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_ATOP);
            } else {
                holder.ratingBar.setProgress(0);
            }
        } else {
            holder.ratingBar.setVisibility(View.GONE);
            // Unscored items with status "0" show the chevron and the "Not Attempted" label. Any
            // other status shows the lock icon with no label.
            if (caseStudies.getStatus().equals("0")) {
                holder.txtRight.setVisibility(View.VISIBLE);
                holder.img.setImageResource(R.mipmap.ic_chevron_right_grey600_24dp);
                holder.txtRight.setText("Not Attempted");
            } else {
                holder.txtRight.setVisibility(View.GONE);
                holder.img.setImageResource(R.mipmap.ic_lock_outline_grey600_24dp);
            }
        }
        holder.txtLeft.setText(caseStudies.getTxtLeft());
        Log.e("TAG",caseStudies.getRightQuestions() +" AND " +caseStudies.getWrongQuestions());
    }

    @Override
    public int getItemCount() {
        return caseStudiesList.size();
    }
}
