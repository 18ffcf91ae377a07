package com.dramerix.firelauncher;

import android.app.Activity;
import android.content.Intent;

import com.dramerix.firelauncher.screens.license.LicenseActivity;
import com.licensing.checker.piracy.PiracyVerifier;
import com.licensing.checker.piracy.model.VerificationCallback;
import com.licensing.checker.piracy.model.VerificationError;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Holds the license verifier that {@link BillingHelper} configures, and runs its check.
 *
 * @see LicenseActivity
 */
public final class LicenseManager {

    public PiracyVerifier piracyVerifier;
    public Disposable disposable;

    public LicenseManager(Activity activity, VerificationCallback callback) {
        piracyVerifier = new BillingHelper(activity, callback).helper;
    }

    /**
     * A manager whose denial or error replaces the activity with {@link LicenseActivity}, showing
     * the error's name and code.
     */
    public LicenseManager(Activity activity) {
        this(activity, new VerificationCallback() {
            @Override
            public void onAllowed() {
            }

            @Override
            public void onDenied(VerificationError errorCode) {
                Intent i = new Intent(activity, LicenseActivity.class);
                i.putExtra("error-code", errorCode.ordinal());
                i.putExtra("error-message", errorCode.toString());
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(i);
                activity.finish();
            }

            @Override
            public void onError(VerificationError errorCode) {
                onDenied(errorCode);
            }
        });
    }

    /**
     * Runs the check on the main thread once the caller's current work is done; the result goes
     * to the callback.
     */
    public void check() {
        disposable = Completable.fromAction(piracyVerifier::start)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }
}
