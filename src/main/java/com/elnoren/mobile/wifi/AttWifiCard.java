/*
 * Payload of Attachment's att_ClockIn field: a title and a subjectContent string.
 */
package com.elnoren.mobile.wifi;

public class AttWifiCard {

    private String title;
    private String subjectContent;

    public String getTitle() {
        return title;
    }

    public String getSubjectContent() {
        return subjectContent;
    }
}
