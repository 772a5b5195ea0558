/*
 * Covers the epub Room database: PageMark parcelling, the insert, replace, filter and delete
 * queries of the three DAOs, and opening a hand-built version 1 file through MIGRATION_1_2. Both
 * mark helpers fix bookId to "b", so every query below filters on that one book. The DAO test uses
 * EpubDatabase.getInstance. The migration test first writes the old schema to "creader_epub.db"
 * with plain SQLite, marks it version 1, then builds its own Room instance on that same file name.
 */
package com.elnoren.reader.epub.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.arch.persistence.room.Room;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;

import com.elnoren.reader.epub.BookFont;
import com.elnoren.reader.epub.mark.BookMarks;
import com.elnoren.reader.epub.mark.PageMark;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EpubDatabaseTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static PageMark pageMark(String uuid, String puid, int operation, int fileId) {
        PageMark mark = new PageMark();
        mark.setUuid(uuid);
        mark.setBookId("b");
        mark.setPuid(puid);
        mark.setOperation(operation);
        mark.setFileId(fileId);
        return mark;
    }

    private static BookMarks bookMark(String uuid, String puid, int operation) {
        BookMarks mark = new BookMarks();
        mark.uuid = uuid;
        mark.bookId = "b";
        mark.puid = puid;
        mark.operation = operation;
        return mark;
    }

    @Test
    public void pageMarkSurvivesParcel() {
        PageMark mark = pageMark("u", "p", 1, 7);
        mark.setContent("text");
        mark.setModifyTime(42L);
        mark.setMarking(true);
        mark.setContainSelf(1);
        mark.setNoteCids("c1,c2");
        Parcel parcel = Parcel.obtain();
        // The mark is written, the parcel rewound to position 0, and the copy read back through
        // CREATOR. The joined string checks that every field comes back with its own value.
        mark.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        PageMark copy = PageMark.CREATOR.createFromParcel(parcel);
        assertEquals("u|b|text|p|1|7|42|true|1|c1,c2", copy.getUuid() + "|" + copy.getBookId() + "|" + copy.getContent() + "|"
                + copy.getPuid() + "|" + copy.getOperation() + "|" + copy.getFileId() + "|" + copy.getModifyTime() + "|"
                + copy.isMarking() + "|" + copy.isContainSelf() + "|" + copy.getNoteCids());
    }

    @Test
    public void daosStoreAndFilterMarksAndFonts() {
        EpubDatabase db = EpubDatabase.getInstance(context);
        PageMarkDao pages = db.pageMarkDao();
        pages.insert(pageMark("p1", "x", 0, 1));
        pages.insert(pageMark("p2", "x", 2, 1));
        pages.insert(pageMark("p3", "y", 1, 2));
        assertEquals(3, pages.getByBookId("b").size());
        // Two of the three marks pass the type filter: p1 with operation 0 and p3 with operation
        // 1. The mark with operation 2 is left out.
        assertEquals(2, pages.getByBookIdAndType("b").size());
        // Filtering also by file id 1 leaves only p1, since p3 has file id 2.
        assertEquals("p1", pages.getByBookIdAndTypeAndFileId("b", 1).get(0).getUuid());
        assertEquals(2, pages.getByBookIdAndPuid("b", "x").size());
        assertEquals(1, pages.getByBookIdAndPuidAndType("b", "x").size());
        // Replacing p2 by the same uuid with operation 0 adds no row but brings it into the type
        // filter, raising the count for "x" from 1 to 2.
        pages.insertOrReplace(pageMark("p2", "x", 0, 1));
        assertEquals(2, pages.getByBookIdAndPuidAndType("b", "x").size());
        // The delete returns the number of rows removed, here p1 and p2, which leaves only p3.
        assertEquals(2, pages.deleteByBookIdAndPuid("b", "x"));
        assertEquals(1, pages.getByBookId("b").size());

        BookMarksDao marks = db.bookMarksDao();
        marks.insert(bookMark("m1", "x", 0));
        marks.insert(bookMark("m2", "x", 2));
        assertEquals(2, marks.getByBookIdAndPuid("b", "x").size());
        assertEquals(1, marks.getByBookIdAndPuidAndType("b", "x").size());
        // Replacing m2 moves it to puid "y", so the delete below for "x" removes only m1.
        marks.insertOrReplace(bookMark("m2", "y", 0));
        assertEquals("y", marks.findByBookIdAndUuid("b", "m2").puid);
        assertEquals(1, marks.deleteByBookIdAndPuid("b", "x"));
        assertNull(marks.findByUuid("m1"));

        BookFontDao fonts = db.bookFontDao();
        BookFont font = new BookFont();
        font.id = 3;
        font.objectId = "o";
        fonts.insert(font);
        font.fontPath = "/f.ttf";
        // The same object is changed and replaced under id 3, so the path must be updated while
        // the table still holds a single row.
        fonts.insertOrReplace(font);
        assertEquals("/f.ttf", fonts.findByObjectId("o").fontPath);
        assertEquals(1, fonts.getAll().size());
        assertEquals(1, fonts.deleteById(3));
        assertNull(fonts.findByObjectId("o"));
    }

    @Test
    public void migratesVersion1FileToVersion2() {
        // Builds the version 1 tables with plain SQLite at the path Room will open, and seeds one
        // bookMark row to check that data survives.
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("creader_epub.db"), null);
        v1.execSQL("CREATE TABLE `bookMark` (`uuid` TEXT NOT NULL, `bookId` TEXT, `puid` TEXT, `operation` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
        v1.execSQL("CREATE TABLE `pageMark` (`uuid` TEXT NOT NULL, `bookId` TEXT, `content` TEXT, `mark` TEXT, `noteCid` TEXT, `puid` TEXT, `noteCids` TEXT,"
                + " `contentId` INTEGER NOT NULL, `contentId2` INTEGER NOT NULL, `offset` INTEGER NOT NULL, `offset2` INTEGER NOT NULL,"
                + " `fileId` INTEGER NOT NULL, `fileId2` INTEGER NOT NULL, `version` INTEGER NOT NULL, `createTime` INTEGER NOT NULL,"
                + " `modifyTime` INTEGER NOT NULL, `type` INTEGER NOT NULL, `operation` INTEGER NOT NULL, `marking` INTEGER NOT NULL,"
                + " `deleted` INTEGER NOT NULL, `hasNote` INTEGER NOT NULL, `count` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
        v1.execSQL("INSERT INTO bookMark (uuid, bookId, puid, operation) VALUES (?, ?, ?, ?)", new Object[]{"m", "b", "x", 0});
        // Setting user_version to 1 makes Room treat the file as version 1 and apply MIGRATION_1_2
        // when the database is built.
        v1.setVersion(1);
        v1.close();

        EpubDatabase db = Room.databaseBuilder(context, EpubDatabase.class, "creader_epub.db")
                .allowMainThreadQueries().addMigrations(EpubDatabase.MIGRATION_1_2).build();
        // The seeded row must still be readable. The font DAO must also work, although the version
        // 1 file had no font table.
        assertEquals("x", db.bookMarksDao().findByUuid("m").puid);
        BookFont font = new BookFont();
        font.objectId = "o";
        db.bookFontDao().insert(font);
        assertEquals(1, db.bookFontDao().getAll().size());
        db.close();
    }
}
