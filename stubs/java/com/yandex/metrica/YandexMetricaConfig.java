// A stand-in for the Yandex Metrica SDK's configuration (com.yandex.metrica): holds what the app sets.
package com.yandex.metrica;

public final class YandexMetricaConfig {

    public final String apiKey;
    public final int sessionTimeout;

    private YandexMetricaConfig(Builder builder) {
        apiKey = builder.apiKey;
        sessionTimeout = builder.sessionTimeout;
    }

    public static Builder newConfigBuilder(String apiKey) {
        return new Builder(apiKey);
    }

    public static final class Builder {
        private final String apiKey;
        private int sessionTimeout;

        private Builder(String apiKey) {
            this.apiKey = apiKey;
        }

        /**
         * In seconds.
         */
        public Builder withSessionTimeout(int seconds) {
            sessionTimeout = seconds;
            return this;
        }

        public YandexMetricaConfig build() {
            return new YandexMetricaConfig(this);
        }
    }
}
