/*
 * Cloud-disk folder payload carried in Attachment's att_cloudFolder, holding only a name.
 */
package com.elnoren.mobile.clouddisk.bean;

public class CloudDiskFile1 {

    private String name;

    public String getName() {
        return name;
    }
}
