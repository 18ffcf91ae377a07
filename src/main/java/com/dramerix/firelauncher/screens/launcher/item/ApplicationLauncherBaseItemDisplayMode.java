/*
 * Three layout choices for an application item, held in
 * ApplicationLauncherSectionBaseItemModel.displayMode.
 */
package com.dramerix.firelauncher.screens.launcher.item;

public enum ApplicationLauncherBaseItemDisplayMode
{
	HORIZONTAL,
	VERTICAL,
	LEANBACK
}
