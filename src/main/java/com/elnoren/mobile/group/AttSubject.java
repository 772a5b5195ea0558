/*
 * Subject payload of an attachment: an int category, the subject's logo, title and description,
 * and a chapter's title and logo. The class itself doesn't tie the category to which of these
 * strings are set, so each one may be null.
 */
package com.elnoren.mobile.group;

public class AttSubject {

    private int category;
    private String subjectLogo;
    private String subjectTitle;
    private String subjectDescription;
    private String chapterTitle;
    private String chapterLogo;

    public int getCategory() {
        return category;
    }

    public String getSubjectLogo() {
        return subjectLogo;
    }

    public String getSubjectTitle() {
        return subjectTitle;
    }

    public String getSubjectDescription() {
        return subjectDescription;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public String getChapterLogo() {
        return chapterLogo;
    }
}
