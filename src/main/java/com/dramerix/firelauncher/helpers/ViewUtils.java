/*
 * View tree helpers. clickAtPercent simulates a tap by clicking every visible view under a point,
 * moveView and detachFromParent move views between parents, and hideSystemBars sets immersive
 * full-screen flags on an Activity's decor view.
 */
package com.dramerix.firelauncher.helpers;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class ViewUtils {
	public static void clickAtPercent(int xPercent, int yPercent, View view) {
		// Integer math truncates the offset: a 333 px wide view at 50% gives 166. The screen
		// position then turns that offset into an absolute point.
		final int xOffset = view.getWidth() * xPercent / 100;
		final int yOffset = view.getHeight() * yPercent / 100;
		final int[] coords = new int[2];
		view.getLocationOnScreen(coords);
		final int x = coords[0] + xOffset;
		final int y = coords[1] + yOffset;
		ArrayList<View> clickedViews = new ArrayList<View>();
		// All matches are collected before any click, so clicks that change the tree don't affect
		// this pass. Every view containing the point is clicked, parent before child, in
		// collectViews' pre-order.
		for (View v : collectViews(view)) {
			Logger.logDebug("Found view: " + Integer.toHexString(v.getId()) + " " + v.getClass().getCanonicalName());
			boolean isInside = false;
			// Only the view's own visibility is checked, so a visible child inside a hidden parent
			// still counts; the edges are inclusive.
			if (!(v.getVisibility() == View.GONE || v.getVisibility() == View.INVISIBLE)) {
				final int[] location = new int[2];
				v.getLocationOnScreen(location);
				final int vx1 = location[0];
				final int vx2 = vx1 + (int) ((float) v.getWidth() * v.getScaleX());
				final int vy1 = location[1];
				final int vy2 = vy1 + (int) ((float) v.getHeight() * v.getScaleX());
				isInside = (x >= vx1) && (x <= vx2) && (y >= vy1) && (y <= vy2);
				Logger.logDebug("Checking view: " + Integer.toHexString(v.getId()) + " " + v.getClass().getCanonicalName());
				Logger.logDebug("x = " + x + " y = " + y);
				Logger.logDebug("vx1 = " + vx1 + " vx2 = " + vx2);
				Logger.logDebug("vy1 = " + vy1 + " vy2 = " + vy2);
				Logger.logDebug("isInside = " + isInside);
			}
			if (isInside) {
				clickedViews.add(v);
			}
		}
		for (View clicked : clickedViews) {
			Logger.logDebug("Click on view: " + Integer.toHexString(clicked.getId()) + " " + clicked.getClass().getCanonicalName());
			clicked.performClick();
		}
	}

	/**
	 * Returns a depth-first pre-order list that starts with the view itself.
	 */
	private static ArrayList<View> collectViews(View view) {
		ArrayList<View> views = new ArrayList<View>();
		views.add(view);
		if (view instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup) view;
			for (int i = 0, n = viewGroup.getChildCount(); i < n; i++) {
				views.addAll(collectViews(viewGroup.getChildAt(i)));
			}
		}
		return views;
	}

	public static ViewGroup moveView(ViewGroup dstLayout, View view) {
		// The view must be detached first, because addView throws IllegalStateException for a view
		// that still has a parent. The old parent, or null, is returned.
		ViewGroup parent = detachFromParent(view);
		dstLayout.addView(view);
		return parent;
	}

	public static ViewGroup detachFromParent(View view) {
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return parent;
	}

	public static void hideSystemBars(Activity activity) {
		View rootView = activity.getWindow().getDecorView();
		applyImmersiveFlags(rootView);
	}

	public static void applyImmersiveFlags(View rootView) {
		try {
			// The immersive-sticky flag exists only from KITKAT on; any exception while setting
			// the flags is swallowed.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				rootView.setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
			}
		} catch (Exception ignored) {

		}
	}
}
