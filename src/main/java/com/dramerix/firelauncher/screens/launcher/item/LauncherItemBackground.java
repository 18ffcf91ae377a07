/*
 * Two kinds of item background. SOLID_COLOR makes LauncherItemModel.toString print the color, and
 * any other value, null included, makes it print the image path.
 */
package com.dramerix.firelauncher.screens.launcher.item;

public enum LauncherItemBackground
{
	SOLID_COLOR,
	IMAGE
}
