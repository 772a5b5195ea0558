/*
 * Placeholder card for a red-packet attachment this client cannot show. Its text comes entirely
 * from the inflated layout, refresh() does nothing, and setStyle() only changes the text colour.
 */
package com.elnoren.mobile.attachment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.elnoren.mobile.R;

public class AttachmentViewUnsupportedRedPacket extends AttachmentView {

    private TextView messageView;

    public AttachmentViewUnsupportedRedPacket(Context context) {
        this(context, null);
    }

    public AttachmentViewUnsupportedRedPacket(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachmentViewUnsupportedRedPacket(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.attachment_view_unsupported_red_packet, this, true);
        messageView = (TextView) findViewById(R.id.tv_message);
        // Grey is the default text colour. setStyle(1) darkens it, and a later setStyle with any
        // other mode does not restore the grey.
        messageView.setTextColor(0xFF999999);
    }

    @Override
    public void setStyle(int mode) {
        super.setStyle(mode);

        if (mode == 1) {
            messageView.setTextColor(0xFF333333);
        }
    }

    @Override
    public void refresh() {
    }

}
