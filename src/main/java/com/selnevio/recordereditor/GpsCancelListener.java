/*
 * Handles a click on the GPS screen's cancel control by ending the activity it holds, which sends
 * no data back to the caller.
 */
package com.selnevio.recordereditor;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Closes the GPS screen without calling setResult, so the caller receives the default canceled
 * result.
 */
class GpsCancelListener implements View.OnClickListener {
    /**
     * The GPS activity this handler ends; it is set once, in the constructor.
     */
    final GpsActivity activity;

    GpsCancelListener(GpsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Enter comes first and exit last, so the finish call falls inside the instrumented click.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        this.activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
