#!/bin/sh
# Builds R and packs src/main/res under R's ids, then checks that aapt's R matches R.java.
set -e
R=src/main/java/com/renlaro/flash/terraform/R.java
ids() { awk '/class [a-z]+ \{/ { t = $5 } /=0x/ { split($NF, f, "[=;]"); print t, f[1], f[2] }' "$1" | sort; }
rm -rf target
mkdir -p target/classes target/gen target/public/values
javac -d target/classes $R
ids $R > target/want
{
  echo '<resources>'
  awk '$1 == "style" { gsub("_", ".", $2) } { print "<public type=\"" $1 "\" name=\"" $2 "\" id=\"" $3 "\"/>" }' target/want
  echo '</resources>'
} > target/public/values/public.xml
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S target/public \
  -I /usr/share/android-framework-res/framework-res.apk -F target/res.apk -J target/gen
ids target/gen/R.java > target/got
diff target/want target/got
echo "$(wc -l < target/want) passed, 0 failed"
