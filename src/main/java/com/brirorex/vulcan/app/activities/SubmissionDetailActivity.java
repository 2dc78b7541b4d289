/*
 * Displays one submission passed in the launching Intent. The header text is filled once, and then
 * a ViewFlipper content area moves between progress, error, text, image and GIF panes. Self posts
 * show their text at once. For link posts the activity asks a headless presenter fragment for the
 * URL's MIME type. That answer arrives as a bus event that either picks a text pane or starts a
 * download, and the download result arrives as a second event. Every display step reads the
 * submission field that onCreate sets.
 */
package com.brirorex.vulcan.app.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.InjectView;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.brirorex.vulcan.app.R;
import com.brirorex.vulcan.app.SubmissionUtils;
import com.brirorex.vulcan.app.VulcanApplication;
import com.brirorex.vulcan.app.events.ImageCachedEvent;
import com.brirorex.vulcan.app.events.SubmissionMimeTypeEvent;
import com.brirorex.vulcan.model.model.SubmissionModel;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.Serializable;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import static com.brirorex.vulcan.app.Extras.SUBMISSION;

public class SubmissionDetailActivity extends BaseActivity {

    private static final String PRESENTER_TAG = "PRESENTER_TAG";

    /**
     * These values are child indices passed straight to viewFlipper.setDisplayedChild. Each one
     * must match the position of its pane inside main_content_container in the layout.
     */
    private static final int PROGRESS_VIEW = 0;
    private static final int ERR_VIEW = 1;
    private static final int TEXTUAL_VIEW = 2;
    private static final int STATIC_IMAGE_VIEW = 3;
    private static final int WEB_VIEW = 4;
    private static final int GIF_VIEW = 5;

    /**
     * The presenter is stored in the FragmentManager under PRESENTER_TAG. When the activity is
     * recreated, the existing instance is found and reused instead of a second one being added.
     */
    private SubmissionDetailPresenter presenter;

    /**
     * This field is set only from the Intent extra in onCreate. The header, the content panes,
     * sharing and the title click all read it.
     */
    private SubmissionModel submission;

    @InjectView(R.id.submission_detail_title) TextView title;
    @InjectView(R.id.submission_detail_subverse) TextView subverse;
    @InjectView(R.id.submission_detail_upvotes) TextView upvotes;
    @InjectView(R.id.submission_detail_downvotes) TextView downvotes;
    @InjectView(R.id.submission_detail_content_location) TextView contentLocation;
    @InjectView(R.id.submission_detail_comment_count) TextView commentCount;
    @InjectView(R.id.submission_detail_approval_rating) TextView approvalRating;
    @InjectView(R.id.submission_detail_activity_info) TextView activityInfo;
    @InjectView(R.id.submission_detail_content_gif) GifImageView contentGif;
    @InjectView(R.id.submission_detail_text_content) TextView contentText;
    @InjectView(R.id.submission_detail_image_content) SubsamplingScaleImageView contentImage;
    @InjectView(R.id.main_content_container) ViewFlipper viewFlipper;
    @InjectView(R.id.loading_progress_link) TextView loadingLink;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_submission_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        FragmentManager fm = getSupportFragmentManager();
        // The lookup by tag comes first because the FragmentManager keeps fragments across
        // recreation. A new presenter is created and added only when none is found.
        presenter = (SubmissionDetailPresenter) fm.findFragmentByTag(PRESENTER_TAG);
        if (presenter == null) {
            presenter = new SubmissionDetailPresenter();
            fm.beginTransaction().add(presenter, PRESENTER_TAG).commit();
            fm.executePendingTransactions(); // attach the presenter before onStart is called
        }

        // Without a non-null SUBMISSION extra, submission stays null and updateDisplay is never
        // called.
        if (intent != null && intent.hasExtra(SUBMISSION)) {
            Serializable data = intent.getSerializableExtra(SUBMISSION);
            if (data != null) { // get submission data
                submission = (SubmissionModel) data;
                updateDisplay();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every start and always after onCreate has attached the presenter.
        presenter.start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_submission_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the share action is handled here. Every item, shared or not, still goes to super,
        // and its result is returned.
        switch (item.getItemId()) {
            case R.id.action_share:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, submission.getTitle());
                // The shared text is the comments-page address that getSubmissionUrl builds from
                // the subverse and id, not the submission's content URL.
                shareIntent.putExtra(Intent.EXTRA_TEXT, SubmissionUtils.getSubmissionUrl(submission));
                startActivity(Intent.createChooser(shareIntent, getString(R.string.share_voat_intent)));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void updateDisplay() {
        title.setText(submission.getTitle());
        subverse.setText(String.format("v/%s", submission.getSubverse()));

        // R.string.wildcard_comments is read as a format string and given the comment count as its
        // single argument.
        commentCount.setText(String.format(getString(R.string.wildcard_comments), submission.getCommentCount()));
        upvotes.setText(String.format("%d", submission.getUpvotes()));
        downvotes.setText(String.format("%d", submission.getDownvotes()));
        contentLocation.setText(SubmissionUtils.determineContentLocationText(submission));

        approvalRating.setText(SubmissionUtils.getPercentApprovalText(submission));
        // The rating uses the secondary_text colour with its alpha scaled by the upvote share. For
        // example, 1 upvote of 4 gives alpha 63, so lower approval looks fainter.
        approvalRating.setTextColor(SubmissionUtils.getApprovalTextColor(submission, R.color.secondary_text));
        activityInfo.setText(SubmissionUtils.getSubmissionActivityInfo(submission));

        updateDisplayedContent();

        // Tapping the title opens the comments page through an ACTION_VIEW intent, which is left
        // to whichever app handles web addresses.
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SubmissionUtils.getSubmissionUrl(submission)));
                startActivity(intent);
            }
        });
    }

    /**
     * Starts the presenter's MIME lookup. The reply comes back through onSubmissionMimeTypeEvent,
     * not as a return value.
     */
    public void requestMimeType(SubmissionModel submission) {
        presenter.determineUrlMimeType(submission);
    }

    /**
     * Starts the presenter's download. The result comes back through onImageDownloadEvent, whose
     * isGif flag chooses the viewer.
     */
    public void requestImageDownload(SubmissionModel submission, boolean isGif) {
        presenter.downloadAndCacheFile(submission, isGif);
    }

    @OnClick(R.id.submission_detail_content_error)
    void onRetryContentClicked() {
        // A retry restarts the whole content flow from the progress pane, including a fresh MIME
        // request for link posts.
        updateDisplayedContent();
    }

    /**
     * Content loading always starts on the progress pane. Its linkified URL lets the user open the
     * link while waiting. Self posts switch to text immediately, while link posts stay on progress
     * until an event arrives.
     */
    private void updateDisplayedContent() {
        String content = submission.getContent();
        setContentViewType(PROGRESS_VIEW);

        loadingLink.setText(submission.getUrl());
        Linkify.addLinks(loadingLink, Linkify.WEB_URLS);

        if (submission.isSelfPost()) {
            // A self post with an empty body falls back to showing the comments-page URL as plain
            // text.
            if (!TextUtils.isEmpty(content)) {
                setFormattedTextContent(content);
            } else {
                setTextContent(SubmissionUtils.getSubmissionUrl(submission));
            }
        } else {
            requestMimeType(submission);
        }
    }

    @Subscribe
    public void onSubmissionMimeTypeEvent(SubmissionMimeTypeEvent mimeTypeEvent) {
        // An event carrying a different submission id is only logged to Crashlytics. Such an event
        // never changes the panes.
        if (submission.getId() == mimeTypeEvent.getId()) {
            String mimeType = mimeTypeEvent.getMimeType();

            // MIME types are compared without regard to case. "UNKNOWN" shows the error pane with
            // its retry, jpeg and png start a static-image download, and gif starts a GIF
            // download. Any other type, or a null one, falls back to text.
            if (mimeType != null) {
                if (mimeType.equalsIgnoreCase("UNKNOWN")) {
                    setContentViewType(ERR_VIEW);
                } else if (mimeType.equalsIgnoreCase("image/jpeg") || mimeType.equalsIgnoreCase("image/png")) {
                    loadStaticImageContent();
                } else if (mimeType.equalsIgnoreCase("image/gif")) {
                    loadGifContent();
                } else {
                    loadWebContent();
                }
            } else {
                loadWebContent();
            }
        } else {
            Crashlytics.log("Mismatch between submission id and returned event id");
        }
    }

    /**
     * Turns the HTML body into styled text first and then makes bare web URLs clickable, before
     * switching to the text pane.
     */
    private void setFormattedTextContent(String htmlContent) {
        contentText.setText(Html.fromHtml(htmlContent));
        Linkify.addLinks(contentText, Linkify.WEB_URLS);
        setContentViewType(TEXTUAL_VIEW);
    }

    private void setTextContent(String text) {
        contentText.setText(text);
        Linkify.addLinks(contentText, Linkify.WEB_URLS);
        setContentViewType(TEXTUAL_VIEW);
    }

    private void loadStaticImageContent() {
        requestImageDownload(submission, false);
    }

    /**
     * Shows the submission's content as plain text in the text pane. When that content is empty,
     * it shows the comments-page URL instead.
     */
    private void loadWebContent() {
        // TODO add webview support
        String content = submission.getContent();
        if (!TextUtils.isEmpty(content)) {
            setTextContent(content);
        } else {
            setTextContent(SubmissionUtils.getSubmissionUrl(submission));
        }
    }

    private void loadGifContent() {
        requestImageDownload(submission, true);
    }

    /**
     * The progress and error panes get the default_bg colour, while every other pane gets white.
     */
    private void setContentViewType(int viewType) {
        viewFlipper.setDisplayedChild(viewType);

        int colorRes = android.R.color.white;
        if (viewType == PROGRESS_VIEW || viewType == ERR_VIEW) {
            colorRes = R.color.default_bg;
        }
        int color = getResources().getColor(colorRes);
        viewFlipper.setBackgroundColor(color);
    }

    @Subscribe
    public void onImageDownloadEvent(ImageCachedEvent downloadedEvent) {
        // A successful result is resolved to a file of that name in the app cache directory. A
        // failure shows the error pane, where the user can retry.
        if (downloadedEvent.isSuccess()) {
            File downloadedFile = new File(VulcanApplication.getContext().getCacheDir(), downloadedEvent.getFileName());
            if (downloadedEvent.isGif()) {
                displayDownloadedGif(downloadedFile);
            } else {
                displayDownloadedImage(downloadedFile);
            }

        } else {
            setContentViewType(ERR_VIEW);
        }
    }

    /**
     * The decoded GIF is set as the view's background, not as its image. Any exception while
     * reading the file is reported to Crashlytics and shows the error pane.
     */
    private void displayDownloadedGif(File downloadedFile) {
        try {
            GifDrawable gifFromFile = new GifDrawable(downloadedFile);
            contentGif.setBackground(gifFromFile);
            setContentViewType(GIF_VIEW);
        } catch (Exception e) {
            Crashlytics.logException(e);
            setContentViewType(ERR_VIEW);
        }
    }

    /**
     * The viewer receives the file's absolute path through ImageSource.uri. Any exception thrown
     * by this call is reported to Crashlytics and leaves the error pane showing.
     */
    private void displayDownloadedImage(File downloadedFile) {
        try {
            contentImage.setImage(ImageSource.uri(downloadedFile.getAbsolutePath()));
            setContentViewType(STATIC_IMAGE_VIEW);
        } catch (Exception e) {
            Crashlytics.logException(e);
            setContentViewType(ERR_VIEW);
        }
    }
}
