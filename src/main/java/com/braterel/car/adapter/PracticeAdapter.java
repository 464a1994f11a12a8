/*
 * Lists practice rows inside cards, each with texts, a progress bar and a radio button that a tap
 * on the card checks. onBindViewHolder tags the radio button with its position and attaches a new
 * click listener each time. It hides the three side texts and the radio button for every row after
 * the fourth. clearSelections empties the list held by the adapter, which is the same list the
 * caller passed in.
 */
package com.braterel.car.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.braterel.car.R;
import com.braterel.car.model.Practice;

import java.util.List;

public class PracticeAdapter extends RecyclerView.Adapter<PracticeAdapter.MyViewHolder> {

    private List<Practice> practiceList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtCatQues, txtDefQues;
        ImageView imgView;
        public RadioButton radioButton;
        public TextView txtTop,txtMiddle,txtBottom;
        public ProgressBar progressBar;
        public CardView cardView;
        View.OnClickListener mOnClickListener;

        public MyViewHolder(View view) {
            super(view);
            txtCatQues = (TextView) view.findViewById(R.id.txtCatQues);
            txtDefQues = (TextView) view.findViewById(R.id.txtDefQues);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            cardView=(CardView)view.findViewById(R.id.card_view);
            radioButton = (RadioButton) view.findViewById(R.id.radioButton);
            txtTop = (TextView) view.findViewById(R.id.txtTop);
            txtMiddle = (TextView) view.findViewById(R.id.txtMiddle);
            txtBottom = (TextView) view.findViewById(R.id.txtBottom);
        }
    }

    public PracticeAdapter(List<Practice> practiceList) {
        this.practiceList = practiceList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_recycler_practice, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder,  int position) {
        Practice practice=practiceList.get(position);
        // The tag lets code that gets hold of the radio button recover its row position.
        holder.radioButton.setTag(position);
       holder.progressBar.setMax(100);

        // A new listener replaces the old one on each bind, so a recycled card checks its own
        // holder's radio button.
        holder.cardView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This listener only checks the button; nothing in this adapter unchecks it.
                holder.radioButton.setChecked(true);


            }
        });

        // only the first four items show their texts and radio button
        if(position > 3)
        {
            holder.txtTop.setVisibility(View.GONE);
            holder.txtMiddle.setVisibility(View.GONE);
            holder.txtBottom.setVisibility(View.GONE);
            holder.radioButton.setVisibility(View.GONE);

        } else {
            // Both branches set visibility. A row recycled from position 4 or later therefore
            // shows its views again when bound to positions 0 to 3.
            holder.txtTop.setVisibility(View.VISIBLE);
            holder.txtMiddle.setVisibility(View.VISIBLE);
            holder.txtBottom.setVisibility(View.VISIBLE);
            holder.radioButton.setVisibility(View.VISIBLE);

        }
    }



    @Override
    public int getItemCount() {
        return practiceList.size();
    }

    /**
     * Clears the shared backing list itself, so the caller's list is emptied too. No notify call
     * is made here, so rows already on screen stay until the RecyclerView is told the data
     * changed.
     */
    public void clearSelections() {
        practiceList.clear();
    }
}
