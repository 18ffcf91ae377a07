/*
 * Stand-in for PiracyChecker's installer id (see PiracyVerifier): store package names, several
 * separated by "|".
 */
package com.licensing.checker.piracy.model;

/**
 * PiracyChecker's is an enum of preset stores; this is a plain holder.
 */
public class InstallerId {

    public String packageNames;
}
