/*
 * User payload of an attachment: a name and a pic string.
 */
package com.elnoren.mobile.group.widget;

public class UserForwordInfo {

    private String name;
    private String pic;

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }
}
