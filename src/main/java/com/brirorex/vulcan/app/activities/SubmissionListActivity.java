/*
 * Shows a refreshable list of submission summaries and lets the user switch between the front page
 * and a chosen subverse. Loading goes through a SubmissionListPresenter kept as a tagged fragment.
 * Menu choices, the subverse dialog and swipe-to-refresh ask the presenter for data. Results come
 * back as a FetchSubmissionListEvent, which replaces the shared summary list and flips the
 * ViewSwitcher from child 0 to child 1. The adapter binds each row through a cached ViewHolder,
 * loads its thumbnail with Picasso and opens SubmissionDetailActivity with the tapped model.
 */
package com.brirorex.vulcan.app.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import butterknife.InjectView;

import com.brirorex.vulcan.app.R;
import com.brirorex.vulcan.app.SubverseSelectorDialog;
import com.brirorex.vulcan.app.events.SubverseSelectedEvent;
import com.brirorex.vulcan.common.AppConfig;
import com.brirorex.vulcan.common.Logger;
import com.brirorex.vulcan.domain.events.FetchSubmissionListEvent;
import com.brirorex.vulcan.domain.presenters.SubmissionListPresenter;
import com.brirorex.vulcan.model.model.SubmissionModel;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import static com.brirorex.vulcan.app.Extras.SUBMISSION;

public class SubmissionListActivity extends BaseActivity {

    /**
     * Looking the presenter up under this tag lets a recreated activity reuse the fragment already
     * registered with the fragment manager, instead of adding a second presenter.
     */
    private static final String PRESENTER_TAG = "PRESENTER_TAG";

    /**
     * These fields are package-visible, not private, because the generated injector assigns them
     * directly; they must be bound before onCreate uses them below.
     */
    @InjectView(R.id.swipe_refresh) SwipeRefreshLayout swipeRefreshLayout;
    @InjectView(R.id.view_switcher) ViewSwitcher viewSwitcher;
    @InjectView(R.id.submission_summary_listview) ListView submissionSummaries;

    private SubmissionListPresenter presenter;
    private List<SubmissionModel> summaryList;
    private SubmissionSummaryAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_submission_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fm = getSupportFragmentManager();
        presenter = (SubmissionListPresenter) fm.findFragmentByTag(PRESENTER_TAG);

        if (presenter == null) {
            presenter = new SubmissionListPresenter();
            // The add is committed asynchronously, but the activity keeps its own reference, so
            // presenter can be used in onStart even before the transaction runs.
            fm.beginTransaction().add(presenter, PRESENTER_TAG).commit();
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
            }
        });

        // ArrayAdapter keeps this same list, so rows are updated by calling clear and addAll on
        // summaryList and then notifyDataSetChanged.
        summaryList = new ArrayList<>();
        adapter = new SubmissionSummaryAdapter(this, summaryList);
        submissionSummaries.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Presenter start and stop follow the activity's visible lifecycle, once for each onStart
        // and onStop pair.
        presenter.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.stop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_submission_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_front_page:
                // Choosing the front page while it is already shown does nothing; otherwise the
                // progress child stays shown until the fetch event arrives.
                if (!presenter.isFrontPage()) {
                    viewSwitcher.setDisplayedChild(0);
                    presenter.requestFrontPage();
                }
                break;
            case R.id.action_select_subverse:
                // The chosen subverse comes back as a SubverseSelectedEvent, handled in
                // onSubverseSelectedEvent.
                new SubverseSelectorDialog().show(getSupportFragmentManager(), null);
                break;
            case R.id.action_rate:
            {
                // The market: URI is tried first; when no installed app handles it, startActivity
                // throws ActivityNotFoundException and the web page for the same package id opens
                // instead.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent rateIntent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(rateIntent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                break;
            }
        }
        // Every item, handled or not, ends by returning the superclass result.
        return super.onOptionsItemSelected(item);
    }

    @Subscribe
    public void onFetchSubmissionListEvent(FetchSubmissionListEvent event) {
        // The list is replaced in place with whatever summaries the event carries, even when the
        // fetch failed.
        summaryList.clear();
        summaryList.addAll(event.getSummaries());
        adapter.notifyDataSetChanged();
        viewSwitcher.setDisplayedChild(1);
        // Stops the swipe-to-refresh spinner whether the fetch came from a swipe, a menu choice or
        // the dialog.
        swipeRefreshLayout.setRefreshing(false);

        if (!event.isSuccess()) {
            Toast.makeText(this, R.string.connection_failure_pull_refresh, Toast.LENGTH_LONG).show();
            Log.w(Logger.TAG, "Failed to reach Voat");
        }
    }

    @Subscribe
    public void onSubverseSelectedEvent(SubverseSelectedEvent event) {
        // Child 0 (progress) stays shown until onFetchSubmissionListEvent switches to child 1.
        viewSwitcher.setDisplayedChild(0);
        presenter.requestSubverse(event.getSubverse());
    }

    /**
     * The adapter is static, so it holds no activity reference of its own; getContext() is the
     * activity passed in, which is also used to start the detail screen.
     */
    private static class SubmissionSummaryAdapter extends ArrayAdapter<SubmissionModel> {

        private final LayoutInflater inflater;

        public SubmissionSummaryAdapter(Context context, List<SubmissionModel> objects) {
            super(context, R.layout.list_item_submission_summary, objects);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final SubmissionModel model = getItem(position);
            ViewHolder viewHolder;

            // Only views inflated here reach the else branch, so every recycled view already
            // carries the ViewHolder set by createViewHolder.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_submission_summary, parent, false);
                viewHolder = createViewHolder(convertView);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The listener is set on every bind, not just on inflation, because a recycled row
            // would otherwise still open the model it showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchSubmissionDetailActivity(model);
                }
            });

            populateViewFields(viewHolder, model);
            return convertView;
        }

        private void populateViewFields(ViewHolder viewHolder, SubmissionModel model) {
            viewHolder.getTitle().setText(model.getTitle());
            // For subverse "news" and domain "example.com", the row shows "v/news" and
            // "(example.com)".
            viewHolder.getSubverse().setText(String.format("v/%s", model.getSubverse()));
            viewHolder.getCommentCount()
                    .setText(getContext().getString(R.string.wildcard_comments, model.getCommentCount()));
            viewHolder.getUpvotes().setText(String.format("%d", model.getUpvotes()));
            viewHolder.getDownvotes().setText(String.format("%d", model.getDownvotes()));
            viewHolder.getContentLocation().setText(String.format("(%s)", model.getDomainName()));

            String imageUrl = model.getThumbnail();
            // With no thumbnail, the server's placeholder image is used. Otherwise the thumbnail
            // value is added to the server's thumbnail path.
            if (imageUrl == null) {
                imageUrl = AppConfig.Server + "/Graphics/thumb-placeholder.png";
            } else {
                // A thumbnail value "abc.jpg" becomes Server + "/Thumbs/abc.jpg".
                imageUrl = String.format("%s/Thumbs/%s", AppConfig.Server, imageUrl);
            }

            // Picasso cancels any earlier load into the same ImageView, so a recycled row does not
            // later receive the previous row's image.
            Picasso.with(getContext()).load(imageUrl).into(viewHolder.getThumbnail());
        }

        private ViewHolder createViewHolder(View convertView) {
            CircleImageView thumbnail = (CircleImageView) convertView
                    .findViewById(R.id.submission_summary_thumbnail);
            TextView title = (TextView) convertView.findViewById(R.id.submission_summary_title);
            TextView subverse = (TextView) convertView
                    .findViewById(R.id.submission_summary_subverse);
            TextView commentCount = (TextView) convertView
                    .findViewById(R.id.submission_summary_comment_count);
            TextView upvotes = (TextView) convertView.findViewById(R.id.submission_summary_upvotes);
            TextView downvotes = (TextView) convertView
                    .findViewById(R.id.submission_summary_downvotes);
            TextView contentLocation = (TextView) convertView
                    .findViewById(R.id.submission_summary_content_location);
            ViewHolder viewHolder = new ViewHolder(thumbnail, title, subverse, commentCount,
                    upvotes, downvotes, contentLocation);

            // Storing the holder as the tag is what lets getView reuse it through getTag on
            // recycled views.
            convertView.setTag(viewHolder);
            return viewHolder;
        }

        private void launchSubmissionDetailActivity(SubmissionModel model) {
            Intent intent = new Intent(getContext(), SubmissionDetailActivity.class);
            // The whole tapped model is passed under the SUBMISSION key.
            intent.putExtra(SUBMISSION, model);
            getContext().startActivity(intent);
        }

    }

    /**
     * Holds the row's child views so that findViewById runs only once per inflated row.
     */
    private static class ViewHolder {
        private final CircleImageView thumbnail;
        private final TextView title;
        private final TextView subverse;
        private final TextView commentCount;
        private final TextView upvotes;
        private final TextView downvotes;
        private final TextView contentLocation;

        private ViewHolder(CircleImageView thumbnail, TextView title, TextView subverse,
                           TextView commentCount, TextView upvotes, TextView downvotes,
                           TextView contentLocation) {
            this.thumbnail = thumbnail;
            this.title = title;
            this.subverse = subverse;
            this.commentCount = commentCount;
            this.upvotes = upvotes;
            this.downvotes = downvotes;
            this.contentLocation = contentLocation;
        }

        public CircleImageView getThumbnail() {
            return thumbnail;
        }

        public TextView getTitle() {
            return title;
        }

        public TextView getSubverse() {
            return subverse;
        }

        public TextView getCommentCount() {
            return commentCount;
        }

        public TextView getUpvotes() {
            return upvotes;
        }

        public TextView getDownvotes() {
            return downvotes;
        }

        public TextView getContentLocation() {
            return contentLocation;
        }
    }
}
