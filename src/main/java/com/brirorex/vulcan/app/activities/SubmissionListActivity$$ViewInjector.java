/*
 * Binds the three views SubmissionListActivity needs: it looks each up by resource id in the given
 * source, casts it to the field's type and stores it on the target. Butter Knife reports a missing
 * view or a wrong type using the quoted field description.
 */
package com.brirorex.vulcan.app.activities;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;

import com.brirorex.vulcan.app.R;

public class SubmissionListActivity$$ViewInjector<T extends com.brirorex.vulcan.app.activities.SubmissionListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.submission_summary_listview, "field 'submissionSummaries'");
    target.submissionSummaries = (ListView) finder.castView(view, R.id.submission_summary_listview, "field 'submissionSummaries'");
    view = finder.findRequiredView(source, R.id.view_switcher, "field 'viewSwitcher'");
    target.viewSwitcher = (ViewSwitcher) finder.castView(view, R.id.view_switcher, "field 'viewSwitcher'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_refresh, "field 'swipeRefreshLayout'");
  }

  /**
   * Clears the same three fields so the target holds no views after unbinding.
   */
  @Override public void reset(T target) {
    target.submissionSummaries = null;
    target.viewSwitcher = null;
    target.swipeRefreshLayout = null;
  }
}
