/*
 * Holds the settings of a launcher slot bound to an app widget: the widget id, its host view, tap
 * coordinates, scale factor and background. The constructor and reset share one set of defaults:
 * invalid id, no host view, tap at 50/50, scale 100 and a solid background of color 0. Setting the
 * id to the invalid value resets every one of these. The host view field is transient, so only the
 * id and settings are kept when the model is serialized, and getType reports 2.
 */
package com.dramerix.firelauncher.screens.launcher.item.widget;

import android.appwidget.AppWidgetManager;

import com.dramerix.firelauncher.screens.launcher.item.LauncherItemBackground;
import com.dramerix.firelauncher.screens.launcher.item.LauncherItemModel;
import com.dramerix.firelauncher.sections.WidgetLauncherSection;
import com.dramerix.firelauncher.widget.appwidget.LauncherWidgetHostView;

public class WidgetLauncherItemModel extends LauncherItemModel<WidgetLauncherSection> {

	public static final int TYPE = 2;


	public WidgetLauncherItemModel() {
		// Set default values
		reset();
	}


	/** @see android.appwidget.AppWidgetProviderInfo */
	private int appWidgetId;

	/** @see #setAppWidgetHostView(LauncherWidgetHostView)  */
	private transient LauncherWidgetHostView appWidgetHostView;

	public int getAppWidgetId() {
		return appWidgetId;
	}
	/**
	 * Clearing the slot with the invalid id runs reset first, so host view, tap point, scale and
	 * background return to their defaults as well; any other id changes only the id.
	 */
	public void setAppWidgetId(int appWidgetId) {
		if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
			reset();
		}

		this.appWidgetId = appWidgetId;
	}

	/**
	 * The constructor and setAppWidgetId with the invalid id both call this.
	 */
	public void reset() {
		this.appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
		this.appWidgetHostView = null;

		this.tapX = 50;
		this.tapY = 50;
		this.scaleFactor = 100;

		this.setBackgroundType(LauncherItemBackground.SOLID_COLOR);
		// 0 as an ARGB color int is fully transparent.
		this.setBackgroundColor(0);
	}


	/** Tap coordinates, 50 by default */
	private int tapX;
	public int getTapX() { return tapX;	}
	public void setTapX(int tapX) { this.tapX = tapX; }

	private int tapY;
	public int getTapY() { return tapY; }
	public void setTapY(int tapY) { this.tapY = tapY; }


	/** Scale factor of the widget, 100 by default */
	private int scaleFactor;
	public int getScaleFactor() { return scaleFactor; }
	public void setScaleFactor(int scaleFactor) { this.scaleFactor = scaleFactor; }


	/** The host view of the widget; transient, so it is not serialized */
	public LauncherWidgetHostView getAppWidgetHostView() {
		return appWidgetHostView;
	}
	public void setAppWidgetHostView(LauncherWidgetHostView appWidgetHostView) {
		this.appWidgetHostView = appWidgetHostView;
	}


	// ----------------------------------------------------------------------------------------
	// Overridden parent members
	// ----------------------------------------------------------------------------------------


	@Override
	public int getType() {
		return TYPE;
	}

}
