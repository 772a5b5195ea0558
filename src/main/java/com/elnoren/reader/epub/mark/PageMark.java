/*
 * Room entity for the pageMark table, describing one mark in a book. A mark holds two positions,
 * each made of a file id, a content id and an offset, plus text fields, note ids, a type, and
 * version, time, operation and deleted fields. It is also Parcelable so it can pass between
 * Android components, so the Parcel constructor and writeToParcel must handle the fields in the
 * same order. containSelf travels in the Parcel but is never stored in the table. operation holds
 * the ordinal of the nested OPERATION enum, and PageMarkDao filters on its raw value.
 */
package com.elnoren.reader.epub.mark;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

@Entity(tableName = "pageMark")
public class PageMark implements Parcelable {
    @PrimaryKey
    @NonNull
    private String uuid;
    private String bookId;//书籍的唯一ID
    private String content;
    private String mark;
    private String noteCid;
    private String puid;
    private String noteCids;
    private int contentId;
    private int contentId2;
    private int offset;
    private int offset2;
    private int fileId;
    private int fileId2;
    private long version;
    private long createTime;
    private long modifyTime;
    private int type;
    /**
     * Starts at 0, the ordinal of DEFAULT. PageMarkDao filters on the literal 2, so that number
     * must keep matching DELETE's position in the enum.
     */
    private int operation = OPERATION.DEFAULT.ordinal();// 0:没有操作  1:修改  2:删除
    private boolean marking;
    private int deleted;// 0:未删除  1:已删除
    private int hasNote;
    private int count;
    @Ignore
    private int containSelf;

    /**
     * Values are stored as ordinal(), so reordering or inserting constants changes what saved rows
     * mean and what the operation != 2 queries exclude.
     */
    public enum OPERATION {
        DEFAULT, //0
        MODIFY,  //1
        DELETE; //2
    }

    /**
     * Ordinals 0 to 2 follow the declaration order, so reordering the constants changes which
     * constant a given int maps to.
     */
    public enum TYPE {
        UNDERLINE, //0
        CURVE, //1
        HIGHLIGHT; //2

    }

    public PageMark() {
        super();
    }

    /**
     * Must read in exactly the order writeToParcel writes, since a Parcel holds no field names.
     * One swapped line shifts every later value.
     */
    public PageMark(Parcel in) {
        this.uuid = in.readString();
        this.bookId = in.readString();
        this.content = in.readString();
        this.mark = in.readString();
        this.noteCid = in.readString();
        this.puid = in.readString();
        this.contentId = in.readInt();
        this.contentId2 = in.readInt();
        this.offset = in.readInt();
        this.offset2 = in.readInt();
        this.fileId = in.readInt();
        this.fileId2 = in.readInt();
        this.version = in.readLong();
        this.createTime = in.readLong();
        this.modifyTime = in.readLong();
        this.type = in.readInt();
        this.operation = in.readInt();
        // A stored 1 becomes true and any other value false, matching the 1 or 0 that
        // writeToParcel writes.
        this.marking = in.readInt() == 1;
        this.deleted = in.readInt();
        this.hasNote = in.readInt();
        this.count = in.readInt();
        this.containSelf = in.readInt();
        // noteCids is read last because it is written last, after containSelf.
        this.noteCids = in.readString();
    }

    public int getType() {
        return type;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public int getFileId2() {
        return fileId2;
    }

    public void setFileId2(int fileId2) {
        this.fileId2 = fileId2;
    }

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public int getContentId2() {
        return contentId2;
    }

    public void setContentId2(int contentId2) {
        this.contentId2 = contentId2;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset2() {
        return offset2;
    }

    public void setOffset2(int offset2) {
        this.offset2 = offset2;
    }

    public String getPuid() {
        return puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public String getNoteCid() {
        return noteCid;
    }

    public void setNoteCid(String noteCid) {
        this.noteCid = noteCid;
    }

    public String getContent() {
        // Null and empty both give "", so callers never get null here. The field itself is left
        // unchanged.
        if (TextUtils.isEmpty(content)) {
            return "";
        }

        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public int getOperation() {
        return operation;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    public boolean isMarking() {
        return marking;
    }

    public void setMarking(boolean marking) {
        this.marking = marking;
    }

    //0未删除 1删除
    public int getDeleted() {
        return deleted;
    }

    //0未删除 1删除
    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public int getHasNote() {
        return hasNote;
    }

    public void setHasNote(int hasNote) {
        this.hasNote = hasNote;
    }

    public int isContainSelf() {
        return containSelf;
    }

    public void setContainSelf(int containSelf) {
        this.containSelf = containSelf;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getNoteCids() {
        return noteCids;
    }

    public void setNoteCids(String noteCids) {
        this.noteCids = noteCids;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uuid);
        dest.writeString(this.bookId);
        dest.writeString(this.content);
        dest.writeString(this.mark);
        dest.writeString(this.noteCid);
        dest.writeString(this.puid);
        dest.writeInt(this.contentId);
        dest.writeInt(this.contentId2);
        dest.writeInt(this.offset);
        dest.writeInt(this.offset2);
        dest.writeInt(this.fileId);
        dest.writeInt(this.fileId2);
        dest.writeLong(this.version);
        dest.writeLong(this.createTime);
        dest.writeLong(this.modifyTime);
        dest.writeInt(this.type);
        dest.writeInt(this.operation);
        // A Parcel has no plain boolean write here, so marking goes out as 1 or 0 and the
        // constructor turns it back.
        dest.writeInt(this.marking ? 1 : 0);
        dest.writeInt(this.deleted);
        dest.writeInt(this.hasNote);
        dest.writeInt(this.count);
        dest.writeInt(this.containSelf);
        dest.writeString(this.noteCids);
    }

    /**
     * Android uses CREATOR to rebuild PageMark objects and arrays from a Parcel. The field must be
     * public, static and named CREATOR.
     */
    public static final Creator<PageMark> CREATOR = new Creator<PageMark>() {

        @Override
        public PageMark[] newArray(int size) {
            return new PageMark[size];
        }

        @Override
        public PageMark createFromParcel(Parcel source) {
            return new PageMark(source);
        }
    };

}
