#!/usr/bin/env bash
# Prepares what the back-end stand-in (stubs/stubserver/ApiServer) and the JVM talking to it need, under <targetDir>:
#   stub-tls/server.p12      the server's key and self-signed certificate (for *.app-vn.example and *.app-intl.example)
#   stub-tls/truststore.p12  that certificate alone, for -Djavax.net.ssl.trustStore (password changeit)
#   stub-hosts               every API host name the app uses mapped to the loopback address, for -Djdk.net.hosts.file
# Idempotent: files already made are kept.
set -euo pipefail
target="${1:?usage: stub-server-setup.sh <targetDir>}"
tls="$target/stub-tls"
mkdir -p "$tls"
if [ ! -f "$tls/server.p12" ] || [ ! -f "$tls/truststore.p12" ]; then
  rm -f "$tls/server.p12" "$tls/truststore.p12" "$tls/server.crt"
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -storetype PKCS12 -storepass changeit \
    -keystore "$tls/server.p12" -dname CN=stub -ext SAN=dns:*.app-vn.example,dns:*.app-intl.example >/dev/null 2>&1
  keytool -exportcert -rfc -alias stub -keystore "$tls/server.p12" -storepass changeit -file "$tls/server.crt" >/dev/null 2>&1
  keytool -importcert -noprompt -alias stub -file "$tls/server.crt" -keystore "$tls/truststore.p12" \
    -storetype PKCS12 -storepass changeit >/dev/null 2>&1
fi
if [ ! -f "$target/stub-hosts" ]; then
  # Host names as worker/network/ApiUrls builds them: {prefix}{service}api.app-{vn|intl}.example
  {
    echo "127.0.0.1 localhost"
    for domain in app-vn app-intl; do
      for prefix in "" test- mobiletest- local-; do
        for svc in common promotion photo auth membership; do
          echo "127.0.0.1 ${prefix}${svc}api.${domain}.example"
        done
      done
    done
  } > "$target/stub-hosts.tmp"
  mv "$target/stub-hosts.tmp" "$target/stub-hosts"
fi
