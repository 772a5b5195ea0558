/*
 * Handles the locate control on the GPS screen by calling the activity's locate method.
 */
package com.selnevio.recordereditor;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Delegates the click to the activity's locate(), between the paired instrumentation enter and
 * exit calls.
 */
class GpsLocateListener implements View.OnClickListener {
    /**
     * The GPS activity whose locate method runs on each click.
     */
    final GpsActivity activity;

    GpsLocateListener(GpsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Any lookup, and any change to gps or cityName, happens inside locate, not in this
        // handler.
        this.activity.locate();
        NBSActionInstrumentation.onClickEventExit();
    }
}
