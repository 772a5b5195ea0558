/*
 * Schedule payload of an attachment, carrying a title and content as plain strings.
 */
package com.elnoren.mobile.mobileoa.schedule;

public class ScheduleInfo {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
