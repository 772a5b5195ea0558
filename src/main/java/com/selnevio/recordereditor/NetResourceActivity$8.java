package com.selnevio.recordereditor;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Closes the resource screen without setResult, so the caller receives the default canceled
 * result.
 */
class NetResourceActivity$8 implements View.OnClickListener {
    final NetResourceActivity activity;

    NetResourceActivity$8(NetResourceActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        this.activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
