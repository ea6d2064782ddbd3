#!/bin/bash
# Starts the Axiom Editor as an RCP application on Equinox, from the jars Maven copied to target/bundles.
# Usage: ./run.sh [more launcher args, e.g. -console]   (needs: mvn package; a DISPLAY; WORKSPACE=dir optional)
set -euo pipefail
HERE=$(cd "$(dirname "$0")" && pwd)
T=$HERE/target; B=$T/bundles; RUN=$T/run; WS=${WORKSPACE:-$T/workspace}
rm -rf "$RUN"; mkdir -p "$RUN/configuration" "$RUN/wrap"
BUNDLES=()

mf()  { { unzip -p "$1" META-INF/MANIFEST.MF 2>/dev/null || true; } | tr -d '\r' | sed -e ':a' -e 'N' -e '$!ba' -e 's/\n //g'; }
bsn() { mf "$1" | sed -n 's/^Bundle-SymbolicName: *\([^;[:space:]]*\).*/\1/p'; }
hdr() { echo "$1" | fold -w 70 | sed '2,$s/^/ /'; }   # manifest continuation lines

# wrap NAME VERSION EXTRA-HEADERS JAR...: directory bundle holding JARs, exporting their packages
wrap() {
  local name=$1 ver=$2 extra=$3; shift 3
  local d=$RUN/wrap/$name cp="" pk
  mkdir -p "$d/META-INF"
  for j in "$@"; do cp "$j" "$d/"; cp="$cp${cp:+,}$(basename "$j")"; done
  pk=$(for j in "$@"; do unzip -Z1 "$j"; done | grep '\.class$' | sed 's#/[^/]*$##' | sort -u | tr / . | grep -v '^org\.w3c\.' | paste -sd, -)
  { echo "Manifest-Version: 1.0"; echo "Bundle-ManifestVersion: 2"
    echo "Bundle-SymbolicName: $name"; echo "Bundle-Version: $ver"
    hdr "Bundle-ClassPath: $cp"; hdr "Export-Package: $pk"
    [ -z "$extra" ] || printf '%s\n' "$extra"; } > "$d/META-INF/MANIFEST.MF"
  BUNDLES+=("reference:file:$d")
}

# Orbit bundles that Maven Central lacks in OSGi form (Eclipse 4.26 resolves them from Orbit):
# 1. javax.annotation: e4.core.di has Require-Bundle javax.annotation; re-export jakarta.annotation-api 1.3.5
mkdir -p "$RUN/wrap/javax.annotation/META-INF"
printf '%s\n' "Manifest-Version: 1.0" "Bundle-ManifestVersion: 2" "Bundle-SymbolicName: javax.annotation" \
  "Bundle-Version: 1.3.5" "Require-Bundle: jakarta.annotation-api;visibility:=reexport" \
  > "$RUN/wrap/javax.annotation/META-INF/MANIFEST.MF"
BUNDLES+=("reference:file:$RUN/wrap/javax.annotation")
# 2. org.apache.batik.css (Require-Bundle of e4.ui.css.core): batik 1.16 jars + xmlgraphics-commons
wrap org.apache.batik.css 1.16.0 "$(printf '%s\n' \
  'Import-Package: org.w3c.css.sac,org.w3c.css.sac.helpers,org.w3c.dom,org.w3c.dom.css,' \
  ' org.w3c.dom.events,org.w3c.dom.stylesheets,org.w3c.dom.views' 'DynamicImport-Package: *')" \
  "$B"/batik-*.jar "$B"/xmlgraphics-commons-*.jar "$B"/xml-apis-ext-*.jar
# 3. org.apache.commons.jxpath: the Central jar imports beanutils/jdom/servlet mandatorily
wrap org.apache.commons.jxpath 1.3.0 "DynamicImport-Package: *" "$B"/commons-jxpath-*.jar

for j in "$B"/*.jar "$T"/*.jar; do
  n=$(bsn "$j")
  case "$n" in
    ""|org.eclipse.osgi|org.eclipse.equinox.launcher|org.apache.commons.jxpath) continue ;;  # plain jars/framework/launcher/wrapped
    org.apache.felix.scr|org.eclipse.equinox.common|org.eclipse.equinox.event) BUNDLES+=("reference:file:$j@2:start") ;;
    org.eclipse.core.runtime) BUNDLES+=("reference:file:$j@start") ;;
    *) BUNDLES+=("reference:file:$j") ;;
  esac
done

{ echo "osgi.bundles=$(IFS=,; echo "${BUNDLES[*]}")"
  echo "osgi.bundles.defaultStartLevel=4"
  echo "eclipse.application=org.aldaza.axiom.application"
} > "$RUN/configuration/config.ini"

exec java -Dosgi.framework="file:$(ls "$B"/org.eclipse.osgi-*.jar)" ${JAVA_OPTS:-} \
  -jar "$(ls "$B"/org.eclipse.equinox.launcher-*.jar)" -install "$RUN" \
  -configuration "file:$RUN/configuration/" -data "$WS" -consoleLog -nosplash "$@"
