/*
 * Handles the back control on the history screen by ending the activity, leaving stored history
 * unchanged.
 */
package com.selnevio.recordereditor;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Finishes the history screen with no setResult call, so the caller receives the default canceled
 * result.
 */
class HistoryManagementBackListener implements View.OnClickListener {
    /**
     * The history activity that this handler ends.
     */
    final HistoryManagementActivity activity;

    HistoryManagementBackListener(HistoryManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Tags that are only selected and not deleted are not saved; closing the screen keeps the
        // stored set as it was.
        this.activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
