#!/bin/sh
# Part of the stand-in for the app's API servers (stubs/server): makes what points the app at it.
# From hosts.txt plus every host named in src/main/java, writes into <outdir>:
#   hosts              JVM hosts file (-Djdk.net.hosts.file): each name -> 127.0.0.1
#   stubserver.p12     the server's key and self-signed certificate (all names as SANs), PKCS12
#   truststore.p12     the client's trust store holding that certificate, PKCS12
# Both stores use the password "stubserver" (a test stand-in's fixed password).
set -e
out=${1:?usage: make-certs.sh <outdir>}
here=$(cd "$(dirname "$0")" && pwd)
src="$here/../../src/main/java"
mkdir -p "$out"
names=$( { grep -v '^#' "$here/hosts.txt"; [ -d "$src" ] && grep -rhoE 'https?://[A-Za-z0-9.-]+' "$src" | sed -E 's#https?://##'; } \
        | tr 'A-Z' 'a-z' | grep -E '^[a-z0-9.-]+$' | sort -u)
{ printf '%s\n' $names | sed 's/^/127.0.0.1 /'; echo "127.0.0.1 localhost"; } > "$out/hosts.tmp"
# Nothing to do when the same names were already made into stores.
if [ -f "$out/stubserver.p12" ] && [ -f "$out/truststore.p12" ] && cmp -s "$out/hosts.tmp" "$out/hosts"; then
  rm "$out/hosts.tmp"; exit 0
fi
mv "$out/hosts.tmp" "$out/hosts"
san=$(printf 'dns:%s,' $names localhost)ip:127.0.0.1
rm -f "$out/stubserver.p12" "$out/truststore.p12" "$out/stubserver.crt"
keytool -genkeypair -alias stubserver -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=stubserver" \
  -ext "SAN=$san" -keystore "$out/stubserver.p12" -storetype PKCS12 -storepass stubserver -keypass stubserver >/dev/null 2>&1
keytool -exportcert -alias stubserver -keystore "$out/stubserver.p12" -storetype PKCS12 -storepass stubserver -rfc -file "$out/stubserver.crt" >/dev/null 2>&1
keytool -importcert -noprompt -alias stubserver -file "$out/stubserver.crt" -keystore "$out/truststore.p12" -storetype PKCS12 -storepass stubserver >/dev/null 2>&1
