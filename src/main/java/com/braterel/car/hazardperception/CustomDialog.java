/*
 * Builds and shows a one-off dialog from the layout_rate layout, with an optional title, an
 * optional star rating and up to two buttons. An empty title or button label hides that view.
 * Either button reports to the optional DialogListener and then cancels the dialog. Each call to
 * show makes a new Dialog, so nothing carries over between calls.
 */
package com.braterel.car.hazardperception;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.braterel.car.R;

public class CustomDialog {

    /**
     * isCancelable decides whether the back key can close the dialog; when hideRate is true, rate
     * is ignored, otherwise it sets the stars, for example 3 fills three.
     */
    public void show(Context context, boolean isCancelable, boolean hideRate, int rate,
                     String title, String pveButton, String nveButton, final DialogListener dialogListener) {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.layout_rate);
        dialog.setCancelable(isCancelable);

        TextView textTitle = (TextView) dialog.findViewById(R.id.text_title);
        RatingBar ratingBar = (RatingBar) dialog.findViewById(R.id.rate_score);
        Button buttonPve = (Button) dialog.findViewById(R.id.button_positive);
        Button buttonNve = (Button) dialog.findViewById(R.id.button_negative);

        if (TextUtils.isEmpty(title)) {
            textTitle.setVisibility(View.GONE);
        }

        textTitle.setText(title);

        if (hideRate) {
            ratingBar.setVisibility(View.GONE);
        } else {
            ratingBar.setRating(rate);
        }

        buttonPve.setText(pveButton);
        if (TextUtils.isEmpty(pveButton)) {
            buttonPve.setVisibility(View.GONE);
        }

        buttonPve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogListener != null) {
                    dialogListener.onPositiveButtonClick();
                }
                // The listener runs first, so it sees the dialog still open; the dialog is
                // cancelled even when no listener was given.
                dialog.cancel();
            }
        });

        buttonNve.setText(nveButton);
        if (TextUtils.isEmpty(nveButton)) {
            buttonNve.setVisibility(View.GONE);
        }

        buttonNve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogListener != null) {
                    dialogListener.onNegativeButtonClick();
                }
                dialog.cancel();
            }
        });

        dialog.show();
    }
}
