package com.dramerix.firelauncher.screens.launcher.item.folder;

import com.dramerix.firelauncher.screens.launcher.item.ApplicationLauncherSectionBaseItemModel;
import com.dramerix.firelauncher.screens.launcher.item.LauncherItemModel;

import java.util.ArrayList;

/**
 * Folder slot in the launcher; its type code 101 sits next to the shortcut's 102.
 */
public class FolderLauncherItemModel extends ApplicationLauncherSectionBaseItemModel {

	public static final int TYPE = 101;

	@Override
	public FolderLauncherItemModel clone() {
		// The cast holds because the parent's clone produces an object of this runtime class.
		FolderLauncherItemModel clone = (FolderLauncherItemModel) super.clone();
		// The clone gets its own list, so adding or removing its items leaves this folder as it is.
		clone.items = new ArrayList<>(items);
		return clone;
	}


	/** The items in the folder */
	private ArrayList<LauncherItemModel> items = new ArrayList<>();

	/** The password to unlock the folder */
	private String password = null;


	/**
	 * Null means no password is set.
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * Returns the live list, so callers that change it change the folder itself.
	 */
	public ArrayList<LauncherItemModel> getItems() {
		return items;
	}


	// ----------------------------------------------------------------------------------------
	// Overridden parent members
	// ----------------------------------------------------------------------------------------


	@Override
	public int getType() {
		return TYPE;
	}

}
