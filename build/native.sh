#!/usr/bin/env bash
# Builds the stand-ins for the native libraries the Java code loads (stubs/native) with gcc, for the
# host JVM: target/native/lib<name>.so, which the tests find through java.library.path.
# Arguments: project dir, build dir, Java home (Maven's java.home: the JDK root on Java 17).
set -euo pipefail
base=$1 out=$2/native jdk=${3:-${JAVA_HOME:-}}
[ -f "$jdk/include/jni.h" ] || jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
src=$base/stubs/native
mkdir -p "$out"
lib() {
  local name=$1; shift
  gcc -shared -fPIC -O2 -Wall -I"$jdk/include" -I"$jdk/include/linux" -o "$out/lib$name.so" "$@" -lm
}
lib brirotro "$src/brirotro/brirotro.c"
lib RalraRio "$src/RalraRio/RalraRio.c"
lib EcgReport "$src/EcgReport/EcgReport.c"
lib SpO2Parser "$src/SpO2Parser/SpO2Parser.c"
lib POzParser "$src/POzParser/POzParser.c"
lib TempParser "$src/TempParser/TempParser.c"
for name in SpO2Report POzReport TempReport; do lib $name "$src/empty/empty.c"; done
lib algorithm "$src/algorithm/algorithm.c"
