/*
 * Declares a form POST to users.get that takes ids and fields as single strings and yields a list
 * of User.
 */
package ru.torsalia.moozza.network.service;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import java.util.ArrayList;

import ru.torsalia.moozza.api.model.User;

public interface UsersApi {

    @FormUrlEncoded
    @POST("users.get")
    Observable<ArrayList<User>> get(@Field("user_ids") String ids, @Field("fields") String fields);
}
