/*
 * Shows the result of a finished practice session or mock test: a percentage bar and a scrollable
 * list of the answered questions, which can be filtered by four tabs. A non-empty MOCKTEST extra
 * selects mock mode, which queries getWrongAndRightListForMock with only a filter word; otherwise
 * getWrongAndRightList also takes the topic name and scenario number. Each query opens the
 * DatabaseAccess singleton, fetches, and closes it, then the static list field is replaced and
 * wrapped in a new PracticeResultAdapter. onStart depends on the views found in onCreate and
 * reloads the "all" list. Leaving for good clears the temporary answer data.
 */
package com.braterel.car;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braterel.car.adapter.PracticeResultAdapter;
import com.braterel.car.model.PracticeQuestionsModel;
import com.braterel.car.utils.DatabaseAccess;

import java.util.ArrayList;
import java.util.List;

public class PracticeResultActivity extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    private PracticeResultAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    Fragment fragment = null;
    Toolbar toolbar;
    ProgressBar progress;
    /**
     * Public and static, so it outlives this activity instance and is visible to other classes.
     * Every query assigns a new list to it rather than filling the old one. onStop is the only
     * place that empties it in place.
     */
    public static List<PracticeQuestionsModel> practiceResultQuestionList = new ArrayList<>();

    TextView corretPercentageText, questionAnsweredText;
    TextView allBtnText, correctBtnText, wrongBtnText, flaggedBtnText;

    String scenarioName, topicName, scenarioNumber, mockTest, unlockAll;
    /**
     * Delivers the delayed upgrade dialog posted in onStart; onStop removes whatever is still
     * pending on it.
     */
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        Intent intent = getIntent();
        topicName = intent.getStringExtra("TopicName");
        scenarioName = intent.getStringExtra("ScenarioName");
        // An absent ScenarioNumber extra becomes the string "0", which is what the non-mock query
        // then receives.
        scenarioNumber = String.valueOf(intent.getIntExtra("ScenarioNumber", 0));
        mockTest = intent.getStringExtra("MOCKTEST");
        // A missing UNLOCK key yields "", which onStart treats as the lite version.
        SharedPreferences sharedPreferences = getSharedPreferences("UNLOCK_ALL", MODE_PRIVATE);
        unlockAll = sharedPreferences.getString("UNLOCK","");
        Log.e("Unlock", "All" + unlockAll);
        if (scenarioName != null) {

        }

        // The layout has to be inflated before any findViewById call below, or those calls find
        // nothing.
        setContentView(R.layout.practice_result);
        toolbar = findViewById(R.id.toolbar);

        // A null and an empty MOCKTEST extra are treated alike, so both take the topic/scenario
        // path. The same test is repeated everywhere the mode matters.
        if (mockTest != null && !mockTest.isEmpty()) {
            DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
            databaseAccess.open();
            // The first filled list is loaded here. onStart, which runs next, loads the same "all"
            // list again and installs it.
            practiceResultQuestionList = databaseAccess.getWrongAndRightListForMock("all");
            databaseAccess.close();
        } else {
            DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
            databaseAccess.open();
            practiceResultQuestionList = databaseAccess.getWrongAndRightList(topicName, "all", scenarioNumber);
            databaseAccess.close();
        }


        corretPercentageText = findViewById(R.id.corretPercentageText);

        questionAnsweredText = findViewById(R.id.questionAnsweredText);
        allBtnText = findViewById(R.id.allBtnText);
        correctBtnText = findViewById(R.id.correctBtnText);
        wrongBtnText = findViewById(R.id.wrongBtnText);
        flaggedBtnText = findViewById(R.id.flaggedBtnText);

        allBtnText.setOnClickListener(this);
        correctBtnText.setOnClickListener(this);
        wrongBtnText.setOnClickListener(this);
        flaggedBtnText.setOnClickListener(this);

        // The All tab starts highlighted to match the "all" filter just loaded.
        allBtnText.setTextColor(getResources().getColor(R.color.colorAccent));

        toolbar.findViewById(R.id.exitText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A result reached with a topic name jumps back to MainNavigationActivity.
                // CLEAR_TOP removes any activities stacked above an existing instance of it.
                // Without a topic, the screen only closes and returns to whatever opened it.
                if (topicName != null) {
                    Intent intent = new Intent(PracticeResultActivity.this, MainNavigationActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();

                } else {
                    finish();
                }

            }
        });
        mRecyclerView = findViewById(R.id.recyclerListResult);

        // The adapter is given the list object that the field holds right now. Because later
        // queries replace the field, each filter change has to build a new adapter.
        mAdapter = new PracticeResultAdapter(practiceResultQuestionList);
        mRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        progress = findViewById(R.id.progressBar);
        // With a maximum of 100, the percentage can be used directly as progress. For example,
        // rightPercent 72 fills 72 of 100 and shows "72% ".
        progress.setMax(100);

        if (mockTest != null && !mockTest.isEmpty()) {
            // The percentage is read from a static field of DatabaseAccess, not computed here from
            // the list.
            int percent = DatabaseAccess.rightPercent;
            progress.setProgress(percent);

            corretPercentageText.setText(percent + "% ");
            // Mock mode always shows a fixed count of 50. The other branch shows
            // DatabaseAccess.allAns.
            questionAnsweredText.setText("Questions Answered: 50");
        } else {
            int percent = DatabaseAccess.rightPercent;
            progress.setProgress(percent);

            corretPercentageText.setText(DatabaseAccess.rightPercent + "% ");
            questionAnsweredText.setText("Questions Answered: " + DatabaseAccess.allAns);
        }


    }


    @Override
    public void onClick(View v) {
        // Each of the four tabs colours itself colorAccent and the other three primaryText. It
        // then reruns the query for the current mode with its own filter word ("all", "correct",
        // "wrong" or "flagged") and installs a new adapter. Clicks from any other view id match no
        // case and change nothing.
        switch (v.getId()) {
            case R.id.allBtnText:
                allBtnText.setTextColor(getResources().getColor(R.color.colorAccent));
                correctBtnText.setTextColor(getResources().getColor(R.color.primaryText));
                wrongBtnText.setTextColor(getResources().getColor(R.color.primaryText));
                flaggedBtnText.setTextColor(getResources().getColor(R.color.primaryText));


                if (mockTest != null && !mockTest.isEmpty()) {
                    DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
                    databaseAccess.open();
                    practiceResultQuestionList = databaseAccess.getWrongAndRightListForMock("all");
                    databaseAccess.close();
                } else {
                    DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
                    databaseAccess.open();
                    practiceResultQuestionList = databaseAccess.getWrongAndRightList(topicName, "all", scenarioNumber);
                    databaseAccess.close();
                }

                // A new adapter and layout manager are created on every tab click, so the list
                // shows from the top again.
                mAdapter = new PracticeResultAdapter(practiceResultQuestionList);
                mRecyclerView.setHasFixedSize(true);

// use a linear layout manager
                mLayoutManager = new LinearLayoutManager(this);
                mRecyclerView.setLayoutManager(mLayoutManager);
                mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                mRecyclerView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();


                break;
            case R.id.correctBtnText:
                allBtnText.setTextColor(getResources().getColor(R.color.primaryText));
                correctBtnText.setTextColor(getResources().getColor(R.color.colorAccent));
                wrongBtnText.setTextColor(getResources().getColor(R.color.primaryText));
                flaggedBtnText.setTextColor(getResources().getColor(R.color.primaryText));


                if (mockTest != null && !mockTest.isEmpty()) {
                    DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
                    databaseAccess.open();
                    // The mock query gets only the filter word; the topic and scenario fields play
                    // no part in mock mode.
                    practiceResultQuestionList = databaseAccess.getWrongAndRightListForMock("correct");
                    databaseAccess.close();
                } else {
                    DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
                    databaseAccess.open();
                    practiceResultQuestionList = databaseAccess.getWrongAndRightList(topicName, "correct", scenarioNumber);
                    databaseAccess.close();
                }

                mAdapter = new PracticeResultAdapter(practiceResultQuestionList);
                mRecyclerView.setHasFixedSize(true);

// use a linear layout manager
                mLayoutManager = new LinearLayoutManager(this);
                mRecyclerView.setLayoutManager(mLayoutManager);
                mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                mRecyclerView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.wrongBtnText:
                allBtnText.setTextColor(getResources().getColor(R.color.primaryText));
                correctBtnText.setTextColor(getResources().getColor(R.color.primaryText));
                wrongBtnText.setTextColor(getResources().getColor(R.color.colorAccent));
                flaggedBtnText.setTextColor(getResources().getColor(R.color.primaryText));

                if (mockTest != null && !mockTest.isEmpty()) {
                    DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
                    databaseAccess.open();
                    practiceResultQuestionList = databaseAccess.getWrongAndRightListForMock("wrong");
                    databaseAccess.close();
                } else {
                    DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
                    databaseAccess.open();
                    // Same query as the other tabs; only the filter word passed to the database
                    // differs.
                    practiceResultQuestionList = databaseAccess.getWrongAndRightList(topicName, "wrong", scenarioNumber);
                    databaseAccess.close();
                }

                mAdapter = new PracticeResultAdapter(practiceResultQuestionList);
                mRecyclerView.setHasFixedSize(true);

// use a linear layout manager
                mLayoutManager = new LinearLayoutManager(this);
                mRecyclerView.setLayoutManager(mLayoutManager);
                mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                mRecyclerView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.flaggedBtnText:
                allBtnText.setTextColor(getResources().getColor(R.color.primaryText));
                correctBtnText.setTextColor(getResources().getColor(R.color.primaryText));
                wrongBtnText.setTextColor(getResources().getColor(R.color.primaryText));
                flaggedBtnText.setTextColor(getResources().getColor(R.color.colorAccent));

                if (mockTest != null && !mockTest.isEmpty()) {
                    DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
                    databaseAccess.open();
                    practiceResultQuestionList = databaseAccess.getWrongAndRightListForMock("flagged");
                    databaseAccess.close();
                } else {
                    DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
                    databaseAccess.open();
                    // Flagged questions are fetched the same way. Whether a question counts as
                    // flagged is decided inside the query.
                    practiceResultQuestionList = databaseAccess.getWrongAndRightList(topicName, "flagged", scenarioNumber);
                    databaseAccess.close();
                }

                mAdapter = new PracticeResultAdapter(practiceResultQuestionList);
                mRecyclerView.setHasFixedSize(true);

// use a linear layout manager
                mLayoutManager = new LinearLayoutManager(this);
                mRecyclerView.setLayoutManager(mLayoutManager);
                mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                mRecyclerView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Either path ends in a finish, so the following onStop sees isFinishing and clears the
     * session's answers.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onStop() {
        // Leaving the screen for good empties the static list in place and then calls
        // getClearTempData. A screen that only stops keeps the session's answers, so onStart shows
        // them again. A pending upgrade offer is dropped; onStart posts it again.
        super.onStop();
        handler.removeCallbacksAndMessages(null);
        if (isFinishing()) {
            practiceResultQuestionList.clear();
            DatabaseAccess db = DatabaseAccess.getInstance(getApplicationContext());
            db.open();
            db.getClearTempData();
            db.close();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();


        // Every start reloads the "all" filter, whichever tab was picked before stopping, and
        // shows it under the All tab.
        if (mockTest != null && !mockTest.isEmpty()) {
            DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
            databaseAccess.open();
            practiceResultQuestionList = databaseAccess.getWrongAndRightListForMock("all");
            databaseAccess.close();
        } else {
            DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
            databaseAccess.open();
            practiceResultQuestionList = databaseAccess.getWrongAndRightList(topicName, "all", scenarioNumber);
            databaseAccess.close();
        }
        allBtnText.setTextColor(getResources().getColor(R.color.colorAccent));
        correctBtnText.setTextColor(getResources().getColor(R.color.primaryText));
        wrongBtnText.setTextColor(getResources().getColor(R.color.primaryText));
        flaggedBtnText.setTextColor(getResources().getColor(R.color.primaryText));
        // Only the adapter is swapped here; the layout manager and item animator set in onCreate
        // stay in place.
        mAdapter = new PracticeResultAdapter(practiceResultQuestionList);
        mRecyclerView.setAdapter(mAdapter);

        // Lite users get an upgrade offer shortly after a topic result is shown
        if (unlockAll.isEmpty() && topicName != null) {
            // The dialog appears 1000 ms after the screen starts. If the screen stops before then,
            // onStop removes the pending post and no dialog appears.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TextView title = new TextView(PracticeResultActivity.this);
// You Can Customise your Title here
                    title.setText("Upgrade To Full Version");
                    title.setPadding(10, 10, 10, 10);
                    title.setGravity(Gravity.CENTER);
                    title.setTextColor(Color.BLACK);
                    title.setTextSize(25);

                    // Wrapping the activity in the AlertDialogCustom style themes the dialog
                    // without changing the activity's own theme.
                    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(PracticeResultActivity.this, R.style.AlertDialogCustom));


                    // The custom TextView replaces the builder's default title, which makes the
                    // larger, centred black heading possible.
                    builder.setCustomTitle(title);

                    builder.setMessage("You're currently using the lite version of this app!\n\n" +
                            "Upgrade to the full version to unlock extra features!\n\n" +
                            "* All question categories for Practice, Coach, and Mock Test modes\n\n" +
                            "* Access to Case Studies mode\n\n" +
                            "* Hazard Perception videos ((this one should be added after we actually include videos))\n\n" +
                            "Upgrade today to ensure that you are ready to ace your test!");
                    // Upgrade Now opens FullVersionFragment, closes the dialog and finishes this
                    // screen. That finish makes onStop clear the temporary answer data.
                    builder.setPositiveButton("Upgrade Now", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {

                            Intent intent = new Intent(PracticeResultActivity.this, FullVersionFragment.class);
                            startActivity(intent);

                            dialog.cancel();
                            finish();
                        }
                    });
                    // Cancel only dismisses the dialog; the result list stays on screen.
                    builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            dialog.cancel();
                        }
                    });


                    builder.show();
                }
            }, 1000);
        }

    }

}
