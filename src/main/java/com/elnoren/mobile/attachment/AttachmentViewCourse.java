/*
 * Shows a course attachment: a logo, the knowledge label in the unit line, and a colored "from
 * course" line that is built but kept hidden. The constructor installs courseActionListener as the
 * default listener. A tap on the row then goes to opener, and a tap on the unit label goes to
 * openInfo, which calls AttachmentOpener. getLogoUrl builds a resized logo URL only for forwarded
 * courses; other courses get the default image. The remove button in editMode 1 follows the same
 * pattern as the other attachment views.
 */
package com.elnoren.mobile.attachment;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.fanya.common.model.AttCourse;
import com.elnoren.mobile.R;
import com.elnoren.library.util.DimenUtils;
import com.fanzhou.util.ImageUtil;
import com.fanzhou.util.StringUtil;
import com.fanzhou.util.UrlUtil;
import com.fanzhou.widget.CircleImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * 课程
 */

public class AttachmentViewCourse extends AttachmentView {

    /**
     * This extends the base listener with openInfo. It is invoked only from the unit label's click
     * handler, and only when the current listener implements this interface.
     */
    public interface CourseActionListener extends AttachmentListener {
        void openInfo(Attachment attachment);
    }

    private LinearLayout courseView;
    private CircleImageView iconView;
    private TextView contentView, unitView;
    private ImageView removeButton;

    public AttachmentViewCourse(Context context) {
        this(context, null);
    }

    public AttachmentViewCourse(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachmentViewCourse(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The layout is attached to this view so the findViewById calls that follow resolve
        // against it.
        LayoutInflater.from(context).inflate(R.layout.attachment_view_course, this, true);
        // Instance field initializers run after super(...) returns and before this body, so
        // courseActionListener is already non-null when assigned here.
        listener = courseActionListener;
        courseView = (LinearLayout) findViewById(R.id.course);
        iconView = (CircleImageView) findViewById(R.id.iv_course_icon);
        contentView = (TextView) findViewById(R.id.tv_course_content);
        unitView = (TextView) findViewById(R.id.tv_course_unit);
        removeButton = (ImageView) findViewById(R.id.iv_remove);
    }

    @Override
    public void refresh() {
        // No attachment, or no course payload, means reset() instead of drawing.
        if (attachment == null || attachment.getAtt_course() == null) {
            reset();
        } else {
            AttCourse courseAtt = attachment.getAtt_course();
            // An empty URL, which is what non-forwarded courses get, selects the default drawable.
            // Otherwise the image loads with that drawable as placeholder.
            String url = getLogoUrl(courseAtt);
            if (StringUtil.isEmpty(url)) {
                iconView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_default_image));
                iconView.setVisibility(View.VISIBLE);
            } else {
                ImageUtil.loadImage(getContext(), url, iconView, R.drawable.ic_default_image);
                iconView.setVisibility(View.VISIBLE);
            }
            // The unit line shows the knowledge label, while the content line is hidden even
            // though its text is still set below.
            unitView.setText(courseAtt.getKnowledgeLabel());
            unitView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
            // For a course named "X" the result is 来自-《X》: three prefix characters, then three for
            // the bracketed name, six in all. A null name becomes "《null》" through string
            // concatenation.
            String firstString = "来自-";
            String secondString = "《"+ courseAtt.getCourseName() + "》";
            String completeString = firstString + secondString;
            SpannableString str = new SpannableString(completeString);
            // Spans cover 0 to 3 in gray and 3 to 6 in blue for the six-character example. Both
            // ends come from string lengths, so they track any name.
            str.setSpan(new ForegroundColorSpan(Color.parseColor("#FF999999")), 0, firstString.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0066CC")), firstString.length(), completeString.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentView.setText(str);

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
            // The remove button is adjusted against courseView, the layout's root row.
            adjustRemoveButton(removeButton, courseView);

            bindClickListeners();
        }
    }

    private void bindClickListeners() {
        // A row tap goes to listener.onAttachmentClick with the attachment held at tap time.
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

        // The unit label has its own click listener, so taps on it are handled here and do not
        // reach the row's listener above.
        unitView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (listener instanceof CourseActionListener) {
                    ((CourseActionListener) listener).openInfo(attachment);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 获取logo地址
     */
    private String getLogoUrl(AttCourse course) {
        // Only forwarded courses get a logo. For every other course the empty string is returned
        // and refresh falls back to the default image.
        String url = "";
        if (course.getforwardCourse() != null) {// 转发课程
            // The target width is 68 passed through DimenUtils.dp2px, and the height is derived
            // from it.
            int newWidth = DimenUtils.dp2px(getContext(), 68);
            url = course.getKnowledgeLogo();
            if (!StringUtil.isEmpty(url)) {
                int w = 0, h = 0;
                // rw and rh are read from the logo URL's query. A missing value or a parse failure
                // leaves the corresponding number at 0.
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

                // Integer math truncates before Math.round. With rw=200, rh=100 and a width of
                // 136, the height is 68; with rw=300 it is 45. If either value is 0 the height
                // equals the width.
                int newHeight = (w == 0 || h == 0) ? newWidth : Math.round(h * newWidth / w);
                url = ImageUtil.getResizedUrl(url, newWidth, newHeight, 1);
            }
        }
        return url;
    }

    /**
     * This is the default listener set in the constructor. It sends row taps to opener and
     * unit-label taps to AttachmentOpener.open.
     */
    private CourseActionListener courseActionListener = new CourseActionListener() {
        @Override
        public void onAttachmentClick(Attachment attachment) {
            // Plain taps go to opener, and unit-label taps open the attachment directly.
            AttachmentViewCourse.this.opener.onAttachmentClick(attachment);
        }

        @Override
        public void openInfo(Attachment attachment) {
            AttachmentOpener.open(getContext(), attachment);
        }
    };
}
