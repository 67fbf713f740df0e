/*
 * Holds four fields about one status file, each set on its own, with plain accessors and no
 * checks. Any field reads null until it is set.
 */
package com.allero.statussaver.Mydummies;

import android.net.Uri;

/**
 * One status file: its shown name, its file Uri, its absolute path and its file name.
 */
public class modstatus {

    /**
     * Nothing here keeps name, path, filename and uri consistent with each other, so callers must
     * set each one.
     */
    private String name;
    private Uri uri;
    private String path;
    private String filename;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }
}
