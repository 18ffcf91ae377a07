/*
 * Stand-in for the licence library's checker, the part that asks the store's licence server.
 * That server can't be had, so this stand-in always refuses: every check ends as "not licensed".
 */
package com.licensing.checker.lvl;

import android.content.Context;

import com.licensing.checker.piracy.PiracyVerifier$1;

public class LicenseVerifier {

    public LicenseVerifier(Context context, LicensePolicy policy, String base64Key) {
    }

    public void checkAccess(PiracyVerifier$1 callback) {
        callback.dontAllow();
    }
}
