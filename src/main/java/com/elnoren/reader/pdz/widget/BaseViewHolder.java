/*
 * Base holder that finds its child views once, at construction. Subclasses then bind items, take
 * the item listener and clean up on recycle.
 */
package com.elnoren.reader.pdz.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A row of a BaseRecyclerAdapter: looks up its views once, then binds one item at a time.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

    public BaseViewHolder(View itemView) {
        super(itemView);
        // Called from this constructor, before a subclass's own field initialisers run, so
        // bindViews must not rely on subclass fields.
        bindViews(itemView);
    }

    protected abstract void bindViews(View view);

    public abstract void bindNote(T item);

    public abstract void setItemListener(BaseRecyclerAdapter.OnItemClickListener listener);

    protected abstract void onRecycle();
}
