#!/usr/bin/env bash
# Stand-in server's certificates (stubs/server, not part of the app): makes DIR/server.p12 (the
# server's key, for 127.0.0.1, localhost and itunes.apple.com), DIR/truststore.p12 (its certificate,
# for the test JVM's -Djavax.net.ssl.trustStore) and DIR/hosts (for -Djdk.net.hosts.file).
# Usage: bash stubs/server/prepare.sh DIR. Nothing here is secret: the keys are made anew per build.
set -eu
dir=${1:?usage: prepare.sh DIR}
mkdir -p "$dir"
cd "$dir"
if [ ! -f server.p12 ] || [ ! -f truststore.p12 ]; then
    rm -f server.p12 truststore.p12 server.cer
    keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 \
        -dname "CN=localhost" -ext "SAN=ip:127.0.0.1,dns:localhost,dns:itunes.apple.com" \
        -storetype PKCS12 -keystore server.p12 -storepass changeit -keypass changeit
    keytool -exportcert -alias server -keystore server.p12 -storepass changeit -file server.cer
    keytool -importcert -noprompt -alias server -file server.cer \
        -storetype PKCS12 -keystore truststore.p12 -storepass changeit
    rm -f server.cer
fi
[ -f hosts ] || printf '127.0.0.1 localhost\n127.0.0.1 itunes.apple.com\n' > hosts
