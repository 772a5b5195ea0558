package com.selnevio.recordereditor;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Finishes the resource screen; no result is set, so the caller receives the default canceled
 * result.
 */
class NoteResourceActivity$1 implements View.OnClickListener {
    final NoteResourceActivity activity;

    NoteResourceActivity$1(NoteResourceActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        this.activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
