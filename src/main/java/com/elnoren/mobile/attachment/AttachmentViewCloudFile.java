/*
 * Shows a cloud disk file attachment as a row with a type icon, a formatted size and a name. The
 * constructor inflates the layout and caches its child views. refresh() then fills them from the
 * attachment's cloud disk payload, or hands off to reset() when there is none. In edit mode 1 a
 * remove button calls removeAttachment(). A tap on the whole row goes to the shared listener.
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
import com.elnoren.mobile.clouddisk.AttCloudDiskFile;
import com.elnoren.mobile.clouddisk.CloudDiskIconResolver;
import com.elnoren.mobile.clouddisk.FileSizeFormatter;
import com.fanzhou.util.StringUtil;
import com.fanzhou.widget.CircleImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * 云盘文件。
 */
public class AttachmentViewCloudFile extends AttachmentView {
    
    private View cloudFileView;
    /**
     * View references are looked up once in the constructor and reused by every refresh() call.
     */
    private CircleImageView iconView;
    private TextView titleView, sizeView;
    private ImageView removeButton;
    private ViewGroup containerView;

    public AttachmentViewCloudFile(Context context) {
        this(context, null);
    }

    public AttachmentViewCloudFile(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachmentViewCloudFile(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot true makes the layout's views children of this view, which
        // is why the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.attachment_view_cloud_file, this, true);
        cloudFileView = findViewById(R.id.cloud_file);
        iconView = (CircleImageView) findViewById(R.id.iv_cloud_icon);
        titleView = (TextView) findViewById(R.id.tv_cloud_title);
        sizeView = (TextView) findViewById(R.id.tv_cloud_size);
        removeButton = (ImageView) findViewById(R.id.iv_remove);
        containerView = (ViewGroup) findViewById(R.id.llContainer);
    }

    @Override
    public void refresh() {
        // A missing attachment, or one with no cloud disk data, is passed to reset() instead of
        // being drawn, so no stale file details are shown.
        if (attachment == null || attachment.getAtt_clouddisk() == null) {
            reset();
        } else {
            AttCloudDiskFile cloudDiskFile = attachment.getAtt_clouddisk();
            int icon = CloudDiskIconResolver.getIcon(getContext(), cloudDiskFile);
            iconView.setImageResource(icon);

            // An empty size string hides the size line without trying to parse it.
            if (StringUtil.isEmpty(cloudDiskFile.getSize())) {
                sizeView.setVisibility(View.GONE);
            } else {
                String size = cloudDiskFile.getSize();
                // If the size string does not parse, the size line is hidden as when no size is given.
                double sizeDouble = 0;
                try {
                    sizeDouble = Double.parseDouble(size);
                } catch(Exception e) {
                    size = null;
                }

                // For example, "2048" reaches here as 2048.0. For "abc" the parse throws and
                // sizeDouble stays 0, so text formatted from 0 is set but the view is hidden just
                // below.
                String str = FileSizeFormatter.format(sizeDouble);
                sizeView.setText(str);
                sizeView.setVisibility(size == null ? View.GONE : View.VISIBLE);
            }

            if (StringUtil.isBlank(cloudDiskFile.getName())) {
                titleView.setVisibility(GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
                if (!StringUtil.isBlank(cloudDiskFile.getName())) {
                    titleView.setText(cloudDiskFile.getName());
                }
            }

            // Only editMode 1 shows and wires the remove button. Any other value hides it and
            // clears its listener, so a tap on it does nothing.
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
            // This runs on both branches, after the button's visibility for this refresh has been
            // decided.
            adjustRemoveButton(removeButton, containerView);

            bindClickListener();
        }
    }

    private void bindClickListener() {
        // Each refresh installs a new listener in place of the old one. It reads the attachment
        // field when tapped, so it reports whatever the view holds then, and it does nothing while
        // listener is null.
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
