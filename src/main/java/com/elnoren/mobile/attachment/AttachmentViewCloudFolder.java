/*
 * Shows a cloud disk folder attachment as a row with a name and an icon view. After the
 * constructor caches the inflated views, refresh() fills the title from the folder payload, or
 * calls reset() when the payload is missing. It then picks the title's text size from how many
 * lines it wraps to, and sets up the edit-mode remove button and the row click that forwards to
 * the shared listener.
 */
package com.elnoren.mobile.attachment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.clouddisk.bean.CloudDiskFile1;
import com.fanzhou.util.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * 云盘文件夹的视图。
 */
public class AttachmentViewCloudFolder extends AttachmentView {
    
    private View cloudFileView;
    private RoundedImageView iconView;
    private TextView titleView;
    private ImageView removeButton;
    private ViewGroup containerView;

    public AttachmentViewCloudFolder(Context context) {
        this(context, null);
    }

    public AttachmentViewCloudFolder(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachmentViewCloudFolder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot true adds the inflated layout under this view so the lookups below resolve
        // against it.
        LayoutInflater.from(context).inflate(R.layout.attachment_view_cloud_folder, this, true);
        cloudFileView = findViewById(R.id.cloud_file);
        iconView = (RoundedImageView) findViewById(R.id.iv_cloud_icon);
        titleView = (TextView) findViewById(R.id.tv_cloud_title);
        removeButton = (ImageView) findViewById(R.id.iv_remove);
        // The remove button is positioned relative to this container, whose id differs from the
        // file view's container.
        containerView = (ViewGroup) findViewById(R.id.llContentContainer);
    }

    @Override
    public void refresh() {
        // Without folder data the view is reset rather than left showing a previous folder.
        if (attachment == null || attachment.getAtt_cloudFolder() == null) {
            reset();
        } else {
            CloudDiskFile1 cloudDiskFolder = attachment.getAtt_cloudFolder();

            // An empty name hides the title, and no text-size adjustment is queued.
            if (StringUtil.isEmpty(cloudDiskFolder.getName())) {
                titleView.setVisibility(GONE);
            } else {
                titleView.setText(cloudDiskFolder.getName());
                titleView.setVisibility(View.VISIBLE);
                // 单行标题用大字号，多行用小字号
                cloudFileView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (titleView.getLineCount() == 1) {
                            titleView.setTextSize(16);
                        } else {
                            titleView.setTextSize(14);
                        }
                    }
                });
            }

            // Only editMode 1 exposes removal. Otherwise the button is hidden and its listener
            // removed.
            if (editMode == 1) {
                removeButton.setVisibility(VISIBLE);
                removeButton.setOnClickListener(new OnClickListener() {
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
            // This is called after the button's visibility is settled, with the container it sits
            // in.
            adjustRemoveButton(removeButton, containerView);

            bindClickListener();
        }
    }

    private void bindClickListener() {
        // The handler reads the attachment field at tap time and skips the call while listener is
        // null.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (listener != null) {
                    listener.onAttachmentClick(attachment);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
