/*
 * Wraps a piracy verifier that is set up at construction. The verifier is built on the activity's
 * application context, has its LVL check turned on with a license key, and reports to the callback
 * passed in. Nothing in this class assigns the subscription field.
 */
package com.dramerix.firelauncher;

import android.app.Activity;

import io.reactivex.disposables.Disposable;

public final class BillingHelper  {

    public Disposable subscription;
    private Activity activity;
    public com.licensing.checker.piracy.PiracyVerifier helper;

    public BillingHelper(Activity activity, com.licensing.checker.piracy.model.VerificationCallback receiver) {
        this.activity = activity;
        com.licensing.checker.piracy.PiracyVerifier helper = new com.licensing.checker.piracy.PiracyVerifier(activity.getApplicationContext());
        helper.lvlEnabled = true;
        helper.licenseKey = "YOUR_LICENSE_PUBLIC_KEY";
        this.helper = helper;
        this.helper.callback = receiver;

    }
}
