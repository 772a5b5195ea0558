/*
 * Shows a clock-in card attachment (fixed logo, title and optional subtitle) and resets itself
 * when the attachment or its card is null. refresh() fills the texts and then posts a check that
 * picks the title size from the laid-out line count. It sets up the remove button from editMode,
 * lets adjustRemoveButton place it against the container, and installs a whole-view click that
 * forwards to listener if one is set.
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
import com.elnoren.mobile.wifi.AttWifiCard;
import com.fanzhou.util.StringUtil;
import com.fanzhou.widget.CircleImageView;

public class AttachmentViewWifiCard extends AttachmentView{
	private CircleImageView logoView;
	private TextView titleView;
	private TextView subtitleView;
	private ImageView removeView;
    private ViewGroup container;
	private View cardView;
	
    public AttachmentViewWifiCard(Context context) {
        this(context, null);
    }
    
    public AttachmentViewWifiCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public AttachmentViewWifiCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.attachment_view_wifi_card, this, true);
		cardView = findViewById(R.id.wifi_card);
		logoView = (CircleImageView) findViewById(R.id.iv_logo);
    	titleView = (TextView) findViewById(R.id.tv_title);
    	subtitleView = (TextView) findViewById(R.id.tv_subtitle);
    	removeView = (ImageView) findViewById(R.id.iv_remove);
        container = (ViewGroup) findViewById(R.id.llContainer);
    }

    @Override
    public void refresh() {
        // There is no type-code check here; the presence of the clock-in card alone decides
        // whether the view renders.
        if (attachment == null || attachment.getAtt_ClockIn() == null) {
            reset();
            return;
        }

        AttWifiCard wifiCard = attachment.getAtt_ClockIn();
        // The logo is always the bundled wifi-card drawable; the card supplies no image.
        logoView.setImageResource(R.drawable.ic_att_wifi_card);
		titleView.setText(wifiCard.getTitle());
		String subtitle = wifiCard.getSubjectContent();
		// A blank subtitle hides its row, so only the title remains.
		if(StringUtil.isBlank(subtitle)){
			subtitleView.setVisibility(View.GONE);
		}else{
			subtitleView.setText(wifiCard.getSubjectContent());
			subtitleView.setVisibility(View.VISIBLE);
		}
    	titleView.setVisibility(View.VISIBLE);
    	
    	// Shrink the title when it wraps onto more than one line
    	cardView.post(new Runnable() {
			@Override
			public void run() {
				if (titleView.getLineCount() == 1) {
    				titleView.setTextSize(16);
    			} else {
    				titleView.setTextSize(14);
    			}
			}
		});
		// Edit mode 1 shows the button bound to removeAttachment; other modes hide it and drop the
		// listener.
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
        
        adjustRemoveButton(removeView, container);
        
    	setupClickListener();
    }
    
    private void setupClickListener() {
    	setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The null check lets the card be shown without a listener; taps are then ignored.
				if (listener != null) {
					listener.onAttachmentClick(attachment);
				}
			}
		});
    }
}
