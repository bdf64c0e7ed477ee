#!/usr/bin/env bash
# Starts the server replacement on this machine, then the app under Robolectric as a device would,
# and prints what the screen shows. Usage: ./start.sh [account password]
set -e
cd "$(dirname "$0")"
port=${PORT:-8765}
mvn -q process-test-classes
cp=$(mvn -q dependency:build-classpath -Dmdep.outputFile=/dev/stdout -Dmdep.includeScope=test)
java -cp "target/test-classes:$cp" server.Server "$port" stubs/server/data &
server=$!
trap 'kill $server' EXIT
sleep 2
args=()
[ $# -ge 2 ] && args=(-Duser.account="$1" -Duser.password="$2")
mvn -q surefire:test -Dtest=Start -Dmeldelia.server="http://127.0.0.1:$port/" "${args[@]}" \
	-DtrimStackTrace=true -Dsurefire.useFile=false -DredirectTestOutputToFile=false
