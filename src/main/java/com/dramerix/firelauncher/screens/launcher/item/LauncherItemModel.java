/*
 * Base model for launcher grid items, holding a UUID string, a visibility and a background that is
 * either a solid color or an image path. The constructor assigns a random UUID, and equals
 * compares items by that UUID alone. getType returns -1 and compareTo returns 0 here, so
 * subclasses override them to give a real type or order.
 */
package com.dramerix.firelauncher.screens.launcher.item;

import com.dramerix.firelauncher.sections.LauncherSection;
import com.dramerix.tvsupport.widget.RecyclerView.Item;

import java.util.UUID;

public class LauncherItemModel<S extends LauncherSection> implements Item, Cloneable, Comparable
{
	// UUID
	private String uuid;
	// Visibility
	private LauncherItemVisibility visibility = LauncherItemVisibility.VISIBLE;
	// Background
	private LauncherItemBackground backgroundType;
	private int backgroundColor = -1;
	private String backgroundImagePath = null;

	@Override
	public int getType()
	{
		return -1;
	}

	public LauncherItemModel()
	{
		setUuid(UUID.randomUUID().toString());
	}

	@Override
	public String toString()
	{
		StringBuilder str = new StringBuilder();

		str.append("LauncherItemModel");
		// uuid
		str.append(" uuid: " + uuid);
		// visibility
		if (visibility != null)
		{
			str.append(" visibility: " + visibility);
		}
		// Background
		str.append(" backgroundType: " + backgroundType);
		// Solid Color
		if (backgroundType == LauncherItemBackground.SOLID_COLOR)
		{
			str.append(" backgroundColor: " + backgroundColor);
		}
		else
		{
			str.append(" backgroundImagePath: " + backgroundImagePath);
		}

		return str.toString();
	}

	@Override
	public boolean equals(Object obj)
	{
		boolean result = false;

		// The cast comes before the null check, so an argument of another class throws
		// ClassCastException, while null casts fine and yields false.
		LauncherItemModel<?> other = (LauncherItemModel<?>) obj;
		if (other != null)
		{
			// The other side goes through getUuid(), so a subclass override applies there, and a
			// null UUID on that item throws NullPointerException.
			if (other.getUuid().equals(this.uuid))
			{
				result = true;
			}
		}

		return result;
	}

	@Override
	public LauncherItemModel clone()
	{
		LauncherItemModel newTileModel = null;

		try
		{
			// Object.clone copies fields shallowly, so the copy keeps the same uuid and equals the
			// original.
			newTileModel = (LauncherItemModel) super.clone();
		}
		catch (Exception e)
		{
			// If copying fails, the stack trace is printed and null is returned.
			e.printStackTrace();
		}

		return newTileModel;
	}

	// -------------------------------
	// UUID
	// -------------------------------

	public void setUuid(String value)
	{
		this.uuid = value;
	}

	public String getUuid()
	{
		return uuid;
	}

	// -------------------------------
	// Visibility
	// -------------------------------

	public void setVisibility(LauncherItemVisibility value)
	{
		visibility = value;
	}

	public LauncherItemVisibility getVisibility()
	{
		// Manage default value
		if (visibility == null)
		{
			visibility = LauncherItemVisibility.VISIBLE;
		}

		return visibility;
	}

	// -------------------------------
	// Background
	// -------------------------------

	public void setBackgroundType(LauncherItemBackground value)
	{
		backgroundType = value;
	}

	public LauncherItemBackground getBackgroundType()
	{
		return backgroundType;
	}

	public int getBackgroundColor()
	{
		return backgroundColor;
	}

	public void setBackgroundColor(int value)
	{
		backgroundColor = value;
	}

	public String getBackgroundImage()
	{
		return backgroundImagePath;
	}

	public void setBackgroundImage(String value)
	{
		backgroundImagePath = value;
	}

	@Override
	public int compareTo(Object o)
	{
		// Every pair compares as equal, so a stable sort keeps plain items in their current order.
		return 0;
	}
}
