/*
 * Generic RecyclerView adapter. Subclasses create and bind holders through the two abstract
 * methods, while this class owns the item list, forwards row taps to one shared listener and lets
 * holders clean up when they are recycled.
 */
package com.elnoren.reader.pdz.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the items of one list; a tap on a row reaches the item click listener with the row's position.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    protected OnItemClickListener mItemClickListener;
    /**
     * Starts as an empty list so getItemCount works before setData is called; passing null later
     * makes getItemCount throw.
     */
    private List<T> data = new ArrayList<>();

    protected abstract BaseViewHolder<T> createItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindItemViewHolder(BaseViewHolder<T> holder, int position);

    public List<T> getData() {
        return data;
    }

    /**
     * Keeps the list itself, so a later change to it shows after a notify call.
     */
    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        final BaseViewHolder<T> holder = createItemViewHolder(parent, viewType);
        // The listener is read at tap time, so one set after rows already exist still works.
        // getAdapterPosition can be RecyclerView.NO_POSITION while a row is being removed, so
        // listeners should check it before indexing the data.
        holder.itemView.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<T> holder, int position) {
        bindItemViewHolder(holder, position);
    }

    @Override
    public void onViewRecycled(BaseViewHolder<T> holder) {
        // Gives the holder its onRecycle call before RecyclerView reuses it for another item.
        holder.onRecycle();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
