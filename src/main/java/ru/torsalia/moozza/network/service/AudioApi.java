package ru.torsalia.moozza.network.service;

import d.a.d_2;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import java.util.ArrayList;

import ru.torsalia.moozza.api.model.Audio;
import ru.torsalia.moozza.api.model.Playlist;

/**
 * Methods returning Integer depend on a registered integer factory; the list results need list
 * factories for Audio and Playlist.
 */
public interface AudioApi {

    @POST("audio.getRecommendations")
    d_2<ArrayList<Audio>> getRecommendations();

    @POST("audio.getPopular")
    d_2<ArrayList<Audio>> getPopular();

    /**
     * Both this method and getAlbumAudios post to audio.get; they differ only in which fields they
     * send.
     */
    @FormUrlEncoded
    @POST("audio.get")
    d_2<ArrayList<Audio>> getUserAudios(@Field("user_id") int who, @Field("count") int c);

    @FormUrlEncoded
    @POST("audio.get")
    d_2<ArrayList<Audio>> getAlbumAudios(@Field("album_id") int id, @Field("owner_id") int who);

    @FormUrlEncoded
    @POST("audio.search")
    d_2<ArrayList<Audio>> searchAudio(@Field("q") String query, @Field("count") int c,
                                         @Field("performer_only") int only_performer, @Field("auto_complete") int auto_complete);

    @FormUrlEncoded
    @POST("audio.getPlaylists")
    d_2<ArrayList<Playlist>> getPlaylists(@Field("owner_id") int who,
                                             @Field("offset") int offset,
                                             @Field("count") int c);

    /**
     * The Integer result is the "response" field, or 0 when it is missing.
     */
    @FormUrlEncoded
    @POST("audio.add")
    d_2<Integer> addAudio(@Field("audio_id") int audio_id, @Field("owner_id") int who);

    @FormUrlEncoded
    @POST("audio.delete")
    d_2<Integer> deleteAudio(@Field("audio_id") int audio_id, @Field("owner_id") int who);
}
