/*
 * Declares one form POST that sends a receipt string to auth.refreshToken and yields the parsed
 * JSON reply.
 */
package ru.torsalia.moozza.network.service;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import org.json.JSONObject;

public interface AuthApi {

    @FormUrlEncoded
    @POST("auth.refreshToken")
    Observable<JSONObject> refreshToken(@Field("receipt") String usualReceipt);
}
