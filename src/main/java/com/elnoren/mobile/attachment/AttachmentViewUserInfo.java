/*
 * Shows an attachment that carries a user (avatar plus name) and falls back to reset() unless the
 * attachment exists, has a user and has type code 20. The layout is inflated once in the
 * constructor chain. refresh() then fills the avatar and title from the inherited attachment and
 * sets up the remove button from editMode. It hands that button and the content container to
 * adjustRemoveButton, and sends taps on the whole view to opener.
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
import com.elnoren.mobile.group.widget.UserForwordInfo;
import com.fanzhou.util.ImageUtil;
import com.makeramen.roundedimageview.RoundedImageView;

public class AttachmentViewUserInfo extends AttachmentView {
    private View removeView;
	private RoundedImageView imageView;
	private TextView titleView;
	private ImageView tagView;
	private ViewGroup container;

	public AttachmentViewUserInfo(Context context) {
		this(context, null);
	}

	public AttachmentViewUserInfo(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AttachmentViewUserInfo(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews() {
		// Passing this as the root with attachToRoot true puts the layout's children directly
		// under this view, so the findViewById calls below resolve against it.
		LayoutInflater.from(getContext()).inflate(R.layout.view_attachment_userinfo, this, true);
		imageView = (RoundedImageView) findViewById(R.id.ivImage);
		titleView = (TextView) findViewById(R.id.tvTitle);
		tagView = (ImageView) findViewById(R.id.ivTag);
		removeView = findViewById(R.id.iv_remove);
		container = (ViewGroup) findViewById(R.id.rlContentContainer);
	}

	@Override
	public void refresh() {
		if (attachment == null || attachment.getAtt_user() == null || attachment.getAttachmentType() != 20) {
			reset();
			return;
		}
		UserForwordInfo user = attachment.getAtt_user();
		String icon = user.getPic();
		String text = user.getName();

		// With no picture URL the placeholder drawable is set directly; otherwise ImageUtil is
		// given the URL with that same drawable as its default image.
		if (icon == null) {
			imageView.setImageResource(R.drawable.ic_group_head_item);
		} else {
			ImageUtil.loadImage(getContext(), icon, imageView, R.drawable.ic_group_head_item);
			imageView.setVisibility(VISIBLE);
		}
		// A null name hides the title row entirely instead of showing empty text.
		if (text == null) {
			titleView.setVisibility(GONE);
		} else {
			titleView.setText(text);
			titleView.setVisibility(VISIBLE);
		}
		setupRemoveButton();
		adjustRemoveButton(removeView, container);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			    opener.onAttachmentClick(attachment);
			}
		});
	}

	/**
	 * Edit mode 1 shows the button and wires it to removeAttachment; any other mode hides it and
	 * clears the listener, so a view refreshed out of edit mode no longer removes on tap.
	 */
	private void setupRemoveButton() {
        if (editMode == 1) {
            removeView.setVisibility(VISIBLE);
            removeView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    removeAttachment();
                }
            });
        } else {
            removeView.setVisibility(GONE);
            removeView.setOnClickListener(null);
        }
    }
}
