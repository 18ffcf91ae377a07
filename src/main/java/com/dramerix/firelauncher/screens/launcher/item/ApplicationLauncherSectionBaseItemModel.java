/*
 * Mutable model for items in an application section. It adds a title, icon settings (path string,
 * scale, show flags), a sticky flag and a display mode to LauncherItemModel. compareTo orders
 * these items by title without regard to case.
 */
package com.dramerix.firelauncher.screens.launcher.item;

import com.dramerix.firelauncher.sections.ApplicationLauncherSection;

public class ApplicationLauncherSectionBaseItemModel extends LauncherItemModel<ApplicationLauncherSection>
{
	// Attributes
	private boolean sticky = false;
	// Icon
	private String icon = null;
	/**
	 * Starts at 100, and setIconScale stores any int it is given.
	 */
	private int iconScale = 100;
	// View
	private boolean showIcon = true;
	private boolean showTitle = true;
	private boolean showShadow = true;
	/**
	 * Starts null, so readers must handle an item with no display mode chosen.
	 */
	private ApplicationLauncherBaseItemDisplayMode displayMode = null;

	private String title = null;

	@Override
	public int compareTo(Object another)
	{
		// Stays 0 when the other object is not this type or either title is null, so such pairs
		// compare as equal.
		int result = 0;
		if (another instanceof ApplicationLauncherSectionBaseItemModel)
		{
			ApplicationLauncherSectionBaseItemModel other = (ApplicationLauncherSectionBaseItemModel)another;
			if (title != null && other.getTitle() != null)
			{
				// Both titles are lower-cased and then compared ignoring case, e.g. "Mail" vs
				// "maps" differs first at 'i' < 'p' and gives a negative result.
				result = title.toLowerCase().compareToIgnoreCase(other.getTitle().toLowerCase());
			}
		}

		return result;
	}

	public boolean isSticky()
	{
		return sticky;
	}

	public void setSticky(boolean sticky)
	{
		this.sticky = sticky;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getIcon()
	{
		return icon;
	}

	public void setIcon(String icon)
	{
		this.icon = icon;
	}

	public boolean isShowIcon()
	{
		return showIcon;
	}

	public void setShowIcon(boolean showIcon)
	{
		this.showIcon = showIcon;
	}

	public int getIconScale()
	{
		return iconScale;
	}

	public void setIconScale(int iconScale)
	{
		this.iconScale = iconScale;
	}

	public boolean isShowTitle()
	{
		return showTitle;
	}

	public void setShowTitle(boolean showTitle)
	{
		this.showTitle = showTitle;
	}

	public ApplicationLauncherBaseItemDisplayMode getDisplayMode()
	{
		return displayMode;
	}

	public void setDisplayMode(ApplicationLauncherBaseItemDisplayMode displayMode)
	{
		this.displayMode = displayMode;
	}

	public boolean isShowShadow()
	{
		return showShadow;
	}

	public void setShowShadow(boolean showShadow)
	{
		this.showShadow = showShadow;
	}
}
