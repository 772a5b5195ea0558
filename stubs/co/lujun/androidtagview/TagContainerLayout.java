/*
 * Lays tags out as a vertical column of plain TextViews, one per string, that a tap selects or
 * deselects. The library's TagContainerLayout instead places its own TagView chips in wrapping
 * rows.
 */
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AndroidTagView's TagContainerLayout (co.lujun:androidtagview), which no registry
 * serves: only the members the app calls, plus filling and tap-to-select. Tags are rows of text, a
 * tap toggles one.
 */
public class TagContainerLayout extends LinearLayout {

    private static final int SELECTED_COLOR = 0xFF1976D2;

    private static final int UNSELECTED_COLOR = 0xFFE0E0E0;

    private List<String> tags = new ArrayList<>();

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Shows one tag per string; the list is kept and shrinks as tags are removed. */
    public void setTags(List<String> tags) {
        this.tags = tags;
        removeAllViews();
        for (String tag : tags) {
            TextView tagView = new TextView(getContext());
            tagView.setText(tag);
            tagView.setPadding(24, 12, 24, 12);
            tagView.setOnClickListener(v -> select(v, !v.isSelected()));
            select(tagView, false);
            addView(tagView);
        }
    }

    public List<String> getTags() {
        return tags;
    }

    public List<Integer> getSelectedTagViewPositions() {
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) {
                positions.add(i);
            }
        }
        return positions;
    }

    /** Selects the tag at position. */
    public void selectTagView(int position) {
        select(getChildAt(position), true);
    }

    /** Removes the tag at position. */
    public void removeTag(int position) {
        removeViewAt(position);
        tags.remove(position);
    }

    private static void select(View tagView, boolean selected) {
        tagView.setSelected(selected);
        tagView.setBackgroundColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
        ((TextView) tagView).setTextColor(selected ? Color.WHITE : Color.BLACK);
    }
}
