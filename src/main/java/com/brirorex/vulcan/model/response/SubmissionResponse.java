/*
 * Holds one submission, read only through getters. Gson fills it by field name, and the tests
 * build the same JSON from maps keyed by these names, with dates in the yyyy-MM-dd'T'HH:mm:ss
 * form.
 */
package com.brirorex.vulcan.model.response;

import java.util.Date;

/**
 * A submission as the API sends it, filled by Gson.
 */
public class SubmissionResponse {

    private int id;
    private int type; // 1 for a self post, 2 for a link
    private String userName;
    private Date date;
    /**
     * Stays null when the JSON has no lastEditDate; the tests' item leaves it out unless a test
     * puts one.
     */
    private Date lastEditDate;
    private String subverse;
    private String title;
    private String linkDescription;
    private String content; // the text of a self post, or the link's address
    /**
     * In the tests' data this is a bare file name such as a.png, and the list screen requests it
     * under /Thumbs/.
     */
    private String thumbnail;
    /**
     * The int fields stay 0 when the JSON has no such key.
     */
    private int commentCount;
    private int upVotes;
    private int downVotes;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getUserName() {
        return userName;
    }

    public Date getDate() {
        return date;
    }

    public Date getLastEditDate() {
        return lastEditDate;
    }

    public String getSubverse() {
        return subverse;
    }

    public String getTitle() {
        return title;
    }

    public String getLinkDescription() {
        return linkDescription;
    }

    public String getContent() {
        return content;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getUpVotes() {
        return upVotes;
    }

    public int getDownVotes() {
        return downVotes;
    }
}
