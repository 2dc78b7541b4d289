package com.brirorex.vulcan.model.api;

import com.brirorex.vulcan.model.response.CommentResponse;
import com.brirorex.vulcan.model.response.SubmissionResponse;
import com.brirorex.vulcan.model.response.SubverseInfoResponse;
import com.brirorex.vulcan.model.response.UserInfoResponse;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Query;

/**
 * {@link retrofit.RestAdapter} interface annotations describing a subset of the unofficial REST api.
 */
public interface VoatAlphaApi {

    /**
     * Request: /api/subversefrontpage
     * @param subverse name (GET)
     * @return First page of submission results in the subverse
     * example using GET: /api/subverseFrontPage?subverse=todayilearned
     */
    @GET("/api/subversefrontpage")
    List<SubmissionResponse> requestFrontPageForSubverse(@Query("subverse") String subverse);

    /**
     * Request: /api/frontpage
     * @return Voat Network Front Page Websites
     */
    @GET("/api/frontpage")
    List<SubmissionResponse> requestFrontPage();

    /**
     * Request: /api/bannedhostnames
     * @return all banned host names
     */
    @GET("/api/bannedhostnames")
    List<String> requestBannedHostnames();

    /**
     * Request: /api/defaultsubverses
     * @return Subverses for unregistered site visitors
     */
    @GET("/api/defaultsubverses")
    List<String> requestDefaultSubverses();

    /**
     * Request: /api/top200subverses
     * @return All Subverses, both adult and non-adult - legacy API
     */
    @GET("/api/top200subverses")
    List<String> requestTop200Subverses();

    /**
     * Request: /api/subverseinfo
     * @param subverseName (GET)
     * @return Information about a Subverse
     * example: /api/subverseinfo?subverseName=announcements
     */
    @GET("/api/subverseinfo")
    SubverseInfoResponse requestSubverseInfo(@Query("subverseName") String subverseName);

    /**
     * Request: /api/submissioncomments
     * @param submissionId (GET)
     * @return Comments for a submission
     * example /api/submissioncomments?submissionid=9687
     */
    @GET("/api/submissioncomments")
    List<CommentResponse> requestSubmissionComments(@Query("submissionId") String submissionId);

    /**
     * Request: /api/userinfo
     * @param userName (GET)
     * @return Returns a summary of this user's Voat.co contributions.
     */
    @GET("/api/userinfo")
    UserInfoResponse requestUserInfo(@Query("userName") String userName);

    /**
     * Request: /api/singlesubmission
     * @param id (GET)
     * @return Submission for a given submission id
     * example: /api/singlesubmission?id=9687
     */
    @GET("/api/singlesubmission")
    SubmissionResponse requestSubmissionForId(@Query("id") String id);

    /**
     * Request: /api/singlecomment
     * @param id (GET)
     * @return Contents of a single comment in its raw state. Formatting lost
     * example: /api/singlecomment?id=125
     */
    @GET("/api/singlecomment")
    CommentResponse requestComment(@Query("id") String id);

}
