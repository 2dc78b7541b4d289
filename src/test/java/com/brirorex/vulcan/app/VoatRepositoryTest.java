/*
 * Checks that VoatRepository turns both HTTP errors and unreadable bodies into a
 * RepositoryFetchException whose message names the request.
 */
package com.brirorex.vulcan.app;

import com.brirorex.vulcan.model.RepositoryFetchException;
import com.brirorex.vulcan.model.VoatRepository;
import com.squareup.okhttp.mockwebserver.MockResponse;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

public class VoatRepositoryTest extends AppTestBase {

    @Test
    public void wrapsErrorsAndBadBodies() throws Exception {
        try {
            // No response is registered for the subverse path, so the dispatcher's 404 makes the
            // call fail, and the exception keeps the underlying error as its cause.
            new VoatRepository().getFrontPageForSubverse("pics");
            fail();
        } catch (RepositoryFetchException e) {
            assertEquals("Failed to fetch front page for subverse 'pics'", e.getMessage());
            assertNotNull(e.getCause());
        }
        // A 200 answer whose body is a JSON object, not the expected list, also fails, with the
        // front page message.
        responses.put("/api/frontpage", new MockResponse().setBody("{\"not\": \"a list\"}"));
        try {
            new VoatRepository().getFrontPageSummaries();
            fail();
        } catch (RepositoryFetchException e) {
            assertEquals("Failed to fetch front page", e.getMessage());
        }
    }
}
