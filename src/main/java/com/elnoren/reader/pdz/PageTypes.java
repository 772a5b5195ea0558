/*
 * Maps a page-type number to its Chinese name: 0 is the cover, 5 the body text and 7 the back
 * cover.
 */
package com.elnoren.reader.pdz;

/**
 * The kinds of page of a pdz book, numbered from 0 in the order they come in the book.
 */
public class PageTypes {

    private static final String[] NAMES = {"封面", "书名页", "版权页", "前言页", "目录页", "正文页", "附录页", "封底"};

    /**
     * The name of the page type, or "" for a number that names none.
     */
    public static String getPageTypeName(int pageType) {
        // For example, 5 gives "正文页", while 8 or -1 gives the empty string.
        return pageType >= 0 && pageType < NAMES.length ? NAMES[pageType] : "";
    }
}
