/*
 * Immutable event pairing a MIME type string with a boxed Integer id, both fixed at construction.
 */
package com.brirorex.vulcan.app.events;

public class SubmissionMimeTypeEvent {

    private final String mimeType;
    private final Integer id;

    public SubmissionMimeTypeEvent(String mimeType, Integer id) {
        this.mimeType = mimeType;
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public String getMimeType() {
        return mimeType;
    }
}
