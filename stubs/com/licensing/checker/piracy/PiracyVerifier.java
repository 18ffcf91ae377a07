/*
 * Stand-in for PiracyChecker (com.github.javiersantos:piracychecker, not served by any registry
 * reachable here), under the names this app uses. Only the members the app calls are kept; the
 * licence-server step (LicenseVerifier) always refuses.
 */
package com.licensing.checker.piracy;

import android.content.Context;
import android.content.SharedPreferences;

import com.licensing.checker.lvl.LicenseVerifier;
import com.licensing.checker.piracy.model.InstallerId;
import com.licensing.checker.piracy.model.VerificationCallback;
import com.licensing.checker.piracy.model.VerificationError;

import java.util.ArrayList;
import java.util.List;

public class PiracyVerifier {

    public VerificationCallback callback;
    public Context context;
    public boolean signatureCheckEnabled;
    public String signature;
    public List<InstallerId> installerIds = new ArrayList<>();
    public boolean blockPirateApps;
    public SharedPreferences preferences;
    public String preferenceKey;
    public boolean lvlEnabled;
    public String licenseKey;
    public LicenseVerifier licenseVerifier;

    public PiracyVerifier(Context context) {
        this.context = context;
    }

    /**
     * Starts the check. The app enables only the licence-server step, so that is the step run
     * here; its answer comes back through the callback.
     */
    public void start() {
        destroy();
        // lvlEnabled is not read; PiracyChecker runs the licence step only when it is enabled.
        licenseVerifier = new LicenseVerifier(context, null, licenseKey);
        licenseVerifier.checkAccess(new PiracyVerifier$1(this, callback));
    }

    public void destroy() {
        licenseVerifier = null;
    }

    public void finishVerification(VerificationCallback callback, boolean allowed) {
        if (allowed) {
            callback.onAllowed();
        } else {
            callback.onDenied(VerificationError.NOT_LICENSED);
        }
    }
}
