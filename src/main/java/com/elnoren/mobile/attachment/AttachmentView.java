/*
 * Shared state and behaviour for attachment cards. A subclass binds its layout in refresh, which
 * setAttachment calls after storing the attachment and showing the card; reset and
 * removeAttachment hide it again. opener is the default click action and starts the open screen.
 * listener holds whatever the host passed to setOperationCallback.
 */
package com.elnoren.mobile.attachment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elnoren.library.util.DimenUtils;

/**
 * Base of the attachment cards. A host hands a card its attachment with {@link #setAttachment},
 * its edit mode with {@link #setStyle} and its listener with {@link #setOperationCallback}.
 */
public class AttachmentView extends FrameLayout {

    protected Attachment attachment;
    protected int editMode;
    protected AttachmentListener listener;
    /**
     * Default action that opens the clicked attachment through AttachmentOpener, using this view's
     * context.
     */
    protected AttachmentListener opener = new AttachmentListener() {
        @Override
        public void onAttachmentClick(Attachment attachment) {
            AttachmentOpener.open(getContext(), attachment);
        }
    };

    public AttachmentView(Context context) {
        this(context, null);
    }

    public AttachmentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachmentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Gives this card its attachment and binds it.
     */
    public void setAttachment(Attachment attachment) {
        this.attachment = attachment;
        setVisibility(VISIBLE);
        refresh();
    }

    /**
     * Does nothing here. Subclasses override it to fill their views from attachment, which
     * setAttachment has already set.
     */
    public void refresh() {
    }

    /**
     * Hides the card when there is nothing to show.
     */
    public void reset() {
        setVisibility(GONE);
        // Clearing the click listener stops a reused card from keeping a click action tied to an
        // old attachment.
        setOnClickListener(null);
    }

    public void removeAttachment() {
        attachment = null;
        reset();
    }

    /**
     * Gives the container room for the remove button at its top right corner while the button
     * shows, none when it is gone.
     */
    public void adjustRemoveButton(View removeButton, ViewGroup container) {
        // The container's layout params must be MarginLayoutParams, or this cast throws.
        MarginLayoutParams params = (MarginLayoutParams) container.getLayoutParams();
        // 10 dp is 30 px at density 3.0. setLayoutParams then requests a new layout with the
        // changed margins.
        int room = removeButton.getVisibility() == VISIBLE ? DimenUtils.dp2px(getContext(), 10) : 0;
        params.topMargin = room;
        params.rightMargin = room;
        container.setLayoutParams(params);
    }

    public void setStyle(int mode) {
        editMode = mode;
    }

    public void setOperationCallback(AttachmentListener l) {
        listener = l;
    }
}
