/*
 * Immutable event carrying a success flag, an Integer id, a file name and a GIF flag, all set once
 * in the constructor and exposed only through getters; the id is boxed, so it may be null.
 */
package com.brirorex.vulcan.app.events;

public class ImageCachedEvent {

    private final boolean success;
    private final Integer id;
    private final String fileName;
    private final boolean gif;

    public ImageCachedEvent(boolean success, Integer id, String fileName, boolean gif) {
        this.success = success;
        this.id = id;
        this.fileName = fileName;
        this.gif = gif;
    }

    public boolean isSuccess() {
        return success;
    }

    public Integer getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }

    public boolean isGif() {
        return gif;
    }
}
