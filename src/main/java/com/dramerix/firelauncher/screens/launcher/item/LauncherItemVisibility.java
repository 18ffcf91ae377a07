/*
 * Item visibility; LauncherItemModel falls back to VISIBLE whenever the stored value is null.
 */
package com.dramerix.firelauncher.screens.launcher.item;

public enum LauncherItemVisibility
{
	VISIBLE,
	INVISIBLE
}
