/*
 * Sends an attachment to whichever activity answers ACTION_OPEN, serialising it with fastjson so
 * the receiver can parse it back into an Attachment.
 */
package com.elnoren.mobile.attachment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;

/**
 * Opens an attachment: starts the screen registered for {@link #ACTION_OPEN}, handing it the
 * attachment as JSON in {@link #EXTRA_ATTACHMENT}.
 */
public class AttachmentOpener {

    public static final String ACTION_OPEN = "com.elnoren.mobile.attachment.OPEN";
    public static final String EXTRA_ATTACHMENT = "attachment";

    public static void open(Context context, Attachment attachment) {
        Intent intent = new Intent(ACTION_OPEN);
        intent.putExtra(EXTRA_ATTACHMENT, JSON.toJSONString(attachment));
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
