/*
 * Search screen with two levels of narrowing. Changing the radio choice maps it to a set name
 * ("Correct", "Wrong", "Flagged" or "All"), loads that set into a new SearchListAdapter, then
 * reapplies the typed text. Each text change calls the adapter's filter with a second code
 * ("RIGHT", "WRONG", "FLAG" or an empty type) and the text. Resuming reruns the radio handler, so
 * answers and flags changed elsewhere show up. A row tap starts SearchQuestionsActivity with the
 * size of the static questionSearch list and the tapped row's adapter position.
 */
package com.braterel.car;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.braterel.car.adapter.SearchListAdapter;
import com.braterel.car.model.PracticeQuestionsModel;
import com.braterel.car.utils.DatabaseAccess;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the unlocked topics' questions: All, Correct, Wrong or Flagged, narrowed by the text
 * typed. A tap on a row opens the questions at that row.
 */
public class SearchFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, TextWatcher {

    /**
     * Static and shared with the question pages; in this class only its size is read.
     */
    public static List<PracticeQuestionsModel> questionSearch = new ArrayList<>();
    RecyclerView recyclerView;
    RadioGroup searchType;
    EditText searchText;
    SearchListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_fragment, container, false);
        searchText = (EditText) view.findViewById(R.id.searchText);
        searchType = (RadioGroup) view.findViewById(R.id.searchType);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View child) {
                child.setOnClickListener(SearchFragment.this);
            }

            @Override
            public void onChildViewDetachedFromWindow(View child) {
                child.setOnClickListener(null);
            }
        });
        searchType.setOnCheckedChangeListener(this);
        searchText.addTextChangedListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calling the handler directly reloads the current set even though the checked button did
        // not change, since the question screen may have flagged or answered something.
        onCheckedChanged(searchType, searchType.getCheckedRadioButtonId());
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than the three named buttons, including -1 when nothing is checked, falls
        // back to "All".
        String type = checkedId == R.id.radioCorrect ? "Correct" : checkedId == R.id.radioWrong ? "Wrong"
                : checkedId == R.id.radioFlagged ? "Flagged" : "All";
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getActivity());
        databaseAccess.open();
        // A new adapter on every change drops the previous narrowing, which is why
        // afterTextChanged is called at the end.
        adapter = new SearchListAdapter(databaseAccess.getSearchList(type));
        databaseAccess.close();
        recyclerView.setAdapter(adapter);
        // Reapplying the text keeps the box's narrowing after the set changes: switching to Wrong
        // with "cyclist" typed shows only wrong rows containing it.
        afterTextChanged(searchText.getText());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A second mapping of the same buttons: onCheckedChanged names the set for the query,
        // while this one names the code passed to filter, with All mapped to an empty type.
        int checkedId = searchType.getCheckedRadioButtonId();
        String type = checkedId == R.id.radioCorrect ? "RIGHT" : checkedId == R.id.radioWrong ? "WRONG"
                : checkedId == R.id.radioFlagged ? "FLAG" : "";
        // Relies on onCheckedChanged having created adapter first, which onResume does.
        adapter.filter(type, s.toString());
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(getActivity(), SearchQuestionsActivity.class);
        intent.putExtra("ListSize", questionSearch.size());
        // The position is within the adapter's current, possibly narrowed, list.
        intent.putExtra("AttendedPosition", recyclerView.getChildAdapterPosition(view));
        startActivity(intent);
    }
}
