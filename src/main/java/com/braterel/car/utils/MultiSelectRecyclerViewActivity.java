/*
 * Practice topic list as an activity. Each resume queries the database and builds a fresh
 * MultiSelectRecyclerViewAdapter over the static practiceList, with this activity as the row click
 * listener. A click reads the Practice at that position. Status "0" first runs
 * flaggedDetailsForSettings when the chapter is "0", or getNumberOfQuestionType for the topic
 * otherwise, then starts PracticeSettingsActivity with the topic and position. Any other status
 * starts the upgrade screen, and a long press only toggles selection in the adapter.
 */
package com.braterel.car.utils;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.braterel.car.FullVersionFragment;
import com.braterel.car.PracticeSettingsActivity;
import com.braterel.car.R;
import com.braterel.car.model.Practice;

import java.util.ArrayList;

/**
 * The practice topic list. A tap on an unlocked topic opens its practice settings, a tap on a
 * locked one the upgrade screen, and a long press toggles the row's selection.
 */
public class MultiSelectRecyclerViewActivity extends AppCompatActivity implements MultiSelectRecyclerViewAdapter.ViewHolder.ClickListener {

    /**
     * Static and shared; the adapter and onItemClicked both index it by the same row position.
     */
    public static ArrayList<Practice> practiceList = new ArrayList<>();
    private MultiSelectRecyclerViewAdapter mAdapter;
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_select);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on each resume so changes made in practice or on the upgrade screen show on
        // return. The return value of getQuotes is not used; the adapter reads practiceList.
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
        databaseAccess.open();
        databaseAccess.getQuotes();
        databaseAccess.close();
        // A new adapter also starts with no rows selected, since SelectableAdapter keeps its
        // selection per instance.
        mAdapter = new MultiSelectRecyclerViewAdapter(this, practiceList, this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onItemClicked(int position) {
        Practice practice = practiceList.get(position);
        if (practice.getStatus().equals("0")) {
            // The database is opened only for unlocked topics and closed before the next activity
            // starts.
            DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
            databaseAccess.open();
            if (practice.getChapter().equals("0")) {
                databaseAccess.flaggedDetailsForSettings();
            } else {
                databaseAccess.getNumberOfQuestionType(getApplicationContext(), practice.getTopic());
            }
            databaseAccess.close();
            Intent intent = new Intent(this, PracticeSettingsActivity.class);
            intent.putExtra("TopicAttended", practice.getTopic());
            intent.putExtra("Position", position);
            startActivity(intent);
        } else {
            startActivity(new Intent(this, FullVersionFragment.class));
        }
    }

    @Override
    public boolean onItemLongClicked(int position) {
        mAdapter.toggleSelection(position);
        return true;
    }
}
