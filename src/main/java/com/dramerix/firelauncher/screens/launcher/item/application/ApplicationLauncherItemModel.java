/*
 * Launcher item for one application, identified by a package name plus an optional component name.
 * It also carries banner and launch-mode settings. Its identity and equality come from those
 * names, not from the random UUID the base class stores.
 */
package com.dramerix.firelauncher.screens.launcher.item.application;

import com.dramerix.firelauncher.screens.launcher.item.ApplicationLauncherSectionBaseItemModel;
import com.dramerix.firelauncher.screens.launcher.item.LauncherItemModel;

public class ApplicationLauncherItemModel extends ApplicationLauncherSectionBaseItemModel
{
	// Types
	public static final int TYPE = 1;
	// Attributes
	private String packageName;
	private String name;
	private boolean hasAppBanner = false;
	private LaunchMode launchMode = LaunchMode.AUTO;

	public enum LaunchMode
	{
		AUTO,
		TABLET,
		LEANBACK
	}

	@Override
	public String getUuid()
	{
		// Derived on each call, e.g. package "pkg" and name "Main" give "pkg/Main". A null package
		// gives null, even though the base class set a UUID.
		return packageName == null ? null : packageName + "/" + name;
	}

	@Override
	public int getType()
	{
		return TYPE;
	}

	@Override
	public boolean equals(Object obj)
	{
		// Only when both items have a null name are package names compared directly. Every other
		// case, including other item types, compares getUuid() strings, e.g. "pkg/Main" on both
		// sides is equal.
		if (obj instanceof ApplicationLauncherItemModel)
		{
			ApplicationLauncherItemModel other = (ApplicationLauncherItemModel) obj;

			if (other.getName() == null && name == null)
			{
				return other.getPackageName().equals(this.packageName);
			}
		}

		// Try with the uuid
		return ((LauncherItemModel) obj).getUuid().equals(this.getUuid());
	}

	public String getPackageName()
	{
		return packageName;
	}

	public void setPackageName(String packageName)
	{
		this.packageName = packageName;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public boolean hasAppBanner()
	{
		return hasAppBanner;
	}

	public void setHasAppBanner(boolean value)
	{
		hasAppBanner = value;
	}

	public LaunchMode getLaunchMode()
	{
		return launchMode;
	}

	public void setLaunchMode(LaunchMode launchMode)
	{
		this.launchMode = launchMode;
	}
}
