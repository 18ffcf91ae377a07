/*
 * Stand-in for PiracyChecker's licence-server callback (see PiracyVerifier): hands the server's
 * answer on to the verifier.
 */
package com.licensing.checker.piracy;

import com.licensing.checker.piracy.model.VerificationCallback;

public class PiracyVerifier$1 {

    private final PiracyVerifier verifier;
    private final VerificationCallback callback;

    public PiracyVerifier$1(PiracyVerifier verifier, VerificationCallback callback) {
        this.verifier = verifier;
        this.callback = callback;
    }

    public void dontAllow() {
        verifier.finishVerification(callback, false);
    }
}
