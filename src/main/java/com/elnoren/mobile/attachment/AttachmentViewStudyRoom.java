/*
 * Renders a study-room attachment as a card whose only text is the owner's name followed by a
 * collection suffix. The constructor inflates the layout and caches its children. refresh() reads
 * attachment.getAtt_bookroom(), toggles the remove button by editMode and sets a card click that
 * forwards to listener. If either the attachment or its study-room data is null, it calls reset()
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
import com.elnoren.mobile.resource.AttStudyRoom;
import com.fanzhou.widget.CircleImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class AttachmentViewStudyRoom extends AttachmentView {

	private CircleImageView iconView;
	private TextView nameView;
	private View studyRoomView;
	private ImageView removeView;
	private ViewGroup containerView;

	public AttachmentViewStudyRoom(Context context) {
		this(context, null);
	}

	public AttachmentViewStudyRoom(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AttachmentViewStudyRoom(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		LayoutInflater.from(context).inflate(R.layout.attachmet_view_study_room, this, true);
		studyRoomView = findViewById(R.id.study_room);
		iconView = (CircleImageView) findViewById(R.id.iv_icon);
		nameView = (TextView) findViewById(R.id.tv_name);
		removeView = (ImageView) findViewById(R.id.iv_remove);
		containerView = (ViewGroup) findViewById(R.id.rlConatainer);
	}

	@Override
	public void refresh() {
		if (attachment != null && attachment.getAtt_bookroom() != null) {
			AttStudyRoom ai = attachment.getAtt_bookroom();
			// The suffix 的收藏 is joined by plain string concatenation, so a user name X yields
			// X的收藏, and a null name is rendered as the text null followed by the suffix.
			nameView.setText(ai.getUserName() + "的收藏");

			// editMode 1 is the only value that shows the remove button; in every other mode the
			// button is hidden and its listener is cleared with it.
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
