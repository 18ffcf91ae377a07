/*
 * Stand-in for PiracyChecker's salt helper (see PiracyVerifier): one random salt per install,
 * kept in the default preferences.
 */
package com.licensing.checker.piracy;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Base64;

import java.security.SecureRandom;

public class SaltUtils {

    public static byte[] salt;

    public static byte[] decode(String value) {
        try {
            return Base64.decode(value, Base64.DEFAULT);
        } catch (IllegalArgumentException | NullPointerException e) {
            return null;
        }
    }

    public static void generate(Context context) {
        salt = new byte[20];
        new SecureRandom().nextBytes(salt);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("piracy-salt-he-he-yo-yo", Base64.encodeToString(salt, Base64.DEFAULT)).apply();
    }
}
