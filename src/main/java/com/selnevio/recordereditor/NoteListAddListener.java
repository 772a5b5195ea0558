/*
 * Handles the add control on the note list by opening the recorder editor for a result, unless
 * CommonUtils reports a fast repeat click.
 */
package com.selnevio.recordereditor;

import android.content.Intent;
import android.view.View;

import com.android.common.utils.CommonUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

class NoteListAddListener implements View.OnClickListener {
    final NoteListActivity activity;

    NoteListAddListener(NoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // When CommonUtils reports a fast repeat click nothing starts, which avoids opening the
        // editor twice; same request code 2001.
        if (!CommonUtils.isFastClick()) {
            // The editor's result comes back to onActivityResult, which saves and lists the
            // returned note.
            Intent i = new Intent(this.activity,RecorderEditorActivity.class);
            this.activity.startActivityForResult(i, NoteListActivity.REQUEST_EDIT_NOTE);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
