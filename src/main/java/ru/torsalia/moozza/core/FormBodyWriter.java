/*
 * Base OkHttp interceptor that gives subclasses writeFormField, which appends one "&name=value"
 * form field to a sink.
 */
package ru.torsalia.moozza.core;

import java.io.IOException;
import java.nio.charset.Charset;
import java.text.MessageFormat;

import okhttp3.Interceptor;
import okio.BufferedSink;

public abstract class FormBodyWriter implements Interceptor {

    public void writeFormField(BufferedSink buffer, String name, String value) throws IOException {
        // Name and value are inserted as given, with no encoding; for example, name "lang" and
        // value "en" produce "&lang=en".
        String data = MessageFormat.format("&{0}={1}", name, value);
        buffer.writeString(data, Charset.defaultCharset());
    }
}
