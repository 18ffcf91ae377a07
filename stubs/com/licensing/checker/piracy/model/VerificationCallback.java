/*
 * Stand-in for PiracyChecker's result callback (see PiracyVerifier).
 */
package com.licensing.checker.piracy.model;

public abstract class VerificationCallback {

    public abstract void onAllowed();

    public abstract void onDenied(VerificationError error);

    /** The check could not be completed; nothing to do by default. */
    public void onError(VerificationError error) {
    }
}
