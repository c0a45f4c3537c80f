/*
 * Argument exception whose fixed message is "Already Finished".
 */
package com.brisazo.calibrate.connection

class VersionIsSame : IllegalArgumentException("Already Finished")
