/*
 * Long-click handler shared by all editor rows. It offers deletion of the pressed row by recording
 * that row's adapter position and showing only its delete control, which it wires to a new delete
 * listener.
 */
package com.selnevio.recordereditor;

import android.view.View;

class RecorderEditorDeleteOfferListener implements View.OnLongClickListener {
    final RecorderEditorActivity activity;

    RecorderEditorDeleteOfferListener(RecorderEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        // The long-pressed row becomes the selected one and the only row that shows its delete
        // control, until the rows are bound again.
        this.activity.selectedPosition = this.activity.itemList.getChildAdapterPosition(v);
        // Hides the control on every attached row first, so an earlier offer disappears when
        // another row is long-pressed.
        for (int i = 0; i < this.activity.itemList.getChildCount(); i++) {
            this.activity.itemList.getChildAt(i).findViewById(R.id.item_delete).setVisibility(View.GONE);
        }
        View delete = v.findViewById(R.id.item_delete);
        delete.setVisibility(View.VISIBLE);
        delete.setOnClickListener(new RecorderEditorDeleteListener(this));
        // Returning true consumes the long press, so the row's tap handler does not also run.
        return true;
    }
}
