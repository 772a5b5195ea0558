/*
 * Lesson payload read into Attachment's att_lesson: name, imageurl and uname, all plain strings
 * from JSON.
 */
package com.elnoren.mobile.opencourse;

public class Att_CourseInfo {

    private String name;
    private String imageurl;
    private String uname;

    public String getName() {
        return name;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getUname() {
        return uname;
    }
}
