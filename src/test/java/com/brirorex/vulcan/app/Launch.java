/*
 * Finds the launcher activity through the package manager's launch intent, sets it up under
 * Robolectric and waits until its switcher shows the list child. It then prints one header line
 * and one line per adapter row, joining title, subverse, comment count, votes and content location
 * with " | ". Last, it prints any toast the activity showed.
 */
package com.brirorex.vulcan.app;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start here, not a test (surefire's default run skips it): Robolectric starts the
 * launcher activity that the manifest names, against the server that vulcan.server names, and
 * this prints the rows, or the failure toast, once the list has arrived.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launch intent's component names the class, which is loaded by reflection so the
        // launcher is not fixed here.
        Class<?> launcher = Class.forName(launch.getComponent().getClassName());
        android.app.Activity activity = Robolectric.buildActivity(launcher.asSubclass(android.app.Activity.class), launch)
                .setup().get();
        ViewSwitcher switcher = (ViewSwitcher) activity.findViewById(R.id.view_switcher);
        // Uses the shared waitFor, so the main looper runs while the list loads and the wait fails
        // after 10 seconds.
        AppTestBase.waitFor(() -> switcher.getDisplayedChild() == 1);
        System.out.println("Started " + launcher.getSimpleName() + " against " + System.getProperty("vulcan.server"));
        ListView list = (ListView) activity.findViewById(R.id.submission_summary_listview);
        int[] fields = {R.id.submission_summary_title, R.id.submission_summary_subverse,
                R.id.submission_summary_comment_count, R.id.submission_summary_upvotes,
                R.id.submission_summary_downvotes, R.id.submission_summary_content_location};
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds each row directly from the adapter, passing null so that no recycled view is
            // reused.
            View row = list.getAdapter().getView(i, null, list);
            StringBuilder line = new StringBuilder();
            for (int field : fields) {
                // Whether the line already has text decides if a separator comes first, so " | "
                // only ever falls between fields.
                line.append(line.length() > 0 ? " | " : "").append(((TextView) row.findViewById(field)).getText());
            }
            System.out.println(line);
        }
        // Prints a toast only when one was shown, such as the connection failure message after a
        // failed fetch.
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
