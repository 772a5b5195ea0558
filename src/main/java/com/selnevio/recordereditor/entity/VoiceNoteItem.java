/*
 * Plain fastjson bean for one note item, with type, fileName, path and text fields. The
 * no-argument constructor and the setters let fastjson rebuild items from JSON. The four-argument
 * constructor is used when the editor builds items from picker results.
 */
package com.selnevio.recordereditor.entity;

/**
 * One item of a note: a picked resource (image, doc, video, audio, other), a location or a text,
 * kept as JSON with fastjson.
 */
public class VoiceNoteItem {

    /**
     * The editor's row tap opens the image viewer only for this type, passing path.
     */
    public static final String TYPE_IMAGE = "image";

    /**
     * Type of the items built from the GPS picker result. fileName holds the city name, path the
     * gps extra, and text the shown value joined with the range.
     */
    public static final String TYPE_LOCATION = "location";

    private String type;

    private String fileName;

    private String path;

    private String text;

    public VoiceNoteItem() {
    }

    public VoiceNoteItem(String type, String fileName, String path, String text) {
        this.type = type;
        this.fileName = fileName;
        this.path = path;
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
