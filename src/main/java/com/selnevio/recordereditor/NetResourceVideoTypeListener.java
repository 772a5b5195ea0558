package com.selnevio.recordereditor;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

class NetResourceVideoTypeListener implements View.OnClickListener {
    final NetResourceActivity activity;

    NetResourceVideoTypeListener(NetResourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Sets the type filter to "video" and reloads from page 1 via loadResourcesByType; page
        // must reset before loading.
        this.activity.page = 1;
        this.activity.resourceType = "video";
        this.activity.loadResourcesByType(true);
        NBSActionInstrumentation.onClickEventExit();
    }
}
