/*
 * Click handler for the picker's done control. It turns the selected items into a JSON array under
 * the "1101" extra and finishes with RESULT_OK. The editor parses that extra back into
 * VoiceNoteItem objects and appends them to its note.
 */
package com.selnevio.recordereditor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.selnevio.recordereditor.entity.VoiceNoteItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class SubjectResourceDoneListener implements View.OnClickListener {
    final SubjectResourceActivity activity;

    SubjectResourceDoneListener(SubjectResourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Values are collected in the key set's iteration order, which fixes the order of the
        // returned JSON array.
        Iterator<String> keys = this.activity.selectedItems.keySet().iterator();
        List<VoiceNoteItem> items = new ArrayList<>();
        while (keys.hasNext()) {
            String id = keys.next();
            // Logs each selected item's file name before adding the item.
            Log.i(this.activity.logTag, "rrrr:" + this.activity.selectedItems.get(id).getFileName());
            items.add(this.activity.selectedItems.get(id));
        }
        // Reuses the launching intent, so the result carries its original extras plus the "1101"
        // JSON.
        Intent intent = this.activity.getIntent();
        Bundle data = new Bundle();
        // With nothing selected the extra is the empty array "[]", which the editor parses into no
        // items.
        data.putString("1101", com.alibaba.fastjson.JSON.toJSONString(items));
        intent.putExtras(data);
        this.activity.setResult(Activity.RESULT_OK, intent);
        // Clearing after setResult leaves the result unchanged, since the JSON string is already
        // built.
        this.activity.selectedItems.clear();
        this.activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
