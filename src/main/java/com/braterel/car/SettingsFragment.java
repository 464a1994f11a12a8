/*
 * Settings screen that inflates its layout, shows the app's version name, and sends every tappable
 * row through one click handler. Three rows ask for confirmation in an AlertDialog and, on "yes",
 * open DatabaseAccess, run one clearing call and close it again before a toast reports success.
 * Three other rows open external profile pages with ACTION_VIEW intents, one opens the store
 * listing, and the privacy row starts the PrivacyPolicy activity.
 */
package com.braterel.car;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braterel.car.utils.DatabaseAccess;

public class SettingsFragment extends Fragment implements View.OnClickListener{
    TextView resetPractice,resetMockTest,unflagAll,rateApp,followOnTwitter,followOnGoogle,followOnFacebook,version;
    LinearLayout llPrivacy;
    /**
     * Filled from PackageInfo in onCreateView; stays null if the package lookup fails.
     */
    String versionStr;
    int versionNumber;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them after a
     * configuration change or process restart.
     */
    public SettingsFragment() {
        // Required empty public constructor
    }






    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view=inflater.inflate(R.layout.settings_fragment, container, false);


        resetPractice=(TextView)view.findViewById(R.id.resetPractice);
        resetMockTest=(TextView)view.findViewById(R.id.resetMockTest);
        unflagAll=(TextView)view.findViewById(R.id.unflagAll);
        rateApp=(TextView)view.findViewById(R.id.rateApp);
        llPrivacy=(LinearLayout) view.findViewById(R.id.llPrivacy);

        followOnTwitter=(TextView)view.findViewById(R.id.followOnTwitter);
        followOnGoogle=(TextView)view.findViewById(R.id.followOnGoogle);
        followOnFacebook=(TextView)view.findViewById(R.id.followOnFacebook);
        version=(TextView)view.findViewById(R.id.version);

        // The fragment is the listener for all eight views, and onClick tells them apart by view
        // ID.
        resetPractice.setOnClickListener(this);
        resetMockTest.setOnClickListener(this);
        unflagAll.setOnClickListener(this);
        rateApp.setOnClickListener(this);

        followOnTwitter.setOnClickListener(this);
        followOnGoogle.setOnClickListener(this);
        followOnFacebook.setOnClickListener(this);
        llPrivacy.setOnClickListener(this);


        try {
            // Looks up this app's own package, with flags 0 asking for no extra data beyond the
            // basic version fields.
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            versionStr = pInfo.versionName;
            versionNumber = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException nex) {
            nex.printStackTrace();
        }
        // If the lookup failed, versionStr is still null and string concatenation yields "version
        // null".
        version.setText("version "+versionStr);

        return view;
    }

    @Override
    public void onClick(View view) {
        // Each case matches one of the eight views registered in onCreateView; any other ID falls
        // through the switch and does nothing.
        int id=view.getId();

        switch (id){
            case R.id.resetPractice:
                // Nothing is deleted until "yes" is pressed; "No" only dismisses the dialog.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());

                // set dialog message
                alertDialogBuilder
                        .setMessage(getResources().getString(R.string.settings_practice_and_coach_data))
                        .setPositiveButton("yes",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // Each confirmation gets the shared accessor, opens it, clears
                                // practice and case study data, and closes it before the toast
                                // appears.
                                final DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getActivity());
                                databaseAccess.open();
                                databaseAccess.clearPracticeModeAndCaseStudies();
                                databaseAccess.close();
                                Toast.makeText(getContext(), "Successfully cleared Practice/Coach data.", Toast.LENGTH_LONG).show();

                            }
                        })
                        .setNegativeButton("No",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                                // if this button is clicked, just close
                                // the dialog box and do nothing
                                dialog.dismiss();
                            }
                        });

                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();

                // show it
                alertDialog.show();

                break;

            case R.id.resetMockTest:
                // Same confirm-then-clear pattern as the practice reset, applied to mock test
                // data.
                AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(getContext());

                // set dialog message
                alertDialogBuilder1
                        .setMessage(getResources().getString(R.string.settings_mock_data))
                        .setPositiveButton("yes",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                final DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getActivity());
                                databaseAccess.open();
                                // Unlike the other two clearing calls, this one also takes a
                                // Context.
                                databaseAccess.clearMockTest(getContext());
                                databaseAccess.close();
                                Toast.makeText(getContext(), "Successfully cleared Mock data .", Toast.LENGTH_LONG).show();

                            }
                        })
                        .setNegativeButton("No",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                                // if this button is clicked, just close
                                // the dialog box and do nothing
                                dialog.dismiss();
                            }
                        });

                // create alert dialog
                AlertDialog alertDialog1 = alertDialogBuilder1.create();

                // show it
                alertDialog1.show();
                break;

            case R.id.unflagAll:
                // Same confirm-then-clear pattern again, this time for flagged questions.
                AlertDialog.Builder alertDialogBuilder11 = new AlertDialog.Builder(getContext());

                // set dialog message
                alertDialogBuilder11
                        .setMessage(getResources().getString(R.string.settings_unflag_all))
                        .setPositiveButton("yes",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                final DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getActivity());
                                databaseAccess.open();
                                // Clears stored flags in one call, whereas the search screen flags
                                // and unflags one question at a time.
                                databaseAccess.clearFlag();
                                databaseAccess.close();
                                Toast.makeText(getContext(), "Successfully cleared Flag data.", Toast.LENGTH_LONG).show();

                            }
                        })
                        .setNegativeButton("No",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                                // if this button is clicked, just close
                                // the dialog box and do nothing
                                dialog.dismiss();
                            }
                        });

                // create alert dialog
                AlertDialog alertDialog11 = alertDialogBuilder11.create();

                // show it
                alertDialog11.show();
                break;

            case R.id.rateApp:
                rateApp();
                break;

            case R.id.followOnTwitter:
                // The link opens in whichever installed app handles a web URL.
                String twitterurl = "https://twitter.example/sample-account";
                Intent twitteri=new Intent(Intent.ACTION_VIEW);
                twitteri.setData(Uri.parse(twitterurl));
                startActivity(twitteri);
                break;

            case R.id.followOnGoogle:
                String googleurl = "https://plus.example/sample-profile/about";
                Intent googlei=new Intent(Intent.ACTION_VIEW);
                googlei.setData(Uri.parse(googleurl));
                startActivity(googlei);
                break;

            case R.id.followOnFacebook:
                String facebookurl = "https://facebook.example/pages/sample-page";
                Intent facebooki=new Intent(Intent.ACTION_VIEW);
                facebooki.setData(Uri.parse(facebookurl));
                startActivity(facebooki);
                break;

            case R.id.llPrivacy:
                // Explicit intent to an activity in this app, so no chooser or external handler is
                // involved.
                Intent intent=new Intent(getActivity(),PrivacyPolicy.class);
                startActivity(intent);

                break;
        }
    }

    private void rateApp(){
        // The market scheme asks the installed store app for the listing page of this package
        // name.
        Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            // With no app registered for the market scheme, startActivity throws
            // ActivityNotFoundException; the catch turns that into a toast instead of a crash.
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), " Unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

}
