/*
 * Inflates the book note layout in an activity and drives BookNoteView through its listener.
 * setNotes fills a SwipeRecyclerView, row clicks reach onNoteClick, and the swipe menu's delete
 * reaches onNoteDelete. The test listener owns the list: on delete it removes the note from notes
 * itself, then calls removeNote with the same position, so the adapter and the list shrink
 * together. The row helper runs pending main-looper work before it reads any children.
 */
package com.elnoren.reader.pdz.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.reader.R;
import com.elnoren.reader.pdz.bean.BookNote;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookNoteViewTest {

    private BookNoteView view;
    /**
     * The rows are checked by position, so the order of these two notes matters. The list is
     * mutable because deletes remove from it.
     */
    private final List<BookNote> notes = new ArrayList<>(Arrays.asList(new BookNote(5, 3), new BookNote(0, 1)));
    private final List<BookNote> clicked = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.lib_reader_pdz_view_book_note);
        view = (BookNoteView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        view.setListener(new BookMenuView.NoteMenuListener() {
            @Override
            public void onNoteClick(BookNote note) {
                clicked.add(note);
            }

            @Override
            public void onNoteDelete(BookNote note) {
                // The index is taken from the shared list before removal and is then passed
                // unchanged to the view.
                int position = notes.indexOf(note);
                notes.remove(position);
                view.removeNote(position);
            }
        });
    }

    private ViewGroup row(int position) {
        // Pending layout work must run before getChildAt can return the bound rows.
        ShadowLooper.idleMainLooper();
        return (ViewGroup) ((SwipeRecyclerView) view.findViewById(R.id.rv_book_note)).getChildAt(position);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private int emptyVisibility() {
        return view.findViewById(R.id.ll_book_note_empty).getVisibility();
    }

    @Test
    public void listsNotesByPageTypeAndNumber() {
        view.setNotes(notes);
        assertEquals("正文页", text(row(0), R.id.tv_note_pageType));
        assertEquals("第3页", text(row(0), R.id.tv_note_pageNum));
        assertEquals("封面", text(row(1), R.id.tv_note_pageType));
        assertEquals(View.GONE, emptyVisibility());
    }

    @Test
    public void emptyListShowsEmptyView() {
        // An empty list must show the empty view.
        view.setNotes(new ArrayList<>());
        assertEquals(View.VISIBLE, emptyVisibility());
    }

    @Test
    public void tapOnRowReachesNoteClick() {
        view.setNotes(notes);
        ((View) row(1).findViewById(R.id.tv_note_pageType).getParent()).performClick();
        assertEquals(Arrays.asList(notes.get(1)), clicked);
    }

    @Test
    public void swipeMenuDeleteRemovesTheNote() {
        view.setNotes(notes);
        SwipeRecyclerView list = view.findViewById(R.id.rv_book_note);
        // Runs twice and always deletes the first row. After the first delete one note remains and
        // the empty view stays hidden; after the second, none remain and the empty view shows.
        for (int left = 1; left >= 0; left--) {
            list.smoothOpenRightMenu(0);
            // The library's swipe_right container holds the menu items: its first child is the
            // delete item, and that item's first child is its label.
            ViewGroup delete = (ViewGroup) ((ViewGroup) row(0).findViewById(com.yanzhenjie.recyclerview.R.id.swipe_right)).getChildAt(0);
            assertEquals("删除", ((TextView) delete.getChildAt(0)).getText().toString());
            delete.performClick();
            assertEquals(left, notes.size());
            assertEquals(left == 0 ? View.VISIBLE : View.GONE, emptyVisibility());
        }
        // The adapter must be empty as well, not only the backing list.
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
