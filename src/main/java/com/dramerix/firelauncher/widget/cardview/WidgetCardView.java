/*
 * Hosts an app widget view inside a focusable card that zooms slightly on focus, and lays a black
 * rounded overlay over it whose opacity follows the card's level. The overlay child is created
 * once in the constructor and stays hidden until overlay is enabled. Enabling it, or changing the
 * radius, loads a solid black drawable shaped by the stored corner radius into the overlay through
 * Glide. setLevel passes each level on to the overlay alpha. setAppWidgetHostView adds or swaps
 * the hosted view and applies any scale stored earlier by setAppWidgetHostViewScale.
 */
package com.dramerix.firelauncher.widget.cardview;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.dramerix.firelauncher.glide.LauncherRequestManager;
import com.dramerix.firelauncher.glide.target.DrawableViewTarget;
import com.dramerix.firelauncher.glide.uri.SolidColorLoader;
import com.dramerix.firelauncher.widget.appwidget.LauncherWidgetHostView;

public class WidgetCardView extends BaseCardView {
  /**
   * Overlay alpha at level 1; at level 0 the alpha is minOverlayAlpha, and levels in between are
   * interpolated.
   */
  private float maxOverlayAlpha = 0.2f;
  private float minOverlayAlpha = 0f;

  private boolean overlayEnabled;
  private LauncherWidgetHostView appWidgetHostView;
  private View overlayView;
  private int cornerRadius;
  private int appWidgetScale;

  public WidgetCardView(Context context) {
    this(context, null);
  }

  public WidgetCardView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public WidgetCardView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    setFocusable(true);
    setZoomFactor(0.1f);
    setShadowEnabled(false);
    overlayView = new View(getContext());
    overlayView.setLayoutParams(new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    ));
    overlayView.setVisibility(View.GONE);
    addView(overlayView);
    setOverlayLevel(0f);
    useDefaultRatio();
  }

  @Override
  public void setRadius(int radius) {
    super.setRadius(radius);
    // Stored so the overlay drawable is rebuilt with the same rounded corners as the card.
    cornerRadius = radius;
    updateOverlay();
  }

  @Override
  public void setLevel(float level) {
    super.setLevel(level);
    setOverlayLevel(level);
  }

  public final void setOverlayEnabled(boolean enabled) {
    this.overlayEnabled = enabled;
    updateOverlay();
  }

  public void setOverlayLevel(float level) {
    if (!overlayEnabled) {
      return;
    }

    // Interpolate the overlay alpha between the minimum and maximum for the given level.
    float overlay = minOverlayAlpha + (level) * (maxOverlayAlpha - minOverlayAlpha);
    overlayView.setAlpha(overlay);
  }

  public void setAppWidgetHostView(LauncherWidgetHostView hostView) {
    if (hostView == null) {
      return;
    }

    // The new view carries a valid widget id that matches the current host, so the view already
    // attached stays in place and the new one is never added.
    if (hostView.getAppWidgetId() != AppWidgetManager.INVALID_APPWIDGET_ID
        && appWidgetHostView != null && hostView.getAppWidgetId() == appWidgetHostView.getAppWidgetId()) {
      if (hostView.getScale() != appWidgetHostView.getScale()) {
        hostView.setScale(appWidgetScale);
      }
      return;
    }
    if (appWidgetHostView != null) {
      removeView(appWidgetHostView);
    }
    appWidgetHostView = hostView;
    appWidgetHostView.setLayoutParams(new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    ));
    // A view can have only one parent, so addView would throw if the host view were still attached
    // somewhere else.
    if (appWidgetHostView.getParent() != null) {
      ((ViewGroup) appWidgetHostView.getParent()).removeView(appWidgetHostView);
    }
    // A stored scale of 0 means none was set, so the host view keeps its own scale.
    if (appWidgetScale > 0) {
      appWidgetHostView.setScale(appWidgetScale);
    }
    addView(appWidgetHostView);
  }

  public LauncherWidgetHostView getAppWidgetHostView() {
    return appWidgetHostView;
  }

  public void setAppWidgetHostViewScale(int appWidgetScale) {
    this.appWidgetScale = appWidgetScale;

    if (appWidgetHostView != null) {
      appWidgetHostView.setScale(appWidgetScale);
    }
  }

  /**
   * Drops the hosted widget and resets the scale so the next host view starts fresh.
   */
  public final void removeAppWidgetHostView() {
    if (appWidgetHostView != null) {
      removeView(appWidgetHostView);
    }
    appWidgetHostView = null;
    appWidgetScale = 0;
  }

  private void updateOverlay() {
    if (!overlayEnabled) {
      overlayView.setVisibility(View.GONE);
      return;
    }

    overlayView.setVisibility(View.VISIBLE);
    ((LauncherRequestManager) Glide.with(this)).loadUri(SolidColorLoader.buildUri(Color.BLACK, cornerRadius)).into(
        new DrawableViewTarget(overlayView, this::onBackgroundLoaded)
    );
  }

  private void onBackgroundLoaded(Drawable drawable) {
    // Resets the alpha to the level-0 value, so a freshly loaded overlay starts at
    // minOverlayAlpha, which is fully clear by default.
    setOverlayLevel(0f);
  }
}
