/*
 * Each test fills responses by path, and the dispatcher answers from that map and records every
 * /api/ path. started tracks activity controllers so stopAll can take them down before the server
 * stops. item, json and model build submission maps, a JSON array response and a SubmissionModel,
 * all with one date format. waitFor drives the Robolectric main looper so that AsyncTask results
 * reach the UI while a test polls.
 */
package com.brirorex.vulcan.app;

import com.brirorex.vulcan.model.model.SubmissionModel;
import com.brirorex.vulcan.model.response.SubmissionResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.mockwebserver.Dispatcher;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Answers the app's requests from a MockWebServer on the port that the vulcan.server setting names
 * (see the surefire configuration), and stops the activities a test started.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * ago writes dates in this format and model parses with it, so the two must stay in step.
     */
    protected static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    protected final MockWebServer server = new MockWebServer();
    /** Responses by request path; any other path is answered 404. */
    protected final Map<String, MockResponse> responses = new ConcurrentHashMap<>();
    /** The paths of the API requests received, in order. */
    protected final List<String> apiRequests = new CopyOnWriteArrayList<>();
    /**
     * Controllers handed to started, which stopAll finishes after the test.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only API paths are logged, so image and thumbnail downloads do not change the
                // counts that tests read from apiRequests.
                if (request.getPath().startsWith("/api/")) {
                    apiRequests.add(request.getPath());
                }
                // The key is the full path with its query, so a query is part of the match, e.g.
                // /api/subversefrontpage?subverse=pics.
                MockResponse response = responses.get(request.getPath());
                if (response == null) {
                    return new MockResponse().setResponseCode(404);
                }
                // a HEAD answer carries the headers only, as a real server's does
                return request.getMethod().equals("HEAD") ? new MockResponse().setHeaders(response.getHeaders()) : response;
            }
        });
        // The server.port system property must be set, since a missing one gives null, which fails
        // when it is unboxed to the int port.
        server.start(Integer.getInteger("server.port"));
    }

    @After
    public void stopAll() throws Exception {
        for (ActivityController<?> controller : controllers) {
            // Skips activities that are already destroyed, so a controller a test finished itself
            // is not paused and stopped a second time.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        server.shutdown();
    }

    /**
     * Records the controller before setup, so stopAll sees it even if setup throws. setup drives
     * the activity from create through resume.
     */
    protected <T extends ActivityController<?>> T started(T controller) {
        controllers.add(controller);
        controller.setup();
        return controller;
    }

    /** Runs the main looper until the condition holds, as the AsyncTasks post their results. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls every 10 ms for at most 10 seconds. Each pass idles the main looper, so results
        // posted from background threads run before the condition is checked again.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
    }

    protected static String ago(long millis) {
        return new SimpleDateFormat(DATE_FORMAT).format(new Date(System.currentTimeMillis() - millis));
    }

    /** A submission as the API sends it; tests change fields with put. */
    protected static Map<String, Object> item(int id, int type, String subverse, String content) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", id);
        item.put("type", type);
        item.put("userName", "user" + id);
        // Three hours and one minute back, which the detail screen shows as "Submitted 3 hours
        // ago".
        item.put("date", ago(3 * 3600 * 1000 + 60000));
        item.put("subverse", subverse);
        item.put("title", "Title " + id);
        item.put("linkDescription", "Link " + id);
        item.put("content", content);
        // The count varies with the id: id 4 gives 4, and id 17 gives 7.
        item.put("commentCount", id % 10);
        item.put("upVotes", 3);
        item.put("downVotes", 1);
        return item;
    }

    @SafeVarargs
    protected static MockResponse json(Map<String, Object>... items) {
        return new MockResponse().setHeader("Content-Type", "application/json")
                .setBody(new Gson().toJson(Arrays.asList(items)));
    }

    protected static SubmissionModel model(Map<String, Object> item) {
        // Round-trips the map through JSON with the same date format as ago, so the dates written
        // by ago parse back into Date fields.
        Gson gson = new GsonBuilder().setDateFormat(DATE_FORMAT).create();
        return new SubmissionModel(gson.fromJson(gson.toJson(item), SubmissionResponse.class));
    }

    protected String url(String path) {
        return server.url(path).toString();
    }
}
