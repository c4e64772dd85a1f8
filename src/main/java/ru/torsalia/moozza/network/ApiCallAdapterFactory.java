package ru.torsalia.moozza.network;

import io.reactivex.Observable;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Retrofit;

/**
 * Wraps the next Observable call adapter so that every failed call ends in an IOException its
 * subscribers can show: the converters already turn the API's error answers into ApiException, and
 * an HTTP error status becomes one here too.
 */
public class ApiCallAdapterFactory extends CallAdapter.Factory {

    public static ApiCallAdapterFactory create() {
        return new ApiCallAdapterFactory();
    }

    @Override
    @SuppressWarnings("unchecked")
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // null lets Retrofit try the next factory for every other return type.
        if (getRawType(returnType) != Observable.class) {
            return null;
        }
        // The adapter registered after this one does the real wrapping; nextCallAdapter skips this
        // factory.
        final CallAdapter<Object, Observable<Object>> next =
                (CallAdapter<Object, Observable<Object>>) retrofit.nextCallAdapter(this, returnType, annotations);
        return new CallAdapter<Object, Observable<Object>>() {
            @Override
            public Type responseType() {
                return next.responseType();
            }

            @Override
            public Observable<Object> adapt(Call<Object> call) {
                return next.adapt(call).onErrorResumeNext((Throwable e) -> Observable.error(toApiException(e)));
            }
        };
    }

    private static Throwable toApiException(Throwable e) {
        if (e instanceof HttpException) {
            HttpException http = (HttpException) e;
            // Example: a 404 becomes ApiException("HTTP 404", reason phrase, 404).
            return new ApiException("HTTP " + http.code(), http.message(), http.code());
        }
        // Network and parse errors pass on unchanged.
        return e;
    }
}
