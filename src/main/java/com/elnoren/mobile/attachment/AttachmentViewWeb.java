/*
 * Shows a web-page attachment (logo, title and optional summary) and resets itself unless the
 * attachment has type code 25 and a web page. refresh() loads the logo through resizeUrl, which
 * asks for an image sized to a 50dp-wide slot and keeps the aspect ratio given by the URL's rw/rh
 * query values. It then toggles the summary and the remove button and lets adjustRemoveButton
 * place the button against the container. Taps on the whole view are debounced and passed to
 * listener.
 */
package com.elnoren.mobile.attachment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.R;
import com.elnoren.mobile.note.bean.AttWebPage;
import com.elnoren.library.util.DimenUtils;
import com.fanzhou.util.ImageUtil;
import com.fanzhou.util.StringUtil;
import com.fanzhou.util.UrlUtil;
import com.fanzhou.widget.CircleImageView;

public class AttachmentViewWeb extends AttachmentView {
    
	private TextView titleView;
	private TextView contentView;
	private CircleImageView iconView;
	private ImageView removeView;
    private ViewGroup container;
	
    public AttachmentViewWeb(Context context) {
        this(context, null);
    }
    
    public AttachmentViewWeb(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public AttachmentViewWeb(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflates with this as the parent, so the layout is attached here before initViews looks
        // up its children.
        inflate(getContext(), R.layout.attachment_view_web, this);
        initViews();
    }
    
    private void initViews() {
    	iconView = (CircleImageView) findViewById(R.id.iv_icon);
    	titleView = (TextView) findViewById(R.id.tv_title);
    	contentView = (TextView) findViewById(R.id.tv_content);
    	removeView = (ImageView) findViewById(R.id.iv_remove);
        container = (ViewGroup) findViewById(R.id.rlContainer);
    }
    
    @Override
    public void refresh() {
        if (attachment == null
                || attachment.getAttachmentType() != 25) {
            reset();
            return;
        }

        // Type 25 alone is not enough: a missing web page object also resets the view.
        AttWebPage webpage = attachment.getAtt_web();
        if (webpage == null) {
        	reset();
        	return;
        }
        //icon
        String logo = resizeUrl(webpage.getLogo());
        ImageUtil.loadImage(getContext(), logo, iconView, R.drawable.icon_att_weburl2);
        
        //title
    	String title = webpage.getTitle();
    	titleView.setText(title);
    	
    	//content
    	String content = webpage.getContent();
		// The summary is shown only when showContent is non-zero and the text is not blank; either
		// condition failing hides it.
		if (webpage.getShowContent() == 0) {
			contentView.setVisibility(GONE);
		} else if (StringUtil.isBlank(content)) {
    		contentView.setVisibility(GONE);
    	} else {
    		contentView.setText(content);
    		contentView.setVisibility(VISIBLE);
    	}

        // remove button
        if (editMode == 1) {
            removeView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    removeAttachment();
                }
            });
            removeView.setVisibility(VISIBLE);
        } else {
            removeView.setVisibility(GONE);
        }
        
        adjustRemoveButton(removeView, container);

        setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                //防抖处理
                if (CommonUtils.isFastClick()) {
					return;
				}
                
				listener.onAttachmentClick(attachment);
            }
        });
    }
    
    /**
     * Target width is 50dp in pixels; height equals width unless both rw and rh parse to non-zero
     * values. Example: with rw=200, rh=100 and a 150px target width, the height is 100*150/200 =
     * 75.
     */
    private String resizeUrl(String logoUrl) {
    	if (StringUtil.isEmpty(logoUrl)) {
    		return logoUrl;
    	}
    	
    	int newWidth = DimenUtils.dp2px(getContext(), 50);
    	int newHeight = newWidth;
    	int width = 0, height = 0;
    	
    	try {
			String str = UrlUtil.getQueryParameter(logoUrl, "rw");
			if (!StringUtil.isEmpty(str)) {
				width = Integer.parseInt(str);
			}
			
			str = UrlUtil.getQueryParameter(logoUrl, "rh");
			if (!StringUtil.isEmpty(str)) {
				height = Integer.parseInt(str);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	if (width != 0 && height != 0) {
    		// The multiply and divide are integer operations done before Math.round, so the ratio
    		// is truncated: rw=300, rh=200, width 150 gives 200*150/300 = 100.
    		newHeight = Math.round(height * newWidth / width);
    	}
    	logoUrl = ImageUtil.getResizedUrl(logoUrl, newWidth, newHeight, 1);
    	return logoUrl;
    }
}
