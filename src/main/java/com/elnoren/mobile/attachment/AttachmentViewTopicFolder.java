/*
 * Renders a topic-folder attachment of type 47 as a card showing the folder name. The constructor
 * keeps the context and calls initViews(), which inflates the layout into this view and caches its
 * children. refresh() sets the name, a card click that drops fast taps and forwards to listener,
 * and the remove button according to editMode. When the attachment is null, of another type or has
 * no folder data, refresh() leaves the views as they are.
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
import com.elnoren.mobile.group.AttTopicFolder;
import com.fanzhou.widget.CircleImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class AttachmentViewTopicFolder extends AttachmentView {

    private CircleImageView iconView;
    private TextView nameView;
    private View removeView;
    private ViewGroup containerView;

    /**
     * Assigned before initViews() runs, since that method inflates with it.
     */
    private Context context;

    public AttachmentViewTopicFolder(Context context) {
        this(context, null);
    }

    public AttachmentViewTopicFolder(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachmentViewTopicFolder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // The two-argument inflate attaches the layout to this view because the root is non-null,
        // matching the explicit true used by the other attachment views.
        LayoutInflater.from(context).inflate(R.layout.attachment_view_topic_folder, this);
        iconView = findViewById(R.id.ivIcon);
        nameView = findViewById(R.id.tvName);
        removeView = findViewById(R.id.iv_remove);
        containerView = findViewById(R.id.llContainer);
    }

    @Override
    public void refresh() {
        if (attachment != null
                && attachment.getAttachmentType() == 47
                && attachment.getAtt_topicfolder() != null) {
            AttTopicFolder ai = attachment.getAtt_topicfolder();
            nameView.setText(ai.getName());
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Taps that CommonUtils.isFastClick() flags are dropped, and the
                    // instrumentation exit is still called before returning.
                    if (CommonUtils.isFastClick()) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    if (listener != null) {
                        listener.onAttachmentClick(attachment);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // Only editMode 1 shows the remove button; in any other mode its click listener is
            // cleared as it is hidden.
            if (editMode == 1) {
                removeView.setVisibility(VISIBLE);
                removeView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        removeAttachment();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else {
                removeView.setVisibility(GONE);
                removeView.setOnClickListener(null);
            }
            // 绑定删除事件
            adjustRemoveButton(removeView, containerView);
        }
    }
}
