/*
 * Click handler that opens history management for a result. When that screen returns, the search
 * screen's onActivityResult reloads the history popup.
 */
package com.selnevio.recordereditor;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

class SearchManageHistoryListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchManageHistoryListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // An explicit intent aimed at HistoryManagementActivity. It carries no extras.
        Intent i = new Intent(this.activity, HistoryManagementActivity.class);
        // Opens history management for a result; request code 1009 must match the check in
        // onActivityResult.
        this.activity.startActivityForResult(i,1009);
        NBSActionInstrumentation.onClickEventExit();
    }
}
