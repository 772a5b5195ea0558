/*
 * Handles the GPS screen's confirm control by packing the activity's current values into an Intent
 * and handing it back as the result. The activity's fields, shared with the clear and locate
 * handlers, are read at click time, so the result reflects whatever those handlers last set.
 */
package com.selnevio.recordereditor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Confirm handler: returns showValue, gps, cityName and range with RESULT_OK; cityName is null
 * after a clear.
 */
class GpsConfirmListener implements View.OnClickListener {
    final GpsActivity activity;

    GpsConfirmListener(GpsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent data = new Intent();
        // showValue is taken from the view's text as it is now, not from a stored field.
        data.putExtra("showValue", this.activity.showValueView.getText().toString());
        data.putExtra("gps", this.activity.gps);
        data.putExtra("cityName", this.activity.cityName);
        // Looks up ranges by the wheel's current index, which must lie within ranges.
        data.putExtra("range", this.activity.ranges.get(this.activity.rangeWheel.getCurIndex()));
        // setResult has to come before finish; otherwise the caller gets the default canceled
        // result with no data.
        this.activity.setResult(Activity.RESULT_OK, data);
        this.activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
