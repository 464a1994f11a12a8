/*
 * Lists the case studies held in MainNavigationActivity.caseStudiesList and routes taps on them.
 * On each resume it queries the database, then builds a new adapter over that static list. A row
 * tap maps the view back to its adapter position and reads that entry. Status "0" records its
 * Case_ID in scenarioNumStr and starts CaseStudiesScreenSlideActivity with the case number and
 * left-hand text; any other status starts FullVersionFragment.
 */
package com.braterel.car;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braterel.car.adapter.CaseStudiesAdapter;
import com.braterel.car.model.CaseStudies;
import com.braterel.car.utils.DatabaseAccess;

/**
 * The case study list. A tap on an unlocked case opens its questions, a tap on a locked one the
 * upgrade screen.
 */
public class CaseStudiesFragment extends Fragment implements View.OnClickListener {

    /**
     * The Case_ID of the case last opened; CaseStudiesScreenSlideActivity reads it.
     */
    public static String scenarioNumStr;
    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Rows get this fragment as click listener when attached and lose it when detached, so a
        // recycled view never keeps a listener from an earlier binding; onClick then finds the row
        // by its adapter position, not by the view.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View child) {
                child.setOnClickListener(CaseStudiesFragment.this);
            }

            @Override
            public void onChildViewDetachedFromWindow(View child) {
                child.setOnClickListener(null);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only at creation, so a case answered or unlocked in another
        // screen shows its new state on return. The return value of getScenarioList is not used;
        // the adapter reads the static list.
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getActivity());
        databaseAccess.open();
        databaseAccess.getScenarioList();
        databaseAccess.close();
        recyclerView.setAdapter(new CaseStudiesAdapter(MainNavigationActivity.caseStudiesList));
    }

    @Override
    public void onClick(View view) {
        // The adapter position indexes the same static list the adapter was built over in
        // onResume, so row and entry stay in step.
        CaseStudies caseStudies = MainNavigationActivity.caseStudiesList.get(recyclerView.getChildAdapterPosition(view));
        if (caseStudies.getStatus().equals("0")) {
            scenarioNumStr = caseStudies.getCaseID();
            Intent intent = new Intent(getActivity(), CaseStudiesScreenSlideActivity.class);
            // Integer.parseInt throws NumberFormatException if the Case_ID is not a whole number.
            intent.putExtra("ScenarioCaseNumber", Integer.parseInt(caseStudies.getCaseID()));
            intent.putExtra("ScenarioText", caseStudies.getTxtLeft());
            startActivity(intent);
        } else {
            startActivity(new Intent(getActivity(), FullVersionFragment.class));
        }
    }
}
