/*
 * Fallback card for attachment types this client version cannot render; by default it shows a
 * two-line prompt saying the type is unsupported and asking the user to upgrade the client.
 */
package com.elnoren.mobile.attachment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.elnoren.mobile.R;

public class AttachmentViewUnsupportedType extends AttachmentView {

    private TextView messageView;

    public AttachmentViewUnsupportedType(Context context) {
        this(context, null);
    }

    public AttachmentViewUnsupportedType(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachmentViewUnsupportedType(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.attachment_view_unsupported_type, this, true);
        messageView = (TextView) findViewById(R.id.tv_message);
    }

    @Override
    public void refresh() {
        // Each refresh writes the fixed prompt, so text passed to setMessage() lasts only until
        // the next refresh(); call setMessage() after refresh() to keep a custom message.
        messageView.setText("当前版本不支持该类型，\n请升级客户端");
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

}
