/*
 * Room data access for the bookFont table: it inserts, reads every row, deletes by entity, by id
 * or in batches, updates, and looks fonts up by objectId. Room generates the implementation, and
 * EpubDatabase.bookFontDao() hands it out.
 */
package com.elnoren.reader.epub.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.elnoren.reader.epub.BookFont;

import java.util.List;

@Dao
public interface BookFontDao {

    /**
     * The default conflict strategy aborts, so inserting an existing id throws instead of
     * overwriting. The call returns the new row id.
     */
    @Insert
    long insert(BookFont font);

    @Query("select * from bookFont")
    public List<BookFont> getAll();

    @Delete
    int deleteAll(List<BookFont> mark);

    @Delete
    int delete(BookFont mark);

    @Query("delete from bookFont where id = :id ")
    int deleteById(int id);

    @Delete
    int deleteBatch(BookFont... mark);

    @Update
    int update(BookFont mark);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertOrReplace(BookFont mark);

    /**
     * Returns the first matching row, or null when no font has this objectId.
     */
    @Query("select * from bookFont where objectId = :objectId ")
    BookFont findByObjectId(String objectId);
}
