/*
 * Callbacks for the two CustomDialog buttons, each run before the dialog closes.
 */
package com.braterel.car.hazardperception;

public interface DialogListener {

    void onPositiveButtonClick();

    void onNegativeButtonClick();
}
