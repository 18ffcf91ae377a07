/*
 * Shows a Bluetooth icon in the status bar that mirrors the default adapter's state, listening for
 * state broadcasts only while the view is attached, its window is visible and it and every
 * ancestor are shown. Every lifecycle and visibility callback refreshes a flag and calls
 * updateRegistration, which either applies the current state and registers one receiver or
 * unregisters it. Visibility has two sources: outside setVisibility calls set allowed, while
 * setIcon wraps its own calls in settingIcon so they cannot lift that limit.
 */
package com.dramerix.firelauncher.widget.StatusBar;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;

import com.aft.launcher.R;
import com.dramerix.firelauncher.helpers.Logger;

public class BluetoothIconView extends AppCompatImageView {

    private final Context context;
    /**
     * With windowVisible and isShownInHierarchy, one of the three conditions updateRegistration
     * needs before it listens.
     */
    private boolean attached = false;
    private boolean windowVisible = false;
    /**
     * Non-null exactly while registered with context; the null checks stop a second registration
     * and a second unregister.
     */
    private BroadcastReceiver stateReceiver = null;
    /**
     * False while the status bar's setting hides the icon; set by setVisibility.
     */
    private boolean allowed = true;
    /**
     * True while the icon shows or hides itself for the state it mirrors.
     */
    private boolean settingIcon = false;

    public BluetoothIconView(Context context) {
        this(context, null);
    }

    public BluetoothIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BluetoothIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
        updateRegistration();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.attached = false;
        updateRegistration();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Only VISIBLE counts, so an INVISIBLE or GONE window stops the listening.
        this.windowVisible = visibility == VISIBLE;
        updateRegistration();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Runs for changes to this view or any ancestor, so hiding a parent container unregisters
        // the receiver.
        updateRegistration();
    }

    /**
     * A call from outside, the status bar's setting, decides whether the icon may show at all; the
     * icon's own showing and hiding stays within that and keeps its receivers.
     */
    @Override
    public void setVisibility(int visibility) {
        if (!settingIcon) allowed = visibility == VISIBLE;
        // Example: the setting hides the icon, so allowed is false; a later STATE_ON broadcast
        // calls setVisibility(VISIBLE) inside setIcon, and the view stays GONE.
        super.setVisibility(settingIcon && !allowed ? GONE : visibility);
    }

    /**
     * Walks up from this view until the parent is no longer a View, failing at the first hidden
     * level. For this view it checks allowed rather than its visibility, so hiding itself for
     * Bluetooth off keeps the receiver to catch it turning on again.
     */
    private boolean isShownInHierarchy() {
        View current = this;
        while (true) {
            if (current == this ? !allowed : current.getVisibility() != VISIBLE) {
                return false;
            }

            ViewParent parent = current.getParent();
            if (!(parent instanceof View)) {
                return true;
            }
            current = (View) parent;
        }
    }

    private void updateRegistration() {
        boolean shouldRegister = this.attached && this.windowVisible && isShownInHierarchy();

        if (shouldRegister) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // This call runs with settingIcon false, so it also clears allowed, and the icon stays
            // hidden until an outside call shows it.
            if (adapter == null) {
                setVisibility(GONE);
                return;
            }

            // The current state is applied first because the receiver hears only changes made
            // after registration.
            setIcon(adapter.getState());
            if (this.stateReceiver == null) {
                this.stateReceiver = new BluetoothStateReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
                this.context.registerReceiver(this.stateReceiver, filter);
            }
        } else {
            if (this.stateReceiver != null) {
                this.context.unregisterReceiver(this.stateReceiver);
            }
            this.stateReceiver = null;
        }
    }

    private void setIcon(int btState) {
        // Marks the setVisibility calls below as the icon's own, so they leave allowed as it is.
        settingIcon = true;
        switch (btState) {
            case BluetoothAdapter.STATE_TURNING_ON:
                Logger.decorateMessage("Turning Bluetooth on...");
                setImageResource(R.drawable.ic_home_bluetooth_turning_on);
                setVisibility(VISIBLE);
                break;
            case BluetoothAdapter.STATE_ON:
                Logger.decorateMessage("Bluetooth on");
                setImageResource(R.drawable.ic_home_bluetooth_on);
                setVisibility(VISIBLE);
                break;
            case BluetoothAdapter.STATE_TURNING_OFF:
                Logger.decorateMessage("Turning Bluetooth off...");
                setImageResource(R.drawable.ic_home_bluetooth_turning_off);
                setVisibility(VISIBLE);
                break;
            case BluetoothAdapter.STATE_OFF:
            // Off and any other value, including the ERROR default from the receiver, hide the
            // icon.
            default:
                setVisibility(GONE);
                break;
        }
        settingIcon = false;
    }

    final class BluetoothStateReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // A broadcast without the extra gives ERROR, which setIcon handles like off.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                setIcon(state);
            }
        }
    }
}
