package com.selnevio.recordereditor;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

class NetResourceOtherTypeListener implements View.OnClickListener {
    final NetResourceActivity activity;

    NetResourceOtherTypeListener(NetResourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Sets the type filter to "other" and reloads from page 1 via loadResourcesByType; page
        // must reset before loading.
        this.activity.page = 1;
        this.activity.resourceType = "other";
        this.activity.loadResourcesByType(true);
        NBSActionInstrumentation.onClickEventExit();
    }
}
