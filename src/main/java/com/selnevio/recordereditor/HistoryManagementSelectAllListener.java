/*
 * Handles the select-all control on the history screen by selecting every tag in the activity's
 * container, one index at a time.
 */
package com.selnevio.recordereditor;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

class HistoryManagementSelectAllListener implements View.OnClickListener {
    final HistoryManagementActivity activity;

    HistoryManagementSelectAllListener(HistoryManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Calls selectTagView for each index from 0; getTags().size() is re-read on every pass
        // rather than fixed before the loop.
        for (int i = 0; i < this.activity.tagContainer.getTags().size(); i++) {
            // With no tags the bound is 0 and nothing is selected; any tags already selected are
            // selected again.
            this.activity.tagContainer.selectTagView(i);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
