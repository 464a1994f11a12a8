/*
 * Builds an alert dialog whose title comes from the fragment arguments and whose OK button only
 * closes it.
 */
package com.braterel.car;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * A dialog showing the title it was made with.
 */
public class HelpDialogFragment extends DialogFragment {

    /**
     * The title travels in the arguments Bundle, which the system restores when it recreates the
     * fragment, for example after rotation.
     */
    public static HelpDialogFragment newInstance(String title) {
        HelpDialogFragment fragment = new HelpDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null listener on the positive button still dismisses the dialog when OK is tapped.
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("title"))
                .setPositiveButton("OK", null)
                .create();
    }
}
