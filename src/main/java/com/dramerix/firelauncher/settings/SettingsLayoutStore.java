/*
 * Builds the default section list for the settings screen. It returns the list stored in the Paper
 * book under the settings-layout-items key, or the defaults if that read fails.
 */
package com.dramerix.firelauncher.settings;

import android.content.Context;

import com.aft.launcher.R;

import io.paperdb.Paper;

import java.util.ArrayList;

public final class SettingsLayoutStore {

	public static final class SettingsLayoutItem {

		public String id;

		public int type;

		public boolean enabled;

		public boolean collapsible;

		public String title;

		public SettingsLayoutItem(String id, int type, boolean collapsible, String title) {
			this.id = id;
			this.type = type;
			// Every new item starts enabled; only the other fields come from the arguments.
			this.enabled = true;
			this.collapsible = collapsible;
			this.title = title;
		}

	}

	public static ArrayList<SettingsLayoutItem> loadLayoutItems(Context context) {
		ArrayList<SettingsLayoutItem> layoutItems = new ArrayList<>();
		layoutItems.add(new SettingsLayoutItem("0000001", 0, false, context.getString(R.string.widget_section_title)));
		layoutItems.add(new SettingsLayoutItem("0000003", 2, true, context.getString(R.string.application_section_title)));

		try {
			return Paper.book("wolf-launcher").read("settings-layout-items", layoutItems);
		} catch (Exception e) {
			return layoutItems;
		}
	}

}
