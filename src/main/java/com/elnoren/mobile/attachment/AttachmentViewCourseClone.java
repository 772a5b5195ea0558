/*
 * Shows a course-clone attachment, type 40, as a logo, course name and teacher line. The
 * constructor inflates the shared course layout through initViews(). refresh() checks the type and
 * payload and then fills each text view, hiding those whose value is blank. getLogoUrl always
 * resizes the logo to a 50 dp width, keeping the aspect ratio given by the URL's rw and rh
 * parameters. The remove button and row click follow the same pattern as the other attachment
 * views.
 */
package com.elnoren.mobile.attachment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.AttCourseCloneInfo;
import com.elnoren.library.util.DimenUtils;
import com.fanzhou.util.ImageUtil;
import com.fanzhou.util.StringUtil;
import com.fanzhou.util.UrlUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * 课程逻辑镜像
 */

public class AttachmentViewCourseClone extends AttachmentView {
    private RelativeLayout courseView;
    private LinearLayout midLayout;
    private RoundedImageView iconView;
    private TextView contentView, unitView,tagView;
    private ImageView removeButton;

    public AttachmentViewCourseClone(Context context) {
        this(context, null);
    }

    public AttachmentViewCourseClone(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachmentViewCourseClone(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        // initViews must run before refresh(), because every view field is assigned here from the
        // inflated layout.
        LayoutInflater.from(getContext()).inflate(R.layout.attachment_view_course_common, this, true);
        courseView = (RelativeLayout) findViewById(R.id.course);
        iconView = (RoundedImageView) findViewById(R.id.iv_course_icon);
        contentView = (TextView) findViewById(R.id.tv_course_content);
        unitView = (TextView) findViewById(R.id.tv_course_unit);
        removeButton = (ImageView) findViewById(R.id.iv_remove);
        midLayout =(LinearLayout) findViewById(R.id.llmid);
        tagView = (TextView) findViewById(R.id.tvCourseTag);
    }

    @Override
    public void refresh() {
        // All three conditions must hold. A clone payload on an attachment of any other type still
        // goes to reset().
        if (attachment == null || attachment.getAttCourseCloneInfo() == null || attachment.getAttachmentType() != 40) { // 如果不是镜像课程,隐藏VIEW
            reset();
        } else {
            AttCourseCloneInfo cloneInfo = attachment.getAttCourseCloneInfo();
            // An empty URL means the default drawable. Otherwise it is loaded with that drawable
            // as placeholder. The icon is shown in both cases.
            String url = getLogoUrl(cloneInfo);
            if (StringUtil.isEmpty(url)) {
                iconView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_default_image));
            } else {
                ImageUtil.loadImage(getContext(), url, iconView, R.drawable.ic_default_image);
            }
            iconView.setVisibility(View.VISIBLE);

            // A blank teacher hides the unit line, so an empty row is never left showing.
            if (StringUtil.isBlank(cloneInfo.getCourseTeacher())) { // 课程教师
                unitView.setVisibility(View.GONE);
            } else { // 如果不为空,则显示出来课程教师
                unitView.setText(cloneInfo.getCourseTeacher());
                unitView.setVisibility(View.VISIBLE);
            }
            String courseName = cloneInfo.getCourseName();// 课程名称
            if (StringUtil.isBlank(courseName)) {
                contentView.setVisibility(View.GONE);
            } else {
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(courseName);
            }
            //是否显示删除按钮
            if (editMode == 1) {
                // Only editMode 1 makes the button visible and wires it to removeAttachment().
                // Other modes hide it and clear its listener.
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
            // The remove button is adjusted against courseView, the layout's root row.
            adjustRemoveButton(removeButton, courseView);

            bindClickListener();
        }
    }

    private void bindClickListener() {
        // Each refresh installs a fresh listener. It forwards the current attachment and skips the
        // call while listener is null.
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

    /**
     * 获取logo地址
     */
    private String getLogoUrl(AttCourseCloneInfo info) {
        String url = "";
        // The target width is 50 passed through DimenUtils.dp2px. Unlike the course view, there is
        // no forwarded-course condition here.
        int newWidth = DimenUtils.dp2px(getContext(), 50);
        url = info.getCourseLogo();
        // An empty logo is returned unchanged, and refresh's own emptiness check then picks the
        // default image.
        if (!StringUtil.isEmpty(url)) {
            int w = 0, h = 0;
            try {
                String str = UrlUtil.getQueryParameter(url, "rw");
                if (!StringUtil.isEmpty(str)) {
                    w = Integer.parseInt(str);
                }
                str = UrlUtil.getQueryParameter(url, "rh");
                if (!StringUtil.isEmpty(str)) {
                    h = Integer.parseInt(str);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // With rw=100, rh=150 and a width of 100, the height is 150. If either parameter is
            // missing or unparsable, the height equals the width. Integer division truncates
            // before Math.round.
            int newHeight = (w == 0 || h == 0) ? newWidth : Math.round(h * newWidth / w);
            url = ImageUtil.getResizedUrl(url, newWidth, newHeight, 1);
        }
        return url;
    }

}
