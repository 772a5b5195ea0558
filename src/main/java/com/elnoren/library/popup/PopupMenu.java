/*
 * Shows a list of strings in a PopupWindow dropped from an anchor view. It is configured through
 * chained setters that return this before show is called. Each show inflates a new content view
 * and window, optionally sizes the width to the widest item plus padding, and wires item clicks to
 * the listener and to dismiss. The latest window is kept so dismiss can close it. Nothing is shown
 * without an anchor and at least one item.
 */
package com.elnoren.library.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ArrayRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.library.R;
import com.elnoren.library.util.CollectionUtils;
import com.elnoren.library.util.DimenUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 弹出菜单
 */
public class PopupMenu {

    /**
     * Owned list: the setters clear it and copy entries in, so later changes to a caller's list do
     * not reach the menu.
     */
    private List<String> items = new ArrayList<>();     //菜单项列表

    /**
     * 0 or WRAP_CONTENT triggers measurement in show, which overwrites this field. Later shows
     * keep the measured width even if items change, until setWidth is called again; MATCH_PARENT
     * or a pixel value goes straight to the window.
     */
    private int width;                                  //弹出框的宽度

    private Drawable background;                        //背景

    private ItemSelectedListener itemSelectedListener;  //菜单项被选择时的回调

    private PopupWindow.OnDismissListener dismissListener;   //弹出框dismiss事件监听器

    /**
     * Replaced on every show, so dismiss reaches only the most recent window.
     */
    private PopupWindow popupWindow;                    //弹出窗口

    private boolean dismissOnSelect = true;             //是否在选择后消失，默认消失

    /**
     * Replaces the current items; the string array is read now, not at show time.
     */
    public PopupMenu setItemsFromResource(Context context, @ArrayRes int itemsId) {
        items.clear();
        items.addAll(Arrays.asList(context.getResources().getStringArray(itemsId)));
        return this;
    }

    /**
     * null leaves the menu empty, after which show does nothing.
     */
    public PopupMenu setItems(List<String> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        return this;
    }

    /**
     * 设置宽度
     *
     * @param width 可以为WRAP_CONTENT，MATCH_PARENT及具体的宽度值<br>
     *              <p>
     *              设置为 0和WRAP_CONTENT一样 自动测量
     *              </p>
     */
    public PopupMenu setWidth(int width) {
        this.width = width;
        return this;
    }

    public PopupMenu setBackground(Drawable background) {
        this.background = background;
        return this;
    }

    public PopupMenu setItemSelectedListener(ItemSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
        return this;
    }

    /**
     * 是否在选择后关闭
     *
     * @param dismissOnSelect 默认在选择后关闭
     */
    public PopupMenu setDismissOnSelect(boolean dismissOnSelect) {
        this.dismissOnSelect = dismissOnSelect;
        return this;
    }

    public PopupMenu setOnDismissListener(PopupWindow.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    public PopupMenu show(View anchor) {
        return show(anchor, 0, 0);
    }

    public PopupMenu show(View anchor, int xoff, int yoff) {
        return show(anchor, xoff, yoff, Gravity.START | Gravity.TOP);
    }

    /**
     * 显示菜单
     *
     * @param anchor  弹出菜单将依靠的View
     * @param xoff    弹出菜单离anchor的X轴水平位移量（正值向右偏移，负值向左偏移）
     * @param yoff    弹出菜单离anchor的Y轴垂直位移量（正值向下偏移，负值向上偏移）
     * @param gravity 弹出菜单的位置
     */
    public PopupMenu show(View anchor, int xoff, int yoff, int gravity) {
        // Returns before creating a window, so any earlier window stays referenced.
        if (anchor == null || CollectionUtils.isEmpty(items)) {
            return this;
        }
        Context context = anchor.getContext();
        //设置自动测量
        if (width == ViewGroup.LayoutParams.WRAP_CONTENT || width == 0) {
            // A spare row from the same layout the adapter uses is measured, so the computed width
            // matches real rows.
            TextView measureView = (TextView) LayoutInflater.from(context).inflate(R.layout.cl_toolbar_menu_item, null).findViewById(R.id.tv_menu);

            int maxWidth = 0;
            int realWidth;

            for (String item : items) {
                measureView.setText(item);
                // UNSPECIFIED lets each text report its full width instead of being limited by a
                // parent.
                measureView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)); //这里主要是为了获取text的计算后的宽度
                realWidth = measureView.getMeasuredWidth();
                if (realWidth > maxWidth) {
                    maxWidth = realWidth;
                }
            }

            // Example: a widest item of 120 px gives a width of 120 plus the value
            // DimenUtils.dp2px returns for 8.
            int padding = DimenUtils.dp2px(context, 8.0F);
            width = maxWidth + padding;
        }


        View contentView = LayoutInflater.from(context).inflate(R.layout.cl_toolbar_menu, null);

        // Height wraps the list; the focusable flag lets the window take touch and key input.
        popupWindow = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        if (background == null) {
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        } else {
            popupWindow.setBackgroundDrawable(background);
        }

        popupWindow.setOutsideTouchable(true);

        popupWindow.setOnDismissListener(dismissListener);


        ListView menuListView = contentView.findViewById(R.id.lv_menu);
        menuListView.setAdapter(new MenuAdapter(anchor.getContext(), items));
        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A listener exception is printed and swallowed, and the finally block still
                // closes the menu when dismissOnSelect is set.
                try {
                    if (itemSelectedListener != null) {
                        String selected = (String) parent.getItemAtPosition(position);
                        itemSelectedListener.onItemSelected(selected);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    if (dismissOnSelect) {
                        dismiss();
                    }
                }
            }
        });
        popupWindow.showAsDropDown(anchor, xoff, yoff, gravity);
        return this;
    }

    /**
     * 关闭菜单
     */
    public void dismiss() {
        // Does nothing before the first show.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Inflates a new row from the item layout for each position and sets its text view to that
     * item.
     */
    private final class MenuAdapter extends ArrayAdapter<String> {
        private LayoutInflater inflater;

        public MenuAdapter(Context context, List<String> list) {
            super(context, R.layout.cl_toolbar_menu_item, list);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = inflater.inflate(R.layout.cl_toolbar_menu_item, null);
            TextView tv = v.findViewById(R.id.tv_menu);
            tv.setText(getItem(position));
            return v;
        }
    }

    /**
     * 当项目被选中时的回调
     */
    public interface ItemSelectedListener {
        /**
         * Receives the clicked item's text, read back from the adapter at the clicked position.
         */
        void onItemSelected(String selected);
    }
}
