package com.elnoren.reader.epub;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * A reader font, stored in the bookFont table (created by EpubDatabase.MIGRATION_1_2).
 */
@Entity(tableName = "bookFont")
public class BookFont {
    @PrimaryKey
    public int id;
    public String name;
    public String downloadLink;
    public long fileSize;
    public String objectId;
    public String suffix;
    public String image_2x;
    public String image_3x;
    public long breakPoint;
    public String fontPath;
    public int downLoadState;
}
