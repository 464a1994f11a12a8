/*
 * Runs a timed 50-question mock test, one question per pager page, where touch swipes are consumed
 * and only buttons move between pages. onCreate records that the test was attended, clears and
 * loads test data through DatabaseAccess, and wires the toolbar, the bottom buttons and a
 * page-change listener. That listener enables Back after the first page and enables Next only up
 * to the last attempted position stored in OurPreferenceData. onResume starts a one-hour
 * CountDownTimer or continues one from timeRemaining, while onPause records progress, cancels the
 * timer and sets the static isPaused flag. Flags are kept both as a string of page indices in the
 * FLAG preferences and in the database. Finishing, by the finish dialog or when time runs out,
 * opens PracticeResultActivity, clears the FLAG preferences file and closes this activity.
 */
package com.braterel.car;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.NavUtils;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.braterel.car.model.PracticeQuestionsModel;
import com.braterel.car.utils.DatabaseAccess;
import com.braterel.car.utils.OurPreferenceData;
import com.braterel.car.utils.Utils;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements View.OnClickListener so that a single onClick switch handles Next, Back, the timer
 * button, Review and Flag.
 */
public class MockTestScreenSlideActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Public static views. Each onCreate reassigns them, so they refer to the views of the
     * instance created most recently.
     */
    public static TextView backText, nextText, reviewText, flagText;
    /**
     * The number of questions in a mock test.
     */
    public static int NUM_PAGES_MOCK = 50;
    public static Toolbar toolbar;
    /**
     * Toolbar text showing the position as "(current/total)", for example "(1/50)" on page 0.
     */
    public static TextView mTitle;
    /**
     * The pager widget, which shows one question per page.
     */
    public static ViewPager mPager;
    public static TextView scenarioExpText;
    public static int scenarioNumber;
    public static List<String> practiceQuestionList;
    /**
     * Question models indexed by pager position. The flag label reads getFlag from them, and the
     * Flag button reads getItem from them.
     */
    public static List<PracticeQuestionsModel> mockTestQuestions;
    /**
     * Static, so it outlives this activity. onResume still starts a fresh test in a new instance,
     * because countDownTimer starts out null there.
     */
    private static boolean isPaused = false;
    /**
     * The number of pages before the current one at the last Next press. The review dialog reads
     * it; each test starts from 0.
     */
    private int reviewLastItem = 0;
    /**
     * Shows the remaining time as mm:ss. Pressing it pauses the test behind a dialog that cannot
     * be cancelled.
     */
    Button btnRemainTime;
    /**
     * A new timer is built from timeRemaining each time the test carries on. The previous timer is
     * cancelled on pause.
     */
    CountDownTimer countDownTimer;
    /**
     * The pause dialog. onResume checks whether it is still showing before deciding how to restart
     * the timer.
     */
    Dialog dialog1;
    /**
     * Stays null until the first page change fills it. The Unanswered button checks for null
     * because it can run before that.
     */
    String lastPositionAns;
    String scenarioName;
    String scenarioQuestionTotalNumber;
    /**
     * Counts how many times Next has left the pager on the last index. The finish dialog opens
     * only from the second such press onwards.
     */
    int count = 0;
    private long startTime = 0;
    /**
     * Milliseconds left at the most recent tick. Every resumed timer starts from this value.
     */
    private long timeRemaining = 0;
    /**
     * The pager adapter, which provides the pages to the view pager widget.
     */
    private PagerAdapter mPagerAdapter;
    /**
     * The FLAG preferences file. Its key FLAG holds flagged page indices as text such as " , 3 ,
     * 7", built by append.
     */
    private SharedPreferences preference;
    /**
     * Shared by flag toggling and by both finishing paths, which clear every key in the FLAG file.
     */
    private SharedPreferences.Editor editor;
    /**
     * Counted from this screen's Flag and Unflag presses only, starting at 0. The review dialog
     * displays it.
     */
    private int noFlaggedQues = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mock_test_slide_page);


        // The field editor created on the next line belongs to this FLAG file. The local editor
        // declared below shadows it only inside onCreate.
        preference = getSharedPreferences("FLAG", 0);
        editor = preference.edit();

        SharedPreferences pref = getSharedPreferences("ATTENDED", 0); // 0 - for private mode
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("Attended", "AttendedFirstTime");
        editor.commit();
        Log.e("MOCKTEST", pref.getString("Attended", ""));


            // The toolbar must be found first, because the title and the finish and help texts are
            // looked up inside it.
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            mTitle = (TextView) toolbar.findViewById(R.id.questionNumbersText);




        // Each DatabaseAccess call in this class is wrapped in open and close on the shared
        // instance. This clearing runs before the question load and the getUpdateToWrongTempData
        // call further down.
        DatabaseAccess databaseAccess1 = DatabaseAccess.getInstance(getApplicationContext());
        databaseAccess1.open();
        databaseAccess1.getClearTempData();
        databaseAccess1.close();

        // The toolbar Finish text opens the same confirmation as the back key.
        toolbar.findViewById(R.id.finishText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFinishDialog();

            }
        });

        toolbar.findViewById(R.id.helpText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The general help text appears only while UNLOCK in UNLOCK_ALL is empty;
                // otherwise it is hidden. The mock-test help text below is always shown.
                final Dialog dialog = new Dialog(MockTestScreenSlideActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custome_dialog_help_item);

                SharedPreferences prefs = getSharedPreferences("UNLOCK_ALL", 0);

                TextView text = (TextView) dialog.findViewById(R.id.text);
                String unlockAll = prefs.getString("UNLOCK", "");
                if (unlockAll.isEmpty()) {
                    text.setText(Html.fromHtml(getString(R.string.question_help_common_text)));
                } else {
                    text.setVisibility(View.GONE);
                }

                TextView textInfo = (TextView) dialog.findViewById(R.id.textBelow);
                textInfo.setText(Html.fromHtml(getString(R.string.help_mock_test)));
                Button dialogButtonFinish = (Button) dialog.findViewById(R.id.okDone);

                dialogButtonFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Close dialog
                        dialog.dismiss();
                    }
                });


                dialog.show();

            }
        });

        mPager = (ViewPager) findViewById(R.id.pager);
        backText = (TextView) findViewById(R.id.backText);
        nextText = (TextView) findViewById(R.id.nextText);
        reviewText = (TextView) findViewById(R.id.reviewText);
        flagText = (TextView) findViewById(R.id.flagText);

        btnRemainTime = (Button) findViewById(R.id.btnRemainTime);

        btnRemainTime.setOnClickListener(this);
        backText.setOnClickListener(this);
        nextText.setOnClickListener(this);
        reviewText.setOnClickListener(this);
        flagText.setOnClickListener(this);
        // This listener returns true for every touch, so swipes never change the page. Only Next,
        // Back and the review dialog buttons call setCurrentItem.
        mPager.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                return true; // Indicates that this has been handled by you and will not be forwarded further.
            }
        });

        // Instantiate a ViewPager and a PagerAdapter.
        mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        // The adapter builds each page from MockTestScreenSlideAdapter.create, which receives the
        // page position.
        mPager.setAdapter(mPagerAdapter);
        mPagerAdapter.notifyDataSetChanged();

        DatabaseAccess mockQuestionsAccess = DatabaseAccess.getInstance(getApplicationContext());
        mockQuestionsAccess.open();
        // The question list is read directly after this load, so mockTestQuestions must already
        // hold an entry for page 0 by the time it is read. Otherwise get throws.
        mockQuestionsAccess.getMockTestQuestion("1");
        mockQuestionsAccess.close();

        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
        databaseAccess.open();
        databaseAccess.getUpdateToWrongTempData();
        databaseAccess.close();


        // The pager starts at index 0, so the title reads "(1/50)".
        int mock = mPager.getCurrentItem() + 1;
        mTitle.setText("(" + mock + "/" + NUM_PAGES_MOCK + ")");


        // At start only the model flag is checked. The FLAG preference string is consulted later,
        // in the page-change listener.
        if (mockTestQuestions.get(mPager.getCurrentItem()).getFlag() != null && mockTestQuestions.get(mPager.getCurrentItem()).getFlag().equals("true")) {
            flagText.setText("Flagged");
            flagText.setTextColor(getResources().getColor(R.color.colorAccent));
        } else {
            flagText.setText("Flag");
            flagText.setTextColor(getResources().getColor(R.color.text));
        }


        // Next and Back both start disabled. In this class, Next is re-enabled only by the
        // page-change listener below.
        nextText.setEnabled(false);
        nextText.setClickable(false);
        nextText.setAlpha(0.5f);

        backText.setEnabled(false);
        backText.setClickable(false);
        backText.setAlpha(0.5f);


        // Runs after every setCurrentItem that actually moves the page. It refreshes the title,
        // Back, Next and the flag label for the new index.
        mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // When changing pages, reset the action bar actions since they are dependent
                // on which page is currently active.
                invalidateOptionsMenu();

                int mockNumbers = mPager.getCurrentItem() + 1;
                mTitle.setText("(" + mockNumbers + "/" + NUM_PAGES_MOCK + ")");
                // The page just reached has no answer yet, even where no new page was built.
                MockTestScreenSlideAdapter.ansClicked = "";

                // Back is disabled on the first page and enabled on every other page.
                if (mPager.getCurrentItem() == 0) {
                    backText.setEnabled(false);
                    backText.setClickable(false);
                    backText.setAlpha(0.5f);


                } else {
                    backText.setEnabled(true);
                    backText.setClickable(true);
                    backText.setAlpha(1.0f);
                }

                OurPreferenceData ourPrefrence = OurPreferenceData.getInstance(getApplicationContext());
                // The last attempted position is stored as text and read back here. It decides how
                // far ahead Next may go.
                lastPositionAns = ourPrefrence.getData("LastAttempedPosition");


                // Next is allowed only up to the last attempted position. For example, with "4"
                // stored, page 5 disables Next because 4 < 5, while page 3 enables it. With
                // nothing stored, Next keeps its previous state.
                if (!lastPositionAns.isEmpty()) {
                    if (Integer.parseInt(lastPositionAns) < mPager.getCurrentItem()) {
                        nextText.setEnabled(false);
                        nextText.setClickable(false);
                        nextText.setAlpha(0.5f);

                    } else {
                        nextText.setEnabled(true);
                        nextText.setClickable(true);
                        nextText.setAlpha(1.0f);

                    }
                }


                // A page shows Flagged if its model flag is "true", or if its index is an entry of
                // the FLAG string.
                if ((mockTestQuestions.get(mPager.getCurrentItem()).getFlag() != null && mockTestQuestions.get(mPager.getCurrentItem()).getFlag().equals("true")) || Utils.hasIndex(preference.getString("FLAG", ""), mPager.getCurrentItem() + "")) {

                    flagText.setText("Flagged");
                    flagText.setTextColor(getResources().getColor(R.color.colorAccent));

                } else {
                    flagText.setText("Flag");
                    flagText.setTextColor(getResources().getColor(R.color.text));

                }


            }

        });

    }


    /**
     * Shows a HelpDialogFragment through the support fragment manager under the tag
     * fragment_alert.
     */
    private void showAlertDialog() {
        FragmentManager fm = getSupportFragmentManager();
        HelpDialogFragment alertDialog = HelpDialogFragment.newInstance("Some title");
        alertDialog.show(fm, "fragment_alert");
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.nextText:
                mPager.setCurrentItem(mPager.getCurrentItem() + 1);
                // setCurrentItem has already moved the page, so going from index 4 to 5 stores 5.
                reviewLastItem = mPager.getCurrentItem();

                // Index 49 is the last of 50 pages. The first Next that reaches it only raises
                // count to 1. A later Next there asks ViewPager for index 50, which it clamps to
                // 49, and that press opens the finish dialog.
                if (mPager.getCurrentItem() == 49) {
                    if (count > 0) {
                        getFinishDialog();
                    }
                    count++;
                }
                break;
            case R.id.backText:

                // Back is disabled on page 0, so this never asks for index -1 through the button.
                mPager.setCurrentItem(mPager.getCurrentItem() - 1);
                break;

            case R.id.btnRemainTime:

                // isPaused is set before the timer is cancelled. A timer built by this class
                // checks the flag on each tick and cancels itself, and onResume reads the flag as
                // well.
                isPaused = true;
                btnRemainTime.setEnabled(false);
                dialog1 = new Dialog(MockTestScreenSlideActivity.this);
                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog1.setContentView(R.layout.resume_dialog);
                dialog1.setCancelable(false);

                Log.e("TIMER REMAIN BTN", "" + isPaused);

                Button btnResume = (Button) dialog1.findViewById(R.id.btnResume);

                // After cancelling, timeRemaining still holds the value from the last tick. Resume
                // starts the new timer from that value.
                countDownTimer.cancel();

                btnResume.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btnRemainTime.setEnabled(true);
                        isPaused = false;
                        // For example, with timeRemaining at 754000 ms the new timer's display
                        // counts down from about 12:34, one tick per second.
                        countDownTimer = new CountDownTimer(timeRemaining, 1000) { // adjust the milli seconds here

                            public void onTick(long millisUntilFinished) {

                                Log.e("TIMER RESUME BTN", "" + isPaused);

                                if (isPaused) {

                                    cancel();

                                } else {

                                    // Shows minutes within the hour and seconds within the minute.
                                    // For 754000 ms, toMinutes gives 12 and toHours gives 0, so
                                    // minutes are 12; toSeconds gives 754, minus 720 leaves 34,
                                    // giving "12:34". Whole hours are dropped.
                                    String hms = String.format("%02d:%02d",

                                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                                    btnRemainTime.setText(hms);
                                    // Keeps the time left up to date, so that a later pause or
                                    // onPause can continue from it.
                                    timeRemaining = millisUntilFinished;

                                }
                            }

                            public void onFinish() {
                                btnRemainTime.setText("00:00");

                                // When the countdown reaches zero, the time-elapsed dialog ends
                                // the test.
                                timeElapsed();
                            }
                        }.start();
                        dialog1.dismiss();

                    }
                });
                dialog1.show();

                break;

            case R.id.reviewText:

                // The review counts come from reviewLastItem and from whether the current page has
                // an answer, not from counting every answer.
                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.review_dialog);
                TextView totalNumberOfQues = (TextView) dialog.findViewById(R.id.totalNumberOfQuestions);
                TextView completedNumberOfQuestions = (TextView) dialog.findViewById(R.id.completedNumberOfQuestions);
                TextView inCompleteNumberOfQuestions = (TextView) dialog.findViewById(R.id.inCompleteNumberOfQuestions);
                TextView flaggedNumberOfQuestions = (TextView) dialog.findViewById(R.id.flaggedNumberOfQuestions);
                TextView mClose = (TextView) dialog.findViewById(R.id.close);
                // For example, with reviewLastItem 5 and a non-empty ansClicked, the dialog shows
                // 6 completed and 44 incomplete. With an empty ansClicked it shows 5 and 45.
                if (MockTestScreenSlideAdapter.ansClicked.isEmpty()) {
                    completedNumberOfQuestions.setText("Number Of Completed Questions: " + reviewLastItem);
                } else {
                    completedNumberOfQuestions.setText("Number Of Completed Questions: " + (reviewLastItem + 1));

                }
                // The 50 here is written out rather than read from NUM_PAGES_MOCK, so the two must
                // be changed together.
                int incomplete = 50 - (MockTestScreenSlideAdapter.ansClicked.isEmpty() ? reviewLastItem : reviewLastItem + 1);
                inCompleteNumberOfQuestions.setText("Number Of InComplete Questions: " + incomplete);

                flaggedNumberOfQuestions.setText("Number Of Flagged Questions: " + noFlaggedQues);

                Button btnReviewAll = (Button) dialog.findViewById(R.id.btnReviewAll);
                Button btnunAnswered = (Button) dialog.findViewById(R.id.btnUnanswered);
                btnReviewAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Go back to the first question and close dialog
                        mPager.setCurrentItem(0);
                        dialog.dismiss();
                    }
                });

                btnunAnswered.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Jumps to the page after the last attempted one; for example, "7" goes to
                        // page 8. A null or empty value goes to page 0. A stored "49" asks for 50,
                        // which ViewPager clamps to 49.
                        if (lastPositionAns != null && !lastPositionAns.isEmpty()) {
                            mPager.setCurrentItem(Integer.parseInt(lastPositionAns) + 1);

                        } else
                            mPager.setCurrentItem(0);

                        dialog.dismiss();
                    }
                });

                mClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Close dialog
                        dialog.dismiss();
                    }
                });
                dialog.show();

                break;
            case R.id.flagText:

                // The button's current label decides the direction: "Flag" flags the page and
                // anything else unflags it.
                if (flagText.getText().equals("Flag")) {
                    flagText.setText("Flagged");


                    // The index is appended only when it is not already an entry of the FLAG list.
                    if (!Utils.hasIndex(preference.getString("FLAG", ""), mPager.getCurrentItem() + "") || preference.getString("FLAG", "").isEmpty()) {

                        String existingPages = preference.getString("FLAG", "");

                        // For example, appending page 3 to an empty string gives " , 3", and then
                        // page 7 gives " , 3 , 7".
                        String latestPages = append(existingPages, mPager.getCurrentItem() + "");
                        editor.putString("FLAG", latestPages);
                        editor.commit();
                    }


                    flagText.setTextColor(getResources().getColor(R.color.colorAccent));
                    // The question's item value identifies it to the database when it is flagged
                    // or unflagged.
                    String item = mockTestQuestions.get(mPager.getCurrentItem()).getItem();

                    DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
                    databaseAccess.open();
                    databaseAccess.saveFlaggedQuestions(item);
                    databaseAccess.close();
                    // Goes up on every flag press. It is not checked against the FLAG list, so
                    // only this screen's presses are counted.
                    noFlaggedQues++;


                } else {
                    flagText.setText("Flag");

                    // An empty FLAG string skips the removal entirely, and only the database is
                    // updated.
                    if (!preference.getString("FLAG", "").isEmpty()) {
                        String existingPages = preference.getString("FLAG", "");

                        // Only the current page's entry is removed. Other flagged pages stay in
                        // the string.
                        String latestPages = remove(existingPages, mPager.getCurrentItem() + "");
                        editor.putString("FLAG", latestPages);
                        editor.commit();
                    }

                    flagText.setTextColor(getResources().getColor(R.color.text));
                    String item = mockTestQuestions.get(mPager.getCurrentItem()).getItem();

                    DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
                    databaseAccess.open();
                    databaseAccess.unSaveFlaggedQuestions(item);
                    databaseAccess.close();
                    // Goes down on every unflag press, mirroring the increment in the flag branch.
                    noFlaggedQues--;

                }
                break;

            default:
                break;
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returning true lets the menu be displayed. invalidateOptionsMenu in the page listener
        // makes the system call this again.
        super.onCreateOptionsMenu(menu);
        return true;

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:

                // The toolbar home action navigates up to MainNavigationActivity instead of
                // showing the finish dialog.
                NavUtils.navigateUpTo(this,
                        new Intent(this, MainNavigationActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }



    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("TIMER ON RESUME", "" + isPaused);

        // Three cases. If the pause dialog is still open, no timer starts, because its Resume
        // button will start one. If the test was paused with a timer already built, it carries on
        // from timeRemaining. Otherwise a fresh test starts on page 0 with a full hour.
        if (isPaused && dialog1 != null && dialog1.isShowing()) {

            // Keeps the test paused while the dialog waits. Only the dialog's Resume button
            // restarts counting in this case.
            isPaused = true;

        } else if (isPaused && countDownTimer != null) {
            // This test was paused, by leaving the app or by the pause dialog now closed: carry on
            // at the same question from the time left.

            isPaused = false;

            // This timer has no isPaused check in onTick. It is stopped by a direct cancel, either
            // from the pause button or from onPause.
            countDownTimer = new CountDownTimer(timeRemaining, 1000) { // adjust the milli seconds here

                public void onTick(long millisUntilFinished) {

                    String hms = String.format("%02d:%02d",
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                    btnRemainTime.setText(hms);
                    timeRemaining = millisUntilFinished;
                }

                public void onFinish() {
                    btnRemainTime.setText("00:00");
                    timeElapsed();
                }
            }.start();
        } else {
            isPaused = false;
            mPager.setCurrentItem(0);

            // 60 * 60 * 1000 is 3,600,000 ms, which is one hour, ticking every 1000 ms.
            countDownTimer = new CountDownTimer(60 * 60 * 1000, 1000) { // adjust the milli seconds here

                public void onTick(long millisUntilFinished) {

                    if (isPaused) {

                        cancel();

                    } else {

                        String hms = String.format("%02d:%02d",

                                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                        btnRemainTime.setText(hms);
                        timeRemaining = millisUntilFinished;
                    }
                }

                public void onFinish() {
                    btnRemainTime.setText("00:00");
                    timeElapsed();
                }
            };
            // The timer is assigned before it is started, so pause and onPause always cancel the
            // timer that is running.
            countDownTimer.start();
        }
    }

    /**
     * The back key never leaves directly. The user must confirm through the finish dialog.
     */
    @Override
    public void onBackPressed() {
        getFinishDialog();

    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("ONPAUSE", "PAUSE CALLED");
        // Progress totals and the "mock" count calculation are written on every pause, including
        // the pause that comes before the activity is finished.
        DatabaseAccess databaseAccess1 = DatabaseAccess.getInstance(getApplicationContext());
        databaseAccess1.open();
        databaseAccess1.getUpdateTotalAttendedByMockTest();
        databaseAccess1.close();

        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
        databaseAccess.open();
        databaseAccess.getCountCalculation("mock", 0);

        databaseAccess.close();


        // Setting isPaused makes the next onResume continue from timeRemaining. countDownTimer is
        // non-null here, because onResume always builds one before any onPause.
        isPaused = true;
        countDownTimer.cancel();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("MOCK_DESTROY", "CALLED");
        OurPreferenceData ourPrefrence = OurPreferenceData.getInstance(getApplicationContext());

        // clearData is called on the shared OurPreferenceData instance, the same instance that
        // supplies LastAttempedPosition to the page listener.
        ourPrefrence.clearData();
    }

    /**
     * flaggedDetails runs on the database every time the dialog is opened, even if the user then
     * chooses Continue.
     */
    public void getFinishDialog() {

        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
        databaseAccess.open();
        databaseAccess.flaggedDetails();
        databaseAccess.close();


        final Dialog dialog = new Dialog(MockTestScreenSlideActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_finish_dialog);
        TextView text = (TextView) dialog.findViewById(R.id.text);
        text.setText(getResources().getString(R.string.mock_test_finish_dialog));


        Button dialogButtonFinish = (Button) dialog.findViewById(R.id.dialogButtonFinish);
        Button dialogButtonContinue = (Button) dialog.findViewById(R.id.dialogButtonContinue);


        dialogButtonFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing starts the result screen with MOCKTEST set to MOCK. It then marks the
                // whole FLAG file for clearing, updates the topic data, and commits the clear
                // before closing this activity.
                Intent intent = new Intent(MockTestScreenSlideActivity.this, PracticeResultActivity.class);
                intent.putExtra("MOCKTEST", "MOCK");
                startActivity(intent);
                editor.clear();

                DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
                databaseAccess.open();
                databaseAccess.getUpdateMockTTCarsTopics();
                databaseAccess.close();
                editor.commit();
                dialog.dismiss();
                finish();


            }
        });
        dialogButtonContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continue only closes the dialog; the timer and the current page are unchanged.
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Each entry is preceded by " , ", so the stored string always begins with the separator.
     */
    protected String append(String existingPages, String newPage) {
        return existingPages + " , " + newPage;
    }

    protected String remove(String existingPages, String page) {
        // Drops the whole entry with its separator. For example, " , 3 , 7" minus "7" gives " , 3".
        return Utils.removeIndex(existingPages, page);
    }

    /**
     * Time-out follows the same ending as the Finish button, but offers only an OK button, so the
     * test cannot carry on.
     */
    private void timeElapsed() {

        AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(MockTestScreenSlideActivity.this);
        alertDialogBuilder2.setTitle("Time elapsed");
        alertDialogBuilder2.setMessage(getResources().getString(R.string.elapse_time));
        alertDialogBuilder2.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                Intent intent = new Intent(MockTestScreenSlideActivity.this, PracticeResultActivity.class);
                intent.putExtra("MOCKTEST", "MOCK");
                startActivity(intent);
                editor.clear();

                DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
                databaseAccess.open();

                databaseAccess.getUpdateMockTTCarsTopics();
                databaseAccess.close();
                editor.commit();

                dialog.dismiss();
                finish();

            }
        });

        AlertDialog alertDialog2 = alertDialogBuilder2.create();
        alertDialog2.show();
    }

    /**
     * A simple pager adapter that represents NUM_PAGES_MOCK question fragments, in
     * sequence.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        /**
         * FragmentStatePagerAdapter keeps only the nearby page fragments and rebuilds the others
         * through getItem when they are needed.
         */
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            return MockTestScreenSlideAdapter.create(position);
        }

        @Override
        public int getCount() {
            // The page count follows the static NUM_PAGES_MOCK, so changing that value changes how
            // many pages the pager offers.
            return NUM_PAGES_MOCK;
        }

    }

}
