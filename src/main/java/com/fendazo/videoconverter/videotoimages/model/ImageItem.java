/*
 * A serializable record of an image's id, name and file path. Being serializable lets a whole list
 * of them travel to the pager as an Intent extra; the adapter displays the path.
 */
package com.fendazo.videoconverter.videotoimages.model;

import java.io.Serializable;

public class ImageItem implements Serializable {
    private String id = "";
    private String name = "";
    private String path = "";

    public ImageItem(String id, String newName, String newPath) {
        this.id = id;
        this.name = newName;
        this.path = newPath;
    }

    public String getName() {
        return this.name;
    }

    public String getPath() {
        return this.path;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setId(String id) {
        this.id = id;
    }
}
