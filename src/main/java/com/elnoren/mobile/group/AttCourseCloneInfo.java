/*
 * Cloned-course payload of an attachment: course name, teacher and logo, all plain strings filled
 * from JSON.
 */
package com.elnoren.mobile.group;

public class AttCourseCloneInfo {

    private String courseName;
    private String courseTeacher;
    private String courseLogo;

    public String getCourseName() {
        return courseName;
    }

    public String getCourseTeacher() {
        return courseTeacher;
    }

    public String getCourseLogo() {
        return courseLogo;
    }
}
