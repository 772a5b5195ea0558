/*
 * Payload of Attachment's att_bookroom field, holding only a userName.
 */
package com.elnoren.mobile.resource;

public class AttStudyRoom {

    private String userName;

    public String getUserName() {
        return userName;
    }
}
