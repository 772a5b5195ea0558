/*
 * Handles the audio type control by filtering the current folder to audio resources and loading
 * the first page again.
 */
package com.selnevio.recordereditor;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

class NetResourceAudioTypeListener implements View.OnClickListener {
    final NetResourceActivity activity;

    NetResourceAudioTypeListener(NetResourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Sets the type filter to "audio" and reloads from page 1 via loadResourcesByType; page
        // must reset before loading.
        this.activity.page = 1;
        this.activity.resourceType = "audio";
        // The current path is kept, so the filter applies to the folder being shown; refresh
        // replaces the list instead of appending.
        this.activity.loadResourcesByType(true);
        NBSActionInstrumentation.onClickEventExit();
    }
}
