/*
 * Runs SubmissionListActivity against mocked API paths and checks its ViewSwitcher, where child 0
 * shows while loading and child 1 once a result has arrived. It also checks the rows built from
 * the submissions, pull-to-refresh, the subverse dialog, the menu actions, recreation and row
 * taps. apiRequests counts the API calls each step makes, which is how the tests tell a new fetch
 * from held rows being shown again.
 */
package com.brirorex.vulcan.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.brirorex.vulcan.app.activities.SubmissionListActivity;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SubmissionListActivityTest extends AppTestBase {

    private ActivityController<SubmissionListActivity> controller;

    private SubmissionListActivity activity() {
        return controller.get();
    }

    private ViewSwitcher switcher() {
        return (ViewSwitcher) activity().findViewById(R.id.view_switcher);
    }

    private ListView list() {
        return (ListView) activity().findViewById(R.id.submission_summary_listview);
    }

    /**
     * Builds a new row from the adapter, so the text reflects the adapter's current data and not
     * what the ListView has laid out.
     */
    private String text(int position, int id) {
        View row = list().getAdapter().getView(position, null, list());
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void startAndWait() throws Exception {
        controller = started(Robolectric.buildActivity(SubmissionListActivity.class));
        waitForList();
    }

    private void waitForList() throws Exception {
        waitFor(() -> switcher().getDisplayedChild() == 1);
    }

    /**
     * SwipeRefreshLayout exposes no call that fires its listener, so the private mListener field
     * is read by reflection and invoked as a pull would invoke it.
     */
    private void pullToRefresh() throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        SwipeRefreshLayout layout = (SwipeRefreshLayout) activity().findViewById(R.id.swipe_refresh);
        // Puts the spinner in the refreshing state a real pull leaves, so the test can later check
        // that it was turned off.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    @Test
    public void frontPageShowsRowsAndThumbnails() throws Exception {
        Map<String, Object> link = item(7, 2, "pics", "https://www.example.org/a.png");
        link.put("thumbnail", "a.png");
        // The 500 ms body delay keeps the switcher on the loading child long enough for the first
        // check below to see 0.
        responses.put("/api/frontpage", json(item(1, 1, "news", "text"), link).setBodyDelay(500, TimeUnit.MILLISECONDS));
        // Picasso outlives a test, and an earlier test's load of the placeholder, cached or still
        // retrying, would stand in for this one's: start from a new Picasso
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        controller = started(Robolectric.buildActivity(SubmissionListActivity.class));
        assertEquals(0, switcher().getDisplayedChild());
        waitForList();

        assertEquals(2, list().getAdapter().getCount());
        assertEquals("Title 1", text(0, R.id.submission_summary_title));
        assertEquals("v/news", text(0, R.id.submission_summary_subverse));
        // commentCount is 1 % 10 = 1, and the label is not made singular.
        assertEquals("1 comments", text(0, R.id.submission_summary_comment_count));
        assertEquals("3", text(0, R.id.submission_summary_upvotes));
        assertEquals("1", text(0, R.id.submission_summary_downvotes));
        assertEquals("(self.news)", text(0, R.id.submission_summary_content_location));
        assertEquals("Link 7", text(1, R.id.submission_summary_title));
        assertEquals("(example.org)", text(1, R.id.submission_summary_content_location));

        // The thumbnail name is fetched under /Thumbs/, and a placeholder image is requested as
        // well. Requests can arrive in any order, so the loop collects paths until all three are
        // seen, waiting up to 10 seconds for each one.
        Set<String> expected = new HashSet<>(Arrays.asList("/api/frontpage", "/Thumbs/a.png",
                "/Graphics/thumb-placeholder.png"));
        Set<String> paths = new HashSet<>();
        while (!paths.containsAll(expected)) {
            paths.add(server.takeRequest(10, TimeUnit.SECONDS).getPath());
        }
    }

    @Test
    public void failureEmptiesListStopsRefreshAndToasts() throws Exception {
        // A 500 status counts as a failure: the list stays empty and the toast asks for a pull to
        // refresh.
        responses.put("/api/frontpage", new MockResponse().setResponseCode(500));
        startAndWait();
        assertEquals(0, list().getAdapter().getCount());
        assertEquals(activity().getString(R.string.connection_failure_pull_refresh), ShadowToast.getTextOfLatestToast());

        server.shutdown();
        // Clears the first toast, so the wait below only ends on the toast from the refresh.
        ShadowToast.reset();
        pullToRefresh();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // The failure path must turn off the spinner that pullToRefresh turned on.
        assertFalse(((SwipeRefreshLayout) activity().findViewById(R.id.swipe_refresh)).isRefreshing());
        assertEquals(0, list().getAdapter().getCount());
    }

    @Test
    public void pullToRefreshReplacesRows() throws Exception {
        responses.put("/api/frontpage", json(item(1, 1, "news", "text")));
        startAndWait();
        responses.put("/api/frontpage", json(item(2, 1, "news", "a"), item(3, 1, "news", "b")));
        pullToRefresh();
        // A refresh replaces the rows instead of appending to them: one row before, two after, and
        // the first is the new Title 2.
        waitFor(() -> list().getAdapter().getCount() == 2);

        assertEquals("Title 2", text(0, R.id.submission_summary_title));
        // The start and the refresh make exactly two API calls.
        assertEquals(2, apiRequests.size());
    }

    private void chooseSubverse(String name, int button) {
        shadowOf(activity()).clickMenuItem(R.id.action_select_subverse);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Idling first lets the fragment transaction commit. The dialog is taken as the second
        // fragment in the manager, so this relies on exactly one fragment being added before it.
        DialogFragment fragment = (DialogFragment) activity().getSupportFragmentManager().getFragments().get(1);
        Dialog dialog = fragment.getDialog();
        ((EditText) dialog.findViewById(R.id.subverse_field)).setText(name);
        ((AlertDialog) dialog).getButton(button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void subverseChosenInDialogIsShown() throws Exception {
        responses.put("/api/frontpage", json(item(1, 1, "news", "text")));
        responses.put("/api/subversefrontpage?subverse=pics",
                json(item(5, 1, "pics", "p")).setBodyDelay(500, TimeUnit.MILLISECONDS));
        startAndWait();

        // The negative button cancels: the list stays shown and no API call is made.
        chooseSubverse("pics", DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, switcher().getDisplayedChild());
        assertEquals(1, apiRequests.size());

        chooseSubverse("pics", DialogInterface.BUTTON_POSITIVE);
        // The positive button switches to the loading child at once, and the 500 ms delay on the
        // subverse response holds it there for this check.
        assertEquals(0, switcher().getDisplayedChild());
        waitForList();
        assertEquals("v/pics", text(0, R.id.submission_summary_subverse));
        // The subverse name is sent as the subverse query parameter of subversefrontpage.
        assertEquals("/api/subversefrontpage?subverse=pics", apiRequests.get(1));
    }

    @Test
    public void frontPageActionFetchesOnlyWhenAnotherPageIsShown() throws Exception {
        responses.put("/api/frontpage", json(item(1, 1, "news", "text")));
        responses.put("/api/subversefrontpage?subverse=pics", json(item(5, 1, "pics", "p")));
        startAndWait();
        // When the front page is already shown, the action shows no loading child and makes no
        // second call.
        shadowOf(activity()).clickMenuItem(R.id.action_front_page);
        assertEquals(1, switcher().getDisplayedChild());
        assertEquals(1, apiRequests.size());

        chooseSubverse("pics", DialogInterface.BUTTON_POSITIVE);
        waitForList();
        shadowOf(activity()).clickMenuItem(R.id.action_front_page);
        assertEquals(0, switcher().getDisplayedChild());
        waitForList();
        assertEquals("v/news", text(0, R.id.submission_summary_subverse));
        // Three calls in all: the start, the subverse page and the front page again.
        assertEquals(3, apiRequests.size());
    }

    @Test
    public void rateOpensMarketOrElseTheStorePage() throws Exception {
        responses.put("/api/frontpage", json());
        startAndWait();
        // With no activity check, the market: URI is started as it is.
        shadowOf(activity()).clickMenuItem(R.id.action_rate);
        assertEquals(Uri.parse("market://details?id=com.brirorex.vulcan.app"),
                shadowOf(activity()).getNextStartedActivity().getData());

        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.brirorex.vulcan.app");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        // With checkActivities on, starting an intent that no activity resolves throws. Only the
        // web store address has a resolver registered, so the market attempt fails and the store
        // page is started instead.
        shadowOf(activity().getApplication()).checkActivities(true);
        shadowOf(activity()).clickMenuItem(R.id.action_rate);
        assertEquals(web, shadowOf(activity()).getNextStartedActivity().getData());
    }

    @Test
    public void recreationReplaysHeldRowsOnlyAfterSuccess() throws Exception {
        responses.put("/api/frontpage", json(item(1, 1, "news", "text")));
        startAndWait();
        // After a successful load, a recreated activity shows the held rows after one looper idle,
        // with no new API call.
        controller.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, switcher().getDisplayedChild());
        assertEquals("Title 1", text(0, R.id.submission_summary_title));
        assertEquals(1, apiRequests.size());

        responses.put("/api/frontpage", new MockResponse().setResponseCode(500));
        pullToRefresh();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // After a failed refresh nothing is held, so the recreated activity fetches again. The
        // start, the refresh and this fetch make three calls.
        controller.recreate();
        waitFor(() -> apiRequests.size() == 3);
    }

    @Test
    public void tappingRowOpensDetailWithSubmission() throws Exception {
        responses.put("/api/frontpage", json(item(1, 1, "news", "text")));
        startAndWait();
        // Clicking a row view built by the adapter starts the detail activity with that row's
        // SubmissionModel as the SUBMISSION extra.
        list().getAdapter().getView(0, null, list()).performClick();
        Intent intent = shadowOf(activity()).getNextStartedActivity();
        assertEquals("com.brirorex.vulcan.app.activities.SubmissionDetailActivity", intent.getComponent().getClassName());
        assertEquals(1, ((com.brirorex.vulcan.model.model.SubmissionModel) intent.getSerializableExtra(Extras.SUBMISSION)).getId());
        // A successful load shows no toast.
        assertNull(ShadowToast.getLatestToast());
    }
}
