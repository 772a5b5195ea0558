/*
 * Room database file creader_epub.db holding bookmarks, page marks and fonts, exposed as one
 * process-wide object through getInstance. The first call builds it on the application context,
 * with main-thread queries allowed and the version 1 to 2 migration registered. Later calls return
 * the same object, and callers get their DAOs from it. Version 2 added the bookFont table, which
 * MIGRATION_1_2 creates when an existing version 1 file is opened.
 */
package com.elnoren.reader.epub.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.migration.Migration;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.elnoren.reader.epub.BookFont;
import com.elnoren.reader.epub.mark.BookMarks;
import com.elnoren.reader.epub.mark.PageMark;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@Database(
        entities = {
                BookMarks.class, PageMark.class, BookFont.class
        },
        version = 2, exportSchema = false)
public abstract class EpubDatabase extends RoomDatabase {

    // Changing this name makes Room open a new, empty file instead of the existing data.
    private static final String DB_NAME = "creader_epub.db";

    // volatile so that a reference set under the lock is visible to other threads.
    private static volatile EpubDatabase instance;

    public static EpubDatabase getInstance(final Context context) {
        // The check and the build both run while the class lock is held, so at most one instance
        // is built even if several threads call at once.
        synchronized (EpubDatabase.class) {
            if (instance == null) {
                synchronized (EpubDatabase.class) {
                    if (instance == null) {
                        // The application context is stored instead of the caller's, so the
                        // singleton does not keep an Activity alive.
                        instance = buildDatabase(context.getApplicationContext());
                    }
                }
            }
            return instance;
        }
    }

    private static EpubDatabase buildDatabase(Context appContext) {
        // allowMainThreadQueries lets DAO calls run on the UI thread without Room throwing. No
        // destructive fallback is set, so opening a version 1 file without MIGRATION_1_2 would
        // make Room fail.
        return Room.databaseBuilder(appContext, EpubDatabase.class, DB_NAME)
                .allowMainThreadQueries()
                .addMigrations(MIGRATION_1_2)
                .build();
    }

    public abstract BookMarksDao bookMarksDao();

    public abstract PageMarkDao pageMarkDao();

    public abstract BookFontDao bookFontDao();

    /*v1 -> v2*/
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // When the object is a platform SQLiteDatabase, the statement goes through the
            // instrumentation helper; otherwise it goes straight to execSQL. Both branches run the
            // same CREATE TABLE, and IF NOT EXISTS makes a rerun harmless.
            if ((Object) database instanceof SQLiteDatabase) {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) database, "CREATE TABLE IF NOT EXISTS `bookFont` (`id` INTEGER NOT NULL, " +
                        "`name` TEXT, " +
                        "`downloadLink` TEXT, " +
                        "`fileSize` INTEGER NOT NULL, " +
                        "`objectId` TEXT, " +
                        "`suffix` TEXT, " +
                        "`image_2x` TEXT, " +
                        "`image_3x` TEXT, " +
                        "`breakPoint` INTEGER NOT NULL, " +
                        "`fontPath` TEXT, " +
                        "`downLoadState` INTEGER NOT NULL, " +
                        "PRIMARY KEY(`id`))");
            } else {
                database.execSQL("CREATE TABLE IF NOT EXISTS `bookFont` (`id` INTEGER NOT NULL, " +
                        "`name` TEXT, " +
                        "`downloadLink` TEXT, " +
                        "`fileSize` INTEGER NOT NULL, " +
                        "`objectId` TEXT, " +
                        "`suffix` TEXT, " +
                        "`image_2x` TEXT, " +
                        "`image_3x` TEXT, " +
                        "`breakPoint` INTEGER NOT NULL, " +
                        "`fontPath` TEXT, " +
                        "`downLoadState` INTEGER NOT NULL, " +
                        "PRIMARY KEY(`id`))");
            }

        }
    };
}
