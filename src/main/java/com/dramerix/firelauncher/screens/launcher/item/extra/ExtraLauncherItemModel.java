/*
 * Launcher item of type 4 that holds a label string. The second constructor sets the label, and
 * the no-argument constructor keeps a fixed default.
 */
package com.dramerix.firelauncher.screens.launcher.item.extra;

import com.dramerix.firelauncher.screens.launcher.item.LauncherItemModel;

public final class ExtraLauncherItemModel extends LauncherItemModel
{
	private String label = "YOHOHO";

	public ExtraLauncherItemModel() {
	}

	public ExtraLauncherItemModel(String label) {
		this.label = label;
	}

	@Override
	public final int getType()
	{
		return 4;
	}
}
