/*
 * Text view used as a toolbar action that shows an icon at the start, text, or both, and hides
 * itself whenever it shows neither. Each setter updates one part and then re-evaluates visibility
 * through isEmpty, so icon and text can be set in any order.
 */
package com.elnoren.library.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import com.elnoren.library.util.CheckedSupplier;
import com.elnoren.library.util.Fallback;

public class ActionView extends AppCompatTextView {

    public ActionView(Context context) {
        this(context, null);
    }

    public ActionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The resource is resolved inside a CheckedSupplier passed to Fallback.get with a null
     * default; resId 0 yields null, which removes the icon.
     */
    public void setActionIcon(@DrawableRes final int resId) {
        // Only the left slot is filled, and the top, right and bottom compound drawables are
        // cleared.
        setCompoundDrawablesWithIntrinsicBounds(Fallback.get((Drawable) null, new CheckedSupplier<Drawable>() {

            @Override
            public Drawable get() throws Throwable {
                if (resId != 0) {
                    return getResources().getDrawable(resId);
                }
                return null;
            }
        }), null, null, null);
        if (isEmpty()) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    public void setActionIcon(Drawable drawable) {
        setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        if (isEmpty()) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    public void setActionText(@StringRes final int resId) {
        setText(Fallback.get((String) null, new CheckedSupplier<String>() {

            @Override
            public String get() throws Throwable {
                if (resId != 0) {
                    return getResources().getString(resId);
                }
                return null;
            }
        }));
        if (isEmpty()) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    public void setActionText(String text) {
        setText(text);
        if (isEmpty()) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks all four compound drawables as well as the text, so a drawable placed in any slot by
     * other code also keeps the view visible.
     */
    protected boolean isEmpty() {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables[0] != null || drawables[1] != null || drawables[2] != null || drawables[3] != null || getText().length() != 0) {
            return false;
        }
        return true;
    }

    /**
     * After the icon is cleared the view can stay visible because of its text; clearing the text
     * last is what hides it.
     */
    public void clear() {
        setActionIcon((Drawable) null);
        setActionText((String) null);
    }
}
