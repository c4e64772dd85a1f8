/*
 * Turns a search response body into a TrackInfo built from the first entry of its results array.
 * The static factory plugs this converter into Retrofit for methods that return TrackInfo, such as
 * ITunesApi.searchTracks.
 */
package ru.torsalia.moozza.network.converter;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.torsalia.moozza.network.model.TrackInfo;

public class ITunesSearchConverter implements Converter<ResponseBody, TrackInfo> {

    public static Converter.Factory itunesSearchFactory() {
        return new Converter.Factory() {
            @Override
            public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                // Returning null for any other type lets Retrofit ask the next registered factory.
                if (getRawType(type) == TrackInfo.class) {
                    return new ITunesSearchConverter();
                }
                return null;
            }
        };
    }

    @Override
    public TrackInfo convert(ResponseBody value) throws IOException {
        try {
            JSONObject jsonObject = new JSONObject(value.string());
            JSONArray array = jsonObject.optJSONArray("results");
            if (array == null || array.length() == 0)
                throw new IOException("No result for this song");

            jsonObject = array.getJSONObject(0);
            return new TrackInfo(jsonObject);
        } catch (Exception e) {
            throw new IOException("No images for this song", e);
        }
    }
}
