/*
 * Declares the audio endpoints as POST calls relative to the Retrofit base URL. List results are
 * typed for ListConverter's factory, and add or delete results are typed for the Integer factory
 * in JsonObjectConverter.
 */
package ru.torsalia.moozza.network.service;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import java.util.ArrayList;

import ru.torsalia.moozza.api.model.Audio;
import ru.torsalia.moozza.api.model.Playlist;

public interface AudioApi {

    /**
     * Without FormUrlEncoded or Field parameters, these two calls send no parameters of their own.
     */
    @POST("audio.getRecommendations")
    Observable<ArrayList<Audio>> getRecommendations();

    @POST("audio.getPopular")
    Observable<ArrayList<Audio>> getPopular();

    @FormUrlEncoded
    @POST("audio.get")
    Observable<ArrayList<Audio>> getAudios(@Field("user_id") int who, @Field("count") int c);

    /**
     * Posts to the same audio.get method as getAudios, but selects an album by album_id and
     * owner_id instead of user_id and count.
     */
    @FormUrlEncoded
    @POST("audio.get")
    Observable<ArrayList<Audio>> getAlbumAudios(@Field("album_id") int id, @Field("owner_id") int who);

    @FormUrlEncoded
    @POST("audio.search")
    Observable<ArrayList<Audio>> search(@Field("q") String query, @Field("count") int c,
                                         @Field("performer_only") int only_performer, @Field("auto_complete") int auto_complete);

    @FormUrlEncoded
    @POST("audio.getPlaylists")
    Observable<ArrayList<Playlist>> getPlaylists(@Field("owner_id") int who,
                                             @Field("offset") int offset,
                                             @Field("count") int c);

    @FormUrlEncoded
    @POST("audio.add")
    Observable<Integer> addAudio(@Field("audio_id") int audio_id, @Field("owner_id") int who);

    @FormUrlEncoded
    @POST("audio.delete")
    Observable<Integer> deleteAudio(@Field("audio_id") int audio_id, @Field("owner_id") int who);
}
