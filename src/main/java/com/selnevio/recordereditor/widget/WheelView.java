/*
 * NumberPicker that shows a list of strings, one per value from 0 to the list size minus one. Its
 * wheel does not wrap.
 */
package com.selnevio.recordereditor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

/** A wheel of text items, turned by flinging or tapping; getCurIndex() is the item shown in its middle. */
public class WheelView extends NumberPicker {

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(List<String> items) {
        // The old displayed values are cleared first, so changing the range never indexes past an
        // older, shorter array when the new list is longer.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(items.size() - 1);
        setDisplayedValues(items.toArray(new String[0]));
        setWrapSelectorWheel(false);
    }

    public int getCurIndex() {
        // The value is the 0-based position in the list last passed to setItems.
        return getValue();
    }
}
