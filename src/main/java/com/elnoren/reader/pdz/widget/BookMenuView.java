/*
 * Holds only the listener interface through which a note list reports taps and deletions of its
 * BookNote items.
 */
package com.elnoren.reader.pdz.widget;

import com.elnoren.reader.pdz.bean.BookNote;

public class BookMenuView {

    /**
     * Told when a note of the book's note list is tapped or deleted.
     */
    public interface NoteMenuListener {
        void onNoteClick(BookNote note);

        void onNoteDelete(BookNote note);
    }
}
