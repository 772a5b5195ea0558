/*
 * Handles the new-note control on the note list by opening the recorder editor for a result with a
 * slide-in animation.
 */
package com.selnevio.recordereditor;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

class NoteListNewListener implements View.OnClickListener {
    final NoteListActivity activity;

    NoteListNewListener(NoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Unlike the add handler, this one has no fast-click check, so two quick taps can start
        // the editor twice.
        Intent i = new Intent(this.activity,RecorderEditorActivity.class);
        // Request code 2001 must match the check in this activity's onActivityResult.
        this.activity.startActivityForResult(i, NoteListActivity.REQUEST_EDIT_NOTE);
        // The slide animation must be set right after the start call to apply to this transition.
        this.activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        NBSActionInstrumentation.onClickEventExit();
    }
}
