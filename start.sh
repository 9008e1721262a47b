#!/bin/sh
# Starts the Eclipse IDE workbench with com.bea.al.core, the stand-ins (stubs) and the example
# plug-in, on the workspace target/workspace. It runs the bundles of the last test run
# (./build.sh writes tests/target/work/configuration), less the test bundles.
set -e
H="$(cd "$(dirname "$0")" && pwd)"
TESTRUN="$H/tests/target/work/configuration/config.ini"
[ -f "$TESTRUN" ] || { echo "run ./build.sh first" >&2; exit 1; }
mkdir -p "$H/target/ide/configuration"
python3 - "$TESTRUN" "$H/target/ide/configuration/config.ini" "$H/tests" <<'PY'
import sys
src, dst, tests = sys.argv[1:]
out = []
for line in open(src).read().splitlines():
    if line.startswith("osgi.bundles="):
        keep = [b for b in line[len("osgi.bundles="):].split(",")
                if b.split("@")[0] != "reference\\:file\\:" + tests and "surefire" not in b]
        line = "osgi.bundles=" + ",".join(keep)
    if not line.startswith("osgi.dev="):
        out.append(line)
open(dst, "w").write("\n".join(out) + "\n")
PY
exec java -jar /usr/lib/eclipse/plugins/org.eclipse.osgi_3.18.200.jar \
  -configuration "$H/target/ide/configuration" -data "$H/target/workspace" \
  -application org.eclipse.ui.ide.workbench -clean -consoleLog "$@"
