/*
 * Declares a form POST to groups.getById that takes ids and fields as single strings and yields a
 * list of Community.
 */
package ru.torsalia.moozza.network.service;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import java.util.ArrayList;

import ru.torsalia.moozza.api.model.Community;

public interface GroupsApi {

    @FormUrlEncoded
    @POST("groups.getById")
    Observable<ArrayList<Community>> getById(@Field("group_ids") String ids, @Field("fields") String fields);
}
