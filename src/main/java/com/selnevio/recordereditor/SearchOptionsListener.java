/*
 * Click handler for the search options control. It shows the history popup, which loadHistory
 * fills during onCreate and again after each search.
 */
package com.selnevio.recordereditor;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

class SearchOptionsListener implements View.OnClickListener {
    /**
     * The search screen that owns the popup and its anchor.
     */
    final SearchActivity activity;

    SearchOptionsListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Shows the options popup at optionsAnchor; both must exist on the activity before the
        // first click.
        this.activity.optionsPopup.show(this.activity.optionsAnchor);
        NBSActionInstrumentation.onClickEventExit();
    }
}
