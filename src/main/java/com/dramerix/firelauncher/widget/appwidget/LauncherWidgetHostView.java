/*
 * Hosts one app widget's content view, padded by dimension resources and shrunk or enlarged by a
 * percentage scale. prepareView captures the content view and its layout params; each layout
 * subtracts the padding from the host's size, and applyScale then sizes the content so that, once
 * scaled, it fills the available area. A runtime failure during layout posts a reload with empty
 * remote views. Touches are watched for long presses through LongPressHelper: a down posts its
 * check, up or cancel calls cancel, and once the press has fired the host intercepts the rest of
 * the gesture.
 */
package com.dramerix.firelauncher.widget.appwidget;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import com.aft.launcher.R;
import com.dramerix.firelauncher.helpers.LongPressHelper;

public final class LauncherWidgetHostView extends AppWidgetHostView {

    /**
     * Pixels from dimension resources; set as padding in setAppWidget and subtracted from the
     * layout size in onLayout.
     */
    private final int paddingLeft;
    private final int paddingRight;
    private final int paddingTop;
    private final int paddingBottom;
    private View contentView;
    private FrameLayout.LayoutParams contentLayoutParams;
    /**
     * Percent: 100 leaves the content unscaled; zero or below turns scaling off.
     */
    private int scale = 0;
    int availableHeight = 0;
    int availableWidth = 0;
    /**
     * After the first layout, the try block skips its super.onLayout call.
     */
    private boolean laidOut = false;
    private LayoutInflater inflater;

    /**
     * Size the content is laid out at before scaling, kept for the posted applyLayoutParams.
     */
    private int scaledWidth;
    private int scaledHeight;

    private boolean stopTouchPropagation = false;

    private LongPressHelper touchHandler;

    public LauncherWidgetHostView(Context context) {
        super(context);

        this.touchHandler = new LongPressHelper(this);
        this.inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        Resources r = getContext().getResources();
        paddingLeft = r.getDimensionPixelSize(R.dimen.app_widget_padding_left);
        paddingRight = r.getDimensionPixelSize(R.dimen.app_widget_padding_right);
        paddingTop = r.getDimensionPixelSize(R.dimen.app_widget_padding_top);
        paddingBottom = r.getDimensionPixelSize(R.dimen.app_widget_padding_bottom);
    }

    @Override
    protected final View getErrorView() {
        return this.inflater.inflate(R.layout.appwidget_error, this, false);
    }

    @Override
    public final void updateAppWidget(RemoteViews remoteViews) {
        super.updateAppWidget(remoteViews);
    }

    @Override
    public final int getDescendantFocusability() {
        return ViewGroup.FOCUS_BLOCK_DESCENDANTS;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once the helper reports the long press fired, the host takes the rest of the gesture
        // away from the widget's children.
        if (touchHandler.longPressTriggered) {
            touchHandler.cancel();
            return true;
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Check for a long press
                touchHandler.longPressTriggered = false;
                if (touchHandler.pendingCheck == null) {
                    touchHandler.pendingCheck = touchHandler.new CheckForLongPress();
                }
                touchHandler.view.postDelayed(touchHandler.pendingCheck,
                        LongPressHelper.longPressDelay);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchHandler.cancel();
                break;
        }

        // Children keep receiving events unless setStopTouchEventPropagation(true) was called.
        return stopTouchPropagation;
    }

    public final void setStopTouchEventPropagation(boolean stopTouchEventPropagation) {
        this.stopTouchPropagation = stopTouchEventPropagation;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchHandler.cancel();
                break;
        }

        // Never consumes the event; it only ends the long-press check on up or cancel.
        return false;
    }

    @Override
    public final void cancelLongPress() {
        super.cancelLongPress();

        touchHandler.cancel();
    }

    public final boolean hasErrorView() {
        return (contentView == null ||
                contentView.findViewById(R.id.wolf_launcher_widget_error_layout) != null);
    }

    public final int getScale() {
        return scale;
    }

    public final void setScale(int scale) {
        this.scale = scale;
        applyScale();
        // Forces a new layout so onLayout recomputes the scaled size with the new percent.
        super.forceLayout();
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        try {
            if (!laidOut) {
                super.onLayout(changed, left, top, right, bottom);
            }
            // Example: a 400px wide host with 8px left and right padding gets availableWidth 384.
            availableWidth = right - left - this.paddingLeft - this.paddingRight;
            availableHeight = bottom - top - this.paddingTop - this.paddingBottom;
            applyScale();
        } catch (final RuntimeException e) {
            // Any runtime failure in layout or scaling posts reloadWidget instead of propagating;
            // the final super.onLayout still runs.
            post(relayoutTask);
        }
        // Always runs, so the first layout calls super.onLayout twice and later ones once.
        super.onLayout(changed, left, top, right, bottom);
        laidOut = true;
    }

    private Runnable relayoutTask = this::reloadWidget;

    private void reloadWidget() {
        // Builds remote views with layout id 0 for the provider's package and hands them to
        // updateAppWidget.
        RemoteViews widgetViews = new RemoteViews(getAppWidgetInfo().provider.getPackageName(), 0);
        updateAppWidget(widgetViews);
    }

    private void applyScale() {
        if ((availableWidth == 0) || (availableHeight == 0) || scale <= 0
                || contentView == null) {
            return;
        }
        // Example: scale 80 gives 0.8, so availableWidth 384 yields scaledWidth 480, which draws
        // back at 384; a fixed height is kept and only scaled visually.
        float widgetScale = scale / 100.0F;
        scaledWidth = (int) (availableWidth / widgetScale);
        if (contentLayoutParams.height == LayoutParams.MATCH_PARENT) {
            scaledHeight = (int) (availableHeight / widgetScale);
        } else {
            scaledHeight = contentLayoutParams.height;
        }
        contentView.setScaleX(widgetScale);
        contentView.setScaleY(widgetScale);
        contentView.setLayoutParams(
                new FrameLayout.LayoutParams(scaledWidth, scaledHeight, Gravity.CENTER));
        // If the content's current size differs, the params are set again on a later message,
        // after the running layout pass.
        if (contentView.getHeight() != scaledHeight || contentView.getWidth() != scaledWidth) {
            contentView.post(this::applyLayoutParams);
        }
    }

    private void applyLayoutParams() {
        contentView.setLayoutParams(
                new FrameLayout.LayoutParams(scaledWidth, scaledHeight, Gravity.CENTER));
    }

    @Override
    protected final void prepareView(View view) {
        super.prepareView(view);
        contentView = view;
        // The cast assumes FrameLayout params; applyScale reads their height to choose between
        // scaling it and keeping it.
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    @Override
    public final void setAppWidget(int appWidgetId, AppWidgetProviderInfo info) {
        super.setAppWidget(appWidgetId, info);

        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }
}
