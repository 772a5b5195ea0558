/*
 * Shows a lesson attachment as an image, a name and a creator line, all read from the attachment's
 * lesson payload. The constructor caches the inflated views. refresh() fills them, or calls
 * reset() when the payload is absent. It then sets up the edit-mode remove button and a row click
 * that forwards the attachment to the shared listener.
 */
package com.elnoren.mobile.attachment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.opencourse.Att_CourseInfo;
import com.fanzhou.util.ImageUtil;
import com.fanzhou.util.StringUtil;
import com.fanzhou.widget.CircleImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * 微课
 */
public class AttachmentViewCourseInfo extends AttachmentView {
    private LinearLayout courseInfoView;
    private CircleImageView iconView;
    private TextView nameView, tagView, creatorView;
    private ImageView removeButton;

    public AttachmentViewCourseInfo(Context context) {
        this(context, null);
    }

    public AttachmentViewCourseInfo(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachmentViewCourseInfo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot true places the layout under this view for the lookups that follow.
        LayoutInflater.from(context).inflate(R.layout.attachment_view_course_info, this, true);
        courseInfoView = (LinearLayout) findViewById(R.id.course_info);
        iconView = (CircleImageView) findViewById(R.id.iv_course_icon);
        nameView = (TextView) findViewById(R.id.tvClassName);
        tagView = (TextView) findViewById(R.id.tv_tag);
        creatorView = (TextView) findViewById(R.id.tv_course_creator);
        removeButton = (ImageView) findViewById(R.id.iv_remove);
    }

    @Override
    public void refresh() {
        // A missing attachment or lesson payload is reset rather than drawn.
        if (attachment == null || attachment.getAtt_lesson() == null) {
            reset();
        } else {
            Att_CourseInfo courseInfo = attachment.getAtt_lesson();

            String name = courseInfo.getName();
            String logo = courseInfo.getImageurl();
            String uname = courseInfo.getUname();

            // The image is requested even when the logo URL is empty, with the default drawable as
            // placeholder.
            iconView.setVisibility(View.VISIBLE);
            ImageUtil.loadImage(getContext(), logo, iconView, R.drawable.ic_default_image);

            // Empty name and creator values each hide their own line independently.
            if (StringUtil.isEmpty(name)) {
                nameView.setVisibility(GONE);
            } else {
                nameView.setText(name);
                nameView.setVisibility(VISIBLE);
            }

            if (StringUtil.isEmpty(uname)) {
                creatorView.setVisibility(View.GONE);
            } else {
                creatorView.setText(uname);
                creatorView.setVisibility(View.VISIBLE);
            }

            // Only editMode 1 shows the remove button and wires it to removeAttachment().
            // Otherwise it is hidden with no listener.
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
            // The remove button is adjusted against courseInfoView, the layout's root row.
            adjustRemoveButton(removeButton, courseInfoView);

            bindClickListener();
        }
    }

    private void bindClickListener() {
        // The handler reads the attachment field when tapped and does nothing while listener is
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
