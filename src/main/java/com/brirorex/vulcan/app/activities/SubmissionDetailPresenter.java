/*
 * Finds the MIME type of a submission's URL and downloads that URL into the app cache, off the
 * main thread, and reports each result as a bus event. Each public method starts a one-shot
 * AsyncTask. The task's background step does the network work, and its onPostExecute posts the
 * result on the main thread: SubmissionMimeTypeEvent for the type, ImageCachedEvent for the
 * download. Each kind of task is held in its own field, so at most one of each runs at a time; a
 * call made while that task is running is dropped and gets no event.
 */
package com.brirorex.vulcan.app.activities;

import android.os.AsyncTask;
import android.util.Log;

import com.brirorex.vulcan.app.VulcanApplication;
import com.brirorex.vulcan.app.events.ImageCachedEvent;
import com.brirorex.vulcan.app.events.SubmissionMimeTypeEvent;
import com.brirorex.vulcan.common.BusProvider;
import com.brirorex.vulcan.common.Logger;
import com.brirorex.vulcan.domain.presenters.BasePresenter;
import com.brirorex.vulcan.model.model.SubmissionModel;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.Okio;

public class SubmissionDetailPresenter extends BasePresenter {

    private MimeTypeTask mimeTypeTask;
    private GetRequestTask getRequestTask;

    public void determineUrlMimeType(SubmissionModel submissionModel) {
        // An AsyncTask can be executed only once, so each request builds a new task. The status
        // check stops a second lookup from starting while one is running, and a null model is
        // ignored.
        if (mimeTypeTask == null || mimeTypeTask.getStatus() != AsyncTask.Status.RUNNING) {
            if (submissionModel != null) {
                mimeTypeTask = new MimeTypeTask(submissionModel.getUrl(), submissionModel.getId());
                mimeTypeTask.execute();
            }
        }
    }

    public void downloadAndCacheFile(SubmissionModel submissionModel, boolean animated) {
        if (getRequestTask == null || getRequestTask.getStatus() != AsyncTask.Status.RUNNING) {
            if (submissionModel != null) {
                // The animated flag is passed unchanged into the task's gif field and comes back
                // out in ImageCachedEvent.
                getRequestTask = new GetRequestTask(submissionModel.getUrl(), submissionModel.getId(), animated);
                getRequestTask.execute();
            }
        }
    }

    @Override
    public void start() {
    }

    @Override
    public void refresh() {
    }

    private class MimeTypeTask extends AsyncTask<Void, Void, Void> {

        private String url;
        private Integer id;
        private String mimeType;

        private MimeTypeTask(String url, Integer id) {
            this.url = url;
            this.id = id;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                if (url.endsWith(".png")) {
                    mimeType = "image/png";
                } else if (url.endsWith(".jpg") || url.endsWith(".jpeg")) {
                    mimeType = "image/jpeg";
                } else if (url.endsWith(".gif")) {
                    mimeType = "image/gif";
                } else {
                    // check the content type header of the given url
                    OkHttpClient client = new OkHttpClient();
                    Request request = new Request.Builder()
                            .method("HEAD", null)
                            .url(url)
                            .build();
                    Response response = client.newCall(request).execute();
                    // OkHttp does not throw on a non-2xx status, so an error response's
                    // Content-Type is still used; an absent header leaves mimeType null.
                    mimeType = response.header("Content-Type");
                }
            } catch (Exception e) {
                // Any exception, such as a null url or a network error, is reported as the literal
                // "UNKNOWN".
                mimeType = "UNKNOWN";
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            BusProvider.instance().post(new SubmissionMimeTypeEvent(mimeType, id));
            super.onPostExecute(aVoid);
        }
    }

    // downloads a file into the cache directory, unless it has already been cached
    private class GetRequestTask extends AsyncTask<Void, Void, Void> {

        private String url;
        private String fileName;
        private Integer id;
        private boolean gif;
        private boolean success;

        private GetRequestTask(String url, Integer id, boolean gif) {
            this.url = url;
            this.id = id;
            this.gif = gif;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The cache name depends only on the id, so id 42 maps to cacheDir/temp_42, and to
            // temp_42.part while downloading; an existing temp_42 is reused without a request even
            // if the URL differs.
            fileName = String.format("temp_%d", id);

            try {
                File downloadedFile = new File(VulcanApplication.getContext().getCacheDir(), fileName);
                if (!downloadedFile.exists()) {
                    OkHttpClient client = new OkHttpClient();
                    Request request = new Request.Builder()
                            .method("GET", null)
                            .url(url)
                            .build();
                    Response response = client.newCall(request).execute();
                    // An error status's body is not the file. The body goes to a part file that
                    // takes the cached name only once whole; body and file are closed either way.
                    File partFile = new File(downloadedFile.getPath() + ".part");
                    try (ResponseBody body = response.body();
                         BufferedSink bufferedSink = Okio.buffer(Okio.sink(partFile))) {
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code() + " for " + url);
                        }
                        bufferedSink.writeAll(body.source());
                    }
                    // A failed status leaves the part file behind but the cached name absent, so
                    // the next call retries, and opening the sink again truncates the stale part
                    // file.
                    if (!partFile.renameTo(downloadedFile)) {
                        throw new IOException("Could not cache " + fileName);
                    }
                }

                // Reached both after a fresh download and on a cache hit; any exception skips it,
                // so success stays false while fileName is still set for the event.
                success = true;

            } catch (Exception e) {
                Log.e(Logger.TAG, "Content determination request failed");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            BusProvider.instance().post(new ImageCachedEvent(success, id, fileName, gif));
        }
    }

}
