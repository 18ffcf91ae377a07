/*
 * Shows a USB icon in the status bar for storage media and USB device broadcasts, heard through
 * two receivers that are registered only while the view is attached, its window is visible and it
 * and every ancestor are shown. Each registration pass hides the icon, since the current USB state
 * is never read; it reappears only when a later broadcast arrives, and whichever receiver fires
 * last decides the image and visibility. Outside setVisibility calls set allowed, while the icon's
 * own changes run under settingIcon, cannot lift that limit and are ignored by
 * onVisibilityChanged.
 */
package com.dramerix.firelauncher.widget.StatusBar;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;

import com.aft.launcher.R;
import com.dramerix.firelauncher.helpers.Logger;

public class UsbIconView extends AppCompatImageView {

    private final Context context;
    private boolean attached = false;
    private boolean windowVisible = false;
    /**
     * Each non-null exactly while registered; both are registered together and cleared together.
     */
    private UsbMediaReceiver mediaReceiver = null;
    private UsbDeviceReceiver usbReceiver = null;
    /**
     * False while the status bar's setting hides the icon; set by setVisibility.
     */
    private boolean allowed = true;
    /**
     * True while the icon shows or hides itself for the state it mirrors.
     */
    private boolean settingIcon = false;

    public UsbIconView(Context context) {
        this(context, null);
    }

    public UsbIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UsbIconView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        this.windowVisible = visibility == VISIBLE;
        updateRegistration();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Skipped for the icon's own show and hide, which happen inside the receivers and inside
        // updateRegistration; re-running there would hide the icon a broadcast just showed.
        if (!settingIcon) updateRegistration();
    }

    /**
     * A call from outside, the status bar's setting, decides whether the icon may show at all; the
     * icon's own showing and hiding stays within that and keeps its receivers.
     */
    @Override
    public void setVisibility(int visibility) {
        if (!settingIcon) allowed = visibility == VISIBLE;
        // Example: an outside setVisibility(VISIBLE) sets allowed true, then the visibility
        // callback runs updateRegistration, which hides the icon again until a broadcast shows it.
        super.setVisibility(settingIcon && !allowed ? GONE : visibility);
    }

    private boolean isShownInHierarchy() {
        View current = this;
        while (true) {
            // For this view the check is allowed rather than its own visibility, so the icon
            // hiding itself keeps both receivers.
            if (current == this ? !allowed : current.getVisibility() != VISIBLE) {
                return false;
            }

            ViewParent parent = current.getParent();
            // The walk ends with true at the root, whose parent is not a View.
            if (!(parent instanceof View)) {
                return true;
            }
            current = (View) parent;
        }
    }

    private void updateRegistration() {
        boolean shouldRegister = this.attached && this.windowVisible && isShownInHierarchy();

        if (shouldRegister) {
            // Created and registered once per listening period; later passes with the receiver
            // present only hide the icon again.
            if (this.mediaReceiver == null) {
                this.mediaReceiver = new UsbMediaReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_MEDIA_CHECKING);
                filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
                filter.addAction(Intent.ACTION_MEDIA_UNMOUNTABLE);
                filter.addAction(Intent.ACTION_MEDIA_NOFS);
                filter.addAction(Intent.ACTION_MEDIA_EJECT);
                filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
                filter.addAction(Intent.ACTION_MEDIA_REMOVED);
                filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
                // Media broadcasts carry a file URI as data, and a filter without a data scheme
                // matches only intents with no data.
                filter.addDataScheme(ContentResolver.SCHEME_FILE);
                this.context.registerReceiver(this.mediaReceiver, filter);
            }

            if (this.usbReceiver == null) {
                this.usbReceiver = new UsbDeviceReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
                filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
                this.context.registerReceiver(this.usbReceiver, filter);
            }

            // settingIcon keeps allowed unchanged and stops onVisibilityChanged from running this
            // method again.
            settingIcon = true;
            setVisibility(GONE);
            settingIcon = false;
        } else {
            if (this.mediaReceiver != null) {
                this.context.unregisterReceiver(this.mediaReceiver);
            }

            if (this.usbReceiver != null) {
                this.context.unregisterReceiver(this.usbReceiver);
            }

            this.mediaReceiver = null;
            this.usbReceiver = null;
        }
    }

    final class UsbMediaReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Logger.decorateMessage("usbReceiver action " + intent.getAction());
            // Stays -1 for eject, unmounted, removed and bad removal, which reach the default
            // branch and hide the icon.
            int action = -1;
            // 0 = checking, 1 = mounted, 2 = unmountable, 3 = no filesystem
            switch( intent.getAction() ) {
                case Intent.ACTION_MEDIA_CHECKING:
                    action = 0;
                    break;
                case Intent.ACTION_MEDIA_MOUNTED:
                    action = 1;
                    break;
                case Intent.ACTION_MEDIA_UNMOUNTABLE:
                    action = 2;
                    break;
                case Intent.ACTION_MEDIA_NOFS:
                    action = 3;
                    break;
            }
            // The setVisibility calls below count as the icon's own, within the limit that allowed
            // sets.
            settingIcon = true;
            switch( action ) {
                case 0:
                    setImageResource(R.drawable.ic_home_usb_checking);
                    setVisibility(VISIBLE);
                    break;
                case 1:
                    setImageResource(R.drawable.ic_home_usb_mounted);
                    setVisibility(VISIBLE);
                    break;
                case 2:
                // Unmountable media and media without a filesystem share the error image.
                case 3:
                    setImageResource(R.drawable.ic_home_usb_error);
                    setVisibility(VISIBLE);
                    break;
                default:
                    // All other cases.
                    setVisibility(GONE);
                    break;
            }
            settingIcon = false;
        }
    }

    final class UsbDeviceReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Logger.decorateMessage("hardwareUsbReceiver action " + intent.getAction());
            // Attach shows the connected image and detach hides it, overriding whatever a media
            // broadcast last set.
            settingIcon = true;
            if (intent.getAction().equals(UsbManager.ACTION_USB_DEVICE_ATTACHED)) {
                setImageResource(R.drawable.ic_home_usb_connected);
                setVisibility(VISIBLE);
            }

            if (intent.getAction().equals(UsbManager.ACTION_USB_DEVICE_DETACHED)) {
                setVisibility(GONE);
            }
            settingIcon = false;
        }
    }
}
