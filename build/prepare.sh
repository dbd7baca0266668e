#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (classes into the class path, resources for aapt), links the app's
# resources with Debian's aapt into R classes and a resource package for Robolectric, and makes the
# stand-in server's TLS key for the fixed hosts. Called by the pom in generate-sources.
set -euo pipefail
B=$1; FRAMEWORK=$2; ROOT=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$B/aar" "$B/classes" "$B/test-classes/com/android/tools" "$B/generated-sources/r"
res=(); pkgs=()
for a in "$B"/aars/*.aar; do
  d="$B/aar/$(basename "$a" .aar)"
  if [ ! -d "$d" ]; then
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$B/classes"; done
    # aapt 1 wants <item type="id" .../> where newer tools write <id .../>.
    [ -f "$d/res/values/values.xml" ] && sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' "$d/res/values/values.xml"
  fi
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ -d "$d/res" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$ROOT/src/main/AndroidManifest.xml" -S "$ROOT/src/main/res" "${res[@]}" \
  -I "$FRAMEWORK" -J "$B/generated-sources/r" -F "$B/resources.ap_" --extra-packages "$extra"
cat > "$B/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$B/resources.ap_
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_custom_package=com.sydeto.salesedge
PROPS
# TLS for the stand-in server's https answers to the hosts the code names (build/hosts points them here).
T="$B/stub-tls"
if [ ! -f "$T/trust.p12" ]; then
  mkdir -p "$T"
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub -storetype PKCS12 \
    -keystore "$T/server.p12" -storepass changeit -keypass changeit \
    -ext SAN=dns:salesapp.example,dns:kpi.example,dns:maps.googleapis.com,ip:127.0.0.1 >/dev/null 2>&1
  keytool -exportcert -alias stub -keystore "$T/server.p12" -storepass changeit -file "$T/stub.cer" >/dev/null 2>&1
  cacerts=$(dirname "$(dirname "$(readlink -f "$(command -v java)")")")/lib/security/cacerts
  keytool -importkeystore -srckeystore "$cacerts" -srcstorepass changeit -destkeystore "$T/trust.p12" \
    -deststoretype PKCS12 -deststorepass changeit >/dev/null 2>&1 || true
  keytool -importcert -noprompt -alias stub -file "$T/stub.cer" -keystore "$T/trust.p12" -storepass changeit >/dev/null 2>&1
fi
