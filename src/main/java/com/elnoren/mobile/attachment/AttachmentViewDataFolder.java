/*
 * Shows a data-folder attachment, type 48, as a name row. refresh() acts only when the type and
 * folder payload match: it sets the name, installs a click handler that ignores rapid repeat taps,
 * and shows the remove button in editMode 1. With any other input refresh() returns without
 * touching the views.
 */
package com.elnoren.mobile.attachment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.AttDataFolder;
import com.fanzhou.widget.CircleImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * 数据夹展示
 */
public class AttachmentViewDataFolder extends AttachmentView {
    /**
     * This is stored before initViews() runs, because initViews inflates with it.
     */
    private Context context;

    private CircleImageView iconView;
    private TextView nameView;
    private View removeButton;
    private ViewGroup containerView;

    public AttachmentViewDataFolder(Context context) {
        this(context, null);
    }

    public AttachmentViewDataFolder(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachmentViewDataFolder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // The two-argument inflate with a non-null root attaches the layout to this view.
        LayoutInflater.from(context).inflate(R.layout.attachment_view_data_folder, this);
        iconView = (CircleImageView) findViewById(R.id.ivIcon);
        nameView = (TextView) findViewById(R.id.tvName);
        removeButton = findViewById(R.id.iv_remove);
        containerView = (ViewGroup) findViewById(R.id.llContainer);
    }

    @Override
    public void refresh() {
        // Unlike the other attachment views there is no reset() branch, so a non-matching
        // attachment leaves the previous content and listeners in place.
        if (attachment != null && attachment.getAttachmentType() == 48 && attachment.getAtt_datafolder() != null) {
            AttDataFolder att_datafolder = attachment.getAtt_datafolder();
            nameView.setText(att_datafolder.getFolderName());
            // A new click listener replaces the previous one on every matching refresh.
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // Taps that CommonUtils.isFastClick() flags are dropped. onClickEventExit is
                    // still called before returning, so each enter call is paired with an exit.
                    if (CommonUtils.isFastClick()) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    if (AttachmentViewDataFolder.this.listener != null) {
                        AttachmentViewDataFolder.this.listener.onAttachmentClick(attachment);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            // 是否显示删除按钮
            if (editMode == 1) {
                // Only editMode 1 shows the remove button and wires it to removeAttachment().
                // Other values hide it and drop its listener.
                removeButton.setVisibility(VISIBLE);
                removeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        removeAttachment();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else {
                removeButton.setVisibility(GONE);
                removeButton.setOnClickListener(null);
            }
            // This runs once the button's visibility is set, against the row's container view.
            adjustRemoveButton(removeButton, containerView);

        }
    }

}
