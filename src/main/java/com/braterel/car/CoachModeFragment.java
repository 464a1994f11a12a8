/*
 * Shows how far the user has got in coach mode and opens the question pager. Each onStart opens
 * and closes the shared DatabaseAccess around three separate calls: the coach list, the count of
 * correct questions and the count of incorrect ones. It then turns the correct count into a
 * percentage of DatabaseAccess.coachModeTotalQuestions for the bar and label. The Get Started
 * button opens CoachModeScreenSlideActivity, which reads coachModeQuestionsList and the same
 * total.
 */
package com.braterel.car;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braterel.car.model.PracticeQuestionsModel;
import com.braterel.car.utils.DatabaseAccess;

import java.util.List;

@SuppressWarnings("unused")
public class CoachModeFragment extends Fragment implements View.OnClickListener{
	ProgressBar progressBar;
	Button getStarted;
	TextView completePercentText;
	TextView descText;
	/**
	 * Static so CoachModeScreenSlideActivity can index it by pager position; nothing in this class
	 * assigns it.
	 */
	public static List<PracticeQuestionsModel> coachModeQuestionsList;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.coach_mode, container, false);

		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		getStarted = (Button) view.findViewById(R.id.getStarted);
		completePercentText = (TextView) view.findViewById(R.id.completePercentText);
		descText = (TextView) view.findViewById(R.id.descText);
		// Parsed as HTML so markup in the string resource renders as styled text.
		descText.setText(Html.fromHtml(getString(R.string.coach_mode_description)));
		getStarted.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(getActivity(), CoachModeScreenSlideActivity.class);
		startActivity(intent);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		DatabaseAccess coachListDatabaseAccess = DatabaseAccess.getInstance(getContext());
		coachListDatabaseAccess.open();
		// Its return value is ignored; it runs before coachModeTotalQuestions is read below.
		coachListDatabaseAccess.getCoachModeList();
		coachListDatabaseAccess.close();
		
		//Getting correct questions for progress bar
		DatabaseAccess correctDatabaseAccess = DatabaseAccess.getInstance(getActivity());
		correctDatabaseAccess.open();
		int correctCount=correctDatabaseAccess.getNumberOfCorrectQuestions();
		correctDatabaseAccess.close();
		
		//Getting InCorrect questions for progress bar
		DatabaseAccess incorrectDatabaseAccess = DatabaseAccess.getInstance(getActivity());
		incorrectDatabaseAccess.open();
		int incorrectCount = incorrectDatabaseAccess.getNumberOfInCorrectQuestions();
		incorrectDatabaseAccess.close();
		// Guards the divisions against a zero total. With 12 correct, 3 incorrect and 40 total,
		// correctPercent is 30 and complete is 37, since integer division drops the .5; only
		// correctPercent reaches the bar and label.
		if(DatabaseAccess.coachModeTotalQuestions > 0) {
			//Progress Percentage
			int correctPercent = (correctCount*100)/ DatabaseAccess.coachModeTotalQuestions;

			//Complete Percentage
			int complete = ((correctCount+incorrectCount)*100)/ DatabaseAccess.coachModeTotalQuestions;
			Log.e("PROGRESS",correctCount+ " AND "+correctPercent);
			Log.e("COMPLETE",incorrectCount+ " AND "+complete);
			progressBar.setMax(100);
			progressBar.setProgress(correctPercent);
			completePercentText.setText(correctPercent+" % COMPLETE");
		}else{
			int prog = 0;
			int complete = 0;
			Log.e("PROGRESS",correctCount+ " AND "+prog);
			Log.e("COMPLETE",incorrectCount+ " AND "+complete);
			progressBar.setMax(100);
			progressBar.setProgress(prog);
			completePercentText.setText(prog+" % COMPLETE");
		}
	}



}
