/*
 * Handles the "all types" control by dropping the resource type filter and reloading the current
 * folder from the first page.
 */
package com.selnevio.recordereditor;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

class NetResourceAllTypesListener implements View.OnClickListener {
    final NetResourceActivity activity;

    NetResourceAllTypesListener(NetResourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Clears the type filter to an empty string and reloads from page 1 through loadResources,
        // not loadResourcesByType.
        this.activity.page = 1;
        // loadResources sends no type parameter at all; the empty value only matters if
        // loadResourcesByType runs later without a new type being set.
        this.activity.resourceType = "";
        this.activity.loadResources(true);
        NBSActionInstrumentation.onClickEventExit();
    }
}
