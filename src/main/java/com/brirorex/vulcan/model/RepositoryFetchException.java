package com.brirorex.vulcan.model;

/**
 * Exception thrown when an error occurs whilst fetching data from a remote source
 */
public class RepositoryFetchException extends Exception {

    /**
     * Keeps the underlying failure as the cause for the log upstream.
     */
    public RepositoryFetchException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public RepositoryFetchException(String detailMessage) {
        super(detailMessage);
    }

}
