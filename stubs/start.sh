#!/usr/bin/env bash
# Starts the installer here with the Windows stand-ins, after `mvn -B package`. The Windows host
# is the folder given as the first argument (target/winhost if none): the installer runs in it,
# with appdata the folder 'C:\Documents and Settings\me\Application Data' there, TEMP its Temp,
# the registry file its registry.txt, reg from stubs/ first on PATH, and the download server's
# stand-in serving stubs/server on port 80 until the installer ends.
set -eu
stubs=$(cd "$(dirname "$0")" && pwd)
mkdir -p "${1:-target/winhost}"
cd "${1:-target/winhost}"
mkdir -p 'C:\Documents and Settings\me\Application Data'
touch registry.txt
(cd "$stubs/server" && exec python3 -m http.server 80) >/dev/null 2>&1 &
server=$!
trap 'kill $server' EXIT
appdata='C:\Documents and Settings\me\Application Data' TEMP="$PWD/Temp" PATH="$stubs:$PATH" \
WINDOWS_REGISTRY="$PWD/registry.txt" java -Djdk.net.hosts.file="$stubs/hosts" \
	-cp "$stubs/../target/classes" "$stubs/WindowsHost.java"
