/*
 * Course payload of an attachment: name, knowledge label and logo. forwardCourse nests another
 * AttCourse, so the chain may run several levels or end in null.
 */
package com.elnoren.fanya.common.model;

public class AttCourse {

    private String courseName;
    private String knowledgeLabel;
    private String knowledgeLogo;
    private AttCourse forwardCourse;

    public String getCourseName() {
        return courseName;
    }

    public String getKnowledgeLabel() {
        return knowledgeLabel;
    }

    public String getKnowledgeLogo() {
        return knowledgeLogo;
    }

    public AttCourse getforwardCourse() {
        return forwardCourse;
    }
}
