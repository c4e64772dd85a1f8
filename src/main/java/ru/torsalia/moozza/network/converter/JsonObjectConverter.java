/*
 * Parses a Retrofit response body into a JSONObject and passes it through JsonUtils.normalize
 * before returning it. Two factories hook this into Retrofit: one for JSONObject return types, and
 * one for Integer return types, where the nested converter reuses the same parsing and reads a
 * single number from the result.
 */
package ru.torsalia.moozza.network.converter;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

import ru.torsalia.moozza.network.JsonUtils;

public class JsonObjectConverter implements Converter<ResponseBody, JSONObject> {

    public static Converter.Factory jsonObjectFactory() {
        return new Converter.Factory() {
            @Override
            public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                if (getRawType(type) == JSONObject.class) {
                    return new JsonObjectConverter();
                }
                return null;
            }
        };
    }

    public static Converter.Factory integerFactory() {
        return new Converter.Factory() {
            @Override
            public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                if (getRawType(type) == Integer.class) {
                    return new IntegerConverter();
                }
                return null;
            }
        };
    }

    @Override
    public JSONObject convert(ResponseBody value) throws IOException {
        // The body is read before the try block, so a read failure surfaces as its own
        // IOException; only JSON parse errors are wrapped below.
        String val = value.string();
        try {
            JSONObject object = new JSONObject(val);
            JsonUtils.normalize(object, "");
            return object;
        } catch (JSONException e) {
            throw new IOException("Error when parsing json", e);
        }
    }

    private static class IntegerConverter implements Converter<ResponseBody, Integer> {

        private JsonObjectConverter jsonConverter = new JsonObjectConverter();

        @Override
        public Integer convert(ResponseBody value) throws IOException {
            // optInt yields 0 when the response key is missing or not numeric, so callers cannot
            // tell that case from a real zero.
            return jsonConverter.convert(value).optInt("response");
        }
    }
}
