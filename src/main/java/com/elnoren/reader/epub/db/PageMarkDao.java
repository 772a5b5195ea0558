/*
 * Room data access for the pageMark table. Besides insert, update and delete, it offers reads by
 * book, by book and file, and by book plus puid. Several of these skip rows whose operation is 2,
 * so marks flagged for deletion are not returned. Room generates the class, and
 * EpubDatabase.pageMarkDao() returns it.
 */
package com.elnoren.reader.epub.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.elnoren.reader.epub.mark.PageMark;

import java.util.List;

@Dao
public interface PageMarkDao {

    @Insert
    long insert(PageMark mark);

    @Delete
    int deleteAll(List<PageMark> mark);

    @Delete
    int delete(PageMark mark);

    @Delete
    int deleteBatch(PageMark... mark);

    @Update
    int update(PageMark mark);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertOrReplace(PageMark mark);

    @Query("select * from pageMark where bookId = :bookId ")
    List<PageMark> getByBookId(String bookId);

    /**
     * Operation 2 is PageMark.OPERATION.DELETE, so rows flagged for deletion are left out.
     */
    @Query("select * from pageMark where bookId = :bookId and operation != 2")
    List<PageMark> getByBookIdAndType(String bookId);

    /**
     * Narrows getByBookIdAndType to one file. Only the fileId column is compared, not fileId2.
     */
    @Query("select * from pageMark where bookId = :bookId and operation != 2 and fileId = :fileId")
    List<PageMark> getByBookIdAndTypeAndFileId(String bookId, int fileId);

    /**
     * Unlike the query below, this one also returns rows flagged for deletion. Both stop at 100
     * rows with no ORDER BY, so which 100 come back is not fixed.
     */
    @Query("select * from pageMark where bookId = :bookId and puid = :puid limit 100")
    List<PageMark> getByBookIdAndPuid(String bookId,String puid);
    @Query("select * from pageMark where bookId = :bookId and puid = :puid and operation != 2 limit 100")
    List<PageMark> getByBookIdAndPuidAndType(String bookId, String puid);

    /**
     * Removes rows outright, whatever their operation or deleted value, and returns the count
     * removed.
     */
    @Query("delete from pageMark where bookId = :bookId and puid = :puid")
    int deleteByBookIdAndPuid(String bookId, String puid);

}
