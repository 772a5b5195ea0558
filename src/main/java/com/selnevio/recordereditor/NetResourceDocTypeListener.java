package com.selnevio.recordereditor;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

class NetResourceDocTypeListener implements View.OnClickListener {
    final NetResourceActivity activity;

    NetResourceDocTypeListener(NetResourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Sets the type filter to "doc" and reloads from page 1 via loadResourcesByType; page
        // resets before loading.
        this.activity.page = 1;
        this.activity.resourceType = "doc";
        this.activity.loadResourcesByType(true);
        NBSActionInstrumentation.onClickEventExit();
    }
}
