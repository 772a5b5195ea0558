/*
 * Click handler for the picker's cancel control. It discards the current selection and closes the
 * screen, so the editor's onActivityResult sees a result other than OK and adds nothing.
 */
package com.selnevio.recordereditor;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

class SubjectResourceCancelListener implements View.OnClickListener {
    final SubjectResourceActivity activity;

    SubjectResourceCancelListener(SubjectResourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Drops the selection and finishes without setResult, so the caller gets the default
        // canceled result and no items.
        this.activity.selectedItems.clear();
        this.activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
