/*
 * Topic-folder payload of an attachment, holding only a name.
 */
package com.elnoren.mobile.group;

public class AttTopicFolder {

    private String name;

    public String getName() {
        return name;
    }
}
