/*
 * Data holder for one attachment: an int type and one field per kind of payload, each a bean from
 * the feature package it belongs to. It has only getters, because fastjson with
 * SupportNonPublicField fills the private fields from JSON keys named like them. AttachmentOpener
 * writes the object back to JSON. Which payload field goes with which type number is not decided
 * here, so callers should null-check the getter they use.
 */
package com.elnoren.mobile.attachment;

import com.elnoren.fanya.common.model.AttCourse;
import com.elnoren.mobile.clouddisk.AttCloudDiskFile;
import com.elnoren.mobile.clouddisk.bean.CloudDiskFile1;
import com.elnoren.mobile.group.AttCourseCloneInfo;
import com.elnoren.mobile.group.AttDataFolder;
import com.elnoren.mobile.group.AttSubject;
import com.elnoren.mobile.group.AttTopic;
import com.elnoren.mobile.group.AttTopicFolder;
import com.elnoren.mobile.group.widget.UserForwordInfo;
import com.elnoren.mobile.mobileoa.schedule.ScheduleInfo;
import com.elnoren.mobile.note.bean.AttWebPage;
import com.elnoren.mobile.opencourse.Att_CourseInfo;
import com.elnoren.mobile.resource.AttStudyRoom;
import com.elnoren.mobile.wifi.AttWifiCard;

/**
 * An attachment: its type and the payload of its kind. Built from JSON with fastjson
 * ({@code JSON.parseObject(json, Attachment.class, Feature.SupportNonPublicField)}).
 */
public class Attachment {

    /**
     * Renaming any of these private fields changes the JSON key it is read from.
     */
    private int attachmentType;
    private AttTopic att_topic;
    private AttSubject att_subject;
    private UserForwordInfo att_user;
    private AttWebPage att_web;
    private AttCourse att_course;
    private Att_CourseInfo att_lesson;
    private AttCourseCloneInfo attCourseCloneInfo;
    private AttCloudDiskFile att_clouddisk;
    private CloudDiskFile1 att_cloudFolder;
    private AttTopicFolder att_topicfolder;
    private AttDataFolder att_datafolder;
    private AttStudyRoom att_bookroom;
    private ScheduleInfo att_schedule;
    private AttWifiCard att_ClockIn;

    public int getAttachmentType() {
        return attachmentType;
    }

    public AttTopic getAtt_topic() {
        return att_topic;
    }

    public AttSubject getAtt_subject() {
        return att_subject;
    }

    public UserForwordInfo getAtt_user() {
        return att_user;
    }

    public AttWebPage getAtt_web() {
        return att_web;
    }

    public AttCourse getAtt_course() {
        return att_course;
    }

    public Att_CourseInfo getAtt_lesson() {
        return att_lesson;
    }

    public AttCourseCloneInfo getAttCourseCloneInfo() {
        return attCourseCloneInfo;
    }

    public AttCloudDiskFile getAtt_clouddisk() {
        return att_clouddisk;
    }

    public CloudDiskFile1 getAtt_cloudFolder() {
        return att_cloudFolder;
    }

    public AttTopicFolder getAtt_topicfolder() {
        return att_topicfolder;
    }

    public AttDataFolder getAtt_datafolder() {
        return att_datafolder;
    }

    public AttStudyRoom getAtt_bookroom() {
        return att_bookroom;
    }

    public ScheduleInfo getAtt_schedule() {
        return att_schedule;
    }

    public AttWifiCard getAtt_ClockIn() {
        return att_ClockIn;
    }
}
