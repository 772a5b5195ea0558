/*
 * Handles the clear control on the GPS screen by emptying the location field and the activity's
 * cityName together, so the two stay in step.
 */
package com.selnevio.recordereditor;

import android.view.View;
import android.widget.EditText;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Clears the shown location text and cityName, so a later confirm returns a null cityName; gps is
 * left as it was.
 */
class GpsClearListener implements View.OnClickListener {
    final GpsActivity activity;

    GpsClearListener(GpsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ((EditText) this.activity.findViewById(R.id.gps_info)).setText(null);
        // Emptying only the text would leave the old cityName in place, and a later confirm would
        // still return it.
        this.activity.cityName = null;
        NBSActionInstrumentation.onClickEventExit();
    }
}
