#!/usr/bin/env bash
# Makes a self-signed server certificate whose SANs list the fixed host names, a PKCS12 key store for the
# local HttpsServer and a trust store holding that certificate (for -Djavax.net.ssl.trustStore).
set -euo pipefail
: "${OUT_DIR:?}" "${KEYTOOL:=keytool}"
# The host names come from the backend stand-in's hosts file (HOSTS_FILE), unless HOSTS names them.
[ -n "${HOSTS:-}" ] || HOSTS=$(awk '!/^#/ && NF {print $2}' "${HOSTS_FILE:?}" | sort -u | tr '\n' ' ')
pass=changeit
[ -f "$OUT_DIR/truststore.p12" ] && [ -f "$OUT_DIR/server.p12" ] && [ ! "${HOSTS_FILE:-/}" -nt "$OUT_DIR/server.p12" ] && exit 0
mkdir -p "$OUT_DIR"; rm -f "$OUT_DIR"/server.p12 "$OUT_DIR"/truststore.p12 "$OUT_DIR"/server.crt
san=$(for h in $HOSTS; do printf 'dns:%s,' "$h"; done)ip:127.0.0.1
set -- ${HOSTS}
"$KEYTOOL" -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=$1" \
  -ext "SAN=$san" -keystore "$OUT_DIR/server.p12" -storetype PKCS12 -storepass $pass -keypass $pass 2>/dev/null
"$KEYTOOL" -exportcert -rfc -alias server -keystore "$OUT_DIR/server.p12" -storepass $pass -file "$OUT_DIR/server.crt" 2>/dev/null
"$KEYTOOL" -importcert -noprompt -alias shop-test -file "$OUT_DIR/server.crt" \
  -keystore "$OUT_DIR/truststore.p12" -storetype PKCS12 -storepass $pass >/dev/null 2>&1
echo "[test-certs] server.p12 + truststore.p12 for: $HOSTS"
