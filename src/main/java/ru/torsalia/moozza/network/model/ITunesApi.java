/*
 * One music search on an absolute URL, so the Retrofit base URL is ignored here.
 */
package ru.torsalia.moozza.network.model;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ITunesApi {

    @GET("https://itunes.apple.com/search?media=music&limit=1")
    Observable<TrackInfo> searchTracks(@Query("term") String term);
}
