/*
 * Upgrade screen, run as an activity: the toolbar's up arrow closes it, and the upgrade button
 * runs the billing purchase for PRODUCT_ID. On success it writes UNLOCK=true into the UNLOCK_ALL
 * preferences, calls unlockAll on the database, shows a toast and finishes. On failure it only
 * shows a toast and stays open, so the user can try again.
 */
package com.braterel.car;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.braterel.car.utils.DatabaseAccess;

import billing.AppStoreBilling;

/**
 * The upgrade screen. A completed purchase unlocks every topic and case study and stores the
 * UNLOCK key that the lite-only texts check.
 */
public class FullVersionFragment extends AppCompatActivity implements View.OnClickListener {

    static final String PRODUCT_ID = "full_version";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_version);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btnUpgrade).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // purchase is called synchronously and its boolean alone picks the branch; nothing is
        // stored unless it returns true.
        if (AppStoreBilling.purchase(PRODUCT_ID)) {
            // apply writes to disk in the background but updates the in-memory preferences at
            // once, so a screen reading UNLOCK right after this sees "true".
            getSharedPreferences("UNLOCK_ALL", MODE_PRIVATE).edit().putString("UNLOCK", "true").apply();
            DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
            databaseAccess.open();
            databaseAccess.unlockAll();
            databaseAccess.close();
            Toast.makeText(this, "Full version unlocked.", Toast.LENGTH_LONG).show();
            finish();
        } else {
            Toast.makeText(this, "The purchase did not complete.", Toast.LENGTH_LONG).show();
        }
    }
}
