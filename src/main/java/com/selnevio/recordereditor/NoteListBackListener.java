/*
 * Handles the back control of the note list by ending the activity.
 */
package com.selnevio.recordereditor;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Finishes the note list; no result is set, so the caller receives the default canceled result.
 */
class NoteListBackListener implements View.OnClickListener {
    final NoteListActivity activity;

    NoteListBackListener(NoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Notes are saved as each one returns, so finishing here loses nothing already stored.
        this.activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
