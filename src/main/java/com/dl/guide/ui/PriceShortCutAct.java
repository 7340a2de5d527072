/*
 * Activity with no layout of its own: on creation it logs an event, marks the guide as shown,
 * starts the main screen, opens the ad gate with this activity, then finishes itself.
 */
package com.dl.guide.ui;

import app.ads.core.AdGate;
import app.ads.core.ErrorReporter;
import app.ads.core.StringDecoder;
import app.ads.core.UserStateManager;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.dl.jinglei.loud.speaker.ui.act.MainActivity;

public class PriceShortCutAct extends Activity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ErrorReporter.onEvent(StringDecoder.decode(""));

        UserStateManager.setGuideShown(true);
        MainActivity.start(this);
        AdGate.Gate.open(this, StringDecoder.decode(""));
        finish();
    }

}
