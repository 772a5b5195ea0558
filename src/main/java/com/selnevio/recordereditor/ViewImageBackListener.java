/*
 * Click handler for the image viewer's back control. The finish call sits between paired
 * instrumentation enter and exit calls.
 */
package com.selnevio.recordereditor;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Closes the image viewer with no result set; the caller receives the default canceled result.
 */
class ViewImageBackListener implements View.OnClickListener {
    /**
     * The viewer this click closes.
     */
    final ViewImageActivity activity;

    ViewImageBackListener(ViewImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        this.activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
