/*
 * Topic payload of an attachment: title, content, a list of image strings that stays null when the
 * JSON has none, and the group it belongs to.
 */
package com.elnoren.mobile.group;

import java.util.List;

public class AttTopic {

    private String title;
    private String content;
    private List<String> images;
    private AttGroup att_group;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImages() {
        return images;
    }

    public AttGroup getAtt_group() {
        return att_group;
    }
}
