/*
 * Web page payload of an attachment: title, content, logo and an int showContent. This class never
 * reads showContent itself.
 */
package com.elnoren.mobile.note.bean;

public class AttWebPage {

    private String title;
    private String content;
    private String logo;
    private int showContent;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLogo() {
        return logo;
    }

    public int getShowContent() {
        return showContent;
    }
}
