/*
 * Click handler for the search button. It runs the activity's search, which rejects an empty
 * query, records the query in the history, and refreshes the results.
 */
package com.selnevio.recordereditor;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

class SearchGoListener implements View.OnClickListener {
    /**
     * The search screen whose search() this click runs.
     */
    final SearchActivity activity;

    SearchGoListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Delegates to the activity's search() between the paired instrumentation enter and exit
        // calls.
        this.activity.search();
        NBSActionInstrumentation.onClickEventExit();
    }
}
