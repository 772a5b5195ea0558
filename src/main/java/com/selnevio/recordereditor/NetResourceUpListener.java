/*
 * Handles the up control of the resource screen by popping one folder off pathStack, setting
 * currentPath to the new last entry or to the top level, and reloading page 1 without a type
 * filter.
 */
package com.selnevio.recordereditor;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

class NetResourceUpListener implements View.OnClickListener {
    final NetResourceActivity activity;

    NetResourceUpListener(NetResourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Pops one level; on an empty stack nothing is popped.
        if (this.activity.pathStack.size() > 0) {
            // Only the last entry is removed, which mirrors the single push done when a folder
            // opens.
            this.activity.pathStack.remove(this.activity.pathStack.size() - 1);
        }
        // The new top becomes the current path; with no levels left the path falls back to an
        // empty string.
        if (this.activity.pathStack.size() > 0) {
            // For example, the stack [a, a/b] becomes [a], so currentPath becomes a; the stack [a]
            // becomes empty and the path becomes "".
            this.activity.currentPath = this.activity.pathStack.get(this.activity.pathStack.size() - 1);
        } else {
            this.activity.currentPath = "";
        }
        // Reloads from page 1 of the new path.
        this.activity.page = 1;
        // loadResources is used, so a type filter set earlier no longer applies after going up.
        this.activity.loadResources(true);
        NBSActionInstrumentation.onClickEventExit();
    }
}
