/*
 * Opens SubmissionDetailActivity with a submission in the intent and checks which child its
 * ViewFlipper shows. Self posts show text at once, while links are fetched from the mock server
 * and shown as an image, a GIF, text or an error according to their Content-Type. Downloads are
 * cached as temp_<id> in the cache directory, and a tap on the error view retries. Share and title
 * taps are checked through the intents they start.
 */
package com.brirorex.vulcan.app;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.brirorex.vulcan.app.activities.SubmissionDetailActivity;
import com.brirorex.vulcan.app.events.SubmissionMimeTypeEvent;
import com.brirorex.vulcan.common.BusProvider;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.SocketPolicy;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import okio.Buffer;
import pl.droidsonroids.gif.GifDrawable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SubmissionDetailActivityTest extends AppTestBase {

    /**
     * Indexes of the main_content_container children that the assertions expect.
     */
    private static final int PROGRESS = 0, ERROR = 1, TEXT = 2, IMAGE = 3, GIF = 5;

    private SubmissionDetailActivity activity;

    private void open(Map<String, Object> item) {
        // The model travels as the SUBMISSION extra. started runs setup, so the activity is
        // resumed when open returns, and an earlier activity is left for stopAll.
        Intent intent = new Intent().putExtra(Extras.SUBMISSION, model(item));
        activity = started(Robolectric.buildActivity(SubmissionDetailActivity.class, intent)).get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int shown() {
        return ((ViewFlipper) activity.findViewById(R.id.main_content_container)).getDisplayedChild();
    }

    private void waitForContent() throws Exception {
        // Content loads in the background, and the flipper leaves PROGRESS when the load finishes,
        // whether it succeeds or fails.
        waitFor(() -> shown() != PROGRESS);
    }

    /**
     * Reads a stub file from a path relative to the working directory and serves it with the given
     * Content-Type.
     */
    private static MockResponse file(String type, String path) throws Exception {
        return new MockResponse().setHeader("Content-Type", type)
                .setBody(new Buffer().write(Files.readAllBytes(Paths.get(path))));
    }

    @Test
    public void showsSubmissionFields() {
        Map<String, Object> item = item(4, 1, "news", "<p>Hello <b>world</b></p>");
        open(item);
        assertEquals("Title 4", text(R.id.submission_detail_title));
        assertEquals("v/news", text(R.id.submission_detail_subverse));
        // commentCount is 4 % 10 = 4.
        assertEquals("4 comments", text(R.id.submission_detail_comment_count));
        assertEquals("3", text(R.id.submission_detail_upvotes));
        assertEquals("1", text(R.id.submission_detail_downvotes));
        // 3 up and 1 down give 3 / (3 + 1) = 75%.
        assertEquals("75%", text(R.id.submission_detail_approval_rating));
        assertEquals(191, Color.alpha(((TextView) activity.findViewById(R.id.submission_detail_approval_rating)).getCurrentTextColor()));
        // A self post's location is self. followed by its subverse.
        assertEquals("self.news", text(R.id.submission_detail_content_location));
        // item dates the submission three hours and a minute back, which reads as 3 hours.
        assertEquals("Submitted 3 hours ago by user4", text(R.id.submission_detail_activity_info));
    }

    @Test
    public void selfPostShowsFormattedTextOrItsCommentsPage() {
        open(item(4, 1, "news", "<p>Hello <b>world</b></p>"));
        assertEquals(TEXT, shown());
        // The HTML is rendered as formatted text, so the tags drop out. trim removes the
        // whitespace the paragraph leaves around the text.
        assertEquals("Hello world", text(R.id.submission_detail_text_content).trim());

        // A self post with empty content shows its comments page address instead, built from the
        // subverse and the id.
        open(item(5, 1, "news", ""));
        assertEquals("https://voat.co/v/news/comments/5", text(R.id.submission_detail_text_content));
    }

    @Test
    public void imageLinksAreDownloadedAndShown() throws Exception {
        responses.put("/Content/square.png", file("image/png", "stubs/site/Content/square.png"));
        responses.put("/photo?w=64", file("image/jpeg", "stubs/site/Content/photo.jpg"));
        open(item(6, 2, "pics", url("/Content/square.png")));
        // A link's location is its host, here the mock server's localhost.
        assertEquals("localhost", text(R.id.submission_detail_content_location));
        waitForContent();
        assertEquals(IMAGE, shown());
        // The download is written to the cache directory as temp_ followed by the submission id.
        assertTrue(new File(activity.getCacheDir(), "temp_6").length() > 0);

        open(item(7, 2, "pics", url("/photo?w=64")));
        waitForContent();
        assertEquals(IMAGE, shown());
        // Discards the first request the server recorded, then checks that the next two came as a
        // HEAD followed by a GET.
        server.takeRequest();
        assertEquals("HEAD", server.takeRequest().getMethod());
        assertEquals("GET", server.takeRequest().getMethod());
    }

    @Test
    public void gifLinkIsShownInTheGifView() throws Exception {
        responses.put("/Content/circle.gif", file("image/gif", "stubs/site/Content/circle.gif"));
        open(item(8, 2, "pics", url("/Content/circle.gif")));
        waitForContent();
        assertEquals(GIF, shown());
        // The GIF is set as the view's background drawable.
        assertTrue(activity.findViewById(R.id.submission_detail_content_gif).getBackground() instanceof GifDrawable);
    }

    @Test
    public void otherLinksFallBackToText() throws Exception {
        responses.put("/pages/article.html", new MockResponse().setHeader("Content-Type", "text/html").setBody("<p>x</p>"));
        open(item(9, 2, "programming", url("/pages/article.html")));
        waitForContent();
        assertEquals(TEXT, shown());
        // For a type that is neither an image nor a GIF, the link's address itself is shown as
        // text.
        assertEquals(url("/pages/article.html"), text(R.id.submission_detail_text_content));
    }

    @Test
    public void failedDownloadShowsErrorAndTapRetries() throws Exception {
        // an error status is a failure, and its body is not cached
        open(item(16, 2, "pics", url("/Content/gone.png")));
        waitForContent();
        // No response is registered for gone.png, so the dispatcher answers 404 and the flipper
        // ends on ERROR.
        assertEquals(ERROR, shown());
        assertFalse(new File(activity.getCacheDir(), "temp_16").exists());

        // a body cut short is not cached either, so the retry downloads the whole file
        responses.put("/Content/square.png", file("image/png", "stubs/site/Content/square.png")
                .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        open(item(17, 2, "pics", url("/Content/square.png")));
        waitForContent();
        assertEquals(ERROR, shown());
        responses.put("/Content/square.png", file("image/png", "stubs/site/Content/square.png"));
        // The whole file is registered again before the tap, so the retry succeeds.
        activity.findViewById(R.id.submission_detail_content_error).performClick();
        waitForContent();
        assertEquals(IMAGE, shown());
        assertEquals(Files.size(Paths.get("stubs/site/Content/square.png")), new File(activity.getCacheDir(), "temp_17").length());

        // With the server down, every attempt fails to connect. The tap still switches to PROGRESS
        // at once, before the retry fails back to ERROR.
        server.shutdown();
        open(item(10, 2, "pics", url("/Content/square.png")));
        waitForContent();
        assertEquals(ERROR, shown());
        activity.findViewById(R.id.submission_detail_content_error).performClick();
        assertEquals(PROGRESS, shown());
        waitForContent();
        assertEquals(ERROR, shown());
    }

    @Test
    public void contentTypeBranches() throws Exception {
        // no Content-Type: the link shows as text
        responses.put("/plain", new MockResponse());
        open(item(11, 2, "pics", url("/plain")));
        waitForContent();
        assertEquals(TEXT, shown());

        // an event for another submission is ignored
        open(item(12, 1, "news", ""));
        // Posted on the bus while the activity is registered. Its id, 99, is not the open
        // submission's 12.
        BusProvider.instance().post(new SubmissionMimeTypeEvent("UNKNOWN", 99));
        assertEquals(TEXT, shown());

        // an unreachable link is an unknown type: the error view
        server.shutdown();
        open(item(13, 2, "pics", url("/photo")));
        waitForContent();
        assertEquals(ERROR, shown());
    }

    @Test
    public void shareSendsTitleAndCommentsPage() {
        open(item(14, 1, "news", "text"));
        // The share item starts a chooser that wraps an ACTION_SEND intent. Its subject is the
        // title and its text the comments page address.
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Title 14", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://voat.co/v/news/comments/14", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void tappingTitleOpensCommentsPage() {
        open(item(15, 1, "news", "text"));
        // The title tap opens the same comments page address that share sends, in an ACTION_VIEW
        // intent.
        activity.findViewById(R.id.submission_detail_title).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://voat.co/v/news/comments/15"), view.getData());
    }
}
