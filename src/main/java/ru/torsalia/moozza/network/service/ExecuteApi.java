/*
 * Declares one form POST that sends a code string to the execute method and yields its JSON reply.
 */
package ru.torsalia.moozza.network.service;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import org.json.JSONObject;

public interface ExecuteApi {

    @FormUrlEncoded
    @POST("execute")
    Observable<JSONObject> execute(@Field("code") String code);
}
