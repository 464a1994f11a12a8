/*
 * Shows a mock-test landing screen that switches between a start prompt and a results list,
 * depending on whether the ATTENDED preference file holds a non-empty "Attended" value.
 * onCreateView inflates and wires the views and empties the overall results list. onStart reads
 * the preferences, calls the database helper between open and close, and then either shows the
 * start prompt or sorts the overall list and binds it to the RecyclerView. The overall and topic
 * labels act as tabs: onClick rebinds that same RecyclerView to an overall or a by-topic adapter.
 * Both result lists are public static fields, so their contents outlive any one fragment instance.
 */
package com.braterel.car;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braterel.car.adapter.MockTestResultOnMainByTopicAdapter;
import com.braterel.car.adapter.MockTestResultOnMainOverallAdapter;
import com.braterel.car.model.MockTestResultOnMain;
import com.braterel.car.utils.DatabaseAccess;
import com.braterel.car.utils.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The fragment is its own click listener so the overall and topic labels share one dispatch
 * method.
 */
public class MockTestBeforeAttendedFragment extends Fragment implements View.OnClickListener{

    private MockTestResultOnMainOverallAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    View view;
    ImageView mockStartImage;
    Button getStarted,getStartedList;
    /**
     * Public static, so all instances and any other class share this one list; the topic tab
     * builds its adapter from it right after calling getByTopicList.
     */
    public static List<MockTestResultOnMain> mockTestResultOnMainbyTopic=new ArrayList<>();
    TextView overall,topic,percentageText,passText,descText,noteText;

    /**
     * Shared in the same way; it is sorted by CustomComparator before each overall binding, so
     * every entry must carry a numeric getDateORTopic() value.
     */
    public static List<MockTestResultOnMain> mockTestResultOnMain=new ArrayList<>();
    RecyclerView frame;
    private MockTestResultOnMainByTopicAdapter byTopicAdapter;
    RelativeLayout rl;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.mock_test_before_attempted,container,false);
        // The static list survives from earlier fragment instances, so it is emptied each time the
        // view is rebuilt.
        mockTestResultOnMain.clear();
        rl=view.findViewById(R.id.rl);
        descText=view.findViewById(R.id.descText);
        // Html.fromHtml renders the markup held in the string resource instead of showing the tags
        // as text.
        descText.setText(Html.fromHtml(getString(R.string.mock_test_before_attended_description)));
        mockStartImage=view.findViewById(R.id.image_mock);
        getStarted=view.findViewById(R.id.getStarted);
        percentageText = view.findViewById(R.id.percentageText);
        getStartedList=view.findViewById(R.id.getStartedList);
        overall=view.findViewById(R.id.overall);
        topic=view.findViewById(R.id.topic);
        passText=view.findViewById(R.id.passText);
        frame=view.findViewById(R.id.frame);
        noteText=view.findViewById(R.id.noteText);
        topic.setOnClickListener(this);
        overall.setOnClickListener(this);
        // Both start buttons open MockTestScreenSlideActivity; getStarted is shown with the
        // first-run prompt and getStartedList with the results list.
        getStarted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(), MockTestScreenSlideActivity.class);
                startActivity(intent);
            }
        });
        getStartedList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(), MockTestScreenSlideActivity.class);
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so returning from the test activity reaches the database again;
        // open and close bracket the single query call.
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getActivity());
        databaseAccess.open();
        databaseAccess.getOverallList();
        databaseAccess.close();
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("ATTENDED", Context.MODE_PRIVATE);
        SharedPreferences sharedPreferences1 = getActivity().getSharedPreferences("UNLOCK_ALL", Context.MODE_PRIVATE);
        // A missing key yields the empty default, which counts the same as an empty stored value.
        String UNLOCK=sharedPreferences1.getString("UNLOCK","");
        String priviouslyAttended = sharedPreferences.getString("Attended","");
        // An empty "Attended" value is treated as never having taken a test, so only the prompt,
        // image and start button stay visible.
        if(priviouslyAttended.isEmpty()) {
            // With a non-empty UNLOCK value the note ends up INVISIBLE, keeping its layout space;
            // otherwise it is VISIBLE.
            if(!UNLOCK.isEmpty()){
                noteText.setVisibility(View.VISIBLE);
                noteText.setVisibility(View.INVISIBLE);
            }else{
                noteText.setVisibility(View.VISIBLE);
            }
            mockStartImage.setVisibility(View.VISIBLE);
            descText.setVisibility(View.VISIBLE);
            getStarted.setVisibility(View.VISIBLE);
            percentageText.setVisibility(View.GONE);
            getStartedList.setVisibility(View.GONE);
            overall.setVisibility(View.GONE);
            topic.setVisibility(View.GONE);
            frame.setVisibility(View.GONE);
            rl.setVisibility(View.GONE);
            passText.setVisibility(View.GONE);
        }else {
            mockStartImage.setVisibility(View.GONE);
            noteText.setVisibility(View.GONE);
            frame.setVisibility(View.VISIBLE);
            percentageText.setVisibility(View.VISIBLE);
            descText.setVisibility(View.GONE);
            getStarted.setVisibility(View.GONE);
            rl.setVisibility(View.VISIBLE);
            percentageText.setText("Mock Test Results");
            getStartedList.setVisibility(View.VISIBLE);
            overall.setVisibility(View.VISIBLE);
            topic.setVisibility(View.VISIBLE);
            passText.setVisibility(View.VISIBLE);
            // Sorting before the adapter is built makes the rows appear in descending
            // getDateORTopic() order, e.g. values 5 and 9 show 9 first.
            Collections.sort(mockTestResultOnMain,new CustomComparator());
            mAdapter=new MockTestResultOnMainOverallAdapter(getActivity(), mockTestResultOnMain);
            // A fixed size lets the RecyclerView skip relayout of itself when adapter contents
            // change.
            frame.setHasFixedSize(true);
            mLayoutManager = new LinearLayoutManager(getActivity());
            frame.setLayoutManager(mLayoutManager);
            frame.setItemAnimator(new DefaultItemAnimator());
            // onStart and each tab click can reach this code repeatedly; the count check keeps
            // dividers from being added once per call and stacking.
            if (frame.getItemDecorationCount() == 0)
                frame.addItemDecoration(new SimpleDividerItemDecoration(
                        getContext()));
            frame.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();


        }
        // The overall tab is highlighted with #FFC107 and topic dimmed with #757575 on every
        // start, matching the overall adapter bound above.
        topic.setTextColor(Color.parseColor("#757575"));
        overall.setTextColor(Color.parseColor("#FFC107"));
    }

    // Orders results by the numeric value of getDateORTopic(), largest (newest) first
    public class CustomComparator implements Comparator<MockTestResultOnMain> {
        @Override
        public int compare(MockTestResultOnMain o1, MockTestResultOnMain o2) {
            // Passing o2 first reverses natural order; for o1 "5" and o2 "9", Long.compare(9, 5)
            // is positive, so "9" sorts ahead. A non-numeric value makes parseLong throw
            // NumberFormatException and aborts the sort.
            return Long.compare(Long.parseLong(o2.getDateORTopic()), Long.parseLong(o1.getDateORTopic()));
        }
    }
    @Override
    public void onClick(View view) {
        // Only the topic and overall labels are registered with this listener; any other id falls
        // through the switch with no effect.
        int id = view.getId();
        switch (id){
            case R.id.topic:{
                // The pass text belongs to the overall view only, so it is hidden here and shown
                // again by the overall case.
                passText.setVisibility(View.GONE);
                topic.setTextColor(Color.parseColor("#FFC107"));
                overall.setTextColor(Color.parseColor("#757575"));
                percentageText.setText("Percentage Correct By Topic");
                DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getActivity());
                databaseAccess.open();
                // The by-topic query runs on each tab click, so the list is refreshed every time
                // the topic tab is chosen.
                databaseAccess.getByTopicList();
                databaseAccess.close();
                byTopicAdapter=new MockTestResultOnMainByTopicAdapter(getActivity(), mockTestResultOnMainbyTopic);
                frame.setHasFixedSize(true);
                mLayoutManager = new LinearLayoutManager(getActivity());
                frame.setLayoutManager(mLayoutManager);
                if (frame.getItemDecorationCount() == 0)
                    frame.addItemDecoration(new SimpleDividerItemDecoration(
                            getContext()));
                frame.setItemAnimator(new DefaultItemAnimator());
                frame.setAdapter(byTopicAdapter);
                byTopicAdapter.notifyDataSetChanged();
            }break;
            case R.id.overall:{
                topic.setTextColor(Color.parseColor("#757575"));
                overall.setTextColor(Color.parseColor("#FFC107"));
                percentageText.setText("Mock Test Results");
                passText.setVisibility(View.VISIBLE);
                // Rebuilds the overall adapter from the already loaded static list without
                // querying the database again.
                Collections.sort(mockTestResultOnMain,new CustomComparator());
                mAdapter=new MockTestResultOnMainOverallAdapter(getActivity(), mockTestResultOnMain);
                frame.setHasFixedSize(true);
                mLayoutManager = new LinearLayoutManager(getActivity());
                frame.setLayoutManager(mLayoutManager);
                if (frame.getItemDecorationCount() == 0)
                    frame.addItemDecoration(new SimpleDividerItemDecoration(
                            getContext()));
                frame.setItemAnimator(new DefaultItemAnimator());
                frame.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }break;
        }
    }
}
