/*
 * Renders a subject attachment as one of two cards, chosen by the category of
 * attachment.getAtt_subject(): a subject card (logo, title, description) or a chapter card (logo,
 * chapter title and a two-coloured source line). The constructor inflates both layouts into this
 * view and installs the private callback as listener. With that callback, a card click reaches
 * opener and a tap on the source line reaches AttachmentOpener.open(). refresh() picks the card,
 * loads logos through resizeImageUrl(), toggles the remove button by editMode and then attaches
 * the click handlers; data it does not accept sends it to reset().
 */
package com.elnoren.mobile.attachment;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.AttSubject;
import com.elnoren.library.util.DimenUtils;
import com.fanzhou.util.ImageUtil;
import com.fanzhou.util.StringUtil;
import com.fanzhou.util.UrlUtil;
import com.fanzhou.widget.CircleImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * 资料卡片 章节卡片
 */
public class AttachmentViewSubject extends AttachmentView {

	private LinearLayout subjectLayout;
	private CircleImageView subjectIcon;      // 专题的图标
	private TextView subjectTitle;   // 专题的标题
	private TextView subjectAuthor;           //专题的作者

	private LinearLayout chapterLayout;
	private CircleImageView chapterIcon;      // 章节的图标
	private TextView chapterTitle;   // 章节的标题
	private TextView chapterSource; //来源

	private ImageView removeView;       // 角标

	/**
	 * Adds open() so the source line can open the attachment directly, while onAttachmentClick() goes
	 * through opener.
	 */
	public static interface AttachmentCallback extends AttachmentListener {
		public void open(Attachment attachment);
	}

	/**
	 * Installed as listener by the constructor; both methods reach into this view instance, one
	 * through the opener field and one through getContext().
	 */
	private AttachmentCallback callback = new AttachmentCallback() {

		@Override
		public void onAttachmentClick(Attachment attachment) {
			opener.onAttachmentClick(attachment);
		}

		@Override
		public void open(Attachment attachment) {
			AttachmentOpener.open(getContext(), attachment);
		}
	};

	public AttachmentViewSubject(Context context) {
		this(context, null);
	}

	public AttachmentViewSubject(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AttachmentViewSubject(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.attachment_view_subject, this, true);
		listener = callback;

		subjectLayout = (LinearLayout) findViewById(R.id.subject);
		subjectIcon = (CircleImageView) findViewById(R.id.iv_subject_icon);
		subjectTitle = (TextView) findViewById(R.id.tv_subject_title);
		subjectAuthor = (TextView) findViewById(R.id.tv_subject_author);

		chapterLayout = (LinearLayout) findViewById(R.id.chapter);
		chapterIcon = (CircleImageView) findViewById(R.id.iv_chapter_icon);
		chapterTitle = (TextView) findViewById(R.id.tv_chapter_title);
		chapterSource = (TextView) findViewById(R.id.tv_chapter_source);

		removeView = (ImageView) findViewById(R.id.iv_remove);
	}

	@Override
	public void setOperationCallback(AttachmentListener l) {
		super.setOperationCallback(l);
	}

	private void setListeners() {
		setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// A click that CommonUtils.isFastClick() flags is dropped before reaching the
				// listener, but the instrumentation exit is still called before returning.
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

		chapterSource.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// isClickable() here is the card view's own flag, since the anonymous listener has
				// no such method. open() is reached only when the current listener also implements
				// AttachmentCallback, as the constructor's default does.
				if (isClickable() && listener instanceof AttachmentCallback) {
					((AttachmentCallback) listener).open(attachment);
				}
				NBSActionInstrumentation.onClickEventExit();
			}

		});
	}

	@Override
	public void refresh() {
		boolean supportSubjectType = false;//是否支持此类型的附件（专题、章节）
		if (attachment != null) {
			int type = attachment.getAttachmentType();
			// Only attachment types 3 to 6 are drawn here; any other type leads to reset(), as
			// does a null attachment or missing subject data.
			supportSubjectType = (type == 3 || type == 4 || type == 5 || type == 6);
		}
		if (attachment != null && attachment.getAtt_subject() != null && supportSubjectType) {
			AttSubject ai = attachment.getAtt_subject();

			// Category 0 shows the subject card and hides the chapter card; every other category
			// does the reverse, so exactly one of the two layouts is visible afterwards.
			if (ai.getCategory() == 0) {
				subjectLayout.setVisibility(View.VISIBLE);
				chapterLayout.setVisibility(View.GONE);

				if (StringUtil.isEmpty(ai.getSubjectLogo())) {
					subjectIcon.setVisibility(View.GONE);
				} else {
					ImageUtil.loadImage(getContext(), resizeImageUrl(ai.getSubjectLogo()), subjectIcon, R.drawable.ic_default_image);
					subjectIcon.setVisibility(View.VISIBLE);
				}
				subjectTitle.setText(ai.getSubjectTitle());
				subjectAuthor.setText(ai.getSubjectDescription());
			} else {// 资料中的章节卡片
				subjectLayout.setVisibility(View.GONE);
				chapterLayout.setVisibility(View.VISIBLE);

				chapterTitle.setText(ai.getChapterTitle());

				if (StringUtil.isEmpty(ai.getChapterLogo())) {
					chapterIcon.setVisibility(View.GONE);
				} else {
					ImageUtil.loadImage(getContext(), resizeImageUrl(ai.getChapterLogo()), chapterIcon, R.drawable.ic_default_image);
					chapterIcon.setVisibility(View.VISIBLE);
				}

				// When there is a subject title, the source is that title wrapped in 《》. Without
				// one, the attachment type picks a fixed label: 3 gives [专题], 6 gives [期刊], 4
				// gives [报纸] and 5 gives [网络阅读].
				String subjectTitle = !StringUtil.isEmpty(ai.getSubjectTitle()) ? "《" + ai.getSubjectTitle() + "》"
						: attachment.getAttachmentType() == 3
						? "[专题]" : (attachment.getAttachmentType() == 6 ? "[期刊]"
						: (attachment.getAttachmentType() == 4 ? "[报纸]"
						: (attachment.getAttachmentType() == 5 ? "[网络阅读]" : "")));
				String source = "来自-" + subjectTitle;// 来源
				SpannableString spannableString = new SpannableString(source);
				// The first 3 characters are exactly the 来自- prefix, which is coloured grey. For
				// example, title ABC gives 来自-《ABC》, and its 5 characters from index 3 are blue.
				spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF999999")), 0, 3,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0099ff")), 3, source.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				chapterSource.setText(spannableString);
			}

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
				// The branch above leaves exactly one layout visible, so adjustRemoveButton() is
				// called once, with that layout.
				if (subjectLayout.getVisibility() == View.VISIBLE) {
					adjustRemoveButton(removeView, subjectLayout);
				}
				if (chapterLayout.getVisibility() == View.VISIBLE) {
					adjustRemoveButton(removeView, chapterLayout);
				}
			} else {
				removeView.setVisibility(GONE);
				removeView.setOnClickListener(null);
			}

			setListeners();
		} else {
			reset();
		}
	}

	/**
	 * Builds a resized logo URL with a width of 68dp in pixels. The height keeps the aspect ratio
	 * given by the URL's rw and rh query parameters, and falls back to a square when either is
	 * missing, zero or unparseable. An empty or null url is returned unchanged.
	 */
	private String resizeImageUrl(String url) {
		if (!StringUtil.isEmpty(url)) {
			int size = DimenUtils.dp2px(getContext(), 68.0f);
			int rw = 0;
			int rh = 0;
			try {
				String tempRw = UrlUtil.getQueryParameter(url, "rw");
				if (!StringUtil.isEmpty(tempRw)) {
					rw = Integer.parseInt(tempRw);
				} else {
					rw = 0;
				}
				String tempRh = UrlUtil.getQueryParameter(url, "rh");
				if (!StringUtil.isEmpty(tempRh)) {
					rh = Integer.parseInt(tempRh);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			int height;
			if (rw != 0 && rh != 0) {
				// Integer arithmetic: at 3x density size is 204, so rw=400 and rh=300 give
				// 300*204/400 = 153 as the height.
				height = Math.round(rh * size / rw);
			} else {
				height = size;
			}
			url = ImageUtil.getResizedUrl(url, size, height, 1);
		}
		return url;
	}
}
