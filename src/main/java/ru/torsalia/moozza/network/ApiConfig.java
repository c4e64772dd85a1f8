package ru.torsalia.moozza.network;

public class ApiConfig {

    public static String host;
    public static String apiDomain;
}
