package com.selnevio.recordereditor;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

class RecorderEditorDeleteListener implements View.OnClickListener {
    final RecorderEditorDeleteOfferListener outer;

    RecorderEditorDeleteListener(RecorderEditorDeleteOfferListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // selectedPosition must be a valid index into items.
        this.outer.activity.items.remove(this.outer.activity.selectedPosition);
        // The adapter is told after the list shrinks, with the same position; notifyDataSetChanged
        // then rebinds every row.
        this.outer.activity.adapter.notifyItemRemoved(this.outer.activity.selectedPosition);
        this.outer.activity.adapter.notifyDataSetChanged();
        NBSActionInstrumentation.onClickEventExit();
    }
}
