/*
 * Immutable event pairing a success flag with a list of SubmissionModel; the constructor stores
 * the list reference as given, not a copy, so later changes to that list show through
 * getSummaries.
 */
package com.brirorex.vulcan.domain.events;

import com.brirorex.vulcan.model.model.SubmissionModel;

import java.util.List;

/**
 * Event posted when a list of submissions has been fetched
 */
public class FetchSubmissionListEvent {

    private final boolean success;
    private final List<SubmissionModel> summaries;

    public FetchSubmissionListEvent(boolean success, List<SubmissionModel> summaries) {
        this.success = success;
        this.summaries = summaries;
    }

    public boolean isSuccess() {
        return success;
    }

    public List<SubmissionModel> getSummaries() {
        return summaries;
    }

}
