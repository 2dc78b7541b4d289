/*
 * Keeps one cached submission list for the front page and one for the current subverse, filling
 * them through AsyncTask subclasses that call VoatRepository off the main thread. Each task is
 * handed the presenter's own list, so clearing and refilling it in runLongTask updates the cache
 * directly. Fresh and cached results alike reach the screen as a FetchSubmissionListEvent posted
 * on the Otto bus. The fetched flag, cleared by each request and set from the task result, decides
 * whether start reuses the cache or fetches again.
 */
package com.brirorex.vulcan.domain.presenters;

import android.util.Log;

import com.brirorex.vulcan.common.BusProvider;
import com.brirorex.vulcan.common.Logger;
import com.brirorex.vulcan.domain.events.FetchSubmissionListEvent;
import com.brirorex.vulcan.model.RepositoryFetchException;
import com.brirorex.vulcan.model.VoatRepository;
import com.brirorex.vulcan.model.model.SubmissionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter which acts as a retained Fragment to hold state when the device is rotated.
 */
public class SubmissionListPresenter extends BasePresenter {

    /**
     * Set only by requestSubverse; refresh on a subverse page fetches this name again.
     */
    private String subverse; // the name of the requested subverse
    private boolean frontPage = true;
    /**
     * Stays false while a task is pending or after it failed, so the next start goes back to the
     * network.
     */
    private boolean fetched = false;
    private final List<SubmissionModel> frontPageSubmissions = new ArrayList<>();
    private final List<SubmissionModel> subverseSubmissions = new ArrayList<>();

    @Override
    public void start() {
        // A retained instance that already fetched, such as after a rotation, reposts its cached
        // list instead of fetching again.
        if (!fetched) {
            fetchFromRepository();
        } else {
            fetchFromLocalCache();
        }
    }

    @Override
    public void refresh() {
        fetchFromRepository();
    }

    private void fetchFromRepository() {
        if (frontPage) {
            requestFrontPage();
        } else {
            requestSubverse(subverse);
        }
    }

    private void fetchFromLocalCache() {
        if (frontPage) {
            BusProvider.instance().post(new FetchSubmissionListEvent(true, frontPageSubmissions));
        } else {
            BusProvider.instance().post(new FetchSubmissionListEvent(true, subverseSubmissions));
        }
    }

    /**
     * Requests the front page for a subverse.
     * @param subverse name of the subverse
     */
    public void requestSubverse(String subverse) {
        frontPage = false;
        fetched = false;
        this.subverse = subverse;

        // The task writes into subverseSubmissions itself and reads the subverse field when it
        // runs in the background.
        FetchSubverseTask task = new FetchSubverseTask(subverseSubmissions);
        task.execute();
    }

    /**
     * Requests the front page
     */
    public void requestFrontPage() {
        frontPage = true;
        fetched = false;
        FetchFrontPageTask task = new FetchFrontPageTask(frontPageSubmissions);
        task.execute();
    }

    public boolean isFrontPage() {
        return frontPage;
    }

    /**
     * AsyncTask class which handles fetching the submissions of a subverse
     */
    private class FetchSubverseTask extends BaseFetchTask<SubmissionModel> {

        private FetchSubverseTask(List<SubmissionModel> summaries) {
            super(summaries);
        }

        @Override
        protected void runLongTask() {
            try {
                VoatRepository repository = new VoatRepository();
                List<SubmissionModel> subversePosts = repository.getFrontPageForSubverse(subverse);
                // Cleared only after the repository call returns, so on failure the previous items
                // stay and are posted with success false.
                getFetchedItems().clear();
                addToFetchedItems(subversePosts);
            } catch (RepositoryFetchException e) {
                Log.e(Logger.TAG, "Failed to request subverse, probably not connected to internet", e);
                failTask();
            }
        }

        @Override
        protected void onTaskComplete(boolean success) {
            BusProvider.instance().post(new FetchSubmissionListEvent(success, getFetchedItems()));
            // Runs on the main thread after the post; a failed fetch leaves fetched false so start
            // retries.
            fetched = success;
        }
    }

    /**
     * AsyncTask class which handles fetching the front page submissions
     */
    private class FetchFrontPageTask extends BaseFetchTask<SubmissionModel> {

        private FetchFrontPageTask(List<SubmissionModel> fetchedItems) {
            super(fetchedItems);
        }

        @Override
        protected void runLongTask() {
            try {
                VoatRepository repository = new VoatRepository();
                List<SubmissionModel> frontPagePosts = repository.getFrontPageSummaries();
                getFetchedItems().clear();
                addToFetchedItems(frontPagePosts);
            } catch (RepositoryFetchException e) {
                Log.e(Logger.TAG, "Failed to request, probably not connected to internet", e);
                failTask();
            }
        }

        @Override
        protected void onTaskComplete(boolean success) {
            BusProvider.instance().post(new FetchSubmissionListEvent(success, getFetchedItems()));
            fetched = success;
        }
    }

}
