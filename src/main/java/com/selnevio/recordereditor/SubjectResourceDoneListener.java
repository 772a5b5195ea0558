package com.selnevio.recordereditor;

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

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Values are collected in the key set's iteration order, which fixes the order of the
        // returned JSON array.
        Iterator list = this.activity.selectedItems.keySet().iterator();
        List<VoiceNoteItem> userList = new ArrayList<>();
        while (list.hasNext()) {
            String id = (String) list.next();
            Log.i(this.activity.logTag, "rrrr:" + ((VoiceNoteItem) this.activity.selectedItems.get(id)).getFileName());
            userList.add(this.activity.selectedItems.get(id));
        }
        // Reuses the launching intent, so the result carries its original extras plus the "1101"
        // JSON.
        Intent intent = this.activity.getIntent();
        Bundle data = new Bundle();
        data.putString("1101", com.alibaba.fastjson.JSON.toJSONString(userList));
        intent.putExtras(data);
        this.activity.setResult(-1, intent);
        // Clearing after setResult leaves the result unchanged, since the JSON string is already
        // built.
        this.activity.selectedItems.clear();
        this.activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
