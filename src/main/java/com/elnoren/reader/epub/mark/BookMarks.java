/*
 * Room entity for one bookmark, keyed by a uuid string that must not be null; bookId and puid are
 * stored alongside it as plain strings.
 */
package com.elnoren.reader.epub.mark;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * A bookmark of a book, stored in the bookMark table. operation holds a PageMark.OPERATION ordinal;
 * 2 (DELETE) marks a row awaiting deletion.
 */
@Entity(tableName = "bookMark")
public class BookMarks {
    @PrimaryKey
    @NonNull
    public String uuid;
    public String bookId;
    public String puid;
    public int operation;
}
