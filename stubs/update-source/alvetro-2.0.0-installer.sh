#!/bin/sh
# Placeholder installer of the stand-in update source (stubs/update-source); it installs nothing.
echo "alvetro 2.0.0 placeholder installer"
