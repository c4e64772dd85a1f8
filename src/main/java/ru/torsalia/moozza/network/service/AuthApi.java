package ru.torsalia.moozza.network.service;

import d.a.d_2;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import org.json.JSONObject;

/**
 * The token endpoint returns the raw normalized JSON object for the caller to read.
 */
public interface AuthApi {

    @FormUrlEncoded
    @POST("auth.refreshToken")
    d_2<JSONObject> refreshToken(@Field("receipt") String usualReceipt);
}
