#!/bin/sh
# Installs the Debian packages a fresh Debian 12 machine lacks, then builds every bundle and runs
# all the tests inside an Eclipse workbench under Xvfb.
set -e
cd "$(dirname "$0")"
PACKAGES="libeclipse-ui-ide-application-java libequinox-launcher-java junit4 xvfb xauth
  libeclipse-wst-common-project-facet-core-java libequinox-event-java libfelix-scr-java libbatik-java
  libeclipse-emf-ecore-change-java libeclipse-ui-navigator-resources-java libcommons-jxpath-java
  libservlet-api-java libswt-cairo-gtk-4-jni python3"
if ! dpkg -s $PACKAGES >/dev/null 2>&1; then
  SUDO=; [ "$(id -u)" = 0 ] || SUDO=sudo
  $SUDO apt-get update
  DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y $PACKAGES
fi
sh make-debian-bundles.sh
xvfb-run -a mvn -B clean verify "$@"
