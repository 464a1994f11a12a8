/*
 * Lists practice topics as cards in a RecyclerView. The constructor takes the caller's list and
 * removes topics whose total is "0", and getItemCount and onBindViewHolder then work on what
 * remains. Binding fills a row's texts and shows the selection overlay from SelectableAdapter's
 * isSelected. It also picks one of three panels and a chevron or lock from the topic's percentage
 * and status, and maps the topic's white icon name to a gray drawable. Each ViewHolder passes
 * clicks and long clicks, with its adapter position, to the ClickListener given to the
 * constructor.
 */
package com.braterel.car.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.braterel.car.R;
import com.braterel.car.model.Practice;

import java.util.ArrayList;

public class MultiSelectRecyclerViewAdapter extends SelectableAdapter<MultiSelectRecyclerViewAdapter.ViewHolder> {

    /**
     * The very list passed to the constructor, not a copy, so the constructor's removals also
     * shrink the caller's list.
     */
    private ArrayList<Practice> mArrayList;
    private Context mContext;
    private ViewHolder.ClickListener clickListener;

    String mtopicName = null;
    public static String attemptedLabel = "Attempted";
    public static String lockedLabel = "Locked";
    /**
     * Static, so shared by every adapter instance; onBindViewHolder changes only lockLabel,
     * setting it to "Lock" once a row with status "1" is bound, and nothing here sets it back.
     */
    public static String lockLabel = "AllUnlock";
    private static SharedPreferences sharedPreferencesRate;

    public MultiSelectRecyclerViewAdapter(Context context, ArrayList<Practice> practiceList, ViewHolder.ClickListener listener) {
        this.mArrayList = practiceList;
        // A topic without questions (e.g. "Flagged Questions" while nothing is flagged) is not
        // listed. It is dropped here, before any row is bound.
        for (int i = mArrayList.size() - 1; i >= 0; i--) {
            if (mArrayList.get(i).getTotalQuestions().equalsIgnoreCase("0")) {
                // Walking from the end lets removal skip nothing: in [A, B with "0", C], removing
                // index 1 shifts C down to index 1, which was already checked. Only the text "0"
                // (case aside) counts, so "00" stays; a null total throws here.
                mArrayList.remove(i);
            }
        }
        mContext = context;
        this.clickListener = listener;
    }

    /**
     * Inflates one card per holder with attachToRoot false, since RecyclerView attaches the view
     * itself; every holder shares the adapter's single ClickListener.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_recycler_practice, parent, false);

        // create ViewHolder
        return new ViewHolder(itemLayoutView,this.clickListener);
    }

    /**
     * Row state is settled in order: defaults first, then the percentage branches for status "0",
     * then the status "1" override, so a locked row always ends with the third panel whatever its
     * percentage. Because holders are recycled, any view a branch leaves untouched keeps the state
     * of the row it showed before.
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder,final int position) {
         // The overlay below uses INVISIBLE rather than GONE, so an unselected row keeps the
         // overlay's space in its layout.
         Practice practice = mArrayList.get(position);


        //--- SELECT ITEM BACKGROUND----------
        viewHolder.selectedOverlay.setVisibility(isSelected(position) ? View.VISIBLE : View.INVISIBLE);


        //--- TOPIC NAME ---
        viewHolder.txtCatQues.setText(mArrayList.get(position).getTopic());


        // ---TOTAL QUESTIONS-----
        viewHolder.txtDefQues.setText(mArrayList.get(position).getTotalQuestions()+" Questions");


        // --- PERCENTAGE ------
        viewHolder.correctPercentage.setText(mArrayList.get(position).getPercentageCorrect()+"% CORRECT");

         // ---TOTAL ATTENDED QUESTIONS-----
        if(mArrayList.get(position).getAttendedQuestions().equals("1")) {
            // Singular wording for "1" and "0", plural for any other count, e.g. "3 questions
            // attempted"; the count is compared as text, so "01" takes the plural.
            viewHolder.numberOfQuestionsAttended.setText(mArrayList.get(position).getAttendedQuestions() + " question attempted");
        }else if(mArrayList.get(position).getAttendedQuestions().equals("0")) {
            viewHolder.numberOfQuestionsAttended.setText(mArrayList.get(position).getAttendedQuestions() + " question attempted");
        }else {
            viewHolder.numberOfQuestionsAttended.setText(mArrayList.get(position).getAttendedQuestions() + " questions attempted");
        }

        // Defaults for every row: second panel with the attempted count shown; the branches below
        // only override them.
        viewHolder.llPracticeFirst.setVisibility(View.GONE);
        viewHolder.llPracticeSecond.setVisibility(View.VISIBLE);
        viewHolder.llPracticeThird.setVisibility(View.GONE);
        viewHolder.numberOfQuestionsAttended.setVisibility(View.VISIBLE);



        // A percentage is usable when it is neither null nor the literal text "null". Example:
        // "40" with status "0" gives the chevron, a progress of 40 and the second panel; null with
        // status "0" gives the chevron, the first panel and no attempted count.
        if (practice.getPercentageCorrect() != null && !practice.getPercentageCorrect().equalsIgnoreCase("null")) {

        // Integer.parseInt needs a whole-number string, so "40.5" would throw
        // NumberFormatException; progress is set only for status "0".
        if (practice.getStatus().equalsIgnoreCase("0")) {
        viewHolder.imgView.setImageResource(R.mipmap.ic_chevron_right_grey600_24dp);

        // Set the progress
        viewHolder.progressBar.setProgress(Integer.parseInt(mArrayList.get(position).getPercentageCorrect()));

        viewHolder.llPracticeFirst.setVisibility(View.GONE);
        viewHolder.llPracticeSecond.setVisibility(View.VISIBLE);
        viewHolder.llPracticeThird.setVisibility(View.GONE);
        viewHolder.numberOfQuestionsAttended.setVisibility(View.VISIBLE);

        }
        }else {
        // No percentage yet: the first panel replaces the second and the attempted count is
        // hidden.
        if (practice.getStatus().equalsIgnoreCase("0")) {
        viewHolder.imgView.setImageResource(R.mipmap.ic_chevron_right_grey600_24dp);

        viewHolder.llPracticeFirst.setVisibility(View.VISIBLE);
        viewHolder.llPracticeSecond.setVisibility(View.GONE);
        viewHolder.llPracticeThird.setVisibility(View.GONE);
        viewHolder.numberOfQuestionsAttended.setVisibility(View.GONE);


        }
        }

        // Checked after the percentage branches so it wins over them; a status other than "0" or
        // "1" keeps the defaults and sets neither chevron nor lock.
        if (practice.getStatus().equalsIgnoreCase("1")) {
        viewHolder.imgView.setImageResource(R.mipmap.ic_lock_outline_grey600_24dp);

        viewHolder.llPracticeFirst.setVisibility(View.GONE);
        viewHolder.llPracticeSecond.setVisibility(View.GONE);
        viewHolder.llPracticeThird.setVisibility(View.VISIBLE);
        lockLabel = "Lock";

        viewHolder.numberOfQuestionsAttended.setVisibility(View.GONE);
        }

        // Maps the data's white icon names, ignoring case, to gray drawables; the names do not
        // always match in spelling (the other-vehicles entry differs), so the table can't be built
        // by swapping the suffix. An unmatched name leaves imgListIcon as it was.
        if (practice.getIcon().equalsIgnoreCase("ic_flagged_questions_white")) {

        viewHolder.imgListIcon.setImageResource(R.mipmap.ic_flagged_questions_gray);

        } else if (practice.getIcon().equalsIgnoreCase("ic_alertness_white")) {

        viewHolder.imgListIcon.setImageResource(R.mipmap.ic_alertness_gray);

        } else if (practice.getIcon().equalsIgnoreCase("ic_attitude_white")) {

        viewHolder.imgListIcon.setImageResource(R.mipmap.ic_attitude_gray);

        } else if (practice.getIcon().equalsIgnoreCase("ic_safety_and_your_vehicle_white")) {

        viewHolder.imgListIcon.setImageResource(R.mipmap.ic_safety_and_your_vehicle_gray);

        } else if (practice.getIcon().equalsIgnoreCase("ic_safety_margins_white")) {

        viewHolder.imgListIcon.setImageResource(R.mipmap.ic_safety_margins_gray);

        } else if (practice.getIcon().equalsIgnoreCase("ic_hazard_awareness_white")) {

        viewHolder.imgListIcon.setImageResource(R.mipmap.ic_hazard_awareness_gray);

        } else if (practice.getIcon().equalsIgnoreCase("ic_vulnerable_road_users_white")) {

        viewHolder.imgListIcon.setImageResource(R.mipmap.ic_vulnerable_road_users_gray);

        } else if (practice.getIcon().equalsIgnoreCase("ic_other_type_of_vehicle_white")) {

        viewHolder.imgListIcon.setImageResource(R.mipmap.ic_other_types_of_vehicles_gray);

        } else if (practice.getIcon().equalsIgnoreCase("ic_vehicle_handling_white")) {

        viewHolder.imgListIcon.setImageResource(R.mipmap.ic_vehicle_handling_gray);

        } else if (practice.getIcon().equalsIgnoreCase("ic_motorway_rules_white")) {

        viewHolder.imgListIcon.setImageResource(R.mipmap.ic_motorway_rules_gray);

        } else if (practice.getIcon().equalsIgnoreCase("ic_rules_of_the_road_white")) {

        viewHolder.imgListIcon.setImageResource(R.mipmap.ic_rules_of_the_road_gray);

        } else if (practice.getIcon().equalsIgnoreCase("ic_documents_white")) {

        viewHolder.imgListIcon.setImageResource(R.mipmap.ic_documents_gray);

        } else if (practice.getIcon().equalsIgnoreCase("ic_road_and_traffic_signs_white")) {

        viewHolder.imgListIcon.setImageResource(R.mipmap.ic_road_and_traffic_signs_gray);

        } else if (practice.getIcon().equalsIgnoreCase("ic_accidents_white")) {

        viewHolder.imgListIcon.setImageResource(R.mipmap.ic_accidents_gray);

        } else if (practice.getIcon().equalsIgnoreCase("ic_vehicle_loading_white")) {

        viewHolder.imgListIcon.setImageResource(R.mipmap.ic_vehicle_loading_gray);

        }
    }


    /**
     * Counts only the topics left after the constructor dropped the zero-question ones.
     */
    @Override
    public int getItemCount() {

        return this.mArrayList.size();
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener {
        private final View selectedOverlay;
        private ClickListener listener;
        public CardView cardView;
        public TextView txtTop;
        public TextView txtCatQues;
        public TextView txtDefQues;
        public TextView numberOfQuestionsAttended;
        public TextView correctPercentage;

        public ProgressBar progressBar;
        LinearLayout llPracticeFirst, llPracticeSecond, llPracticeThird;
        ImageView imgView, imgListIcon;

        public static RadioButton radioButton;



        /**
         * Finds each child view once so binding need not search the layout again; itemView, used
         * for the last three lookups, is the same v passed to super.
         */
        public ViewHolder(View v,ClickListener listener) {
            super(v);
            this.listener = listener;
            txtCatQues = (TextView) v.findViewById(R.id.txtCatQues);
            txtDefQues = (TextView) v.findViewById(R.id.txtDefQues);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
            cardView = (CardView) v.findViewById(R.id.card_view);
            llPracticeFirst = (LinearLayout) v.findViewById(R.id.llPracticeFirst);
            llPracticeSecond = (LinearLayout) v.findViewById(R.id.llPracticeSecond);
            llPracticeThird = (LinearLayout) v.findViewById(R.id.llPracticeThird);
            imgView = (ImageView) v.findViewById(R.id.imgView);
            imgListIcon = (ImageView) v.findViewById(R.id.imgListIcon);
            selectedOverlay = itemView.findViewById(R.id.selected_overlay);
            numberOfQuestionsAttended = (TextView)itemView.findViewById(R.id.numberOfQuestionsAttended);
            correctPercentage = (TextView)itemView.findViewById(R.id.correctPercentage);


            // Both the click and the long click on the row go to this holder.
            v.setOnClickListener(this);
            v.setOnLongClickListener(this);
        }

        // Handles the row being clicked
        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while an update is pending,
            // and it is passed on unchecked.
            if (listener != null) {
                listener.onItemClicked(getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View view) {
            // With no listener this returns false, leaving the long press unconsumed.
            return listener != null && listener.onItemLongClicked(getAdapterPosition());
        }

        // Interface for handling clicks - both normal and long ones
        public interface ClickListener {
            // Called when the view is clicked
            void onItemClicked(int position);

            // Called when the view is long-clicked
            boolean onItemLongClicked(int position);
        }
    }
}
