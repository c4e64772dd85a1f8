package ru.torsalia.moozza.network.service;

import d.a.d_2;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import java.util.ArrayList;

import ru.torsalia.moozza.api.model.Community;

/**
 * The ids and fields are passed as single strings; callers join the values themselves.
 */
public interface GroupsApi {

    @FormUrlEncoded
    @POST("groups.getById")
    d_2<ArrayList<Community>> getGroupsById(@Field("group_ids") String ids, @Field("fields") String fields);
}
