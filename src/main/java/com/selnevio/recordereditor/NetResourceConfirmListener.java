/*
 * Handles the confirm control of the resource screen. It gathers every loaded resource flagged as
 * selected, serialises the list to a JSON string and returns it as the result. Pages are appended
 * until a refresh, so selections from earlier pages of the same listing are included, while a
 * folder change or type change clears them first.
 */
package com.selnevio.recordereditor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selnevio.recordereditor.entity.NetResource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

class NetResourceConfirmListener implements View.OnClickListener {
    final NetResourceActivity activity;

    NetResourceConfirmListener(NetResourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Collects only items flagged selected, each rebuilt from its own JSON string with
        // makeBean.
        List<NetResource> selectItems = new ArrayList<>();
        // Scans every page loaded since the last refresh, not just the visible rows.
        for (int i = 0; i < this.activity.resources.size(); i++) {
            if (this.activity.resources.get(i).isSelected()) {
                // A new bean built by makeBean is added in place of the listed item.
                selectItems.add(NetResource.makeBean(this.activity.resources.get(i).getJsonStr()));
            }
        }
        // The JSON text goes into a Bundle, and the Bundle is attached to the Intent as extras.
        Intent intent = new Intent();
        Bundle data = new Bundle();
        // The caller reads the selection as a JSON array under key "1101"; with nothing selected
        // it gets "[]".
        data.putString("1101", com.alibaba.fastjson.JSON.toJSONString(selectItems));
        intent.putExtras(data);
        // RESULT_OK is set before finish so the caller sees the data.
        this.activity.setResult(Activity.RESULT_OK, intent);
        // Finishing here hands the result to the caller that started this screen for a result.
        this.activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
