package com.braterel.car.utils;

import android.support.v4.app.DialogFragment;

/**
 * The support DialogFragment that the app's own dialogs extend.
 */
public class VADialogFragment extends DialogFragment {
}
