package ru.torsalia.moozza.network.model;

import d.a.d_2;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ITunesApi {

    /**
     * An absolute URL overrides the Retrofit base URL; limit=1 asks for one result.
     */
    @GET("https://itunes.apple.com/search?media=music&limit=1")
    d_2<TrackInfo> searchTracks(@Query("term") String term);
}
