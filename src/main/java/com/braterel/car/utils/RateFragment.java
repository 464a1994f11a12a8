/*
 * Shows a rating dialog whose layout and views are found by name at runtime through getIdentifier.
 * Choosing five stars opens the Google Play page for package_name through an ACTION_VIEW intent.
 * Any lower rating opens an email chooser with a feedback subject built from app_name. The close
 * button cancels the dialog, and when no store or email app is found a toast is shown instead.
 */
package com.braterel.car.utils;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.Toast;

import com.braterel.car.R;

public class RateFragment extends VADialogFragment {




	//Declarations

	public static final String TAG = "RateFragment";
	private RatingBar ratingBar;
	private ImageButton closeBtn;

	/**
	 * Empty means unset; onCreateView then uses the app's own package name.
	 */
	private String package_name="";
	RateFragment me;
	Context context;
	
	/**
	 * The empty constructor lets the framework re-create the fragment. onCreateView takes context
	 * from the activity the fragment is attached to.
	 */
	public RateFragment(){}
	public RateFragment(Context p_context){
		me =this;
		context = p_context;

	}


	/**
	 * The five-star handler reads this field at click time, so the last value set is the one used;
	 * null would make onCreateView's isEmpty check throw.
	 */
	public void setPackageName(String pname){

		this.package_name=pname;
	}


	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		Dialog dlg = super.onCreateDialog(savedInstanceState);
		// Swaps the dialog window's default background for a drawable resource.
		dlg.getWindow().setBackgroundDrawableResource(R.drawable.nupp_taust_kitsas);

		return dlg;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {

		View view = null;
		context = getActivity();
		String packageName = context.getPackageName();
		// A dialog re-created by the framework has lost the name set on it; the app's own name is
		// the one its caller sets.
		if (package_name.isEmpty()) package_name = packageName;
		// getIdentifier returns 0 when no resource has that name, and inflating 0 throws
		// Resources.NotFoundException, so rate_dlg, closeBtn and rating_bar must exist under these
		// names.
		int layoutID = context.getResources().getIdentifier("rate_dlg", "layout", packageName);
		int closeBtnID = context.getResources().getIdentifier("closeBtn", "id", packageName);
		int rating_barID = context.getResources().getIdentifier("rating_bar", "id", packageName);

		view = inflater.inflate(layoutID, container);

		closeBtn = (ImageButton)view.findViewById(closeBtnID);

		Log.d("Test List: ", "CustomRating here ");

		closeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(v.equals(closeBtn)) {
					// cancel(), unlike dismiss(), also runs the dialog's cancel listener before
					// closing it.
					getDialog().cancel();
				}
			}
		});

		ratingBar = (RatingBar) view.findViewById(rating_barID);

		ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

				ratingBar.setRating(rating);
				// Only exactly 5 goes to the store; a 4.5 rating takes the email path.
				if(rating == 5)
				{
					Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="+package_name);
					Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
					try
					{
						startActivity(goToMarket);
					}
					catch (ActivityNotFoundException e) {
						Toast.makeText(getActivity(), "No app can open the store.", Toast.LENGTH_SHORT).show();
					}
				}
				else
				{
					// ACTION_SENDTO with a mailto URI limits the choices to email apps.
					Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
					emailIntent.setData(Uri.parse("mailto:feedback@app-support.example"));
					emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback From "+getResources().getString(R.string.app_name));
					try {
						startActivity(Intent.createChooser(emailIntent, "Send email using..."));
					} catch (android.content.ActivityNotFoundException ex) {
						Toast.makeText(getActivity(), "No email clients installed.",Toast.LENGTH_SHORT).show();
					}
				}
			}
		});


		return view;

	}
}
