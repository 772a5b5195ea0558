/*
 * Deletes the selected history tags. It first maps each selected position to its text through the
 * activity's histories list and removes that text from a copy of the stored set. It then removes
 * the selected tags from the view and writes the reduced set back under the same key. The text is
 * looked up before any tag is removed, because removing tags shifts the positions.
 */
package com.selnevio.recordereditor;

import android.content.SharedPreferences;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

class HistoryManagementDeleteListener implements View.OnClickListener {
    final HistoryManagementActivity activity;

    HistoryManagementDeleteListener(HistoryManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Positions count tags from 0 in histories order, as set up in onCreate.
        List<Integer> positions = this.activity.tagContainer.getSelectedTagViewPositions();
        // Changes go into a copy, because the set returned by getStringSet should not be changed
        // in place; the copy is stored whole afterwards.
        Set<String> history = new HashSet<>(this.activity.preferences.getStringSet(SearchActivity.HISTORY, new HashSet<>()));
        // If the selection, the history list or the stored set is null, nothing is removed and
        // nothing is saved.
        if (!(positions == null || this.activity.histories == null || history == null)) {
            // Entries leave the set by the positions read before any tag is touched, so those
            // indices still line up with histories.
            for (int i = 0; i < positions.size(); i++) {
                int position = positions.get(i);
                if (position <= this.activity.histories.size()) {
                    // For example, selecting positions [0, 2] of ["a","b","c"] removes "a" and "c"
                    // from the copy.
                    history.remove(this.activity.histories.get(position));
                }
            }
            // The selection is re-read on each pass; the loop ends only once it is empty.
            while (this.activity.tagContainer.getSelectedTagViewPositions().size() > 0) {
                // Each removal shifts the later tags down, so the first selected position is taken
                // again on each pass rather than reusing the old list.
                this.activity.tagContainer.removeTag(this.activity.tagContainer.getSelectedTagViewPositions().get(0));
            }
            SharedPreferences.Editor editor = this.activity.preferences.edit();
            // The reduced set replaces the stored set under the same key.
            editor.putStringSet(SearchActivity.HISTORY, history);
            // commit writes synchronously before the click returns.
            editor.commit();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
