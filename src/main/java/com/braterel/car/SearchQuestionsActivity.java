/*
 * Shows search results one question per page in a ViewPager, with Back/Next, Explain and Flag
 * controls below it. The page count comes from the launching intent's "ListSize" extra. Every page
 * position is used directly as an index into SearchFragment.questionSearch, so that list must hold
 * at least that many entries. Each page change rewrites the Flag label and the enabled state of
 * Back and Next from the new position. Flagging writes through DatabaseAccess and then mirrors the
 * result into the shared question list.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.braterel.car.model.PracticeQuestionsModel;
import com.braterel.car.utils.DatabaseAccess;

import java.util.ArrayList;
import java.util.List;

public class SearchQuestionsActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Static, so it is shared across instances and read by the pager adapter as the page count;
     * onCreate overwrites it from the intent each time the activity is created.
     */
    static int NUM_PAGES = 0;
    public static ViewPager mPager;
    private PagerAdapter mPagerAdapter;

    TextView backText,nextText,explainText,flagText,finishText;
    public static List<PracticeQuestionsModel> practiceQuestionAdapters = new ArrayList<>();
    /**
     * Page index to show on resume; set from the intent in onCreate and refreshed from the pager
     * in onPause.
     */
    public static int attendedPosition;
    public static TextView helpText;
    SharedPreferences sharedPref;
    boolean onceValue=true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_question_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.findViewById(R.id.exitText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Intent intent=getIntent();
        int listSize=intent.getIntExtra("ListSize",0);
        // Because onResume runs after onCreate, this extra decides the first page shown,
        // defaulting to 0 when absent.
        attendedPosition=intent.getIntExtra("AttendedPosition",0);
        NUM_PAGES=listSize;
        mPager=(ViewPager)findViewById(R.id.pager);
        backText=(TextView)findViewById(R.id.backText);
        nextText=(TextView)findViewById(R.id.nextText);
        explainText=(TextView)findViewById(R.id.explainText);
        flagText=(TextView)findViewById(R.id.flagText);

        backText.setOnClickListener(this);
        nextText.setOnClickListener(this);
        explainText.setOnClickListener(this);
        flagText.setOnClickListener(this);

        // The adapter reads NUM_PAGES, so the count must be set above before the adapter is
        // attached.
        mPagerAdapter=new ScreenSlidePagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);
        int j=mPager.getCurrentItem() +1;



        // Right after setAdapter the pager sits on item 0, so Back starts disabled; a later jump
        // in onResume changes the page, which fires onPageSelected and re-enables it.
        backText.setEnabled(false);
        backText.setAlpha(0.5f);

        // With one page, 1 == 0 + 1 and Next starts disabled; with five pages it starts enabled.
        if(NUM_PAGES == mPager.getCurrentItem()+1){
            nextText.setEnabled(false);
            nextText.setAlpha(0.5f);
        }else {
            nextText.setEnabled(true);
            nextText.setAlpha(1f);
        }

        // The label shows "Flagged" only when the stored flag is exactly the string "true"; null
        // or any other value shows "Flag".
        if(SearchFragment.questionSearch.get(mPager.getCurrentItem()).getFlag() !=null && SearchFragment.questionSearch.get(mPager.getCurrentItem()).getFlag().equals("true")){
            flagText.setText("Flagged");
            flagText.setTextColor(getResources().getColor(R.color.colorAccent));
        }else {
            flagText.setText("Flag");
            flagText.setTextColor(getResources().getColor(R.color.text));
        }

        mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Makes the system rebuild the options menu for the newly selected page.
                invalidateOptionsMenu();

                if(SearchFragment.questionSearch.get(mPager.getCurrentItem()).getFlag() !=null && SearchFragment.questionSearch.get(mPager.getCurrentItem()).getFlag().equals("true")){
                    flagText.setText("Flagged");
                    flagText.setTextColor(getResources().getColor(R.color.colorAccent));
                }else {
                    flagText.setText("Flag");
                    flagText.setTextColor(getResources().getColor(R.color.text));
                }


                // Example with five pages: on page 0 Back is off and Next on; on page 4 Back is on
                // and Next off; on pages 1 to 3 both are on.
                if(mPager.getCurrentItem() == 0){
                    backText.setEnabled(false);
                    backText.setAlpha(0.5f);
                }else {
                    backText.setEnabled(true);
                    backText.setAlpha(1f);
                }
                if(NUM_PAGES == mPager.getCurrentItem()+1){
                    nextText.setEnabled(false);
                    nextText.setAlpha(0.5f);
                }else {
                    nextText.setEnabled(true);
                    nextText.setAlpha(1f);
                }
            }
        });
    }

    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentStatePagerAdapter may destroy and recreate page fragments as the user
            // swipes, so each page is rebuilt from its position alone.
            return SearchQuestionFragment.create(position);
        }

        @Override
        public int getCount() {
            return NUM_PAGES;
        }
    }


    private void showAlertDialog() {
        FragmentManager fm = getSupportFragmentManager();
        HelpDialogFragment alertDialog = HelpDialogFragment.newInstance("Some title");
        alertDialog.show(fm, "fragment_alert");
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.nextText:

                // Next is disabled on the last page, and ViewPager also clamps an index past the
                // end to the last item.
                mPager.setCurrentItem(mPager.getCurrentItem() + 1);

                break;

            case R.id.backText:
                // Back is disabled on page 0, and ViewPager would clamp -1 to 0.
                mPager.setCurrentItem(mPager.getCurrentItem() - 1);
                break;

            case R.id.explainText:

                // The current question's explanation text goes into a title-less dialog whose only
                // button dismisses it.
                String exp =SearchFragment.questionSearch.get(mPager.getCurrentItem()).getExpl_Text();

                final Dialog dialog = new Dialog(SearchQuestionsActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.question_explanation);
                TextView view1=(TextView)dialog.findViewById(R.id.title);
                TextView content=(TextView)dialog.findViewById(R.id.content);
                content.setText(exp);

                Button dialogButtonFinish = (Button) dialog.findViewById(R.id.dialogButtonFinish);
                dialogButtonFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog.dismiss();
                    }
                });

                dialog.show();


                break;

            case R.id.flagText:

                // The visible label holds the toggle's state: "Flag" means the question is
                // unflagged now, so this branch flags it.
                if(flagText.getText().equals("Flag")){

                    flagText.setText("Flagged");
                    flagText.setTextColor(getResources().getColor(R.color.colorAccent));

                    // The flag is persisted under the question's item value, and the Flagged
                    // Questions topic takes the new count.
                    String item=SearchFragment.questionSearch.get(mPager.getCurrentItem()).getItem();
                    DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
                    databaseAccess.open();
                    databaseAccess.saveFlaggedQuestions(item);
                    databaseAccess.flaggedDetails();
                    databaseAccess.close();
                    // Keeps the in-memory list in step with the database so onPageSelected shows
                    // "Flagged" when the user pages back here.
                    SearchFragment.questionSearch.get(mPager.getCurrentItem()).setFlag("true");
                }else {
                    flagText.setText("Flag");
                    flagText.setTextColor(getResources().getColor(R.color.text));

                    String item=SearchFragment.questionSearch.get(mPager.getCurrentItem()).getItem();
                    DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
                    databaseAccess.open();
                    // Removes the saved flag, then recounts flagged questions as the flag branch
                    // does, inside the same open and close pair.
                    databaseAccess.unSaveFlaggedQuestions(item);
                    databaseAccess.flaggedDetails();
                    databaseAccess.close();
                    // Any value other than "true" reads as unflagged in the label checks above.
                    SearchFragment.questionSearch.get(mPager.getCurrentItem()).setFlag("NULL");
                }

                break;
        }
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // No items are added here; returning true still lets the menu be displayed.
        super.onCreateOptionsMenu(menu);
        return true;
    }


    /**
     * Callback for when an item of the options menu is selected.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up button is handled; every other item goes to the superclass.
        boolean ret = false;
        switch (item.getItemId()) {
            // The Up button returns to MainNavigationActivity, not to the previous screen.
            case android.R.id.home:
                NavUtils.navigateUpTo(this, new Intent(this, MainNavigationActivity.class));
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume. onPause keeps the page the user was on in attendedPosition,
        // so coming back to the foreground shows that page again.
        mPager.setCurrentItem(attendedPosition);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Saved here so the next onResume returns the pager to this page.
        attendedPosition = mPager.getCurrentItem();

    }

}
