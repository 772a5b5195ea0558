/*
 * Renders a topic attachment of type 1 as a card with an optional cover image, a title and content
 * styled by which of them exist, a grey-and-blue line naming the source group, and a placeholder
 * tag when the topic has nothing else to show. refresh() first builds the cover URL, then
 * setTitleAndContentText() decides title and content visibility. The styling that follows reads
 * those visibilities back, so that order must be kept. The card click goes straight to opener, not
 * through listener, and anything that is not a type-1 topic goes to reset().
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.AttTopic;
import com.elnoren.library.util.CollectionUtils;
import com.elnoren.library.util.DimenUtils;
import com.fanzhou.util.ImageUtil;
import com.fanzhou.util.StringUtil;
import com.fanzhou.util.UrlUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AttachmentViewTopic extends AttachmentView {

    private TextView tagView;
    private ImageView imageView;
    private TextView titleView;
    private TextView contentView;
    private TextView groupView;
    private View removeView;
    private ViewGroup containerView;

    public AttachmentViewTopic(Context context) {
        this(context, null);
    }

    public AttachmentViewTopic(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachmentViewTopic(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_attachment_topic, this, true);
        tagView = findViewById(R.id.tv_tag);
        imageView = findViewById(R.id.ivImage);
        titleView = findViewById(R.id.tvTitle);
        contentView = findViewById(R.id.tvContent);
        groupView = findViewById(R.id.tvGroup);
        removeView = findViewById(R.id.iv_remove);
        containerView = findViewById(R.id.rlContentContainer);
    }

    @Override
    public void reset() {
        // Besides the base reset, clears both the click and the long-click listener on the group
        // line.
        super.reset();
        groupView.setOnClickListener(null);
        groupView.setOnLongClickListener(null);
    }

    @Override
    public void refresh() {
        if (attachment != null
                && attachment.getAttachmentType() == 1
                && attachment.getAtt_topic() != null) {
            AttTopic topic = attachment.getAtt_topic();

            String coverUrl = buildCoverUrl(topic);

            setTitleAndContentText(topic);

            // When both lines are present, the title is capped at one line and the content becomes
            // the small grey secondary text.
            if (titleView.getVisibility() == VISIBLE &&
                    contentView.getVisibility() == VISIBLE) {
                titleView.setMaxLines(1);
                contentView.setTextSize(12);
                contentView.setTextColor(Color.parseColor("#999999"));
                if (StringUtil.isEmpty(coverUrl)) {
                    imageView.setVisibility(GONE);
                } else {
                    ImageUtil.loadImage(getContext(), coverUrl, imageView, R.drawable.bg_img_default_att_header);
                    imageView.setVisibility(VISIBLE);
                }
            } else {
                titleView.setMaxLines(Integer.MAX_VALUE);
                if (StringUtil.isEmpty(coverUrl)) {
                    imageView.setVisibility(GONE);
                } else {
                    ImageUtil.loadImage(getContext(), coverUrl, imageView, R.drawable.bg_img_default_att_header);
                    imageView.setVisibility(VISIBLE);
                }

                // When only the content is shown, it takes the primary role at 15sp in dark grey.
                // Otherwise it keeps the 12sp grey style: title only, or the image-only and empty
                // placeholders.
                if (titleView.getVisibility() == GONE &&
                        contentView.getVisibility() == VISIBLE) {
                    contentView.setTextSize(15);
                    contentView.setTextColor(Color.parseColor("#333333"));
                } else {
                    contentView.setTextSize(12);
                    contentView.setTextColor(Color.parseColor("#999999"));
                }
            }
            updateRemoveButton();
            adjustRemoveButton(removeView, containerView);
            // Each refresh replaces the earlier card listener; neither fast-click filtering nor
            // the listener field is consulted here.
            setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // 进入话题详情
                    opener.onAttachmentClick(attachment);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            reset();
        }
    }

    private void updateRemoveButton(){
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
    }

    /**
     * 获取封面图url
     */
    private String buildCoverUrl(AttTopic topic) {
        // Returns null when the topic has no images. Otherwise it takes the first image, and an
        // empty first URL is returned as is, which refresh() treats as having no cover.
        String url = null;
        int size = DimenUtils.dp2px(getContext(), 50.0f);
        int rw = 0;
        int rh = 0;

        if (topic.getImages() != null && !topic.getImages().isEmpty()) {
            List<String> list = topic.getImages();
            url = list.get(0);
            if (!StringUtil.isEmpty(url)) {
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
                    // Integer arithmetic: at 3x density size is 150, so rw=600 and rh=400 give
                    // 400*150/600 = 100 and the size token 150_100Q50. A missing, zero or
                    // unparseable rw or rh gives the square 150_150Q50.
                    height = Math.round(rh * size / rw);
                } else {
                    height = size;
                }

                // String.replace swaps every occurrence of origin for the size token; URLs
                // containing neither origin nor star3 keep their size unchanged.
                if (url.contains("origin")) {
                    url = url.replace("origin", size + "_" + height + "Q50");
                } else if (url.contains("star3")) {
                    // Matches the first run of two numbers joined by _, each at least two digits
                    // and not starting with 0, plus any following characters from the sets c|f and
                    // Q50. For example, a segment 600_400cQ50 becomes 150_100Q50.
                    Pattern pattern = Pattern.compile("[1-9][0-9]+_[1-9][0-9]+[c|f]*[Q50]*");
                    Matcher matcher = pattern.matcher(url);
                    url = matcher.replaceFirst(size + "_" + height + "Q50");
                }
            }
        }
        return url;
    }

    /**
     * Each text view's visibility follows whether its field is empty, and the two checks below can
     * then override the title.
     */
    private void setTitleAndContentText(AttTopic topic) {
        //设置topic的标题和内容
        if (StringUtil.isEmpty(topic.getTitle())) {
            titleView.setVisibility(GONE);
        } else {
            titleView.setText(topic.getTitle());
            titleView.setVisibility(VISIBLE);
        }
        if (StringUtil.isEmpty(topic.getContent())) {
            contentView.setVisibility(GONE);
        } else {
            contentView.setText(topic.getContent());
            contentView.setVisibility(VISIBLE);
        }
        //如果话题只有图片的时候
        if (topic.getImages() != null && !topic.getImages().isEmpty() && StringUtil.isEmpty(topic.getTitle()) && StringUtil.isEmpty(topic.getContent())) {
            // Reached only when images exist and both texts are empty. It runs after the two
            // checks above, so it turns the hidden title into the 图片 label.
            titleView.setText("图片");
            titleView.setVisibility(VISIBLE);
        }
        //topic来自哪个群
        String source = "来自-" + topic.getAtt_group().getName();
        // The first 3 characters are the 来自- prefix, coloured grey; the group name after them is
        // blue.
        SpannableString spannableString = new SpannableString(source);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF999999")), 0, 3,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0099ff")), 3, source.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        groupView.setText(spannableString);

        //如果没有图片、标题、内容
        if (titleView.getVisibility() == GONE &&
                contentView.getVisibility() == GONE && CollectionUtils.isEmpty(topic.getImages())) {
            // Placeholder title and tag shown when the topic has no title, content or image.
            titleView.setText("话题");
            titleView.setVisibility(VISIBLE);
            // This branch also requires no images, so it never coincides with the 图片 case. The
            // else branch hides the tag on every other call.
            tagView.setVisibility(VISIBLE);
        } else {
            tagView.setVisibility(GONE);
        }
    }
}
