/*
 * Shows a book's notes as a vertical swipe list, each row labelled with a page type name and page
 * number, and shows an empty placeholder when there are none. The swipe menu creator is built in
 * the constructor so it already exists when the inflated children are wired up in onFinishInflate.
 * Row taps and swipe-menu taps are both looked up by position in the adapter's data and forwarded
 * to the note listener as a note click or a delete request. Callers supply data through setNotes
 * and report removals through removeNote.
 */
package com.elnoren.reader.pdz.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnoren.library.util.DimenUtils;
import com.elnoren.reader.R;
import com.elnoren.reader.pdz.PageTypes;
import com.elnoren.reader.pdz.bean.BookNote;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.List;

/**
 * Two onItemClick overloads are implemented: one for a row tap from the adapter, one for a tap on
 * a swipe menu item.
 */
public class BookNoteView extends RelativeLayout implements BaseRecyclerAdapter.OnItemClickListener, OnItemMenuClickListener {

    private LinearLayout emptyView;
    private SwipeRecyclerView recyclerView;
    /**
     * Created in the constructor, before onFinishInflate passes it to the list, so it is set by
     * the time the list uses it.
     */
    private SwipeMenuCreator swipeMenuCreator;
    private NoteAdapter adapter;
    private BookMenuView.NoteMenuListener listener;

    public BookNoteView(Context context) {
        this(context, null);
    }

    public BookNoteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BookNoteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMenuCreator();
    }

    private void initMenuCreator() {
        // Every row gets the same right-side delete menu; the left menu and the position are not
        // used.
        swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                createDeleteMenu(rightMenu);
            }
        };
    }

    public void createDeleteMenu(SwipeMenu rightMenu) {
        // 右侧
        SwipeMenuItem deleteItem = new SwipeMenuItem(getContext());
        deleteItem.setBackgroundColor(getContext().getResources().getColor(R.color.lib_reader_color_pdz_item_delete_color));
        // The 50 dp width and height are converted to pixels for the current screen density.
        deleteItem.setWidth(DimenUtils.dp2px(getContext(), 50.0F));
        deleteItem.setHeight(DimenUtils.dp2px(getContext(), 50.0F));
        deleteItem.setTextSize(14);
        deleteItem.setTextColor(getContext().getResources().getColor(R.color.lib_reader_color_pdz_white));
        deleteItem.setText("删除");
        rightMenu.addMenuItem(deleteItem);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        bindListener();
    }

    private void initViews() {
        emptyView = (LinearLayout) findViewById(R.id.ll_book_note_empty);
        recyclerView = (SwipeRecyclerView) findViewById(R.id.rv_book_note);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(R.color.lib_reader_color_pdz_item_divider, 1, true));
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setOnItemMenuClickListener(this);
        adapter = new NoteAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    private void bindListener() {
        adapter.setOnItemClickListener(this);
    }

    public void setListener(BookMenuView.NoteMenuListener listener) {
        this.listener = listener;
    }

    /**
     * The note is read from the adapter's current data at index i, and the tap is dropped when no
     * listener is set.
     */
    @Override
    public void onItemClick(View view, int i) {
        if (listener != null) {
            listener.onNoteClick(adapter.getData().get(i));
        }
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge, int position) {
        if (listener != null) {
            menuBridge.closeMenu();
            listener.onNoteDelete(adapter.getData().get(position));
        }
    }

    /**
     * notes must not be null, because isEmpty is called on it; an empty list makes the placeholder
     * visible.
     */
    public void setNotes(List<BookNote> notes) {
        adapter.setData(notes);
        emptyView.setVisibility(notes.isEmpty() ? VISIBLE : GONE);
    }

    /**
     * Only notifies the adapter and does not delete from the data list, so the note must already
     * be gone from adapter.getData(), or the row count and the empty check will not match the
     * list.
     */
    public void removeNote(int position) {
        adapter.notifyItemRemoved(position);
        emptyView.setVisibility(adapter.getData().isEmpty() ? VISIBLE : GONE);
    }

    class NoteViewHolder extends BaseViewHolder<BookNote> {

        private TextView pageTypeText;
        private TextView pageNumText;

        public NoteViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindViews(View view) {
            pageTypeText = (TextView) view.findViewById(R.id.tv_note_pageType);
            pageNumText = (TextView) view.findViewById(R.id.tv_note_pageNum);
        }

        @Override
        public void bindNote(BookNote bookNote) {
            // The note's page type code is turned into its display name through PageTypes.
            String pageTypeName = PageTypes.getPageTypeName(bookNote.getPageType());
            pageTypeText.setText(pageTypeName);
            // Formats the page number into the row label; for example, page 12 gives 第12页.
            pageNumText.setText(String.format("第%d页", bookNote.getPageNo()));
        }

        @Override
        public void setItemListener(BaseRecyclerAdapter.OnItemClickListener listener) {

        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            NBSActionInstrumentation.onClickEventExit();
        }

        @Override
        protected void onRecycle() {

        }
    }

    class NoteAdapter extends BaseRecyclerAdapter<BookNote> {

        private Context context;

        public NoteAdapter(Context context) {
            this.context = context;
        }

        @Override
        protected BaseViewHolder<BookNote> createItemViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent for its layout params but not attached, because the
            // RecyclerView attaches rows itself.
            return new NoteViewHolder(LayoutInflater.from(context).inflate(R.layout.lib_reader_pdz_item_book_note, parent, false));
        }

        @Override
        protected void bindItemViewHolder(BaseViewHolder<BookNote> holder, int position) {
            // Binds the note at this position and hands the holder the adapter's item click
            // listener.
            holder.bindNote(getData().get(position));
            holder.setItemListener(mItemClickListener);
        }
    }
}
