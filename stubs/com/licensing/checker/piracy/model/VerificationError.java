/*
 * Stand-in for PiracyChecker's error codes (see PiracyVerifier); the last three are the licence
 * server's failures.
 */
package com.licensing.checker.piracy.model;

public enum VerificationError {
    NOT_LICENSED,
    SIGNATURE_NOT_VALID,
    INVALID_INSTALLER_ID,
    BLOCK_PIRATE_APP,
    ERROR_OVER_QUOTA,
    ERROR_SERVER_FAILURE,
    ERROR_CONTACTING_SERVER
}
