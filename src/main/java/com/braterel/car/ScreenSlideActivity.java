/*
 * Runs a practice session as a ViewPager of question pages, one ScreenSlidePageFragment per
 * position, with the page count taken from the QuestionNumber extra and each page's question data
 * read from PracticeSettingsActivity.practiceQuestionAdapters at the current pager index. The
 * Back, Next, Explain and Flag footer buttons all go to onClick, while the page listener keeps the
 * title, the flag label and the enabled state of Back, Next and Explain in step with the shown
 * page. Flags are kept in two places: as page indices in the FLAG string of the FLAGGED
 * preferences, and as items through DatabaseAccess. Every database step opens DatabaseAccess,
 * makes its calls and closes it again. Ending the session through either Finish dialog clears the
 * FLAGGED and EXPLAIN preferences and opens PracticeResultActivity.
 */
package com.braterel.car;

import android.app.Dialog;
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.braterel.car.utils.DatabaseAccess;
import com.braterel.car.utils.OurPreferenceData;
import com.braterel.car.utils.Utils;

import java.util.List;

@SuppressWarnings("ResourceType")
public class ScreenSlideActivity extends AppCompatActivity implements View.OnClickListener {
    public static List<String> practiceQuestionList;
    /**
     * Static so the adapter's getCount can read it; it is set from the intent before the adapter
     * is attached, and a missing extra gives 0 pages.
     */
    public static int NUM_PAGES;
    public static TextView mTitle, backText, nextText, explainText, flagText;
    public static Toolbar toolbar;
    public static ViewPager mPager;
    /**
     * preferences is the EXPLAIN file and preference is the FLAGGED file; edit writes to EXPLAIN
     * and editor writes to FLAGGED, so the similar names pair crosswise.
     */
    private SharedPreferences preferences;
    private SharedPreferences preference;
    private SharedPreferences.Editor editor;
    private SharedPreferences.Editor edit;
    private PagerAdapter mPagerAdapter;
    /**
     * Taken from the TopicAttended extra; it is passed to every progress update and sent as the
     * TopicName extra to PracticeResultActivity.
     */
    String topicName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.practice_question_list);

        preferences = getSharedPreferences("EXPLAIN", MODE_PRIVATE);
        preference = getSharedPreferences("FLAGGED", MODE_PRIVATE);

        // Both editors are created once and reused for every flag write and for the final clear,
        // so each change needs a commit before it reaches the file.
        edit = preferences.edit();
        editor = preference.edit();

        Intent intent = getIntent();
        topicName = intent.getStringExtra("TopicAttended");
        // Defaults to 0 when the extra is absent.
        NUM_PAGES = intent.getIntExtra("QuestionNumber", 0);


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mTitle = (TextView) toolbar.findViewById(R.id.questionNumbersText);

        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
        databaseAccess.open();
        // Called once per creation, before the first page's status is written at the end of
        // onCreate.
        databaseAccess.getClearTempData();
        databaseAccess.close();
        // Toolbar finish and help buttons
        View finishButton = toolbar.findViewById(R.id.finishText);
        // The three progress updates run before the dialog is shown, so they are written even if
        // the user then picks Continue; the dialog only decides whether the session ends.
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
                databaseAccess.open();
                databaseAccess.getUpdateTotalAttendedAndRightQuestion(getApplicationContext(), topicName);
                databaseAccess.close();

                DatabaseAccess databaseAccess1 = DatabaseAccess.getInstance(getApplicationContext());
                databaseAccess1.open();
                databaseAccess1.flaggedDetails();
                databaseAccess1.close();

                DatabaseAccess databaseAccess3 = DatabaseAccess.getInstance(getApplicationContext());
                databaseAccess3.open();
                databaseAccess3.getUpdateTotalAttendedByMockTest();
                databaseAccess3.close();


                final Dialog dialog = new Dialog(ScreenSlideActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_finish_dialog);
                TextView textView = (TextView)dialog.findViewById(R.id.text);
                textView.setText(getResources().getString(R.string.practice_finish_dialog));
                Button dialogButtonFinish = (Button) dialog.findViewById(R.id.dialogButtonFinish);
                Button dialogButtonContinue = (Button) dialog.findViewById(R.id.dialogButtonContinue);


                // Starts the result screen with CLEAR_TOP and NEW_TASK, then empties both
                // preference files and finishes; clear() followed by commit() removes every key in
                // FLAGGED and EXPLAIN, not only FLAG and EXP_ENABLE.
                dialogButtonFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(ScreenSlideActivity.this, PracticeResultActivity.class);
                        intent.putExtra("TopicName", topicName);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        editor.clear();
                        edit.clear();
                        edit.commit();
                        editor.commit();
                        dialog.dismiss();
                        finish();

                    }
                });

                // Continue only closes the dialog, leaving the pager position and both preference
                // files as they were.
                dialogButtonContinue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                dialog.show();

            }
        });

        View helpButton = toolbar.findViewById(R.id.helpText);
        // The common help text is shown only while UNLOCK_ALL holds no UNLOCK value (the empty
        // default); once any value is stored, that view is hidden and only the practice help below
        // it remains.
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog dialog = new Dialog(ScreenSlideActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custome_dialog_help_item);
                SharedPreferences prefrencesData = getSharedPreferences("UNLOCK_ALL",
                        MODE_PRIVATE);
                TextView textView = (TextView)dialog.findViewById(R.id.text);
                String unlockText = prefrencesData.getString("UNLOCK","");
                if(unlockText.isEmpty()) {
                    textView.setText(Html.fromHtml(getString(R.string.question_help_common_text)));
                }
                else
                {
                    textView.setVisibility(View.GONE);
                }

                TextView textView1 = (TextView)dialog.findViewById(R.id.textBelow);
                textView1.setText(Html.fromHtml(getString(R.string.question_help_text_practice)));


                Button dialogButtonFinish = (Button) dialog.findViewById(R.id.okDone);

                dialogButtonFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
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


        // All four footer buttons share this activity's onClick, which switches on the view id.
        backText.setOnClickListener(this);
        nextText.setOnClickListener(this);
        explainText.setOnClickListener(this);
        flagText.setOnClickListener(this);

        // Explain starts disabled; only Back or Next turn it on, after checking EXP_ENABLE for the
        // page they land on.
        explainText.setEnabled(false);
        explainText.setClickable(false);
        explainText.setAlpha(0.5f);


        mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);


        // Right after setAdapter the pager is on item 0, so the title starts as (1/N), for example
        // (1/10) with ten pages.
        int i = mPager.getCurrentItem() + 1;
        mTitle.setText("(" + i + "/" + NUM_PAGES + ")");

        // Unlike onPageSelected, this first check reads only the adapter entry's flag, not the
        // FLAG preference string; a null flag, or any text other than "true", shows the plain Flag
        // label.
        if (PracticeSettingsActivity.practiceQuestionAdapters.get(mPager.getCurrentItem()).getFlag() != null
                && PracticeSettingsActivity.practiceQuestionAdapters.get(mPager.getCurrentItem()).getFlag().equals("true")) {
            flagText.setText("Flagged");
            flagText.setTextColor(getResources().getColor(R.color.colorAccent));
        } else {
            flagText.setText("Flag");
            flagText.setTextColor(getResources().getColor(R.color.text));
        }
        // Back is always off on the first page, and Next is off as well when there is only one
        // page.
        backText.setEnabled(false);
        backText.setClickable(false);
        backText.setAlpha(0.5f);

        //Checking:-- if only one page needed
        if (NUM_PAGES == 1) {
            nextText.setEnabled(false);
            nextText.setClickable(false);
            nextText.setAlpha(0.5f);

        }

        // Records the status of the first question (index 0) with an empty second argument;
        // onPageSelected does the same for every page reached later.
        DatabaseAccess databaseAccess1 = DatabaseAccess.getInstance(getApplicationContext());
        databaseAccess1.open();
        String itemName = PracticeSettingsActivity.practiceQuestionAdapters.get(mPager.getCurrentItem()).getItem();
        databaseAccess1.getUpdateLastStatusTT_CarsOnCreate(getApplicationContext(), itemName, "", topicName);
        databaseAccess1.close();

        mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Makes the framework call onCreateOptionsMenu again.
                invalidateOptionsMenu();

                int i = mPager.getCurrentItem() + 1;
                mTitle.setText("(" + i + "/" + NUM_PAGES + ")");
                // Because && binds tighter than ||, the page shows as flagged when its adapter
                // flag is "true", or when its index is in the FLAG string; so a flag set in this
                // session shows even if the adapter entry's flag is not "true".
                if (PracticeSettingsActivity.practiceQuestionAdapters.get(mPager.getCurrentItem()).getFlag() != null
                        && PracticeSettingsActivity.practiceQuestionAdapters.get(mPager.getCurrentItem()).getFlag().equals("true")
                        || Utils.hasIndex(preference.getString("FLAG", ""), "" + mPager.getCurrentItem())) {
                    flagText.setText("Flagged");
                    flagText.setTextColor(getResources().getColor(R.color.colorAccent));
                } else {
                    flagText.setText("Flag");
                    flagText.setTextColor(getResources().getColor(R.color.text));
                }
                // With NUM_PAGES 5, page i=1 disables Back and i=5 disables Next; with a single
                // page, both buttons end up disabled.
                if (i == 1) {
                    backText.setEnabled(false);
                    backText.setClickable(false);
                    backText.setAlpha(0.5f);

                } else {
                    backText.setEnabled(true);
                    backText.setClickable(true);
                    backText.setAlpha(1f);


                }
                Log.e("NUM_PAGE", "" + NUM_PAGES);


                if (i == NUM_PAGES) {
                    nextText.setEnabled(false);
                    nextText.setClickable(false);
                    nextText.setAlpha(0.5f);

                } else {
                    nextText.setEnabled(true);
                    nextText.setClickable(true);
                    nextText.setAlpha(1f);

                }
                DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
                databaseAccess.open();
                String itemName = PracticeSettingsActivity.practiceQuestionAdapters.get(mPager.getCurrentItem()).getItem();
                databaseAccess.getUpdateLastStatusTT_CarsOnCreate(getApplicationContext(), itemName, "", topicName);
                databaseAccess.close();

                // Explain is switched off on every page change, swipes included. Back and Next
                // call setCurrentItem, which runs this listener, and only then re-check
                // EXP_ENABLE, so they can turn it back on; a swipe leaves it off.
                explainText.setEnabled(false);
                explainText.setClickable(false);
                explainText.setAlpha(0.5f);

            }
        });
    }

    private void showAlertDialog() {
        FragmentManager fm = getSupportFragmentManager();
        HelpDialogFragment alertDialog = HelpDialogFragment.newInstance("Some title");
        alertDialog.show(fm, "fragment_alert");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.backText:

                // Back is disabled on page 0, so this step only runs from index 1 or above.
                mPager.setCurrentItem(mPager.getCurrentItem()  - 1);
                // The index read here is the new page, since setCurrentItem has already moved the
                // pager. It must be a whole entry of EXP_ENABLE.
                if (Utils.hasIndex(preferences.getString("EXP_ENABLE", ""), "" + mPager.getCurrentItem())) {
                    explainText.setEnabled(true);
                    explainText.setClickable(true);
                    explainText.setAlpha(1f);
                }
                break;

            case R.id.nextText:

                mPager.setCurrentItem(mPager.getCurrentItem() + 1);

                // Reads the same EXPLAIN file as the preferences field and shadows that field for
                // the rest of the switch block.
                SharedPreferences preferences = getSharedPreferences("EXPLAIN", MODE_PRIVATE);
                if (Utils.hasIndex(preferences.getString("EXP_ENABLE", ""), "" + mPager.getCurrentItem())) {
                    explainText.setEnabled(true);
                    explainText.setClickable(true);
                    explainText.setAlpha(1f);
                }

                break;

            case R.id.explainText:
                // Reads the explanation text of the page the pager shows now and puts it in the
                // dialog's content view.
                String exp = PracticeSettingsActivity.practiceQuestionAdapters.get(mPager.getCurrentItem()).getExpl_Text();
                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.question_explanation);
                TextView textView = (TextView) dialog.findViewById(R.id.title);
                TextView cont = (TextView) dialog.findViewById(R.id.content);
                cont.setText(exp);
                Button dialogButtonFinish = (Button) dialog.findViewById(R.id.dialogButtonFinish);

                dialogButtonFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        dialog.dismiss();
                    }
                });

                dialog.show();

                break;

            case R.id.flagText:

                // The toggle follows the label text: only the exact text "Flag" takes the flag
                // branch, and any other text, including "Flagged", takes the unflag branch.
                if (flagText.getText().equals("Flag")) {
                    // The current index is appended only when it is not already in FLAG, or when
                    // FLAG is empty. Example: FLAG " , 3" and page 7 give " , 3 , 7"; an empty
                    // FLAG and page 0 give " , 0".
                    if (!Utils.hasIndex(preference.getString("FLAG", ""), "" + mPager.getCurrentItem()) || preference.getString("FLAG", "").isEmpty()) {
                        String existingPages = preference.getString("FLAG", "");
                        String latestPages = append(existingPages, "" + mPager.getCurrentItem());
                        editor.putString("FLAG", latestPages);
                        editor.commit();
                    }

                    flagText.setText("Flagged");
                    flagText.setTextColor(getResources().getColor(R.color.colorAccent));
                    // The database save runs whether or not the index was added to the string.
                    String itemAttended = PracticeSettingsActivity.practiceQuestionAdapters.get(mPager.getCurrentItem()).getItem();
                    DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
                    databaseAccess.open();
                    databaseAccess.saveFlaggedQuestions(itemAttended);
                    databaseAccess.close();

                } else {

                    flagText.setText("Flag");
                    // The string is only edited when FLAG is non-empty, but the database unsave
                    // below runs in both cases.
                    if (!preference.getString("FLAG", "").isEmpty()) {
                        String existingPages = preference.getString("FLAG", "");
                        // remove() deletes the whole entry with its separator. For example,
                        // removing "3" from " , 3 , 7" gives " , 7".
                        String latestPages = remove(existingPages, "" + mPager.getCurrentItem());
                        editor.putString("FLAG", latestPages);
                        editor.commit();

                    }
                    flagText.setTextColor(getResources().getColor(R.color.text));
                    String itemAttended = PracticeSettingsActivity.practiceQuestionAdapters.get(mPager.getCurrentItem()).getItem();
                    DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
                    databaseAccess.open();
                    databaseAccess.unSaveFlaggedQuestions(itemAttended);
                    databaseAccess.close();

                }
                break;


        }
    }

    /**
     * Returns true without inflating any items; the invalidateOptionsMenu call on each page change
     * runs this again.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        super.onCreateOptionsMenu(menu);

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up always leads to MainNavigationActivity, whatever screen opened this one.
                Intent upIntent = new Intent(this, MainNavigationActivity.class);
                NavUtils.navigateUpTo(this, upIntent);

                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume moves the pager back to the first question, while flags and preferences keep
        // their values.
        mPager.setCurrentItem(0);
    }

    /**
     * FragmentStatePagerAdapter keeps only saved state for pages that leave the screen; each
     * page's fragment is built by ScreenSlidePageFragment.create from its position alone.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {


        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return ScreenSlidePageFragment.create(position);
        }

        @Override
        public int getCount() {
            // Reads the static NUM_PAGES each time it is asked, so the page count is whatever
            // onCreate stored.
            return NUM_PAGES;
        }


    }

    /**
     * Does not call super, so the back key never closes the activity directly. It writes the same
     * two updates as onPause, plus flaggedDetails, and then offers the finish dialog; unlike the
     * toolbar Finish, it calls getCountCalculation and not getUpdateTotalAttendedByMockTest.
     */
    @Override
    public void onBackPressed() {
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
        databaseAccess.open();
        databaseAccess.getUpdateTotalAttendedAndRightQuestion(getApplicationContext(), topicName);
        databaseAccess.close();
        DatabaseAccess databaseAccess1 = DatabaseAccess.getInstance(getApplicationContext());
        databaseAccess1.open();
        databaseAccess1.getCountCalculation("practice", 0);
        databaseAccess1.flaggedDetails();
        databaseAccess1.close();

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_finish_dialog);
        TextView textView = (TextView)dialog.findViewById(R.id.text);
        textView.setText(getResources().getString(R.string.practice_finish_dialog));
        Button dialogButtonFinish = (Button) dialog.findViewById(R.id.dialogButtonFinish);
        Button dialogButtonContinue = (Button) dialog.findViewById(R.id.dialogButtonContinue);


        dialogButtonFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // As with the toolbar Finish button, the FLAGGED and EXPLAIN preferences are
                // emptied, so the next session starts with no flagged pages and no explain entries.
                Intent intent = new Intent(ScreenSlideActivity.this, PracticeResultActivity.class);
                intent.putExtra("TopicName", topicName);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // clear().commit() here has the same effect as the separate clear and commit calls
                // in the toolbar dialog.
                editor.clear().commit();
                edit.clear().commit();
                dialog.dismiss();
                finish();

            }
        });

        // Continue only closes the dialog, so the session goes on at the same page.
        dialogButtonContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();


    }
    /**
     * Runs on every pause, for example when another activity comes to the front, so the progress
     * updates are written even when the session is never finished through a dialog.
     */
    @Override
    protected void onPause() {
        super.onPause();

        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
        databaseAccess.open();
        databaseAccess.getUpdateTotalAttendedAndRightQuestion(getApplicationContext(), topicName);
        databaseAccess.close();
        DatabaseAccess databaseAccess1 = DatabaseAccess.getInstance(getApplicationContext());
        databaseAccess1.open();
        databaseAccess1.getCountCalculation("practice", 0);
        databaseAccess1.close();

    }

    /**
     * Puts the separator before the new entry, so the string always starts with " , ": append("",
     * "3") gives " , 3" and append(" , 3", "7") gives " , 3 , 7".
     */
    protected String append(String existingPages, String newPage) {

        return existingPages + " , " + newPage;
    }

    /**
     * Removes the whole entry with its separator. Input without that entry is returned unchanged.
     */
    protected String remove(String existingPages, String page) {
        return Utils.removeIndex(existingPages, page);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs clearData on OurPreferenceData each time this activity is destroyed, whether it
        // ended through Finish or some other way.
        Log.e("MOCK_DESTROY", "CALLED");
        OurPreferenceData ourPrefrence = OurPreferenceData.getInstance(getApplicationContext());
        ourPrefrence.clearData();

    }
}
