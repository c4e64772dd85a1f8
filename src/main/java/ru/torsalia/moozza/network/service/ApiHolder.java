/*
 * Keeps one Retrofit-generated client for each service interface in static fields, which stay null
 * until initialize runs. Call initialize before any field is used; calling it again replaces all
 * six.
 */
package ru.torsalia.moozza.network.service;

import retrofit2.Retrofit;

import ru.torsalia.moozza.network.model.ITunesApi;

public class ApiHolder {
    public static AuthApi authApi;
    public static UsersApi usersApi;
    public static GroupsApi groupsApi;
    public static AudioApi audioApi;

    public static ITunesApi itunesApi;

    public static ExecuteApi executeApi;

    public static void initialize(Retrofit retrofit) {
        authApi = retrofit.create(AuthApi.class);
        usersApi = retrofit.create(UsersApi.class);
        groupsApi = retrofit.create(GroupsApi.class);
        audioApi = retrofit.create(AudioApi.class);
        itunesApi = retrofit.create(ITunesApi.class);
        executeApi = retrofit.create(ExecuteApi.class);
    }
}
