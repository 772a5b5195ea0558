/*
 * Renders a schedule attachment as a card with a fixed schedule icon, the item's title and its
 * content as an optional subtitle. The constructor inflates the card layout into this view and
 * caches its child views. refresh() then fills them from attachment.getAtt_schedule(), shows or
 * hides the remove button according to editMode, and installs a whole-card click that forwards to
 * listener. When there is no attachment or no schedule data, refresh() hands off to reset()
 * instead.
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
import com.elnoren.mobile.mobileoa.schedule.ScheduleInfo;
import com.fanzhou.util.StringUtil;
import com.fanzhou.widget.CircleImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class AttachmentViewSchedule extends AttachmentView {

    private CircleImageView logoView;
    private TextView titleView;
    private TextView subtitleView;
    private ImageView removeView;
    private ViewGroup containerView;

    public AttachmentViewSchedule(Context context) {
        this(context, null);
    }

    public AttachmentViewSchedule(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachmentViewSchedule(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the card's children become children of this view, and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.attachment_view_schedule_card, this, true);

        logoView = findViewById(R.id.iv_logo);
        titleView = findViewById(R.id.tv_title);
        subtitleView = findViewById(R.id.tv_subtitle);
        removeView = findViewById(R.id.iv_remove);
        containerView = findViewById(R.id.llContainer);
    }

    @Override
    public void refresh() {
        if (attachment != null && attachment.getAtt_schedule() != null) {
            ScheduleInfo item = attachment.getAtt_schedule();

            logoView.setImageResource(R.drawable.schedule_share_icon);
            titleView.setText(item.getTitle());
            // A blank content hides the subtitle row instead of leaving it empty; a non-blank
            // value is set and made visible again, so each refresh writes one of the two states.
            if (StringUtil.isBlank(item.getContent())) {
                subtitleView.setVisibility(GONE);
            } else {
                subtitleView.setText(item.getContent());
                subtitleView.setVisibility(VISIBLE);
            }

            titleView.setVisibility(VISIBLE);

            // Only editMode 1 shows the remove button; any other value hides it and clears its
            // click listener, so a hidden button cannot still call removeAttachment().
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
            adjustRemoveButton(removeView, containerView);
            setListeners();
        } else {
            reset();
        }
    }

    private void setListeners() {
        setOnClickListener(new View.OnClickListener() {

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
