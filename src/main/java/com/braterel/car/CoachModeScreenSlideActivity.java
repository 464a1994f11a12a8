/*
 * Pages through the coach-mode questions one per page, taking content from
 * CoachModeFragment.coachModeQuestionsList and the page count from
 * DatabaseAccess.coachModeTotalQuestions. Pages change only through the back and next buttons, and
 * after each move explain and next are enabled only for indices listed in EXP_ENABLE of the
 * EXPLAIN preferences. Flag toggles write both the FLAG preferences, a " , "-joined list of page
 * indices, and the database. Progress is written through DatabaseAccess on each pause, on back and
 * on the toolbar Finish, and the finish dialog's Finish button wipes both preference files before
 * closing.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.braterel.car.utils.DatabaseAccess;
import com.braterel.car.utils.OurPreferenceData;
import com.braterel.car.utils.Utils;

public class CoachModeScreenSlideActivity extends AppCompatActivity implements View.OnClickListener{

	/**
	 * Static, so each onCreate overwrites them with the views of the newest instance.
	 */
	public static TextView mTitle, backText, nextText,explainText,flagText,scenarioExpText;
	public static Toolbar toolbar;
	/**
	 * Taken from coachModeTotalQuestions each time the screen is created, so it matches the list.
	 */
	public static int NUM_PAGES_COACH =DatabaseAccess.coachModeTotalQuestions;
	public static ViewPager mPager;
	private PagerAdapter mPagerAdapter;
	 /**
	  * preferences is the EXPLAIN file and preference the FLAG file; edit and editor belong to
	  * them in that order.
	  */
	 private SharedPreferences preferences,preference;
	
	 private  SharedPreferences.Editor edit,editor;
	Button btnScenario;
	int count=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coach_mode_questions);
		// "EXPLAIN" holds EXP_ENABLE, the page indices that unlock explain and next. "FLAG" holds
		// the flagged page indices. Both files are wiped by the Finish button of the finish dialog.
		preferences=getSharedPreferences("EXPLAIN", 0);
		preference=getSharedPreferences("FLAG", 0);
		 edit=preferences.edit();
		 editor=preference.edit();
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		mTitle = (TextView) toolbar.findViewById(R.id.questionNumbersText);
		DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
		// getClearTempData runs on every creation, before the pager is built, including recreation
		// after a configuration change.
		databaseAccess.open();
		databaseAccess.getClearTempData();
		databaseAccess.close();
		final TextView finishText= (TextView) toolbar.findViewById(R.id.finishText);
		finishText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Attendance and flagged details are written before the dialog appears, so they
				// are saved even if the user then picks Continue.
				DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
				databaseAccess.open();
				databaseAccess.getUpdateTotalAttendedByMockTest();
				databaseAccess.close();
				DatabaseAccess databaseAccesss = DatabaseAccess.getInstance(getApplicationContext());
				databaseAccesss.open();
				databaseAccesss.flaggedDetails();
				databaseAccesss.close();
				final Dialog dialog = new Dialog(CoachModeScreenSlideActivity.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.custom_finish_dialog);
				TextView text = (TextView) dialog.findViewById(R.id.text);
				text.setText(getResources().getString(R.string.coach_mode_finish_dialog));
				Button dialogButtonFinish = (Button) dialog.findViewById(R.id.dialogButtonFinish);
				Button dialogButtonContinue = (Button) dialog.findViewById(R.id.dialogButtonContinue);

				dialogButtonFinish.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Cleaning preferences for explanation and flagged questions list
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
						dialog.dismiss();
					}
				});
				dialog.show();

			}
		});

		final TextView help_text = (TextView) toolbar.findViewById(R.id.helpText);
		help_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Dialog dialog = new Dialog(CoachModeScreenSlideActivity.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.custome_dialog_help_item);
				// The common help text shows only while UNLOCK_ALL holds no UNLOCK value;
				// otherwise that view is hidden and only the coach text remains.
				SharedPreferences prefs = getSharedPreferences("UNLOCK_ALL", 0);
				TextView text = (TextView) dialog.findViewById(R.id.text);
				String unlock = prefs.getString("UNLOCK","");
				if(unlock.isEmpty()) {
					text.setText(Html.fromHtml(getString(R.string.question_help_common_text)));
				} else{
					text.setVisibility(View.GONE);
				}
				TextView textBelow = (TextView) dialog.findViewById(R.id.textBelow);
				textBelow.setText(Html.fromHtml(getString(R.string.question_help_text_coach)));
				Button dialogButtonFinish = (Button) dialog.findViewById(R.id.okDone);
				dialogButtonFinish.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		});

		mPager = (ViewPager) findViewById(R.id.pager);
		backText= (TextView) findViewById(R.id.backText);
		nextText= (TextView) findViewById(R.id.nextText);
		explainText=(TextView)findViewById(R.id.explainText);
		flagText=(TextView)findViewById(R.id.flagText);

		backText.setOnClickListener(this);
		nextText.setOnClickListener(this);
		explainText.setOnClickListener(this);
		flagText.setOnClickListener(this);
		// Swiping is disabled; pages change only through the back/next buttons
		mPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}//ends onTouch
		});
	
		// The field initializer runs only once per class load, so the count is read again here
		// before the adapter asks getCount for it.
		NUM_PAGES_COACH = DatabaseAccess.coachModeTotalQuestions;
		mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
		mPager.setAdapter(mPagerAdapter);
		// The pager starts on page 0, so this reads the first entry and needs
		// coachModeQuestionsList to be non-null with at least one element.
		mTitle.setText(CoachModeFragment.coachModeQuestionsList.get(mPager.getCurrentItem()).getTopic());

		// This first label checks only the entry's flag field; later page changes also consult the
		// FLAG page indices.
		if(CoachModeFragment.coachModeQuestionsList.get(mPager.getCurrentItem()).getFlag() != null && CoachModeFragment.coachModeQuestionsList.get(mPager.getCurrentItem()).getFlag().equals("true")) {
			flagText.setText("Flagged");
			flagText.setTextColor(getResources().getColor(R.color.colorAccent));
		} else{
			flagText.setText("Flag");
			flagText.setTextColor(getResources().getColor(R.color.text));
		}

		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {

				invalidateOptionsMenu();

				mTitle.setText(CoachModeFragment.coachModeQuestionsList.get(mPager.getCurrentItem()).getTopic());
				// && binds tighter than ||, so a page counts as flagged when its entry flag is
				// "true" or Utils.hasIndex finds its index in FLAG.
				if(CoachModeFragment.coachModeQuestionsList.get(mPager.getCurrentItem()).getFlag() != null && CoachModeFragment.coachModeQuestionsList.get(mPager.getCurrentItem()).getFlag().equals("true") || Utils.hasIndex(preference.getString("FLAG", ""), mPager.getCurrentItem() + "")) {
						flagText.setText("Flagged");
						flagText.setTextColor(getResources().getColor(R.color.colorAccent));
				} else{
					flagText.setText("Flag");
					flagText.setTextColor(getResources().getColor(R.color.text));
				}
			}
		});

		// Back starts disabled because the first page is 0.
		backText.setEnabled(false);
		backText.setAlpha(0.5f);
	}
	/**
	 * FragmentStatePagerAdapter drops off-screen page fragments and keeps their saved state; each
	 * page comes from CoachModeScreenSlideAdapter.create with its position.
	 */
	private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
	        public ScreenSlidePagerAdapter(FragmentManager fm) {
	            super(fm);
	        }   
	        @Override
	        public Fragment getItem(int position) {
	            return CoachModeScreenSlideAdapter.create(position);
	        }
	        @Override
	        public int getCount() {
	            return NUM_PAGES_COACH;
	        }
	    }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backText:
			// ViewPager clamps setCurrentItem to the valid range, so getCurrentItem below reads
			// the page actually shown.
			mPager.setCurrentItem(mPager.getCurrentItem()-1);
			if(mPager.getCurrentItem()==0){
				backText.setEnabled(false);
				backText.setAlpha(0.5f);
			}else{
				backText.setEnabled(true);
				backText.setAlpha(1.0f);
			}
			// Explain and next unlock together for pages listed in EXP_ENABLE. With EXP_ENABLE " ,
			// 0 , 1" and a move to page 2, if Utils.hasIndex finds no "2" both are dimmed to 0.5
			// alpha and disabled, so the user cannot move past page 2 until its index is added.
			if(Utils.hasIndex(preferences.getString("EXP_ENABLE",""), mPager.getCurrentItem()+"")){
				explainText.setEnabled(true);
				explainText.setClickable(true);
				explainText.setAlpha(1.0f);
				nextText.setEnabled(true);
				nextText.setClickable(true);
				nextText.setAlpha(1.0f);
			}else{
				explainText.setEnabled(false);
				explainText.setClickable(false);
				explainText.setAlpha(0.5f);
				nextText.setEnabled(false);
				nextText.setClickable(false);
				nextText.setAlpha(0.5f);
			}
			break;
		case R.id.nextText:
			mPager.setCurrentItem(mPager.getCurrentItem()+1);
			// Back is re-enabled here because moving forward leaves page 0 unless the pager has a
			// single page.
			if(mPager.getCurrentItem()==0){ 
				backText.setEnabled(false);
				backText.setAlpha(0.5f); 
			}else{ 
				backText.setEnabled(true);
				backText.setAlpha(1.0f);
			}
			if(Utils.hasIndex(preferences.getString("EXP_ENABLE",""), mPager.getCurrentItem()+"")){
				explainText.setEnabled(true);
				explainText.setClickable(true);
				explainText.setAlpha(1.0f);
				nextText.setEnabled(true);
				nextText.setClickable(true);
				nextText.setAlpha(1.0f);
			}else{
				explainText.setEnabled(false);
				explainText.setAlpha(0.5f);
				nextText.setEnabled(false);
				nextText.setAlpha(0.5f);
			}
			break;
		case R.id.explainText:
			// Shows the current entry's explanation text in a dialog closed by its Finish button.
			String exp= CoachModeFragment.coachModeQuestionsList.get(mPager.getCurrentItem()).getExpl_Text();
			final Dialog dialog = new Dialog(CoachModeScreenSlideActivity.this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.question_explanation);
			TextView text = (TextView) dialog.findViewById(R.id.title);
			TextView content = (TextView) dialog.findViewById(R.id.content);
			content.setText(exp);
			Button dialogButtonFinish = (Button) dialog.findViewById(R.id.dialogButtonFinish);
		
			dialogButtonFinish.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
			break;
		case R.id.flagText:

			// The toggle direction comes from the label text, so the label must stay exactly
			// "Flag" or "Flagged".
			if(flagText.getText().equals("Flag")){
				flagText.setText("Flagged");

				// The index is appended only when it is not already listed. Starting from an empty
				// FLAG, flagging page 3 gives " , 3" and then page 7 gives " , 3 , 7".
				if(!Utils.hasIndex(preference.getString("FLAG", ""), mPager.getCurrentItem()+"") || preference.getString("FLAG", "").isEmpty()){
					String existingPages = preference.getString("FLAG","");
					String latestPages = append(existingPages,mPager.getCurrentItem()+"");
					editor.putString("FLAG", latestPages);
					editor.commit();
				}
				flagText.setTextColor(getResources().getColor(R.color.colorAccent));
				// The database call receives the entry's item value, not the page index.
				final String item = CoachModeFragment.coachModeQuestionsList.get(mPager.getCurrentItem()).getItem();
				DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
				databaseAccess.open();
				databaseAccess.saveFlaggedQuestions(item);
				databaseAccess.close();
			}else{
				flagText.setText("Flag");
				// With an empty FLAG there is nothing to remove, so only the label and database
				// change.
				if(!preference.getString("FLAG", "").isEmpty()){
					String existingPages = preference.getString("FLAG","");
					// Only the whole entry goes, with its separator. Removing "3" from " , 3 , 7"
					// leaves " , 7".
					String latestPages = remove(existingPages,mPager.getCurrentItem()+"");
					editor.putString("FLAG", latestPages);
					editor.commit();
				}
				flagText.setTextColor(getResources().getColor(R.color.text));
				final String item = CoachModeFragment.coachModeQuestionsList.get(mPager.getCurrentItem()).getItem();
				DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
				databaseAccess.open();
				databaseAccess.unSaveFlaggedQuestions(item);
				databaseAccess.close();
			}
			break;
		default:
			break;
		}
		
	}
	/**
	 * Returns true without inflating items; invalidateOptionsMenu in onPageSelected calls this
	 * again on each page change.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
		case android.R.id.home: 
			// Up always goes to MainNavigationActivity, whatever screen opened this one.
			NavUtils.navigateUpTo(this, new Intent(this, MainNavigationActivity.class));
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	/**
	 * Adds the separator before the new entry: appending "5" to "" gives " , 5", and appending "8"
	 * to that gives " , 5 , 8".
	 */
	protected String append(String existingPages,String newPage){
		return existingPages + " , " + newPage;
	}
	/**
	 * Removes the whole entry only, so removing "1" keeps "10". If there is no such entry, the
	 * string is returned unchanged.
	 */
	protected String remove(String existingPages,String page){
		return Utils.removeIndex(existingPages, page);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e("MOCK_DESTROY","CALLED");
		// clearData runs on every destroy, including recreation after a configuration change.
		OurPreferenceData ourPreference = OurPreferenceData.getInstance(getApplicationContext());
		ourPreference.clearData();
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is never called, so back itself never closes the screen; it saves
		// progress and shows the finish dialog instead.
		DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
		databaseAccess.open();
		// The count calculation runs before attendance is updated, the reverse of the order in
		// onPause.
		databaseAccess.getCountCalculation("", 0);
		databaseAccess.close();
		DatabaseAccess databaseAccess3 = DatabaseAccess.getInstance(getApplicationContext());
		databaseAccess3.open();
		databaseAccess3.getUpdateTotalAttendedByMockTest();
		databaseAccess3.close();
		final Dialog dialog = new Dialog(CoachModeScreenSlideActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_finish_dialog);
		TextView text = (TextView) dialog.findViewById(R.id.text);
		text.setText(getResources().getString(R.string.coach_mode_finish_dialog));
		Button dialogButtonFinish = (Button) dialog.findViewById(R.id.dialogButtonFinish);
		Button dialogButtonContinue = (Button) dialog.findViewById(R.id.dialogButtonContinue);

		dialogButtonFinish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cleaning preferences for explanation and flagged questions list
				edit.clear().commit();
				editor.clear().commit();
				dialog.dismiss();
				finish();
			}
		});
		dialogButtonContinue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Runs whenever the screen leaves the foreground, so attendance and counts are saved even
		// when the process is later killed without onDestroy.
		DatabaseAccess databaseAccess2 = DatabaseAccess.getInstance(getApplicationContext());
		databaseAccess2.open();
		databaseAccess2.getUpdateTotalAttendedByMockTest();
		databaseAccess2.close();
		DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
		databaseAccess.open();
		databaseAccess.getCountCalculation("", 0);
		databaseAccess.close();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private void showAlertDialog() {
        FragmentManager fm = getSupportFragmentManager();

        // Shows a HelpDialogFragment through the support fragment manager under the tag
        // fragment_alert.
        HelpDialogFragment helpDialogFragment = HelpDialogFragment.newInstance("Some title");
        helpDialogFragment.show(fm, "fragment_alert");
    }


}
