/*
 * Handles the search control on the note list by opening the search screen.
 */
package com.selnevio.recordereditor;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

class NoteListSearchListener implements View.OnClickListener {
    final NoteListActivity activity;

    NoteListSearchListener(NoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Opens the search screen with plain startActivity, so no result comes back to this list.
        Intent i = new Intent(this.activity, SearchActivity.class);
        // Nothing is passed in the Intent; the search screen reads what it needs by itself.
        this.activity.startActivity(i);
        NBSActionInstrumentation.onClickEventExit();
    }
}
