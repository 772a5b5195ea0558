/*
 * Click handler for the editor's menu control. It opens the picker popup, whose selection the
 * activity routes to openPicker, and the call sits between paired instrumentation calls.
 */
package com.selnevio.recordereditor;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

class RecorderEditorMenuListener implements View.OnClickListener {
    /**
     * The editor whose popup and anchor are read on each click.
     */
    final RecorderEditorActivity activity;

    RecorderEditorMenuListener(RecorderEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Shows the popup menu anchored at anchorView; both must already be set on the activity
        // before this click.
        this.activity.popupMenu.show(this.activity.anchorView);
        NBSActionInstrumentation.onClickEventExit();
    }
}
