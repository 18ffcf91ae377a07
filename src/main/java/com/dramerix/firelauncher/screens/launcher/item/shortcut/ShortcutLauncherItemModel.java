/*
 * Holds the settings of a launcher slot that opens a shortcut: the shortcut's URI as a string,
 * null until set, and whether its icon is drawn, which starts as true. getType reports 102 so this
 * slot kind can be told apart from other item models.
 */
package com.dramerix.firelauncher.screens.launcher.item.shortcut;

import com.dramerix.firelauncher.screens.launcher.item.ApplicationLauncherSectionBaseItemModel;

public class ShortcutLauncherItemModel extends ApplicationLauncherSectionBaseItemModel {

	public static final int TYPE = 102;

	@Override
	public ShortcutLauncherItemModel clone() {
		// Only narrows the parent's clone to this type; it adds no copying of its own.
		return (ShortcutLauncherItemModel) super.clone();
	}


	/** The URI of the shortcut that was added to this slot */
	private String uri = null;

	/** If true, displays the shortcut icon */
	private boolean showShortcutIcon = true;


	public String getUri() {
		return uri;
	}
	public void setUri(String uri) {
		this.uri = uri;
	}

	public boolean isShowShortcutIcon() {
		return showShortcutIcon;
	}
	public void setShowShortcutIcon(boolean showShortcutIcon) {
		this.showShortcutIcon = showShortcutIcon;
	}


	// ----------------------------------------------------------------------------------------
	// Overridden parent members
	// ----------------------------------------------------------------------------------------


	@Override
	public int getType() {
		return TYPE;
	}

}
