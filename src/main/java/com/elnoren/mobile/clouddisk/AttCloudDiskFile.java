/*
 * Cloud-disk file payload of an attachment; its name picks the icon in CloudDiskIconResolver.
 */
package com.elnoren.mobile.clouddisk;

public class AttCloudDiskFile {

    private String name;
    private String size;

    public String getName() {
        return name;
    }

    public String getSize() {
        return size;
    }
}
