/*
 * Click handler for a row's delete control. It reaches the editor through the delete-offer
 * listener that created it, removes the item at the editor's selectedPosition, and tells the
 * adapter, so the list and the RecyclerView stay in step.
 */
package com.selnevio.recordereditor;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

class RecorderEditorDeleteListener implements View.OnClickListener {
    /**
     * Provides access to the editor. The offer listener is created once per editor, and a new
     * delete listener is made on every long press.
     */
    final RecorderEditorDeleteOfferListener deleteOffer;

    RecorderEditorDeleteListener(RecorderEditorDeleteOfferListener deleteOffer) {
        this.deleteOffer = deleteOffer;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // selectedPosition must be a valid index into items.
        this.deleteOffer.activity.items.remove(this.deleteOffer.activity.selectedPosition);
        // The adapter is told after the list shrinks, with the same position; notifyDataSetChanged
        // then rebinds every row.
        this.deleteOffer.activity.adapter.notifyItemRemoved(this.deleteOffer.activity.selectedPosition);
        this.deleteOffer.activity.adapter.notifyDataSetChanged();
        NBSActionInstrumentation.onClickEventExit();
    }
}
