/*
 * Shows searchable practice questions with each stem and its last attempt result, and filters them
 * by result, flag and text. The constructor keeps the full list and fills the static list in
 * SearchFragment with a copy of it. Binding and the item count read that static list, never the
 * full list. filter clears and rebuilds the static list from the full list, then calls
 * notifyDataSetChanged so the RecyclerView rebinds. Because the list is static, it is shared with
 * SearchFragment and replaced each time an adapter is built.
 */
package com.braterel.car.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braterel.car.R;
import com.braterel.car.SearchFragment;
import com.braterel.car.model.PracticeQuestionsModel;

import java.util.ArrayList;
import java.util.List;

public class SearchListAdapter extends RecyclerView.Adapter<SearchListAdapter.MyViewHolder> {

    /**
     * The unfiltered source; filter reads it and never changes it.
     */
    private List<PracticeQuestionsModel> allQuestions = null;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView questionsText, lastAttemptText;

        public MyViewHolder(View view) {
            super(view);
            questionsText = (TextView) view.findViewById(R.id.questionsText);
            lastAttemptText = (TextView) view.findViewById(R.id.lastAttemptText);
        }
    }

    public SearchListAdapter(List<PracticeQuestionsModel> allQuestions) {
        this.allQuestions = allQuestions;
        // A fresh list is assigned before copying, so questions left by an earlier adapter do not
        // remain.
        SearchFragment.questionSearch = new ArrayList<>();
        SearchFragment.questionSearch.addAll(allQuestions);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_item_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        PracticeQuestionsModel question = SearchFragment.questionSearch.get(position);

        holder.questionsText.setText(question.getStem().toString());
        // A missing last status or the text "NULL" in any case counts as never attempted.
        if (question.getLastStatus() != null && !question.getLastStatus().equalsIgnoreCase("NULL")) {
            holder.lastAttemptText.setText("Last Attempt was " + question.getLastStatus());
        } else {
            holder.lastAttemptText.setText("Not yet Attempted");
        }
    }

    @Override
    public int getItemCount() {
        return SearchFragment.questionSearch.size();
    }

    // Filters by last status or flag, then by question text
    public void filter(String filterType, String charText) {
        // Branch order matters: "RIGHT" is checked before the show-all case, and an unknown type
        // falls through to the text-only match. An empty type with "stop" keeps stems containing
        // "stop" in any case. An empty query with "RIGHT" keeps every question whose last status
        // contains "right", since every string contains "".
        SearchFragment.questionSearch.clear();
        if (filterType.equals("RIGHT")) {
            for (PracticeQuestionsModel question : allQuestions) {
                if (question.getLastStatus() != null && !question.getLastStatus().equalsIgnoreCase("NULL") && question.getLastStatus().toLowerCase().contains("right") && question.getStem().toLowerCase().contains(charText.toLowerCase())) {
                    SearchFragment.questionSearch.add(question);
                }
            }
        }else if(charText.length() == 0 && filterType.isEmpty()) {
                SearchFragment.questionSearch.addAll(allQuestions);
        }else if (filterType.equals("WRONG")) {
            for (PracticeQuestionsModel question : allQuestions) {
                if (question.getLastStatus() != null && !question.getLastStatus().equalsIgnoreCase("NULL") && question.getLastStatus().toLowerCase().contains("wrong") && question.getStem().toLowerCase().contains(charText.toLowerCase())) {
                    SearchFragment.questionSearch.add(question);
                }
            }
        } else if (filterType.equals("FLAG")) {
            for (PracticeQuestionsModel question : allQuestions) {
                // A question counts as flagged when its flag text contains "true" in any case;
                // missing or "NULL" flags are skipped.
                if (question.getFlag() != null && !question.getFlag().equalsIgnoreCase("NULL") && question.getFlag().toLowerCase().contains("true") && question.getStem().toLowerCase().contains(charText.toLowerCase())) {
                    SearchFragment.questionSearch.add(question);
                }
            }
        } else {
            // An empty query with a type other than the three named ones also lands here, and it
            // keeps every question.
            charText = charText.toLowerCase();
            for (PracticeQuestionsModel question : allQuestions) {

                if (question.getStem().toLowerCase().contains(charText)) {
                    SearchFragment.questionSearch.add(question);
                }
            }
        }

        notifyDataSetChanged();
    }

}
