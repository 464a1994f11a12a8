package com.braterel.car.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value store of the quiz screens (pages answered, options chosen) and of the hazard clip
 * scores. clearData clears the quiz session data only; the clip scores stay.
 */
public class OurPreferenceData {

    private final SharedPreferences sessionData;
    private final SharedPreferences scores;

    private OurPreferenceData(Context context) {
        sessionData = context.getSharedPreferences("OUR_PREFERENCE_DATA", Context.MODE_PRIVATE);
        scores = context.getSharedPreferences("OUR_PREFERENCE_SCORES", Context.MODE_PRIVATE);
    }

    public static OurPreferenceData getInstance(Context context) {
        return new OurPreferenceData(context.getApplicationContext());
    }

    public void saveData(String key, String value) {
        sessionData.edit().putString(key, value).apply();
    }

    /** The stored text, or "" when the key is absent. */
    public String getData(String key) {
        return sessionData.getString(key, "");
    }

    public void saveData(String key, int score) {
        scores.edit().putInt(key, score).apply();
    }

    /** The stored score, or -1 when the key is absent. */
    public int getScore(String key) {
        return scores.getInt(key, -1);
    }

    public void clearData() {
        sessionData.edit().clear().apply();
    }
}
