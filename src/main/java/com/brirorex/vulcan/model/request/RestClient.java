/*
 * Builds a Retrofit client for the given endpoint, using Gson with a fixed date pattern, and hands
 * callers its API proxy.
 */
package com.brirorex.vulcan.model.request;

import com.brirorex.vulcan.model.api.VoatAlphaApi;
import com.google.gson.GsonBuilder;

import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

public class RestClient {

    private final VoatAlphaApi apiService;
    /**
     * Pattern has no time zone or fractional seconds.
     */
    private static final String DATE_FORMAT ="yyyy-MM-dd'T'HH:mm:ss";

    public RestClient(String endpoint) {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setConverter(new GsonConverter(new GsonBuilder().setDateFormat(DATE_FORMAT).create()))
                .build();

        // Created once here, so getWebApi returns this same proxy on every call.
        apiService = restAdapter.create(VoatAlphaApi.class);
    }

    public VoatAlphaApi getWebApi() {
        return apiService;
    }
}
