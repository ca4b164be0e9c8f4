#!/bin/sh
# Puts every AAR's classes on the class path (target/classes) and makes R with Debian's aapt
# from the app's resources merged with the AARs' resources. Run by Maven in generate-sources.
set -e
GEN="$1"
T=target
mkdir -p "$GEN" "$T/classes" "$T/aar-res"
RES_ARGS=""
PKGS=""
SEEN="$T/aar-res/.attrs"
: > "$SEEN"
for aar in $(ls "$T"/aars/*.aar 2>/dev/null | sort); do
  name=$(basename "$aar" .aar)
  dir="$T/aar-res/$name"
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$T/classes"
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$T/classes"; done
  if [ -d "$dir/res" ] && [ -n "$(ls "$dir/res")" ]; then
    # Debian's aapt (API 29) needs: <id> as <item type="id">, an enum/flag attr defined once, no android:lStar.
    for f in "$dir"/res/values*/*.xml; do
      [ -f "$f" ] || continue
      awk -v seen="$SEEN" '
        BEGIN { while ((getline l < seen) > 0) done[l] = 1; close(seen) }
        /android:lStar/ { next }
        skip { if ($0 ~ /<\/attr>/) skip = 0; next }
        /<declare-styleable/ { styl = 1 }
        /<\/declare-styleable>/ { styl = 0 }
        /<attr [^>]*name="[^"]*"[^\/]*>[ \t]*$/ || /<attr [^>]*name="[^"]*"[^\/]*>[ \t]*<(enum|flag)/ {
          match($0, /name="[^"]*"/); n = substr($0, RSTART + 6, RLENGTH - 7)
          if (n in done) {
            if ($0 !~ /<\/attr>/) skip = 1
            if (styl) print "<attr name=\"" n "\"/>"
            next
          }
          done[n] = 1; print n >> seen
        }
        { gsub(/<id name=/, "<item type=\"id\" name="); gsub(/<\/id>/, "</item>"); print }
      ' "$f" > "$f.tmp" && mv "$f.tmp" "$f"
    done
    RES_ARGS="$RES_ARGS -S $dir/res"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && PKGS="$PKGS${PKGS:+:}$pkg"
  fi
done
ASSETS=""
[ -d src/main/assets ] && ASSETS="-A src/main/assets"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES_ARGS $ASSETS \
  -I /usr/share/android-framework-res/framework-res.apk -J "$GEN" -F "$T/resources.ap_" \
  ${PKGS:+--extra-packages $PKGS}
