/*
 * Fastjson bean for one entry of a resource listing. makeBean parses one JSON object into it, and
 * getJsonStr serializes it back. The editor maps each returned entry to a note item using type and
 * name, and uses url, or path when url is empty.
 */
package com.selnevio.recordereditor.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * One entry of the resource server's listing: a file (type "image", "doc", "video", "audio" or
 * "other") or a folder (folder=true), and whether it is selected on the picker.
 */
public class NetResource {
    private String name;
    private String path;
    private String type;
    private String url;
    /**
     * True for folders. It stays false when the JSON omits it.
     */
    private boolean folder;
    private boolean selected;

    /**
     * Property names in the JSON must match the field names for fastjson to fill them. Unknown
     * keys are ignored.
     */
    public static NetResource makeBean(String json) {
        return JSON.parseObject(json, NetResource.class);
    }

    /**
     * Excluded from serialization. Otherwise fastjson would treat this getter as a jsonStr
     * property and call it while serializing this object, which would recurse into itself.
     */
    @JSONField(serialize = false)
    public String getJsonStr() {
        return JSON.toJSONString(this);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isFolder() {
        return folder;
    }

    public void setFolder(boolean folder) {
        this.folder = folder;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
