/*
 * Stand-in for the licence library's response obfuscator (see LicenseVerifier): the refusing
 * stand-in stores no responses, so there is nothing to obfuscate.
 */
package com.licensing.checker.lvl;

public class LicenseObfuscator {

    public LicenseObfuscator(byte[] salt, String packageName, String deviceId) {
    }
}
