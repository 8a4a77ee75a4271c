#!/bin/sh
# STAND-IN for the InFront management tool, which loads the users, portfolios and currency files
# that InfrontXMLUploadBean exports (INISET INFRONT_MGMT_TOOL points here). It is not that tool:
# it records each call, "options file", in mgmt-tool.log beside the file it was given, and exits.
for file; do :; done
echo "$*" >> "$(dirname "$file")/mgmt-tool.log"
