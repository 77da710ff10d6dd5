// Stand-in for Boxing (com.bilibili:boxing), not served by any registry: only what this app calls.
package com.bilibili.boxing.model.entity;

import java.io.Serializable;

/** A picked file: an id and its local path (callers may replace the path, e.g. with an upload URL). */
public abstract class BaseMedia implements Serializable {
    protected String id;
    protected String path;

    protected BaseMedia(String id, String path) {
        this.id = id;
        this.path = path;
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
