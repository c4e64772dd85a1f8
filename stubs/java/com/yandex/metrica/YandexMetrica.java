// A stand-in for the Yandex Metrica SDK (com.yandex.metrica): an analytics service is not rebuilt.
// It keeps the reported events in memory and sends nothing anywhere.
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class YandexMetrica {

    private static final List<String> events = new ArrayList<>();
    private static YandexMetricaConfig config;
    private static boolean statisticsSending = true;

    private YandexMetrica() {
    }

    public static synchronized void activate(Context context, YandexMetricaConfig metricaConfig) {
        config = metricaConfig;
    }

    public static void enableActivityAutoTracking(Application application) {
    }

    public static synchronized void setStatisticsSending(Context context, boolean enabled) {
        statisticsSending = enabled;
    }

    /**
     * Kept only while the library is activated and statistics sending is on.
     */
    public static synchronized void reportEvent(String eventName) {
        if (config != null && statisticsSending) {
            events.add(eventName);
        }
    }

    /**
     * There is nowhere to send to: the events stay in memory.
     */
    public static void sendEventsBuffer() {
    }
}
