/*
 * Handles the cancel control of the resource screen by ending the activity without returning
 * anything.
 */
package com.selnevio.recordereditor;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Closes the resource screen without setResult, so the caller receives the default canceled
 * result.
 */
class NetResourceCancelListener implements View.OnClickListener {
    final NetResourceActivity activity;

    NetResourceCancelListener(NetResourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Selections exist only on the loaded resources, so they are lost when the activity ends.
        this.activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
