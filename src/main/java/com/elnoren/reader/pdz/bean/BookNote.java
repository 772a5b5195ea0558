/*
 * Holds two numbers fixed at construction. There are no setters, so pointing a note at another
 * page needs a new BookNote.
 */
package com.elnoren.reader.pdz.bean;

/**
 * A note on one page of a pdz book: the page's type (see PageTypes) and its number within that type.
 */
public class BookNote {

    private int pageType;
    private int pageNo;

    public BookNote(int pageType, int pageNo) {
        this.pageType = pageType;
        this.pageNo = pageNo;
    }

    public int getPageType() {
        return pageType;
    }

    public int getPageNo() {
        return pageNo;
    }
}
