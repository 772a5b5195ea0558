/*
 * Group of a topic attachment, reached through AttTopic, holding only a name.
 */
package com.elnoren.mobile.group;

public class AttGroup {

    private String name;

    public String getName() {
        return name;
    }
}
