/*
 * Builds a toolbar from the cl_toolbar layout: a title in the middle flipper, up to two action
 * views on each side, a bottom line and a background image, all configured from cl_CToolbar XML
 * attributes. The constructor reads the attributes into fields, then initViews inflates the layout
 * and pushes those values into the views. Later changes go straight to the views through the
 * setters and getters. Every action view shares one click listener that forwards to the registered
 * OnActionClickListener. On each layout pass the two side areas get equal minimum widths, and the
 * title font switches between two sizes so the title fits on one line.
 */
package com.elnoren.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.ArrayRes;
import android.support.annotation.StringRes;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ViewFlipper;

import com.elnoren.library.R;
import com.elnoren.library.popup.PopupMenu;
import com.elnoren.library.util.CheckedSupplier;
import com.elnoren.library.util.DimenUtils;
import com.elnoren.library.util.Fallback;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CToolbar extends FrameLayout {

    /**
     * Initial values read from XML attributes in the constructor; they are applied once in
     * initViews and are not updated by later setters.
     */
    private String title;
    private Drawable leftActionIcon;
    private String leftActionText;
    private Drawable leftAction2Icon;
    private String leftAction2Text;
    private Drawable rightActionIcon;
    private String rightActionText;
    private Drawable rightAction2Icon;
    private String rightAction2Text;
    private Drawable backgroundImage;

    private ViewFlipper titleLayoutParent;
    private LinearLayout titleLayout;
    private AppCompatTextView titleView;

    private ViewFlipper leftActionLayoutParent;
    private LinearLayout leftActionLayout;
    private ActionView leftAction;
    private ActionView leftAction2;
    private ViewFlipper rightActionLayoutParent;
    private LinearLayout rightActionLayout;
    private ActionView rightAction;
    private ActionView rightAction2;

    private View bottomLine;

    private AppCompatImageView backgroundView;

    private OnActionClickListener listener;
    /**
     * Reused on every layout pass to measure the title without allocating new objects.
     */
    private Rect titleBounds = new Rect();
    private Paint titlePaint = new Paint();

    public void setOnActionClickListener(OnActionClickListener listener) {
        this.listener = listener;
    }

    public CToolbar(Context context) {
        this(context, null);
    }

    public CToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes missing from XML come back as null, and the array is recycled once all values
        // have been copied into fields.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.cl_CToolbar);
        title = typedArray.getString(R.styleable.cl_CToolbar_cl_title);
        leftActionIcon = typedArray.getDrawable(R.styleable.cl_CToolbar_cl_left_action_icon);
        // Without an XML icon the left action shows the arrow-left icon, so it is visible by
        // default, while the other actions stay hidden unless given an icon or text.
        if (leftActionIcon == null) {
            leftActionIcon = getResources().getDrawable(R.mipmap.cl_ic_toolbar_arrow_left_24dp);
        }

        leftAction2Icon = typedArray.getDrawable(R.styleable.cl_CToolbar_cl_left_action2_icon);
        rightActionIcon = typedArray.getDrawable(R.styleable.cl_CToolbar_cl_right_action_icon);
        rightAction2Icon = typedArray.getDrawable(R.styleable.cl_CToolbar_cl_right_action2_icon);

        leftActionText = typedArray.getString(R.styleable.cl_CToolbar_cl_left_action_text);
        leftAction2Text = typedArray.getString(R.styleable.cl_CToolbar_cl_left_action2_text);
        rightActionText = typedArray.getString(R.styleable.cl_CToolbar_cl_right_action_text);
        rightAction2Text = typedArray.getString(R.styleable.cl_CToolbar_cl_right_action2_text);

        backgroundImage = typedArray.getDrawable(R.styleable.cl_CToolbar_cl_background_image);
        typedArray.recycle();

        // Must run after all attribute fields are filled, because initViews pushes them into the
        // inflated views.
        initViews();
    }

    protected void initViews() {
        // Inflates cl_toolbar with this view as the parent, so the returned root is this toolbar
        // and the lookups below search its new children.
        View root = inflate(getContext(), R.layout.cl_toolbar, this);

        titleLayoutParent = (ViewFlipper) root.findViewById(R.id.toolbar_title_layout_parent);
        titleLayout = (LinearLayout) root.findViewById(R.id.toolbar_title_layout);
        titleView = (AppCompatTextView) root.findViewById(R.id.toolbar_tv_title);
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);

        leftActionLayoutParent = (ViewFlipper) root.findViewById(R.id.toolbar_left_action_layout_parent);
        leftActionLayout = (LinearLayout) root.findViewById(R.id.toolbar_left_action_layout);
        leftAction = (ActionView) root.findViewById(R.id.toolbar_left_action);
        // clickListener is a field initializer, which runs before the constructor body, so it is
        // already set when initViews is called from the constructor.
        leftAction.setOnClickListener(clickListener);
        // Each ActionView hides itself when both its icon and its text are null.
        leftAction.setActionIcon(leftActionIcon);
        leftAction.setActionText(leftActionText);
        leftAction2 = (ActionView) root.findViewById(R.id.toolbar_left_action2);
        leftAction2.setOnClickListener(clickListener);
        leftAction2.setActionIcon(leftAction2Icon);
        leftAction2.setActionText(leftAction2Text);

        rightActionLayoutParent = (ViewFlipper) root.findViewById(R.id.toolbar_right_action_parent_layout);
        rightActionLayout = (LinearLayout) root.findViewById(R.id.toolbar_right_action_layout);
        rightAction = (ActionView) root.findViewById(R.id.toolbar_right_action);
        rightAction.setOnClickListener(clickListener);
        rightAction.setActionIcon(rightActionIcon);
        rightAction.setActionText(rightActionText);
        rightAction2 = (ActionView) root.findViewById(R.id.toolbar_right_action2);
        rightAction2.setOnClickListener(clickListener);
        rightAction2.setActionIcon(rightAction2Icon);
        rightAction2.setActionText(rightAction2Text);

        bottomLine = root.findViewById(R.id.bottom_line);

        backgroundView = (AppCompatImageView) root.findViewById(R.id.toolbar_background_view);
        backgroundView.setImageDrawable(backgroundImage);
    }

    /**
     * Shared by all four actions; the receiver tells them apart by the view passed in, and clicks
     * made before a listener is registered are dropped. The instrumentation enter and exit calls
     * bracket the dispatch.
     */
    private OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (listener != null) {
                listener.onActionClick(v);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Inner widths of the two side flippers, compared below so that a new minimum is set only
        // when it differs; setMinimumWidth requests another layout, so skipping equal values
        // avoids repeated passes.
        int widthLeft = leftActionLayoutParent.getWidth() - leftActionLayoutParent.getPaddingLeft() - leftActionLayoutParent.getPaddingRight();
        int widthRight = rightActionLayoutParent.getWidth() - rightActionLayoutParent.getPaddingLeft() - rightActionLayoutParent.getPaddingRight();

        View currentViewLeft = leftActionLayoutParent.getCurrentView();
        View currentViewRight = rightActionLayoutParent.getCurrentView();

        // Give the left and right action areas the same minimum width
        if (currentViewLeft == null || currentViewRight == null) {
            // When only one side has a current child, the empty side takes that child's width
            // minus the child's padding.
            if (currentViewLeft == null) {
                if (currentViewRight != null) {
                    int width = currentViewRight.getWidth() - currentViewRight.getPaddingLeft() - currentViewRight.getPaddingRight();
                    if (widthLeft != width) {
                        leftActionLayoutParent.setMinimumWidth(width);
                    }
                }
            } else if (currentViewRight == null) {
                if (currentViewLeft != null) {
                    int width = currentViewLeft.getWidth() - currentViewLeft.getPaddingLeft() - currentViewLeft.getPaddingRight();
                    if (widthRight != width) {
                        rightActionLayoutParent.setMinimumWidth(width);
                    }
                }
            }
        } else {
            // With both sides populated, both take the wider child's full width; for example,
            // children of 80 and 120 pixels set both minimums to 120.
            int width = Math.max(currentViewLeft.getWidth(), currentViewRight.getWidth());
            if (widthLeft != width) {
                leftActionLayoutParent.setMinimumWidth(width);
            }
            if (widthRight != width) {
                rightActionLayoutParent.setMinimumWidth(width);
            }
        }

        // Use the smaller title font when the title needs more than one line at the largest size
        int textType = TextViewCompat.getAutoSizeTextType(titleView);
        // Runs only when autosizing is off, leaving any autosize settings on the title in charge.
        if (textType == TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE) {
            float leftIconWidth = 0;
            float rightIconWidth = 0;
            Drawable[] titleDrawables = titleView.getCompoundDrawables();
            if (titleDrawables != null) {
                if (titleDrawables[0] != null) {
                    // Each start or end title drawable takes its intrinsic width plus the drawable
                    // padding dimension away from the space left for the text.
                    leftIconWidth = titleDrawables[0].getIntrinsicWidth() + getResources().getDimension(R.dimen.cl_toolbar_title_drawable_padding);
                }
                if (titleDrawables[2] != null) {
                    rightIconWidth = titleDrawables[2].getIntrinsicWidth() + getResources().getDimension(R.dimen.cl_toolbar_title_drawable_padding);
                }
            }

            // Measures the text at the maximum size, converted from dp to pixels with the display
            // metrics.
            float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getResources().getInteger(R.integer.cl_toolbar_title_font_size_max), getResources().getDisplayMetrics());
            titlePaint.setTextSize(textSize);
            String textValue = titleView.getText().toString();
            titlePaint.getTextBounds(textValue, 0, textValue.length(), titleBounds);
            // The int text width divided by the float available width is float division, so 500
            // pixels of text in 300 pixels gives 1.67 and ceil makes 2 rows. With zero available
            // width the quotient is infinite and casts to Integer.MAX_VALUE, which also picks the
            // small size.
            int rows = (int) Math.ceil(titleBounds.width() / (titleLayout.getWidth() - titleLayout.getPaddingLeft() - titleLayout.getPaddingRight() -
                    titleView.getPaddingLeft() - titleView.getPaddingRight() - leftIconWidth - rightIconWidth));

            // getTextSize reports pixels, so comparing before and after catches a real size
            // change, and only then is another layout requested.
            float oldSize = titleView.getTextSize();
            if (rows > 1) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getResources().getInteger(R.integer.cl_toolbar_title_font_size_min));
            } else {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getResources().getInteger(R.integer.cl_toolbar_title_font_size_max));
            }
            if (oldSize != titleView.getTextSize()) {
                titleView.requestLayout();
            }
        }
    }

    public interface OnActionClickListener {
        void onActionClick(View v);
    }

    /**
     * The getters below expose the inflated views so callers can change them directly; such
     * changes are not written back to the XML-derived fields.
     */
    public ViewFlipper getTitleLayoutParent() {
        return titleLayoutParent;
    }

    public LinearLayout getTitleLayout() {
        return titleLayout;
    }

    public AppCompatTextView getTitleView() {
        return titleView;
    }

    /**
     * resId 0 resolves to null, which clears the title text.
     */
    public void setTitle(@StringRes final int resId) {
        String content = Fallback.get((String) null, new CheckedSupplier<String>() {

            @Override
            public String get() throws Throwable {
                if (resId != 0) {
                    return getResources().getString(resId);
                }
                return null;
            }
        });
        titleView.setText(content);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public ViewFlipper getLeftActionLayoutParent() {
        return leftActionLayoutParent;
    }

    public LinearLayout getLeftActionLayout() {
        return leftActionLayout;
    }

    public ActionView getLeftAction() {
        return leftAction;
    }

    public ActionView getLeftAction2() {
        return leftAction2;
    }

    public ViewFlipper getRightActionLayoutParent() {
        return rightActionLayoutParent;
    }

    public LinearLayout getRightActionLayout() {
        return rightActionLayout;
    }

    public ActionView getRightAction() {
        return rightAction;
    }

    public ActionView getRightAction2() {
        return rightAction2;
    }

    public View getBottomLine() {
        return bottomLine;
    }

    public AppCompatImageView getBackgroundView() {
        return backgroundView;
    }

    /**
     * These return resource ids of the built-in icons for use with ActionView.setActionIcon(int);
     * the Dark variants return the white icon resources.
     */
    public int getIconArrowLeft() {
        return R.mipmap.cl_ic_toolbar_arrow_left_24dp;
    }

    public int getIconMore() {
        return R.mipmap.cl_ic_toolbar_more_24dp;
    }

    public int getIconPlus() {
        return R.mipmap.cl_ic_toolbar_plus_24dp;
    }

    public int getIconDarkArrowLeft() {
        return R.mipmap.cl_ic_toolbar_arrow_left_white_24dp;
    }

    public int getIconDarkMore() {
        return R.mipmap.cl_ic_toolbar_more_white_24dp;
    }

    public int getIconDarkPlus() {
        return R.mipmap.cl_ic_toolbar_plus_white_24dp;
    }

    /**
     * The resource array is copied into an ArrayList and shown with no dismiss listener.
     */
    public void showMenu(View anchorView, @ArrayRes int itemListRes, PopupMenu.ItemSelectedListener listener) {
        List<String> items = new ArrayList<>();
        items.addAll(Arrays.asList(getResources().getStringArray(itemListRes)));
        showMenu(anchorView, items, listener, null);
    }

    public void showMenu(View anchorView, List<String> items, PopupMenu.ItemSelectedListener listener) {
        showMenu(anchorView, items, listener, null);
    }

    /**
     * Each call creates a new PopupMenu with the rounded menu background and shows it with an x
     * offset of 0, a y offset of -6dp converted to pixels, and END | BOTTOM gravity.
     */
    public void showMenu(View anchorView, List<String> items, PopupMenu.ItemSelectedListener listener, PopupWindow.OnDismissListener onDismissListener) {
        PopupMenu popupMenu = new PopupMenu();
        popupMenu.setBackground(getResources().getDrawable(R.mipmap.cl_toolbar_menu_background_r20dp))
                .setItems(items)
                .setItemSelectedListener(listener)
                .setOnDismissListener(onDismissListener)
                .show(anchorView, 0, -DimenUtils.dp2px(getContext(), 6.0F), Gravity.END | Gravity.BOTTOM);
    }
}
