/*
 * Runs one case study as a fixed series of question pages that the user moves through with back
 * and next buttons rather than by swiping. onCreate reads the case number from the launching
 * intent, clears temporary data through DatabaseAccess, loads the case's questions, and wires the
 * toolbar, pager and bottom buttons. Page changes then keep the title counter, the flag label and
 * the explain button in step with the current page. Flagged pages and pages whose explanation is
 * enabled are kept as index lists in two SharedPreferences files, which are cleared when the user
 * confirms finishing. Finishing can start from the toolbar, the back key or a second next press on
 * the last page; each path first writes the case's totals and flag details to the database, then
 * offers a dialog that opens PracticeResultActivity.
 */
package com.braterel.car;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.NavUtils;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.braterel.car.model.PracticeQuestionsModel;
import com.braterel.car.utils.DatabaseAccess;
import com.braterel.car.utils.OurPreferenceData;
import com.braterel.car.utils.Utils;

import java.util.List;

public class CaseStudiesScreenSlideActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The number of question pages in a case study.
     */
    public static int NUM_PAGES_SCENARIO = 10;
    /**
     * These views are public and static, so they point at whatever the most recent onCreate found;
     * a second instance of this activity would repoint them.
     */
    public static ViewPager mPager;
    public static List<String> practiceQuestionList;
    /**
     * Holds the current case's questions, indexed by page. Each page index is passed straight to
     * get, so there must be an entry for every page the user reaches.
     */
    public static List<PracticeQuestionsModel> caseStudiesQuestionsList;
    public static TextView backText, nextText, explainText, flagText, mTitle, scenarioExpText;
    public static Toolbar toolbar;
    /**
     * The case number is 1-based. scenarioView reads caseStudiesList at scenarioNumber - 1, so
     * case 3 uses index 2, and the default of 0 would point at index -1.
     */
    public static int scenarioNumber;
    /**
     * Counts next presses that land on the last page since the last back press; the second such
     * press opens the finish dialog.
     */
    int count = 0;
    Button btnScenario;
    String scenarioName;
    String scenarioQuestionTotalNumber;
    private PagerAdapter mPagerAdapter;
    /**
     * The scenario popup built most recently, if any. It is replaced on each scenarioView and
     * dismissed on next and in onDestroy.
     */
    private PopupWindow windows;
    /**
     * preferences and edit work on the EXPLAIN file, whose key EXP_ENABLE lists pages whose
     * explanation may be opened; preference and editor work on the FLAG file, whose key FLAG lists
     * flagged pages.
     */
    private SharedPreferences preferences, preference;
    private SharedPreferences.Editor edit, editor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenario_question_list);


        preferences = getSharedPreferences("EXPLAIN", Context.MODE_PRIVATE);
        preference = getSharedPreferences("FLAG", Context.MODE_PRIVATE);
        // Both editors are kept for the activity's whole life, because the finish handlers use
        // them to clear both files.
        edit = preferences.edit();
        editor = preference.edit();
        Intent intent = getIntent();
        // ScenarioText is passed on unchanged to the result screen, while ScenarioCaseNumber
        // selects both the questions to load and the popup text.
        scenarioQuestionTotalNumber = intent.getStringExtra("ScenarioNumber");
        scenarioNumber = intent.getIntExtra("ScenarioCaseNumber", 0);
        scenarioName = intent.getStringExtra("ScenarioText");

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mTitle = (TextView) toolbar.findViewById(R.id.questionNumbersText);

        // Temporary data is cleared first, before this case's questions are loaded further down.
        DatabaseAccess databaseAccess1 = DatabaseAccess.getInstance(getApplicationContext());
        databaseAccess1.open();
        databaseAccess1.getClearTempData();
        databaseAccess1.close();

        // The three database writes run as soon as Finish is tapped, before the dialog appears, so
        // they also take effect when the user picks Continue.
        toolbar.findViewById(R.id.finishText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                /*DATABASE UPDATE FUNCTION FOR EACH CASE STUDY*/
                DatabaseAccess databaseAccess1 = DatabaseAccess.getInstance(getApplicationContext());
                databaseAccess1.open();
                databaseAccess1.getUpdateTotalAttendedAndRightQuestionForCaseStudy(getApplicationContext(), scenarioNumber);
                databaseAccess1.close();

                DatabaseAccess databaseAccess2 = DatabaseAccess.getInstance(getApplicationContext());
                databaseAccess2.open();
                databaseAccess2.getUpdateTotalAttendedByMockTest();
                databaseAccess2.close();

                DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
                databaseAccess.open();
                databaseAccess.flaggedDetails();
                databaseAccess.close();

                // The same finish dialog is also built in onBackPressed and on the second next
                // press at the last page, so a change to one copy should be matched in the other
                // two.
                final Dialog dialog = new Dialog(CaseStudiesScreenSlideActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_finish_dialog);
                TextView text = (TextView) dialog.findViewById(R.id.text);
                text.setText(CaseStudiesScreenSlideActivity.this.getResources().getString(R.string.case_study_finish_dialog));
                Button dialogButtonFinish = (Button) dialog.findViewById(R.id.dialogButtonFinish);
                Button dialogButtonContinue = (Button) dialog.findViewById(R.id.dialogButtonContinue);

                dialogButtonFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // if button is clicked, close the custom dialog
                        Intent intent = new Intent(CaseStudiesScreenSlideActivity.this, PracticeResultActivity.class);
                        // The result screen receives the case number as an int extra, whereas this
                        // activity was given ScenarioNumber as a string.
                        intent.putExtra("ScenarioName", scenarioName);
                        intent.putExtra("ScenarioNumber", scenarioNumber);
                        startActivity(intent);
                        // Both preference files are wiped only on this path, so the next case
                        // starts with empty flag and explain lists. commit writes them
                        // synchronously, before finish runs.
                        editor.clear();
                        edit.clear();
                        edit.commit();
                        editor.commit();
                        dialog.dismiss();
                        finish();
                    }
                });
                dialogButtonContinue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // if button is clicked, close the custom dialog
                        dialog.dismiss();
                    }
                });

                dialog.show();

            }

        });
        toolbar.findViewById(R.id.helpText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(CaseStudiesScreenSlideActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custome_dialog_help_item);

                // When no UNLOCK value is stored, the general help text is shown above the case
                // study help; otherwise that view is hidden and only the case study text remains.
                SharedPreferences getValue = getSharedPreferences("UNLOCK_ALL", Context.MODE_PRIVATE);
                TextView text = (TextView) dialog.findViewById(R.id.text);
                String unlockAll = getValue.getString("UNLOCK", "");
                if (unlockAll.isEmpty()) {
                    text.setText(Html.fromHtml(getString(R.string.question_help_common_text)));
                } else {
                    text.setVisibility(View.GONE);
                }
                TextView textBelow = (TextView) dialog.findViewById(R.id.textBelow);

                textBelow.setText(Html.fromHtml(getString(R.string.question_help_case_study)));


                Button dialogButtonFinish = (Button) dialog.findViewById(R.id.okDone);

                dialogButtonFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // if button is clicked, close the custom dialog
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });

        mPager = (ViewPager) findViewById(R.id.pager);
        backText = (TextView) findViewById(R.id.backText);
        nextText = (TextView) findViewById(R.id.nextText);
        explainText = (TextView) findViewById(R.id.explainText);
        flagText = (TextView) findViewById(R.id.flagText);
        btnScenario = (Button) findViewById(R.id.btnScenario);
        // The activity itself handles the scenario, back, next, explain and flag taps in onClick.
        btnScenario.setOnClickListener(this);

        backText.setOnClickListener(this);
        nextText.setOnClickListener(this);
        explainText.setOnClickListener(this);
        flagText.setOnClickListener(this);

        // Swiping is disabled; pages change only through the back/next buttons
        mPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes each touch before the pager can act on it, yet
                // setCurrentItem calls from onClick still move it.
                return true;
            }
        });

        // On the first page, explain starts dimmed; the back and next handlers decide its state
        // for later pages.
        explainText.setEnabled(false);
        explainText.setClickable(false);
        explainText.setAlpha(0.5f);
        mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);

        DatabaseAccess databaseAccess2 = DatabaseAccess.getInstance(getApplicationContext());
        databaseAccess2.open();
        // The case number is passed as a string. caseStudiesQuestionsList is read just below, so
        // by this point it must hold the question for the current page, or get throws.
        databaseAccess2.getScenarioQuestions("" + scenarioNumber);
        databaseAccess2.close();

        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
        databaseAccess.open();
        // This status update uses the static CaseStudiesFragment.scenarioNumStr, not the number
        // taken from this activity's intent.
        databaseAccess.getUpdateLastStatusTT_CarsOnCreate(getApplicationContext(), "", CaseStudiesFragment.scenarioNumStr, "");
        databaseAccess.close();

        // The title shows a 1-based counter: page index 0 gives "(1/10)".
        int i = mPager.getCurrentItem() + 1;
        mTitle.setText("(" + i + "/" + NUM_PAGES_SCENARIO + ")");


        // At start only the question's own flag field decides the label; the FLAG preference list
        // is consulted only on later page changes.
        if (caseStudiesQuestionsList.get(mPager.getCurrentItem()).getFlag() != null && caseStudiesQuestionsList.get(mPager.getCurrentItem()).getFlag().equals("true")) {
            flagText.setText("Flagged");
            flagText.setTextColor(getResources().getColor(R.color.colorAccent));
        } else {
            flagText.setText("Flag");
            flagText.setTextColor(getResources().getColor(R.color.text));
        }

        mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                // Rebuilds the options menu each time a new page is selected.
                invalidateOptionsMenu();
                int i = mPager.getCurrentItem() + 1;
                mTitle.setText("(" + i + "/" + NUM_PAGES_SCENARIO + ")");
                // Every page change dims explain; the back and next handlers then re-enable it
                // when EXP_ENABLE lists the new index.
                explainText.setEnabled(false);
                explainText.setClickable(false);
                explainText.setAlpha(0.5f);


                // A page shows Flagged when its flag field is the string "true" or when its index
                // is an entry in the FLAG list; either source is enough.
                if ((caseStudiesQuestionsList.get(mPager.getCurrentItem()).getFlag() != null
                        && caseStudiesQuestionsList.get(mPager.getCurrentItem()).getFlag().equals("true"))
                        || Utils.hasIndex(preference.getString("FLAG", ""), "" + mPager.getCurrentItem())) {
                    flagText.setText("Flagged");
                    flagText.setTextColor(getResources().getColor(R.color.colorAccent));
                } else {
                    flagText.setText("Flag");
                    flagText.setTextColor(getResources().getColor(R.color.text));
                }


            }
        });

        // The pager starts on page 0, so back begins dimmed.
        backText.setEnabled(false);
        backText.setClickable(false);
        backText.setAlpha(0.5f);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backText:
                mPager.setCurrentItem(mPager.getCurrentItem() - 1);

                // Explain is re-enabled only when the new index appears in EXP_ENABLE. For
                // example, if the list holds 4, stepping back onto page 4 enables it, while
                // stepping back onto page 3 dims it.
                if (Utils.hasIndex(preferences.getString("EXP_ENABLE", ""), "" + mPager.getCurrentItem())) {
                    explainText.setEnabled(true);
                    explainText.setClickable(true);
                    explainText.setAlpha(1.0f);
                } else {
                    explainText.setEnabled(false);
                    explainText.setClickable(false);
                    explainText.setAlpha(0.5f);
                }

                // Page 0 dims back. Index 9 is the last page only while NUM_PAGES_SCENARIO is 10.
                if (mPager.getCurrentItem() == 0) {
                    backText.setEnabled(false);
                    backText.setClickable(false);
                    backText.setAlpha(0.5f);
                    nextText.setEnabled(true);
                    nextText.setClickable(true);
                    nextText.setAlpha(1.0f);

                } else if (mPager.getCurrentItem() == 9) {
                    nextText.setEnabled(false);
                    nextText.setClickable(false);
                    nextText.setAlpha(0.5f);
                    backText.setEnabled(true);
                    backText.setClickable(true);
                    backText.setAlpha(1.0f);

                } else {
                    nextText.setEnabled(true);
                    nextText.setClickable(true);
                    nextText.setAlpha(1.0f);
                    backText.setEnabled(true);
                    backText.setClickable(true);
                    backText.setAlpha(1.0f);
                }
                // Any back press resets the last-page count, so the finish dialog again needs two
                // next presses on the last page.
                count = 0;
                break;
            case R.id.btnScenario:
                scenarioView();
                break;
            case R.id.explainText: {
                // The explanation text is taken from the current page's question.
                String exp = caseStudiesQuestionsList.get(mPager.getCurrentItem()).getExpl_Text();
                final Dialog dialog = new Dialog(CaseStudiesScreenSlideActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.question_explanation);
                TextView view = (TextView) dialog.findViewById(R.id.title);
                TextView content = (TextView) dialog.findViewById(R.id.content);

                content.setText(exp);


                Button dialogButtonFinish = (Button) dialog.findViewById(R.id.dialogButtonFinish);
                dialogButtonFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // if button is clicked, close the custom dialog
                        dialog.dismiss();
                    }
                });

                dialog.show();


                break;
            }
            case R.id.flagText:


                // The toggle is driven by the label text, so the label must read exactly "Flag" or
                // "Flagged" for this branch to work.
                if (flagText.getText().equals("Flag")) {
                    flagText.setText("Flagged");
                    // The FLAG preference holds page indices joined by " , ". Starting empty,
                    // flagging page 3 stores " , 3", and then page 5 stores " , 3 , 5". An index
                    // is appended only if it is not already an entry.
                    if (!(Utils.hasIndex(preference.getString("FLAG", ""), "" + mPager.getCurrentItem())) || preference.getString("FLAG", "").isEmpty()) {
                        String existingPages = preference.getString("FLAG", "");
                        String latestPages = append(existingPages, ("" + mPager.getCurrentItem()));
                        editor.putString("FLAG", latestPages);
                        editor.commit();
                    }
                    flagText.setTextColor(getResources().getColor(R.color.colorAccent));

                    // Besides the preference list, the question's item key is also stored as
                    // flagged in the database.
                    final String item = caseStudiesQuestionsList.get(mPager.getCurrentItem()).getItem();

                    DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
                    databaseAccess.open();
                    databaseAccess.saveFlaggedQuestions(item);
                    databaseAccess.close();

                } else {
                    flagText.setText("Flag");
                    // An empty list is left untouched, so remove is called only when something is
                    // stored.
                    if (!preference.getString("FLAG", "").isEmpty()) {
                        String existingPages = preference.getString("FLAG", "");
                        // Removal deletes the whole entry with its separator.
                        // Unflagging 3 in " , 3 , 5" gives " , 5".
                        String latestPages = remove(existingPages, "" + mPager.getCurrentItem());
                        editor.putString("FLAG", latestPages);
                        editor.commit();
                    }
                    flagText.setTextColor(getResources().getColor(R.color.text));

                    final String item = caseStudiesQuestionsList.get(mPager.getCurrentItem()).getItem();
                    DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
                    databaseAccess.open();
                    databaseAccess.unSaveFlaggedQuestions(item);
                    databaseAccess.close();

                }
                break;

            case R.id.nextText:
                // On the last page, ViewPager clamps current + 1 back to index 9, so a repeat
                // press stays on page 9; the count check below relies on that.
                mPager.setCurrentItem(mPager.getCurrentItem() + 1);
                // Moving forward also hides the scenario popup.
                if (windows != null) {
                    windows.dismiss();
                }

                // The first next press that lands on page 9 only raises count to 1 and leaves next
                // enabled. A second press, still on page 9, finds count at 1, runs the database
                // writes and shows the finish dialog; count then becomes 2, and the branch below
                // dims next.
                if(mPager.getCurrentItem() == 9) {
                    if(count >0) {
                        /*DATABASE UPDATE FUNCTION FOR EACH CASE STUDY*/
                        DatabaseAccess databaseAccess1 = DatabaseAccess.getInstance(getApplicationContext());
                        databaseAccess1.open();
                        databaseAccess1.getUpdateTotalAttendedAndRightQuestionForCaseStudy(getApplicationContext(), scenarioNumber);
                        databaseAccess1.close();

                        DatabaseAccess databaseAccess2 = DatabaseAccess.getInstance(getApplicationContext());
                        databaseAccess2.open();
                        databaseAccess2.getUpdateTotalAttendedByMockTest();
                        databaseAccess2.close();

                        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
                        databaseAccess.open();
                        databaseAccess.flaggedDetails();
                        databaseAccess.close();

                        final Dialog dialog = new Dialog(CaseStudiesScreenSlideActivity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.custom_finish_dialog);
                        TextView text = (TextView) dialog.findViewById(R.id.text);
                        text.setText(CaseStudiesScreenSlideActivity.this.getResources().getString(R.string.case_study_finish_dialog));
                        Button dialogButtonFinish = (Button) dialog.findViewById(R.id.dialogButtonFinish);
                        Button dialogButtonContinue = (Button) dialog.findViewById(R.id.dialogButtonContinue);

                        dialogButtonFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // if button is clicked, close the custom dialog
                                Intent intent = new Intent(CaseStudiesScreenSlideActivity.this, PracticeResultActivity.class);
                                intent.putExtra("ScenarioName", scenarioName);
                                intent.putExtra("ScenarioNumber", scenarioNumber);
                                startActivity(intent);
                                editor.clear();
                                edit.clear();
                                edit.commit();
                                editor.commit();
                                dialog.dismiss();
                                finish();
                            }
                        });
                        dialogButtonContinue.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // if button is clicked, close the custom dialog
                                dialog.dismiss();
                            }
                        });

                        dialog.show();
                    }
                    count++;
                }

                if (Utils.hasIndex(preferences.getString("EXP_ENABLE", ""), "" + mPager.getCurrentItem())) {
                    explainText.setEnabled(true);
                    explainText.setClickable(true);
                    explainText.setAlpha(1.0f);
                }
                if (mPager.getCurrentItem() == 0) {
                    backText.setEnabled(false);
                    backText.setClickable(false);
                    backText.setAlpha(0.5f);
                    nextText.setEnabled(true);
                    nextText.setClickable(true);
                    nextText.setAlpha(1.0f);

                } else if (mPager.getCurrentItem() == 9 && count==2) {
                    nextText.setEnabled(false);
                    nextText.setClickable(false);
                    nextText.setAlpha(0.5f);
                    backText.setEnabled(true);
                    backText.setClickable(true);
                    backText.setAlpha(1.0f);

                } else {
                    nextText.setEnabled(true);
                    nextText.setClickable(true);
                    nextText.setAlpha(1.0f);
                    backText.setEnabled(true);
                    backText.setClickable(true);
                    backText.setAlpha(1.0f);
                }

                break;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No items are added here, so the menu holds only what the superclass supplies.
        super.onCreateOptionsMenu(menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = false;
        switch (item.getItemId()) {

            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up always returns to MainNavigationActivity, whatever screen opened this one.
                Intent upIntent = new Intent(this, MainNavigationActivity.class);
                NavUtils.navigateUpTo(this, upIntent);

                consumed = true;
                break;
        }
        // Items not handled here fall through to the superclass.
        return consumed ? consumed : super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume builds and shows a fresh scenario popup in place of the one it had.
        scenarioView();

    }

        /**
         * super.onBackPressed is never called, so the back key never closes the screen on its own.
         * It runs the same database writes and finish dialog as the toolbar Finish, and only the
         * dialog's Finish button ends the activity.
         */
        @Override
        public void onBackPressed() {

        /*DATABASE UPDATE FUNCTION FOR EACH CASE STUDY*/
        DatabaseAccess databaseAccess1 = DatabaseAccess.getInstance(getApplicationContext());
        databaseAccess1.open();
        databaseAccess1.getUpdateTotalAttendedAndRightQuestionForCaseStudy(getApplicationContext(), scenarioNumber);
        databaseAccess1.close();

        DatabaseAccess databaseAccess2= DatabaseAccess.getInstance(getApplicationContext());
        databaseAccess2.open();
        databaseAccess2.getUpdateTotalAttendedByMockTest();
        databaseAccess2.close();

        DatabaseAccess databaseAccess= DatabaseAccess.getInstance(getApplicationContext());
        databaseAccess.open();
        databaseAccess.flaggedDetails();
        databaseAccess.close();

        final Dialog dialog = new Dialog(CaseStudiesScreenSlideActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_finish_dialog);
        TextView text = (TextView) dialog.findViewById(R.id.text);
        text.setText(CaseStudiesScreenSlideActivity.this.getResources().getString(R.string.case_study_finish_dialog));
        Button dialogButtonFinish = (Button) dialog.findViewById(R.id.dialogButtonFinish);
        Button dialogButtonContinue = (Button) dialog.findViewById(R.id.dialogButtonContinue);

        dialogButtonFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // if button is clicked, close the custom dialog
                Intent intent = new Intent(CaseStudiesScreenSlideActivity.this, PracticeResultActivity.class);
                intent.putExtra("ScenarioName", scenarioName);
                intent.putExtra("ScenarioNumber", scenarioNumber);
                startActivity(intent);
                editor.clear();
                edit.clear();
                edit.commit();
                editor.commit();
                dialog.dismiss();
                finish();
            }
        });
        dialogButtonContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // if button is clicked, close the custom dialog
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The count calculation for this case runs on every pause, including when
        // PracticeResultActivity starts or the app moves to the background.
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
        databaseAccess.open();
        databaseAccess.getCountCalculation("caseStudies", scenarioNumber);
        databaseAccess.close();
    }



    /**
     * Called from onResume and from the scenario button. windows always refers to the last popup
     * built, and that popup is what the dismiss button, the next handler and onDestroy close.
     */
    public void scenarioView() {

        // The scenario text comes from MainNavigationActivity's static case list at scenarioNumber
        // - 1, so case 1 reads index 0.
        String expl_Text = MainNavigationActivity.caseStudiesList.get(scenarioNumber - 1).getExpl_Text();
        if (windows != null) {
            windows.dismiss();
        }

        /**
         * Inflate the scenario popup layout
         */
        View layout = getLayoutInflater().inflate(R.layout.scenario_popup, null);
        // Creating the PopupWindow
        windows = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup is not focusable, so key events such as back still reach the activity and its
        // onBackPressed while the popup is open.
        windows.setFocusable(false);
        windows.setTouchable(true);
        windows.setOutsideTouchable(true);

        //Button to Dismiss
        Button btnDismiss = (Button) layout.findViewById(R.id.dismiss);
        TextView scenarioText = (TextView) layout.findViewById(R.id.scenarioText);
        scenarioText.setText(expl_Text);
        btnDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                windows.dismiss();
            }
        });

        //Show the popup once the scenario button has been laid out

        btnScenario.post(new Runnable() {
            @Override
            public void run() {
                windows.showAtLocation(layout, Gravity.TOP, 0, 122);
            }
        });




    }


    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * Supplies one fragment per page through CaseStudiesScreenSlideAdapter.create(position). The
     * state adapter may destroy and later recreate page fragments as the user moves, so each page
     * must be able to rebuild itself from its position alone.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return CaseStudiesScreenSlideAdapter.create(position);
        }

        @Override
        public int getCount() {
            // The static field is read on every call, so changing NUM_PAGES_SCENARIO after
            // setAdapter would also need notifyDataSetChanged.
            return NUM_PAGES_SCENARIO;
        }
    }

    //To Add the comma in the Values

    protected String append(String existingPages, String newPage) {
        // Joins with " , " even when existingPages is empty, so the stored string always starts
        // with the separator.
        return existingPages + " , " + newPage;
    }



    //To remove the values provided of the String in another String

    protected String remove(String existingPages, String page) {

        // Removes that one list entry, not other entries that hold its digits.
        return Utils.removeIndex(existingPages, page);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("MOCK_DESTROY","CALLED");
        // The data held by OurPreferenceData is cleared on every destroy of this activity.
        OurPreferenceData ourPrefrence = OurPreferenceData.getInstance(getApplicationContext());
        ourPrefrence.clearData();
        // Dismissing here keeps the popup from outliving the activity's window.
        if (windows != null) {
            windows.dismiss();
        }
    }

}
