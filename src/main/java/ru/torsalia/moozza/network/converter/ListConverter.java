/*
 * Converts a response body into an ArrayList of one element class. JsonObjectConverter first
 * parses and normalizes the body, and JsonUtils.parseList then builds the elements from that
 * object.
 */
package ru.torsalia.moozza.network.converter;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

import ru.torsalia.moozza.network.JsonUtils;

public class ListConverter<T> implements Converter<ResponseBody, ArrayList<T>> {

    private Class<T> elementClass;
    private JsonObjectConverter jsonConverter = new JsonObjectConverter();

    public ListConverter(Class<T> clazz) {
        this.elementClass = clazz;
    }

    /**
     * Matches only when the return type is ArrayList and the raw class of its type argument is the
     * given clazz, for example ArrayList<Audio> with Audio.class. Otherwise it returns null so
     * Retrofit tries other factories.
     */
    public static <T>Converter.Factory listFactory(T clazz) {
        return new Converter.Factory() {
            @Override
            public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                final Type actualT = getParameterUpperBound(0, (ParameterizedType) type);
                if (getRawType(type) == ArrayList.class && getRawType(actualT) == clazz) {
                    return new ListConverter<>((Class<T>) clazz);
                }
                return null;
            }
        };
    }

    @Override
    public ArrayList<T> convert(ResponseBody value) throws IOException {
        return JsonUtils.parseList(elementClass, jsonConverter.convert(value));
    }
}
