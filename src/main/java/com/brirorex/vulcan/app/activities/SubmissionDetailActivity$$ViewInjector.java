/*
 * Binds the views of a SubmissionDetailActivity to its fields and wires the retry click on the
 * content error view. inject finds each view by resource id, casts it to the field's type and
 * stores it in the target. reset undoes the field assignments. Views must exist for inject to
 * work, so it runs after the target's layout is in place.
 */
package com.brirorex.vulcan.app.activities;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.brirorex.vulcan.app.R;

import pl.droidsonroids.gif.GifImageView;

public class SubmissionDetailActivity$$ViewInjector<T extends com.brirorex.vulcan.app.activities.SubmissionDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * Each binding uses a pair of calls. findRequiredView fails, naming the quoted field, if the id
   * is absent from source. castView then checks the view against the field's declared type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.submission_detail_title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.submission_detail_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.submission_detail_subverse, "field 'subverse'");
    target.subverse = (TextView) finder.castView(view, R.id.submission_detail_subverse, "field 'subverse'");
    view = finder.findRequiredView(source, R.id.submission_detail_upvotes, "field 'upvotes'");
    target.upvotes = (TextView) finder.castView(view, R.id.submission_detail_upvotes, "field 'upvotes'");
    view = finder.findRequiredView(source, R.id.submission_detail_downvotes, "field 'downvotes'");
    target.downvotes = (TextView) finder.castView(view, R.id.submission_detail_downvotes, "field 'downvotes'");
    view = finder.findRequiredView(source, R.id.submission_detail_content_location, "field 'contentLocation'");
    target.contentLocation = (TextView) finder.castView(view, R.id.submission_detail_content_location, "field 'contentLocation'");
    view = finder.findRequiredView(source, R.id.submission_detail_comment_count, "field 'commentCount'");
    target.commentCount = (TextView) finder.castView(view, R.id.submission_detail_comment_count, "field 'commentCount'");
    view = finder.findRequiredView(source, R.id.submission_detail_approval_rating, "field 'approvalRating'");
    target.approvalRating = (TextView) finder.castView(view, R.id.submission_detail_approval_rating, "field 'approvalRating'");
    view = finder.findRequiredView(source, R.id.submission_detail_activity_info, "field 'activityInfo'");
    target.activityInfo = (TextView) finder.castView(view, R.id.submission_detail_activity_info, "field 'activityInfo'");
    // Two of these fields hold third-party widgets rather than TextViews: a GifImageView here and
    // a SubsamplingScaleImageView below. The layout must use those exact classes for the casts to
    // pass.
    view = finder.findRequiredView(source, R.id.submission_detail_content_gif, "field 'contentGif'");
    target.contentGif = (GifImageView) finder.castView(view, R.id.submission_detail_content_gif, "field 'contentGif'");
    view = finder.findRequiredView(source, R.id.submission_detail_text_content, "field 'contentText'");
    target.contentText = (TextView) finder.castView(view, R.id.submission_detail_text_content, "field 'contentText'");
    view = finder.findRequiredView(source, R.id.submission_detail_image_content, "field 'contentImage'");
    target.contentImage = (SubsamplingScaleImageView) finder.castView(view, R.id.submission_detail_image_content, "field 'contentImage'");
    // The content ViewFlipper lives under the id main_content_container, not a submission_detail
    // id. The activity switches panes through this field.
    view = finder.findRequiredView(source, R.id.main_content_container, "field 'viewFlipper'");
    target.viewFlipper = (ViewFlipper) finder.castView(view, R.id.main_content_container, "field 'viewFlipper'");
    view = finder.findRequiredView(source, R.id.loading_progress_link, "field 'loadingLink'");
    target.loadingLink = (TextView) finder.castView(view, R.id.loading_progress_link, "field 'loadingLink'");
    // The error view is never stored in a field; it only receives a click handler. The handler
    // calls onRetryContentClicked on the target, and the debouncing listener drops rapid repeat
    // taps.
    view = finder.findRequiredView(source, R.id.submission_detail_content_error, "method 'onRetryContentClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onRetryContentClicked();
        }
      });
  }

  /**
   * Sets each of the thirteen view fields back to null. After this the target holds no references
   * to the views found by inject.
   */
  @Override public void reset(T target) {
    target.title = null;
    target.subverse = null;
    target.upvotes = null;
    target.downvotes = null;
    target.contentLocation = null;
    target.commentCount = null;
    target.approvalRating = null;
    target.activityInfo = null;
    target.contentGif = null;
    target.contentText = null;
    target.contentImage = null;
    target.viewFlipper = null;
    target.loadingLink = null;
  }
}
