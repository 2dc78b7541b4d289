package com.brirorex.vulcan.app;

/**
 * Intent extra constant values
 */
public interface Extras {

    /**
     * Key for a Serializable SubmissionModel, read and cast by SubmissionDetailActivity.
     */
    String SUBMISSION = "SUBMISSION";
}
