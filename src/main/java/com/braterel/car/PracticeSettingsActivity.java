/*
 * Lets the user pick which subset of a topic's questions to practise (all, new, wrong, or new and
 * wrong) before starting ScreenSlideActivity. onResume reads four counters from DatabaseAccess
 * static fields to label each radio button and to disable and dim any option with zero questions.
 * A radio click stores the subset word in the static typeRefined and copies the matching counter
 * into questionsNumber. Get Started passes topic, position and count as extras, then asks the
 * database for the refined list and an update before closing it.
 */
package com.braterel.car;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import com.braterel.car.model.PracticeQuestionsModel;
import com.braterel.car.utils.DatabaseAccess;

import java.util.ArrayList;
import java.util.List;

public class PracticeSettingsActivity extends AppCompatActivity implements View.OnClickListener {

    Button getStarted;
    /**
     * The chosen subset. onCreate sets it to "all" along with the default check, and the radio
     * clicks below change it.
     */
    private static String typeRefined = "all";
    Toolbar toolbar;
    RadioButton radioButtonAll, radioButtonNew, radioButtonWrong, radioButtonWrongAndNew;
    /**
     * Set to a new empty list on each Get Started press, just before the refined list is requested
     * from the database.
     */
    public static List<PracticeQuestionsModel> practiceQuestionAdapters;

    String topicAttended;

    /**
     * attended carries the "Position" extra through to the next screen. questionsNumber is the
     * count for the current subset choice.
     */
    int attended, questionsNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_practice);

        setupToolbar();
        Intent intent = getIntent();
         topicAttended = intent.getStringExtra("TopicAttended");
        // When no "Position" extra is given, the default is 15.
        attended = intent.getIntExtra("Position", 15);

        getStarted = findViewById(R.id.btnGetStarted);

        radioButtonAll = findViewById(R.id.radioButtonAll);
        radioButtonWrong = findViewById(R.id.radioButtonWrong);
        radioButtonNew = findViewById(R.id.radioButtonNew);
        radioButtonWrongAndNew = findViewById(R.id.radioButtonWrongAndNew);

        radioButtonAll.setOnClickListener(this);
        radioButtonNew.setOnClickListener(this);
        radioButtonWrong.setOnClickListener(this);
        radioButtonWrongAndNew.setOnClickListener(this);

        // The screen always opens on "all", so the check state, typeRefined and questionsNumber
        // are reset together here. This keeps them from carrying a choice made on an earlier
        // visit, since typeRefined is static.
        radioButtonAll.setChecked(true);
        radioButtonNew.setChecked(false);
        radioButtonWrong.setChecked(false);
        radioButtonWrongAndNew.setChecked(false);
        typeRefined = "all";
        questionsNumber = DatabaseAccess.allques;
        getStarted.setOnClickListener(this);


        // The toolbar's up arrow closes this screen without starting a session.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // This runs on every resume, so the labels follow counts that changed while the screen was
        // away. For example, wrongQues 3 shows "Wrong (3)" at full opacity, while 0 shows "Wrong
        // (0)" disabled at alpha 0.5.
        if (DatabaseAccess.allques == 0) {
            radioButtonAll.setText("All (" + DatabaseAccess.allques + ")");
            radioButtonAll.setEnabled(false);
            radioButtonAll.setClickable(false);
            radioButtonAll.setAlpha(0.5f);
        } else {
            radioButtonAll.setText("All (" + DatabaseAccess.allques + ")");
            radioButtonAll.setEnabled(true);
            radioButtonAll.setClickable(true);
            radioButtonAll.setAlpha(1f);
        }

        if (DatabaseAccess.newQues == 0) {
            radioButtonNew.setText("New (" + DatabaseAccess.newQues + ")");
            radioButtonNew.setEnabled(false);
            radioButtonNew.setClickable(false);
            radioButtonNew.setAlpha(0.5f);
        } else {
            radioButtonNew.setText("New (" + DatabaseAccess.newQues + ")");
            radioButtonNew.setEnabled(true);
            radioButtonNew.setClickable(true);
            radioButtonNew.setAlpha(1f);
        }

        if (DatabaseAccess.wrongQues == 0) {
            radioButtonWrong.setText("Wrong (" + DatabaseAccess.wrongQues + ")");
            radioButtonWrong.setEnabled(false);
            radioButtonWrong.setClickable(false);
            radioButtonWrong.setAlpha(0.5f);
        } else {
            radioButtonWrong.setText("Wrong (" + DatabaseAccess.wrongQues + ")");
            radioButtonWrong.setEnabled(true);
            radioButtonWrong.setClickable(true);
            radioButtonWrong.setAlpha(1f);
        }

        if (DatabaseAccess.newAndWrongQues == 0) {
            radioButtonWrongAndNew.setText("New and Wrong ("+ DatabaseAccess.newAndWrongQues + ")");
            radioButtonWrongAndNew.setEnabled(false);
            radioButtonWrongAndNew.setClickable(false);
            radioButtonWrongAndNew.setAlpha(0.5f);
        } else {
            radioButtonWrongAndNew.setText("New and Wrong ("+ DatabaseAccess.newAndWrongQues + ")");
            radioButtonWrongAndNew.setEnabled(true);
            radioButtonWrongAndNew.setClickable(true);
            radioButtonWrongAndNew.setAlpha(1f);
        }
    }

    /**
     * Installs the layout toolbar as the action bar and shows its up arrow; the arrow's click
     * handler is attached in onCreate.
     */
    void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        assert getSupportActionBar() != null;
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.btnGetStarted:
                // startActivity and finish only queue the launch and the close, so the database
                // calls after them still run within this click, before ScreenSlideActivity is
                // created.
                Intent intent = new Intent(this, ScreenSlideActivity.class);
                intent.putExtra("TopicAttended", topicAttended);
                intent.putExtra("attendedPosition", attended);
                intent.putExtra("QuestionNumber", questionsNumber);
                startActivity(intent);
                finish();
                practiceQuestionAdapters = new ArrayList<>();
                DatabaseAccess db = DatabaseAccess.getInstance(getApplicationContext());
                db.open();
                // typeRefined here is one of "all", "new", "wrong" or "newWrong", whichever radio
                // was clicked last.
                db.getRefinedList(topicAttended, typeRefined);
                db.getUpdateData(getApplicationContext());
                db.close();
                break;

            case R.id.radioButtonAll:
                // Each radio case sets the subset word and copies the matching static counter. The
                // count therefore reflects the database figures at click time.
                typeRefined = "all";
                radioButtonAll.setChecked(true);
                radioButtonNew.setChecked(false);
                radioButtonWrong.setChecked(false);
                radioButtonWrongAndNew.setChecked(false);
                questionsNumber = DatabaseAccess.allques;
                break;

            case R.id.radioButtonNew:
                typeRefined = "new";
                radioButtonWrong.setChecked(true);
                radioButtonAll.setChecked(false);
                radioButtonWrong.setChecked(false);
                radioButtonWrongAndNew.setChecked(false);
                questionsNumber = DatabaseAccess.newQues;
                break;

            case R.id.radioButtonWrong:
                typeRefined = "wrong";
                radioButtonNew.setChecked(true);
                radioButtonWrongAndNew.setChecked(false);
                radioButtonAll.setChecked(false);
                radioButtonNew.setChecked(false);
                questionsNumber = DatabaseAccess.wrongQues;
                break;

            case R.id.radioButtonWrongAndNew:
                // "newWrong" is the word used for the combined subset; its count comes from
                // newAndWrongQues.
                typeRefined = "newWrong";
                radioButtonWrongAndNew.setChecked(true);
                radioButtonAll.setChecked(false);
                radioButtonNew.setChecked(false);
                radioButtonWrong.setChecked(false);
                questionsNumber = DatabaseAccess.newAndWrongQues;
                break;
        }

    }

}
