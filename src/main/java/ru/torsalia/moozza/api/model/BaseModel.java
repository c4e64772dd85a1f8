package ru.torsalia.moozza.api.model;

/**
 * Parent of the API's models; each is built from its JSON object by a constructor taking a
 * JSONObject (see JsonUtils.parseList) and has a no-argument one for the database.
 */
public abstract class BaseModel {
}
