/*
 * Empty class that LauncherApplication names as ACRA's build config class.
 */
package com.dramerix.firelauncher;

public final class Placeholder {
}
