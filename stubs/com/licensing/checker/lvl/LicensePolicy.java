/*
 * Stand-in for the licence library's caching policy (see LicenseVerifier): the refusing stand-in
 * caches nothing.
 */
package com.licensing.checker.lvl;

import android.content.Context;

public class LicensePolicy {

    public LicensePolicy(Context context, LicenseObfuscator obfuscator) {
    }
}
