/*
 * Click handler for the more control of the note resource screen. It is attached in onCreate and
 * records the click through the instrumentation enter and exit calls, but it performs no other
 * action.
 */
package com.selnevio.recordereditor;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

class NoteResourceMoreListener implements View.OnClickListener {
    final NoteResourceActivity activity;

    NoteResourceMoreListener(NoteResourceActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the instrumentation enter and exit calls run on this click; no activity state changes.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }
}
