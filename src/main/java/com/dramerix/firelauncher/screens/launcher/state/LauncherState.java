package com.dramerix.firelauncher.screens.launcher.state;

/**
 * A launcher state supplies a title and is told when it is shown or hidden.
 */
public interface LauncherState {

	void onShow();

	void onHide();

	String getTitle();
}
