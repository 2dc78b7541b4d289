/*
 * Generic AsyncTask that calls runLongTask on a background thread, then reports the outcome to
 * onTaskComplete on the main thread. Subclasses signal failure with failTask; success starts true,
 * so a run that never calls it reports success.
 */
package com.brirorex.vulcan.domain.presenters;

import android.os.AsyncTask;

import java.util.List;

/**
 * Base class for adding a list of fetched submissions to the local cache
 */
abstract class BaseFetchTask<T> extends AsyncTask<Void, Void, Void> {

    private boolean success = true;
    private final List<T> fetchedItems;

    protected BaseFetchTask(List<T> fetchedItems) {
        this.fetchedItems = fetchedItems;
    }

    @Override
    protected Void doInBackground(Void... ignore) {
        runLongTask();
        return null;
    }

    protected abstract void runLongTask();

    @Override
    protected void onPostExecute(Void ignore) {
        onTaskComplete(this.success);
    }

    protected abstract void onTaskComplete(boolean success);

    protected void failTask() {
        this.success = false;
    }

    protected List<T> getFetchedItems() {
        return fetchedItems;
    }

    public void addToFetchedItems(List<T> fetchedItems) {
        // Appends into the list given to the constructor, so that list must be mutable and its
        // owner sees every addition.
        this.fetchedItems.addAll(fetchedItems);
    }

}
