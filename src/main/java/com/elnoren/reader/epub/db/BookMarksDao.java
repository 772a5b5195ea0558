/*
 * Room data access for the bookMark table, with lookups by book id, by book plus puid, and by
 * uuid, alongside plain insert, update and delete calls. Room generates the implementation, and
 * EpubDatabase.bookMarksDao() returns it.
 */
package com.elnoren.reader.epub.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.elnoren.reader.epub.mark.BookMarks;

import java.util.List;

@Dao
public interface BookMarksDao {

    @Insert
    long insert(BookMarks mark);

    @Delete
    int deleteAll(List<BookMarks> mark);

    @Delete
    int delete(BookMarks mark);

    @Delete
    int deleteBatch(BookMarks... mark);

    @Update
    int update(BookMarks mark);

    /**
     * REPLACE deletes any row with the same primary key before inserting, so this call serves both
     * for new marks and for overwriting stored ones.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertOrReplace(BookMarks mark);

    @Query("select * from bookMark where bookId = :bookId ")
    List<BookMarks> getByBookId(String bookId);

    @Query("select * from bookMark where bookId = :bookId and puid = :puid")
    List<BookMarks> getByBookIdAndPuid(String bookId,String puid);
    /**
     * Skips rows whose operation is 2 and returns at most 100 rows.
     */
    @Query("select * from bookMark where bookId = :bookId and puid = :puid and operation != 2 limit 100")
    List<BookMarks> getByBookIdAndPuidAndType(String bookId, String puid);

    /**
     * The return type is one object, so Room hands back the first row found, or null if none. The
     * limit does not change that.
     */
    @Query("select * from bookMark where bookId = :bookId and uuid = :uuid limit 4000")
    BookMarks findByBookIdAndUuid(String bookId, String uuid);

    @Query("select * from bookMark where uuid = :uuid limit 4000")
    BookMarks findByUuid(String uuid);

    /**
     * Removes the rows outright, whatever their operation value, and returns the number deleted.
     */
    @Query("delete from bookMark where bookId = :bookId and puid = :puid")
    int deleteByBookIdAndPuid(String bookId, String puid);
}
