package com.brirorex.vulcan.model;

import com.brirorex.vulcan.common.AppConfig;
import com.brirorex.vulcan.model.model.SubmissionModel;
import com.brirorex.vulcan.model.request.RestClient;
import com.brirorex.vulcan.model.response.SubmissionResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Repository class which fetches data from the REST api
 */
public class VoatRepository {

    /**
     * Fetches new data from the front page of the Voat website.
     * @return a {@link List} with the submission data
     */
    public List<SubmissionModel> getFrontPageSummaries() throws RepositoryFetchException {
        // Any failure, including a request error, bad parsing or a null list, is wrapped so
        // callers catch one checked type.
        try {
            // A new RestClient is built on every call, and nothing is cached between requests.
            List<SubmissionResponse> responseList = new RestClient(AppConfig.Server).getWebApi().requestFrontPage();
            List<SubmissionModel> summaries = new ArrayList<>();

            // Each response maps to one model in server order, and an empty response gives an
            // empty list.
            for (SubmissionResponse response : responseList) {
                summaries.add(new SubmissionModel(response));
            }

            return summaries;
        } catch (Exception e) {
            throw new RepositoryFetchException("Failed to fetch front page", e);
        }
    }

    /**
     * Fetches new data from the front page of a specific subverse.
     * @return a {@link List} with the submission data
     */
    public List<SubmissionModel> getFrontPageForSubverse(String subverse) throws RepositoryFetchException {
        try {
            List<SubmissionResponse> responseList = new RestClient(AppConfig.Server).getWebApi()
                    .requestFrontPageForSubverse(subverse);
            List<SubmissionModel> summaries = new ArrayList<>();

            for (SubmissionResponse response : responseList) {
                summaries.add(new SubmissionModel(response));
            }

            return summaries;
        } catch (Exception e) {
            // Names the subverse in the message, e.g. "Failed to fetch front page for subverse
            // 'news'".
            throw new RepositoryFetchException(String.format("Failed to fetch front page for subverse '%s'", subverse), e);
        }
    }

}
