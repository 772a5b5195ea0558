/*
 * Click handler that closes the note resource screen. The finish call sits between paired
 * instrumentation enter and exit calls, so the click is recorded around it.
 */
package com.selnevio.recordereditor;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Finishes the resource screen; no result is set, so the caller receives the default canceled
 * result.
 */
class NoteResourceBackListener implements View.OnClickListener {
    /**
     * The screen this listener finishes, fixed at construction.
     */
    final NoteResourceActivity activity;

    NoteResourceBackListener(NoteResourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        this.activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
