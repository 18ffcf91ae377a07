/*
 * Reads the ANDROID_ID secure setting through the given Context's ContentResolver.
 */
package com.dramerix.firelauncher.helpers;

import android.content.Context;
import android.provider.Settings;

public final class DeviceIdHelper {
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
