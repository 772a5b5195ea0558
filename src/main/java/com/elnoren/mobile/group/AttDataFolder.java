/*
 * Data-folder payload of an attachment, holding only its folder name.
 */
package com.elnoren.mobile.group;

public class AttDataFolder {

    private String folderName;

    public String getFolderName() {
        return folderName;
    }
}
